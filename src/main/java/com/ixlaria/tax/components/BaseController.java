/*
 * Base presenter for a Swing form: each typed callBack entry receives a component event and the
 * component's id, switches the parent window to a wait cursor, calls an overridable process* hook
 * and then restores the cursor. A TaxOperationException from a hook becomes a log entry, and
 * optionally a dialog, built from a message looked up by code under ctp.cfg.guiexception; other
 * exceptions are only logged. Action events from buttons with the ids exit, submit, print, help or
 * reset go to fixed overridable handlers instead of processAWT. Helpers fill combo boxes and
 * tables from cached code rowsets, push key-value maps into the view's components and check
 * required input. The view must be set, by the one-argument constructor or setView, before any
 * callback, because nearly every path reads baseView.
 */
package com.ixlaria.tax.components;

import com.ixlaria.tax.components.utils.StandardParameter;
import com.ixlaria.tax.components.utils.TAXUtil;
import com.ixlaria.tax.exception.TaxOperationException;
import com.ctp.core.config.ApplicationContext;
import com.ctp.core.log.LogWritter;
import com.ctp.gui.BusinessHelper;
import com.ctp.gui.SysHelperUtility;

import java.awt.AWTEvent;
import java.awt.Cursor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;

import sun.jdbc.rowset.CachedRowSet;

/**
 * Controller的基类 Controller和View是相互关联对应的关系 Controller中的变量也应当是在对应
 * View范围内应当可以访问到的变量。 其实称为Presenter比较合适, 主要是基于mvp（mvc）。 这个类里主要是对事件的处理。
 * 所有控制都是Controller层。 界面初始化：包括界面数据初始化（主要是初始到对应的组件上）和部分组件的状态设置。
 */
public class BaseController implements TAXCallBack {
    // 事件类型
    @SuppressWarnings("unused")
    protected final int MOUSECLICKED = MouseEvent.MOUSE_CLICKED;
    @SuppressWarnings("unused")
    protected final int MOUSERELEASED = MouseEvent.MOUSE_RELEASED;
    @SuppressWarnings("unused")
    protected final int MOUSEPRESSED = MouseEvent.MOUSE_PRESSED;
    @SuppressWarnings("unused")
    protected final int KEYTYPED = KeyEvent.KEY_TYPED;
    @SuppressWarnings("unused")
    protected final int KEYRELEASED = KeyEvent.KEY_RELEASED;
    @SuppressWarnings("unused")
    protected final int KEYPRESSED = KeyEvent.KEY_PRESSED;
    @SuppressWarnings("unused")
    protected final int FOCUSLOST = FocusEvent.FOCUS_LOST;
    @SuppressWarnings("unused")
    protected final int FOCUSGAINED = FocusEvent.FOCUS_GAINED;
    /**
     * These fields copy AWT event ids so subclasses can compare them with evtAWT.getID(); within
     * this class only ACTIONPERFORMED is read, in callBack(AWTEvent, String).
     */
    @SuppressWarnings("unused")
    protected final int ACTIONPERFORMED = ActionEvent.ACTION_PERFORMED;

    /** 每个controller类都有一个与之对应的View类 */
    protected BaseView baseView;

    /**
     * 构造函数
     */
    public BaseController() {
    }

    /**
     * 构造函数
     * 
     * @param baseViewIn
     */
    public BaseController(BaseView baseViewIn) {
        // The view is linked both ways: this stores the view, and the view is given this
        // controller. A null view throws at the next line.
        baseView = baseViewIn;
        baseView.setController(this);
    }

    /**
     * 得到基本的view
     * 
     * @return 基本的view
     */
    public BaseView getView() {
        return baseView;
    }

    /**
     * 设置基本的view
     * 
     * @param view
     *            基本的view
     */
    public void setView(BaseView view) {
        this.baseView = view;
    }

    /**
     * 得到Controller下baseView中保存的组件
     * 
     * @return HashMap 组件列表
     */
    public HashMap getHashMap() {
        // Returns the view's own hashMap field, not a copy, so changes made through it change the
        // view's component registry.
        return baseView.hashMap;
    }

    /**
     * @param sKey
     * @return
     */
    public TAXObject getTAXObject(String sKey) {
        // Reads the view's map directly and casts; an unknown key gives null.
        return (TAXObject) baseView.hashMap.get(sKey);
    }

