/*
 * Edits a check-box cell of a TAXTable through the check box held by a TAXCheckBox. The
 * constructor wires that box to the table-wide mouse and key listener and registers the TAXTable
 * and that listener for editor events. getTableCellEditorComponent loads the cell value into the
 * box, and getCellEditorValue turns the box state back into a cell value.
 */
package com.ixlaria.tax.components.utils;

import com.ixlaria.tax.components.TAXCheckBox;
import com.ixlaria.tax.components.TAXTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTable;

class CheckBoxEditor extends DefaultCellEditor {

  TAXTable taxtable = null;
  CssTableColumn ctc = null;
  JComponent component = null;
  JCheckBox checkBox = null;
  TAXCheckBox tcb = null;
  Object oCellValue = null;

  String checkText   = null;
  Object checkValue = null;
  int textWith = 0;

  String spaceStr = "";

  public CheckBoxEditor(TAXTable taxtable,TAXCheckBox tcb,CssTableColumn ctc) {
    // The check box passed to the superclass is not the one shown; editing happens on the box
    // taken from tcb, which getTableCellEditorComponent returns.
    super(new JCheckBox());

    this.tcb = tcb;
  	this.taxtable = taxtable;
  	this.ctc = ctc;

  	checkText = tcb.getText();
  	checkValue = tcb.getCheckValue();
  	textWith = checkText.length();

  	for( int i=0;i<textWith;i++){
  	  spaceStr += " ";
  	}

    component = tcb.getCheckBox();
    checkBox = tcb.getCheckBox();

    checkBox.addMouseListener( taxtable.getTable().getAllTableListener() );
    checkBox.addKeyListener( taxtable.getTable().getAllTableListener() );

    tcb.enableListeners();
    this.addCellEditorListener(taxtable);
    this.addCellEditorListener(taxtable.getTable().getAllTableListener());
  }

  public Component getTableCellEditorComponent( JTable table,Object value ,boolean isSelected,int rowIndex,int vColIndex) {

    ( (JCheckBox) component).setBackground(Color.white);
    ( (JCheckBox) component).setHorizontalAlignment(ctc.getalignment());
    ( (JCheckBox) component).setFont(new Font("Serif", Font.PLAIN, 12));

    // tcb's listeners are switched off while the box is set from the cell value and switched back
    // on afterwards, so loading a value happens with them disabled.
    tcb.disableListeners();
    if (value != null) {

      if (value instanceof Boolean) {

        if (value.toString().equals("true")) {
          ( (JCheckBox) component).setSelected(true);
          ( (JCheckBox) component).setText(checkText);
        } else {
          ( (JCheckBox) component).setSelected(false);
          ( (JCheckBox) component).setText(spaceStr);
        }
      } else {
        ( (JCheckBox) component).setSelected(true);
        ( (JCheckBox) component).setText(checkText);
      }
    } else {
      ( (JCheckBox) component).setSelected(false);
      ( (JCheckBox) component).setText(spaceStr);
    }
   tcb.enableListeners();
    return component;
  }


  /**
   * With a Boolean check value the result is Boolean true or false; otherwise it is the check
   * value when checked and null when not, matching the renderer, which draws null as unchecked and
   * other values as checked.
   */
  public Object getCellEditorValue() {

    if (checkValue instanceof Boolean) {
      if (tcb.isSelected()) {
        return new Boolean(true);
      } else {
        return new Boolean(false);
      }
    } else {

      if (tcb.isSelected()) {
        return checkValue;
      } else{
        return null;
      }
    }
  }
}
