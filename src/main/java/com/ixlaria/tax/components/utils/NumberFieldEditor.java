/*
 * Edits a numeric cell through a TAXTextField's text field and turns the edited text back into an
 * Integer, Long or Double, according to the column type. getTableCellEditorComponent must run
 * first, because it records the row, column, line sign ID and the row's flag map that
 * getCellEditorValue and trailValueChange use. When editing ends, the old model value is read and
 * the text is parsed. The row's map in the table's text data then gets T or F for this column.
 */
package com.ixlaria.tax.components.utils;

import com.ixlaria.tax.components.TAXTable;
import com.ixlaria.tax.components.TAXTextField;
import com.ctp.core.log.LogWritter;

import java.awt.Component;
import java.math.BigDecimal;
import java.util.HashMap;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * CssTable 可编辑表格值更新CSS控件编辑器（TCellEditor）
 */
class NumberFieldEditor extends DefaultCellEditor {
    TAXTable taxtable = null; //父类的可编辑表格（TAXTable）
    CssTable csstable = null; //父类的可编辑表格的表格类（CssTable）
    JComponent component = null; //编辑组件,（JTextField）
    JTextField textField = null; //编辑组件,通用
    TAXTextField taxTextField = null; //数字编辑表格框（TAXTextField）;
    int lineSige = -1; //行标识
    int row = -1; //行索引
    int colIndex = -1; //列标识索引
    String colId = null; //此组件所在表格的列标识
    HashMap lineTexthm = null; //该行各列的文本变化标记
    Object lastValue = null; //当前行号列值
    Object Otmp = null; //当前的编辑值
    String editText = null; //当前的编辑文本
    String colType = null; //当前的列类型

    /**
     *构造函数
     */
    public NumberFieldEditor(TAXTable taxTable, TAXTextField taxTextField,
                             CssTableColumn ctc) {
        // DefaultCellEditor needs a component to be built, but the component handed to the table
        // is the TAXTextField's field, set just below.
        super(new JTextField()); //继承的父类，构造编辑框必须设定
        taxtable = taxTable; //表格
        csstable = taxtable.getTable();
        textField = taxTextField.getTextField(); //编辑组件
        component = textField;
        colType=ctc.getScalss();
        //设置是否用自己的键鼠监听，不用自己的键鼠监听，使用表格的键鼠事件监听
        //这里从TAXTextField中的useInnerListen改为false
        taxTextField.setUseInnerListen(false);

        taxTextField.getTextField().addKeyListener(taxtable.getTable().
                                                   getAllTableListener());
        taxTextField.getTextField().addMouseListener(taxtable.getTable().
                                                   getAllTableListener());
        taxTextField.enableListeners();
        addCellEditorListener(taxtable);
        addCellEditorListener(taxtable.getTable().getAllTableListener());
    }

    /**
     *覆盖方法getTableCellEditorComponent(),为可编辑框设定存放值
     */
    public Component getTableCellEditorComponent(JTable table,
    		Object value, boolean isSelected,
    		int rowIndex, int vColIndex) {
    	//设置编辑框的字体。此字体是系统公用通信字体，主要是和标准通讯字体一致性
    	component.setFont(StandardParameter.ftComm);
    	row = rowIndex;
    	colIndex = vColIndex;
    	// The text data is keyed by the line sign ID as a string, for example "15", not by the
    	// view row index.
    	lineSige = csstable.getLineSignID(rowIndex);
    	lineTexthm = (HashMap) csstable.getTextData().get("" + lineSige);
    	colId = taxtable.getColIDbyColIndex(vColIndex); //此组件所在表格的列标识
    	//由于double类型数据可能含有科学计数法数据，
    	//比如9.12345678901234E13的表达，这里需要转换一致。
    	String sText=null;
    	if(value!=null){
    		// toPlainString keeps Doubles out of exponent form, so 9.12345678901234E13 is edited
    		// as 91234567890123.4.
    		if(value instanceof java.lang.Double)
    			sText=new java.math.BigDecimal(value.toString()).toPlainString();
    		else
    			sText=value.toString();
    	}
    	// A null value leaves sText null, and setText(null) clears the field.
    	textField.setText(sText);
    	return component;
    }

