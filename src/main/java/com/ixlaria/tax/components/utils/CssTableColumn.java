/*
 * Extends a Swing table column with the settings the tax table reads per column. These include ID,
 * title, width, alignment, data type, editability, required flag, visibility and combo behaviour.
 * It also holds per-row edit overrides and, through a calculation formula, a list of the columns
 * whose formulas use it. Most members are plain fields with a getter and setter. The only setter
 * that does work is setCalcFormular, which links this column into the related-field lists of the
 * other columns named in its formula.
 */
package com.ixlaria.tax.components.utils;

import com.ixlaria.tax.components.CalcField;
import com.ixlaria.tax.components.CalcFormular;
import com.ixlaria.tax.components.TAXObject;
import com.ixlaria.tax.components.TAXTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.swing.table.TableColumn;

public class CssTableColumn extends TableColumn {
	
	  int index =  -1; 
	  String colIDname;
	  int colWith =  -1;
	  int alignment =  -1;
	  String title = null ;
	  boolean colEditable = false;
	  boolean needInput = false;
	  Class	 colType = null;
	  String sclass= null;
	  boolean colVisible = false;
	  /**
	   * Per-row editability overrides, keyed by Integer with the string "true" or "false" as the
	   * value. The table model looks these up by a row's line sign ID. When no entry exists, it
	   * falls back to colEditable.
	   */
	  HashMap isEditRowshm = new HashMap();
	  
	  DynamicComboDataListener rcbd = null; 
	  boolean isSortingColumn = false; 
	
	  Object initColValue = null;
	  
	  HashMap textDatahm = new HashMap();
	  boolean dynamicComBoData = false;
	  
	  TAXObject taxObject = null;
	  boolean outCallSign = false;

	//默认值.

	  public  void setInitColValue(Object Ovalue){ 
	       initColValue =  Ovalue;
	   } 
	   
	  public  Object getInitColValue(){
	       return  initColValue;
	   }
	  
	   public  void setcolIDname(String colIDname){
	         this.colIDname =  colIDname;
	   }
	   public  String  getcolIDname(){
	        return  colIDname ;
	   } 
		 
	   public  void setTitle(String name){
		   title = name;		
	   }	  
	   
	   public  String  getTitle(){
		   return title;		
	   }	   
	   
	   public  void setindex(int index){
	         this.index =  index;  
	   }
	   
	   
	   public  int  getindex(){
	       return  index; 
	   }

	   
	   public  void setColwith(int with){ 
        colWith =  with;  
	   }
  
	   
	   public  int  getwith(){
	         return  colWith;
	   } 

	   
	   public  void setDynamicComboDataListener(DynamicComboDataListener rcbd){
           this.rcbd = rcbd;
	   }
	   
	   public  DynamicComboDataListener getDynamicComboDataListener(){
	        return  rcbd;
	   }
 
	   public  void setalignment(int alignment){
		     this.alignment = alignment;	      
	   }
	   
	   public  int   getalignment(){
		   return  alignment;	      
	   }

	   /// 设置Column表格的数据类型.
	   public  void  setcolType(Class colType){
		   this.colType = colType ;
	   } 

	   public  void  setdynamicComBoData(boolean dynamicComBoData){
		     
		   this.dynamicComBoData = dynamicComBoData;
		   
	   } 
	   
	   public  boolean  getdynamicComBoData(){
	       return  dynamicComBoData;
	   }
		   
	   public  Class getcolType(){
		   return  colType;
	   }
	   
	   public  void  setcolVisible(boolean b){
		   colVisible =  b;
	   }
	   
	   /**
	    * Stores a string flag rather than a Boolean. Readers compare it with "true", so any other
	    * stored value counts as not editable.
	    */
	   public  void  setisEditRowshm(int row, boolean isEditbal){
          if (isEditbal) 
	        isEditRowshm.put(new Integer(row), "true"); 
	      else
	        isEditRowshm.put(new Integer(row), "false"); 
	   }
		   
	   public  HashMap getisEditRowshm(){
		   return  isEditRowshm;
	   }

	   public   boolean getcolVisible(){    
	       return   colVisible;
	   }
	   
	   public  void  setneedInput(boolean b){
		   needInput = b;
	   }
	   
	   public  void  setSclass(String sclass){
		   this.sclass = sclass;
	   }
	   
	   public  boolean getneedInput(){ 
	       return   needInput;
	   }
	  
	   public  void  setcolEditable(boolean b){
		   colEditable =  b;
	   }
	   
	   public  boolean getcolEditable(){
		   return   colEditable;
	   }
	
	   
	   public  String  getScalss(){
		   return   sclass;
	   }
	   
	   public  void setTaxObject(TAXObject taxObject) {
	       this.taxObject =  taxObject;
	   }
	   
	   public  TAXObject  getTaxObject() {
	       return  taxObject;
	   }
	   
	   public HashMap getTextDatahm(){
	    	return  textDatahm;
	    } 
	   
	   public boolean getOutCallSign(){
           return outCallSign;     
	   }
	   
	   public   void   setOutCallSign(boolean sign){
           outCallSign = sign;     
	   }
	   
	  
	   /**
	    * Columns whose calculation formulas refer to this column. setCalcFormular on a dependent
	    * column appends that column here.
	    */
	   ArrayList  alRelaFld = new ArrayList();
	   public  ArrayList  getRelaFieldList(){
	        return alRelaFld;
	   } 
	   
	   public  void  setRelaFieldList(ArrayList listFld){
	        alRelaFld  =  listFld;
	   } 
	   
	   CalcFormular calcFormular;
	   CalcField calcField;	   
	   public CalcFormular getCalcFormular(){
		   return calcFormular;
	   }
	   /**
	    * Splits the formula on + - * / ( and ). Each token that names a column in the table's ID
	    * map gets the formula's own column added to its related list. For example, formula "a+b*2"
	    * set on column "c" yields the tokens a, b and 2. Columns a and b each gain c. The token
	    * "2" matches no column and is ignored.
	    */
	   public void setCalcFormular(String columnName, String sCalc,
			   int iScale, TAXTable table){
		   calcFormular = new CalcFormular(columnName, sCalc, iScale);
           String sDelim = "+-*/()"; 
           StringTokenizer st = new StringTokenizer(sCalc, sDelim);
           while (st.hasMoreTokens()) {
             String sName = st.nextToken();             
             //表体体项栏位
             CssTableColumn o = (CssTableColumn)
                table.getTable().getcolByIDnamehm().get(sName);
             // Skips a token that names the formula's own column, so a column never lists itself
             // as related. Tokens that match no column are also skipped.
             if (o != (CssTableColumn)
                      table.getTable().getcolByIDnamehm().get(columnName) && o != null){
                   //所用字段是其他字段
                  
                  o.getRelaFieldList().add((CssTableColumn)
                     table.getTable().getcolByIDnamehm().get(columnName));
               }
           }		 
}
}
