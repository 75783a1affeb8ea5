/*
 * Exercises the print package through its public entry points: form data sources placed by a
 * stored or in-code format, the preview window's page, zoom and print buttons, direct printing,
 * table previews split into pages, the per-printer offset file, and the demo main methods. Output
 * goes to the in-memory printer of FilePrinter, so page counts come from FilePrinter.takePages,
 * while pages drawn onto images are compared by their inked pixels. Dialogs opened by a call are
 * answered through SwingTestUtil callbacks, and close() disposes every showing window and drains
 * the page buffer after each test, so no test sees another's windows or pages.
 */
package com.ixlaria.tax.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ctp.gui.ApplicationHelper;
import com.ixlaria.tax.components.SwingTestUtil;

import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.awt.Window;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

public class PrintTest {

    @After
    public void close() {
        // Every showing window is disposed, which also covers frames opened by demo mains;
        // takePages then drops pages a failed test left unread.
        for (Window w : Window.getWindows()) {
            if (w.isShowing()) {
                w.dispose();
            }
        }
        FilePrinter.takePages();
    }

    /** One map per field, in pairs of key and text, so a key may come twice. */
    static HashMap[] maps(String... sKeyText) {
        // An odd trailing argument is dropped by the integer division; maps("TRF", "a", "TRF",
        // "b") gives two maps each keyed TRF, which one map could not hold.
        HashMap[] hms = new HashMap[sKeyText.length / 2];
        for (int i = 0; i < hms.length; i++) {
            hms[i] = new HashMap();
            hms[i].put(sKeyText[2 * i], sKeyText[2 * i + 1]);
        }
        return hms;
    }

    /** A format built in code: a page of 297×210 mm and one right-aligned field split into lines. */
    static HashMap codeFormat() {
        HashMap hm = new HashMap();
        hm.put("Width", "2970");
        hm.put("Height", "2100");
        // Split_MaxCount 4 cuts the ten-character value into lines of four, four and two, each
        // checked below for a right edge at X 1800.
        String[][] attrs = {{"X", "1800"}, {"Y", "400"}, {"FontName", "Dialog"}, {"FontStyle", "0"}, {"FontSize", "10"},
            {"Align", "1"}, {"LineHeight", "0"}, {"Split_Maxline", "3"}, {"Split_LineHeight", "50"}, {"Split_MaxCount", "4"}, {"Visible", "true"}};
        hm.put("BZ", "备注");
        for (int i = 0; i < attrs.length; i++) {
            // Each attribute is stored under the field key, a dash and its name, e.g. BZ-X → 1800,
            // beside the caption under BZ itself.
            hm.put("BZ-" + attrs[i][0], attrs[i][1]);
        }
        return hm;
    }

    static int pt(int iTenthMm) {
        // The cast drops the fraction, which is why compared positions allow a tolerance of 2.
        return (int) PrintHelper.mmToInPoint(iTenthMm);
    }

    /** Each element's text with its place: text → {x, y, right edge}. */
    static HashMap places(DataSource ds) throws Exception {
        // Keyed by text, so two elements with the same text keep only the later one; the right
        // edge is x plus the text's width in the element's own font.
        HashMap hm = new HashMap();
        FormatedDS fd = new FormatedDS(ds);
        while (fd.next()) {
            FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(fd.getFont());
            hm.put(fd.getValue(), new int[] {fd.getX(), fd.getY(), fd.getX() + fm.stringWidth(fd.getValue())});
        }
        return hm;
    }

    static DataSource[] twoPages() {
        // Page one is format 00400 read from the code tables, with TRF given twice as two separate
        // elements; page two uses the in-code format.
        return new DataSource[] {
            new DataSource("00400", maps("TFSWJG", "第一市税务局", "TFSWJG_dl_1", "第一分局", "LSGX", "市属",
                "TFRQ", "2026-12-17", "TRF", "张三", "TRF", "李四")),
            new DataSource(codeFormat(), maps("BZ", "一二三四五六七八九十"))};
    }

