/*
 * Renders the cells of a date column. It applies the same colour rules as the combo renderer:
 * required or optional, non-editable gray, selection, then highlighted rows matched by line sign
 * ID, each later rule overriding the earlier ones. Calendar values are formatted with the date
 * field's format, other values are shown with toString, and null is shown as empty.
 */
package com.ixlaria.tax.components.utils;

import com.ixlaria.tax.components.TAXDateField;
import com.ixlaria.tax.components.TAXTable;

import java.awt.Color;
import java.awt.Component;
import java.util.Calendar;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class DateFieldCellRenderer extends DefaultTableCellRenderer {
 
  TAXTable taxtable = null;
  CssTable csstable = null;
  CssTableColumn tc = null; 
  TAXDateField tdf = null;
  String colId = null; 
  
  public DateFieldCellRenderer(TAXTable taxtable, TAXDateField tdf,  CssTableColumn tc) {
      this.taxtable = taxtable; 
      this.csstable = taxtable.getTable();
      this.tc = tc; 
      this.colId = tc.getcolIDname();
      this.tdf = tdf;
  }

  public Component getTableCellRendererComponent(JTable table, Object value,
      boolean isSelected, boolean hasFocus, int row, int column) {

      // Later setBackground calls take precedence, so a highlighted row's colour overrides both
      // the selection colour and the gray used for non-editable cells.
      if (tc.getneedInput()) {
          setBackground(StandardParameter.clrBackground);
      } else {
          setBackground(StandardParameter.clrBackgroundNull);
      }
      setForeground(table.getForeground());


      if (!taxtable.isCellEditable(colId, row)) {
          setBackground(StandardParameter.clrSystemGray);
      }
      if (isSelected) {
          setForeground(Color.white);
          if (tc.getneedInput()) {
              setBackground(StandardParameter.clrSelect_NotNull);
          } else {
              setBackground(StandardParameter.clrSelection);
          }
      }
      
      if (csstable.isRowColor){
        
              for (int s=0 ; s<csstable.AlColorRow.size(); s++){
                   if(csstable.getLineSignID(row) ==  Integer.parseInt(csstable.AlColorRow.get(s).toString())){
                         setBackground(csstable.rowColor);
                         break;
                   }
              }
       } 
      

      setHorizontalAlignment(tc.getalignment());
      setFont(StandardParameter.ftComm);

       
    	  // The text is formatted with the format taken from the date field at render time, so a
    	  // format change shows on the next repaint. Values that are not Calendar, such as
    	  // strings, are shown unchanged.
    	  if (value != null) {
	    	 if (value instanceof Calendar) {
	    	     String sText =  TAXUtil.calendarToString((Calendar)value, tdf.getDateformat());
	    		     setText(sText); 	   
	    	 }  else {
	                 setText(value.toString());
	    	 }
    	  }
    	  else
    	      setText("");  
    	   
      return this;
  }
}
