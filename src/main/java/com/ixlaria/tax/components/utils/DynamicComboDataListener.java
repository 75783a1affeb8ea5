package com.ixlaria.tax.components.utils;

import com.ixlaria.tax.components.TAXComboBox;

//在组合框中动态添加数据的监听器，如果操作过程中，选定数据不在原来数据中，
//就动态添加到数据列表框中
public interface DynamicComboDataListener {
  /**
   * 当组合框选定的数据不在原来数据中时（即键盘输入模式下），就动态地加入组合框的列表中
   @param index（总是-1，直接添加）
   @param sValue 选定的value值
   @param combo 被监听的组合框
   @return 是否添加成功（通常总是返回true）
   */
  public boolean addDynamicComboData(int index, String sValue,TAXComboBox combo);
}
