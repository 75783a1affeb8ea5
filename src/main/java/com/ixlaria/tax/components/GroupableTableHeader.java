/*
 * Table header that draws column groups above the column titles. The header keeps the top-level
 * groups, and getColumnGroups finds the chain of groups over a column. The inner UI class uses
 * that chain both to paint and to size the header. Each group row is as tall as one rendered
 * header cell, and a column's own title fills the height left under its groups.
 */
package com.ixlaria.tax.components;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * 可分组的表头：列分组的组名画在所含各列的标题上方
 */
public class GroupableTableHeader extends JTableHeader {
  Vector columnGroups = new Vector();

  public GroupableTableHeader(TableColumnModel model) {
    super(model);
    // A later call to updateUI, as a look and feel change makes, would install the standard header
    // UI again.
    setUI(new GroupableTableHeaderUI());
  }

  public void addColumnGroup(ColumnGroup g) {
    columnGroups.addElement(g);
  }

  public Vector getColumnGroup() {
    return columnGroups;
  }

  public ArrayList getColGroups() {
    return new ArrayList(columnGroups);
  }

  /**
   * 含有该列的各层分组，由外到内；列不在任何分组中时返回null
   */
  public Enumeration getColumnGroups(TableColumn col) {
    // The first top-level group that contains the column wins.
    Enumeration en = columnGroups.elements();
    while (en.hasMoreElements()) {
      Vector groups = ((ColumnGroup) en.nextElement()).getColumnGroups(col, new Vector());
      if (groups != null) {
        return groups.elements();
      }
    }
    return null;
  }

  class GroupableTableHeaderUI extends BasicTableHeaderUI {

    public void paint(Graphics g, JComponent c) {
      Rectangle clip = g.getClipBounds();
      Dimension size = header.getSize();
      Rectangle cellRect = new Rectangle(0, 0, size.width, size.height);
      // Keeps each group's rectangle, so a group is painted once, at the leftmost of its shown
      // columns, and later columns only step down past it.
      Hashtable hmGroupRect = new Hashtable();
      TableColumnModel model = header.getColumnModel();
      // x advances by each column's width in model order, so a group rectangle that starts at its
      // first column covers the right columns only when they sit side by side.
      for (int column = 0; column < model.getColumnCount(); column++) {
        TableColumn aColumn = model.getColumn(column);
        cellRect.y = 0;
        cellRect.height = size.height;
        Enumeration cGroups = getColumnGroups(aColumn);
        while (cGroups != null && cGroups.hasMoreElements()) {
          ColumnGroup cGroup = (ColumnGroup) cGroups.nextElement();
          Rectangle groupRect = (Rectangle) hmGroupRect.get(cGroup);
          if (groupRect == null) {
            Dimension d = cGroup.getSize(header.getTable());
            groupRect = new Rectangle(cellRect.x, cellRect.y, d.width, d.height);
            hmGroupRect.put(cGroup, groupRect);
            paintCell(g, groupRect, cGroup.getHeaderValue(), null, -1);
          }
          // Example: with a header height of 40 and one group row of 20, a grouped column's title
          // is drawn at y 20 with height 20, and an ungrouped one at y 0 with height 40.
          cellRect.y += groupRect.height;
          cellRect.height = size.height - cellRect.y;
        }
        cellRect.width = aColumn.getWidth();
        // Group cells are painted whether or not they meet the clip; column titles are painted
        // only when they do.
        if (clip == null || cellRect.intersects(clip)) {
          paintCell(g, cellRect, aColumn.getHeaderValue(), aColumn.getHeaderRenderer(), column);
        }
        cellRect.x += cellRect.width;
      }
    }

    private void paintCell(Graphics g, Rectangle cellRect, Object value, TableCellRenderer renderer, int column) {
      if (renderer == null) {
        renderer = header.getDefaultRenderer();
      }
      Component comp = renderer.getTableCellRendererComponent(header.getTable(), value, false, false, -1, column);
      // The final true validates the renderer component before painting, so its layout matches the
      // cell size.
      rendererPane.paintComponent(g, comp, header, cellRect.x, cellRect.y, cellRect.width, cellRect.height, true);
    }

    public Dimension getPreferredSize(JComponent c) {
      int iHeight = 0;
      TableColumnModel model = header.getColumnModel();
      for (int column = 0; column < model.getColumnCount(); column++) {
        TableColumn aColumn = model.getColumn(column);
        TableCellRenderer renderer = aColumn.getHeaderRenderer();
        if (renderer == null) {
          renderer = header.getDefaultRenderer();
        }
        Component comp = renderer.getTableCellRendererComponent(header.getTable(), aColumn.getHeaderValue(), false, false, -1, column);
        int iColHeight = comp.getPreferredSize().height;
        Enumeration cGroups = getColumnGroups(aColumn);
        while (cGroups != null && cGroups.hasMoreElements()) {
          // Each enclosing group adds one row height: a 20-pixel title under two groups of 18
          // gives 56, and the header takes its height from the tallest column.
          iColHeight += ((ColumnGroup) cGroups.nextElement()).getSize(header.getTable()).height;
        }
        iHeight = Math.max(iHeight, iColHeight);
      }
      return new Dimension(model.getTotalColumnWidth(), iHeight);
    }
  }
}