    /**
     * 事件处理函数，是其他处理函数的入口，根据事件类型不同，分别调用不同的事件处理函数。
     * 界面上事件定义由AWTEvent确定,具体事件类型由事件类型来定
     * 
     * @param evtAWT
     *            事件
     * @param sTAXObjectID
     *            组件名称
     */
    public void callBack(AWTEvent evtAWT, String sTAXObjectID) {
        // The wait cursor is set before any dispatch, and the matching setCursor(false) at the end
        // is reached after either catch branch, so any Exception still restores the cursor.
        setCursor(true);
        try {
            TAXObject taxObject = baseView.getTAXObject(sTAXObjectID);
            int iEventId = evtAWT.getID();
            // Fixed routing applies only when the component is a TAXButton and the event is an
            // action event; a mouse or key event on the same button, or an action from any other
            // component, falls through to processAWT.
            if (taxObject instanceof TAXButton && iEventId == ACTIONPERFORMED) {
                // The ids are compared case-sensitively, so a button registered as "Exit" goes to
                // processAWT rather than exit().
                if ("exit".equals(sTAXObjectID)) {
                    exit();
                } else if ("submit".equals(sTAXObjectID)) {
                    // Submit timing is always logged, whereas the processAWT timings below are
                    // logged only when they take more than 10 ms.
                    long lBegin = System.currentTimeMillis();
                    submit();
                    long lEnd = System.currentTimeMillis();
                    LogWritter.sysDebug("当前组件" + sTAXObjectID + "提交操作用的时间毫秒:"
                            + (lEnd - lBegin));
                } else if ("print".equals(sTAXObjectID)) {
                    print();
                } else if ("help".equals(sTAXObjectID)) {
                    help();
                } else if ("reset".equals(sTAXObjectID)) {
                    reset();
                } else {
                    long lBegin = System.currentTimeMillis();
                    processAWT(evtAWT, sTAXObjectID);
                    long lEnd = System.currentTimeMillis();
                    // With lBegin 1000 and lEnd 1015 the elapsed 15 ms exceeds 10 and is logged;
                    // 1008 would not be.
                    if ((lEnd - lBegin) > 10) {
                        LogWritter.sysDebug("当前组件" + sTAXObjectID + "的" + iEventId
                                + "操作用的时间毫秒:" + (lEnd - lBegin));
                    }
                }
            } else {
                // Every non-button component and every non-action button event reaches processAWT,
                // which does nothing unless a subclass overrides it.
                long lBegin = System.currentTimeMillis();
                processAWT(evtAWT, sTAXObjectID);
                long lEnd = System.currentTimeMillis();
                if ((lEnd - lBegin) > 10) {
                    LogWritter.sysDebug("当前组件" + sTAXObjectID + "的" + iEventId
                            + "操作用的时间毫秒:" + (lEnd - lBegin));
                }
            }
        } catch (TaxOperationException e) {
            // The exception's id is used as a message code in the configuration, its message as
            // the extra tip, its flag as whether to show a dialog, and its replace array to fill
            // placeholders.
            String sId = e.getId();
            String sTip = e.getMessage();
            handleWriteException(sId, sTip, e.getExceptionFlag(), e
                    .getReplaceArray());
        } catch (Exception ex) {
            // Exceptions other than TaxOperationException are logged by toString() only, with no
            // stack trace and no dialog.
            LogWritter.sysError(ex.toString());
        }
        // Reached after both catch branches because neither rethrows.
        setCursor(false);
    }

    // -- 增加AWT处理函数 ------------------------------------------------

    /**
     * 处理Swing事件,只需要重载需要的AWT事件即可.如果没有重载AWT方法,就是没有交互动作
     * 
     * @param evtAWT
     *            事件
     * @param sTAXObjectID
     *            组件名称
     * @throws TaxOperationException
     */
    public void processAWT(AWTEvent evtAWT, String sTAXObjectID)
            throws TaxOperationException {
    }

    // ---------------------------------------------------------------------

    protected boolean beforeExit() {
        // Default hook lets exit() and exitView() proceed; subclasses return false to keep the
        // window open.
        return true;
    }

    /**
     * 退出程序
     */
    public void exit() {
        // Two close paths: inside an AppFrame the tab manager handles the selected item without
        // consulting beforeExit(); in any other window beforeExit() decides whether it is
        // disposed.
        Window win = baseView.getParentWin();
        if (win instanceof AppFrame) {
            AppFrame appFrame = (AppFrame) win;
            appFrame.tabpanMgr.moveSelectItem();
        } else {
            // beforeExit() is evaluated first, so the hook runs even when there is no parent
            // window to dispose.
            if (beforeExit() && win != null) {
                win.dispose();
            }
        }
    }

