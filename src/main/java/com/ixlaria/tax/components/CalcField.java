/*
 * Expression-tree node for numeric fields. A leaf reads its number from a TAXObject, while an
 * inner node folds its children's values left to right with one operator, using BigDecimal.
 * calcValue evaluates the whole tree recursively and stores each node's result in value, so
 * getValue afterwards returns the last computed figure. clear detaches all descendants, which
 * makes the node a leaf again.
 */
package com.ixlaria.tax.components;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

public class CalcField
{

  private String        sFieldName;           // 字段名
  private String        sOperator;            // 运算符号
  private int           iScale = -1;            // 小数点位数，-1为默认，0为整数，1为1位小数
  private BigDecimal    value;                // 当前字段的值
  private ArrayList     ayylsCalcField = new ArrayList();  // 组成当前字段的所有字段

  private TAXObject     taxObject = null;     // 最终字段取值的对象

  /**
   * constructor
   */
  public CalcField()
  {

  }

  /**
   * constructor
   * @param sName 字段名
   * @param sOpr 运算符号
   */
  public CalcField(String sName, String sOpr)
  {
    sFieldName         = sName ;
    sOperator          = sOpr ;
  }

  public CalcField(String sName, String sOpr, int iScal)
  {
    sFieldName         = sName ;
    sOperator          = sOpr ;
    iScale             = iScal ;
  }


  public String getFieldName()
  {
    return sFieldName;
  }

  public void setFieldName(String sName)
  {
    sFieldName = sName;
  }

  public void setOperator(String sOpr)
  {
    sOperator = sOpr;
  }

  public void setScale(int iDecDig)
  {
    iScale = iDecDig;
  }

  public void setTaxObject(TAXObject taxObj)
  {
    taxObject = taxObj;
  }

  /**
   * A null or empty TAXObject value counts as zero; any other text must parse as a BigDecimal, or
   * the constructor throws NumberFormatException. Without a TAXObject the stored value is returned
   * unchanged, so setValue can feed a leaf.
   */
  private BigDecimal getFromTaxObj()
  {
    if (taxObject != null)
    {
      Object oObjValue = taxObject.getValue();
      String sText = oObjValue == null?"0":oObjValue.toString();
      if (sText.length() == 0)
        sText = "0";
      value = new BigDecimal(sText);
    }
    return value;
  }

  public BigDecimal getValue()
  {
    return value;
  }

  public void setValue(BigDecimal bdValue)
  {
    value = bdValue;
  }

  public void addCalcField(CalcField calcfld)
  {
    ayylsCalcField.add(calcfld);
  }

  public void clear()
  {
    // Each child is cleared depth-first and then removed through the iterator, which avoids
    // ConcurrentModificationException; afterwards this node has no children and calcValue reads
    // its TAXObject.
    Iterator itor = ayylsCalcField.iterator();
    while(itor.hasNext())
    {
      CalcField cal = (CalcField)itor.next();
      cal.clear();
      itor.remove();
    }
  }

  public BigDecimal calcValue()
  {
    if(ayylsCalcField.size() == 0)
    {
      value = getFromTaxObj();
    }
    else
    {
      // Any operator other than + - * / % leaves the first child's value as the result, though
      // every child is still evaluated. With one child, its value passes through unchanged.
      // Example with "-" and children 10, 3, 2: (10-3)-2 = 5.
      boolean bCalcurate = ("+".equals(sOperator) || "-".equals(sOperator) || "*".equals(sOperator) || "/".equals(sOperator) || "%".equals(sOperator));
      Iterator itor = ayylsCalcField.iterator();

      if(itor.hasNext()) {
      CalcField cal0 = (CalcField)itor.next();
      value = cal0.calcValue();

      if(itor.hasNext())
      {
        CalcField cal1 = (CalcField)itor.next();
        BigDecimal bd1 = cal1.calcValue();
        if(bCalcurate)
          value = calcTwo(value, bd1, sOperator);

        while(itor.hasNext())
        {
          cal1 = (CalcField)itor.next();
          bd1 = cal1.calcValue();
          if(bCalcurate)
            value = calcTwo(value, bd1, sOperator);
        }
      }
      }
    }
    return value;
  }

  /**
   * Null operands count as zero. Division and remainder return null when the divisor lies within
   * 1e-8 of zero, and a later calcTwo step treats that null as zero.
   */
  private BigDecimal calcTwo(BigDecimal v1, BigDecimal v2, String sOpr)
  {
    BigDecimal bdResult = new BigDecimal("0");
    if(v1 == null)
      v1 = new BigDecimal(0.0D);
    if(v2 == null)
      v2 = new BigDecimal(0.0D);
    if("+".equals(sOpr))
      bdResult = v1.add(v2);
    else if("-".equals(sOpr))
      bdResult = v1.subtract(v2);
    else if("*".equals(sOpr))
      bdResult = v1.multiply(v2);
    else if("/".equals(sOpr) || "%".equals(sOpr))
    {
      double d0 = v2.doubleValue();
      if(d0 > -1.0000000000000001E-008D && d0 < 1.0000000000000001E-008D)
        return null;
      if("/".equals(sOpr))
      {
        int iTemp = iScale;
        if(iTemp == -1)
          iTemp = 2;
        // Rounding mode 4 is BigDecimal.ROUND_HALF_UP; with the default scale of 2, 10 / 3 gives
        // 3.33 and 2 / 3 gives 0.67. This early return skips the setScale below.
        return v1.divide(v2, iTemp, 4);
      }
      // The remainder keeps the decimals, so 7.9 % 2.5 gives 0.4.
      bdResult = v1.remainder(v2);
    }
    // Only +, -, * and % results are rescaled here; for example, scale 1 turns 1.25 + 1 = 2.25
    // into 2.3.
    if(iScale != -1)
      bdResult = bdResult.setScale(iScale, 4);
    return bdResult;
  }

  public static void main(String[] args)
  {
    // Shows half-up rounding at scale 2: 1122.105 prints as 1122.11.
    BigDecimal bdResult = new BigDecimal("1122.105");

    bdResult = bdResult.setScale(2, 4);
    System.out.println(bdResult);
  }
}
