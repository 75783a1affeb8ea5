/*
 * Lets the user change a row's sort state either by clicking one of three 50-pixel bands at the
 * list's right edge or by pressing the space bar, writing the choice into the selected row's
 * RadioData and repainting.
 */
package com.ixlaria.tax.components.utils;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JList;

class RadioCheckListener implements MouseListener, KeyListener {

  protected JList m_list;

  protected CssTable m_table;

  public RadioCheckListener(JList list) {
    m_list = list;
  }

  public void mouseClicked(MouseEvent e) {
    // Bands count from the right: with width 400, x from 250 to 299 sets 0, 300 to 349 sets 1, and
    // 350 to 399 sets 2; the selected row changes, not necessarily the row under the pointer.
    if (e.getX() > m_list.getWidth() - 150) {
      int index = m_list.getSelectedIndex();
      if (index < 0)
        return;
      RadioData data = (RadioData) m_list.getModel().getElementAt(index);
      if (e.getX() >= m_list.getWidth() - 150 && e.getX() < m_list.getWidth() - 100)
        data.setSelected(0);
      if (e.getX() >= m_list.getWidth() - 100 && e.getX() < m_list.getWidth() - 50)
        data.setSelected(1);
      if (e.getX() >= (m_list.getWidth() - 50) && e.getX() < m_list.getWidth())
        data.setSelected(2);
      m_list.repaint();
    }
  }

  public void mousePressed(MouseEvent e) {}

  public void mouseReleased(MouseEvent e) {}

  public void mouseEntered(MouseEvent e) {};

  public void mouseExited(MouseEvent e) {};

  public void keyTyped(KeyEvent e) {};

  public void keyPressed(KeyEvent e) {
    if (e.getKeyChar() == ' ') {
      int index = m_list.getSelectedIndex();
      if (index < 0)
        return;
      RadioData data = (RadioData) m_list.getModel().getElementAt(index);
      // Space cycles 0, 1, 2 and back to 0.
      if (data.getSelected() < 2)
        data.setSelected(data.getSelected() + 1);
      else
        data.setSelected(0);
      m_list.repaint();
    }
  }

  public void keyReleased(KeyEvent e) {};

}
