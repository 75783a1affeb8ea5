/*
 * Holds opened screens as tabs, each headed by a CloseLable whose right-hand close area closes its
 * tab. addView appends a tab and selects it. closeTab removes a tab unless it is a BaseView whose
 * controller's exitView returns false. The pane listens to its own selection changes so each
 * CloseLable header shows whether its tab is selected.
 */
package com.ixlaria.tax.components;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 主窗口中以页签显示打开的界面；页签头为带关闭框的CloseLable，
 * 关闭时先由界面的控制器（beforeExit）同意
 */
public class TabPaneManager extends JTabbedPane implements ChangeListener {

  public TabPaneManager() {
    // Registering itself makes stateChanged refresh the headers whenever the selection moves.
    addChangeListener(this);
  }

  /**
   * 加入一个界面作为页签并选中它
   */
  public void addView(Component view, String sTitle) {
    addTab(sTitle, view);
    final CloseLable label = new CloseLable(sTitle);
    label.setCloseVis(true);
    // Width is the title text plus the close area plus 8 pixels of padding; height is fixed at 18.
    label.setPreferredSize(new java.awt.Dimension(
        label.getFontMetrics(label.getFont()).stringWidth(sTitle) + label.getCloseWidth() + 8, 18));
    label.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        // The index is looked up at click time because closing an earlier tab shifts later ones
        // down.
        int iIndex = indexOfTabComponent(label);
        // The rightmost getCloseWidth pixels close the tab; a click anywhere else selects it.
        if (e.getX() >= label.getWidth() - label.getCloseWidth()) {
          closeTab(iIndex);
        } else {
          setSelectedIndex(iIndex);
        }
      }
    });
    setTabComponentAt(getTabCount() - 1, label);
    setSelectedIndex(getTabCount() - 1);
  }

  /**
   * 关闭选中的页签
   */
  public void moveSelectItem() {
    closeTab(getSelectedIndex());
  }

  /**
   * 界面的控制器同意时关闭页签，返回是否关闭
   */
  public boolean closeTab(int iIndex) {
    // Out-of-range indexes return false, including -1 from moveSelectItem when no tab is selected.
    if (iIndex < 0 || iIndex >= getTabCount()) {
      return false;
    }
    Component comp = getComponentAt(iIndex);
    if (comp instanceof BaseView && ((BaseView) comp).controller != null
        && !((BaseView) comp).controller.exitView()) {
      return false;
    }
    removeTabAt(iIndex);
    return true;
  }

  public void stateChanged(ChangeEvent e) {
    for (int i = 0; i < getTabCount(); i++) {
      Component label = getTabComponentAt(i);
      if (label instanceof CloseLable) {
        ((CloseLable) label).setSelect(i == getSelectedIndex());
      }
    }
  }
}
