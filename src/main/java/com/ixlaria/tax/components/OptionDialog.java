/*
 * Wraps JOptionPane dialogs. showConfirm maps Yes to this class's OK_OPTION of 1, and No or a
 * closed dialog to 0, so callers compare against OptionDialog.OK_OPTION rather than
 * JOptionPane.YES_OPTION, which is 0.
 */
package com.ixlaria.tax.components;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * 提示框与确认框。确认框选“是”返回OK_OPTION（1），其他选择返回别的值
 */
public class OptionDialog {
  public static final int OK_OPTION = 1;

  public static void showMessage(Component owner, String sMsg, String sTitle) {
    JOptionPane.showMessageDialog(owner, sMsg, sTitle, JOptionPane.INFORMATION_MESSAGE);
  }

  public static int showConfirm(Component owner, String sMsg, String sTitle) {
    int iRet = JOptionPane.showConfirmDialog(owner, sMsg, sTitle, JOptionPane.YES_NO_OPTION);
    return iRet == JOptionPane.YES_OPTION ? OK_OPTION : 0;
  }
}
