/*
 * Wraps a JTextArea as a TAXObject whose value is its text. While listeners are enabled, focus and
 * key-release events are passed with the id to invokeProxyCallBack, and isChange compares the text
 * with the stored oValue.
 */
package com.ixlaria.tax.components;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextArea;

/**
 * 多行文本输入，InnerListener记录获得焦点时与离开时的文本
 */
public class TAXTextArea extends TAXObject implements FocusListener, KeyListener
{
  JTextArea taComp;
  boolean bCodeNameType = false;
  String laterStr = "";
  String latestStr = "";

  public TAXTextArea(String sId)
  {
    this.id = sId;
    taComp = new JTextArea();
    this.comp = taComp;
    taComp.addFocusListener(new InnerListener(this));
  }

  public JTextArea getTextArea()
  {
    return taComp;
  }

  public String getText()
  {
    return taComp.getText();
  }

  public void setText(String sText)
  {
    taComp.setText(sText);
  }

  public Object getValue()
  {
    return getText();
  }

  public void setValue(Object value)
  {
    // null is shown as an empty area.
    setText(value == null ? "" : value.toString());
  }

  public boolean isChange()
  {
    // A null baseline counts as "", so an empty area is unchanged.
    return !(oValue == null ? "" : oValue).equals(getText());
  }

  public void clear()
  {
    setText("");
  }

  public void setEditable(boolean flag)
  {
    taComp.setEditable(flag);
    // A change in editable state also changes the background through setBackgroudAuto.
    setBackgroudAuto();
  }

  public boolean isEditable()
  {
    return taComp.isEditable();
  }

  public boolean isCodeNameType()
  {
    return bCodeNameType;
  }

  public void setCodeNameType(boolean bFlag)
  {
    bCodeNameType = bFlag;
  }

  public void disableListeners()
  {
    if (bEnableLisener) {
      bEnableLisener = false;
      // Only this object's listeners are removed; the InnerListener added in the constructor stays
      // registered.
      taComp.removeFocusListener(this);
      taComp.removeKeyListener(this);
    }
  }

  public void enableListeners()
  {
    if (!bEnableLisener) {
      bEnableLisener = true;
      taComp.addFocusListener(this);
      taComp.addKeyListener(this);
    }
  }

  public void focusGained(FocusEvent e)
  {
    // Temporary focus changes are skipped, and so is a gain whose opposite component is null, as
    // when focus comes from another application.
    if (!e.isTemporary() && e.getOppositeComponent() != null)
      invokeProxyCallBack(e, id);
  }

  public void focusLost(FocusEvent e)
  {
    if (!e.isTemporary())
      invokeProxyCallBack(e, id);
  }

  public void keyTyped(KeyEvent e)
  {
  }

  public void keyPressed(KeyEvent e)
  {
  }

  public void keyReleased(KeyEvent e)
  {
    // Only key releases are forwarded; typed and pressed events are ignored.
    invokeProxyCallBack(e, id);
  }
}
