/*
 * Stand-in for the Formula One spreadsheet component (com.f1j.swing.JBook): a plain table that
 * shows one sheet. read() takes the template as an Excel 97 workbook through jxl (the first
 * sheet's cell texts and the workbook's defined names); cells are addressed by defined names,
 * rows can be inserted, a defined name can carry a check box, a text runs on across empty cells
 * to its right (wrapped when the template's row height holds more lines), and printing goes
 * through the JDK's table printing. No formulas, formats or other sheet features.
 */
package com.f1j.swing;

import com.f1j.ss.GRObject;
import com.f1j.ss.RangeRef;
import com.f1j.util.F1Exception;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.print.PrinterException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import jxl.Cell;
import jxl.Range;
import jxl.Sheet;
import jxl.Workbook;

public class JBook extends JTable {
    private DefaultTableModel model = new DefaultTableModel();
    private String sSheetName = "Sheet1";
    // 命名区域：名称 → {行1, 列1, 行2, 列2}，行列从0起
    private LinkedHashMap hmNames = new LinkedHashMap();
    private boolean bLandscape;

    public JBook() {
        setModel(model);
        setAutoResizeMode(AUTO_RESIZE_OFF);
    }

    /**
     * 读入模板（Excel 97格式）的第一页和命名区域
     */
    public void read(InputStream is) throws F1Exception, IOException {
        Workbook workbook;
        try {
            workbook = Workbook.getWorkbook(is);
        } catch (jxl.read.biff.BiffException e) {
            throw new F1Exception(e.getMessage());
        }
        Sheet sheet = workbook.getSheet(0);
        sSheetName = sheet.getName();
        model.setRowCount(sheet.getRows());
        model.setColumnCount(sheet.getColumns());
        for (int r = 0; r < sheet.getRows(); r++) {
            for (int c = 0; c < sheet.getColumns(); c++) {
                model.setValueAt(sheet.getCell(c, r).getContents(), r, c);
            }
            // 行高以1/20点计
            setRowHeight(r, Math.max(1, sheet.getRowView(r).getSize() / 15));
        }
        for (int c = 0; c < sheet.getColumns(); c++) {
            int iWidth = sheet.getColumnView(c).getSize() * 7 / 256;
            getColumnModel().getColumn(c).setPreferredWidth(iWidth > 0 ? iWidth : 75);
        }
        hmNames.clear();
        String[] sNames = workbook.getRangeNames();
        for (int i = 0; i < sNames.length; i++) {
            Range[] ranges = workbook.findByName(sNames[i]);
            if (ranges != null && ranges.length > 0) {
                Cell cellTL = ranges[0].getTopLeft();
                Cell cellBR = ranges[0].getBottomRight();
                hmNames.put(sNames[i], new int[] {cellTL.getRow(), cellTL.getColumn(), cellBR.getRow(), cellBR.getColumn()});
            }
        }
        workbook.close();
    }

    /**
     * 命名区域的引用，如Sheet1!$B$3或Sheet1!$A$10:$E$10
     */
    public String getDefinedName(String sName) throws F1Exception {
        int[] iRange = (int[]) hmNames.get(sName);
        if (iRange == null) {
            throw new F1Exception("没有命名区域" + sName);
        }
        String sRef = getSheetName(0);
        if (sRef.indexOf(" ") > -1) {
            sRef = "'" + sRef + "'";
        }
        sRef = sRef + "!" + formatRCNr(iRange[0], iRange[1], true);
        if (iRange[0] != iRange[2] || iRange[1] != iRange[3]) {
            sRef = sRef + ":" + formatRCNr(iRange[2], iRange[3], true);
        }
        return sRef;
    }

    /**
     * 第iIndex个（从1起）命名区域的名称
     */
    public String getDefinedName(int iIndex) throws F1Exception {
        if (iIndex < 1 || iIndex > hmNames.size()) {
            throw new F1Exception("没有第" + iIndex + "个命名区域");
        }
        return (String) new ArrayList(hmNames.keySet()).get(iIndex - 1);
    }

    public int getDefinedNameCount() throws F1Exception {
        return hmNames.size();
    }

    /**
     * The sheet index is ignored in this stub, which holds one sheet and returns the first sheet's
     * name for any index. In Formula One, the argument picks the sheet whose name is returned.
     */
    public String getSheetName(int iSheet) throws F1Exception {
        return sSheetName;
    }

    /**
     * 单元格的引用文字，如$C$11
     */
    public String formatRCNr(int iRow, int iCol, boolean bAbsolute) throws F1Exception {
        String sCol = "";
        for (int c = iCol + 1; c > 0; c = (c - 1) / 26) {
            sCol = (char) ('A' + (c - 1) % 26) + sCol;
        }
        String sDollar = bAbsolute ? "$" : "";
        return sDollar + sCol + sDollar + (iRow + 1);
    }

    /**
     * 解析引用文字，如Sheet1!$A$10:$E$10
     */
    public RangeRef formulaToRangeRef(String sRef) throws F1Exception {
        String[] sCells = sRef.substring(sRef.lastIndexOf("!") + 1).replace("$", "").split(":");
        int[] iFrom = parseCell(sCells[0]);
        int[] iTo = parseCell(sCells[sCells.length - 1]);
        return new RangeRef(iFrom[0], iFrom[1], iTo[0], iTo[1]);
    }

