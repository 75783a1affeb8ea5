/*
 * Draws a numeric cell of the table on one reused label, using the same layered background rules
 * as the general renderer. The text is the cell value, passed through the TAXTextField's formatter
 * when that field is formatted. Otherwise the value is shown in plain form, so large doubles do
 * not appear in exponent notation.
 */
package com.ixlaria.tax.components.utils;

import com.ixlaria.tax.components.TAXTable;
import com.ixlaria.tax.components.TAXTextField;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * CssTable表格值呈现CSS控件（TCellRenderer）
 */
class NumberCellRenderer extends DefaultTableCellRenderer {
    TAXTable taxtable = null; //父类的可编辑表格（TAXTable）
    CssTable csstable = null; //父类的可编辑表格的表格类（CssTable）
    CssTableColumn tablecolumn = null; //此组件所在表格的某一列（表格列的属性）
    TAXTextField taxTextField = null; //父类的通用编辑表格框（TAXTextField）
    String colId = null; //此组件所在表格的列标识
    /**
     *构造函数
     */
    public NumberCellRenderer(TAXTable taxtable, TAXTextField ttf,
                              CssTableColumn ctc) {
        this.taxtable = taxtable;
        this.csstable = taxtable.getTable();
        this.tablecolumn = ctc;
        taxTextField = ttf;
        colId = ctc.getcolIDname();
    }
    /**
     *覆盖方法getTableCellRendererComponent(),为给此框的权益和默认值设定，并为此框赋值
     */
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus, int row,
                                                   int column) {
        // 设定光标点为CssTable的表格颜色
        if (tablecolumn.getneedInput())
            setBackground(StandardParameter.clrBackground);
        else
            setBackground(StandardParameter.clrBackgroundNull);

        // Reset on each call because the label is reused and a selected cell turns it white.
        setForeground(table.getForeground());

        //如果此单元格(row,col)不能被编辑，颜色设定为系统灰色
        if (!taxtable.isCellEditable(colId, row)) {
            setBackground(StandardParameter.clrSystemGray);
        }

        if (isSelected) {
            setForeground(java.awt.Color.white);
            //行变色控制,可编辑可不可编辑框的反显颜色不同
            if (tablecolumn.getneedInput())
                setBackground(StandardParameter.clrSelect_NotNull);
            else
                setBackground(StandardParameter.clrSelection);
        }
        //行编号变色处理
        if (csstable.isRowColor) {
            // Entries must be numeric strings for Integer.parseInt. A row whose line sign ID
            // matches takes the highlight color over the selection color.
            for (int s = 0; s < csstable.AlColorRow.size(); s++) {
                if (csstable.getLineSignID(row) ==
                    Integer.parseInt(csstable.AlColorRow.get(s).toString())) {
                    setBackground(csstable.rowColor);
                    break;
                }
            }
        }
        //设定对齐方式（表格列属性）
        setHorizontalAlignment(tablecolumn.getalignment());

        //设置编辑框的字体。此字体是系统公用通信字体，主要是和标准通讯字体一致性
        setFont(StandardParameter.ftComm);
        //设定默认初始值
        String text = null;
        // A null value shows as empty text, not as 0.
        if (value == null   ) {
            setText("");
        }
        else {
            //是否是数据格式化（TAXTextField）的类型，设置相应的值
            if (taxTextField.isFormated()) {
                // The value's toString text is what the field's formatter works from.
                text = taxTextField.getFormatedText(value.toString());
                setText(text);
            }
            //double 类型数据的toString，如果太大的话，会有科学计数法的文本。
            //如91234567890123.4，会有类似9.12345678901234E13的表达，这里需要转换一致
            else {
                // Double is recognized by class name, so any class whose name ends in Double takes
                // this path.
                if (value.getClass().getName().endsWith("Double")) {
                    String vStr=value.toString();
                    // Traced example: 9.12345678901234E13 parses to a BigDecimal with unscaled
                    // value 912345678901234 and scale 1, whose toString is 91234567890123.4. Text
                    // without E or e is shown as it is.
                    if(vStr.indexOf("E")<0 && vStr.indexOf("e")<0)
                      setText(vStr);
                    else
                      setText(new java.math.BigDecimal(value.toString()).toString());
                }
                else
                    setText(value.toString());
            }
        }
        return this;

    }
}
