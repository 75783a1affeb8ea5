/*
 * Tests report printing in three ways. The first fills a template workbook from a map: plain named
 * cells, a date, a list of row maps placed as table rows, a nested map whose values go into the
 * text of one cell, and two check boxes. The second opens the report dialog from its main method,
 * checks that long cell texts paint across neighbouring cells, prints in landscape and closes the
 * dialog. The third runs TAXBook's two static entry points with standard output captured and
 * checks what they print.
 */
package com.ixlaria.tax.reportprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixlaria.tax.components.SwingTestUtil;
import com.ixlaria.tax.print.FilePrinter;

import java.awt.Window;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.concurrent.Callable;

import javax.swing.JRadioButton;

import org.junit.Test;

public class ReportTest {

    /**
     * Pads the given rows to three with generated row maps. Each generated map holds keys a_0 to
     * a_4 with the value "row-column", so row 2's key a_4 holds "2-4". With no arguments all three
     * rows are generated; with one null, row 0 is null and rows 1 and 2 are generated.
     */
    static ArrayList rows(Object... oFirst) {
        ArrayList al = new ArrayList(java.util.Arrays.asList(oFirst));
        for (int k = al.size(); k < 3; k++) {
            HashMap hm = new HashMap();
            for (int m = 0; m < 5; m++) {
                hm.put("a_" + m, k + "-" + m);
            }
            al.add(hm);
        }
        return al;
    }

    static String cell(TAXBook book, String sName) throws Exception {
        return book.getEntry(book.getDefinedName(sName));
    }

    @Test
    public void templateFillsNamedCellsTableRowsTagsAndCheckBoxes() throws Exception {
        TAXBook book = new TAXBook("printformat/hzhb.vts");
        HashMap map = new HashMap();
        map.put("swdjh", "14401000000");
        // Calendar months count from 0, so 11 is December, which is why the cell is expected to
        // read 2026-12-17.
        map.put("sqly", new GregorianCalendar(2026, 11, 17));
        map.put("bz", "无");
        map.put("a_tableid", rows());
        HashMap mapTop = new HashMap();
        mapTop.put("dwbm", "第一公司");
        mapTop.put("rqq", "2026-1-1");
        mapTop.put("rqz", "2026-1-31");
        mapTop.put("ynse", "10,012");
        map.put("top", mapTop);
        book.setValueByMap(map);
        book.setGRObjectValue("hbjn", "1");
        book.setGRObjectValue("hzjn", null);

        assertEquals("14401000000", cell(book, "swdjh"));
        assertEquals("2026-12-17", cell(book, "sqly"));
        // The three table rows fill A10 to E12: row 0, key a_0 lands in A10 and row 2, key a_4
        // lands in E12.
        assertEquals("0-0", book.getEntry("Sheet1!$A$10"));
        assertEquals("2-4", book.getEntry("Sheet1!$E$12"));
        assertEquals("Sheet1!$B$13", book.getDefinedName("bz"));
        assertEquals("无", cell(book, "bz"));
        // The values of the nested map top are written into the text of the cell named top, not
        // into cells of their own.
        assertTrue(cell(book, "top").contains("由于你单位第一公司，"));
        assertTrue(cell(book, "top").endsWith("并限于    前缴纳税款。"));
        // A value of "1" gives a ticked box, while null gives an empty one.
        assertEquals("☑", cell(book, "hbjn"));
        assertEquals("☐", cell(book, "hzjn"));

        // a table whose first row is null keeps that row's place empty
        book = new TAXBook("printformat/hzhb.vts");
        map = new HashMap();
        // The cast makes the varargs array hold one null element rather than being a null array,
        // which Arrays.asList would reject.
        map.put("a_tableid", rows((Object) null));
        book.setValueByMap(map);
        assertEquals("", book.getEntry("Sheet1!$A$10"));
        assertEquals("1-0", book.getEntry("Sheet1!$A$11"));
        assertEquals("Sheet1!$B$13", book.getDefinedName("bz"));
    }

    /**
     * Returns true as soon as any pixel in rect has a low byte (the blue channel) below 128, so on
     * a white background any dark stroke counts as ink.
     */
    static boolean ink(java.awt.image.BufferedImage img, java.awt.Rectangle rect) {
        for (int x = rect.x; x < rect.x + rect.width; x++) {
            for (int y = rect.y; y < rect.y + rect.height; y++) {
                if ((img.getRGB(x, y) & 0xff) < 128) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void previewPrintsInTheChosenOrientationAndCloses() throws Exception {
        ReportDialog.main(null);
        // main returns no reference to its dialog, so the test picks the first showing
        // ReportDialog among all open windows.
        final ReportDialog dialog = (ReportDialog) java.util.Arrays.stream(Window.getWindows()).filter(w -> w instanceof ReportDialog && w.isShowing()).findFirst().get();
        assertEquals("测试bz", cell(dialog.book, "bz"));
        // the title in A1 runs on into the empty B1; the notice in A2 too, from the top of its tall
        // row down into a second line
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(dialog.book.getWidth(), dialog.book.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
        dialog.book.paint(img.getGraphics());
        java.awt.Rectangle rect = dialog.book.getCellRect(1, 2, false);
        assertTrue(ink(img, dialog.book.getCellRect(0, 1, false)));
        // The row must be at least two font lines tall for the wrapped second line to exist.
        assertTrue(rect.height >= 2 * dialog.book.getFontMetrics(dialog.book.getFont()).getHeight());
        // Ink must appear both in the top quarter of the cell and in its lower half, so the text
        // starts at the top and wraps to a second line.
        assertTrue(ink(img, new java.awt.Rectangle(rect.x, rect.y, rect.width, rect.height / 4)));
        assertTrue(ink(img, new java.awt.Rectangle(rect.x, rect.y + rect.height / 2, rect.width, rect.height / 2)));
        for (Object radio : SwingTestUtil.collect(dialog, JRadioButton.class, new ArrayList())) {
            if ("横向".equals(((JRadioButton) radio).getText())) {
                ((JRadioButton) radio).doClick();
            }
        }
        // The print button is pressed inside the callable, and answerDialog is given APPROVE_PRINT
        // to answer the dialog that the press raises.
        SwingTestUtil.answerDialog(new Callable() {
            public Object call() { SwingTestUtil.findButton(dialog, "打印").doClick(); return null; }
        }, SwingTestUtil.APPROVE_PRINT);
        assertTrue(dialog.book.isPrintLandscape());
        assertEquals(1, FilePrinter.takePages());
        SwingTestUtil.findButton(dialog, "退出").doClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void mainAndTagTestRun() throws Exception {
        // System.out is swapped for a UTF-8 buffer with auto-flush so the Chinese text decodes
        // intact. It is restored in finally so a failure does not leave output redirected for
        // later tests.
        java.io.PrintStream out = System.out;
        java.io.ByteArrayOutputStream baOut = new java.io.ByteArrayOutputStream();
        System.setOut(new java.io.PrintStream(baOut, true, "UTF-8"));
        try {
            TAXBook.main(null);
            TAXBook.test(null);
        } finally {
            System.setOut(out);
        }
        String sPrinted = baOut.toString("UTF-8");
        assertTrue(sPrinted, sPrinted.startsWith("system.out"));
        assertTrue(sPrinted, sPrinted.contains("dwbm") && sPrinted.contains("由于你单位测试swdjh，"));
    }
}
