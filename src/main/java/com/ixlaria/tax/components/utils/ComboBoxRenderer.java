/*
 * Renders the cells of a combo-box column as text. Each call refreshes the combo box's data, then
 * picks the cell colours from the column's required flag, the cell's editability, the selection
 * and the table's highlighted rows. It then chooses the text in one of two ways. For columns
 * flagged as dynamic, the text comes from the CssTable's per-row text cache, keyed by the row's
 * line sign ID. For other columns, the code in the value is looked up in the combo box's data and
 * written back into that cache. Any exception inside the method is swallowed, and the component is
 * returned with whatever was set before the failure.
 */
package com.ixlaria.tax.components.utils;

import com.ixlaria.tax.components.TAXComboBox;
import com.ixlaria.tax.components.TAXTable;

import java.awt.Color;
import java.awt.Component;
import java.util.HashMap;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * 显示下拉框在table表中的内容 
 */
class ComboBoxRenderer extends DefaultTableCellRenderer {

      TAXTable taxtable = null;
      CssTable csstable = null;
      TAXComboBox taxcomboBox = null;
      CssTableColumn tc = null; 
      Object[][] initData = null;
      int codeIndex = 0;
      int[]  showCols = null;
      int lineSige = -1;
      HashMap lineTexthm = null; 
      String colId = null;
    
      public ComboBoxRenderer(TAXTable taxtable, TAXComboBox taxcomboBox,  CssTableColumn tc) {
          this.taxtable = taxtable; 
          this.csstable = taxtable.getTable();
          this.taxcomboBox = taxcomboBox;
          this.tc = tc; 
          this.colId = tc.getcolIDname();
          // The combo box gets the table's shared key and mouse listener, so input made while the
          // combo box is active also reaches the table's own handling.
          taxcomboBox.getComboBox().addKeyListener(taxtable.getTable().getAllTableListener());
          taxcomboBox.getComboBox().addMouseListener(taxtable.getTable().getAllTableListener());      
      }

      public Component getTableCellRendererComponent(JTable table, Object value,
          boolean isSelected, boolean hasFocus, int row, int column) {
          // Reloaded on every render call rather than once in the constructor, so changes to the
          // combo box's data show on the next repaint.
          initData = taxcomboBox.getInitAllData();
          codeIndex =   taxcomboBox.getCodeIndex();
          showCols = taxcomboBox.getShowCols();
          try
          { 
              // Each later setBackground overrides the earlier ones. The precedence, from
              // strongest to weakest, is: row highlight, selection, non-editable gray, then the
              // required or optional colour.
              if (tc.getneedInput()) {
                  setBackground(StandardParameter.clrBackground);
              } else {
                  setBackground(StandardParameter.clrBackgroundNull);
              }
              setForeground(table.getForeground());
     
              if(!taxtable.isCellEditable(colId,  row)){ 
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
             
             // A row is highlighted when its line sign ID, not its view index, matches one of the
             // entries in AlColorRow. Those entries are parsed as integers from their string form.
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
              
              int theRow = 0; 
              String showStr = "";
              // The text cache is keyed by the sign ID as a string, then by column ID. Keying by
              // sign ID rather than row index keeps cached text attached to the same row after
              // rows are inserted or deleted.
              lineSige = csstable.getLineSignID(row); 
              lineTexthm = (HashMap)csstable.getTextData().get(lineSige+ "");
              
              // The column ID is re-read from the view column index on each call, replacing the
              // one taken from the column in the constructor.
              colId = taxtable.getColIDbyColIndex(column);
              Object text = null;
              // Dynamic columns prefer the cached display text for this row and column. They fall
              // back to the raw value only when the row or column has no cached entry.
              if( tc.getdynamicComBoData()){
                  if (value == null)
                      setText("");
                  else{
                      if(lineTexthm != null){
                         text = lineTexthm.get(colId);
                         if (text != null)
                            setText(text.toString().trim());         
                         else 
                            setText(value.toString());
                      }else 
                          setText(value.toString());        
                 }    
              } else {
            	  if (value == null)
                     setText(null);
            	  else{
	                  boolean bShowCode = false; 
	                  if(initData != null) {
	                      // The loop stops at the first row whose code column equals the value. If
	                      // nothing matches, theRow ends equal to initData.length.
	                      for(theRow=0; theRow<initData.length; theRow++){ 
                              if(value == null){
	                               theRow = initData.length; 
	                               continue;  
	                      }
	                      if(initData[theRow][codeIndex] != null && initData[theRow][codeIndex].equals(value)){
	                               break;
	                      }
	          }  
	          // On a match, the showCols entries of that row are joined with ":", and null entries
	          // leave an empty slot. For example, showCols {0,1} and the row ["01","Alpha"] give
	          // "01:Alpha". With {0,1} and ["01",null], the result is "01:".
	          if(theRow != initData.length){
	              for(int sc=0; sc<showCols.length; sc++){
	                  if (initData[theRow][showCols[sc]] == null)
	                         showStr = showStr + ":"; 
	                  else
	                         showStr = showStr + initData[theRow][showCols[sc]].toString() + ":";
	              } 
	              // Drops only the trailing separator added after the last shown column.
	              showStr = showStr.substring(0, showStr.lastIndexOf(":"));
	              setText(showStr);
	              // A row with no cache map yet gets a new map, which is registered in the table's
	              // text data under the sign ID string.
	              if (lineTexthm != null)
	                 lineTexthm.put(colId, showStr);
	                 else { 
	                      lineTexthm =  new HashMap();
				          lineTexthm.put(colId, showStr); 
				          csstable.getTextData().put(lineSige + "", lineTexthm);  
			         } 
              } else  
                   bShowCode = true; 
              }else 
                   bShowCode = true;  
            	       
              // When there is no combo data or the code is not found, the raw value is shown and
              // cached as the row's display text instead.
              if (bShowCode) {
	            	  setText(value.toString());
	            	  if (lineTexthm !=null)
		                 lineTexthm.put(colId, value.toString());
		                 else { 
		                      lineTexthm =  new HashMap();
					          lineTexthm.put(colId, value.toString()); 
					          csstable.getTextData().put(lineSige + "", lineTexthm);  
				         } 
               }  
              }       
              } 
          }   
          catch(Exception ee){ 
          }
          return this;
          } 
}
