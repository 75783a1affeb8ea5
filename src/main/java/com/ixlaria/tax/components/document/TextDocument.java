/*
 * Caps a plain text field at iMaxLen characters, where 0 or less means no cap. Input that would go
 * past the cap beeps and is dropped whole, and isValidText applies the same rule to a complete
 * string.
 */
package com.ixlaria.tax.components.document;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * 文本输入：限制最大长度，为0时不限长度
 */
public class TextDocument extends PlainDocument {

    private int iMaxLen;

    public TextDocument(int iMaxLen) {
        this.iMaxLen = iMaxLen;
    }

    public void insertString(int offset, String s, AttributeSet attributeSet) throws BadLocationException {
        if (s == null) {
            return;
        }
        // Input is refused, not cut: with iMaxLen 5 and "abc" present, pasting "def" adds nothing.
        if (iMaxLen > 0 && getLength() + s.length() > iMaxLen) {
            Toolkit.getDefaultToolkit().beep();
            return;
        }
        super.insertString(offset, s, attributeSet);
    }

    public boolean isValidText(String sText) {
        return iMaxLen <= 0 || sText.length() <= iMaxLen;
    }
}
