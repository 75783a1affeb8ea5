/*
 * Wraps a JCheckBox as a TAXObject whose value is either a Boolean or a configured check value.
 * Item events are forwarded with the id through invokeProxyCallBack, and isChange compares the
 * current value with the stored oValue.
 */
package com.ixlaria.tax.components;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

/**
 * 复选框。值为Boolean时按真假取值，否则选中时取设定的值，未选中时为null
 */
public class TAXCheckBox extends TAXObject implements ItemListener
{
  JCheckBox cbComp;
  /**
   * Starts as TRUE, so by default getValue reports the selection as a Boolean.
   */
  Object oCheckValue = Boolean.TRUE;

  public TAXCheckBox(String sId)
  {
    this.id = sId;
    cbComp = new JCheckBox();
    this.comp = cbComp;
  }

  public JCheckBox getCheckBox()
  {
    return cbComp;
  }

  public String getText()
  {
    String sText = cbComp.getText();
    return sText == null ? "" : sText;
  }

  public void setText(String sText)
  {
    cbComp.setText(sText);
  }

  /**
   * 设定选中时的值；Boolean值同时设定选中状态
   */
  public void setValue(Object value)
  {
    // A Boolean sets both the mode and the selection. A null value is ignored and leaves
    // everything as it was. Any other value replaces the check value without touching the
    // selection.
    if (value instanceof Boolean) {
      oCheckValue = value;
      cbComp.setSelected(((Boolean) value).booleanValue());
    } else if (value != null) {
      oCheckValue = value;
    }
  }

  /**
   * 选中时的值；Boolean时按真假取值
   */
  public Object getCheckValue()
  {
    return oCheckValue;
  }

  public Object getValue()
  {
    if (oCheckValue instanceof Boolean) {
      return Boolean.valueOf(cbComp.isSelected());
    }
    // Example: after setValue("Y"), a checked box gives "Y" and an unchecked one null.
    return cbComp.isSelected() ? oCheckValue : null;
  }

  public boolean isChange()
  {
    Object oNow = getValue();
    // A null baseline counts as changed whenever the current value is non-null, so in Boolean mode
    // even an unchecked box (FALSE) differs from null.
    return oValue == null ? oNow != null : !oValue.equals(oNow);
  }

  public boolean isSelected()
  {
    return cbComp.isSelected();
  }

  public void setSelected(boolean bSelected)
  {
    cbComp.setSelected(bSelected);
  }

  public void disableListener(int iEventId)
  {
    if (iEventId == ITEMLISTENER)
      cbComp.removeItemListener(this);
  }

  /**
   * Neither reads nor changes bEnableLisener; it only adds the item listener.
   */
  public void enableListener(int iEventId)
  {
    if (iEventId == ITEMLISTENER)
      cbComp.addItemListener(this);
  }

  public void disableListeners()
  {
    if (bEnableLisener) {
      bEnableLisener = false;
      cbComp.removeItemListener(this);
    }
  }

  public void enableListeners()
  {
    if (!bEnableLisener) {
      bEnableLisener = true;
      cbComp.addItemListener(this);
    }
  }

  public void itemStateChanged(ItemEvent e)
  {
    invokeProxyCallBack(e, id);
  }
}
