/*
 * Wraps a JTextField as a TAXObject that can filter input through a NumberDocument or TextDocument
 * and show numbers formatted with a DecimalFormat. sTextValue keeps the raw text while the field
 * shows the formatted text, and bFocus decides which of the two getValue returns. While listeners
 * are enabled, focus, document, key and mouse events are forwarded with the id to
 * invokeProxyCallBack, and invokeCalc reruns the formulas of related fields.
 */
package com.ixlaria.tax.components;

import com.ixlaria.tax.components.document.NumberDocument;
import com.ixlaria.tax.components.document.TextDocument;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.Format;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * 文本输入框。FieldInnerListener在编辑时显示原始文本，离开后显示格式化文本；
 * sTextValue保存原始文本。
 */
public class TAXTextField extends TAXObject implements FocusListener, DocumentListener,
    KeyListener, MouseListener
{
  JTextField tfComp;
  /**
   * While true, setValue and setFormater leave the display unformatted and getValue reads the
   * field directly.
   */
  boolean bFocus = false;
  boolean bUseInnerListen = true;
  boolean bCodeNameType = false;
  Format dfFormat;
  /**
   * Raw text behind a formatted display; setText refreshes it from the field.
   */
  String sTextValue = "";
  String laterStr = "";
  NumberDocument numDoc;
  TextDocument textDoc;

  public TAXTextField(String sId)
  {
    this.id = sId;
    tfComp = new JTextField();
    this.comp = tfComp;
    tfComp.addFocusListener(new FieldInnerListener(this));
  }

  public JTextField getTextField()
  {
    return tfComp;
  }

  public String getText()
  {
    String sText = tfComp.getText();
    return sText == null ? "" : sText;
  }

  public void setText(String sText)
  {
    tfComp.setText(sText);
    // Read back from the field, so it holds what the document accepted, which need not be sText.
    sTextValue = getText();
  }

  /**
   * 返回未格式化的文本
   */
  public Object getValue()
  {
    // Example: with format "#,###.00" and raw "1234.5", the field shows "1,234.50" and getValue
    // returns "1234.5".
    if (dfFormat != null && !bFocus) {
      return sTextValue;
    }
    return getText();
  }

  public void setValue(Object value)
  {
    String sText = "";
    if (value instanceof BigDecimal) {
      // toPlainString avoids exponent notation, so new BigDecimal("1E+3") becomes "1000".
      sText = ((BigDecimal) value).toPlainString();
    } else if (value != null) {
      sText = value.toString();
    }
    setText(sText);
    if (dfFormat != null && !bFocus) {
      showFormated();
    }
  }

  /**
   * 显示格式化文本，原始文本留在sTextValue中
   */
  private void showFormated()
  {
    // The raw text is saved first and restored after the display changes, so sTextValue keeps the
    // raw text whichever path updated the field.
    String sRaw = sTextValue;
    String sShow = getFormatedText(sRaw);
    if (numDoc != null) {
      numDoc.setText(sRaw, sShow);
    } else {
      tfComp.setText(sShow);
    }
    sTextValue = sRaw;
  }

  public boolean isChange()
  {
    Object oNow = getValue();
    if (oValue == null) {
      // With no baseline, any non-empty value counts as a change.
      return !"".equals(oNow);
    }
    return !oValue.equals(oNow);
  }

  public boolean isTextChange()
  {
    // A null on either side counts as an empty string.
    String sLater = laterStr == null ? "" : laterStr;
    return !sLater.equals(sTextValue == null ? "" : sTextValue);
  }

  /**
   * 重新计算以本字段为源的公式字段
   */
  public void invokeCalc()
  {
    for (int i = 0; i < getRelaFieldList().size(); i++) {
      TAXObject o = (TAXObject) getRelaFieldList().get(i);
      // Each related field's formula runs over that field's own object map; an empty list does
      // nothing.
      o.getCalcFormular().calc(o.getObjectMap());
    }
  }

  public void setColumns(int iColumns)
  {
    tfComp.setColumns(iColumns);
  }

  public void setEditable(boolean flag)
  {
    tfComp.setEditable(flag);
    setBackgroudAuto();
  }

  public boolean isEditable()
  {
    return tfComp.isEditable();
  }

  public void clear()
  {
    setText("");
  }

  private void changeDocument(Document doc)
  {
    // The raw text is taken before the swap and set again into the new document, which may filter
    // it and then reformat it.
    String sText = sTextValue;
    // The listener is moved only while listeners are enabled, so bEnableLisener stays true to
    // whether the current document has this listener.
    if (bEnableLisener) {
      tfComp.getDocument().removeDocumentListener(this);
    }
    tfComp.setDocument(doc);
    if (bEnableLisener) {
      doc.addDocumentListener(this);
    }
    setValue(sText);
  }

  /**
   * 数字输入，bInt为true时只能输入整数，iLen为0时不限长度
   */
  public void setDocument(boolean bInt, int iLen)
  {
    // Only one of numDoc and textDoc is non-null at a time; showFormated goes through numDoc when
    // it is present.
    numDoc = new NumberDocument(bInt, iLen);
    textDoc = null;
    changeDocument(numDoc);
  }

  public void setTextDocument(int iLen)
  {
    textDoc = new TextDocument(iLen);
    numDoc = null;
    changeDocument(textDoc);
  }

  public NumberDocument getNumberDocument()
  {
    return numDoc;
  }

  public TextDocument getTextDocument()
  {
    return textDoc;
  }

  /**
   * @param sFormat DecimalFormat的格式，如"#,###.00"
   */
  public void setFormater(String sFormat)
  {
    // An invalid pattern makes the DecimalFormat constructor throw IllegalArgumentException before
    // dfFormat is replaced.
    dfFormat = new DecimalFormat(sFormat);
    if (!bFocus) {
      showFormated();
    }
  }

  public boolean isFormated()
  {
    return dfFormat != null;
  }

  public String getFormatedText(String sRaw)
  {
    // Null or blank text is returned as it is.
    if (dfFormat == null || sRaw == null || sRaw.trim().length() == 0) {
      return sRaw;
    }
    try {
      // Parsing through BigDecimal keeps every digit, and text that is not a number, such as
      // "12a", is returned unchanged.
      return dfFormat.format(new BigDecimal(sRaw.trim()));
    } catch (Exception e) {
      return sRaw;
    }
  }

  public boolean isCodeNameType()
  {
    return bCodeNameType;
  }

  public void setCodeNameType(boolean bFlag)
  {
    bCodeNameType = bFlag;
  }

  public void setUseInnerListen(boolean bFlag)
  {
    bUseInnerListen = bFlag;
  }

  /**
   * Id 1 is focus, 2 document, 3 key and 4 mouse, all on the text field.
   */
  public void disableListener(int iEventId)
  {
    if (iEventId == FOCUSLISTENER)
      tfComp.removeFocusListener(this);
    // Acts on the document installed now; when the document was swapped, changeDocument had
    // already moved the listener.
    if (iEventId == DOCUMENTLISTENER)
      tfComp.getDocument().removeDocumentListener(this);
    if (iEventId == KEYLISTENER)
      tfComp.removeKeyListener(this);
    if (iEventId == MOUSELISTENER)
      tfComp.removeMouseListener(this);
  }

  public void enableListener(int iEventId)
  {
    if (iEventId == FOCUSLISTENER)
      tfComp.addFocusListener(this);
    if (iEventId == DOCUMENTLISTENER)
      tfComp.getDocument().addDocumentListener(this);
    if (iEventId == KEYLISTENER)
      tfComp.addKeyListener(this);
    if (iEventId == MOUSELISTENER)
      tfComp.addMouseListener(this);
  }

  public void disableListeners()
  {
    if (bEnableLisener) {
      bEnableLisener = false;
      // Walks every id from FOCUSLISTENER to MOUSELISTENER, and disableListener ignores ids it
      // does not match. The FieldInnerListener added in the constructor stays registered.
      for (int i = FOCUSLISTENER; i <= MOUSELISTENER; i++) {
        disableListener(i);
      }
    }
  }

  public void enableListeners()
  {
    if (!bEnableLisener) {
      bEnableLisener = true;
      for (int i = FOCUSLISTENER; i <= MOUSELISTENER; i++) {
        enableListener(i);
      }
    }
  }

  public void focusGained(FocusEvent e)
  {
    // Temporary changes, and gains with a null opposite component, are not forwarded.
    if (!e.isTemporary() && e.getOppositeComponent() != null)
      invokeProxyCallBack(e, id);
  }

  public void focusLost(FocusEvent e)
  {
    if (!e.isTemporary())
      invokeProxyCallBack(e, id);
  }

  /**
   * Every insertion and removal is forwarded, including those made by setText and setValue while
   * listeners are on.
   */
  public void insertUpdate(DocumentEvent e)
  {
    invokeProxyCallBack(e, id);
  }

  public void removeUpdate(DocumentEvent e)
  {
    invokeProxyCallBack(e, id);
  }

  public void changedUpdate(DocumentEvent e)
  {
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
    invokeProxyCallBack(e, id);
  }

  public void mouseClicked(MouseEvent e)
  {
    // Only clicks are forwarded; the other mouse methods do nothing.
    invokeProxyCallBack(e, id);
  }

  public void mousePressed(MouseEvent e)
  {
  }

  public void mouseReleased(MouseEvent e)
  {
  }

  public void mouseEntered(MouseEvent e)
  {
  }

  public void mouseExited(MouseEvent e)
  {
  }
}
