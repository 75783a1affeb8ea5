/*
 * Filters input for a numeric text field. Each insert or replace is checked by isAccepted against
 * the integer, sign and length rules; refused input beeps and leaves the text unchanged. setText
 * uses the bShowText flag to skip these checks, so formatted text can be shown. remove obeys
 * bDelete except during a whole-text replace. isValidNumber checks a complete value against the
 * same rules through BigDecimal.
 */
package com.ixlaria.tax.components.document;

import java.awt.Toolkit;
import java.math.BigDecimal;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * 数字输入：只接受数字，非整数时接受一个"."，非正数时首位接受"-"；最大长度为0时不限长度
 */
public class NumberDocument extends PlainDocument {

    private boolean bInt;
    private int iMaxLen;
    private int iScale = 0;
    private boolean bPositive = false;
    private boolean bDelete = true;
    // setText(raw, shown)显示格式化文本时不作检查
    private boolean bShowText = false;

    public NumberDocument(boolean bInt, int iMaxLen) {
        this.bInt = bInt;
        this.iMaxLen = iMaxLen;
    }

    public void setPositive(boolean bPositive) {
        this.bPositive = bPositive;
    }

    /**
     * false时不能删除字符，整体替换（setText）仍然可以
     */
    public void setDelete(boolean bDelete) {
        this.bDelete = bDelete;
    }

    public int getScale() {
        return iScale;
    }

    public void insertString(int offset, String s, AttributeSet attributeSet) throws BadLocationException {
        if (s == null || s.length() == 0) {
            return;
        }
        // The check uses the text before the insert, together with the offset, so position rules
        // such as the leading minus can be judged.
        if (!bShowText && !isAccepted(getText(0, getLength()), offset, s)) {
            Toolkit.getDefaultToolkit().beep();
            return;
        }
        super.insertString(offset, s, attributeSet);
    }

    /**
     * 在sOld的offset处插入s是否符合规则
     */
    private boolean isAccepted(String sOld, int offset, String s) {
        // Every character counts, '.' and '-' included: with iMaxLen 5, adding '4' to "12.3" is
        // accepted, but one more digit is refused.
        if (iMaxLen > 0 && sOld.length() + s.length() > iMaxLen) {
            return false;
        }
        // bPoint starts from the existing text and is updated inside the loop, so a second '.' is
        // refused whether it is typed later or pasted as "1.2.3".
        boolean bPoint = sOld.indexOf(".") > -1;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (Character.isDigit(c)) {
                continue;
            }
            if (c == '.' && !bInt && !bPoint) {
                bPoint = true;
                continue;
            }
            // A minus passes only when it lands at position 0 and the text has no minus yet.
            if (c == '-' && !bPositive && offset + i == 0 && !sOld.startsWith("-")) {
                continue;
            }
            return false;
        }
        return true;
    }

    public void remove(int offset, int length) throws BadLocationException {
        if (bDelete || bShowText) {
            super.remove(offset, length);
        }
    }

    public void replace(int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
        // 新文本不被接受时保留原文本
        String sOld = getText(0, getLength());
        // The check runs on the text with the replaced range already removed, so typing over a
        // selection is judged as if the selection were gone. Null or empty text is a plain
        // deletion and is not checked.
        if (!bShowText && text != null && text.length() > 0
            && !isAccepted(sOld.substring(0, offset) + sOld.substring(offset + length), offset, text)) {
            Toolkit.getDefaultToolkit().beep();
            return;
        }
        // 整体替换时即使不能删除也要替换
        boolean bOld = bDelete;
        // A replace of the whole text forces bDelete on so that super.replace can clear the old
        // text; the finally block restores it even if the insert throws.
        if (offset == 0 && length == getLength()) {
            bDelete = true;
        }
        try {
            super.replace(offset, length, text, attrs);
        } finally {
            bDelete = bOld;
        }
    }

    /**
     * 显示sShow（如格式化后的"1,234.00"），输入值仍是sRaw，由调用者保存
     */
    public void setText(String sRaw, String sShow) {
        bShowText = true;
        try {
            super.remove(0, getLength());
            // While bShowText is true, insertString skips isAccepted, so text with commas, such as
            // "1,234.50", can be shown.
            insertString(0, sShow, null);
        } catch (BadLocationException e) {
        } finally {
            bShowText = false;
        }
    }

    /**
     * 检查数值文本（可带指数）是否符合本文档的规则
     */
    public boolean isValidNumber(String sNumber) {
        BigDecimal bdValue;
        try {
            bdValue = new BigDecimal(sNumber.trim());
        } catch (Exception e) {
            return false;
        }
        if (bPositive && bdValue.signum() < 0) {
            return false;
        }
        // stripTrailingZeros gives "12.00" scale 0, so it counts as an integer, while "12.5" keeps
        // scale 1 and is refused.
        if (bInt && bdValue.stripTrailingZeros().scale() > 0) {
            return false;
        }
        // Length is measured on the plain form, so "1E+3" counts as the four digits of "1000".
        String sPlain = bInt ? bdValue.toBigInteger().toString() : bdValue.stripTrailingZeros().toPlainString();
        return iMaxLen <= 0 || sPlain.length() <= iMaxLen;
    }
}
