/*
 * Renders table header cells as centred titles in the common font, with the look and feel's header
 * cell border.
 */
package com.ixlaria.tax.components.utils;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * 通用表头渲染器：居中显示列标题
 */
public class GenerelHeaderRenderer extends DefaultTableCellRenderer {

  public GenerelHeaderRenderer() {
    setHorizontalAlignment(SwingConstants.CENTER);
  }

  public Component getTableCellRendererComponent(JTable table, Object value,
      boolean isSelected, boolean hasFocus, int row, int column) {
    // super sets the text and the table's font and colours, so the font and border are set after
    // it to override those defaults.
    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    setFont(StandardParameter.ftComm);
    setBorder(UIManager.getBorder("TableHeader.cellBorder"));
    return this;
  }
}
