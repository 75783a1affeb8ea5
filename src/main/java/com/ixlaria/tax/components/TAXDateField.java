/*
 * Date input widget built on a JTextField whose content is held in a DateDocument. Values are
 * exchanged as Calendar objects and shown as text in sDateformat, converted both ways through
 * TAXUtil. setValue records the baseline in oValue, getValue parses the current text each time it
 * is called, and isChange compares the text with the baseline formatted the same way. An internal
 * DateInnerListener is attached in the constructor and stays attached. This object's own focus,
 * key and mouse listeners, which forward events with the id to invokeProxyCallBack, are added and
 * removed through the enable and disable methods.
 */
package com.ixlaria.tax.components;

import com.ixlaria.tax.components.document.DateDocument;
import com.ixlaria.tax.components.utils.TAXUtil;
import com.ctp.core.log.LogWritter;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.BadLocationException;

public class TAXDateField extends TAXObject implements FocusListener,KeyListener,
	MouseListener
{
  JTextField tfDate;
  /**
   * Set by setEditable, setEnabled and setSelectable; this class only stores the flag and returns
   * it.
   */
  boolean bDateSelectable = true;
  String sDateformat = "yyyy-MM-dd";
  /**
   * Compared by isTextChange. Both start empty, so it reports false until they differ.
   */
  String sLaterDate = "";
  String sLatestDate = "";
  DateDocument docDate;
  /**
   *
   * @param sId String
   */
  public TAXDateField(String sId)
  {
    this.id = sId;
    tfDate = new JTextField();
    this.comp = tfDate;
    // The inner listener receives this field as its owner. Unlike the listeners toggled below, it
    // is never removed.
    DateInnerListener in = new DateInnerListener(this);
    tfDate.addMouseListener(in);
    tfDate.addFocusListener(in);
    tfDate.addKeyListener(in);
    // Installing the DateDocument means both typed text and setText go through it.
    docDate = new DateDocument(tfDate);
    tfDate.setDocument(docDate);
  }
  public void disableListener(int iEventId)
  {
    if(iEventId==FOCUSLISTENER)
      tfDate.removeFocusListener(this);
    if(iEventId==MOUSELISTENER)
      tfDate.removeMouseListener(this);
    if(iEventId==KEYLISTENER)
      tfDate.removeKeyListener(this);
  }
  public void enableListener(int iEventId)
  {
    if(iEventId==FOCUSLISTENER)
      tfDate.addFocusListener(this);
    if(iEventId==MOUSELISTENER)
      tfDate.addMouseListener(this);
    if(iEventId==KEYLISTENER)
      tfDate.addKeyListener(this);
  }
  public void disableListeners()
  {
    if(bEnableLisener){
      bEnableLisener = false;
      tfDate.removeKeyListener(this);
      tfDate.removeMouseListener(this);
      tfDate.removeFocusListener(this);
    }
  }
  public void enableListeners()
  {
    if(!bEnableLisener){
      bEnableLisener = true;
      tfDate.addKeyListener(this);
      tfDate.addMouseListener(this);
      tfDate.addFocusListener(this);
    }
  }
  public JTextField getTextField()
  {
    return tfDate;
  }
    public void setComponent(JTextField tf)
    {
        this.comp = tf;
        // docDate and the inner listener remain attached to the previous field.
        tfDate = tf;
    }
    public boolean isEmpty()
    {
      boolean bEmpty = false;
      String sText = getText();
      if ("".equals(sText)) {
         bEmpty = true;
      }
      else{
          // Checks fixed positions, year at 0-4, month at 5-7 and the last two characters for the
          // day, so "0000-00-00" counts as empty. Any non-empty text must be at least seven
          // characters long here.
          bEmpty = "0000".equals(sText.substring(0,4)) && "00".equals(sText.substring(5, 7)) && sText.endsWith("00");
      }
      return bEmpty;
    }
    public String getText()
    {
      return tfDate.getText();
    }
    /**
     * setText
     *
     * @param sText String
     */
    public void setText(String sText)
    {
      // Null or empty input goes to the document's insertString instead of tfDate.setText, and a
      // BadLocationException is ignored.
      if (sText == null||sText.length()==0) {
        try {
          docDate.insertString(0, sText, null);
        }
        catch (BadLocationException e) {
        }
      }
      else {
          tfDate.setText(sText);
      }
    }
    /**
     * setValue
     *
     * @param value Object
     */
    public void setValue(Object value)
    {
    	// A null value clears both the text and the baseline. A GregorianCalendar is stored as
    	// given. A String is parsed with the current format, and the resulting Calendar is stored
    	// and shown reformatted. Values of any other type are ignored.
    	if(value==null){
          setText("");
          this.oValue = value;
        }
    	else if(value instanceof GregorianCalendar)
        {
          GregorianCalendar dd = (GregorianCalendar)value;
          this.oValue = value;
          String sShowDate = TAXUtil.calendarToString(dd,sDateformat);
          setText(sShowDate);
        }
        else if(value instanceof String)
        {
          String sText = (String)value;
          Calendar gcDate = TAXUtil.stringToCanlendar(sText,sDateformat);
          // When the text cannot be parsed, the message is logged and both the shown text and
          // oValue stay unchanged.
          if(gcDate==null){
            LogWritter.sysDebug(sText+"日期格式不正确,格式是"+sDateformat);
            return;
          }
          this.oValue = gcDate;
          sText = TAXUtil.calendarToString(gcDate,sDateformat);
          setText(sText);
        }
    }
    public Object getValue()
    {
        // Builds a new Calendar from the text on every call rather than returning oValue, so the
        // result reflects edits made since setValue.
        if (isEmpty()) {
            return null;
        }
        else
        {
            String date = tfDate.getText();
            return TAXUtil.stringToCanlendar(date, sDateformat);
        }
    }
    public boolean isChange()
    {
      // Returns false when there is no baseline and the field is empty. Otherwise the baseline is
      // formatted with the current format and compared as text, so typing back the same date
      // counts as unchanged.
      if(oValue == null&&isEmpty())
        return false;
      String sCurrDate = tfDate.getText();
      String sInitDate = TAXUtil.calendarToString((GregorianCalendar)oValue,sDateformat);
      if(sCurrDate.equals(sInitDate))
        return false;
      return true;
    }
    public boolean isTextChange()
    {
      if (sLatestDate.equals(sLaterDate))
        return false;
      return true;
    }
    public void setEditable(boolean flag)
    {
      // Editable state also drives selectability. Turning editing off does not disable the field.
      tfDate.setEditable(flag);
      if(flag)
          tfDate.setEnabled(true);
      setSelectable(flag);
      this.setBackgroudAuto();
    }
    public boolean isEditable()
    {
      return tfDate.isEditable();
    }
    public void setEnabled(boolean flag) {
      super.setEnabled(flag);
      setSelectable(flag);
    }
    public void clear()
    {
        setValue(null);
    }
    public void setColumns(int columns)
    {
      tfDate.setColumns(columns);
    }
    public void setHorizontalAlignment(int alignment)
    {
      tfDate.setHorizontalAlignment(alignment);
    }
    /**
     * focusGained
     * FocusChange Event
     * @param e FocusEvent
     */
    public void focusGained(FocusEvent e)
    {
      if(!e.isTemporary()&&e.getOppositeComponent()!=null)
          this.invokeProxyCallBack(e,id);
    }

    /**
     * focusLost
     *
     * @param e FocusEvent
     */
    public void focusLost(FocusEvent e)
    {
      // Only temporary losses are filtered, so losing focus to another window is still forwarded.
      if(!e.isTemporary())
          this.invokeProxyCallBack(e,id);
    }
    public void keyTyped(KeyEvent ke)
    {
    }
    public void keyPressed(KeyEvent ke)
    {
    }
    public void keyReleased(KeyEvent ke)
    {
          this.invokeProxyCallBack(ke,id);
    }
    /**
     * mouseClicked
     *
     * @param e MouseEvent
     */
    public void mouseClicked(MouseEvent e)
    {
      this.invokeProxyCallBack(e,id);
    }

    /**
     * mousePressed
     *
     * @param e MouseEvent
     */
    public void mousePressed(MouseEvent e)
    {
      // Unlike the combobox widget, pressed, released and clicked are all forwarded, so a single
      // click sends three events.
      this.invokeProxyCallBack(e,id);
    }

    /**
     * mouseReleased
     *
     * @param e MouseEvent
     */
    public void mouseReleased(MouseEvent e)
    {
      this.invokeProxyCallBack(e,id);
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
    }

    public void setDateformat(String sFormat)
    {
        // The order matters: the existing text is parsed with the old format before sDateformat
        // changes. For example, "2000-11-10" under "yyyy-MM-dd" becomes "2000/11/10" when
        // switching to "yyyy/MM/dd".
        if(!isEmpty()){
            String dateStr=getText();
            setText(TAXUtil.calendarToString(TAXUtil.stringToCanlendar(dateStr,sDateformat),sFormat));
        }
        this.sDateformat = sFormat;
    }
    public String getDateformat()
    {
        return sDateformat;
    }
    public void setSelectable(boolean bSelectable)
    {
      bDateSelectable = bSelectable;
    }
    public boolean isSelectable()
    {
      return bDateSelectable;
    }

    public static void main(String[] args)
    {
      JFrame f = new JFrame();
      f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      JPanel p = new JPanel(new FlowLayout());
      f.getContentPane().add(p);
      f.setSize(320, 120);
      f.setLocation(400, 250);
      final TAXDateField datefield=new TAXDateField("datefield");
      datefield.setColumns(20);
      datefield.setDateformat("yyyy＃MM＃dd");
      // Calendar months count from zero, so month 10 is November and the field shows 2000,
      // November 10.
      GregorianCalendar  value = new GregorianCalendar(2000,10,10);
      datefield.setValue(value);
      JButton btaction = new JButton("测试输出！");
      btaction.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent event)
        {
          System.out.println(datefield.getText());
          System.out.println(datefield.getValue()==null?"null":datefield.getValue());
          System.out.println(TAXUtil.calendarToString((Calendar)datefield.getValue(),null));
          System.out.println(datefield.isChange());
          System.out.println(datefield.isTextChange());
        }
      });

      p.add(btaction);
      p.add(datefield.getTextField());
      f.setVisible(true);
    }
}
