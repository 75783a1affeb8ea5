/*
 * Drives the whole application through its main frame. The program is started once on the event
 * thread for user tester, every test reads the shared frame, and each test ends with all tabs
 * removed. The tests cover the function menu and tree built from XML, screens opened and closed as
 * tabs, a screen that refuses to exit, a second start handing its function to the running copy,
 * and the system menu's dialogs and help page.
 */
package com.ixlaria.tax.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixlaria.tax.components.utils.StandardParameter;
import com.ixlaria.tax.components.utils.TAXLeafLabel;
import com.ixlaria.tax.components.utils.XMLManager;

import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class AppFrameTest {
    static AppFrame frame;

    /** Starts the program as its command does, for user tester. */
    @BeforeClass
    public static void start() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // invokeAndWait blocks until main returns, so frmMain is read only after main has
                // run.
                AppFrame.main(new String[] {"tester"});
            }
        });
        frame = StandardParameter.frmMain;
    }

    @AfterClass
    public static void stop() {
        frame.dispose();
    }

    @After
    public void closeTabs() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Tabs are removed directly, without closeTab or any controller's exit check, so
                // the next test starts with an empty pane.
                frame.tabpanMgr.removeAll();
            }
        });
    }

    /**
     * Returns the first item whose text matches exactly, or null; getItem gives null for
     * separators, so those are skipped.
     */
    static JMenuItem item(JMenu menu, String sText) {
        for (int i = 0; i < menu.getItemCount(); i++) {
            if (menu.getItem(i) != null && sText.equals(menu.getItem(i).getText())) {
                return menu.getItem(i);
            }
        }
        return null;
    }

    static ArrayList leafs() {
        ArrayList al = new ArrayList();
        // Collects the text of every TAXLeafLabel in the leaf panel, in the order collect finds
        // them.
        for (Object label : SwingTestUtil.collect(frame.pnlLeaf, TAXLeafLabel.class, new ArrayList())) {
            al.add(((TAXLeafLabel) label).getText());
        }
        return al;
    }

    @Test
    public void startShowsFunctionMenuAndTreeWhoseFoldersListTheirFunctions() throws Exception {
        assertTrue(frame.isShowing());
        JMenu menu = frame.getJMenuBar().getMenu(0);
        assertEquals("征管系统(Z)", menu.getText());
        assertTrue(item((JMenu) item(menu, "系统维护"), "打印偏移量调整") != null);
        TAXTreeNode root = (TAXTreeNode) frame.treeFunc.getModel().getRoot();
        assertEquals("征管系统", root.getText());
        assertEquals("系统维护", ((TAXTreeNode) root.getChildAt(0)).getText());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Selecting row 1 shows the functions of the first folder in the leaf panel.
                frame.treeFunc.setSelectionRow(1);
            }
        });
        assertEquals("[打印偏移量调整]", leafs().toString());

        // a folder of 27 functions: the 26th and 27th are behind 更多......
        StringBuffer sb = new StringBuffer("<node name=\"征管系统\" id=\"1\"><node name=\"大目录\" id=\"2\">");
        for (int i = 0; i < 27; i++) {
            // Ids run from "90" to "926"; every function opens SampleView.
            sb.append("<func classname=\"com.ixlaria.tax.components.SampleView\" id=\"9" + i + "\" zndm=\"z\">功能" + i + "</func>");
        }
        final Object[] oTreeMenu = XMLManager.createMenuAndTree(sb.append("</node></node>").toString(), frame);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                item((JMenu) ((JMenu) oTreeMenu[1]).getItem(0), "更多......").doClick();
            }
        });
        // The overflow entry lists only the functions after the first 25, so with i starting at 0
        // these are 功能25 and 功能26.
        assertEquals("[功能25, 功能26]", leafs().toString());
    }

    @Test
    public void functionOpensInATabAndItsExitOrCloseBoxClosesIt() throws Exception {
        final JMenuItem open = item((JMenu) item(frame.getJMenuBar().getMenu(0), "系统维护"), "打印偏移量调整");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                open.doClick();
                // The second click opens no new tab, so the count stays 1.
                open.doClick();
            }
        });
        assertEquals(1, frame.tabpanMgr.getTabCount());
        final BaseView view = (BaseView) frame.tabpanMgr.getComponentAt(0);
        assertEquals("com.ixlaria.tax.print.PrintSetFrame", view.getClassname());
        assertEquals("1100001", view.getGndm());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ((TAXButton) view.getTAXObject("exit")).getButton().doClick();
            }
        });
        assertEquals(0, frame.tabpanMgr.getTabCount());

        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                open.doClick();
                CloseLable label = (CloseLable) frame.tabpanMgr.getTabComponentAt(0);
                // x is 2 pixels from the label's right edge, inside the close area, so the
                // TabPaneManager listener closes the tab instead of selecting it.
                MouseEvent e = new MouseEvent(label, MouseEvent.MOUSE_CLICKED, 0, 0, label.getWidth() - 2, 5, 1, false);
                // The listeners are called directly, with no real mouse event dispatched.
                for (java.awt.event.MouseListener l : label.getMouseListeners()) {
                    l.mouseClicked(e);
                }
            }
        });
        assertEquals(0, frame.tabpanMgr.getTabCount());
    }

    @Test
    public void screenThatRefusesToExitStaysOpen() {
        String sClass = SampleView.class.getName();
        // The leaf entry is the title, a comma and the class name; mapGndm links the class to code
        // 9001, so selectMenu can open it.
        XMLManager.getLeafs().put("测试0", "样例," + sClass);
        XMLManager.mapGndm.put(sClass, "9001");
        SwingTestUtil.onEdt(new Callable() {
            public Object call() {
                frame.selectMenu("9001");
                SampleView view = (SampleView) frame.tabpanMgr.getComponentAt(0);
                assertEquals("样例", view.getMenuTitle());
                SampleView.bAllowExit = false;
                ((TAXButton) view.getTAXObject("exit")).getButton().doClick();
                assertEquals(1, frame.tabpanMgr.getTabCount());
                // bAllowExit is static, so it is set back to true to keep later screens closable.
                SampleView.bAllowExit = true;
                return null;
            }
        });
    }

    @Test
    public void secondStartHandsItsMenuToTheRunningCopyAndExits() throws Exception {
        // a connection that sends nothing leaves the running copy listening
        new java.net.Socket(java.net.InetAddress.getByName(null), 9441).close();
        // The second process is given a function code and must exit with code 0 within 30 seconds.
        Process second = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
            System.getProperty("java.class.path"), AppFrame.class.getName(), "tester", "1100001").inheritIO().start();
        assertTrue(second.waitFor(30, java.util.concurrent.TimeUnit.SECONDS));
        assertEquals(0, second.exitValue());
        // The handed-over function arrives asynchronously, so the tab count is polled 100 times at
        // 50 ms, 5 seconds in all.
        for (int i = 0; i < 100 && frame.tabpanMgr.getTabCount() == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals("打印偏移量调整", frame.tabpanMgr.getTitleAt(0));
        // the handed-over screen is laid out, not left blank
        SwingTestUtil.onEdt(new Callable() {
            public Object call() { return null; }
        });
        BaseView view = (BaseView) frame.tabpanMgr.getComponentAt(0);
        assertTrue(view.getComponentCount() > 0 && view.getComponent(0).getWidth() > 0);
    }

    @Test
    public void systemMenuOpensPageSetupPrinterChoiceAndHelp() throws Exception {
        final JMenu menu = frame.getJMenuBar().getMenu(1);
        assertEquals("系统", menu.getText());
        final ArrayList alTitles = new ArrayList();
        for (final String sItem : new String[] {"页面设置", "选择打印机"}) {
            // The consumer receives the dialog that the item's click opens and records its title.
            SwingTestUtil.answerDialog(new Callable() {
                public Object call() { item(menu, sItem).doClick(); return null; }
            }, new Consumer() {
                public void accept(Object w) {
                    alTitles.add(((java.awt.Dialog) w).getTitle());
                }
            });
        }
        // Two titles mean each of the two items opened a dialog.
        assertEquals(2, alTitles.size());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                item(menu, "帮助").doClick();
            }
        });
        assertTrue(ScreenTest.helpPage("10001.html") != null);
    }
}
