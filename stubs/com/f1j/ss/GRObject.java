/*
 * Stand-in for the Formula One spreadsheet's drawing object (com.f1j.ss.GRObject): a check box
 * shown in the cell of its defined name.
 */
package com.f1j.ss;

import com.f1j.swing.JBook;
import com.f1j.util.F1Exception;

public class GRObject {
    private JBook book;
    private String sName;

    public GRObject(JBook book, String sName) {
        this.book = book;
        this.sName = sName;
    }

    /**
     * 0不勾选，1勾选
     */
    public void setValue(int iValue) throws F1Exception {
        book.setEntry(book.getDefinedName(sName), iValue == 0 ? "☐" : "☑");
    }
}
