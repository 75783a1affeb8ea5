/*
 * Wraps a JList as a TAXObject with two data modes: a plain array shown as given, or code/name
 * pairs in which the names are shown and getValue, getValues and setValue work with the codes. In
 * code/name mode, setListData builds parallel lists of codes and names by list index, plus a map
 * from code to name, and every lookup goes through these. Selection, focus and mouse events from
 * the JList reach the shared callback through invokeProxyCallBack once enableListeners has
 * registered this object.
 */
package com.ixlaria.tax.components;

import com.ctp.core.log.LogWritter;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;


public class TAXList extends TAXObject
    implements
        ListSelectionListener,
        FocusListener,
        MouseListener {

    JList listComp;

    /**
     * Code-to-name lookup, filled only in code/name mode; when codes repeat, the last name wins.
     */
    java.util.HashMap HmData = null;
    /**
     * Names and codes in display order, so a JList index is also an index into both lists.
     */
    java.util.ArrayList Altext = null;
    java.util.ArrayList Alvalue = null;

    /**
     * Selects the mode; set by whichever setListData overload ran last and left unchanged by
     * clear.
     */
    boolean bCodeNameType = false;

    /**
     * Plain mode holds the array as given; code/name mode holds the codes.
     */
    private Object[] dataContained;

    private Object[][] codeNameContained;

    public void clear() {
        if (bCodeNameType) {
            HmData = null;
            Altext = null;
            Alvalue = null;
            dataContained = null;
            codeNameContained = null;
        } else {
            HmData = null;
            Altext = null;
            Alvalue = null;
            dataContained = null;
            codeNameContained = null;
        }

        // A one-element array of null, so the list shows a single empty row rather than none.
        listComp.setListData(new Object[1]);
    }

   

    public TAXList(String sId) {
        super();
        listComp = new JList();
        comp = listComp;
        id = sId;
      
        

        listComp.setFocusable(true);

        // Registered here and not through the enable/disable pair, so disableListeners does not
        // remove it.
        listComp.addFocusListener(new ListInnerListener(this));
    }

    public void disableListeners() {
        // The flag stops a second registration of the same three listeners, which would otherwise
        // deliver each event twice.
        if (bEnableLisener == true) {
            bEnableLisener = false;

            listComp.removeListSelectionListener(this);
            listComp.removeFocusListener(this);
            listComp.removeMouseListener(this);
        }
    }
    public void enableListeners() {
        if (bEnableLisener == false) {
            bEnableLisener = true;
            listComp.addListSelectionListener(this);
            listComp.addFocusListener(this);
            listComp.addMouseListener(this);
        }

    }
    /**
     * Only FOCUSLISTENER and LISTSELECTIONLISTENER are handled, and other ids are ignored. These
     * calls neither read nor change bEnableLisener, so enabling twice registers twice.
     */
    public void disableListener(int iEventId){
    	if(iEventId == FOCUSLISTENER){
    		listComp.removeFocusListener(this);
    	}
    	
    	if(iEventId == LISTSELECTIONLISTENER){
    		listComp.removeListSelectionListener(this);
    	}
    }
    public void enableListener(int iEventId){
    	if(iEventId == FOCUSLISTENER){
    		listComp.addFocusListener(this);
    	}
    	
    	if(iEventId == LISTSELECTIONLISTENER){
    		listComp.addListSelectionListener(this);
    	}
    }
    


    /**
     * Every selection event is forwarded, including adjusting ones, so one mouse drag can produce
     * several callbacks.
     */
    public void valueChanged(ListSelectionEvent listEvent) {
        invokeProxyCallBack(listEvent, id);
    }

    public void setModel(ListModel model) {
        listComp.setModel(model);
    }
    
    public void setSelectModel(int i){
    	listComp.setSelectionMode(i);
    }

    /**
     * Switching to plain mode leaves the code/name structures from an earlier call in place; they
     * are not read while bCodeNameType is false.
     */
    public void setListData(Object[] data) {
        bCodeNameType = false;
        listComp.setListData(data);
        dataContained = data;
    }

    /**
     * Each row needs at least two entries: index 0 is the code and index 1 the shown name. Example
     * {{"1","item1"},{"2","item2"}} shows item1 and item2, and getListData then returns {"1","2"}.
     */
    public void setListData(Object[][] data) {
        bCodeNameType = true;
        Altext = new java.util.ArrayList();
        Alvalue = new java.util.ArrayList();
        HmData = new java.util.HashMap();

        for (int i = 0; i < data.length; i++) {

            Alvalue.add(data[i][0]);
            Altext.add(data[i][1]);
            HmData.put(data[i][0], data[i][1]);
        }

        listComp.setListData(Altext.toArray());
        codeNameContained = data;
        dataContained = Alvalue.toArray();

    }

    public Object[] getListData() {
        return dataContained;
    }

    public Object[][] getListCodeName() {
        return codeNameContained;    }

    public void setValue(Object oValue) {

        // The code is turned into its name and the name is selected; if two rows share a name,
        // JList selects the first such row.
        if (bCodeNameType) {
            if (HmData.get(oValue) != null) {

                listComp.setSelectedValue(HmData.get(oValue), true);
            } else {
                LogWritter.sysDebug(
                    "在 TaxList.setValue（ Ovalue ）中，Ovalue值不再这个list中！");
            }
        } else {
            listComp.setSelectedValue(oValue, true);

        }
    }

    public Object[] getValues() {
        if (bCodeNameType) {
            // Maps each selected index to its code, keeping the JList's ascending index order.
            int[] seletedItems = listComp.getSelectedIndices();
            ArrayList al = new ArrayList(seletedItems.length);
            for (int i = 0; i < seletedItems.length; i++) {
                al.add(Alvalue.get(seletedItems[i]));
            }
            return al.toArray();
        }

        return listComp.getSelectedValues();
    }

    public Object getValue() {
        if (bCodeNameType) {
            if (listComp.getSelectedIndex() == -1) {
                return null;
            } else {
                return Alvalue.get(listComp.getSelectedIndex());
            }
        }

        return listComp.getSelectedValue();
    }

    /**
     * Returns the shown name of the selection, or empty text when nothing is selected; in plain
     * mode the selected item must be a String or null.
     */
    public String getText() {
        if (bCodeNameType) {
            if (listComp.getSelectedIndex() == -1) {
                return "";
            } else {
                return (String) Altext.get(listComp.getSelectedIndex());
            }

        }
        return (String) listComp.getSelectedValue();
    }

    /**
     * Looks up a name by code without touching the selection; returns empty text for unknown codes
     * and in plain mode.
     */
    public String getText(Object oValue) {
        if (bCodeNameType) {
            if (HmData.get(oValue) != null) {
                return (String) HmData.get(oValue);
            } else {
                return "";
            }

        } else {
            LogWritter.sysDebug("这个list没有定义码值形式！");
            return "";
        }

    }

    public void setVisibleRowCount(int iCount) {
        listComp.setVisibleRowCount(iCount);
    }

    public JList getList() {
        return listComp;
    }

    public void setComponent(JList list) {
        listComp = list;
        comp = list;
    }

    public void setSelected(int iIndex) {
        listComp.setSelectedIndex(iIndex);
    }

    public int getSelectedIndex() {
        return listComp.getSelectedIndex();
    }

    public int[] getSelectedIndeics() {
        return listComp.getSelectedIndices();
    }

    public void mouseClicked(MouseEvent mouseevent) {
        invokeProxyCallBack(mouseevent, id);
    }

    public void mousePressed(MouseEvent mouseevent) {

    }

    public void mouseReleased(MouseEvent mouseevent) {

    }

    public void mouseEntered(MouseEvent mouseevent) {

    }

    public void mouseExited(MouseEvent mouseevent) {

    }

    public void keyTyped(KeyEvent keyevent) {

    }

    public void keyPressed(KeyEvent keyevent) {

    }

    public void keyReleased(KeyEvent keyevent) {
        invokeProxyCallBack(keyevent, id);
    }

    public void focusGained(FocusEvent focusevent) {

        // Temporary focus changes, and gains with no opposite component, are not forwarded;
        // auto-scroll runs first so the list is in view when the callback runs.
        if ((focusevent.isTemporary() == false)
            && (focusevent.getOppositeComponent() != null)) {
            if (bAutoScroll) {
                scrollLocation();
            }
            invokeProxyCallBack(focusevent, id);
        }
    }

    public void focusLost(FocusEvent focusevent) {

        if (focusevent.isTemporary() == false) {
            invokeProxyCallBack(focusevent, id);
        }
    }
    
    /**
     * Demo: a code/name list next to a button that reads the selected codes and then clears the
     * list.
     */
    public static void main(String[] args)
	{
		final JFrame f = new JFrame();
		f.setSize(350,150);
		f.setLocation(200,100);
		final TAXList list;
		JPanel p = new JPanel();
		p.setLayout(new FlowLayout());
		list = new TAXList("list");
		Object[][] data = {{"1","item1"},{"2","itme2"},{"3","item3"},{"4","item4"}};
		list.setListData(data);
		JButton bt = new JButton("testoutput");
		bt.addActionListener(new ActionListener(){
		    public void actionPerformed(ActionEvent event){
		        list.getValues();
		        list.clear();
		    }
		});
		
		p.add(list.getList());
		p.add(bt);
		
		f.getContentPane().add(p);
		
		f.setVisible(true);
		
		
		
	}
}
