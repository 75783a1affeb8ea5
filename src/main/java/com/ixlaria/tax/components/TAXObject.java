/*
 * Base for the TAX component wrappers: subclasses store their Swing component in comp, and these
 * methods read and set visibility, focus, font, colour and enabled state through it. Subclass
 * listeners pass events to invokeProxyCallBack, which forwards them with the object's id to a
 * single TAXCallBack when one is set. A formula set through setCalcFormular registers this object
 * with each text field the formula names. The component is recoloured from its enabled, editable
 * and required state. The base value methods return fixed results unless a subclass overrides
 * them.
 */
package com.ixlaria.tax.components;

import com.ixlaria.tax.components.utils.StandardParameter;
import com.ixlaria.tax.components.utils.TAXUtil;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;


public class TAXObject {

    /**
     * Identifier passed with each forwarded event.
     */
    String id;
    
    Font fontCurr;

    /**
     * Passed as the extra argument for table-model and change events.
     */
    String parentId;

    TAXCallBack taxCallback;

    /**
     * Must be set by the subclass before any method that uses it, such as setFont or setEnabled,
     * is called.
     */
    JComponent comp;

    /**
     * Snapshot taken by setViewDataToInit.
     */
    Object oValue;

    boolean bNeedInput = false;

    CalcField calcField;

    /**
     * Records whether the subclass's listeners are registered; TAXList uses it so enableListeners
     * and disableListeners act only once each.
     */
    boolean bEnableLisener = false;

    int iListenerTypeId;

    /**
     * Objects whose formula refers to this one; each is added by that object's setCalcFormular.
     */
    ArrayList alRelaFld = new ArrayList();

    CalcFormular calcFormular;

    HashMap objectMap;

    String sMessage;

    Window winParent;

    /**
     * When false, focus events are dropped until the next FOCUS_GAINED, which is also dropped and
     * sets this back to true.
     */
    public boolean bFocusTrans = true;

    JViewport viewport;

    Container containerScroll;

    /**
     * Set by setPaneByScroll or enableAutoScroll; TAXList reads it on focus gain to scroll into
     * view.
     */
    boolean bAutoScroll = false;
    
    /**
     * Ids accepted by enableListener and disableListener; which ones take effect depends on the
     * subclass.
     */
    public static final int FOCUSLISTENER = 1;
    public static final int DOCUMENTLISTENER = 2;
    public static final int KEYLISTENER = 3;
    public static final int MOUSELISTENER = 4;
    public static final int LISTSELECTIONLISTENER = 5;
    public static final int ITEMLISTENER = 6;
    public static final int ACTIONLISTENER = 7;
    
    public TAXObject() {
    }

    public void setId(String sId) {
        id = sId;
    }

    public CalcField getCalcField() {
        return calcField;
    }

    public void setCalcField(CalcField calc) {
        calcField = calc;
    }

    public ArrayList getRelaFieldList() {
        return alRelaFld;
    }

    /**
     * A null list is ignored, so alRelaFld is never null.
     */
    public void setRelaFieldList(ArrayList listFld) {
        if (listFld != null) {
            alRelaFld = listFld;
        }
    }

    public CalcFormular getCalcFormular() {
        return calcFormular;
    }

    public void setCalcFormular(
        String sCalc,
        int iScale,
        java.util.HashMap mapTaxObj) {
        // Splits the formula on + - * / and parentheses only, so names must match map keys
        // exactly, spaces included. Example "a+b*2": a and b are looked up, and if they are
        // TAXTextFields other than this object, this object is appended to their related lists;
        // "2" finds nothing and is skipped. A repeated call appends again.
        objectMap = mapTaxObj;
        calcFormular = new CalcFormular(id, sCalc, iScale);
        String sDelim = "+-*/()";
        StringTokenizer st = new StringTokenizer(sCalc, sDelim);

        String sName = "";
        while (st.hasMoreTokens()) {
            sName = st.nextToken();
            TAXObject o = (TAXObject) mapTaxObj.get(sName);

            if ((o instanceof TAXTextField) && (o != this)) {
                o.getRelaFieldList().add(this);
            }
        }

    }

    public HashMap getObjectMap() {
        return objectMap;
    }

    public String getId() {
        return id;
    }
    public Font getFont(){
    	return fontCurr;
    }
    
    
    public void setFont(Font font){
    	// Records the font so that getFont returns it, then applies it to the component.
    	fontCurr = font;
    	comp.setFont(font);
    }
    
