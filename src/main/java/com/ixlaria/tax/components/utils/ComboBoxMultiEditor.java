/*
 * Edits a cell through a TAXComboBox whose items are always refilled by the column's dynamic combo
 * listener before each edit. getTableCellEditorComponent looks up the row's text map and the
 * column ID. getCellEditorValue writes the combo's text into that map when the value's class
 * matches the column type, then returns the value, or null for an empty string. Unlike
 * ComboBoxEditor, it keeps no change flag and writes a debug log for mismatched values instead of
 * converting them.
 */
package com.ixlaria.tax.components.utils;

import com.ixlaria.tax.components.TAXComboBox;
import com.ixlaria.tax.components.TAXTable;
import com.ctp.core.log.LogWritter;

import java.awt.Component;
import java.util.HashMap;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

class ComboBoxMultiEditor
    extends AbstractCellEditor
    implements TableCellEditor
{
  TAXTable taxtable = null;
  CssTable csstable = null;
  CssTableColumn ctc = null;
  JComponent component = null;
  JComboBox comboBox = null;

  TAXComboBox tcbb = null;

  Object oCellValue = null;
  Class colClass = null; //该列 的 值/数据的类型

  String checkText = null;
  Object checkValue = null;

  int lineSige = -1;
  HashMap lineTexthm = null;
  String colId = null;

  public ComboBoxMultiEditor(TAXTable taxtable, TAXComboBox tcbb, CssTableColumn rctc)
  {
    this.tcbb = tcbb;

    csstable = taxtable.getTable();
    this.ctc = rctc;

    colClass = ctc.getcolType();
    checkText = tcbb.getText();
    checkValue = tcbb.getValue();

    this.taxtable = taxtable;
    component = tcbb.getComboBox();
    comboBox = tcbb.getComboBox();
    // Here the shared table listener goes on the combo box itself rather than on its text field.
    comboBox.addMouseListener(taxtable.getTable().getAllTableListener());
    comboBox.addKeyListener(taxtable.getTable().getAllTableListener());
    this.tcbb.enableListeners();
    this.addCellEditorListener(taxtable);
    this.addCellEditorListener(taxtable.getTable().getAllTableListener());
  }

  // This method is called when a cell value is edited by the user.
  public Component getTableCellEditorComponent(JTable table, Object value,
                                               boolean isSelected,
                                               int rowIndex, int vColIndex)
  {
    lineSige = csstable.getLineSignID(rowIndex);
    lineTexthm = (HashMap) csstable.getTextData().get(lineSige + "");
    // The column ID is looked up from the view column index on each edit; the renderer uses the
    // same lookup.
    colId = taxtable.getColIDbyColIndex(vColIndex);

    Object text = null;

    // Called without checking getdynamicComBoData, so the column needs a dynamic combo data
    // listener.
    ctc.getDynamicComboDataListener().addDynamicComboData(rowIndex,
        taxtable.getColIDbyColIndex(vColIndex),
        (TAXComboBox) ctc.getTaxObject());
    tcbb.setValue(value); //Edit data

    return component;
  }

  // This method is called when editing is completed.

  // It must return the new value to be stored in the cell.
  public Object getCellEditorValue()
  {
    Object ooo = tcbb.getValue();
    String text = tcbb.getText();

    //值不为null
    if (ooo != null)
    {
      //被编辑的值 和 原来的值 类型相同的情况
      if (ooo.getClass().getName().equals(colClass.getName()))
      {
        if (lineTexthm != null)
        {
          //将值重新保存到 他的行 Map中
          lineTexthm.put(colId, text);
        }
        else
        {
          // A new row map is registered in the text data but is not kept in lineTexthm. The next
          // edit reads it back through getTableCellEditorComponent.
          HashMap hm = new HashMap();
          hm.put(colId, text);
          csstable.getTextData().put(lineSige + "", hm);
        }

        if (ooo.equals(""))
        {
          return null;
        }
        else
        {
          return ooo;
        }
      }
      else //被编辑的值 和 原来的值 类型不相同的情况
      {
        // A value of another class is returned unchanged and no text is stored for it.
        LogWritter.sysDebug("对ComboBox进行setValue(的Object),与表列类型不一致");
        return ooo;
      }
    }
    else
    {
      return null;
    }
  }
}
