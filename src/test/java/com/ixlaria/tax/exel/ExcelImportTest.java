/*
 * Drives ExcelImport end to end against one spreadsheet that sheet() writes once per run. A format
 * is read from a classpath XML file, and readData then turns the sheet into a map of single fields
 * plus lists of row maps. Row counts or start rows that the format leaves open are given either by
 * answering a modal dialog through SwingTestUtil.answerDialog callbacks or by calling
 * setVariTableRow beforehand. assertImported holds the values expected from testformat.xml, and
 * the frame field carries the parent window that close() disposes after each test.
 */
package com.ixlaria.tax.exel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixlaria.tax.components.SwingTestUtil;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;

import jxl.Workbook;
import jxl.write.DateTime;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.After;
import org.junit.Test;

public class ExcelImportTest {
    /**
     * Cached across tests so the workbook is written only once; sheet() is synchronized so two
     * first calls cannot create two files.
     */
    static File file;
    /**
     * Parent window of the importer under test, set by importer() and disposed by close().
     */
    JFrame frame;

    /** A declaration sheet: heading cells, 3 detail rows, a blank row, 2 total rows, the filler. */
    static synchronized File sheet() throws Exception {
        // jxl cells take (column, row), both zero-based, so Number(1, 1, 3) lands in B2 and the
        // DateTime below in D3.
        if (file == null) {
            file = File.createTempFile("import", ".xls");
            // The temporary workbook is removed when the JVM exits.
            file.deleteOnExit();
            WritableWorkbook wb = Workbook.createWorkbook(file);
            WritableSheet ws = wb.createSheet("Sheet1", 0);
            ws.addCell(new Label(0, 0, "纳税人名称"));
            ws.addCell(new Label(1, 0, "第一公司"));
            ws.addCell(new Label(0, 1, "户数"));
            ws.addCell(new Number(1, 1, 3));
            ws.addCell(new Label(2, 1, "小额"));
            ws.addCell(new Label(3, 1, "是"));
            ws.addCell(new Label(0, 2, "应纳税额"));
            ws.addCell(new Number(1, 2, 123.45));
            // GregorianCalendar months are zero-based; assertImported checks only the year of this
            // cell.
            ws.addCell(new DateTime(3, 2, new GregorianCalendar(2026, 11, 1).getTime()));
            ws.addCell(new Label(0, 3, "项目"));
            // Item i goes to row 4 + i with amount 10 * (i + 1): the second item gets row 5 and
            // 20, the empty entry leaves row 7 blank, and the two totals fill rows 8 and 9, where
            // row 8 is the sheet's 9th row counted from one.
            String[] sItems = {"甲", "乙", "丙", "", "合计", "其中"};
            for (int i = 0; i < sItems.length; i++) {
                if (sItems[i].length() > 0) {
                    ws.addCell(new Label(0, 4 + i, sItems[i]));
                    ws.addCell(new Number(1, 4 + i, 10 * (i + 1)));
                }
            }
            // The filler row follows the totals, so a table read to the last rows runs into it.
            ws.addCell(new Label(0, 10, "填表人"));
            ws.addCell(new Label(1, 10, "张三"));
            // Nothing reaches the file until write(), and close() releases it for the importer.
            wb.write();
            wb.close();
        }
        return file;
    }

    @After
    public void close() {
        if (frame != null) {
            frame.dispose();
        }
    }

    /**
     * Collects the xm value of each row map of the named table in row order; a table missing from
     * the map makes the loop throw NullPointerException.
     */
    static ArrayList column(HashMap hm, String sTable) {
        ArrayList al = new ArrayList();
        for (Object row : (ArrayList) hm.get(sTable)) {
            al.add(((HashMap) row).get("xm"));
        }
        return al;
    }

