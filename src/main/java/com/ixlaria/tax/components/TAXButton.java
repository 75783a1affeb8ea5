/*
 * Wraps a JButton as a TAXObject and forwards each click, with the button's id, through
 * invokeProxyCallBack. The bEnableLisener check in disableListeners and enableListeners keeps
 * repeated calls from removing or adding this listener twice.
 */
package com.ixlaria.tax.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * 按钮。点击事件以按钮id交给控制器，id为exit、submit、print、help、reset时调用控制器的同名方法
 */
public class TAXButton extends TAXObject implements ActionListener
{
  JButton btComp;

  public TAXButton(String sId)
  {
    this.id = sId;
    btComp = new JButton();
    this.comp = btComp;
  }

  public JButton getButton()
  {
    return btComp;
  }

  public void setText(String sText)
  {
    btComp.setText(sText);
  }

  public String getText()
  {
    return btComp.getText();
  }

  public void setMnemonic(char cKey)
  {
    btComp.setMnemonic(cKey);
  }

  public void disableListeners()
  {
    if (bEnableLisener) {
      bEnableLisener = false;
      btComp.removeActionListener(this);
    }
  }

  public void enableListeners()
  {
    if (!bEnableLisener) {
      bEnableLisener = true;
      btComp.addActionListener(this);
    }
  }

  public void actionPerformed(ActionEvent e)
  {
    invokeProxyCallBack(e, id);
  }
}