    public void setFont(String sFont) {
    	// Expects "name,style,size", for example "Dialog,1,12" for a bold 12-point Dialog font;
    	// fewer than three parts, or a style or size that is not an integer, falls back to
    	// StandardParameter.ftComm.
    	boolean bRight = false;
        try {
            String[] sRet = TAXUtil.parseByDelim(sFont, ",");
            if ((sRet == null) || (sRet.length < 3)) {
            	
            }else{
            	 String sFontName = sRet[0];
                 int iFontStyle = Integer.parseInt(sRet[1]);
                 int iFontSize = Integer.parseInt(sRet[2]);
                 fontCurr = new Font(sFontName, iFontStyle, iFontSize); 
                 bRight = true;
            }
        } catch (Exception e) {  
        	
        }     
        if(!bRight){
        	fontCurr = StandardParameter.ftComm;
        }
        comp.setFont(fontCurr);       
    } 
    
    public JComponent getComponent() {
        return comp;
    }

    /**
     * Ignores its argument; TAXLabel and TAXList set their component through their own typed
     * methods.
     */
    public void setComponent(JComponent compo) {

    }

    
    public void setBackground(Color color) {
        comp.setBackground(color);
    }

    void invokeProxyCallBack(AWTEvent evtAWT, String TAXObjectID) {
        if (taxCallback == null) {
            return;
        }

        // Focus events go through the bFocusTrans check; every other AWT event is forwarded
        // whenever a callback is set.
        if (evtAWT instanceof FocusEvent) {
            if (bFocusTrans) {
                taxCallback.callBack(evtAWT, TAXObjectID);
            } else {
                if (evtAWT.getID() == FocusEvent.FOCUS_GAINED) {
                    bFocusTrans = true;
                }
            }
        } else {
            taxCallback.callBack(evtAWT, TAXObjectID);
        }
    }

    void invokeProxyCallBack(
        TreeSelectionEvent evtTreeSelect,
        String TAXObjectID) {
        if (taxCallback != null) {
            taxCallback.callBack(evtTreeSelect, TAXObjectID);
        }
    }
    
    /**
     * Tree-expansion callbacks carry an extra id supplied by the caller.
     */
    void invokeProxyCallBack(
        TreeExpansionEvent evtTreeExpand,
        String TAXObjectID,String sId) {
        if (taxCallback != null) {        	
            taxCallback.callBack(evtTreeExpand, TAXObjectID,sId);
        }
    }

    void invokeProxyCallBack(
        javax.swing.event.DocumentEvent evtDocument,
        String TAXObjectID) {
        if (taxCallback != null) {
            taxCallback.callBack(evtDocument, TAXObjectID);
        }
    }

    /**
     * Table-model events also pass parentId.
     */
    void invokeProxyCallBack(
        javax.swing.event.TableModelEvent evtTableModel,
        String TAXObjectID) {

        if (taxCallback != null) {
            taxCallback.callBack(evtTableModel, TAXObjectID, parentId);
        }
    }

    void invokeProxyCallBack(ListSelectionEvent evtListSelect, String TAXObjectID) {
        if (taxCallback != null) {
            taxCallback.callBack(evtListSelect, TAXObjectID);
        }
    }

    void invokeProxyCallBack(javax.swing.event.ChangeEvent evtChange, String TAXObjectID) {
        if (taxCallback != null) {
            taxCallback.callBack(evtChange, TAXObjectID, parentId);
        }
    }

    void invokeProxyCallBack(ItemEvent evtItem, String TAXObjectID) {
        if (taxCallback != null) {
            taxCallback.callBack(evtItem, TAXObjectID);
        }
    }

    public void setTAXCallBack(TAXCallBack callback) {
        taxCallback = callback;
    }

    public TAXCallBack getTAXCallBack() {
        return taxCallback;
    }

    public void disableListeners() {
    }

    public void enableListeners() {
    }
    
    public void disableListener(int iEventId){
    	
    }
    
    public void enableListener(int iEventId){
    	
    }

    public String getParentId() {
        return parentId;
    }

    public boolean isVisible() {
        return comp.isVisible();
    }

    public void setVisble(boolean bVisble) {
        comp.setVisible(bVisble);
    }

    public String getToolTip() {
        return comp.getToolTipText();
    }

    public void setToolTipText(String sTip) {
        comp.setToolTipText(sTip);
    }

    public void clear() {

    }

    /**
     * Returns false without requesting focus when disabled; true only means the request was made.
     */
    public boolean setFocus() {
        if (!isEnabled()) {
            return false;
        }
        comp.requestFocus();
        return true;
    }

