/*
 * Receives events from the TAX controls, one overload per event kind, each with the id of the
 * control that raised it. Tree expansion events also name the phase that occurred, and table model
 * and change events carry a second id, sParentID.
 */
package com.ixlaria.tax.components;

import java.awt.AWTEvent;
import java.awt.event.ItemEvent;

import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;

/**
 * 控件事件的回调接口，控件把事件连同自己的id交给实现者（BaseController）
 */
public interface TAXCallBack {
    public void callBack(AWTEvent evtAWT, String sTAXObjectID);

    public void callBack(ItemEvent evtItem, String sTAXObjectID);

    public void callBack(TreeSelectionEvent treeselectionevent, String sTAXObjectID);

    /**
     * @param sType willexpand、willcollapse、expanded或collapsed
     */
    public void callBack(TreeExpansionEvent treeexpansionevent, String sTAXObjectID, String sType);

    public void callBack(DocumentEvent documentevent, String sTAXObjectID);

    public void callBack(ListSelectionEvent listselectionevent, String sTAXObjectID);

    public void callBack(TableModelEvent tablemodelevent, String sTAXObjectID, String sParentID);

    public void callBack(ChangeEvent changeevent, String sTAXObjectID, String sParentID);
}
