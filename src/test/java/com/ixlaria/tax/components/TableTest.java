/*
 * Drives the table component inside a shown Swing frame. The tests cover type conversion of loaded
 * rows, cell edits that are rejected or kept, header sorting, computed columns and grouped
 * headers. They also cover the popup menu's add, insert, delete, sort, filter, export,
 * column-chooser and test-API items. All tests but the API-menu one start from buildTable, which
 * declares six typed columns, and load rows through setValue with maps made by row. Modal dialogs
 * go through SwingTestUtil.answerDialog, which takes the action that opens a dialog and the
 * consumers that drive the windows it shows. Work that touches editors or the column model runs on
 * the event thread through invokeAndWait.
 */
package com.ixlaria.tax.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

import org.junit.After;
import org.junit.Test;

public class TableTest {
    /**
     * Set by buildTable and read by close; JUnit makes a new instance for each test, so the field
     * stays null in a test that never calls buildTable.
     */
    JFrame frame;

    /** Builds the table as a screen does, inside a shown frame. */
    TAXTable buildTable() {
        TAXTable table = new TAXTable("table");
        table.initTable();
        // The declaration order fixes the model indexes the tests rely on: 0 name, 1 amount, 2
        // count, 3 big, 4 flag, 5 day. Name is the only column given true as the sixth argument,
        // and validateNeedInput later refuses a row whose name is empty.
        table.setTableColumn("name", 80, 0, "名称", true, true, "String");
        table.setTableColumn("amount", 80, 0, "金额", true, false, "Double");
        table.setTableColumn("count", 60, 0, "数量", true, false, "Int");
        table.setTableColumn("big", 60, 0, "编号", true, false, "Long");
        table.setTableColumn("flag", 40, 0, "标志", true, false, "Bool");
        table.setTableColumn("day", 90, 0, "日期", true, false, "Date");
        // setModel is called once, after all six columns are declared; the extra column in the
        // first test is added later without it.
        table.setModel();
        JScrollPane scroll = new JScrollPane(table.getTable());
        table.setScrollPan(scroll);
        frame = new JFrame();
        frame.getContentPane().add(scroll);
        frame.setSize(500, 300);
        // Showing the frame lays the table out, and the header and cell rectangles used by the
        // click tests depend on that layout.
        frame.setVisible(true);
        return table;
    }

    /**
     * Builds one input row keyed by column id. Every row gets the same big value 12345678901,
     * which is above Integer.MAX_VALUE 2147483647, so the Long column has to parse it as a long.
     */
    static HashMap row(String sName, Object amount, Object count, Object flag, Object day) {
        HashMap hm = new HashMap();
        hm.put("name", sName);
        hm.put("amount", amount);
        hm.put("count", count);
        hm.put("big", "12345678901");
        hm.put("flag", flag);
        hm.put("day", day);
        return hm;
    }

    @After
    public void close() {
        // The null check covers the test that builds its own table without a frame.
        if (frame != null) {
            frame.dispose();
        }
    }

