/*
 * Swing table model for the tax table, backed by lists and maps taken from the owning CssTable.
 * Every row in editData is an ArrayList of colsCount entries. The last entry is the row's unique
 * line sign ID, issued by addrowSignID. The one before it is the 1-based row number shown to the
 * user. Edits to original rows are compared with initData and recorded per sign ID and column in
 * modifyRowInfohm. Deletions are recorded in the table's deleted-row and deleted-insert maps.
 * Every insert or delete renumbers the rows that follow and forwards a change event to the
 * TAXTable.
 */
package com.ixlaria.tax.components.utils;

import com.ixlaria.tax.components.TAXTable;
import com.ctp.core.log.LogWritter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;

class CssTableModel  extends DefaultTableModel{    
    
    TAXTable taxTable = null;
    CssTable cssTable = null; 
    DefaultTableColumnModel columnModel = null; 
  
    ArrayList initData = null;
    ArrayList editData = null;   
    HashMap  rowStatehm  =  null;  
    /**
     * Changes to original rows: the outer key is the sign ID string, and the inner map goes from
     * the column index string to the new value. An entry is removed once its row matches the
     * original data again.
     */
    HashMap  modifyRowInfohm  =  null;  
    HashMap colByIndexhm = null;
    HashMap colByIDnamehm = null;
    int colsCount = 0;
    int selectedRow = 0;
 
    public CssTableModel() { }
    public   CssTableModel(TAXTable taxtable){
          
        this.taxTable = taxtable;         
        this.cssTable = taxtable.getTable(); 
        columnModel = cssTable.getDefaultTableColumnModel();

        colByIndexhm = cssTable.getcolByIndexhm();
        colByIDnamehm = cssTable.getcolByIDnamehm();
        colsCount = cssTable.getcurColCounts();  
       
        CssTableColumn tc = null;
        int curCols = cssTable.getcurColCounts();
         
        // Fills the CssTable's lookup maps so columns can be found by their index as a string or
        // by their ID. getColumnClass and isCellEditable rely on this.
        for (int k = 0; k < curCols; k++) {
            tc = (CssTableColumn)columnModel.getColumn(k);
            colByIndexhm.put(String.valueOf(k), tc);
            colByIDnamehm.put(tc.getcolIDname(), tc);
        }
         initData = cssTable.getinitData();  
         editData = cssTable.geteditData();  
         modifyRowInfohm = cssTable.getmodifyRowInfohm();
         
   }
    
    
	public int getRowCount(){
    	if (editData == null) return 0;
       
    	int i = 0;
    	try {
          i = editData.size();
      } catch (Exception ex) {
          ex.printStackTrace(); 
      }
       return i;
    }
 

    /**
     * The column's declared type, looked up by the index as a string. A column with no type set
     * yields null.
     */
    public Class getColumnClass(int j) {
        return ((CssTableColumn)colByIndexhm.get(String.valueOf(j))).getcolType();
    }


