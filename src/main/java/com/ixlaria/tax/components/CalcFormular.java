/*
 * Evaluates a text formula over named fields. calc puts each name's current value into the formula
 * string, evaluates the result with CalculatorString.caculator, and writes the number back to the
 * target field, either a TAXObject in a map or a cell of a TAXTable row. iScale chooses between
 * keeping the raw double and rounding half up to a fixed number of decimals; in the table case it
 * also decides the stored number type.
 */
package com.ixlaria.tax.components;

import com.ixlaria.tax.components.utils.CalculatorString;

import java.math.BigDecimal;
import java.util.HashMap;

public class CalcFormular {
  String        sFieldName ;        // 字段名
  String        sFormular ;         // 组成当前字段公式
  int        iScale = -1;            // 小数点位数，-1为默认，0为整数，1为1位小数

  /**
   * constructor
   * @param sName 字段名
   * @param sCalc 公式
   */
   public CalcFormular(String sName,String sCalc) {
     sFieldName         = sName ;
     sFormular         = sCalc ;
   }

   public CalcFormular(String sName,String sCalc,int iScal) {
     sFieldName         = sName ;
     sFormular         = sCalc ;
     iScale             = iScal ;
   }


   public String getFormular() {
    return sFormular;
  }

  public void setFormular(String sCalc) {
    sFormular = sCalc;
  }

  public void setScale(int iDecDig) {
    iScale = iDecDig;
  }

 /**
  * 按公式计算字段值
  */
  public void calc(HashMap map) {
     // Characters outside sDelim are collected into a name until the next delimiter. The trailing
     // "|" flushes the last name and is not copied, so a "|" inside the formula is dropped as
     // well. Example: "a+b*2" with a=1 and b=3 becomes "1+3*2".
     String sDelim = "+-*/()|";        // Formular中的分隔符
     String tmp = "";
     StringBuffer sb = new StringBuffer();

     String exp = sFormular +"|";      // 加"|"标识并强制满足
     for (int i = 0;i < exp.length() ; i++ ) {
        if (sDelim.indexOf(exp.substring(i,i + 1))<0) {
           tmp = tmp + exp.substring(i,i + 1);
        } else {
           TAXObject o = (TAXObject)map.get(tmp);
           // A name missing from the map is copied as is, which is how numeric literals pass
           // through; a field with a null or empty value becomes 0.
           if (o != null) {
              if ( (o.getValue() == null) || (o.getValue().equals(""))) {
                 sb.append("0");
              } else {
                 sb.append(o.getValue());
              }
           } else {
            sb.append(tmp);
           }
           if (!exp.substring(i,i + 1).equals("|") ) sb.append(exp.substring(i,i + 1));
           tmp = "";
        }
     }

     double d = CalculatorString.caculator(sb.toString());
     // The target field must be in the map, since its TAXObject is used without a null check.
     TAXObject o = (TAXObject)map.get(sFieldName);
     // Example: d=22.055 with iScale 2 is stored as the BigDecimal 22.06, while with iScale -1 the
     // text "22.055" is stored instead.
     if (iScale == -1) {
        o.setValue(String.valueOf(d));
     } else {
        // Rounds from the double's string form, as the row variant does.
        o.setValue(new BigDecimal(""+d).setScale(iScale,BigDecimal.ROUND_HALF_UP));
     }
  }

  public void calc(TAXTable taxTable,int iRow) {
     HashMap hmRowData = taxTable.getRowData(iRow);
     String sDelim = "+-*/()|";        // Formular中的分隔符
     String numbers = "0123456789.";
     String tmp = "";
     StringBuffer sb = new StringBuffer();

     String exp = sFormular +"|";      // 加"|"标识并强制满足
     for (int i = 0;i < exp.length() ; i++ ) {
        if (sDelim.indexOf(exp.substring(i,i + 1))>=0) {
          // flag is true when the token holds only digits and dots, which includes an empty token
          // such as the one before "(".
          boolean flag = true;
          for (int k=0;k<tmp.length();k++)
          {
            if (numbers.indexOf(tmp.substring(k,k+1)) <0)
              flag = false;
          }
           // A column present in the row supplies its text, and empty text becomes 0; an unknown
           // token is kept only if flag marks it numeric, so any other unknown name turns into 0.
           if (hmRowData.get(tmp) != null) {
              if (!hmRowData.get(tmp).toString().equals("")) {
                 sb.append(hmRowData.get(tmp).toString());
              } else {
                 sb.append("0");
              }
           } else {
              if(flag)
                sb.append(tmp);
              else
                sb.append("0");
           }
           if (!exp.substring(i,i + 1).equals("|") ) sb.append(exp.substring(i,i + 1));
           tmp = "";
        } else {
           tmp = tmp + exp.substring(i,i + 1);
        }
     }

     double d = CalculatorString.caculator(sb.toString());
     String sClass = taxTable.getColumn(sFieldName).getScalss();
     Object oValue = null;
     // Scale 0 stores an Integer or Long according to the column class, truncating toward zero so
     // 3.9 becomes 3. Scale -1 stores the raw Double. Other scales round half up, for example
     // 2.345 at scale 2 becomes 2.35, then convert back to Double.
     if (iScale == 0)  {  // 整数
          if ("Int".equals(sClass)) {
          oValue = new Integer( (int) d);
        } else if ("Long".equals(sClass)) {
          oValue = new Long( (long) d);
        }
     } else if (iScale == -1) {
          oValue = new Double(d);
     } else {
          oValue = new Double(new BigDecimal(""+d).setScale(iScale, BigDecimal.ROUND_HALF_UP).toString());
     }
     taxTable.setValueAt(oValue,iRow,sFieldName);
  }
 /**
  * test main
  */
  public static void main(String[] args) {
     // Prints the raw double for 441.10*0.05 and then 22.055 rounded half up to 22.06.
     String s = "441.10*0.05";
     double d;
     d = CalculatorString.caculator(s);
     System.out.println(d);
     System.out.println(new BigDecimal("22.055").setScale(2,BigDecimal.ROUND_HALF_UP));
  }


}
