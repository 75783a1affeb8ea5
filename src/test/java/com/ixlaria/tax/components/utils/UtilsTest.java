/*
 * Covers helpers around the table: the body mouse listener that opens the popup menu, the progress
 * dialog whose updater must stop once the dialog is gone, and TAXUtil's saved hashtable. The
 * updater check scans every live thread's stack for frames of the Update class.
 */
package com.ixlaria.tax.components.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixlaria.tax.components.TAXTable;

import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class UtilsTest {

    @Test
    public void bodyMenuOpensOnAPressThatIsThePopupTrigger() throws Exception {
        TAXTable table = new TAXTable("table");
        table.initTable();
        table.setTableColumn("name", 80, 0, "名称", true, true, "String");
        table.setModel();
        final CssTable css = table.getTable();
        JFrame frame = new JFrame();
        frame.getContentPane().add(new JScrollPane(css));
        frame.setSize(300, 200);
        frame.setVisible(true);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The press is built with popupTrigger true and handed straight to the listener,
                // so the menu must open on the press itself, not only on release.
                new CssTableMenuListener(css).mousePressed(new MouseEvent(css, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, true, MouseEvent.BUTTON3));
            }
        });
        assertTrue(css.menu.isVisible());
        frame.dispose();
    }

    /**
     * Returns true while any thread has an Update frame on its stack; after the dialog closes, the
     * test polls it for up to 60 × 50 ms = 3 s.
     */
    static boolean updaterRuns() {
        for (StackTraceElement[] st : Thread.getAllStackTraces().values()) {
            for (StackTraceElement e : st) {
                if (e.getClassName().equals(Update.class.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void progressUpdaterEndsWhenItsDialogCloses() throws Exception {
        final UpdateProgress progress = new UpdateProgress();
        progress.initDialog(null);
        progress.start();
        // Waits at most 100 × 50 ms = 5 s for the dialog to show, so the dispose below acts on a
        // dialog that is on screen.
        for (int i = 0; i < 100 && !progress.dialog.isShowing(); i++) {
            Thread.sleep(50);
        }
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                progress.dialog.dispose();
            }
        });
        progress.join(5000);
        for (int i = 0; i < 60 && updaterRuns(); i++) {
            Thread.sleep(50);
        }
        assertFalse(updaterRuns());
    }

    @Test
    public void savedTableIsReadBack() {
        java.util.Hashtable ht = new java.util.Hashtable();
        ht.put("a", "1");
        TAXUtil.setHt("key", ht);
        assertNotNull(TAXUtil.getHt());
        new java.io.File("htinfo.ser").delete();
    }
}
