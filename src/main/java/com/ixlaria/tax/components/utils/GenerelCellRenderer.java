/*
 * Draws a text cell of the table. One label is reused for every cell, so each call resets colors,
 * alignment, font and text. The background is set in layers, each overriding the last: whether
 * input is required, then gray for a locked cell, then the selection color, then the highlight
 * color for rows whose line sign ID the table lists. Code-name columns show the text stored in the
 * table's per-row text data instead of the cell value.
 */
package com.ixlaria.tax.components.utils;

import com.ixlaria.tax.components.TAXTable;
import com.ixlaria.tax.components.TAXTextField;

import java.awt.Color;
import java.awt.Component;
import java.util.HashMap;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * CssTable表格值呈现CSS控件（TCellRenderer）
 */
class GenerelCellRenderer extends DefaultTableCellRenderer {
    TAXTable taxtable = null; //父类的可编辑表格（TAXTable）
    CssTable csstable = null; //父类的可编辑表格的表格类（CssTable）
    CssTableColumn tablecolumn = null; //此组件所在表格的某一列（表格列的属性）
    TAXTextField taxTextField = null; //通用编辑表格框（TAXTextField）
    int lineSige = -1; //行标识
    HashMap lineTexthm = null; //该行的文本数据
    String colId = null; //此组件所在表格的列标识
    /**
     *构造函数
     */
    public GenerelCellRenderer(TAXTable taxtable, TAXTextField ttf,
                               CssTableColumn ctc) {
        this.taxtable = taxtable;
        this.tablecolumn = ctc;
        taxTextField = ttf;
        csstable = taxtable.getTable();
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

        // The foreground is reset here because a selected cell drawn earlier on the same label
        // turned it white.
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
            // Each listed entry is parsed with Integer.parseInt, so it must be a numeric string. A
            // match wins over the selection color: for example, entry "7" highlights a row whose
            // line sign ID is 7.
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

        lineSige = csstable.getLineSignID(row);
        // Text data is keyed by the line sign ID as a string, so a row with ID 15 reads the map
        // under "15". A null result means nothing is stored for that row, and the cell shows empty
        // text.
        lineTexthm = (HashMap) csstable.getTextData().get("" + lineSige);
        // The column ID is looked up from the view column index that JTable passes, and it is the
        // key into that row's map.
        colId = taxtable.getColIDbyColIndex(column);//此组件所在表格的列标识
        //判断是否是字符代码类编码型，设置相应的值
        Object text=null;
        if (taxTextField.isCodeNameType()) {
            if (lineTexthm != null) {
                text=lineTexthm.get(colId);
                if(text!=null)
                    setText(text.toString().trim());
                else
                    setText("");
            }
            else
                setText("");
        }
        //判断是否是字符类型，设置相应的值
        else {
            if (value != null)
                setText(value.toString().trim());
            else
                setText("");
        }
        return this;
    }
}
