/*
 * Edits a table cell through a multi-line text area held in a scroll pane with no horizontal bar.
 * getTableCellEditorComponent records the row's line sign ID, that row's column-to-text map from
 * the CssTable text data and the column ID, then fills the area from that map in code-name mode or
 * from the cell value otherwise. getCellEditorValue relies on those recorded fields, so it must
 * follow a getTableCellEditorComponent call.
 */
package com.ixlaria.tax.components.utils;

import com.ixlaria.tax.components.TAXTable;
import com.ixlaria.tax.components.TAXTextArea;

import java.awt.Component;
import java.util.HashMap;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.TableCellEditor;

/**
 * the editor of textArea
 *
 */
class TextAreaEditor extends AbstractCellEditor implements TableCellEditor
{
  TAXTable taxtable = null;
  CssTable csstable = null;
  JComponent component = null;
  TAXTextArea taxtf = null;
  int lineSige = -1;
  /**
   * Same map object that the text data holds for the row, or null when the row has none yet;
   * writing to it in getCellEditorValue changes the text data directly.
   */
  HashMap lineTexthm = null;
  String colId = null;
  Object value = null;
  
  /**
   * constuct the editor of TAXtextArea
   * @param taxtable taxtable  the target TAXTable
   * @param taxtf taxTF the target TaxTextArea
   * @param tableColumn  tableColumn
   */
  public TextAreaEditor(TAXTable taxtable, TAXTextArea taxtf, CssTableColumn tableColumn)
  {
    this.taxtable = taxtable;
    csstable = taxtable.getTable();
    this.taxtf = taxtf;
    JScrollPane sp = new JScrollPane(taxtf.getTextArea());
    sp.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    component = sp;
    // Key and mouse events in the text area also reach the table's shared listener.
    taxtf.getTextArea().addKeyListener(taxtable.getTable().getAllTableListener());
    taxtf.getTextArea().addMouseListener(taxtable.getTable().getAllTableListener());
    taxtf.enableListeners();
    
    addCellEditorListener(taxtable);
    addCellEditorListener(taxtable.getTable().getAllTableListener());
  }

  /*
  * 取得编辑时的组件
  * return the target compont
  */
  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex)
  {
    component.setFont(StandardParameter.ftComm);
    taxtf.getTextArea().setFont(StandardParameter.ftComm);
    lineSige = csstable.getLineSignID(rowIndex);
    // Text data is keyed by the line sign ID as a string, e.g. ID 7 looks up "7".
    lineTexthm = (HashMap) csstable.getTextData().get(lineSige + "");
     colId = taxtable.getColIDbyColIndex(vColIndex);
    Object text = null;
    this.value = value;

    if (taxtf.isCodeNameType())
    {
      if (lineTexthm != null)
      {
        text = lineTexthm.get(colId);
        if (text != null) // 判断是否存在文本信息
        {
          taxtf.getTextArea().setText(text.toString());
          taxtf.getTextArea().setToolTipText(StrToTipText(text.toString()));
        }
        else
        {
          taxtf.getTextArea().setText("");
          taxtf.getTextArea().setToolTipText("");
        }
      }
      else
      {
         taxtf.getTextArea().setText("");
         taxtf.getTextArea().setToolTipText("");
      }
    }
    else
    {
      if (value != null)
      {
         taxtf.getTextArea().setText(value.toString());
         taxtf.getTextArea().setToolTipText(StrToTipText(value.toString()));
      }
      else
      {
         taxtf.getTextArea().setText("");
         taxtf.getTextArea().setToolTipText("");
      }
    }
    return component;
  }

  /**
   * 取得修改后的数据
   * @return 取得修改后的数据
   */
  public Object getCellEditorValue()
  {
    // In code-name mode the trimmed text goes into the text data and the original cell value is
    // returned; otherwise the trimmed text itself is the result.
    String text = taxtf.getTextArea().getText().trim();
    // 判断是不是编码名称关系
    if (taxtf.isCodeNameType())
    {
      if (lineTexthm != null)
      {
        lineTexthm.put(colId, text);
      }
      else
      {
        // First text for this row: a new map holding only this column is stored under the row's
        // key.
        HashMap hm = new HashMap();
        hm.put(colId, text);
        csstable.getTextData().put(lineSige + "", hm);

      }
      // The cell keeps the value it had when editing began; the edited text lives only in the text
      // data.
      return value;
    }
    else
    {
      // Blank input such as "   " trims to empty and is returned as null.
      if (text.equals("")) return null;
      return text;
    }
  }

  /**
   * 显示文本处理
   * @param str  需要处理的文本信息
   * @return  为HTML格式的文本
   */
  public String StrToTipText(String str)
  {
    // Copies each character, turning each newline into <br>, then wraps the result in html tags,
    // e.g. "a\nb" gives "<html>a<br>b</html>".
    char c[] = str.toCharArray();
    StringBuffer sb = new StringBuffer();
    for (int k = 0; k < c.length; k++)
    {
      if (c[k] == '\n') sb.append("<br>");
      else sb.append(c[k]);
    }
    return "<html>" + sb.toString() + "</html>";
  }
}
