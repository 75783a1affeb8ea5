/*
 * Holds a row of JRadioButtons in one ButtonGroup inside a panel, and maps each button to a code
 * through two lists kept at the same index. The value is the code of the selected button, or null
 * when none is selected. Font, enabled state and listener state are pushed to every button, and
 * addRadioButton gives the current font and listener state to buttons added later.
 */
package com.ixlaria.tax.components;

import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * 一组单选按钮，按加入的顺序编号；值为选中按钮的代码
 */
public class TAXRadioButton extends TAXObject implements ItemListener
{
  JPanel panel;
  ButtonGroup group = new ButtonGroup();
  /**
   * alButtons and alCodes grow together, so index i of one always matches index i of the other.
   */
  ArrayList alButtons = new ArrayList();
  ArrayList alCodes = new ArrayList();

  public TAXRadioButton(String sId)
  {
    this.id = sId;
    panel = new JPanel();
    this.comp = panel;
  }

  public void addRadioButton(String sCode, String sLabel)
  {
    JRadioButton rb = new JRadioButton(sLabel);
    rb.setOpaque(false);
    if (fontCurr != null) {
      rb.setFont(fontCurr);
    }
    // A button added after enableListeners gets the listener too, so a later disableListeners
    // removes it along with the others.
    if (bEnableLisener) {
      rb.addItemListener(this);
    }
    group.add(rb);
    panel.add(rb);
    alButtons.add(rb);
    alCodes.add(sCode);
  }

  /**
   * 按标签加入按钮，标签即代码
   */
  public void addRadioButton(String[] sLabels)
  {
    for (int i = 0; i < sLabels.length; i++) {
      addRadioButton(sLabels[i], sLabels[i]);
    }
  }

  public void setSelected(int iIndex)
  {
    // Out-of-range indexes, including -1, are ignored and leave the selection unchanged.
    if (iIndex >= 0 && iIndex < alButtons.size()) {
      ((JRadioButton) alButtons.get(iIndex)).setSelected(true);
    }
  }

  public int getSelected()
  {
    for (int i = 0; i < alButtons.size(); i++) {
      if (((JRadioButton) alButtons.get(i)).isSelected()) {
        return i;
      }
    }
    return -1;
  }

  public Object getValue()
  {
    int iIndex = getSelected();
    return iIndex < 0 ? null : alCodes.get(iIndex);
  }

  public void setValue(Object value)
  {
    // indexOf uses equals, so with duplicate codes the first button wins, and an unknown code
    // clears the selection.
    int iIndex = alCodes.indexOf(value);
    if (iIndex < 0) {
      group.clearSelection();
    } else {
      setSelected(iIndex);
    }
  }

  public void setFont(Font font)
  {
    super.setFont(font);
    for (int i = 0; i < alButtons.size(); i++) {
      ((JRadioButton) alButtons.get(i)).setFont(font);
    }
  }

  public void setFont(String sFont)
  {
    super.setFont(sFont);
    // Applies to the buttons whatever font super.setFont leaves in fontCurr.
    setFont(fontCurr);
  }

  public void setEnabled(boolean bEnable)
  {
    for (int i = 0; i < alButtons.size(); i++) {
      ((JRadioButton) alButtons.get(i)).setEnabled(bEnable);
    }
    super.setEnabled(bEnable);
  }

  public void disableListeners()
  {
    if (bEnableLisener) {
      bEnableLisener = false;
      for (int i = 0; i < alButtons.size(); i++) {
        ((JRadioButton) alButtons.get(i)).removeItemListener(this);
      }
    }
  }

  public void enableListeners()
  {
    if (!bEnableLisener) {
      bEnableLisener = true;
      for (int i = 0; i < alButtons.size(); i++) {
        ((JRadioButton) alButtons.get(i)).addItemListener(this);
      }
    }
  }

  public void itemStateChanged(ItemEvent e)
  {
    // Switching buttons fires DESELECTED on the old one and SELECTED on the new one. Only the
    // latter reaches the callback, so each change reports once.
    if (e.getStateChange() == ItemEvent.SELECTED) {
      invokeProxyCallBack(e, id);
    }
  }
}