	   public Object getValueAt(int nRow, int nCol){
	        Object obj = new Object();
	        ArrayList vector = (ArrayList)editData.get(nRow);
	        try{
               obj = vector.get(nCol); 
               return obj;
	        }
	        catch(Exception exception){
              exception.printStackTrace(System.out);
	            return null;
	        }
	   }
	    
	
	   public boolean isCellEditable(int rowIndex, int columnIndex) {
	 	   CssTableColumn  theCol = (CssTableColumn)colByIndexhm.get(String.valueOf(columnIndex));

          // A per-row override, found by the row's line sign ID, wins over the column's general
          // editability. For example, when colEditable is false but row ID 7 maps to "true", only
          // that row's cell can be edited.
          if((theCol.getisEditRowshm().size() != 0) &&
          		(theCol.getisEditRowshm().containsKey(new Integer(cssTable.getLineSignID(rowIndex))))) {          
        	  if(theCol.getisEditRowshm().get(new Integer(cssTable.getLineSignID(rowIndex))).equals("true"))
               return true;            
        	  else
        	   return false;  
          }  
          else              
          return theCol.getcolEditable();
		   
	}
  

	
	   /**
	    * A value equal to what the cell already holds causes no tracking and no event. A null
	    * value always passes through.
	    */
	   public void setValueAt(Object value, int i, int j){
	       Object Otmp  = null;
	       try{
	            if (value != null && 
                    value.equals(getValueAt(i, j)))
	                 return;
	       }catch(Exception e){
	       
	       }
	      
	       // Changes are recorded for change tracking only while the TAXTable is editable. The
	       // cell is updated and the event fired either way.
	       if(taxTable.isEditable())  
	             dealWithCellModify(value, i, j);
	       
	       try{
	           ArrayList selectedLineV = (ArrayList)editData.get(i);
	           selectedLineV.set(j, value);
               fireTableCellUpdated(i, j);            
	       }catch(Exception exception1){
               LogWritter.sysDebug("TAXTable: Exception " + "setValueAt(" + i + ", " + j +") " +  exception1.getMessage() );
	       }                     
	    }
	
	   
	   public void dealWithCellModify(Object value, int i, int j){ 
		   
		    ArrayList selectedRow  =  (ArrayList)editData.get(i);
		    Object oTmp = null;
		    
		    // Only rows whose sign ID is at most initData.size() - 1 are tracked as original rows.
		    // With 3 original rows, sign IDs 0 to 2 are tracked, and a row with ID 5 is ignored
		    // here.
		    Integer signValue = (Integer)selectedRow.get(colsCount - 1);
		    String signValueStr = signValue.toString();
            if (signValue.intValue() <= cssTable.getinitData().size() - 1){               
                HashMap  mLhm  =  null;
                for(int m=0; m<initData.size(); m++){              
                   if (((ArrayList)initData.get(m)).get(colsCount - 1).toString().equals(signValueStr)){                 	   
                        String colId =  ((CssTableColumn)cssTable.getcolByIndexhm().
                        		 get(String.valueOf(j))).getcolIDname();
                    	// Columns listed as not traced are never recorded as modified.
                    	if (cssTable.getNoTraceCols().contains(colId))
                    			return;                        	
                        oTmp = ((ArrayList)initData.get(m)).get(j);
                        boolean bDateEqual = false;
                        
                        // Calendar values are equal when their string forms from calendarToString
                        // match, even if the objects differ in other fields.
                        if (oTmp !=null && value != null &&
                           oTmp.getClass().getName().endsWith("GregorianCalendar") && 
                           value.getClass().getName().endsWith("GregorianCalendar")
                        ) { 
                           bDateEqual = TAXUtil.calendarToString((Calendar)oTmp, null).equals(
                  		            TAXUtil.calendarToString((Calendar)value, null));  
                        }
                        // A new value counts as unchanged when it is the same date, both are null,
                        // the original is null and the new value is Boolean false, or the values
                        // are equal. In those cases any pending change for this column is cleared.
                        if (bDateEqual || 
                            (oTmp == null  && value == null) ||
                            (oTmp == null  && value != null &&
                        	 value.getClass().getName().endsWith("Boolean") &&
                         		((Boolean)value).booleanValue()  == false    
                            	)||
                            (oTmp !=null && oTmp.equals(value))) {
                           if (modifyRowInfohm.containsKey(signValueStr)) {
                               mLhm = (HashMap)modifyRowInfohm.get(signValueStr);
                               if (mLhm.containsKey(String.valueOf(j))) {
                                   mLhm.remove(String.valueOf(j));  
                                   // Removes the whole row entry once its last changed column is
                                   // cleared, so containsKey still means "row has changes".
                                   if (mLhm.size()==0)
                                       modifyRowInfohm.remove(signValueStr); 
                               }
                             return;
                           } else 
                             return;
                        } else  
                           break; 
                   }             
                }  
                /////如果在第二步还没return
                HashMap editLineDatahm = null;
		        // Reached when the value differs from the original or no original row matched. The
		        // value is stored under the row's sign ID, and a new inner map is created on the
		        // first change to that row.
		        if(!modifyRowInfohm.containsKey(signValueStr)) {	
		    	    editLineDatahm = new HashMap();
                    editLineDatahm.put(String.valueOf(j), value); 		    	    
		            modifyRowInfohm.put(signValueStr, editLineDatahm);
		    	    return;             	
		        }
		        else { 
			        HashMap hm = (HashMap)modifyRowInfohm.get(
			              signValueStr) ; 
			        hm.put(String.valueOf(j), value); 
		        }
            }   
	 }
	   
	   
	   /////// 添加行
	public void appendRow(){
	    ArrayList v =new ArrayList();
	    for(int i = 0;i < colsCount;i++){
	    	// The data columns start as null, then the row number, then a freshly issued sign ID.
	    	// For example, with 3 rows already present, the new row gets number 4.
	    	if(i < colsCount - 2)  v.add(null);
	    	else if (i == colsCount - 2)  v.add(new Integer(editData.size() + 1)); 
	    	else {
                  cssTable.addrowSignID();
                  v.add(new Integer(cssTable.getrowSignID()));
	    	}         
	    } 
        editData.add(v); 
        fireTableRow(editData.size() - 1, editData.size() - 1, 1);
	} 
		
