/*
 * Stand-in for the Formula One spreadsheet's cell range (com.f1j.ss.RangeRef); rows and columns
 * count from 0.
 */
package com.f1j.ss;

public class RangeRef {
    private int iRow1, iCol1, iRow2, iCol2;

    public RangeRef(int iRow1, int iCol1, int iRow2, int iCol2) {
        this.iRow1 = iRow1;
        this.iCol1 = iCol1;
        this.iRow2 = iRow2;
        this.iCol2 = iCol2;
    }

    public int getRow1() {
        return iRow1;
    }

    public int getCol1() {
        return iCol1;
    }

    public int getRow2() {
        return iRow2;
    }

    public int getCol2() {
        return iCol2;
    }
}
