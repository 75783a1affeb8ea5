package com.ixlaria.tax.components.utils;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Draws an ItemData row as a check box with its name, in the list's selection colours.
 */
class CheckListCellRenderer extends JCheckBox implements ListCellRenderer {

  public CheckListCellRenderer() {
    super();
    setFont(StandardParameter.ftComm);
  }

  public Component getListCellRendererComponent(JList list, Object value,
      int index, boolean isSelected, boolean cellHasFocus) {
    setText(((ItemData) value).getName());
    setSelected(((ItemData) value).isSelected());
    setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
    setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
    return this;
  }
}
