/*
 * Panel holding a map from control id to TAXObject. getTAXObject returns null for an unknown id,
 * and setHashMap makes panels share one map instance.
 */
package com.ixlaria.tax.components;

import java.util.HashMap;

import javax.swing.JPanel;

/**
 * 界面面板，保存id到控件（TAXObject）的对照表
 */
public class TAXBorderedPanel extends JPanel {
  HashMap hashMap = new HashMap();

  public HashMap getHashMap() {
    return hashMap;
  }

  /**
   * 子View使用主View的对照表，保存引用而不复制
   */
  void setHashMap(HashMap map) {
    hashMap = map;
  }

  public TAXObject getTAXObject(String sId) {
    return (TAXObject) hashMap.get(sId);
  }
}