    @Test
    public void fillsRowsConvertingToColumnTypes() throws Exception {
        final TAXTable table = buildTable();
        ArrayList al = new ArrayList();
        // Row 0 gives the numbers and flag as strings and the date as a Calendar, and row 1 gives
        // a Double, an Integer and the date as text, so conversion is checked from both kinds of
        // input. GregorianCalendar months start at 0, so month 0 is January and the text is
        // 2020-01-02.
        al.add(row("甲", "12.5", "3", "true", new GregorianCalendar(2020, 0, 2)));
        al.add(row("乙", new Double(7), new Integer(4), "false", "2021-03-04"));
        table.setValue(al);
        assertEquals(2, table.getRows());
        assertEquals(new Double(12.5), table.getValueAt(0, "amount"));
        assertEquals(new Integer(3), table.getValueAt(0, "count"));
        assertEquals(new Long(12345678901L), table.getValueAt(0, "big"));
        assertEquals(Boolean.TRUE, table.getValueAt(0, "flag"));
        assertEquals(Boolean.FALSE, table.getValueAt(1, "flag"));
        assertEquals(2021, ((Calendar) table.getValueAt(1, "day")).get(Calendar.YEAR));
        assertEquals("2020-01-02", table.getTextAt(0, "day"));
        // TableColumn.getCellEditor is null unless an editor was set on the column itself, so this
        // shows the Double column got its own editor rather than the table default.
        assertTrue(table.getColumn("amount").getCellEditor() != null);
        // a date put in a text column is written out
        table.setValueAt(new GregorianCalendar(2020, 0, 2), 1, "name");
        assertEquals("2020-01-02", table.getValueAt(1, "name"));
        // a column added after the rows reaches every row
        javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                table.setTableColumn("extra", 60, 0, "备注", true, false, "String");
                table.setValueAt("x", 0, "extra");
            }
        });
        assertEquals("x", table.getValueAt(0, "extra"));
        assertEquals("甲", table.getValueAt(0, "name"));
    }

    /**
     * getMenuItems maps each popup label to its item, so a test can click an item by its text
     * without opening the popup.
     */
    static javax.swing.JMenuItem menuItem(TAXTable table, String sText) {
        return (javax.swing.JMenuItem) table.getTable().getMenuItems().get(sText);
    }

    @Test
    public void editAddInsertDeleteAndReportChanges() throws Exception {
        final TAXTable table = buildTable();
        ArrayList al = new ArrayList();
        al.add(row("甲", "1", "1", "true", null));
        al.add(row("乙", "2", "2", "true", null));
        al.add(row("丙", "3", "3", "true", null));
        table.setValue(al);
        // ADDLINE and DELLINE are bit flags, so OR-ing them switches both operations on in one
        // call. With the confirm flag on, the delete item asks before removing a row.
        table.setShowConfirmDelMes(true);
        table.setOperationFlag(TAXTable.ADDLINE | TAXTable.DELLINE, true);

        javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Row 0 is 甲 at this point; once the insert below pushes it down, its edited
                // amount of 20 is read back from row 1.
                table.getTable().changeSelection(0, 1, false, false);
                table.getTable().editCellAt(0, 1);
                ((javax.swing.JTextField) table.getTable().getEditorComponent()).setText("20");
                table.stopCellEditing();
                // 添行 and 插行 each add one blank row, taking the three loaded rows to five. The
                // insert is made with row 0 selected and lands above it, which is why 甲's count of
                // 1 is later found in row 1.
                menuItem(table, "添行").doClick();
                table.setSeletedRow(0);
                menuItem(table, "插行").doClick();
            }
        });
        assertEquals(5, table.getVisalRows());
        assertEquals(new Double(20), table.getValueAt(1, "amount"));
        // a round amount opens written out, and a letter typed over it keeps it
        table.setValueAt(new Double(10000000), 1, "amount");
        javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                table.getTable().changeSelection(1, 1, false, false);
                table.getTable().editCellAt(1, 1);
                javax.swing.JTextField tf = (javax.swing.JTextField) table.getTable().getEditorComponent();
                tf.selectAll();
                tf.replaceSelection("a");
                table.stopCellEditing();
            }
        });
        assertEquals(new Double(10000000), table.getValueAt(1, "amount"));
        // a count past the int range keeps the old count
        javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                table.getTable().editCellAt(1, 2);
                ((javax.swing.JTextField) table.getTable().getEditorComponent()).setText("99999999999");
                table.stopCellEditing();
            }
        });
        assertEquals(new Integer(1), table.getValueAt(1, "count"));

        // the delete asks first: "no" keeps the row, "yes" deletes it
        final Runnable delete = new Runnable() {
            public void run() {
                table.setSeletedRow(3);
                menuItem(table, "删行").doClick();
            }
        };
        java.util.concurrent.Callable job = new java.util.concurrent.Callable() {
            public Object call() { delete.run(); return null; }
        };
        // Button index 1 is the refusing answer and button 0 the accepting one, as the row counts
        // 5 and then 4 show.
        SwingTestUtil.answerDialog(job, SwingTestUtil.clickButton(1));
        assertEquals(5, table.getVisalRows());
        SwingTestUtil.answerDialog(job, SwingTestUtil.clickButton(0));
        assertEquals(4, table.getVisalRows());

        table.setValueAt(new Double(9), 0, "amount");
        // getValue returns a map of change sets: the list under new, the map under update and the
        // list under delete each hold exactly one entry at this point.
        HashMap hmValue = (HashMap) table.getValue();
        assertEquals(1, ((ArrayList) hmValue.get("new")).size());
        assertEquals(1, ((HashMap) hmValue.get("update")).size());
        assertEquals(1, ((ArrayList) hmValue.get("delete")).size());

        // the new row's needed name is empty: refused with a message
        Object bValid = SwingTestUtil.answerDialog(new java.util.concurrent.Callable() {
            public Object call() { return Boolean.valueOf(table.validateNeedInput()); }
        }, SwingTestUtil.clickButton(0));
        assertEquals(Boolean.FALSE, bValid);

        // setColEditable locks only the named column, so count stays editable until the ONLYREAD
        // flag turns editing off for the remaining columns as well.
        table.setColEditable("amount", false);
        assertEquals(false, table.isCellEditable("amount", 1));
        assertEquals(true, table.isCellEditable("count", 1));
        table.setOperationFlag(TAXTable.ONLYREAD, true);
        assertEquals(false, table.isCellEditable("count", 1));
    }

    @Test
    public void boolCellReadsItsTick() throws Exception {
        final TAXTable table = buildTable();
        ArrayList al = new ArrayList();
        al.add(row("甲", "1", "1", "false", null));
        table.setValue(al);
        // Each run clicks the check-box editor of row 0, column 4 and commits it, so the first run
        // turns the loaded false into true and the second turns it back.
        Runnable toggle = new Runnable() {
            public void run() {
                table.getTable().changeSelection(0, 4, false, false);
                table.getTable().editCellAt(0, 4);
                ((javax.swing.JCheckBox) table.getTable().getEditorComponent()).doClick();
                table.stopCellEditing();
            }
        };
        javax.swing.SwingUtilities.invokeAndWait(toggle);
        assertEquals(Boolean.TRUE, table.getValueAt(0, "flag"));
        javax.swing.SwingUtilities.invokeAndWait(toggle);
        assertEquals(Boolean.FALSE, table.getValueAt(0, "flag"));
        // the renderer's own box shows the tick
        java.awt.Component r = table.getTable().prepareRenderer(table.getTable().getCellRenderer(0, 4), 0, 4);
        assertEquals(false, ((javax.swing.JCheckBox) r).isSelected());
    }

    /**
     * Types sText into one cell's text editor on the event thread and commits it, as a user edit
     * would; the column's editor has to be a JTextField.
     */
    void edit(final TAXTable table, final int row, final int col, final String sText) throws Exception {
        javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                table.getTable().changeSelection(row, col, false, false);
                table.getTable().editCellAt(row, col);
                ((javax.swing.JTextField) table.getTable().getEditorComponent()).setText(sText);
                table.stopCellEditing();
            }
        });
    }

    @Test
    public void headerDoubleClickSortsByThatColumnOnly() throws Exception {
        final TAXTable table = buildTable();
        table.setIsDoubleClickAble(true);
        ArrayList al = new ArrayList();
        al.add(row("甲", "3", "1", "true", null));
        al.add(row("乙", "1", "2", "true", null));
        al.add(row("丙", "2", "3", "true", null));
        table.setValue(al);
        final javax.swing.table.JTableHeader header = table.getTable().getTableHeader();
        // Column 1 is amount. The event sits 5 pixels inside its header cell with a click count of
        // 2, and it is handed straight to every header listener instead of being posted to the
        // event queue.
        java.awt.Rectangle r = header.getHeaderRect(1);
        final MouseEvent e = new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 5, r.y + 5, 2, false, MouseEvent.BUTTON1);
        javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (java.awt.event.MouseListener l : header.getMouseListeners()) {
                    l.mouseClicked(e);
                }
            }
        });
        // Ascending amounts 1, 2, 3 give 乙, 丙, 甲; reading the name column shows that whole rows
        // moved, not only the amounts.
        assertEquals("乙", table.getValueAt(0, "name"));
        assertEquals("丙", table.getValueAt(1, "name"));
        assertEquals("甲", table.getValueAt(2, "name"));
    }

    @Test
    public void editedSourceRecalculatesDependentColumn() throws Exception {
        TAXTable table = buildTable();
        // Amount is computed from count and big, so after count is edited to 5 it becomes 5*2 +
        // 12345678901 = 12345678911.
        table.setCalcFormular("amount", "count*2+big", 2);
        ArrayList al = new ArrayList();
        al.add(row("甲", "0", "1", "true", null));
        table.setValue(al);
        // Column 2 is count, the source the formula reads.
        edit(table, 0, 2, "5");
        assertEquals(new Double(12345678911.0), table.getValueAt(0, "amount"));
    }

    @Test
    public void groupedColumnsShowAHeaderRowAbove() {
        TAXTable table = buildTable();
        // The header height without groups is the baseline; adding a group must add a header row
        // above and so make the header taller.
        int iPlain = table.getGroupableTableHeader().getPreferredSize().height;
        ColumnGroup group = table.createColumnGroup("数额");
        group.add(table.getColumn("amount"));
        group.add(table.getColumn("count"));
        table.getGroupableTableHeader().addColumnGroup(group);
        assertTrue(table.getGroupableTableHeader().getPreferredSize().height > iPlain);
        // The group's info gives its name, its width as the text 140 (amount's 80 plus count's
        // 60), and its two member columns under suns.
        ArrayList alInfo = table.getGroupColumsInfos();
        assertEquals(1, alInfo.size());
        HashMap hm = (HashMap) alInfo.get(0);
        assertEquals("数额", hm.get("name"));
        assertEquals("140", hm.get("width"));
        assertEquals(2, ((ArrayList) hm.get("suns")).size());
    }

    @Test
    public void longTextDialogWritesBackOnAltY() throws Exception {
        final TAXTable table = buildTable();
        // A textArea editor on name makes a double-click on the cell open a modal dialog holding
        // the cell's text.
        table.setEditor("name", "textArea", new TAXTextArea("memo"));
        ArrayList al = new ArrayList();
        al.add(row("旧文本", "1", "1", "true", null));
        table.setValue(al);
        SwingTestUtil.answerDialog(new java.util.concurrent.Callable() {
            public Object call() {
                // Selects the cell and sends the double-click that opens the dialog the consumer
                // below works on.
                CssTableClick(table, 0, 0);
                return null;
            }
        }, new java.util.function.Consumer() {
            public void accept(Object w) {
                javax.swing.JDialog dialog = (javax.swing.JDialog) w;
                // The dialog's first content component is a scroll pane whose view is the text
                // area showing the old value.
                javax.swing.JTextArea area = (javax.swing.JTextArea) ((javax.swing.JScrollPane) dialog.getContentPane().getComponent(0)).getViewport().getView();
                assertEquals("旧文本", area.getText());
                area.setText("新文本");
                javax.swing.JButton ok = (javax.swing.JButton) SwingTestUtil.findButton(dialog.getContentPane(), "确定(Y)");
                // The OK button's Alt+Y binding is registered on key release for the focused
                // window. It is looked up through the input and action maps and fired with
                // notifyAction, so the keyboard binding is what writes the text back, not a button
                // click.
                javax.swing.KeyStroke ks = javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_Y, java.awt.event.InputEvent.ALT_MASK, true);
                javax.swing.Action action = ok.getActionMap().get(ok.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).get(ks));
                javax.swing.SwingUtilities.notifyAction(action, ks, new java.awt.event.KeyEvent(ok, java.awt.event.KeyEvent.KEY_RELEASED, 0, java.awt.event.InputEvent.ALT_MASK, java.awt.event.KeyEvent.VK_Y, java.awt.event.KeyEvent.CHAR_UNDEFINED), ok, java.awt.event.InputEvent.ALT_MASK);
            }
        });
        assertEquals("新文本", table.getValueAt(0, "name"));
    }

    /**
     * Selects the cell, then sends a synthesized double-click straight to every mouse listener on
     * the inner JTable, at a point 3 pixels inside the cell.
     */
    static void CssTableClick(TAXTable table, int row, int col) {
        javax.swing.JTable t = table.getTable();
        t.changeSelection(row, col, false, false);
        java.awt.Rectangle r = t.getCellRect(row, col, true);
        MouseEvent e = new MouseEvent(t, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 3, r.y + 3, 2, false, MouseEvent.BUTTON1);
        for (java.awt.event.MouseListener l : t.getMouseListeners()) {
            l.mouseClicked(e);
        }
    }

    /**
     * Depth-first search in component order: each child is tested before its own children, the
     * first match is returned, and null means nothing matched.
     */
    static java.awt.Component find(java.awt.Container c, Class type) {
        for (java.awt.Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                return child;
            }
            if (child instanceof java.awt.Container) {
                java.awt.Component found = find((java.awt.Container) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void exportWritesRowsWithTitlesDatesAndTicks() throws Exception {
        final TAXTable table = buildTable();
        table.showMenuItem(new String[] {"导出"});
        // With the export attribute false, only the selected rows 0 and 2 are written, so the
        // sheet holds the title row plus 甲 and 丙, three rows in all.
        table.setExportAttr(false); // selected rows only
        ArrayList al = new ArrayList();
        al.add(row("甲", "1.5", "1", "true", new GregorianCalendar(2020, 11, 31)));
        al.add(row("乙", "2", "2", "false", null));
        al.add(row("丙", "3", "3", null, null));
        table.setValue(al);
        table.getTable().setRowSelectionInterval(0, 0);
        table.getTable().addRowSelectionInterval(2, 2);
        final java.io.File file = java.io.File.createTempFile("export", ".xls");
        // the folder that keeps the last export's folder is made when missing
        new java.io.File("C:/jsltlog/saveFileName.txt").delete();
        new java.io.File("C:/jsltlog").delete();
        final java.io.File[] proposed = new java.io.File[1];
        final java.io.File[] target = {file};
        java.util.concurrent.Callable export = new java.util.concurrent.Callable() {
            public Object call() {
                menuItem(table, "导出").doClick();
                return null;
            }
        };
        java.util.function.Consumer choose = new java.util.function.Consumer() {
            public void accept(Object w) {
                javax.swing.JFileChooser chooser = (javax.swing.JFileChooser) find(((javax.swing.JDialog) w).getContentPane(), javax.swing.JFileChooser.class);
                proposed[0] = chooser.getSelectedFile();
                chooser.setSelectedFile(target[0]);
                chooser.approveSelection();
            }
        };
        // Two exports run. The first records the folder it wrote to, and the second dialog's
        // proposed file, kept by the consumer, must be *.xls inside that same folder.
        for (int i = 0; i < 2; i++) {
            SwingTestUtil.answerDialog(export, choose);
        }
        assertEquals(new java.io.File(file.getParentFile(), "*.xls"), proposed[0]);
        jxl.Sheet sheet = jxl.Workbook.getWorkbook(file).getSheet(0);
        assertEquals("名称", sheet.getCell(0, 0).getContents());
        assertEquals("甲", sheet.getCell(0, 1).getContents());
        // Column 4 is flag: true is written as a tick and 丙's null flag as empty text. Column 5
        // writes the Calendar for month 11, December, as 2020-12-31.
        assertEquals("√", sheet.getCell(4, 1).getContents());
        assertEquals("2020-12-31", sheet.getCell(5, 1).getContents());
        assertEquals("", sheet.getCell(4, 2).getContents());
        assertEquals(3, sheet.getRows());
        file.delete();
        // a file that cannot be written is reported
        final String[] sFail = new String[1];
        // A target inside a subfolder that is not there makes the write fail, and the third
        // consumer reads the text of the error dialog that follows.
        target[0] = new java.io.File(file.getParentFile(), "missing/export.xls");
        SwingTestUtil.answerDialog(export, choose, new java.util.function.Consumer() {
            public void accept(Object w) {
                sFail[0] = String.valueOf(((javax.swing.JOptionPane) SwingTestUtil.collect((java.awt.Container) w, javax.swing.JOptionPane.class, new ArrayList()).get(0)).getMessage());
            }
        });
        assertTrue(sFail[0].startsWith("导出失败"));
    }

    /** Hands the list's key listeners a press of the space bar on the row at index. */
    static void space(javax.swing.JList list, int index) {
        // The key listeners are called directly, so the list needs neither focus nor a real key
        // press.
        list.setSelectedIndex(index);
        java.awt.event.KeyEvent e = new java.awt.event.KeyEvent(list, java.awt.event.KeyEvent.KEY_PRESSED, 0, 0, java.awt.event.KeyEvent.VK_SPACE, ' ');
        for (java.awt.event.KeyListener l : list.getKeyListeners()) {
            l.keyPressed(e);
        }
    }

    /**
     * Clicks the popup item sItem inside answerDialog, so answer can drive the modal window it
     * opens.
     */
    static void openFromMenu(final TAXTable table, final String sItem, java.util.function.Consumer answer) throws Exception {
        SwingTestUtil.answerDialog(new java.util.concurrent.Callable() {
            public Object call() {
                menuItem(table, sItem).doClick();
                return null;
            }
        }, answer);
    }

    /**
     * Collects the name of each row up to getRows, in row order, so sort and filter results can be
     * compared as one list.
     */
    static ArrayList names(TAXTable table) {
        ArrayList al = new ArrayList();
        for (int i = 0; i < table.getRows(); i++) {
            al.add(table.getValueAt(i, "name"));
        }
        return al;
    }

    @Test
    public void sortDialogSortsBySeveralColumnsAfterAColumnMoved() throws Exception {
        final TAXTable table = buildTable();
        ArrayList al = new ArrayList();
        al.add(row("甲", "1", "2", "true", null));
        al.add(row("丙", "1", "1", "true", null));
        al.add(row("乙", "2", "1", "true", null));
        al.add(row("丁", null, "1", "true", null));
        table.setValue(al);
        table.getTable().moveColumn(2, 0); // 数量 dragged to the front
        // After the move the dialog lists columns in view order, so index 0 is count and index 2
        // is amount. Count ascending puts 丙, 乙 and 丁 (count 1) before 甲 (count 2). Within count 1,
        // amount descending puts 乙 (2) before 丙 (1), and 丁, whose amount is null, comes last.
        openFromMenu(table, "排序", new java.util.function.Consumer() {
            public void accept(Object w) {
                javax.swing.JList list = (javax.swing.JList) find(((javax.swing.JDialog) w).getContentPane(), javax.swing.JList.class);
                space(list, 0); // 数量 ascending
                space(list, 2); // 金额 descending
                space(list, 2);
                SwingTestUtil.findButton((java.awt.Container) w, "确定").doClick();
            }
        });
        // a row without an amount stays in its count's group, after the others
        assertEquals(java.util.Arrays.asList(new Object[] {"乙", "丙", "丁", "甲"}), names(table));
    }

    @Test
    public void filterDialogKeepsMatchingRowsOrSaysNoneMatch() throws Exception {
        final TAXTable table = buildTable();
        ArrayList al = new ArrayList();
        al.add(row("甲", "1", "1", "true", "2020-01-01"));
        al.add(row("乙", "2", "1", "false", "2020-12-01"));
        al.add(row("丙", "3", "1", "true", "2020-12-01"));
        al.add(row("丁", "4", "1", "true", "2020-01-01"));
        table.setValue(al);
        // 金额 大于 1 并且 标志 等于 真 并且 日期 大于 2020-06-01 或者 名称 精确匹配 甲
        openFromMenu(table, "查找", new java.util.function.Consumer() {
            // 甲 fails amount > 1 but passes the name match joined by 或者. 丙 (3, true, December)
            // passes all three conditions joined by 并且. 乙 fails on its false flag and 丁 on its
            // January date, which leaves 甲 and 丙.
            public void accept(Object w) {
                java.awt.Container c = (java.awt.Container) w;
                ArrayList alBox = SwingTestUtil.collect(c, javax.swing.JComboBox.class, new ArrayList());
                ArrayList alField = SwingTestUtil.collect(c, javax.swing.JTextField.class, new ArrayList());
                condition(c, alBox, alField, "金额", "大于", "1", null);
                condition(c, alBox, alField, "标志", "等于", "真", "并且");
                condition(c, alBox, alField, "日期", "大于", "2020-06-01", "并且");
                condition(c, alBox, alField, "名称", "精确匹配", "甲", "或者");
                SwingTestUtil.findButton(c, "开始查询").doClick();
            }
        });
        assertEquals(java.util.Arrays.asList(new Object[] {"甲", "丙"}), names(table));

        final String[] sMessage = new String[1];
        openFromMenu(table, "查找", new java.util.function.Consumer() {
            public void accept(Object w) {
                java.awt.Container c = (java.awt.Container) w;
                condition(c, SwingTestUtil.collect(c, javax.swing.JComboBox.class, new ArrayList()),
                        SwingTestUtil.collect(c, javax.swing.JTextField.class, new ArrayList()), "名称", "模糊匹配", "无", null);
                // The search runs inside SwingTestUtil.message so the box it opens is captured. No
                // row matches, so the table keeps the two rows left by the first search.
                final javax.swing.AbstractButton bSearch = SwingTestUtil.findButton(c, "开始查询");
                sMessage[0] = SwingTestUtil.message(new java.util.concurrent.Callable() {
                    public Object call() { bSearch.doClick(); return null; }
                });
            }
        });
        assertEquals("没有找到匹配记录！", sMessage[0]);
        assertEquals(2, table.getRows());

        // three conditions on one column all hold
        openFromMenu(table, "查找", new java.util.function.Consumer() {
            public void accept(Object w) {
                java.awt.Container c = (java.awt.Container) w;
                ArrayList alBox = SwingTestUtil.collect(c, javax.swing.JComboBox.class, new ArrayList());
                ArrayList alField = SwingTestUtil.collect(c, javax.swing.JTextField.class, new ArrayList());
                condition(c, alBox, alField, "日期", "小于", "2020-12-31", null);
                condition(c, alBox, alField, "日期", "小于", "2020-06-01", "并且");
                condition(c, alBox, alField, "日期", "小于", "2020-12-31", "并且");
                // 丙's 2020-12-01 passes both 2020-12-31 checks but not 2020-06-01, so only 甲 at
                // 2020-01-01 remains.
                SwingTestUtil.findButton(c, "开始查询").doClick();
            }
        });
        assertEquals(java.util.Arrays.asList(new Object[] {"甲"}), names(table));
    }

    /** Picks the column, operator and logic in the filter dialog, enters the value and adds it. */
    static void condition(java.awt.Container c, ArrayList alBox, ArrayList alField, String sColumn, String sOperator, String sValue, String sLogic) {
        ((javax.swing.JComboBox) alBox.get(0)).setSelectedItem(sColumn);
        ((javax.swing.JComboBox) alBox.get(1)).setSelectedItem(sOperator);
        // Combo 3 holds the logic joining this condition to the previous one; the first condition
        // has none, so callers pass null.
        if (sLogic != null) {
            ((javax.swing.JComboBox) alBox.get(3)).setSelectedItem(sLogic);
        }
        // The boolean value 真 is picked from combo 2 rather than typed. Other values go in text
        // field 0, or in text field 1 when they are dates, recognised here by their 2020 prefix.
        if (sValue.equals("真")) {
            ((javax.swing.JComboBox) alBox.get(2)).setSelectedItem(sValue);
        } else {
            javax.swing.JTextField tf = (javax.swing.JTextField) alField.get(sValue.startsWith("2020") ? 1 : 0);
            tf.setText(sValue);
        }
        SwingTestUtil.findButton(c, "增加条件").doClick();
    }

    @Test
    public void columnChooserShowsTheTickedColumnsInOrderAndRefusesNone() throws Exception {
        final TAXTable table = buildTable();
        table.setTAXCallBack(new RecordingCallBack());
        final String[] sMessage = new String[1];
        openFromMenu(table, "定制表列的显示", new java.util.function.Consumer() {
            public void accept(Object w) {
                final java.awt.Container c = (java.awt.Container) w;
                javax.swing.JList list = (javax.swing.JList) find(c, javax.swing.JList.class);
                // 不选 clears every tick, so pressing 确定 right after it brings up a refusal that is
                // captured into sMessage, and the dialog is still used for the steps below.
                SwingTestUtil.findButton(c, "不选").doClick();
                sMessage[0] = SwingTestUtil.message(new java.util.concurrent.Callable() {
                    public Object call() { SwingTestUtil.findButton(c, "确定").doClick(); return null; }
                });
                // Ticking 名称 at index 0 and 数量 at index 2, then moving 数量 up twice, takes it from
                // index 2 to index 0, so the shown columns become count and then name.
                space(list, 0); // 名称
                space(list, 2); // 数量, then moved above 名称
                SwingTestUtil.findButton(c, "上移").doClick();
                SwingTestUtil.findButton(c, "上移").doClick();
                SwingTestUtil.findButton(c, "确定").doClick();
            }
        });
        assertEquals("指定显示的表列为空，不允许", sMessage[0]);
        assertEquals(java.util.Arrays.asList(new Object[] {"count", "name"}), table.getVisiblecolIDs());
    }

    @Test
    public void testApiMenuFillsAndDeletesTheSelectedRows() throws Exception {
        TAXTable table = new TAXTable("api");
        table.initTable();
        String[][] cols = {{"a", "String"}, {"b", "Bool"}, {"c", "Date"}, {"d", "Int"}, {"e", "Double"}, {"f", "Double"}};
        for (int i = 0; i < cols.length; i++) {
            table.setTableColumn(cols[i][0], 60, 0, cols[i][0], true, false, cols[i][1]);
        }
        table.setModel();
        // Turning the test API on makes getMenuItems hold a Test TAXTable API submenu, whose items
        // are found by text with the JMenu overload below.
        table.getTable().setTestTaxTableAPI(true);
        javax.swing.JMenu menu = (javax.swing.JMenu) table.getTable().getMenuItems().get("Test TAXTable API");
        menuItem(menu, "初始化表数据setValue()").doClick();
        assertEquals(5, table.getRows());
        assertEquals(new Double(134343), table.getValueAt(0, "f"));
        // Distinct values in column a show which rows survive the delete.
        for (int i = 0; i < 5; i++) {
            table.setValueAt("r" + i, i, "a");
        }
        // Rows 1 and 3 are selected together, so deleting them leaves r0, r2 and r4 in their old
        // order.
        table.getTable().setRowSelectionInterval(1, 1);
        table.getTable().addRowSelectionInterval(3, 3);
        menuItem(menu, "删除选中行").doClick();
        assertEquals(3, table.getRows());
        assertEquals("r0", table.getValueAt(0, "a"));
        assertEquals("r2", table.getValueAt(1, "a"));
        assertEquals("r4", table.getValueAt(2, "a"));
    }

    /**
     * Linear search of the menu's top-level items by exact text; null means no item carries that
     * label.
     */
    static javax.swing.JMenuItem menuItem(javax.swing.JMenu menu, String sText) {
        for (int i = 0; i < menu.getItemCount(); i++) {
            if (sText.equals(menu.getItem(i).getText())) {
                return menu.getItem(i);
            }
        }
        return null;
    }
}
