/*
 * Toggles the checked state of the selected ItemData row in a JList on a mouse click or a Space
 * key press, then repaints so the check box renderer shows the change.
 */
package com.ixlaria.tax.components.utils;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JList;

/**
 * A click or Space toggles the checked state of the selected row of the column chooser.
 */
class CheckListener extends KeyAdapter implements MouseListener {

  protected JList m_list;

  public CheckListener(JList list) {
    m_list = list;
  }

  private void toggle() {
    // JList selects a row on mouse press, before mouseClicked runs, so the clicked row is the
    // selected one; -1 means no row is selected.
    int index = m_list.getSelectedIndex();
    if (index < 0)
      return;
    ItemData data = (ItemData) m_list.getModel().getElementAt(index);
    data.setSelected(!data.isSelected());
    // The model is not told of the change, so the list is repainted directly.
    m_list.repaint();
  }

  public void mouseClicked(MouseEvent e) {
    toggle();
  }

  public void mousePressed(MouseEvent e) {}

  public void mouseReleased(MouseEvent e) {}

  public void mouseEntered(MouseEvent e) {}

  public void mouseExited(MouseEvent e) {}

  public void keyPressed(KeyEvent e) {
    if (e.getKeyChar() == ' ') {
      toggle();
    }
  }
}
