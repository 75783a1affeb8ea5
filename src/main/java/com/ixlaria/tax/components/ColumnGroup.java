/*
 * Tree of header groups for a JTable. Each group holds columns and nested groups, and
 * GroupableTableHeader asks it for the groups above a column, the group's label and its size.
 * Widths come from the columns themselves, so resizing a column resizes every group above it.
 */
package com.ixlaria.tax.components;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * 表头的列分组：组名画在它所含各列（或子分组）的上方
 */
public class ColumnGroup {
  /**
   * Children in insertion order. add lets in only TableColumn or ColumnGroup, which the casts in
   * getWidth rely on.
   */
  Vector vSuns = new Vector();
  String sName;

  public ColumnGroup(String sName) {
    this.sName = sName;
  }

  /**
   * 加入一列（TableColumn）或一个子分组（ColumnGroup）
   */
  public void add(Object obj) {
    // Any other object is dropped without notice.
    if (obj instanceof TableColumn || obj instanceof ColumnGroup) {
      vSuns.addElement(obj);
    }
  }

  /**
   * 找出含有该列的各层分组，由外到内存入g；不含该列时返回null
   */
  Vector getColumnGroups(TableColumn column, Vector g) {
    // Depth-first search in which each branch gets a clone of the path, so a failed branch leaves
    // no entries behind. Example: A holds B and B holds column c; A.getColumnGroups(c, empty)
    // yields [A, B].
    g.addElement(this);
    if (vSuns.contains(column)) {
      return g;
    }
    Enumeration en = vSuns.elements();
    while (en.hasMoreElements()) {
      Object obj = en.nextElement();
      if (obj instanceof ColumnGroup) {
        Vector groups = ((ColumnGroup) obj).getColumnGroups(column, (Vector) g.clone());
        if (groups != null) {
          return groups;
        }
      }
    }
    return null;
  }

  public Object getHeaderValue() {
    return sName;
  }

  public Vector getSuns() {
    return vSuns;
  }

  public ArrayList getColsGroupItems() {
    return new ArrayList(vSuns);
  }

  /**
   * 所含各列的宽度之和
   */
  public int getWidth() {
    int iWidth = 0;
    for (int i = 0; i < vSuns.size(); i++) {
      Object obj = vSuns.get(i);
      iWidth += obj instanceof ColumnGroup ? ((ColumnGroup) obj).getWidth() : ((TableColumn) obj).getWidth();
    }
    return iWidth;
  }

  /**
   * 分组的层数，本层算一层
   */
  public int getLayers() {
    // A group holding only columns gives 1, and a group holding such a group gives 2.
    int iLayers = 0;
    for (int i = 0; i < vSuns.size(); i++) {
      if (vSuns.get(i) instanceof ColumnGroup) {
        iLayers = Math.max(iLayers, ((ColumnGroup) vSuns.get(i)).getLayers());
      }
    }
    return iLayers + 1;
  }

  /**
   * 宽度为表中显示的所含各列宽度之和，高度为一行表头的高度
   */
  public Dimension getSize(JTable table) {
    TableCellRenderer renderer = table.getTableHeader().getDefaultRenderer();
    // Row and column -1 render the group name outside any table cell.
    Component comp = renderer.getTableCellRendererComponent(table, getHeaderValue(), false, false, -1, -1);
    return new Dimension(getShownWidth(table.getColumnModel()), comp.getPreferredSize().height);
  }

  /**
   * Counts only columns now in the table's column model, compared by identity, so columns removed
   * from the view add no width.
   */
  private int getShownWidth(TableColumnModel model) {
    int iWidth = 0;
    for (int i = 0; i < vSuns.size(); i++) {
      Object obj = vSuns.get(i);
      if (obj instanceof ColumnGroup) {
        iWidth += ((ColumnGroup) obj).getShownWidth(model);
      } else {
        for (int c = 0; c < model.getColumnCount(); c++) {
          if (model.getColumn(c) == obj) {
            iWidth += ((TableColumn) obj).getWidth();
          }
        }
      }
    }
    return iWidth;
  }
}