    /**
     *覆盖方法getCellEditorValue(),为传参数提供编辑后（框中）的对象
     */
    public Object getCellEditorValue() {
    	//得到当前值(原值)
    	lastValue = csstable.getCellValueAt(row,
    			taxtable.getColModelIndex(colIndex));
    	//得到文本值(编辑后)
    	editText = ( (JTextField) component).getText().trim();
    	// lastValue, read from the model column that the view column maps to, is what a parse
    	// failure falls back to and what the change flag compares against.
    	return swithToObjectType(colType,editText);
    }

    /**
     *根据编辑框的类型自动识别取得相应的类型
     */
    public Object swithToObjectType(String colType, String editText) {
    	try{
    		//编辑框的内容不能为空
    		if (!editText.equals("")) {
    			//Int类型数据
    			if(colType.equalsIgnoreCase("Int")||colType.equalsIgnoreCase("Integer")){
    				// Text such as "12.0", or a value beyond the int range, throws
    				// NumberFormatException. The method then returns the cell's previous value
    				// without updating the change flag.
    				Otmp = java.lang.Integer.valueOf(editText);
    				//判断是否有文本值变化
    				trailValueChange(Otmp);
    				return Otmp;
    			}
    			//Double类型数据
    			else if(colType.equalsIgnoreCase("Double")){
    				// Double accepts text that Integer rejects, such as 12.0 or 1e3.
    				Otmp = new java.lang.Double(editText);
    				//判断是否有文本值变化
    				trailValueChange(Otmp);
    				return Otmp;
    			}
    			//Long类型数据
    			else if(colType.equalsIgnoreCase("Long")){
    				Otmp = java.lang.Long.valueOf(editText);
    				//判断是否有文本值变化
    				trailValueChange(Otmp);
    				return Otmp;
    			}
    			else{
    				// An unsupported column type returns null and leaves the change flag
    				// untouched.
    				LogWritter.sysDebug("定义的表列数据类型，在此表中不支持！");
    				return null;
    			}
    		}else {
    			// Empty text stands for null. The flag becomes T if the cell had a value, and
    			// nothing is written if the cell was already null.
    			trailValueChange(null);
    			return null;
    		}
    	}catch(NumberFormatException e){
    		LogWritter.sysDebug("输入的数值类型数据，由于太大或者含有非数据类型字符，" +
    				"不能转换成数据对象返回," +
    				"/n不能转换成相应的数值类型Integer,Long,Double");
    		return lastValue;
    	}
    }

    /**
     *判断表格中文本值是否变化,如果表格单元文本值变化过，记为"T"，否则记为"F"
     */
    public void trailValueChange(Object nowValue) {
        if (lastValue == null && nowValue == null) {
            if (lineTexthm != null) {
            }
            return;
        }
        else if ( (lastValue == null && nowValue != null) ||
                 (lastValue != null && nowValue == null)) {
            // Exactly one null side counts as a change, for example clearing a cell that held 5.
            if (lineTexthm != null) {
                lineTexthm.put(colId, "T");
            }
            else {
                // If the row has no map yet, a new one is stored under the line sign ID string.
                HashMap hm = new HashMap();
                hm.put(colId, "T");
                csstable.getTextData().put("" + lineSige, hm); //该行的数据行文本
            }
            return;
        }
        else {
            if (lineTexthm != null) {
                // Values are compared with equals, so a model Integer 5 against the text "5" gives
                // F. A Double 1.0 against the text 1.00 also gives F, since both parse to 1.0.
                if(!lastValue.equals(nowValue))
                  lineTexthm.put(colId, "T");
                else
                  lineTexthm.put(colId, "F");
            }
            else {
                HashMap hm = new HashMap();
                if(!lastValue.equals(nowValue))
                  hm.put(colId, "T");
                else
                  hm.put(colId, "F");
                csstable.getTextData().put("" + lineSige, hm); //该行的数据行文本
            }
            return;
        }
    }
}
