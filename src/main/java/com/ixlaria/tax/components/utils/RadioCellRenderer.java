/*
 * Draws each JList row as a name label on the left and three radio buttons (ascending, descending,
 * unordered) on the right, taking the text and the chosen button from the row's RadioData. Every
 * call builds a fresh panel, so nothing is reused between rows and the fields hold only the last
 * row's parts.
 */
package com.ixlaria.tax.components.utils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.ListCellRenderer;

class RadioCellRenderer extends JPanel implements ListCellRenderer {

  /**
   * Buttons 0, 1 and 2 line up with the selected values 0, 1 and 2 kept in RadioData.
   */
  protected JRadioButton check[];

  protected JLabel label;

  protected JPanel radioPanel;

  protected JPanel labelPanel;

  public RadioCellRenderer() {
    super();
  }

  public Component getListCellRendererComponent(JList list, Object value,
      int index, boolean isSelected, boolean cellHasFocus) {

    // Row values
    labelPanel = new JPanel();
    radioPanel = new JPanel();
    radioPanel.setLayout(new GridLayout(1, 3));

    // Name
    labelPanel.add(label = new JLabel());
    label.setFont(StandardParameter.ftComm);

    check = new JRadioButton[3];
    check[0] = new JRadioButton("升序");
    check[1] = new JRadioButton("降序");
    check[2] = new JRadioButton("无序");
    radioPanel.add(check[0]);
    radioPanel.add(check[1]);
    radioPanel.add(check[2]);

    JPanel pp = new JPanel();
    pp.setLayout(new BorderLayout());
    pp.add(labelPanel, BorderLayout.WEST);
    pp.add(radioPanel, BorderLayout.EAST);
    label.setText(((RadioData) value).getName());

    // Only the two direct children of pp, the label and radio panels, are recoloured here; the
    // buttons inside radioPanel need the loop below.
    for (int i = 0; i < pp.getComponentCount(); i++) {
      pp.getComponent(i).setBackground(
          isSelected ? list.getSelectionBackground() : list.getBackground());
      pp.getComponent(i).setForeground(
          isSelected ? list.getSelectionForeground() : list.getForeground());
    }
    for (int i = 0; i < 3; i++) {
      check[i].setBackground(isSelected ? list.getSelectionBackground() : list
          .getBackground());
      check[i].setForeground(isSelected ? list.getSelectionForeground() : list
          .getForeground());
      check[i].setFont(StandardParameter.ftComm);
    }
    pp.setBackground(isSelected ? list.getSelectionBackground() : list
        .getBackground());
    pp.setForeground(isSelected ? list.getSelectionForeground() : list
        .getForeground());

    // The value must be 0, 1 or 2, or indexing check fails; the buttons are new and unselected, so
    // only this one shows as chosen.
    int checked = ((RadioData) value).getSelected();
    check[checked].setSelected(true);

    return pp;
  }
}
