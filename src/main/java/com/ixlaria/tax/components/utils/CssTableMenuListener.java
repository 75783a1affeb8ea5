package com.ixlaria.tax.components.utils;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 *  table 表体弹出菜单的鼠标监听
 */
final class CssTableMenuListener extends MouseAdapter {

    final CssTable cssTable;

    CssTableMenuListener(CssTable table) {
        cssTable = table;
    }

    public void mousePressed(MouseEvent evt) {
        mouseReleased(evt);
    }

    /**
     * Opens on press or release, whichever the platform reports as its popup trigger, only when
     * the menu is enabled.
     */
    public void mouseReleased(MouseEvent evt) {
        if (cssTable.isVisalMenu && evt.isPopupTrigger()) {
            cssTable.menu.show(evt.getComponent(), evt.getX(), evt.getY());
        }
    }
}
