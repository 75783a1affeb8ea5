/*
 * Drives a SampleView in a real JFrame under JUnit, checking value transfer, change tracking,
 * sub-views, routing of control events to controller hooks, the wait cursor, error and message
 * dialogs, required-field checks, code-table filling, tree building and editing, help navigation
 * and the local log. show builds and shows the screen on the event thread; most checks then run
 * there too through SwingTestUtil, which also captures the text of modal dialogs. After each test
 * close disposes every window, so dialogs and help frames do not reach the next test.
 */
package com.ixlaria.tax.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ixlaria.tax.exception.TaxOperationException;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.Callable;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class ScreenTest {
    /**
     * Set by show on the event thread and read by the cursor check.
     */
    JFrame frame;

    /** Lays the screen out as the program does and shows it in a window. */
    SampleView show() throws Exception {
        final SampleView view = new SampleView();
        // invokeAndWait, so the screen is laid out and visible before show returns and tests touch
        // it.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                view.layoutPanel();
                frame = new JFrame();
                frame.getContentPane().add(view);
                frame.setSize(600, 400);
                frame.setVisible(true);
            }
        });
        return view;
    }

    /**
     * Disposes every window the JVM knows, including dialogs and help frames the test opened.
     */
    @After
    public void close() {
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
    }

    static void click(final SampleView view, final String sId) throws Exception {
        Runnable run = new Runnable() {
            public void run() {
                ((TAXButton) view.getTAXObject(sId)).getButton().doClick();
            }
        };
        // Runs directly when already on the event thread, e.g. inside a job run there; otherwise
        // waits until the click and its hooks finish.
        if (SwingUtilities.isEventDispatchThread()) run.run(); else SwingUtilities.invokeAndWait(run);
    }

    @Test
    public void screenMovesValuesTracksChangesAndSharesWithSubView() throws Exception {
        final SampleView view = show();
        SwingTestUtil.onEdt(new Callable() {
            public Object call() {
                HashMap hm = new HashMap();
                hm.put("NAME", "张三");
                // The key is upper-case NAME while the control id is name; the assertion shows
                // updateView still fills that control.
                view.getController().updateView(hm);
                assertEquals("张三", view.getViewValue().get("name"));

                // Only ids in this list are tracked; after setViewToInit the view reports no
                // change until the typed text differs.
                view.setViewCheck(new ArrayList(Arrays.asList(new String[] {"name"})));
                view.setViewToInit();
                assertEquals(false, view.isViewChange());
                SwingTestUtil.type(((TAXTextField) view.getTAXObject("name")).getTextField(), "丰");
                assertEquals(true, view.isViewChange());

                BaseView sub = new BaseView() {
                    public JPanel createPanel() {
                        TAXTextField memo = new TAXTextField("memo");
                        hashMap.put("memo", memo);
                        JPanel panel = new JPanel();
                        panel.add(memo.getComponent());
                        return panel;
                    }
                };
                // Adds the sub-view to the south; afterwards it shares the parent's controller, so
                // one updateView call also fills memo.
                view.addSubView(sub, view, BorderLayout.SOUTH, true);
                assertSame(view.getController(), sub.getController());
                hm.put("memo", "备注");
                view.getController().updateView(hm);
                assertEquals("备注", view.getViewValue().get("memo"));
                return null;
            }
        });
    }

    @Test
    public void controlEventsAndButtonsReachTheControllerUnderAWaitCursor() throws Exception {
        final SampleView view = show();
        // Called off the event thread; type moves the keystrokes onto it.
        SwingTestUtil.type(((TAXTextField) view.getTAXObject("name")).getTextField(), "甲");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                TAXComboBox kind = (TAXComboBox) view.getTAXObject("kind");
                kind.addItems(new Object[] {"一", "二"});
                kind.setSelectedIndex(1);
                ((TAXTable) view.getTAXObject("grid")).appendRow();
                TAXTree tree = (TAXTree) view.getTAXObject("tree");
                tree.setTreeData(node("01", "根", null));
                tree.select("01");
            }
        });
        // query has no override in SampleView's controller; the test expects it to reach
        // processAWT as awt:query.
        for (String sId : new String[] {"submit", "print", "reset", "query"}) {
            click(view, sId);
        }
        assertTrue(view.alHooks.toString(), view.alHooks.containsAll(Arrays.asList(new String[] {
            "document:name", "item:kind", "table:grid", "tree:tree", "submit", "print", "reset", "awt:query"})));
        // The cursor recorded while submit ran must be the wait cursor, while after every click
        // the frame is back to the default.
        assertEquals(Integer.valueOf(Cursor.WAIT_CURSOR), view.alCursors.get(view.alHooks.indexOf("submit")));
        assertEquals(Cursor.DEFAULT_CURSOR, frame.getCursor().getType());
    }

    /** A tree entry: [[code, text], children], children null for a leaf. */
    static ArrayList node(String sCode, String sText, ArrayList alChildren) {
        ArrayList alNode = new ArrayList();
        // Code first, display text second.
        alNode.add(new ArrayList(Arrays.asList(new String[] {sCode, sText})));
        alNode.add(alChildren);
        return alNode;
    }

    @Test
    public void hookExceptionsAndMessagesShowConfiguredTexts() throws Exception {
        final SampleView view = show();
        // Code, text and two arguments; the expected dialog has three lines: a line with the code,
        // the text, and a configured message with 120 and 100 filled in.
        view.eThrow = new TaxOperationException("1001", "金额超限", new String[] {"120", "100"});
        assertEquals("异常代码是1001\n金额超限\n金额120超过上限100", SwingTestUtil.message(new Callable() {
            public Object call() throws Exception { click(view, "submit"); return null; }
        }));
        // thrown while typing, the text is replaced as well
        view.eThrow = new TaxOperationException("1001", "金额超限", new String[] {"120", "100"});
        assertEquals("异常代码是1001\n金额超限\n金额120超过上限100", SwingTestUtil.message(new Callable() {
            public Object call() { SwingTestUtil.type(((TAXTextField) view.getTAXObject("name")).getTextField(), "甲"); return null; }
        }));
        // A code with no configured text: the dialog ends with a fixed note naming the code in
        // quotes.
        view.eThrow = new TaxOperationException("9999", "");
        assertTrue(SwingTestUtil.message(new Callable() {
            public Object call() throws Exception { click(view, "reset"); return null; }
        }).endsWith("'9999'异常信息没有定义"));
        final HashMap hm = new HashMap();
        hm.put("name", "张三");
        // Message 100001 with hm's name value filled in gives 张三已保存.
        assertEquals("张三已保存", SwingTestUtil.message(new Callable() {
            public Object call() { view.getController().showMessage("100001", false, hm); return null; }
        }));
    }

    @Test
    public void neededEmptyFieldIsRefusedAndFocusedUntilFilled() throws Exception {
        final SampleView view = show();
        // One-slot array, so the callable can hand its result back out.
        final Boolean[] bValid = new Boolean[1];
        // name is empty and marked as needed, so the dialog names it by its setMessage text.
        assertEquals("名称必须录入值", SwingTestUtil.message(new Callable() {
            public Object call() { bValid[0] = Boolean.valueOf(view.getController().validateNeedInput()); return null; }
        }));
        assertEquals(Boolean.FALSE, bValid[0]);
        java.awt.Component field = ((TAXTextField) view.getTAXObject("name")).getTextField();
        // Focus moves asynchronously; polls up to 40 × 50 ms = 2 s for it.
        for (int i = 0; i < 40 && !field.isFocusOwner(); i++) {
            Thread.sleep(50);
        }
        assertTrue(field.isFocusOwner());
        SwingTestUtil.type((javax.swing.JTextField) field, "甲");
        // Once the field has text the same check passes and shows no dialog.
        assertEquals(true, view.getController().validateNeedInput());
    }

    @Test
    public void codeTablesFillCombosAndTables() throws Exception {
        final SampleView view = show();
        SwingTestUtil.onEdt(new Callable() {
            public Object call() {
                BaseController controller = view.getController();
                TAXComboBox kind = (TAXComboBox) view.getTAXObject("kind");
                String sFilter = "SJSWJG_DM = '14401000000'";
                // One column: the filter matches two offices, so the combo gets two items.
                controller.freshCompData("kind", "DM_SWJG", new String[] {"MC"}, sFilter);
                assertEquals(2, kind.getItemCount());
                // With a code column first and the true flag, the assertions show getValue gives
                // the code while the shown item is the name.
                controller.freshCompData(kind, "DM_SWJG", new String[] {"SWJG_DM", "MC"}, sFilter, true);
                kind.setSelectedIndex(1);
                assertEquals("14401020000", kind.getValue());
                assertEquals("第一市第二分局", kind.getSelectedItem());
                // Three columns without the flag: each row keeps all three, as getInitAllData
                // shows.
                controller.freshCompData(kind, "DM_SWJG", new String[] {"SWJG_DM", "SJSWJG_DM", "MC"}, sFilter);
                assertEquals(3, kind.getInitAllData()[0].length);
                // A filter matching nothing leaves the combo empty rather than keeping the old
                // items.
                controller.freshCompData(kind, "DM_SWJG", new String[] {"MC"}, "MC = '无此机关'");
                assertEquals(0, kind.getItemCount());

                TAXTable grid = (TAXTable) view.getTAXObject("grid");
                // The same call by id fills the table, one row per office, in the filter's result
                // order.
                controller.freshCompData("grid", "DM_SWJG", new String[] {"SWJG_DM", "MC"}, sFilter);
                assertEquals(2, grid.getRows());
                assertEquals("第一市第一分局", grid.getValueAt(0, "MC"));
                return null;
            }
        });
    }

    @Test
    public void taxOfficeTreeNestsFromTheUsersOffice() throws Exception {
        // Builds tree data from the DM_SWJG code table; the test expects the province office as
        // root and offices nested under their parent codes.
        ArrayList alData = new com.ixlaria.tax.components.utils.TreeHelper().convertData(
            com.ixlaria.tax.components.utils.TreeHelper.getTreeVOList("DM_SWJG", null));
        TAXTree tree = new TAXTree("swjg");
        tree.setTreeData(alData);
        TAXTreeNode root = tree.findByCode("14400000000");
        assertEquals("省税务局", root.getText());
        assertEquals(2, root.getChildCount());
        TAXTreeNode branch = tree.findByCode("14401010000");
        assertEquals("14401000000", ((TAXTreeNode) branch.getParent()).getValue());
    }

    @Test
    public void treeEditsNodesAndReportsChecks() throws Exception {
        final SampleView view = show();
        final TAXTree tree = (TAXTree) view.getTAXObject("tree");
        ArrayList alChildren = new ArrayList();
        alChildren.add(node("02", "乙", null));
        alChildren.add(node("03", "丙", null));
        final ArrayList alRoot = node("01", "甲", alChildren);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Check boxes are turned on before the data is set.
                tree.setCheck(true);
                tree.setTreeData(alRoot);
                tree.addChildNode(new TAXTreeNode("丁", "04"), 1); // under 乙
                tree.insertNode(new TAXTreeNode("戊", "05"), 1); // before 乙
                // Net effect: root's children are 05 then 02, with 04 under 02 and 03 gone.
                tree.deleteNode("03");
            }
        });
        TAXTreeNode root = tree.findByCode("01");
        assertEquals("05", ((TAXTreeNode) root.getChildAt(0)).getValue());
        assertEquals("02", ((TAXTreeNode) root.getChildAt(1)).getValue());
        assertEquals(2, root.getChildCount());
        assertEquals("02", ((TAXTreeNode) tree.findByCode("04").getParent()).getValue());
        // a node edited in place shows the typed name
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                tree.setEditable(true);
                javax.swing.JTree jtree = tree.getTree();
                // Starts an in-place edit of node 05; its editor's text field is the first
                // JTextField under the tree.
                jtree.startEditingAtPath(new javax.swing.tree.TreePath(tree.findByCode("05").getPath()));
                ((javax.swing.JTextField) SwingTestUtil.collect(jtree, javax.swing.JTextField.class, new ArrayList()).get(0)).setText("戊（第一检查科）");
                // stopEditing commits the typed text to the node.
                jtree.stopEditing();
            }
        });
        assertEquals("戊（第一检查科）", tree.findByCode("05").getText());
        // and its row, with its check box, is as wide as the new name
        java.awt.Rectangle r = tree.getTree().getPathBounds(new javax.swing.tree.TreePath(tree.findByCode("05").getPath()));
        // The row must be wider than the text alone, leaving room for the check box.
        assertTrue(r.width > tree.getTree().getFontMetrics(((TAXTreeRenderer) tree.getTree().getCellRenderer()).label.getFont()).stringWidth("戊（第一检查科）"));
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                tree.select("02");
            }
        });
        assertEquals("02", tree.getValue());

        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                javax.swing.JTree jtree = tree.getTree();
                java.awt.Rectangle r = jtree.getRowBounds(0);
                // A click at 5,5 inside row 0's bounds, handed straight to every mouse listener
                // twice; the test expects one checked and one unchecked report.
                java.awt.event.MouseEvent e = new java.awt.event.MouseEvent(jtree, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 5, r.y + 5, 1, false, java.awt.event.MouseEvent.BUTTON1);
                for (int i = 0; i < 2; i++) {
                    for (java.awt.event.MouseListener l : jtree.getMouseListeners()) {
                        l.mouseClicked(e);
                    }
                }
            }
        });
        assertTrue(view.alHooks.toString(), view.alHooks.containsAll(Arrays.asList(new String[] {"awt:tree_TREECHECKED", "awt:tree_TREEUNCHECKED"})));
    }

    /** The help window's page view, once it shows the page whose name ends the URL; else null. */
    static JEditorPane helpPage(String sPage) throws Exception {
        // Polls up to 40 × 50 ms for a showing frame titled 帮助 whose page URL ends with "/" plus
        // sPage.
        for (int i = 0; i < 40; i++) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JFrame && "帮助".equals(((JFrame) w).getTitle())) {
                    JEditorPane pane = (JEditorPane) TableTest.find(((JFrame) w).getContentPane(), JEditorPane.class);
                    if (pane.getPage() != null && pane.getPage().toString().endsWith("/" + sPage)) {
                        return pane;
                    }
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void helpClimbsToTheTopScreenAndFollowsLinks() throws Exception {
        SampleView view = show();
        // Gives that class a title; the test expects the sub-view's help to open the page named
        // after it.
        view.setClassTitle("com.ixlaria.tax.print.PrintSetFrame", "打印位置调整");
        SampleView sub = new SampleView();
        view.addSubView(sub, view, BorderLayout.SOUTH, false);
        click(sub, "help");
        assertTrue(helpPage("com.ixlaria.tax.print.PrintSetFrame.html") != null);

        // With SampleView's own class titled, the test expects page 10001.html.
        view.setClassTitle(SampleView.class.getName(), "样例");
        click(view, "help");
        final JEditorPane pane = helpPage("10001.html");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // the pointer moving onto the link does not follow it
                pane.fireHyperlinkUpdate(new javax.swing.event.HyperlinkEvent(pane, javax.swing.event.HyperlinkEvent.EventType.ENTERED, null, "com.ixlaria.tax.print.PrintSetFrame.html"));
            }
        });
        // Passes only after the full 2 s of polling finds no such page.
        assertNull(helpPage("com.ixlaria.tax.print.PrintSetFrame.html"));
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                pane.fireHyperlinkUpdate(new javax.swing.event.HyperlinkEvent(pane, javax.swing.event.HyperlinkEvent.EventType.ACTIVATED, null, "com.ixlaria.tax.print.PrintSetFrame.html"));
            }
        });
        // assertSame: activating the link loads the page into the same pane, not a new window.
        assertSame(pane, helpPage("com.ixlaria.tax.print.PrintSetFrame.html"));
    }

    @Test
    public void localLogAppendsLines() throws Exception {
        java.io.File log = new java.io.File("log.txt");
        // Keeps the old length, so only the bytes LogManager.main adds are checked.
        long lBefore = log.exists() ? log.length() : 0;
        com.ixlaria.tax.components.utils.LogManager.main(null);
        byte[] bytes = java.nio.file.Files.readAllBytes(log.toPath());
        String sAdded = new String(bytes, (int) lBefore, bytes.length - (int) lBefore);
        // Splitting on CRLF drops the trailing empty piece, so two pieces means two added lines.
        assertEquals(2, sAdded.split("\r\n").length);
        assertTrue(sAdded.contains("提示：周test预警eddd"));
    }
}
