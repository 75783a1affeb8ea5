/*
 * Wraps a ComboBoxTable as a TAXObject widget. Most methods hand their work straight to the
 * combobox. The class registers itself as item, focus and key listener and forwards each event it
 * receives, together with its id, to invokeProxyCallBack. Focus and key listeners sit on the
 * combobox's tfChild text field rather than on the combobox. The value given to setValue is kept
 * in oValue as the baseline that isChange compares the current selection against.
 */
package com.ixlaria.tax.components;

import com.ixlaria.tax.components.document.NumberDocument;
import com.ixlaria.tax.components.document.TextDocument;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * <p>Title: TAXComboBox</p>
 *
 * <p>Description: the combobox widget for taxui</p>
 *
 */
public class TAXComboBox extends TAXObject implements FocusListener,KeyListener,
   ItemListener,MouseListener
{
  /**
   * The wrapped widget. comp in the superclass refers to the same object, and setComponent updates
   * both together. Listeners already registered stay on the old widget when it is replaced.
   */
  ComboBoxTable combobox;
  public TAXComboBox(String sId)
  {
    this.id = sId;
    combobox = new ComboBoxTable();
    this.comp = combobox;
  }
  public Object[][] getInitAllData()
  {
      return combobox.initAllData;
  }
  /**
   * Each id test is independent, so only the branch that matches iEventId runs. Unlike
   * disableListeners, this never changes bEnableLisener.
   */
  public void disableListener(int iEventId)
  {
	  if(iEventId==ITEMLISTENER){
		  // itemlistenOuter on the combobox is cleared in the same step as the item listener
		  // registration, so the two stay paired.
		  combobox.itemlistenOuter=null;
		  combobox.removeItemListener(this);
	  }
	  if(iEventId==KEYLISTENER)
		  combobox.tfChild.removeKeyListener(this);
	  if(isEditable()&&iEventId==FOCUSLISTENER)
		combobox.tfChild.removeFocusListener(this);
  }
  public void enableListener(int iEventId )
  {
  	  if(iEventId==ITEMLISTENER){
		  combobox.itemlistenOuter=this;
		  combobox.addItemListener(this);
	  }
	  if(iEventId==FOCUSLISTENER)
		combobox.tfChild.addFocusListener(this);
	  if(isEditable()&&iEventId==KEYLISTENER)//可编辑模式下监听TextField上面的Keyevent事件;
		  combobox.tfChild.addKeyListener(this);
  }
  public void disableListeners()
  {
    // The bEnableLisener flag makes repeated calls do nothing. Without it, a second
    // enableListeners would register this object again, because Swing listener lists accept
    // duplicates, and every event would then be forwarded twice.
    if(bEnableLisener){
      bEnableLisener = false;
	  combobox.removeItemListener(this);
	  combobox.itemlistenOuter=null;
	  combobox.tfChild.removeFocusListener(this);
	  if(isEditable())
		combobox.tfChild.removeKeyListener(this);
    }
  }
  public void enableListeners()
  {
    if(!bEnableLisener){
      bEnableLisener = true;
      combobox.addItemListener(this);
      combobox.itemlistenOuter=this;
      combobox.tfChild.addFocusListener(this);
	  if(isEditable())
		combobox.tfChild.addKeyListener(this);
    }
  }
  public void setBackground(Color color)
  {
    combobox.setTextBackground(color);
  }
  public Object getItemAt(int i)
  {
    return combobox.getItemAt(i);
  }
  public int getItemCount()
  {
    return combobox.getItemCount();
  }
  public JComboBox getComboBox()
  {
    return combobox;
  }
  public String getText()
  {
      return combobox.getText();
  }
  public void setText(String text)
  {
  	  combobox.setText(text);
  }
  public void setValue(Object value)
  {
	oValue=value;
    combobox.setValue(value);
  }
  public Object getValue()
  {
      return combobox.getValue() ;
  }
  /**
   * Returns false when the baseline from setValue is null or "" and nothing is selected, or when
   * the baseline's string form equals the selected value. Every other case, including a baseline
   * against a null selection, counts as a change.
   */
  public boolean isChange()
  {
    Object oValueSelect = combobox.getValue();
    if((oValue==null||"".equals(oValue))&&oValueSelect==null)
    {
      return false;
    }
    // String.equals matches only when oValueSelect is an equal String. For example, with baseline
    // "120" and selected value "120" the method returns false, and an Integer 120 baseline also
    // returns false because its toString gives "120".
    if(oValue!=null&&oValue.toString().equals(oValueSelect))
    {
      return false;
    }
    return true;
  }
  public boolean isTextChange()
  {
    String sLaterSelect = combobox.getLaterSelected();
      // The result of getValue is discarded. The call is made only while the combobox reports
      // focus, and always before the latest selection is read below, so any effect it has happens
      // before that read.
      if(combobox.bFocus)
      combobox.getValue();
    String sLatestSelect = combobox.getLatestSelected();
    if(sLaterSelect.equals(sLatestSelect))
    {
      return false;
    }
    return true;
  }
    public boolean setFocus()
    {
    	combobox.tfChild.requestFocus();
        return true;
    }
  /**
   * The same array serves as both codes and display names, so each item shows its own value.
   */
  public void addItems(Object[] str)
  {
    addItems(str,str);
  }
  public void addItems(Object[] value,Object[] str,int[] iWidth)//多列显示数据;
  {
    Object[][] oDisplayValue = (Object[][])null;
    // Pairs the arrays row by row: value {"1","2"} and str {"a","b"} give {{"1","a"},{"2","b"}}.
    // If either array is null or their lengths differ, null is passed to setBoxData instead.
    if(value!=null&&str!=null&&value.length==str.length){
      oDisplayValue = new Object[value.length][2];
      for(int i = 0;i<value.length;i++)
      {
      	  oDisplayValue[i][0] = value[i];
          oDisplayValue[i][1] = str[i];
      }
    }
    combobox.setBoxData(oDisplayValue,iWidth);
  }
  /**
   *
   * @param value Object[]
   * @param str Object[]
   */
  public void addItems(Object[] value,Object[] str)
  {
    combobox.setTwoColsData(value,str);
  }
  public void addItems(Object[][] oDisplayValue,int[] widthValue)
  {
      combobox.setBoxData(oDisplayValue,widthValue);
  }
  public void appendItem(Object oValue)
  {
    combobox.appendItem(oValue,oValue);
  }
  public void appendItem(Object oCodeValue,Object oCodeName)
  {
    combobox.appendItem(oCodeValue,oCodeName);
  }
  public void appendItem(Object[] oItem)//第一列显示代码，第二列显示名称
  {
    combobox.appendItem(oItem);
  }
  public int[] getAllColWidth()
  {
    return combobox.getAllColWidth();
  }
  public void setAllColWidth(int[] iColsWidth)
  {
    combobox.setAllColWidth(iColsWidth);
  }
  public boolean isEditable()
  {
    return combobox.getInputPermission();
  }
  public void setEditable(boolean flag)
  {
    // Making the field editable also enables it, but passing false leaves the enabled state as it
    // was. The background is recalculated after both changes.
    combobox.setInputPermission(flag);
    if(flag)
    	combobox.setEnabled(true);
    setBackgroudAuto();
  }
  /**
   * 按名称选中对应项;
   * @param obj Object
   */
  public void setSelectedItem(Object obj)
  {
    // The name is first turned into a row index. Whatever getIndexByName returns for an unknown
    // name is passed to setSelectedIndex unchanged.
    int iIndex = combobox.getIndexByName(obj);
    combobox.setSelectedIndex(iIndex);
  }
  public void setSelectedIndex(int i)
  {
    this.combobox.setSelectedIndex(i);
  }
  public int getSelectedIndex()
  {
    return combobox.getSelectedIndex();
  }
  /**
   * 返回选中项的名称;
   * return Object
   */
  public Object getSelectedItem()
  {
  	Object oRet=combobox.getSelectedItem();
  	// Selected entries may be ComboBoxItem wrappers. Only their oName is returned, so callers
  	// receive the display name rather than the wrapper.
  	if(oRet instanceof ComboBoxItem)
  		oRet=((ComboBoxItem)oRet).oName;
    return oRet;
  }
  public void clear()
  {
      // Index -1 removes the selection, as in JComboBox. The items themselves stay in the list.
      combobox.setSelectedIndex(-1);
  }
  public void clearAllItems()
  {
      combobox.removeAllItems();
  }
  public int getCodeIndex()
  {
      return combobox.getCodeIndex();
  }
  public void setCodeIndex(int iColIndex)
  {
      combobox.setCodeIndex(iColIndex);
  }
  /**
   * 设置选择项后，保存用户选中值后,在按钮或其他控件中显示哪几列的信息;
   * @param iShowCols int[]
   */
  public void setShowCol(int[] iShowCols)
  {
  	  combobox.setShowCols(iShowCols);
  }
  public int[] getShowCols()
  {
	 return combobox.getShowCols();
  }
  public void setComponent(ComboBoxTable combobox)
    {
        this.combobox = combobox;
        this.comp = combobox;
    }
    /**
     * focusGained
     * FocusChange Event
     * @param focusevent FocusEvent
     */
    public void focusGained(FocusEvent focusevent)
    {
        // Temporary focus changes are not forwarded, and neither is focus arriving with no
        // opposite component in this application, such as focus coming back from another window.
        if(!focusevent.isTemporary()
		   &&focusevent.getOppositeComponent()!=null)
               invokeProxyCallBack(focusevent,id);
    }
    /**
     * focusLost
     *
     * @param focusevent FocusEvent
     */
    public void focusLost(FocusEvent focusevent)
    {
        // Only temporary losses are filtered here. Losing focus to another window is still
        // forwarded.
        if(!focusevent.isTemporary())
                invokeProxyCallBack(focusevent,id);
    }
  public void keyReleased(KeyEvent keyevent)
  {
        invokeProxyCallBack(keyevent,id);
  }
  /**
   *暂时没有启用
   * @param keyevent KeyEvent
   */
  public void keyTyped(KeyEvent keyevent)
  {

  }
  public void keyPressed(KeyEvent keyevent)
  {

  }
  /**
   * mouseClicked
   *
   * @param mouseevent MouseEvent
   */
  public void mouseClicked(MouseEvent mouseevent)
  {
          invokeProxyCallBack(mouseevent,id);
  }
  public void mousePressed(MouseEvent mouseevent)
  {

  }
  public void mouseReleased(MouseEvent mouseevent)
  {
        invokeProxyCallBack(mouseevent,id);
  }
  public void mouseEntered(MouseEvent mouseevent)
  {

  }
  public void mouseExited(MouseEvent mouseevent)
  {

  }
   public void itemStateChanged(ItemEvent evtItem)
   {
	          invokeProxyCallBack(evtItem,id);
   }
  public void actionPerformed(ActionEvent actionevent)
  {
            invokeProxyCallBack(actionevent,id);
  }
    public void setDocument(boolean bInt,int iLen){
        // The current text is saved first because the newly created document starts out empty.
        // Setting the text again sends it through the new document's insertion rules, so it may be
        // cut to iLen.
        String sText=combobox.tfChild.getText();
        NumberDocument numDoc=new NumberDocument(bInt,iLen);
        combobox.tfChild.setDocument(numDoc);
        combobox.tfChild.setText(sText);
    }
    public void setTextDocument(int iLen)
    {
      String sText = combobox.tfChild.getText();
      combobox.tfChild.setDocument(new TextDocument(iLen));
      combobox.tfChild.setText(sText);
    }
    public JTextField getTextField()
    {
        return combobox.tfChild;
    }
    public void setVerify(boolean bFlag)
    {
        combobox.setVerify(bFlag);
    }
  public boolean isValidCode()
  {
    return combobox.isValidCode();
  }
  public boolean isValidCode(Object oValidCode)
  {
    return combobox.isValidCode(oValidCode);
  }
  public Object getNameByCode(Object oValidCode)
  {
      return combobox.getNameByCode(oValidCode);
  }
  public void setWidth(int iWidth)
  {
  	  // Only the width is configurable; the preferred height is always 24 pixels.
  	  comp.setPreferredSize(new Dimension(iWidth,24));
  }
  /* 加入滚动条自动滚动选择？到可视区以内 **/
  public void setPaneByScroll(JScrollPane scrollpan,Container container)
  {
      // The viewport is taken only on the first call. Later calls keep it even when a different
      // scroll pane is passed in.
      if(viewport==null){
      	viewport=scrollpan.getViewport();
      }
      bAutoScroll=true;
      containerScroll=container;
      // The combobox holds its own copies of the scroll settings, so each call must push them down
      // again.
      combobox.bAutoScroll=this.bAutoScroll;
      combobox.viewport=this.viewport;
      combobox.containerScroll=container;
  }
  public void setPaneByScroll(JScrollPane scrollpan)
  {
      setPaneByScroll(scrollpan,null);
  }
  /**
   * 关闭或打开控件选择滚动条自动滚动;
   * @param bEnable boolean
   */
  public void enableAutoScroll(boolean bEnable)
  {
      super.enableAutoScroll(bEnable);
      combobox.bAutoScroll=bEnable;
      // When no viewport has been captured yet, the combobox receives whatever getViewport returns
      // at this moment.
      if(bEnable&&viewport==null){//如果viewport还没有赋值;
          combobox.viewport=this.getViewport();
      }
  }
  /**
   * 设置是否传递选择项事件;
   * @param bFlag boolean
   */
  public void setTransItemEvent(boolean bFlag)
  {
    // This only stores the flag on the combobox; how the flag is used depends on ComboBoxTable.
    combobox.bTranfItemEvent=bFlag;
  }
  public boolean isTransItemEvent()
  {
    return combobox.bTranfItemEvent;
  }
  public void setShowPopupOnFoucs(boolean bShow)
{
    combobox.setShowPopupOnFoucs(bShow);
}

  /**
     * for test the combobox
     */
    public static void main(String[] args)
  {
    // Demo that loads three four-column rows with widths for two columns and preselects code
    // "120". Each button press sets "130", prints the value and both change flags, then narrows
    // the widget and reloads it through the parallel-array addItems.
    JFrame f = new JFrame();
    JPanel p = new JPanel(new FlowLayout());
    f.getContentPane().add(p);
    f.setSize(350, 150);
    f.setLocation(320, 150);
    final TAXComboBox bt = new TAXComboBox("1");
	Object[][] oData = {{"110","国有企业(大类)","100000000","addone"},{"120","集体企业(大类)","200000000","bddtwo"},{"130","私有企业(大类)","300000000","cddtwo"}};
	int[] allWidth={50,350};
    String[] text = new String[]{"110","国有企业(大类)国有企业(大类)","100000000","addone"};
    String[] value = new String[]{"1","2","3","4"};
    bt.addItems(oData, allWidth);
	bt.enableListeners();
	bt.setValue("120");
	JButton btaction = new JButton("测试输出！");
	btaction.addActionListener(new ActionListener() {

	  public void actionPerformed(ActionEvent event) {
		bt.setValue("130");
		System.out.println(bt.getValue());
		System.out.println(bt.isChange());
		System.out.println(bt.isTextChange());
		String[] value = new String[]{"1","2","3","4"};
		String[] text = new String[]{"110","国有企业(大类)国有企业(大类)国有企业(大类)国有企业(大类)国有企业(大类)国有企业(大类)国有企业(大类)","100000000","addone"};
		Object[][] oData = {{"110","国有企业(大类)"},{"120","集体企业(大类)"},{"130","私有企业(大类)"}};
		int[] allWidth={30,350};
	    bt.setWidth(200);
		bt.addItems(value,text,allWidth);

	  }
	});
	p.add(btaction);
    p.add(bt.getComboBox());
    f.setVisible(true);
	bt.setFocus();
  }
}
