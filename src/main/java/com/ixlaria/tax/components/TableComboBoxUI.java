/*
 * Lets the combo box's popup list be wider than the box itself, up to a set width; with 0 it keeps
 * the box's width.
 */
package com.ixlaria.tax.components;

import java.awt.Rectangle;

import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

/**
 * 多列下拉框的UI：下拉列表的宽度为各列宽度之和，为0时与下拉框同宽
 */
public class TableComboBoxUI extends BasicComboBoxUI {
  int iWidth = 0;

  public void setWidth(int iPopupWidth) {
    iWidth = iPopupWidth;
  }

  protected ComboPopup createPopup() {
    return new BasicComboPopup(comboBox) {
      protected Rectangle computePopupBounds(int px, int py, int pw, int ph) {
        // With pw 120 and iWidth 300 the popup is 300 wide; it never shrinks below the box.
        return super.computePopupBounds(px, py, Math.max(pw, iWidth), ph);
      }
    };
  }
}