    /**
     * Expects typed values: the count cell as Integer, the text cell in D2 as Boolean TRUE, the
     * amount as Double, the date cell as a Calendar, and the second detail row's je as 20.0 from
     * its 10 * 2.
     */
    static void assertImported(HashMap hm) {
        assertEquals("第一公司", hm.get("nsrmc"));
        assertEquals(Integer.valueOf(3), hm.get("hs"));
        assertEquals(Boolean.TRUE, hm.get("sfxe"));
        assertEquals(Double.valueOf(123.45), hm.get("ynse"));
        assertEquals(2026, ((Calendar) hm.get("sbrq")).get(Calendar.YEAR));
        assertEquals("[甲, 乙, 丙]", column(hm, "mx").toString());
        assertEquals(Double.valueOf(20), ((HashMap) ((ArrayList) hm.get("mx")).get(1)).get("je"));
        assertEquals("[合计, 其中]", column(hm, "hz").toString());
        assertEquals("张三", hm.get("tbr"));
    }

    /** Fills the row dialog's fields and confirms with a click, as a user does. */
    static void confirm(Container dialog, String... sValues) {
        // Fields are filled in the order collect returns them; fields past the given values keep
        // their text, and more values than fields throw IndexOutOfBoundsException.
        ArrayList alFields = SwingTestUtil.collect(dialog, JTextField.class, new ArrayList());
        for (int i = 0; i < sValues.length; i++) {
            ((JTextField) alFields.get(i)).setText(sValues[i]);
        }
        JButton ok = (JButton) SwingTestUtil.findButton(dialog, "确定(Y)");
        // doClick would reach only action listeners, so a clicked event at (5, 5) with one click
        // is built and handed to each mouse listener directly.
        MouseEvent e = new MouseEvent(ok, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false);
        for (java.awt.event.MouseListener l : ok.getMouseListeners()) {
            l.mouseClicked(e);
        }
    }

    ExcelImport importer(String sFormat) {
        ExcelImport excelImport = new ExcelImport();
        // Kept in the field so close() disposes it even when an assertion fails.
        frame = new JFrame();
        excelImport.setParentWin(frame);
        excelImport.readFormat(sFormat);
        return excelImport;
    }

    @Test
    public void rowCountsFromTheDialogRefusingAnEmptyField() throws Exception {
        final ExcelImport excelImport = importer("importformat/testformat.xml");
        // One-element arrays let the anonymous callbacks hand results back to the test method.
        final String[] sRefusal = new String[1];
        HashMap hm = (HashMap) SwingTestUtil.answerDialog(new Callable() {
            public Object call() throws Exception { return excelImport.readData(sheet(), false); }
        }, new Consumer() {
            public void accept(Object w) {
                final Container dialog = (Container) w;
                // The first confirm leaves the detail count empty, which must raise a message
                // instead of closing the dialog; its text is captured, then 3 details and 2 totals
                // close it.
                sRefusal[0] = SwingTestUtil.message(new Callable() {
                    public Object call() { confirm(dialog, "", "2"); return null; }
                });
                confirm(dialog, "3", "2");
            }
        });
        assertEquals("请输入明细的行数：", sRefusal[0]);
        assertImported(hm);
    }

    @Test
    public void startRowsFromTheDialogOrFromLastRows() throws Exception {
        final ExcelImport excelImport = importer("importformat/testformat.xml");
        final String[] sPrompt = new String[1];
        HashMap hm = (HashMap) SwingTestUtil.answerDialog(new Callable() {
            public Object call() throws Exception { return excelImport.readData(sheet(), true); }
        }, new Consumer() {
            public void accept(Object w) {
                // The prompt is read from the dialog's first label.
                sPrompt[0] = ((javax.swing.JLabel) SwingTestUtil.collect((Container) w, javax.swing.JLabel.class, new ArrayList()).get(0)).getText();
                confirm((Container) w, "9"); // 汇总 starts at the sheet's 9th row
            }
        });
        assertEquals("请输入汇总的开始行：", sPrompt[0]);
        assertImported(hm);

        // one variable table runs to lastrows; a cell placed after a fixed table finds its row
        hm = importer("importformat/fixedformat.xml").readData(sheet(), true);
        // The fixed table holds the labels of A1 and A2 only.
        assertEquals("[纳税人名称, 户数]", column(hm, "gd").toString());
        assertEquals(Double.valueOf(123.45), hm.get("ynse"));
        assertEquals("[甲, 乙, 丙, , 合计, 其中]", column(hm, "mx").toString());
    }