    static void click(Container c, String sText) {
        SwingTestUtil.findButton(c, sText).doClick();
    }

    @Test
    public void formPreviewPlacesFieldsTurnsPagesZoomsAndPrints() throws Exception {
        final DataSource[] ds = twoPages();
        HashMap hm = places(ds[0]);
        // Expected positions from the stored format: one field's right edge, the date's centre as
        // (x + right edge) / 2, and the y of two fields.
        assertEquals(pt(1900), ((int[]) hm.get("市属"))[2], 2);
        assertEquals(pt(1050), (((int[]) hm.get("2026-12-17"))[0] + ((int[]) hm.get("2026-12-17"))[2]) / 2, 2);
        assertEquals(pt(260), ((int[]) hm.get("第一分局"))[1]);
        assertEquals(pt(860), ((int[]) hm.get("李四"))[1]);
        // a field whose print flag is empty is hidden, and the fields after it are read
        java.sql.Connection con = java.sql.DriverManager.getConnection("jdbc:h2:mem:tax;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:/codetables.sql'");
        // MERGE upserts on (PJ_DM, PJBC, XM_DM), so reruns add no duplicate rows; PJBC 9 keeps
        // these fields apart from the format twoPages reads, and the second parameter is the print
        // flag.
        java.sql.PreparedStatement ps = con.prepareStatement("MERGE INTO T_XT_PJDYGS KEY(PJ_DM, PJBC, XM_DM) VALUES ('00400', '9', ?, '', 200, 200, '1', '0', 0, 1, 0, 0, ?)");
        String[][] fields = {{"AAA", null}, {"ZZZ", "0"}};
        for (String[] field : fields) {
            // setString with null stores SQL NULL for AAA, while ZZZ gets 0; only the null flag is
            // expected to hide its field.
            ps.setString(1, field[0]);
            ps.setString(2, field[1]);
            ps.executeUpdate();
        }
        HashMap hmFormat = new DataSource("00400", "9", maps("AAA", "甲")).getFormat();
        assertEquals("false", hmFormat.get("AAA-Visible"));
        assertEquals("true", hmFormat.get("ZZZ-Visible"));
        // Right-aligned split lines all end at X 1800 however long each line is.
        hm = places(ds[1]);
        for (String sLine : new String[] {"一二三四", "五六七八", "九十"}) {
            assertEquals(sLine, pt(1800), ((int[]) hm.get(sLine))[2], 2);
        }

        // Observations are gathered inside the callback and checked as one string once the dialog
        // is gone.
        final ArrayList alSeen = new ArrayList();
        SwingTestUtil.answerDialog(new Callable() {
            public Object call() { ApplicationHelper.print(ds, true); return null; }
        }, new Consumer() {
            public void accept(Object w) {
                Container c = (Container) w;
                JTextField pageBox = (JTextField) SwingTestUtil.collect(c, JTextField.class, new ArrayList()).get(0);
                PreviewCanvas pc = (PreviewCanvas) SwingTestUtil.collect(c, PreviewCanvas.class, new ArrayList()).get(0);
                alSeen.add(pageBox.getText().trim());
                click(c, "下页");
                // getCurrentShowPage is zero-based, while the box shows a one-based page over the
                // total.
                alSeen.add(pageBox.getText().trim() + "," + pc.getCurrentShowPage());
                click(c, "首页");
                click(c, "末页");
                click(c, "上页");
                alSeen.add(pageBox.getText().trim() + "," + pc.getCurrentShowPage());
                // page 1 typed on the last page opens the way forward again
                click(c, "末页");
                // postActionEvent fires the box's action listeners as Enter does.
                pageBox.setText("1");
                pageBox.postActionEvent();
                alSeen.add(Boolean.valueOf(SwingTestUtil.findButton(c, "下页").isEnabled()));
                // Zoom moves in steps of 0.1 from 1.0: in once to 1.1, then out twice to 0.9.
                click(c, "放大");
                alSeen.add(Double.valueOf(pc.scalenum));
                click(c, "缩小");
                click(c, "缩小");
                alSeen.add(Double.valueOf(pc.scalenum));
                click(c, "正常");
                alSeen.add(Boolean.valueOf(pc.isNormal));
                click(c, "横打");
                alSeen.add(Boolean.valueOf(GlobalValue.isLandscapePrint));
                // Back to portrait before printing, so both preview pages go to the printer.
                click(c, "纵打");
                click(c, "打印");
                alSeen.add(Integer.valueOf(FilePrinter.takePages()));
                click(c, "退出");
                alSeen.add(Boolean.valueOf(((Window) w).isShowing()));
            }
        });
        // The regex cuts each decimal to one digit after the point, so a sum like
        // 0.9000000000000001 compares as 0.9.
        assertEquals("[1/2, 2/2,1, 1/2,0, true, 1.1, 0.9, true, true, 2, false]", alSeen.toString().replaceAll("(\\d\\.\\d)\\d+", "$1"));
    }

