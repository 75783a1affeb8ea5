package com.ixlaria.tax.components.utils;

import java.util.EventListener;

//单实例应用程序的监听器，
//接收后启动的相同程序传来的数据
public interface MonitorListener extends java.util.EventListener {
  /**
   * 当后启动的相同程序传来数据时，
   * 切换至相应的菜单
   @param data 用户标识及菜单标识（以&分隔）
   */
  public void getData(String data);
}
