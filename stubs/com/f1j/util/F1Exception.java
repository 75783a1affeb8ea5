/*
 * Stand-in for the Formula One spreadsheet's exception (com.f1j.util.F1Exception).
 */
package com.f1j.util;

public class F1Exception extends Exception {
    public F1Exception(String sMessage) {
        super(sMessage);
    }
}
