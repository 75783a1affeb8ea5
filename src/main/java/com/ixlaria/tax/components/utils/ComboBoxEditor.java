/*
 * Edits a table cell through a TAXComboBox and keeps a text map for each row in the CssTable's
 * text data. That map holds the shown text under the column ID and a "T"/"F" change flag under the
 * column ID plus "Bool". getTableCellEditorComponent records the row, the view column and the row
 * map, then loads the value into the combo. getCellEditorValue turns the combo's value into the
 * cell value and calls trailValueChange to set the flag. stopCellEditing then reads that flag to
 * fire a SELECTED item event.
 */
package com.ixlaria.tax.components.utils;

import com.ixlaria.tax.components.TAXComboBox;
import com.ixlaria.tax.components.TAXTable;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.util.HashMap;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

class ComboBoxEditor
    extends AbstractCellEditor
    implements TableCellEditor
{
  TAXTable taxtable = null;
  CssTable csstable = null;
  CssTableColumn ctc = null;
  JComponent component = null;
  JComboBox comboBox = null;
  TAXComboBox tcbb = null;

  int lineSige = -1;
  int row = -1;
  int colIndex = -1;
  String colId = null;
  HashMap lineTexthm = null;

  Object oCellValue = null;

  Class colClass = null;

  // value of the cell before editing
  Object lastValue = null;

  public ComboBoxEditor(TAXTable taxtable, TAXComboBox tcbb, CssTableColumn rctc)
  {
    this.tcbb = tcbb;
    ctc = rctc;

    this.colClass = ctc.getcolType();
    this.colId = ctc.getcolIDname();

    this.taxtable = taxtable;
    this.csstable = taxtable.getTable();
    component = tcbb.getComboBox();
    comboBox = tcbb.getComboBox();

    // The combo's text field gets the table's shared mouse and key listener, so those events also
    // reach it while editing.
    tcbb.getTextField().
        addMouseListener(taxtable.getTable().getAllTableListener()); //自定义表格的监听器
    tcbb.getTextField().
        addKeyListener(taxtable.getTable().getAllTableListener());

    this.tcbb.enableListeners();

    this.addCellEditorListener(taxtable);
    this.addCellEditorListener(taxtable.getTable().getAllTableListener());
  }

  // This method is called when a cell value is edited by the user.
  public Component getTableCellEditorComponent(JTable table, Object value,
                                               boolean isSelected,
                                               int rowIndex, int vColIndex)
  {
    // Row maps are keyed by the row's line sign ID as a string, not by view position. The map is
    // null when the row has no entry yet.
    row = rowIndex;
    colIndex = vColIndex;
    lineSige = csstable.getLineSignID(rowIndex);
    lineTexthm = (HashMap) csstable.getTextData().get(lineSige + "");

    try
    {
      // For dynamic combos, the column's listener fills the items for this row and column before
      // the value is set. Exceptions from filling or setting are discarded and the combo is still
      // returned.
      if (ctc.getdynamicComBoData())
      {
        ctc.getDynamicComboDataListener().addDynamicComboData(rowIndex, colId, (TAXComboBox) ctc.getTaxObject());
        tcbb.setValue(value);
      }
      else
      {
        tcbb.setValue(value); //Edit data
      }
    }
    catch (Exception e)
    {
    }

    return component;
  }

  // This method is called when editing is completed.
  public boolean stopCellEditing()
  {
    // AbstractCellEditor notifies its listeners, including the JTable, which in Swing reads
    // getCellEditorValue and stores the result. So by the time this returns, the flag for this
    // edit has been written.
    boolean bSuperStop = super.stopCellEditing();

    if (bSuperStop)
    {
      if (tcbb.isEnableListener())
      {
        if (lineTexthm != null)
        {
          // The flag checked here is written by trailValueChange, so only a changed cell gets a
          // synthetic SELECTED event.
          if ("T".equals(lineTexthm.get(colId + "Bool")))
          { //只针对修改过的项触发 itemStateChanged
            tcbb.itemStateChanged(new ItemEvent(comboBox, ItemEvent.ITEM_STATE_CHANGED, tcbb.getValue(),
                ItemEvent.SELECTED)); //修改过
            tcbb.setTransItemEvent(false);

          }
        }
      }
    }
    return bSuperStop;
  }

  // It must return the new value to be stored in the cell.
  public Object getCellEditorValue()
  {
  	
  	// The pre-edit value is read from the model, converting the view column with getColModelIndex.
  	// trailValueChange compares against this stored value.
  	lastValue = csstable.getCellValueAt(row,taxtable.getColModelIndex(colIndex));

    Object ooo = tcbb.getValue();

    // The text is the display name for the code when getNameByCode finds one; otherwise it is the
    // value's own string, or null.
    Object oNameByCode = tcbb.getNameByCode(ooo);

    String text = null;

    if (oNameByCode == null)
    {
      text = (ooo == null ? null : ooo.toString());
    }
    else
    {
      text = oNameByCode.toString();
    }

    if (ctc.getdynamicComBoData()) //动态下拉框
    {
      if (ooo != null) //下拉理数据不为null
      {
        // Types are compared by class name; a value of any other class goes to adjustCellDataType
        // instead of being stored as is.
        if (ooo.getClass().getName().equals(colClass.getName())) //下拉理数据数据类型和表类型相致
        {
          if (lineTexthm != null)
          {
            // Only dynamic combos whose value matches the column type write display text into the
            // row map; every other path leaves the stored text unchanged.
            lineTexthm.put(colId, text);
          }
          else
          {
            lineTexthm = new HashMap();
            lineTexthm.put(colId, text);
            csstable.getTextData().put(lineSige + "", lineTexthm);
          }

          // Only an exact empty string becomes null here, whereas the non-dynamic branch also
          // treats whitespace-only values as empty.
          if (ooo.equals(""))
          {
            trailValueChange(null);
            return null;
          }
          else
          {
            trailValueChange(ooo);
            return ooo;
          }
        }
        else //下拉数据数据类型和表类型不致
        {
          Object tmpO = null;
          // An empty string skips the type conversion and gives null.
          if (!ooo.toString().equals(""))
          {
            tmpO = csstable.adjustCellDataType(ooo, colId, false);
          }
          else
          {
            tmpO = null;
          }
          trailValueChange(tmpO);
          return tmpO;
        }

      }
      else //下拉理数据为空
      {
        trailValueChange(null);
        return null;
      }
    }
    else //不是动态下拉框
    {
      if (ooo != null) //下拉理数据不为null
      {
        //如果下拉理数据数据类型和表类型相致
        if (ooo.getClass().getName().equals(colClass.getName()))
        {
          // Blank values, after trimming, are stored as null.
          if (ooo.toString().trim().equals(""))
          {
            trailValueChange(null);
            return null;
          }
          else
          {
            trailValueChange(ooo);
            return ooo;
          }
        }
        else //下拉数据数据类型和表类型不致
        {
        	Object tmpO = null;
        	if (!ooo.toString().equals(""))
            {
              tmpO = csstable.adjustCellDataType(ooo, colId, false);
            }
            else
            {
              tmpO = null;
            }
          trailValueChange(tmpO);
          return tmpO;
        }
      }
      else //下拉理数据为空
      {
        trailValueChange(null);
        return null;
      }
    }
  }
  
  /**
	 * 记录单元格值是否被修改
	 */
    public void trailValueChange(Object nowValue){
    	//修改前的值和 nowValue 都为null：移除 colId 和 colId+"Bool"
    	//其中一个为null：colId+"Bool" 设为 "T"
    	//都不为null：colId+"Bool" 按是否相等设为 "F" 或 "T"
    	if(lastValue==null&&nowValue==null)
    	{
	        // Both null: neither text nor a flag is kept for this cell.
	        if (lineTexthm != null)
		      {
		        lineTexthm.remove(colId + "Bool");
		        lineTexthm.remove(colId);
		      }
    	}
    	else if(lastValue==null&&nowValue!=null)
    	{
    		if (lineTexthm != null)
		      {
		        lineTexthm.put(colId + "Bool", "T");
		      }
		      else
		      {
		        // With no row map, a new one is created, registered in the text data under the
		        // line sign ID and kept in lineTexthm, so later writes in this edit reach the same
		        // map.
		        lineTexthm = new HashMap();
		        lineTexthm.put(colId+ "Bool", "T");
		        csstable.getTextData().put(lineSige + "", lineTexthm);
		
		      }
    	}
    	else if(lastValue!=null&&nowValue==null)
    	{
    		if (lineTexthm != null)
		      {
		        lineTexthm.put(colId + "Bool", "T");
		      }
		      else
		      {
		        lineTexthm = new HashMap();
		        lineTexthm.put(colId+ "Bool", "T");
		        csstable.getTextData().put(lineSige + "", lineTexthm);
		
		      }
    	}
    	else
    	{
    		if (lineTexthm != null)
		      {
		        // Values are compared with equals. Example: last "A", now "B" gives "T"; last "A",
		        // now "A" gives "F"; last null, now "A" gives "T".
		        if (!lastValue.equals(nowValue))
		        {
		          lineTexthm.put(colId + "Bool", "T"); //修改过
		        }
		        else
		        {
		          lineTexthm.put(colId + "Bool", "F"); //未修改过
		        }
		      }
		      else
		      {
		        lineTexthm = new HashMap();
		
		        if (!lastValue.equals(nowValue))
		        {
		          lineTexthm.put(colId + "Bool", "T"); //修改过
		        }
		        else
		        {
		          lineTexthm.put(colId + "Bool", "F"); //未修改过
		        }
		
		        csstable.getTextData().put(lineSige + "", lineTexthm);
		
		      }
    	}
    }
}
