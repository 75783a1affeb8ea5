/*
 * Renders a combo-box column as plain text taken from the row's text map in the CssTable, not from
 * the cell value itself. The background is chosen in layers, each overriding the one before. First
 * comes the required or optional color, then gray when the cell is not editable, then the
 * selection colors. Last comes the table's row color, for rows whose line sign ID is listed in
 * AlColorRow.
 */
package com.ixlaria.tax.components.utils;

import com.ixlaria.tax.components.TAXComboBox;
import com.ixlaria.tax.components.TAXTable;

import java.awt.Color;
import java.awt.Component;
import java.util.HashMap;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class ComboBoxMultiRenderer
    extends DefaultTableCellRenderer
{
  TAXTable taxtable = null; //自建表格组件
  CssTable csstable = null; //JTable
  TAXComboBox taxcomboBox = null;
  CssTableColumn tc = null;

  int lineSige = -1;
  HashMap lineTexthm = null;
  String colId = ""; //当前列的ID

  public ComboBoxMultiRenderer(TAXTable taxtable, TAXComboBox taxComboBox,
                               CssTableColumn ctc)
  {
    this.taxtable = taxtable;
    this.csstable = taxtable.getTable();
    this.taxcomboBox = taxComboBox;
    this.tc = ctc;

    taxcomboBox.enableListeners(); //开启Listeners

    taxcomboBox.getComboBox().addKeyListener(taxtable.getTable().
                                             getAllTableListener());
    taxcomboBox.getComboBox().addMouseListener(taxtable.getTable().
        getAllTableListener());
  }

  /**
   * 刷新Cell的颜色、字体、信息
   */
  public Component getTableCellRendererComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 boolean hasFocus,
                                                 int row, int column)
  {
    if (tc.getneedInput())
    {
      setBackground(StandardParameter.clrBackground);
    }
    else
    {
      setBackground(StandardParameter.clrBackgroundNull);
    }

    setForeground(table.getForeground());

    colId = taxtable.getColIDbyColIndex(column);
    // Editability is checked by column ID and view row index.
    if (!taxtable.isCellEditable(colId, row))
    {
      setBackground(StandardParameter.clrSystemGray);
    }

    //选中行的颜色
    if (isSelected)
    {
      setForeground(Color.white);
      if (tc.getneedInput())
      {
        setBackground(StandardParameter.clrSelect_NotNull);
      }
      else
      {
        setBackground(StandardParameter.clrSelection);
      }
    }
    //背景颜色
    if (csstable.isRowColor)
    {
      for (int s = 0; s < csstable.AlColorRow.size(); s++)
      {
        // Example: with AlColorRow holding "5", the row whose line sign ID is 5 gets rowColor even
        // when selected or not editable. The loop stops at the first match.
        if (csstable.getLineSignID(row) ==
            Integer.parseInt(csstable.AlColorRow.get(s).toString()))
        {
          setBackground(csstable.rowColor);
          break;
        }
      }
    }

    setHorizontalAlignment(tc.getalignment()); //内容对齐方式
    setFont(StandardParameter.ftComm);

    lineSige = csstable.getLineSignID(row);
    lineTexthm = (HashMap) csstable.getTextData().get(lineSige + "");

    Object text = null;

    // A null value shows nothing even if the map holds text. Otherwise the text the editor stored
    // under the column ID is shown trimmed. A row without a map, or without an entry for this
    // column, shows empty.
    if (value == null)
    {
      setText("");
    }
    else if (lineTexthm != null)
    {
      text = lineTexthm.get(colId); //动态下拉框放入lineTexthm的是text类型
      if (text != null)
      {
        setText(text.toString().trim());
      }
      else
      {
        setText("");
      }
    }
    else
    {
      setText("");
    }

    return this;
  }
}
