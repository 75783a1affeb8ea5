package com.ixlaria.tax.components;

import com.ixlaria.tax.components.utils.StandardParameter;
import com.ixlaria.tax.components.utils.XMLManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.util.Iterator;

import javax.swing.JFrame;

/**
 * 主窗口：打开的功能界面以页签显示在tabpanMgr中
 */
public class AppFrame extends JFrame {
  public TabPaneManager tabpanMgr = new TabPaneManager();

  public AppFrame() {
    setTitle(StandardParameter.sTitle);
    StandardParameter.setLogoImage(this);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(tabpanMgr, BorderLayout.CENTER);
  }

  /**
   * 打开功能：已打开的选中其页签；BaseView加为页签，窗口直接显示
   * @param sClassname 功能的类名
   * @param sLabel 功能的名称
   */
  public void openFunction(String sClassname, String sLabel) {
    for (int i = 0; i < tabpanMgr.getTabCount(); i++) {
      Component comp = tabpanMgr.getComponentAt(i);
      if (comp instanceof BaseView && sClassname.equals(((BaseView) comp).getClassname())) {
        tabpanMgr.setSelectedIndex(i);
        return;
      }
    }
    Object oFunc;
    try {
      oFunc = Class.forName(sClassname).getDeclaredConstructor().newInstance();
    } catch (Exception e) {
      OptionDialog.showMessage(this, "功能" + sLabel + "(" + sClassname + ")不能打开：" + e, "提示");
      return;
    }
    if (oFunc instanceof BaseView) {
      BaseView view = (BaseView) oFunc;
      view.setClassTitle(sClassname, sLabel);
      view.setGndm((String) XMLManager.mapGndm.get(sClassname));
      view.setZndm((String) XMLManager.mapZndm.get(sClassname));
      tabpanMgr.addView(view, sLabel);
      view.layoutPanel();
    } else if (oFunc instanceof Window) {
      ((Window) oFunc).setVisible(true);
    }
  }

  /**
   * 打开功能代码为sMenuId的功能
   */
  public void selectMenu(String sMenuId) {
    Iterator it = XMLManager.getLeafs().values().iterator();
    while (it.hasNext()) {
      // 值为"名称,类名"
      String sLeaf = (String) it.next();
      int iComma = sLeaf.lastIndexOf(",");
      String sClassname = sLeaf.substring(iComma + 1);
      if (sMenuId != null && sMenuId.equals(XMLManager.mapGndm.get(sClassname))) {
        openFunction(sClassname, sLeaf.substring(0, iComma));
        return;
      }
    }
  }
}
