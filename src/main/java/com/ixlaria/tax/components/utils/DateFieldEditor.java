/*
 * Edits a date cell of the table through the text field of a TAXDateField, so the table and the
 * date field share one editing component. The constructor routes the field's key and mouse events
 * to the table's shared listener. getTableCellEditorComponent fills the field from the cell value,
 * and getCellEditorValue returns the date field's own value rather than the raw text.
 */
package com.ixlaria.tax.components.utils;

import com.ixlaria.tax.components.TAXDateField;
import com.ixlaria.tax.components.TAXTable;
import com.ctp.core.log.LogWritter;

import java.awt.Component;
import java.util.Calendar;
import java.util.Date;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

/**
 * CssTable 可编辑表格值更新CSS控件编辑器（TCellEditor）
 */
class DateFieldEditor extends AbstractCellEditor implements TableCellEditor {
    JComponent component = null; //编辑组件,通用
    TAXDateField taxdf = null; //日期组件
    TAXTable taxtable = null; //父类的可编辑表格（TAXTable）
    CssTableColumn ctc = null; //此组件所在表格的某一列（表格列的属性）
    Calendar calendar = null; //日期修改值
    Date trialTime = null; //时分秒模式下的日历修改值

    /**
     *构造函数
     */
    public DateFieldEditor(TAXTable
        taxTable, TAXDateField taxdf, CssTableColumn ctc) {
        this.taxdf = taxdf;
        this.taxtable = taxTable;
        this.ctc = ctc;
        component = taxdf.getTextField(); //控件实际的编辑框（JTextField）
        taxdf.getTextField().addKeyListener(taxtable.getTable().getAllTableListener());
        taxdf.getTextField().addMouseListener(taxtable.getTable().getAllTableListener());
        taxdf.enableListeners();
        // Both the table and its shared listener are told through CellEditorListener when editing
        // stops or is cancelled.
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
        //设定初始化（默认值），当传进的数值是null时，认为是空表中
        String sText;
        if (value == null) {
            //设定初始化（默认值），（根据日期类型，使得默认值看起来和样式匹配）
            String sFormat = taxdf.getDateformat();
            // For a null cell, a zero placeholder is built from the separators at positions 4 and
            // 7 of the format. For example, yyyy-MM-dd gives 0000-00-00 and yyyy/MM/dd gives
            // 0000/00/00. The format must have at least 8 characters, or substring throws.
            sText = "0000" + sFormat.substring(4, 5) + "00" + sFormat.substring(7, 8) + "00";
            taxdf.setText(sText);
        }
        //真正有日期存在时，需要转换处理成一致的日期格式文本
        else if (value instanceof java.util.Calendar) {
            ( (JTextField) component).setText(TAXUtil.calendarToString( (Calendar) value,
                taxdf.getDateformat()));
        }
        //当传进的对象不是日期时（表格列的属性中要求是日期Calendar类,而实际传了其他类的对象,String,Integer等等的）
        else {
            // A value of the wrong type is only logged, and the field shows 0000-00-00 whatever
            // the column's format is.
            LogWritter.sysDebug(
                "在表" + ctc.getTitle() + " 列的Calendar类型，赋给了其他类型的对象数据(String等)！");
            ( (JTextField) component).setText("0000-00-00");
        }
        return component;
    }

    /**
     *覆盖方法getCellEditorValue(),为传参数提供编辑后（框中）的对象（日历）
     */
    public Object getCellEditorValue() {
        // The result comes from the date field's own parsing of its text.
        return taxdf.getValue();
    }
}
