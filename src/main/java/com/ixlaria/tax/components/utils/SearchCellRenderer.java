package com.ixlaria.tax.components.utils;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a filter condition (SearchData) by its title, e.g. "并且 金额 大于 5".
 */
class SearchCellRenderer extends DefaultListCellRenderer {

  public Component getListCellRendererComponent(JList list, Object value,
      int index, boolean isSelected, boolean cellHasFocus) {
    super.getListCellRendererComponent(list, ((SearchData) value).getTitle(), index, isSelected, cellHasFocus);
    setFont(StandardParameter.ftComm);
    return this;
  }
}
