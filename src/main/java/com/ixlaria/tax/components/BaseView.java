/*
 * Abstract Swing panel base for views arranged in a tree. A parent adds each sub-view in one of
 * two ways: it embeds the panel the sub-view builds with createPanel and shares its own hashMap
 * and controller, or it adds the sub-view itself, which then lays itself out and is kept in
 * alSubView. The hashMap of id to TAXObject entries is what getViewValue reads. setViewCheck
 * stores the id list that the no-argument isViewChange and setViewToInit work on, so it should be
 * called before them. getParentWin finds the enclosing window and caches it.
 */
package com.ixlaria.tax.components;

import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public abstract class BaseView extends TAXBorderedPanel {
  // 控制器
  protected BaseController controller;
  // 父View
  protected BaseView viewParent = null;
  // 子View是否由主View控制
  protected boolean bParentControl = true;
  private Window winParent;
  /**
   * Holds only sub-views added with bParentCtrl false; parent-controlled ones are never recorded
   * here, so getSubView returns just the self-controlled children.
   */
  protected ArrayList alSubView = new ArrayList();
  public String sHelpId;
  // 语义代码
  private String sZndm;
  private String sClassname;
  private String sExtraParam;
  private String sMenuTitle;
  // 功能代码
  private String sGndm;
  // 需要检查变化的字段
  ArrayList alObjectIDByStatus;

  /**
   * 子View自控时布局面板，由子类实现
   */
  public void layoutPanel() {
  }

  /**
   * Builds the panel that addSubView embeds for a parent-controlled sub-view; it runs after the
   * sub-view has been given the parent's hashMap and controller.
   */
  public abstract JPanel createPanel();
  /**
   * 添加子View
   * @param subView 子View
   * @param conParent 子View的容器
   * @param sConstaints Panel添加到主容器中加Constaints
   * @param bParentCtrl 子View是否由主View控制
   **/
  public void addSubView(BaseView subView, Container conParent,
                         String sConstaints, boolean bParentCtrl) {
    subView.setParentControl(bParentCtrl);
    subView.setParentView(this);

    java.awt.Container conReal = null;

    // A JFrame or JDialog is unwrapped to its content pane, so components are added there rather
    // than to the top-level window itself.
    if (conParent instanceof JFrame)
      conReal = ( (JFrame) conParent).getContentPane();
    else if (conParent instanceof JDialog)
      conReal = ( (JDialog) conParent).getContentPane();
    else
      conReal = conParent;
    // The map and controller are set before createPanel runs, so the new panel is built against
    // the parent's shared state; only that panel is added to the container, and the sub-view is
    // not kept in alSubView.
    if (bParentCtrl) { //子View由主控
      subView.setHashMap(hashMap); // -> 主的HashMap
      subView.setController(controller);

      // A scroll pane takes its content through the viewport, and sConstaints is ignored in that
      // case.
      if (conReal instanceof javax.swing.JScrollPane)
        ( (javax.swing.JScrollPane) conReal).getViewport().add(subView.createPanel());
      else
        conReal.add(subView.createPanel(), sConstaints);
    }
    else { //子View自控
      if (conReal instanceof javax.swing.JScrollPane)
        ( (javax.swing.JScrollPane) conReal).getViewport().add(subView);
      else
        conReal.add(subView, sConstaints);
      // layoutPanel runs only after the sub-view is already in its container; the sub-view is then
      // recorded so getSubView can return it.
      subView.layoutPanel();
      alSubView.add(subView);
    }
  }

  public void setParentControl(boolean bParentCtrl) {
    this.bParentControl = bParentCtrl;
  }

  public boolean isParentControl() {
    return bParentControl;
  }

  public void setParentView(BaseView parent) {
    this.viewParent = parent;
  }

  public BaseView getParentView() {
    return viewParent;
  }

  public ArrayList getSubView() {
    return alSubView;
  }

  /**
   * 返回View所属父容器Window
   * @return Window：父容器
   **/
  public Window getParentWin() {
    // The window is found lazily by walking getParent up to the first Window, then cached. While
    // the view is not yet inside a window the result is null and nothing is cached, so a later
    // call searches again. setParentWin replaces the cached value.
    if (winParent == null) {
      Container con = this.getParent();
      while (con != null) {
        if (con instanceof Window)
          break;
        else
          con = con.getParent();
      }

      if (con != null)
        winParent = (Window) con;
    }
    return winParent;
  }

  public void setParentWin(Window winParent) {
    this.winParent = winParent;
  }

  /**
   * 返回View的帮助ID
   * @return String：帮助ID
   **/
  public String getHelpId() {
    return sHelpId;
  }

  public void setController(BaseController control) {
    this.controller = control;
  }

  public BaseController getController() {
    return controller;
  }

  /**
   * Description: Get values from View
   * @return HashMap
   */
  public HashMap getViewValue() {
    // Builds a fresh map from each id in hashMap to the current getValue of its TAXObject; keys
    // must be Strings and every value a TAXObject, or the casts fail.
    HashMap mapViewValue = new HashMap();

    Iterator iterator = hashMap.keySet().iterator();
    while (iterator.hasNext()) {
      String sId = (String) iterator.next();
      TAXObject object = (TAXObject) hashMap.get(sId);
      mapViewValue.put(sId, object.getValue());
    }
    return mapViewValue;
  }

  public void setClassTitle(String sClass, String sTitle) {
    sClassname = sClass;
    sMenuTitle = sTitle;
  }

  /**
   * 返回View主类的名称
   * @return String：View主类的名称
   **/
  public String getClassname() {
    return sClassname;
  }

  public String getMenuTitle() {
    return sMenuTitle;
  }

  /**
   * 传递该View特殊业务逻辑处理的参数
   * @param sParam ：提供特殊业务逻辑处理的参数
   **/
  public void setExtraParam(String sParam) {
    this.sExtraParam = sParam;
  }

  public String getExtraParam() {
    return this.sExtraParam;
  }

  /**
   * 设置View中的数据所有的语义代码
   * @param sZndm：View中的数据所有的语义代码
   */
  public void setZndm(String sZndm) {
    this.sZndm = sZndm;
  }

  /**
   * 返回View中的数据所有的语义代码
   * @return String：View中的数据所有的语义代码
   **/
  public String getZndm() {
    return sZndm;
  }

  /**
   * 设置View中的数据所有的功能代码
   * @param sGndm：View中的数据所有的功能代码
   */
  public void setGndm(String sGndm) {
    this.sGndm = sGndm;
  }

  /**
   * 返回View中的数据所有的功能代码
   * @return String：View中的数据所有的功能代码
   */
  public String getGndm() {
    return sGndm;
  }

  /**
   * 设置需要检查的字段
   * @param alObjectId 字段ID列表
   **/
  public void setViewCheck(ArrayList alObjectId) {
    alObjectIDByStatus = alObjectId;
  }

  /**
   * 检查是否有字段发生了变化
   * @return boolean
   **/
  public boolean isViewChange() {
    return isViewChange(alObjectIDByStatus);
  }

  /**
   * 检查是否有字段发生了变化
   * @return boolean
   */
  public boolean isViewChange(ArrayList alObjectId) {
    // A null list counts as empty and yields false. Otherwise ids are checked in list order, and
    // the first changed object ends the loop after its id is printed. Entries become keys through
    // toString, so non-String ids work if their text matches.
    int iLen = (alObjectId == null ? 0 : alObjectId.size());

    for (int i = 0; i < iLen; i++) {
      String keyName = alObjectId.get(i).toString();
      TAXObject taxobject = this.getTAXObject(keyName);
      if (taxobject.isChange()) {
        System.out.println(keyName + "的值改变了");
        return true;
      }
    }
    return false;
  }

  /**
   * 将需要检查的字段数据初始化
   **/
  public void setViewToInit() {
    setViewToInit(alObjectIDByStatus);
  }

  /**
   * 文本框数据初始化
   */
  public void setViewToInit(ArrayList alObjectId) {
    // A null list does nothing; each id is resolved the same way as in isViewChange, through
    // toString and getTAXObject, before setViewDataToInit is called on it.
    int iLen = (alObjectId == null ? 0 : alObjectId.size());

    for (int i = 0; i < iLen; i++) {
      String keyName = alObjectId.get(i).toString();
      TAXObject taxobject = this.getTAXObject(keyName);
      taxobject.setViewDataToInit();
    }
  }
}