    /**
     * 关闭当前View
     * 
     * @return
     */
    boolean exitView() {
        // Returns exactly the beforeExit() result; nothing is disposed here, so callers close the
        // view themselves when it returns true.
        if (beforeExit()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 信息提交 子类都要重载此方法
     */
    public void submit() throws TaxOperationException {
    }

    /**
     * 打印 子类都要重载此方法
     */
    public void print() {
    }

    /**
     * 帮助功能
     */
    public void help() {
        // 取最顶层View的用例名和附加参数
        BaseView viewParent = baseView.getParentView();
        String sViewClassname = null;
        String ExtraParam = null;
        // With a parent chain the loop climbs to the view whose parent is null and uses that top
        // view's class name and extra parameter; the break always ends the loop because viewParent
        // starts non-null.
        if (viewParent != null) {
            do {
                // For a chain A -> B -> C where C has no parent, the loop stops at C, so help is
                // shown for C rather than for this view.
                if (viewParent.getParentView() == null) {
                    sViewClassname = viewParent.getClassname();
                    ExtraParam = viewParent.getExtraParam();
                    break;
                }
                viewParent = viewParent.getParentView();
            } while (viewParent != null);
        } else {
            sViewClassname = baseView.getClassname();
            ExtraParam = baseView.getExtraParam();
        }
        // A null class name only logs an error; no help lookup is attempted.
        if (sViewClassname == null) {
            LogWritter.sysError("帮助系统查找当前用例对应的名字classname 为空 ");
        } else {
            String tmpName = "";
            LogWritter.sysDebug("当前帮助系统调用的对应用例，得到的名字为：sViewClassname ；ExtraParam = "
                    + sViewClassname + ";" + ExtraParam);
            try {
                // An extra parameter that is null, blank or the text "null" in any case is
                // dropped: class name A with ExtraParam " NULL " gives "A", and ExtraParam "B"
                // gives "A;B".
                if (ExtraParam == null || "".equals(ExtraParam.trim())
                        || "null".equalsIgnoreCase(ExtraParam.trim())) {
                    tmpName = sViewClassname;
                } else {
                    tmpName = sViewClassname + ";" + ExtraParam;
                }
                LogWritter.sysDebug("经过过滤处理传给帮助调用接口的String 为： " + tmpName);
                // Any Exception or other Throwable from the help call is logged with the string
                // that was passed, so a failing help system never escapes into the event handler.
                SysHelperUtility.showHelperInfo(tmpName);
                LogWritter.sysDebug("ExtraParam = " + ExtraParam);
                LogWritter.sysDebug("当前调用的帮助文档对应的用例名： " + tmpName);
            } catch (Exception ee) {
                LogWritter.sysError("传给帮助调用接口的String 为： " + tmpName);
                LogWritter.sysError(String.valueOf(ee.getMessage()), ee);
            } catch (Throwable te) {
                LogWritter.sysError("传给帮助调用接口的String 为： " + tmpName);
                LogWritter.sysError(String.valueOf(te.getMessage()), te);
            }
        }
    }

    /**
     * 重置功能 为每个用例页面提供默认的重置方式
     */
    public void reset() throws TaxOperationException {
    }

    // -- 增加Document处理函数 --------------------------------------------------
    /*
     * Document类型的事件处理
     */

    /**
     * @param documentevent
     *            文档编辑事件
     * @param sTAXObjectID
     *            组件名称
     */
    public void callBack(DocumentEvent documentevent, String sTAXObjectID) {
        // Same cursor and exception handling as the AWT callBack, without special routing: every
        // document change goes to processDocument.
        setCursor(true);
        try {
            processDocument(documentevent, sTAXObjectID);
        } catch (TaxOperationException e) {
            String sId = e.getId();
            String sTip = e.getMessage();
            handleWriteException(sId, sTip, e.getExceptionFlag(), e
                    .getReplaceArray());
        } catch (Exception ex) {
            LogWritter.sysError(ex.toString());
        }
        setCursor(false);
    }

    /**
     * 处理Document事件,只需要重载需要的Document事件即可
     * 
     * @param documentevent
     *            文档编辑事件
     * @param sTAXObjectID
     *            组件名称
     * @throws TaxOperationException
     */
    public void processDocument(DocumentEvent documentevent, String sTAXObjectID)
            throws TaxOperationException {
    }

    // ---------------------------------------------------------------------

    // -- 增加TableModel处理函数 ------------------------------------------------
    /*
     * TableModel类型的事件处理
     */

    /**
     * @param tablemodelevent
     *            表模型事件
     * @param sTAXObjectID
     *            组件名称
     * @param sParentId
     *            父组件名称
     */
    public void callBack(TableModelEvent tablemodelevent, String sTAXObjectID,
            String sParentId) {
        // Unlike the other callBack overloads, no cursor change is made and only
        // TaxOperationException is caught, so other exceptions propagate to the caller; sParentId
        // is not passed on.
        try {
            processTableModel(tablemodelevent, sTAXObjectID);
        } catch (TaxOperationException e) {
            String sId = e.getId();
            String sTip = e.getMessage();
            handleWriteException(sId, sTip, e.getExceptionFlag(), e
                    .getReplaceArray());
        }
    }

    /**
     * 处理表模型事件,只需要重载需要的表模型
     * 
     * @param tablemodelevent
     *            表模型事件
     * @param sTAXObjectID
     *            组件名称
     * @throws TaxOperationException
     */
    public void processTableModel(TableModelEvent tablemodelevent,
            String sTAXObjectID) throws TaxOperationException {
    }

    // ---------------------------------------------------------------------

    // -- 增加TreeSelection处理函数 ------------------------------------------------
    /*
     * TreeSelection类型的事件处理
     */

    /**
     * @param treeselectionevent
     *            树选择事件
     * @param sTAXObjectID
     *            组件名称
     */
    public void callBack(TreeSelectionEvent treeselectionevent,
            String sTAXObjectID) {
        // Tree selection changes go to processTreeSelection with the usual wait cursor and
        // exception handling.
        setCursor(true);
        try {
            processTreeSelection(treeselectionevent, sTAXObjectID);
        } catch (TaxOperationException e) {
            String sId = e.getId();
            String sTip = e.getMessage();
            handleWriteException(sId, sTip, e.getExceptionFlag(), e
                    .getReplaceArray());
        } catch (Exception ex) {
            LogWritter.sysError(ex.toString());
        }
        setCursor(false);
    }

    /**
     * 处理树选择事件,只需要重载此方法即可
     * 
     * @param treeselectionevent
     *            树选择事件
     * @param sTAXObjectID
     *            组件名称
     * @throws TaxOperationException
     */
    public void processTreeSelection(TreeSelectionEvent treeselectionevent,
            String sTAXObjectID) throws TaxOperationException {
    }

    // ---------------------------------------------------------------------

    // -- 增加TreeExpand处理函数 ------------------------------------------------
    /*
     * TreeExpand类型的事件处理
     */

    /**
     * @param treeexpansionevent
     *            树扩展事件
     * @param sTAXObjectID
     *            组件名称
     * @param sEventId
     *            事件ID
     */
    public void callBack(TreeExpansionEvent treeexpansionevent,
            String sTAXObjectID, String sEventId) {
        // sEventId is passed through unchanged so the override can tell which expansion event
        // occurred.
        setCursor(true);
        try {
            processTreeExpansion(treeexpansionevent, sTAXObjectID, sEventId);
        } catch (TaxOperationException e) {
            String sId = e.getId();
            String sTip = e.getMessage();
            handleWriteException(sId, sTip, e.getExceptionFlag(), e
                    .getReplaceArray());
        } catch (Exception ex) {
            LogWritter.sysError(ex.toString());
        }
        setCursor(false);
    }

    /**
     * 处理树扩展事件,只需要重载此方法即可
     * 
     * @param treeexpansionevent
     *            树扩展事件
     * @param sTAXObjectID
     *            组件名称
     * @param sEventId
     *            事件ID
     * @throws TaxOperationException
     */
    public void processTreeExpansion(TreeExpansionEvent treeexpansionevent,
            String sTAXObjectID, String sEventId) throws TaxOperationException {
    }

    // ---------------------------------------------------------------------

    // -- 增加ListSelection处理函数 --------------------------------------
    /*
     * ListSelection类型的事件处理
     */

    /**
     * @param listselectionevent
     *            列表选择事件
     * @param sTAXObjectID
     *            组件名称
     */
    public void callBack(ListSelectionEvent listselectionevent,
            String sTAXObjectID) {
        // List selection events go to processListSelection with the usual wait cursor and
        // exception handling.
        setCursor(true);
        try {
            processListSelection(listselectionevent, sTAXObjectID);
        } catch (TaxOperationException e) {
            String sId = e.getId();
            String sTip = e.getMessage();
            handleWriteException(sId, sTip, e.getExceptionFlag(), e
                    .getReplaceArray());
        } catch (Exception ex) {
            LogWritter.sysError(ex.toString());
        }
        setCursor(false);
    }

    /**
     * 处理列表选择事件,只需要重载此方法即可
     * 
     * @param listselectionevent
     *            列表选择事件
     * @param sTAXObjectID
     *            组件名称
     * @throws TaxOperationException
     */
    public void processListSelection(ListSelectionEvent listselectionevent,
            String sTAXObjectID) throws TaxOperationException {
    }

    /**
     * 改变事件
     * 
     * @param changeevent
     *            改变事件
     * @param sTAXObjectID
     *            组件名称
     * @param sParentId
     *            父组件名称
     */
    public void callBack(ChangeEvent changeevent, String sTAXObjectID,
            String sParentId) {
        // Unlike the table-model overload, the parent id is forwarded to processChangeEvent.
        setCursor(true);
        try {
            processChangeEvent(changeevent, sTAXObjectID, sParentId);
        } catch (TaxOperationException e) {
            String sId = e.getId();
            String sTip = e.getMessage();
            handleWriteException(sId, sTip, e.getExceptionFlag(), e
                    .getReplaceArray());
        } catch (Exception ex) {
            LogWritter.sysError(ex.toString());
        }
        setCursor(false);
    }

    /**
     * 处理改变事件,只需要重载此方法即可
     * 
     * @param changeevent
     *            改变事件
     * @param sTAXObjectID
     *            组件名称
     * @param sParentId
     *            父组件名称
     * @throws TaxOperationException
     */
    public void processChangeEvent(ChangeEvent changeevent,
            String sTAXObjectID, String sParentId) throws TaxOperationException {
    }

    /**
     * 处理条目事件
     * 
     * @param evtItem
     *            条目选择事件
     * @param sTAXObjectID
     *            组件名称
     */
    public void callBack(ItemEvent evtItem, String sTAXObjectID) {
        // Item events go to processItemEvent with the usual wait cursor and exception handling.
        setCursor(true);
        try {
            processItemEvent(evtItem, sTAXObjectID);
        } catch (TaxOperationException e) {
            String sId = e.getId();
            String sTip = e.getMessage();
            handleWriteException(sId, sTip, e.getExceptionFlag(), e
                    .getReplaceArray());
        } catch (Exception ex) {
            LogWritter.sysError(ex.toString());
        }
        setCursor(false);
    }

    /**
     * 处理条目选择事件,只需要重载此方法即可
     * 
     * @param evtItem
     *            条目选择事件
     * @param sTAXObjectID
     *            组件名称
     * @throws TaxOperationException
     */
    public void processItemEvent(ItemEvent evtItem, String sTAXObjectID)
            throws TaxOperationException {
    }

    // 别的类也可以调用Controller里的日志写功能
    @SuppressWarnings( { "JavaDoc", "UnusedDeclaration" })
    public void logDebug(String sMessage) {
        // Public logging wrappers so other classes holding a controller can write through
        // LogWritter.
        LogWritter.sysDebug(sMessage);
    }

    @SuppressWarnings( { "JavaDoc", "UnusedDeclaration" })
    public void logInfo(String sMessage) {
        LogWritter.sysInfo(sMessage);
    }

    public void logError(String sMessage) {
        LogWritter.sysError(sMessage);
    }

    /*
     * 从一个key-value对中更新本地的View 封装分解的时候,从xml-ini的effect里值传递到View里的设计
     * 
     * @param map 映射表，每个元素是一个键值
     */
    public void updateView(Map map) {
        // A null map is a no-op; an empty map leaves every component unchanged.
        if (map == null) {
            return;
        }
        Iterator iterator = map.keySet().iterator();
        // Keys and values are snapshotted into arrays from the same map and paired by index, so
        // the view's map must not change during this call.
        Object mapKeyObj[] = getHashMap().keySet().toArray();
        Object mapValObj[] = getHashMap().values().toArray();
        while (iterator.hasNext()) {
            String keyName = (String) iterator.next();
            // Each incoming key is matched against component ids ignoring case, and the first
            // match takes the value; keys with no matching component are skipped. If the map holds
            // both "Name" and "NAME", both hit the same component and the one iterated later wins.
            for (int i = 0; i < mapKeyObj.length; i++) {
                String viewIdName = mapKeyObj[i].toString();
                if (viewIdName.equalsIgnoreCase(keyName)) {
                    ((TAXObject) mapValObj[i]).setValue(map.get(keyName));
                    break;
                }
            }
        }
    }

    /**
     * Empty hook for subclasses to fill components and set their states.
     */
    public void initView() {
    }

    /**
     * 提交前的校验,根据不同的用例有不同的校验
     * 
     * @return 是否通过验证
     */
    public boolean validate() {
        // Default pre-submit check passes; subclasses override with case-specific rules.
        return true;
    }

    /**
     * 为不同组件加载数据
     * 
     * @param sTAXObjectID
     *            String
     * @param sTablename
     *            String
     * @param sColname
     *            String[]
     * @param sFilter
     *            String
     */
    public void freshCompData(String sTAXObjectID, String sTablename,
            String[] sColname, String sFilter) {
        // Looks the component up by id; an unknown id gives null, which matches none of the type
        // branches below, so nothing is loaded.
        TAXObject taxObject = baseView.getTAXObject(sTAXObjectID);
        freshCompData(taxObject, sTablename, sColname, sFilter);
    }

    /**
     * 为不同组件加载数据
     * 
     * @param taxObject
     *            TAXObject
     * @param sTablename
     *            String
     * @param sColname
     *            String[]
     * @param sFilter
     *            String
     */
    public void freshCompData(TAXObject taxObject, String sTablename,
            String[] sColname, String sFilter) {
        // Defaults bShowSingle to false, so two columns produce a multi-column combo box rather
        // than value/text pairs.
        freshCompData(taxObject, sTablename, sColname, sFilter, false);
    }

    /**
     * 为不同组件加载数据
     * 
     * @param taxObject
     *            TAXObject 要加载数据的组件
     * @param sTablename
     *            String 表名称
     * @param sColname
     *            String[] 字段名称的数组
     * @param sFilter
     *            String 过滤字段
     * @param bShowSingle
     *            boolean 是否仅显示单个字段
     */
    public void freshCompData(TAXObject taxObject, String sTablename,
            String[] sColname, String sFilter, boolean bShowSingle) {
        // The rowset is fetched before the component type is checked; for a TAXTree it is not
        // used.
        long lBegin = System.currentTimeMillis();
        CachedRowSet rowset = BusinessHelper.getCachedCode(sTablename, sFilter);
        if (taxObject instanceof TAXComboBox) {
            TAXComboBox cbObject = (TAXComboBox) taxObject;
            try {
                // Three layouts are chosen from the column count: exactly two columns with
                // bShowSingle become parallel value and text arrays, one column becomes a single
                // value array, anything else becomes a row-by-column matrix. For three rows and
                // {"DM","MC"}, bShowSingle true gives two arrays of length 3, false gives a 3x2
                // matrix.
                Object[][] oDisplayValue = null;
                Object[] oValue = null;
                Object[] oText = null;
                // 取到行数
                int count = (rowset == null) ? 0 : rowset.size();
                // 是否仅显示两个字段，组合框为单选项
                boolean bTwoCol = bShowSingle && (sColname.length == 2);
                // 分配二维数组的内存
                if (count == 0) {
                    // A null rowset is treated as zero rows; the box is cleared with the same
                    // single or multi-column call the filled case would use, and the early return
                    // skips the timing logs.
                    if ((sColname.length == 1) || bTwoCol) {
                        // 组合框为单选模式
                        cbObject.addItems(null);
                    } else {
                        // 组合框为多选模式
                        cbObject.addItems(null, cbObject.getAllColWidth());
                    }
                    return;
                }
                if (bTwoCol) {
                    // 值为一维数组
                    oValue = new Object[count];
                    oText = new Object[count];
                } else if (sColname.length == 1) {
                    // 值为一维数组
                    oValue = new Object[count];
                } else {
                    // 值为二维数组
                    oDisplayValue = new Object[count][sColname.length];
                }
                // Arrays are sized from rowset.size() before iterating, so i indexes rows 0 to
                // count-1 as next() advances.
                int i = 0;
                while (rowset.next()) {
                    // The branch order matches the allocation above, so each branch writes only
                    // into the arrays that were created for its mode.
                    if (bTwoCol) {
                        // 仅显示两个字段，组合框为单选项
                        oValue[i] = rowset.getObject(sColname[0]);
                        oText[i] = rowset.getObject(sColname[1]);
                    } else if (sColname.length != 1) {
                        // 组合框为多选模式
                        for (int j = 0; j < sColname.length; j++) {
                            oDisplayValue[i][j] = rowset.getObject(sColname[j]);
                        }
                    } else {
                        // 组合框为单选模式
                        oValue[i] = rowset.getObject(sColname[0]);
                    }
                    i++;
                }
                // The first timing covers fetch and copy; the second below covers only handing the
                // items to the combo box.
                long lGetData = System.currentTimeMillis();
                LogWritter.sysDebug(cbObject.getId() + "组件得到缓存数据用的时间毫秒:"
                        + (lGetData - lBegin));
                // The column widths for the matrix mode come from the combo box itself, not from
                // this call's arguments.
                if (bTwoCol) {
                    // 仅显示两个字段，组合框为单选项
                    cbObject.addItems(oValue, oText);
                } else if (sColname.length == 1) {
                    // 组合框为单选模式
                    cbObject.addItems(oValue);
                } else {
                    // 组合框为多选模式
                    cbObject.addItems(oDisplayValue, cbObject.getAllColWidth());
                }

                long lEnd = System.currentTimeMillis();
                LogWritter.sysDebug(taxObject.getId() + "组件加载数据用的时间毫秒:"
                        + (lEnd - lGetData));
            } catch (Exception e) {
                // Any failure while reading rows or adding items only prints a stack trace; the
                // combo box keeps whatever state it had.
                e.printStackTrace();
            }
        } else if (taxObject instanceof TAXTree) {
            // 树组件不在此加载数据
        } else if (taxObject instanceof TAXTable) {
            // 表需要自行处理
            if (rowset == null) {
                // A null rowset clears the table by setting a null value, whereas an empty rowset
                // sets an empty list.
                taxObject.setValue(null);
                return;
            }
            // Each row becomes a map from the requested column names to that row's values, and the
            // list is set on the table in row order.
            ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
            try {
                while (rowset.next()) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    for (int i = 0; i < sColname.length; i++) {
                        map.put(sColname[i], rowset.getObject(sColname[i]));
                    }
                    data.add(map);
                }
                taxObject.setValue(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 只做是否为空判断
     * 
     * @return boolean
     */
    public boolean validateNeedInput() {
        // Checks every registered component in the map's iteration order and reports only the
        // first failure found.
        HashMap map = this.getHashMap();
        Iterator iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            String keyName = (String) iterator.next();
            TAXObject taxobject = (TAXObject) this.getHashMap().get(keyName);
            // Buttons and labels never hold input, so they are skipped; a null entry is skipped
            // too.
            if (taxobject instanceof TAXButton || taxobject instanceof TAXLabel) {
                continue;
            }
            if (taxobject == null) {
                continue;
            }
            if (!taxobject.validateNeedInput()) {
                // A table that fails returns false without a dialog or focus change, leaving any
                // feedback to the table.
                if (taxobject instanceof TAXTable) {
                    return false;
                } else {
                    // The prompt names the component by its message, falling back to its id when
                    // there is none, followed by "必须录入值".
                    String sMessage = taxobject.getMessage();
                    OptionDialog.showMessage(baseView.getParentWin(),
                            (sMessage == null ? taxobject.getId() : sMessage)
                                    + "必须录入值", "提示");
                    taxobject.setFocus();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 必选项验证
     * 
     * @param alName
     *            ArrayList 必选项名称
     * @return boolean 必选项全部输入,返回true
     */
    public boolean validateNeedInput(ArrayList alName) {
        // Only the listed names are checked, in list order; a name with no component is logged and
        // skipped, so an empty list returns true.
        for (int i = 0; i < alName.size(); i++) {
            String keyName = alName.get(i).toString();
            TAXObject taxobject = (TAXObject) getHashMap().get(keyName);
            if (taxobject == null) {
                LogWritter.sysDebug("当前View中没有" + keyName + " 对应的组件");
                continue;
            }
            // Tables use their own validateNeedInput(), while other components are judged by
            // isEmpty().
            if (taxobject instanceof TAXTable) {
                TAXTable tblObj = (TAXTable) taxobject;
                if (!tblObj.validateNeedInput()) {
                    return false;
                }
                continue;
            }
            // 判断组件是否为空
            if (taxobject.isEmpty()) {
                // The first empty component gets a dialog and focus, and checking stops there.
                String sMessage = taxobject.getMessage();
                OptionDialog.showMessage(baseView.getParentWin(),
                        (sMessage == null ? taxobject.getId() : sMessage)
                                + "必须录入值", "提示");
                taxobject.setFocus();
                return false;
            }
        }
        return true;
    }

    /**
     * 根据异常代码写异常日志,如果异常代码段不是数字则记录调试信息
     * 
     * @param sCode
     *            异常代码
     * @param sTip
     *            对应提示
     * @param bShow
     *            是否显示
     * @param sReplace
     *            需要替换的对象列表
     */
    private void handleWriteException(String sCode, String sTip, boolean bShow,
            String[] sReplace) {
        // 因为是异常代码段所以要判断是否数字
        try {
            // The parsed number is discarded: a non-numeric code only writes a debug line and the
            // lookup below still runs with it.
            Integer.parseInt(sCode);
        } catch (NumberFormatException e) {
            LogWritter.sysDebug(sCode + "不是异常代码段整数,请查明原因");
        }
        // Message text is looked up by code under ctp.cfg.guiexception; a missing entry is
        // replaced by a fixed text that quotes the code.
        String errorMsg = ApplicationContext.singleton().getValueAsString(
                "ctp.cfg.guiexception", sCode);
        // Placeholder substitution is attempted only when a message was found, a replace array was
        // given and the text contains both "{" and "}".
        if (errorMsg == null) {
            errorMsg = new StringBuffer("但是").append("'").append(sCode).append(
                    "'").append("异常信息没有定义").toString();
        } else if (sReplace != null && errorMsg.indexOf("{") > -1
                && errorMsg.indexOf("}") > -1) {
            // 替换异常信息
            int iSize = sReplace.length;
            // Replacement keys are the decimal indexes of sReplace: {"A","B"} becomes "0" -> "A"
            // and "1" -> "B" before TAXUtil.replaceSubString is called with "{" and "}"
            // delimiters.
            HashMap mapReplace = new HashMap(iSize);
            for (int i = 0; i < iSize; i++) {
                mapReplace.put(new StringBuffer().append(i).toString(),
                        sReplace[i]);
            }
            errorMsg = TAXUtil.replaceSubString(errorMsg, mapReplace, "{",
                    "}", false);
        }
        // For code 100001 the prefix is "异常代码是100001"; the log line becomes prefix->message, or
        // prefix->tip:message when a tip is present.
        String sFixInfo = new StringBuffer("异常代码是").append(sCode).toString();
        // A null or empty tip is left out of both the log line and the dialog.
        boolean bEmpty = (sTip == null || sTip.length() == 0);
        // 拼进去异常信息
        logError(bEmpty ? new StringBuffer().append(sFixInfo).append("->")
                .append(errorMsg).toString() : new StringBuffer().append(
                sFixInfo).append("->").append(sTip).append(":").append(
                errorMsg).toString());
        // 是否需要弹出
        if (!bShow) {
            // The log entry is always written; bShow only controls whether a dialog follows.
            return;
        }
        // 弹出异常信息bShow对打印信息没有影响
        Window winParent = baseView.getParentWin();
        // Without a parent window no dialog is shown and only a debug line is written; showMessage
        // instead falls back to other windows.
        if (winParent == null) {
            LogWritter.sysDebug("提示信息前,发现父窗口为空,请查明原因");
            return;
        }
        // The dialog stacks prefix, tip and message on separate lines, dropping the tip line when
        // it is empty.
        OptionDialog.showMessage(winParent, bEmpty ? new StringBuffer().append(
                sFixInfo).append("\n").append(errorMsg).toString()
                : new StringBuffer().append(sFixInfo).append("\n").append(sTip)
                        .append("\n").append(errorMsg).toString(), "提示信息");
    }

    /**
     * 写异常日志,如果异常代码段不是数字则记录调试信息
     * 
     * @param sCode
     *            异常代码
     * @param sTip
     *            对应提示
     */
    public void writeException(String sCode, String sTip) {
        // Log-only variant without placeholder values.
        handleWriteException(sCode, sTip, false, null);
    }

    /**
     * 写异常日志,如果异常代码段不是数字则记录调试信息
     * 
     * @param sCode
     *            异常代码
     * @param sTip
     *            对应提示
     * @param sReplace
     *            替换占位符的内容
     */
    @SuppressWarnings( { "UnusedDeclaration" })
    public void writeException(String sCode, String sTip, String[] sReplace) {
        // Log-only variant whose replace array fills index placeholders in the configured message.
        handleWriteException(sCode, sTip, false, sReplace);
    }

    /**
     * 记录日志,并且将该异常显示出来,如果异常代码段不是数字则记录调试信息
     * 
     * @param sCode
     *            异常代码
     * @param sTip
     *            对应提示
     */
    public void handleException(String sCode, String sTip) {
        // Logs and also shows a dialog when a parent window exists.
        handleWriteException(sCode, sTip, true, null);
    }

    /**
     * 记录日志,并且将该异常显示出来,如果异常代码段不是数字则记录调试信息
     * 
     * @param sCode
     *            异常代码
     * @param sTip
     *            对应提示
     * @param sReplace
     *            替换占位符的内容
     */
    public void handleException(String sCode, String sTip, String[] sReplace) {
        // Logs and shows a dialog, filling index placeholders from sReplace.
        handleWriteException(sCode, sTip, true, sReplace);
    }

    @SuppressWarnings("unused")
    private void handleException(int iCode, String sTip) {
        // Converts the numeric code to its decimal string, so 100001 is looked up as "100001".
        handleException(new StringBuffer().append(iCode).toString(), sTip);
    }

    /**
     * 设置鼠标形状,从而设置状态
     * 
     * @param bWait
     *            boolean true表示等待状态 false表示就绪状态
     */
    public void setCursor(boolean bWait) {
        // A new wait cursor is created on each call; false restores the platform default cursor.
        Cursor cursor = null;
        if (bWait) {
            cursor = new Cursor(Cursor.WAIT_CURSOR);
        } else {
            cursor = Cursor.getDefaultCursor();
        }
        Window winParent = baseView.getParentWin();
        // Without a parent window the call only logs, so callbacks on a view that is not yet in a
        // window still run.
        if (winParent == null) {
            LogWritter.sysDebug("置光标状态前,发现父窗口为空,请查明原因");
            return;
        }
        winParent.setCursor(cursor);

    }

    /**
     * 显示操作信息
     * 
     * @param sInfoID
     *            String 信息ID
     * @param bError
     *            boolean 是否异常信息
     */
    public void showMessage(String sInfoID, boolean bError) {
        // Shows the message without parameter substitution.
        showMessage(sInfoID, bError, null);
    }

    /**
     * 显示操作信息
     * 
     * @param sInfoID
     *            String 信息ID
     * @param bError
     *            boolean 是否异常信息
     * @param map
     *            HashMap 信息参数
     */
    public void showMessage(String sInfoID, boolean bError, HashMap map) {
        // 从配置文件中取出信息来，默认以6为长度判断
        if (sInfoID == null || sInfoID.length() < 6) {
            // Codes must be at least six characters and parse as an int: "12345" fails on length,
            // "12ab56" on parsing, and both return silently after a debug line.
            LogWritter.sysDebug(sInfoID + "不是信息代码段,信息代码段为6位");
            return;
        }
        try {
            // Parsing also rejects codes beyond int range, so a code longer than ten digits is
            // never shown.
            Integer.parseInt(sInfoID);
        } catch (NumberFormatException e) {
            // 不是需要直接返回
            LogWritter.sysDebug(sInfoID + "不是信息代码段,请查明原因");
            return;
        }
        // Information messages share the ctp.cfg.guiexception configuration with the exception
        // messages.
        String sInfoMsg = ApplicationContext.singleton().getValueAsString(
                "ctp.cfg.guiexception", sInfoID);
        if (sInfoMsg == null) {
            sInfoMsg = new StringBuffer().append("'").append(sInfoID).append(
                    "'").append("信息代码段没有定义").toString();
        } else if (map != null) {
            // Unlike handleWriteException, placeholders here use "{&" and "&}" delimiters and the
            // caller's map keys as given, not positional indexes.
            sInfoMsg = TAXUtil.replaceSubString(sInfoMsg, map, "{&", "&}",
                    false);
        }
        // 显示操作信息
        Window winParent = baseView.getParentWin();
        // Window fallback order: the view's parent window, then StandardParameter.frmMain, then a
        // new JFrame, so a dialog is always attempted.
        if (winParent == null) {
            winParent = StandardParameter.frmMain;
        }
        if (winParent == null) {
            winParent = new JFrame();
        }
        // bError only selects the dialog title, "错误信息" versus "提示信息"; the text is the same either
        // way.
        OptionDialog.showMessage(winParent, sInfoMsg, bError ? "错误信息"
                : "提示信息");
    }

}
