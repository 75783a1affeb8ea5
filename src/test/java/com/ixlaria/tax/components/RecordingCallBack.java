/*
 * Implements the control callback interface by appending one "kind:id" string per event to a list,
 * so a test can read back which controls reported which events, and in what order.
 */
package com.ixlaria.tax.components;

import java.awt.AWTEvent;
import java.awt.event.ItemEvent;
import java.util.ArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;

/** Records "kind:id" for each event a control hands on. */
public class RecordingCallBack implements TAXCallBack {
    /**
     * Raw list, appended to by every callBack and read directly by tests; nothing here clears it.
     */
    public ArrayList alCalls = new ArrayList();

    public void callBack(AWTEvent e, String id) { alCalls.add("awt:" + id); }
    public void callBack(ItemEvent e, String id) { alCalls.add("item:" + id); }
    public void callBack(TreeSelectionEvent e, String id) { alCalls.add("treeselect:" + id); }
    /**
     * The caller's type string becomes the prefix, so different tree expansion kinds are recorded
     * apart; the event object itself is ignored.
     */
    public void callBack(TreeExpansionEvent e, String id, String sType) { alCalls.add(sType + ":" + id); }
    public void callBack(DocumentEvent e, String id) { alCalls.add("document:" + id); }
    public void callBack(ListSelectionEvent e, String id) { alCalls.add("list:" + id); }
    /**
     * parentId is dropped, so a table inside another control is recorded only by its own id.
     */
    public void callBack(TableModelEvent e, String id, String parentId) { alCalls.add("table:" + id); }
    public void callBack(ChangeEvent e, String id, String parentId) { alCalls.add("change:" + id); }
}