    @Test
    public void directPrintSendsThePagesWithoutPreview() throws Exception {
        // Without preview both pages go straight to the default printer.
        ApplicationHelper.print(twoPages(), false);
        assertEquals(2, FilePrinter.takePages());
        // a format that cannot be read prints nothing, and the preview says so and stays shut
        HashMap hmBad = codeFormat();
        // A non-numeric Split_MaxCount makes the format unreadable.
        hmBad.put("BZ-Split_MaxCount", "x");
        final DataSource[] bad = {new DataSource(hmBad, maps("BZ", "一二三"))};
        ApplicationHelper.print(bad, false);
        assertEquals(0, FilePrinter.takePages());
        assertTrue(SwingTestUtil.message(new Callable() {
            public Object call() { ApplicationHelper.print(bad, true); return null; }
        }).startsWith("打印数据在封装的时候出现错误"));
    }

    static ArrayList item(String... sParts) {
        // Arrays.asList is fixed-size, so it is copied into an ArrayList that set and add, as the
        // tests use them, can change.
        return new ArrayList(java.util.Arrays.asList(sParts));
    }

    /**
     * A table preview as a screen opens one, not shown, so that only the test builds its pages: 90
     * rows, a long 备注 column, items around the table.
     */
    static PrinterFrame tablePreview(ArrayList alPrintCols, ArrayList alMargins) throws Exception {
        final com.ixlaria.tax.components.TAXTable table = new com.ixlaria.tax.components.TAXTable("t");
        table.initTable();
        table.setTableColumn("dm", 100, 0, "代码", true, false, "String");
        table.setTableColumn("mc", 160, 0, "名称", true, false, "String");
        table.setTableColumn("je", 80, 0, "金额", true, false, "Double");
        table.setTableColumn("bz", 60, 0, "备注", true, false, "String");
        table.setModel();
        table.setScrollPan(new javax.swing.JScrollPane(table.getTable()));
        ArrayList al = new ArrayList();
        // 90 rows, each with a 备注 far wider than its 60-wide column.
        for (int i = 0; i < 90; i++) {
            HashMap hm = new HashMap();
            hm.put("dm", "D" + i);
            hm.put("mc", "纳税人" + i);
            hm.put("je", "" + i * 10);
            hm.put("bz", "很长的备注很长的备注很长的备注");
            al.add(hm);
        }
        table.setValue(al);
        final HashMap hmProp = new HashMap();
        // With top at 1 the top items show on the first page only, as blanking one below proves;
        // dispartRowCol names the column cut to one line.
        hmProp.put("top", "1");
        hmProp.put("bot", "1");
        hmProp.put("printCol", alPrintCols);
        hmProp.put("dispartRowCol", item("bz"));
        final DataSource ds = new DataSource(table, alMargins, hmProp);
        final PrinterFrame[] frame = new PrinterFrame[1];
        // The frame is built on the event thread, and invokeAndWait returns only once it exists;
        // setSize gives the canvas room without showing it.
        javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frame[0] = new PrinterFrame((javax.swing.JFrame) null, "打印预览", false);
                assertTrue(frame[0].setDataSource(new DataSource[] {ds}));
                frame[0].setSize(900, 700);
            }
        });
        return frame[0];
    }

    static ArrayList margins() {
        // Index 4 is the top item placed by coordinates and index 5 the bottom one; tests change
        // them by these positions.
        ArrayList al = new ArrayList();
        al.add(item("center", "标题", "纳税人清册", "yeMei", "yeMei"));
        al.add(item("left", "页数", "第a页", "yeJiao", "yeJiao"));
        al.add(item("right", "日期", "date", "yeJiao", "yeJiao"));
        al.add(item("row1", "center", "纳税人清册", "top", "firstTitle", ""));
        al.add(item("40", "90", "编制单位：第一市税务局", "top", "headerContext", ""));
        al.add(item("40", "30", "制表人：张三", "bot", "defaultFont", ""));
        return al;
    }

    /** Page i of the book drawn onto an image, as the printer gets it; null when it is no page. */
    static int[] draw(java.awt.print.Book book, int i) throws Exception {
        java.awt.print.PageFormat pf = book.getPageFormat(i);
        // An image of the page's size, cut to whole pixels and painted white first so only drawn
        // pixels count as ink.
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage((int) pf.getWidth(), (int) pf.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.white);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        int iResult = book.getPrintable(i).print(g, pf, i);
        // Past the last page the printable returns NO_SUCH_PAGE, which maps to null.
        return iResult == java.awt.print.Printable.PAGE_EXISTS ? img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth()) : null;
    }

    /** The leftmost inked column of a drawn page. */
    static int leftInk(int[] rgb, int iWidth) {
        int iLeft = iWidth;
        for (int i = 0; i < rgb.length; i++) {
            // The low byte is blue, and below 128 counts as ink; pixel index i lies in column i %
            // width, e.g. 1205 on a 600-wide page is column 5, and a page without ink gives
            // iWidth.
            if ((rgb[i] & 0xff) < 128) {
                iLeft = Math.min(iLeft, i % iWidth);
            }
        }
        return iLeft;
    }

    static PreviewCanvas canvas(Container c) {
        return (PreviewCanvas) SwingTestUtil.collect(c, PreviewCanvas.class, new ArrayList()).get(0);
    }

    /** Picks an entry of the preview's 设置 box (on the event thread). */
    static void choose(PrinterFrame frame, String sItem) {
        ((javax.swing.JComboBox) SwingTestUtil.collect(frame, javax.swing.JComboBox.class, new ArrayList()).get(0)).setSelectedItem(sItem);
    }

    @Test
    public void tablePreviewSplitsPagesKeepsItemsInPlaceAndTakesSettings() throws Exception {
        // The preview without 备注 gives the page count the preview with 备注 first must match.
        final PreviewCanvas plain = canvas(tablePreview(item("dm", "mc", "je"), margins()));
        final ArrayList alMargins = margins();
        final PrinterFrame frame = tablePreview(item("bz", "dm", "mc", "je"), alMargins);
        final PreviewCanvas pc = canvas(frame);
        SwingTestUtil.onEdt(new Callable() {
            public Object call() throws Exception {
                java.awt.print.Book book = pc.makeBook();
                int iLast = book.getNumberOfPages() - 1;
                // the long 备注 is cut to one line, so it adds no pages
                assertEquals(plain.makeBook().getNumberOfPages(), iLast + 1);
                assertTrue(iLast > 0);
                int[] first = draw(book, 0);
                int[] last = draw(book, iLast);
                assertTrue(last != null);
                ((ArrayList) alMargins.get(4)).set(2, ""); // the top item placed by coordinates
                // Blanking the item changes the first page but leaves the last one equal.
                assertFalse(java.util.Arrays.equals(first, draw(book, 0)));
                assertTrue(java.util.Arrays.equals(last, draw(book, iLast)));
                // bottom items on every page stand as far left on each
                pc.getGlobalValue().getPropertyHm().put("bot", "all");
                pc.getGlobalValue().getPaintTable().getColumn("mc").setPreferredWidth(158);
                book = pc.makeBook();
                // Pages share one width, read from page 0.
                int iWidth = (int) book.getPageFormat(0).getWidth();
                assertEquals(leftInk(draw(book, book.getNumberOfPages() - 1), iWidth), leftInk(draw(book, 0), iWidth));
                pc.getGlobalValue().getPropertyHm().put("bot", "1");

                // a name taller than a page takes a page of its own
                StringBuffer sb = new StringBuffer();
                // 400 repeats give a 1200-character name for the first row.
                for (int i = 0; i < 400; i++) {
                    sb.append("纳税人");
                }
                ((ArrayList) pc.getGlobalValue().data.get(0)).set(2, sb.toString());
                pc.getGlobalValue().getPaintTable().getColumn("mc").setPreferredWidth(159);
                book = pc.makeBook();
                // The book's last page must still draw after the tall row is laid out.
                assertTrue(draw(book, book.getNumberOfPages() - 1) != null);
                // a column narrower than one character still wraps
                pc.getGlobalValue().setScale(0.5);
                pc.getGlobalValue().getPaintTable().getColumn("mc").setPreferredWidth(3);
                book = pc.makeBook();
                // At scale 0.5 and width 3 each character wraps, so the book must reach a third
                // page.
                assertTrue(draw(book, 2) != null);
                return null;
            }
        });

        SwingTestUtil.answerDialog(new Callable() {
            public Object call() throws Exception { choose(frame, "列定义"); return null; }
        }, new Consumer() {
            public void accept(Object w) {
                javax.swing.JList list = (javax.swing.JList) SwingTestUtil.collect((Container) w, javax.swing.JList.class, new ArrayList()).get(0);
                // Index 3 is je in the list of bz, dm, mc, je; Space, sent straight to the key
                // listeners, takes it out of the printed columns.
                list.setSelectedIndex(3);
                for (java.awt.event.KeyListener l : list.getKeyListeners()) {
                    l.keyPressed(new java.awt.event.KeyEvent(list, java.awt.event.KeyEvent.KEY_PRESSED, 0, 0, java.awt.event.KeyEvent.VK_SPACE, ' '));
                }
                click((Container) w, "确定");
            }
        });
        assertEquals(item("bz", "dm", "mc"), pc.getGlobalValue().printColIds);
        SwingTestUtil.onEdt(new Callable() {
            public Object call() {
                // the font steps start at the size the body is drawn with
                int iSize = pc.getGlobalValue().getTableBodyFont().getSize();
                assertEquals(((FontMetrics) pc.getGlobalValue().getFontMetricsHm().get("defaultTabBodyFont")).getFont().getSize(), iSize);
                choose(frame, "字体变大");
                assertEquals(iSize + 1, pc.getGlobalValue().getTableBodyFont().getSize());
                // The scale before the menu step, to show that 缩进 changes it.
                double dScale = pc.getGlobalValue().scale;
                choose(frame, "缩进 Ctrl+C");
                assertTrue(pc.getGlobalValue().scale != dScale);
                // its shortcut takes the same step
                double dEntry = pc.getGlobalValue().scale;
                // Stepping shrinkCount back undoes the menu step's count, so the Ctrl+C press must
                // land on the same scale the menu reached.
                pc.getGlobalValue().shrinkCount--;
                frame.keyPressed(new java.awt.event.KeyEvent(frame, java.awt.event.KeyEvent.KEY_PRESSED, 0,
                    java.awt.event.InputEvent.CTRL_DOWN_MASK, java.awt.event.KeyEvent.VK_C, 'c'));
                assertEquals(dEntry, pc.getGlobalValue().scale, 0.0001);
                return null;
            }
        });
    }

    @Test
    public void rowsThatFitOnlyWithTheMustTailStayOnTheirPage() throws Exception {
        // the full tail is far taller than the must tail
        ArrayList alMargins = margins();
        ((ArrayList) alMargins.get(5)).set(1, "480");
        // The added bottom item is marked must, while the other bottom item, moved down to 480,
        // makes the full tail tall.
        alMargins.add(item("300", "30", "审核人：李四", "bot", "defaultFont", "must"));
        final PreviewCanvas pc = canvas(tablePreview(item("dm", "mc", "je"), alMargins));
        ArrayList alPages = (ArrayList) SwingTestUtil.onEdt(new Callable() {
            public Object call() {
                // bot is set on the event thread before the pages are computed from it.
                pc.getGlobalValue().getPropertyHm().put("bot", "-1");
                return pc.getGlobalValue().getPrintPages().get("pages");
            }
        });
        int iRows = 0;
        // Each page must start where the previous ended and none may run past row 90, so rows are
        // neither lost nor repeated.
        for (int i = 0; i < alPages.size(); i++) {
            HashMap hmPage = (HashMap) alPages.get(i);
            assertEquals(iRows, Integer.parseInt((String) hmPage.get("startRow")));
            iRows += Integer.parseInt((String) hmPage.get("rowNum"));
            assertTrue(iRows <= 90);
        }
        assertEquals(90, iRows);
    }

    /** The leftmost and topmost inked pixel of a page drawn by the printable, as {x, y}. */
    static int[] inkCorner(PrintableDS printable) throws Exception {
        // A fixed 600×300 white image with a default PageFormat; x and y minima are taken
        // separately and stay at MAX_VALUE without ink.
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(600, 300, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.white);
        g.fillRect(0, 0, 600, 300);
        printable.print(g, new java.awt.print.PageFormat(), 0);
        int[] corner = {Integer.MAX_VALUE, Integer.MAX_VALUE};
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 600; x++) {
                if ((img.getRGB(x, y) & 0xff) < 128) {
                    corner[0] = Math.min(corner[0], x);
                    corner[1] = Math.min(corner[1], y);
                }
            }
        }
        return corner;
    }

    @Test
    public void printerOffsetsAreSavedPerPrinterAndShiftTheNextPrint() throws Exception {
        // Starting without the file or its folder makes saving create both; delete on a folder
        // that is not empty just returns false.
        final java.io.File file = new java.io.File(PrintSetFrame.fileName);
        file.delete();
        file.getParentFile().delete();
        final PrintSetFrame view = new PrintSetFrame();
        // The default printer is FilePrinter's PostScript one, so the offsets below are saved for
        // it.
        final String sDefault = javax.print.PrintServiceLookup.lookupDefaultPrintService().getName();
        SwingTestUtil.onEdt(new Callable() {
            public Object call() {
                javax.swing.JFrame frame = new javax.swing.JFrame();
                frame.getContentPane().add(view);
                view.layoutPanel();
                frame.setSize(800, 500);
                frame.setVisible(true);
                javax.swing.JList list = ((com.ixlaria.tax.components.TAXList) view.getHashMap().get("zjzs")).getList();
                list.setSelectedValue(FilePrinter.SECOND, false); // as the arrow keys choose it
                assertEquals(FilePrinter.SECOND, text(view, "nameTf"));
                list.setSelectedValue(sDefault, false);
                assertEquals(sDefault, text(view, "nameTf"));
                ((com.ixlaria.tax.components.TAXTextField) view.getHashMap().get("xTf")).setText("30");
                ((com.ixlaria.tax.components.TAXTextField) view.getHashMap().get("yTf")).setText("-20");
                return null;
            }
        });
        // The message text is captured from the dialog the save opens.
        assertEquals("保存成功", SwingTestUtil.message(new Callable() {
            public Object call() { click(view, "保存"); return null; }
        }));
        String sSaved = new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8");
        assertTrue(sSaved, sSaved.contains("name=\"" + sDefault + "\" marginX=\"30\" marginY=\"-20\" gdlt=\"Y\""));
        // The second printer's & is written as &amp;, and a printer without entered offsets is
        // saved with 0, 0 and gdlt N.
        assertTrue(sSaved, sSaved.contains("name=\"测试打印机&amp;二\" marginX=\"0\" marginY=\"0\" gdlt=\"N\""));

        PrintableDS printable = new PrintableDS(twoPages()[0]);
        printable.setPreview(false);
        // printInfoHm is cleared so the first drawing has no offsets; parsePrintFile then loads
        // them from the saved file.
        PrintSetFrame.printInfoHm.clear();
        int[] plain = inkCorner(printable);
        PrinterFrame.parsePrintFile();
        int[] shifted = inkCorner(printable);
        // The saved 30 and -20 move the ink by their converted points, within one pixel.
        assertEquals(PrintHelper.mmToInPoint(30), shifted[0] - plain[0], 1);
        assertEquals(PrintHelper.mmToInPoint(-20), shifted[1] - plain[1], 1);
        PrintSetFrame.printInfoHm.clear();
        file.delete();
        // a file that cannot be read or written is reported
        file.mkdir();
        assertEquals("保存失败", SwingTestUtil.message(new Callable() {
            public Object call() { click(view, "保存"); return null; }
        }));
        file.delete();
    }

    static String text(PrintSetFrame view, String sId) {
        return ((com.ixlaria.tax.components.TAXTextField) view.getHashMap().get(sId)).getText();
    }

    @Test
    public void remainingStartsRun() throws Exception {
        SwingTestUtil.onEdt(new Callable() {
            // Printer.main builds Swing components, so it runs on the event thread.
            public Object call() { Printer.main(null); return null; }
        });
        final Printer printer = (Printer) java.util.Arrays.stream(Window.getWindows()).filter(w -> w instanceof Printer).findFirst().get();
        final printPanel panel = (printPanel) SwingTestUtil.collect(printer, printPanel.class, new ArrayList()).get(0);
        // ZoomIn draws the page smaller
        Callable paint = new Callable() {
            public Object call() {
                java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(panel.getWidth(), panel.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
                panel.paint(img.getGraphics());
                return img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
            }
        };
        int[] before = (int[]) SwingTestUtil.onEdt(paint);
        SwingTestUtil.onEdt(new Callable() {
            public Object call() { click(printer, "ZoomIn"); return null; }
        });
        assertFalse(java.util.Arrays.equals(before, (int[]) SwingTestUtil.onEdt(paint)));
        SwingTestUtil.answerDialog(new Callable() {
            public Object call() { click(printer, "Print"); return null; }
        }, SwingTestUtil.APPROVE_PRINT);
        assertEquals(1, FilePrinter.takePages());

        TestLDprint.main(null);
        // TestLDprint prints its four pages without any dialog.
        assertEquals(4, FilePrinter.takePages());

        java.io.PrintStream out = System.out;
        java.io.ByteArrayOutputStream baOut = new java.io.ByteArrayOutputStream();
        System.setOut(new java.io.PrintStream(baOut, true, "UTF-8"));
        try {
            test.main(null);
        } finally {
            System.setOut(out);
        }
        // Whitespace is collapsed to commas so line ends of any platform compare equal.
        assertEquals("abc,def,gh...", baOut.toString("UTF-8").trim().replaceAll("\\s+", ","));

        // FormatHandler writes TYWSZ_PRINT.java into the working directory, where it is read and
        // then deleted.
        java.io.File generated = new java.io.File("TYWSZ_PRINT.java");
        FormatHandler.main(null);
        String sClass = new String(java.nio.file.Files.readAllBytes(generated.toPath()), "UTF-8");
        generated.delete();
        assertTrue(sClass.contains("public class TYWSZ_PRINT{"));
        assertTrue(sClass.contains("format.put(\"TRF-X\", \"1500\");"));
        // a table asked for by its version gets the same class
        FormatHandler.generateFile("税收通用完税证", "1");
        sClass = new String(java.nio.file.Files.readAllBytes(generated.toPath()), "UTF-8");
        generated.delete();
        assertTrue(sClass.startsWith("package com.ixlaria.tax.print;"));
        assertTrue(sClass.contains("public class TYWSZ_PRINT{"));
    }
}