	   public  void fireTableRow(int firstRow, int lastRow, int type){
	        TableModelEvent tme = new TableModelEvent(this, editData.size(), editData.size(), 
	               TableModelEvent.ALL_COLUMNS,
	               type);
	        // The event's range covers only the rows passed in, and the type is an insert or
	        // delete constant. The appendRow without arguments passes 1, which is the value of
	        // TableModelEvent.INSERT.
	        taxTable.tableChanged(new TableModelEvent(this, firstRow, 
                  lastRow, TableModelEvent.ALL_COLUMNS, type));  
	    }
 
	   
   	   //////// 添加行  添加克隆数据 HashMap rowData
	public void appendRow(HashMap rowDatahm){ 
	    ArrayList ALrowData = new ArrayList(); 
	    // The hashmap's data is converted into the leading columns, and the row number and a new
	    // sign ID are then appended to fill the two trailing slots.
	    cssTable.switchHmDataToAL(ALrowData, rowDatahm);
        ALrowData.add(new Integer(editData.size()+ 1));
        cssTable.addrowSignID();
        ALrowData.add(new Integer(cssTable.getrowSignID()));
	    editData.add(ALrowData); 
        fireTableRow(editData.size() - 1, editData.size() - 1, TableModelEvent.INSERT); 
	}
	
	

	public void insertRow(int rowIndex){ 
        ArrayList v =new ArrayList();
	    for(int ri = 0;ri < colsCount;ri++){
	       if (ri < colsCount - 2) 
		        v.add(null);
	       else if (ri == colsCount - 2) 
	    	    v.add(null);
	       else if(ri == colsCount - 1)  {
                cssTable.addrowSignID();
                v.add(new Integer(cssTable.getrowSignID()));
	       }             
	    } 
        // The row number is left null here and filled in by adjustTableNoIndex, which also
        // renumbers every row after the insert point.
        editData.add(rowIndex, v); 
        adjustTableNoIndex(rowIndex);

	    fireTableRow(rowIndex, rowIndex, TableModelEvent.INSERT); 
    }


	public  void  adjustTableNoIndex(int rowIndex){
		
		// Rewrites the row number of each row from rowIndex to the end as index plus 1. For
		// example, inserting at index 2 makes the new row 3 and shifts the old third row to 4. A
		// negative or too-large index is only logged.
		if(rowIndex <= getRowCount() && rowIndex >=0) { 
            ArrayList al = null;
            for(;rowIndex < editData.size(); rowIndex++){   
                al = (ArrayList)editData.get(rowIndex);
                al.set(colsCount - 2, new Integer(rowIndex + 1));             
            }
		} else 
		     LogWritter.sysDebug("rowIndex 行数不合理!"); 
 
	}
	    

	///////// 插入行
	public void insertRow(int rowIndex, HashMap rowDatahm){ 
	    ArrayList ALrowData = new ArrayList();
	    cssTable.switchHmDataToAL(ALrowData, rowDatahm);
	    ALrowData.add(null);
        cssTable.addrowSignID();
        ALrowData.add(new Integer(cssTable.getrowSignID()));
        editData.add(rowIndex, ALrowData);

	    adjustTableNoIndex(rowIndex);
	    fireTableRow(rowIndex, rowIndex, TableModelEvent.INSERT); 
	} 	


	//// 删除行并重新排列行号	
	public void deleteRow(int rowIndex){ 
        try{ 
            if(rowIndex >= editData.size()) {
                LogWritter.sysDebug("删除的行号大于目前的总行数！"); 
                return;    
            }
		    ArrayList selectedRow  =  (ArrayList)editData.get(rowIndex);
		    Integer signValue = (Integer)selectedRow.get(colsCount - 1);
		    //// 表示原始数据行,放入删除行内容集合中
		    if ((signValue.intValue()) <= initData.size() - 1){ 
				    HashMap cloneRowhm =new HashMap();
				    cssTable.switchAlDataToHm(selectedRow, cloneRowhm);
				    int num = cssTable.getdeletedRowsDatahm().size() + 1;
				    cssTable.getdeletedRowsDatahm().put(String.valueOf(num), cloneRowhm);
	
				    if(modifyRowInfohm.containsKey(signValue.toString()))
                   modifyRowInfohm.remove(signValue.toString());     
		    } else    //// 表示新插入行
		        cssTable.getDelLineToinserthm().put(signValue.toString(), null);
		    // The row is removed after its bookkeeping, then the rows after it are renumbered and
		    // a delete event is fired.
		    editData.remove(rowIndex);      
		    
            adjustTableNoIndex(rowIndex);
	        fireTableRow(rowIndex, rowIndex, TableModelEvent.DELETE);  
            
        }catch(Exception exception){
            LogWritter.sysDebug( " CssTable: Exception " + "removeRow(" + rowIndex + "): " + exception);
		    exception.printStackTrace(System.out);
	     }
    } 
 
}
