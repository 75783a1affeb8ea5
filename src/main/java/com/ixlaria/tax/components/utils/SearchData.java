/*
 * Describes one search condition and builds its display title from the joining logic, the column
 * name, the operator stored in the map under the column id plus "_OPERATOR", and the value stored
 * under the column id.
 */
package com.ixlaria.tax.components.utils;

import java.util.Calendar;
import java.util.HashMap;

class SearchData {

  protected String columnID;

  protected String expLogic;

  protected String expression;
  
  protected String title;
  
  protected String columnName;
  
  protected HashMap map;

  public SearchData(String columnID, String columnName, String logic, HashMap expMap) {
    this.columnID = columnID;
    this.expLogic = logic;
    // expMap must hold a value for columnID; a Calendar is formatted through TAXUtil, anything
    // else through toString.
    Object o=expMap.get(this.columnID);
    if (o instanceof Calendar){
      this.expression = TAXUtil.calendarToString((Calendar)o,null);
    }else{
      this.expression = o.toString();
    }
    this.columnName = columnName;
    this.map = expMap;    
    // For example logic "&&", column name Amount, operator ">" and value 100 give the title "并且
    // Amount > 100".
    if(logic.equals("||")){
      title = "或者 ";
    }
    if(logic.equals("&&")){
      title = "并且 ";      
    }
    if(logic.equals("")){
      title = "";
    }
    
    title += columnName;
    title +=" ";
    title += (String)map.get(this.columnID+"_OPERATOR");
    title +=" ";
    title += expression;
  }

  public String getTitle(){
    return title;
  }
  
  public String getColumnID() {
    return this.columnID;
  }

  public String getExpLogic() {
    return this.expLogic;
  }
  
  public String getExpression(){
    return this.expression;
  }
  
  public void setExpression(String expression){
    this.expression = expression;
  }
  
  public void setColumnID(String columnId) {
    this.columnID = columnId;
  }  
  
  /**
   * The title is rebuilt here from the current columnID and expression, so calling setExpression
   * or setColumnID and then this method refreshes it; those setters alone leave the title
   * unchanged.
   */
  public void setExpLogic(String logic){
    if(logic.equals("||")){
      title = "或者 ";
    }
    if(logic.equals("&&")){
      title = "并且 ";      
    }
    if(logic.equals("")){
      title = "";
    }  
    title += this.columnName;
    title +=" ";
    title += (String)map.get(this.columnID+"_OPERATOR");
    title +=" ";
    title += expression;    
    expLogic =  logic;
  }    
}