    @Test
    public void rowCountsGivenInCodeNeedNoWindow() throws Exception {
        ExcelImport excelImport = new ExcelImport();
        excelImport.readFormat("importformat/testformat.xml");
        // Counts set before reading need no parent window; they match the sheet's 3 details and 2
        // totals.
        excelImport.setVariTableRow(new int[] {3, 2});
        assertImported(excelImport.readData(sheet(), false));
    }

    @Test
    public void mainDemoOpensTheFileAsksTheStartRowAndPrintsTheData() throws Exception {
        ExcelImport.main(null);
        // The demo frame is the last showing JFrame in Window.getWindows(), which reduce((a, b) ->
        // b) picks.
        final JFrame demo = (JFrame) java.util.Arrays.stream(Window.getWindows()).filter(w -> w instanceof JFrame && w.isShowing()).reduce((a, b) -> b).get();
        java.io.PrintStream out = System.out;
        java.io.ByteArrayOutputStream baOut = new java.io.ByteArrayOutputStream();
        // System.out is swapped for a UTF-8 buffer so the printed map can be searched, and
        // restored in finally even when a dialog step fails.
        System.setOut(new java.io.PrintStream(baOut, true, "UTF-8"));
        final int[] iDialogType = new int[1];
        try {
            SwingTestUtil.answerDialog(new Callable() {
                // The second callback is written for the file chooser and the third for the row
                // dialog.
                public Object call() { ((JButton) SwingTestUtil.findButton(demo.getContentPane(), "测试")).doClick(); return null; }
            }, new Consumer() {
                public void accept(Object w) {
                    javax.swing.JFileChooser chooser = (javax.swing.JFileChooser) SwingTestUtil.collect((Container) w, javax.swing.JFileChooser.class, new ArrayList()).get(0);
                    iDialogType[0] = chooser.getDialogType();
                    try {
                        chooser.setSelectedFile(sheet());
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                    chooser.approveSelection();
                }
            }, new Consumer() {
                public void accept(Object w) {
                    confirm((Container) w, "9");
                }
            });
        } finally {
            System.setOut(out);
            demo.dispose();
        }
        // The chooser must have opened as an open dialog, not a save dialog.
        assertEquals(javax.swing.JFileChooser.OPEN_DIALOG, iDialogType[0]);
        String sPrinted = baOut.toString("UTF-8");
        // HashMap.toString prints entries as key=value, so one imported field is enough to find.
        assertTrue(sPrinted, sPrinted.contains("nsrmc=第一公司"));

        RowInputDialog.main(null);
        final JFrame demo2 = (JFrame) java.util.Arrays.stream(Window.getWindows()).filter(w -> w instanceof JFrame && w.isShowing()).reduce((a, b) -> b).get();
        final int[] iFields = new int[1];
        SwingTestUtil.answerDialog(new Callable() {
            public Object call() { ((JButton) SwingTestUtil.findButton(demo2.getContentPane(), "测试")).doClick(); return null; }
        }, new Consumer() {
            public void accept(Object w) {
                iFields[0] = SwingTestUtil.collect((Container) w, JTextField.class, new ArrayList()).size();
                // The demo's row dialog has six text fields, and each gets 1.
                confirm((Container) w, "1", "1", "1", "1", "1", "1");
            }
        });
        demo2.dispose();
        assertEquals(6, iFields[0]);
    }
}
