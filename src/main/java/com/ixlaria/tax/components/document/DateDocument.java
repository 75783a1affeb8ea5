package com.ixlaria.tax.components.document;

import java.awt.Toolkit;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

/**
 * Fixed-width date text: year at 0-3, month at 5-6, day at 8-9, separators at 4 and 7.
 * Typing overwrites in place, so the length stays 10, as TimeDocument does for times.
 */
public class DateDocument extends PlainDocument {

  private JTextComponent textComponent;

  public DateDocument(JTextComponent tc) {
    textComponent = tc;
  }

  public void insertString(int offset, String s, AttributeSet attributeSet) throws BadLocationException {
    if (s == null || s.length() == 0) {
      // super.remove is required here because this class's remove never deletes text.
      super.remove(0, getLength());
      return;
    }
    if (s.length() == 1) {
      String sTextOld = getText(0, getLength());
      if (!Character.isDigit(s.charAt(0)) || sTextOld.length() != 10) {
        Toolkit.getDefaultToolkit().beep();
        return;
      }
      int newOffset = offset;
      // skip over the separator positions
      if (offset == 4 || offset == 7) {
        newOffset++;
      }
      // At the end of the text, the last day digit is replaced.
      if (newOffset >= 10) {
        newOffset = 9;
      }
      String sTextNew = sTextOld.substring(0, newOffset) + s + sTextOld.substring(newOffset + 1);
      int iCaret = newOffset + 1;
      // at the start of the month/day, an out-of-range digit pads with a leading zero (month 7
      // gives 07), a smaller one clears the unit digit (1 over 04 gives 10), as TimeDocument does
      if (!isLegalDate(sTextNew) && (newOffset == 5 || newOffset == 8)) {
        boolean bPad = s.charAt(0) > (newOffset == 5 ? '1' : '3');
        sTextNew = sTextOld.substring(0, newOffset) + (bPad ? "0" + s : s + "0") + sTextOld.substring(newOffset + 2);
        iCaret = newOffset + (bPad ? 2 : 1);
      }
      // a day that the typed year or month does not have is cleared, to be typed after it
      if (!isLegalDate(sTextNew) && newOffset < 8) {
        sTextNew = sTextNew.substring(0, 8) + "00";
      }
      if (isLegalDate(sTextNew)) {
        super.remove(0, 10);
        super.insertString(0, sTextNew, attributeSet);
        textComponent.setCaretPosition(iCaret);
      } else {
        Toolkit.getDefaultToolkit().beep();
      }
      return;
    }
    // A full ten-character value replaces all text when its digits are in place; other lengths
    // are ignored.
    if (s.length() == 10 && isLegalDate(s)) {
      super.remove(0, getLength());
      super.insertString(0, s, attributeSet);
    }
  }

  private boolean isLegalDate(String sDate) {
    for (int i = 0; i < 10; i++) {
      if (i != 4 && i != 7 && !Character.isDigit(sDate.charAt(i))) {
        return false;
      }
    }
    // Zeros are allowed, since the empty mask is all zeros; a typed month and day must exist in
    // the calendar.
    int iMonth = Integer.parseInt(sDate.substring(5, 7));
    int iDays = iMonth == 0 ? 31 : new GregorianCalendar(Integer.parseInt(sDate.substring(0, 4)), iMonth - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    return iMonth <= 12 && Integer.parseInt(sDate.substring(8, 10)) <= iDays;
  }

  // text is never removed; only the caret is moved back
  public void remove(int offset, int length) throws BadLocationException {
    textComponent.setCaretPosition(offset);
  }
}
