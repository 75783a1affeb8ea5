/*
 * Renders tree rows as a DefaultTreeCellRenderer label, with a JCheckBox at the left when built
 * with bCheck true. One instance serves every row, so each call resets the text and check state
 * before returning the label alone or the whole panel.
 */
package com.ixlaria.tax.components;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * 树结点的显示：结点文本，需要时在行的左端画一个复选框
 */
public class TAXTreeRenderer extends JPanel implements javax.swing.tree.TreeCellRenderer {
  boolean bCheck;
  JCheckBox check = new JCheckBox();
  DefaultTreeCellRenderer label = new DefaultTreeCellRenderer();

  public TAXTreeRenderer(boolean bCheck) {
    this.bCheck = bCheck;
    setLayout(new BorderLayout());
    setOpaque(false);
    check.setOpaque(false);
    check.setBorder(null);
    if (bCheck) {
      add(check, BorderLayout.WEST);
    }
    add(label, BorderLayout.CENTER);
  }

  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected,
      boolean expanded, boolean leaf, int row, boolean hasFocus) {
    // A value that is not a TAXTreeNode shows its toString text, null shows nothing, and in both
    // cases the check box keeps its previous state.
    String sText = value == null ? "" : value.toString();
    if (value instanceof TAXTreeNode) {
      TAXTreeNode node = (TAXTreeNode) value;
      sText = node.getText() == null ? "" : node.getText();
      check.setSelected(node.isSelected());
      check.setEnabled(node.isEnabled());
    }
    // The label takes the tree's selection and focus colours for the text only.
    label.getTreeCellRendererComponent(tree, sText, isSelected, expanded, leaf, row, hasFocus);
    if (!bCheck) {
      return label;
    }
    // 复选框取默认大小，与TAXTree判断点击区域一致
    check.setPreferredSize(new JCheckBox().getPreferredSize());
    // 按本结点的文本重新计算大小
    invalidate();
    return this;
  }
}