    public void transferFocus() {
        comp.transferFocus();
    }

    public Object getValue() {

        return null;
    }

    public void setValue(Object value) {

    }

    public void setEnabled(boolean bEnable) {
        comp.setEnabled(bEnable);
        setBackgroudAuto();
    }

    public boolean isEnabled() {
        return comp.isEnabled();
    }

    public void setNeedInput(boolean bMustInput) {
        bNeedInput = bMustInput;
        setBackgroudAuto();
    }

    public boolean isNeedInput() {
        return bNeedInput;
    }

    /**
     * Null and empty strings count as empty, and any other type counts as filled. With the base
     * getValue this always reports empty.
     */
    public boolean isEmpty() {

        boolean bEmpty = false;
        Object oData = getValue();

        if (oData == null) {
            bEmpty = true;

        } else if (oData instanceof String) {
            bEmpty = "".equals((String) oData);
        }

        return bEmpty;

    }

    public boolean isChange() {

        return false;
    }

    public String getMessage() {
        return sMessage;
    }

    public void setMessage(String sText) {
        sMessage = sText;
    }

    /**
     * Fails only when input is required and isEmpty is true.
     */
    public boolean validateNeedInput() {
        if (isNeedInput() && isEmpty()) {
            return false;
        }

        return true;
    }

    public boolean isEditable() {
        return true;
    }

    public void setEditable(boolean flag) {
    }

    /**
     * Walks up the parents to the first Window and caches it; if none is found it returns null and
     * searches again on the next call. A cached window is kept even if the component is later
     * moved.
     */
    public Window getParentWin() {
        if (winParent != null) {
            return winParent;
        }

        Container con = comp.getParent();

        while ((con != null) && !( con instanceof Window)) {
            con = con.getParent();

        }

        if (con != null) {
            winParent = (Window) con;
        }

        return winParent;

    }

    public void setNextFocusComp(TAXObject taxObject) {

        comp.setNextFocusableComponent(taxObject.comp);
    }

    /**
     * Keeps the current preferred height and changes only the width.
     */
    public void setWidth(int iWidth) {
        comp.setPreferredSize(new Dimension(iWidth, comp.getPreferredSize().height));

    }

    /**
     * When enabled and editable, required fields get clrBackground and others get
     * clrBackgroundNull; otherwise the colour is clrSystemGray. Runs from setEnabled and
     * setNeedInput, so each change recolours at once.
     */
    void setBackgroudAuto() {
        if (isEnabled() && isEditable()) {
            if (bNeedInput) {
                setBackground(StandardParameter.clrBackground);
            } else {
            	 setBackground(StandardParameter.clrBackgroundNull);
            }

        } else {
            setBackground(StandardParameter.clrSystemGray);
        }
    }

    public void removeTransByEnter() {
        TAXUtil.removeTransByEnter(comp);
    }

    /**
     * Only the first scroll pane's viewport is kept; later calls still replace the container and
     * turn auto-scroll on.
     */
    public void setPaneByScroll(JScrollPane scrollpan, Container container) {

        bAutoScroll = true;

        if (viewport == null) {
            viewport = scrollpan.getViewport();
        }

        containerScroll = container;
    }

    public void setPaneByScroll(JScrollPane scrollpan) {
        setPaneByScroll(scrollpan, null);
    }

    /**
     * Uses the stored viewport, or else the nearest JViewport ancestor, which is cached once
     * found.
     */
    public JViewport getViewport() {
        if (viewport != null) {
            return viewport;
        }

        Container con = comp.getParent();

        while ((con != null) && !( con instanceof JViewport)) {
            con = con.getParent();
        }

        if (con != null) {
            viewport = (JViewport) con;
        }

        return viewport;
    }

    public void  enableAutoScroll(boolean bEnable){
    	bAutoScroll = bEnable;
    }
    
    /**
     * Hands the viewport and containerScroll, or the component when no container was given, to
     * TAXUtil.scrollLocation; does nothing when no viewport is found.
     */
    public void scrollLocation() {
        if (getViewport() == null) {
            return;
        }
        TAXUtil.scrollLocation(
            viewport,
            (containerScroll == null) ? comp : containerScroll);
    }
    
    public boolean isEnableListener(){
    	return bEnableLisener; 
    }

    
    /**
     * Stores the current value in oValue as a baseline; the base isChange does not read it.
     */
    public void setViewDataToInit(){
       
       this.oValue = getValue();		
    }
    
}
