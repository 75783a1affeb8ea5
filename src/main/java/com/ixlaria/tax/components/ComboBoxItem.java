package com.ixlaria.tax.components;

/**
 * <p>Title: ComboBoxItem</p>
 * <p>Description: 本类主要用于Model层，是TAXComboBox的内部子类。TAXComboBox本质上相同于一个上层操作，
 *              其内部依托的还是JComoboBox.为了保证从接口上的统一，ComboBoxItem类提供与JComoboBox加入元
 *              素接口一样的加入接口，使依托于JComoboBox编写的Model层代码同样依托于TAXComoboBox</p>
 */
public class ComboBoxItem {
  /**
   * 元素数组
   */
  Object [] oItem;
  //对象编码
  Object oCode;
  //对象名称
  Object oName;
  /**
   * ToString()方法
   * @return String 返回对象名称
   */
  public String toString() {
    // JComboBox's default renderer shows toString, so the item displays oName. A null name returns
    // null.
    return (oName==null)?null:oName.toString();
  }

  public ComboBoxItem() {
  }

  public static void main(String[] args) {

  }
}