    private int[] parseCell(String sCell) throws F1Exception {
        int iCol = 0;
        int i = 0;
        for (; i < sCell.length() && Character.isLetter(sCell.charAt(i)); i++) {
            iCol = iCol * 26 + Character.toUpperCase(sCell.charAt(i)) - 'A' + 1;
        }
        try {
            return new int[] {Integer.parseInt(sCell.substring(i)) - 1, iCol - 1};
        } catch (NumberFormatException e) {
            throw new F1Exception("引用不正确：" + sCell);
        }
    }

    /**
     * 插入行（类型3）：在iRow1行插入iRow1至iRow2的行数，下方的单元格和命名区域下移
     */
    public void insertRange(int iRow1, int iCol1, int iRow2, int iCol2, short type) throws F1Exception {
        if (type != 3) {
            throw new F1Exception("只支持插入行");
        }
        int iCount = iRow2 - iRow1 + 1;
        for (int i = 0; i < iCount; i++) {
            model.insertRow(iRow1, new Object[model.getColumnCount()]);
        }
        java.util.Iterator it = hmNames.values().iterator();
        while (it.hasNext()) {
            int[] iRange = (int[]) it.next();
            if (iRange[0] >= iRow1) {
                iRange[0] += iCount;
            }
            if (iRange[2] >= iRow1) {
                iRange[2] += iCount;
            }
        }
    }

    /**
     * 格式复制（类型5）：单元格没有格式，无可复制
     */
    public void copyRange(int iRow1, int iCol1, int iRow2, int iCol2, JBook bookSrc,
                          int iSrcRow1, int iSrcCol1, int iSrcRow2, int iSrcCol2, short type) throws F1Exception {
        // For type 5 the stub returns without changing any cell. Formula One's copyRange applies
        // the source range's formatting to the target range.
        if (type != 5) {
            throw new F1Exception("只支持格式复制");
        }
    }

    public void setEntry(int iRow, int iCol, String sValue) throws F1Exception {
        if (iRow < 0 || iRow >= model.getRowCount() || iCol < 0 || iCol >= model.getColumnCount()) {
            throw new F1Exception("单元格" + formatRCNr(iRow, iCol, true) + "不在表中");
        }
        model.setValueAt(sValue, iRow, iCol);
    }

    public void setEntry(String sRef, String sValue) throws F1Exception {
        RangeRef range = formulaToRangeRef(sRef);
        setEntry(range.getRow1(), range.getCol1(), sValue);
    }

    public String getEntry(String sRef) throws F1Exception {
        RangeRef range = formulaToRangeRef(sRef);
        Object oValue = model.getValueAt(range.getRow1(), range.getCol1());
        return oValue == null ? "" : oValue.toString();
    }

    /**
     * 命名的复选框，没有该名称时为null
     */
    public GRObject getObject(String sName) throws F1Exception {
        return hmNames.containsKey(sName) ? new GRObject(this, sName) : null;
    }

    public boolean isPrintLandscape() {
        return bLandscape;
    }

    public void setPrintLandscape(boolean bLandscape) throws F1Exception {
        this.bLandscape = bLandscape;
    }

    /**
     * 如电子表格，长于单元格的文字延伸到右边的空单元格上（显示和打印）
     */
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        FontMetrics fm = g.getFontMetrics(getFont());
        for (int r = 0; r < getRowCount(); r++) {
            for (int c = 0; c < getColumnCount(); c++) {
                String sText = getText(r, c);
                Rectangle rect = getCellRect(r, c, true);
                int cNext = c + 1;
                for (; sText.length() > 0 && fm.stringWidth(sText) + 2 > rect.width && cNext < getColumnCount()
                        && getText(r, cNext).length() == 0; cNext++) {
                    rect = rect.union(getCellRect(r, cNext, true));
                }
                if (cNext > c + 1) {
                    // 盖住原单元格中截断的文字和其间的网格线；行高容得下几行就折成几行
                    Graphics gRun = g.create(rect.x, rect.y, rect.width - 1, rect.height - 1);
                    gRun.setColor(getBackground());
                    gRun.fillRect(0, 0, rect.width, rect.height);
                    gRun.setColor(getForeground());
                    gRun.setFont(getFont());
                    int iLines = Math.max(1, (rect.height - 1) / fm.getHeight());
                    int y = (rect.height - 1 - iLines * fm.getHeight()) / 2 + fm.getAscent();
                    for (int iLine = 1, iFrom = 0; iFrom < sText.length(); iLine++, y += fm.getHeight()) {
                        int iTo = iLine < iLines ? iFrom + 1 : sText.length();
                        while (iTo < sText.length() && fm.stringWidth(sText.substring(iFrom, iTo + 1)) + 2 <= rect.width) {
                            iTo++;
                        }
                        gRun.drawString(sText.substring(iFrom, iTo), 1, y);
                        iFrom = iTo;
                    }
                    gRun.dispose();
                }
            }
        }
    }

    private String getText(int iRow, int iCol) {
        Object oValue = getValueAt(iRow, iCol);
        return oValue == null ? "" : oValue.toString();
    }

    /**
     * 按纵向或横向打印本页，bShowDialog时先显示打印对话框
     */
    public void filePrint(boolean bShowDialog) throws F1Exception {
        PrintRequestAttributeSet attrs = new HashPrintRequestAttributeSet();
        attrs.add(bLandscape ? OrientationRequested.LANDSCAPE : OrientationRequested.PORTRAIT);
        try {
            print(PrintMode.FIT_WIDTH, null, null, bShowDialog, attrs, false);
        } catch (PrinterException e) {
            throw new F1Exception(e.getMessage());
        }
    }
}
