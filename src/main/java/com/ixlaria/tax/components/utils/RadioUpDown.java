/*
 * Handles the sort dialog's buttons: move up and move down swap the selected RadioData with its
 * neighbour in the shared vector, confirm turns every row in state 0 or 1 into a sort key and asks
 * the table to sort, and cancel only hides the dialog. Rows in state 2 are left out of the sort.
 */
package com.ixlaria.tax.components.utils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JList;

class RadioUpDown implements ActionListener {

  protected JList m_list;

  protected Vector m_vector;

  protected CssTable m_table;

  protected JDialog m_dialog;

  /**
   * Rewritten from the list selection on every action; it is -1 when nothing is selected, which
   * both move branches refuse.
   */
  protected int index;

  /**
   * 
   * @param list The JList containing the data we're standing on
   *             当前的数据JList
   * @param v    The vector of data to be moved
   *             存放要改变的数据的向量 
   * @param table The table containing the columns to be sorted
   *              表结构
   * @param dialog The dialog containing the JList ... ie this needs to disappear
   *               对话框
   */
  public RadioUpDown(JList list, Vector v, CssTable table, JDialog dialog) {
    m_list = list;
    m_vector = v;
    m_table = table;
    m_dialog = dialog;
  }

  public void actionPerformed(ActionEvent ae) {
    index = m_list.getSelectedIndex();
    if (ae.getActionCommand().equals("上移") && index > 0) {
      // The row is read from the list model but the swap is written to m_vector, so the list must
      // be showing this same vector for the two to stay in step.
      RadioData temp = (RadioData) (m_list.getModel().getElementAt(index));
      m_vector.setElementAt(m_vector.elementAt(index - 1), index);
      m_vector.setElementAt(temp, index - 1);
      m_list.setSelectedIndex(index - 1);
      m_list.repaint();
    }
    if (ae.getActionCommand().equals("下移")
        && index >= 0 && index < m_vector.size() - 1) {
      RadioData temp = (RadioData) (m_list.getModel().getElementAt(index));
      m_vector.setElementAt(m_vector.elementAt(index + 1), index);
      m_vector.setElementAt(temp, index + 1);
      m_list.setSelectedIndex(index + 1);
      m_list.repaint();
    }
    if (ae.getActionCommand().equals("确定")) {
      ArrayList sort = new ArrayList();
      ArrayList sequence = new ArrayList();
      // Keys are gathered in list order: rows (col 3, state 1), (col 5, state 2), (col 1, state 0)
      // give a = {3, 1} and b = {false, true}.
      for (int i = 0; i < m_vector.size(); i++) {
        RadioData data = (RadioData) m_vector.get(i);
        if (data.getSelected() == 0) {
          sequence.add(String.valueOf(true));
          sort.add(String.valueOf(data.getColNumber()));
        }
        if (data.getSelected() == 1) {
          sequence.add(String.valueOf(false));
          sort.add(String.valueOf(data.getColNumber()));
        }
      }
      int a[] = new int[sort.size()];
      boolean b[] = new boolean[sequence.size()];
      for (int i = 0; i < sort.size(); i++) {
        a[i] = Integer.parseInt((String) sort.get(i));
        b[i] = Boolean.valueOf((String) sequence.get(i)).booleanValue();

      }
      // With no row in state 0 or 1 the arrays are empty and sortColumn is skipped, but the table
      // is still repainted and the dialog hidden.
      if (a.length > 0 && b.length > 0)
        m_table.sortColumn(a, b);
      m_table.repaint();
      m_dialog.hide();
    }
    if (ae.getActionCommand().equals("取消")) {
      m_dialog.hide();
    }
  }
}
