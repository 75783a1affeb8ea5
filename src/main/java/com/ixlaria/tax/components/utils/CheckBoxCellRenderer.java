/*
 * Draws a table cell as a check box for a TAXTable column backed by a TAXCheckBox. The constructor
 * caches the table, its CssTable, the column definition and the check box caption. Each render
 * call then sets background, alignment, font, text and checked state on this one component, which
 * is returned for every cell it draws.
 */
package com.ixlaria.tax.components.utils;

import com.ixlaria.tax.components.TAXCheckBox;
import com.ixlaria.tax.components.TAXTable;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

	//自定义表格单元的显示
	class CheckBoxCellRenderer extends JCheckBox implements TableCellRenderer {

	  TAXTable taxtable = null;
	  CssTable csstable = null;
	  TAXCheckBox tcb = null;
	  CssTableColumn ctc = null;
	  
	  String colId = null;
	  String checkText   = null;
	  Object checkValue = null;
	  int textWith = 0;
	  /**
	   * Blanks as long as the caption, shown when unchecked so the cell keeps the same text width
	   * as a checked one.
	   */
	  String spaceStr = "";

	  public CheckBoxCellRenderer(TAXTable taxtable,TAXCheckBox tcb,CssTableColumn ctc) {

	  	this.taxtable = taxtable;
	  	this.csstable = taxtable.getTable();
	  	this.tcb = tcb;
	  	this.ctc = ctc;
	  	colId = ctc.getcolIDname();

	  	checkText = tcb.getText();
	  	checkValue = tcb.getCheckValue();
	  	textWith = checkText.length();

	  	for( int i=0;i<textWith;i++){
	  	  spaceStr += " ";
	  	}

	  }

	  /**
	   * Background is decided in layers, each later step overriding the earlier: input-required
	   * colour or not, gray when the cell is not editable, selection colour, and finally the
	   * table's row colour.
	   */
	  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

	  	if( ctc.getneedInput() )
	  		setBackground(StandardParameter.clrBackground);
	  	else
	  		setBackground(StandardParameter.clrBackgroundNull);

	  	setForeground(table.getForeground());
	  	if (!taxtable.isCellEditable(colId,row)) setBackground(StandardParameter.clrSystemGray);
	  	// 设置选中状态下的背景色
	  	if (isSelected) {
	  	  setForeground(Color.white);
	  	  if( ctc.getneedInput()) {
	  	    setBackground(StandardParameter.clrSelect_NotNull); //可以输入
	  	  } else {
	  	    setBackground(StandardParameter.clrSelection);          //非输入
	  	  }
	  	}

	      // When row colouring is on, the row's line-sign id is compared with each AlColorRow
	      // entry parsed as an int; a non-numeric entry throws NumberFormatException.
	      if(csstable.isRowColor)
	        {
	          for(int s=0;s<csstable.AlColorRow.size();s++)
	            {
	            if(csstable.getLineSignID(row)==Integer.parseInt(csstable.AlColorRow.get(s).toString()))
	              {
	                setBackground(csstable.rowColor);
	                break;
	              }


	            }
	        }

	  	 setHorizontalAlignment(ctc.getalignment());
	  	 setFont(StandardParameter.ftComm);

	  	 // Only Boolean true checks the box among Booleans. Any other value counts as checked
	  	 // whatever its content, and null is unchecked.
	  	 if (value != null) {
	  	   if (value instanceof Boolean) {

	  	     if (value.toString().equals("true")) {

	  	     	// Text and checked state are set in every branch because this component is reused,
	  	     	// so a value left from the previous cell would otherwise show through.
	  	     	setText(checkText);
	  	     	setSelected(true);
	  	     } else {
	  	     	setSelected(false);
	  	     	setText(spaceStr);
	  	     }
	  	   } else if (value instanceof Integer) {

	  	     setText(checkText);
	  	     setSelected(true);

	  	   } else {

	  	     setText(checkText);
	  	     setSelected(true);
	  	   }
	  	 } else {
	  	   setSelected(false);
	  	   setText(spaceStr);
	  	 }
	  	return this;
	  }
	}
