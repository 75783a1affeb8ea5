/*
 * Edits a table cell through the single-line text field of a TAXTextField, with the same flow as
 * the text-area editor but without tooltips. getTableCellEditorComponent records the row's line
 * sign ID, its text map and the column ID and fills the field; getCellEditorValue, which relies on
 * those fields, either stores the trimmed text in the table's text data and returns the original
 * value (code-name mode) or returns the trimmed text, or null when it is empty.
 */
package com.ixlaria.tax.components.utils;

import com.ixlaria.tax.components.TAXTable;
import com.ixlaria.tax.components.TAXTextField;

import java.awt.Component;
import java.util.HashMap;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * table 中文本框编辑器
 *
 */
class TextFieldEditor extends DefaultCellEditor
{
  TAXTable taxtable = null;
  CssTable csstable = null;
  JComponent component = null;
  TAXTextField taxtf = null;
  int lineSige = -1;
  HashMap lineTexthm = null;
  String colId = null;
  Object value = null;

  /**
   * 构造函数
   * @param taxtable taxtable 表格组件
   * @param taxtf taxtf 文本框
   * @param tableColumn tableColumn 列的参数
   */
  public TextFieldEditor(TAXTable taxtable, TAXTextField taxtf, CssTableColumn tableColumn)
  {
    // DefaultCellEditor requires an editor component; this class returns and reads the
    // TAXTextField's field kept in component rather than the one passed here.
    super(new JTextField());
    this.taxtable = taxtable;
    csstable = taxtable.getTable();
    this.taxtf = taxtf;
    component = taxtf.getTextField();
    taxtf.getTextField().addKeyListener(taxtable.getTable().getAllTableListener());
    taxtf.getTextField().addMouseListener(taxtable.getTable().getAllTableListener());
    taxtf.enableListeners();

    addCellEditorListener(taxtable);
    // 添加一个CellEditor监听器
    addCellEditorListener(taxtable.getTable().getAllTableListener());

  }

  /*
  * 取得编辑时的组件
  * return the Component Object
  */
  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex)
  {
    component.setFont(StandardParameter.ftComm);
    lineSige = csstable.getLineSignID(rowIndex);
    // Row entry in the text data, keyed by the line sign ID as a string; null when the row has no
    // text yet.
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
          ( (JTextField) component).setText(text.toString());
        }
        else
        {
          ( (JTextField) component).setText("");
        }
      }
      else
      {
        ( (JTextField) component).setText("");
      }
    }
    else
    {
      if (value != null)
      {
        ( (JTextField) component).setText(value.toString());
      }
      else
      {
        ( (JTextField) component).setText("");

      }
    }
    return component;
  }

  /**
   * 取得修改后的数据
   * return the object
   */

  public Object getCellEditorValue()
  {
    String text = ((JTextField) component).getText().trim();
    // 判断是不是编码名称关系
    if (taxtf.isCodeNameType())
    {
      // 存贮关系数据
      if (lineTexthm != null)
      {
        lineTexthm.put(colId, text);
      }
      else
      {
        HashMap hm = new HashMap();
        hm.put(colId, text);
        csstable.getTextData().put(lineSige + "", hm);

      }
      // The original cell value is returned so the table cell keeps it; the typed text is stored
      // only in the text data.
      return value;
    }
    else
    {
      if (text.equals("")) return null;
      return text;
    }
  }
}
