package com.ixlaria.tax.components;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.FocusEvent;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/** Helpers for driving real Swing controls in tests. */
public class SwingTestUtil {

    /** Hands comp's focus listeners a permanent focus gain (or loss) from another component. */
    public static void focus(Component comp, boolean bGained) {
        FocusEvent e = new FocusEvent(comp, bGained ? FocusEvent.FOCUS_GAINED : FocusEvent.FOCUS_LOST, false, new javax.swing.JButton());
        for (java.awt.event.FocusListener l : comp.getFocusListeners()) {
            if (bGained) l.focusGained(e); else l.focusLost(e);
        }
    }

    /** Hands comp's key listeners the release of a key. */
    public static void keyReleased(Component comp, int iKeyCode) {
        java.awt.event.KeyEvent e = new java.awt.event.KeyEvent(comp, java.awt.event.KeyEvent.KEY_RELEASED, 0, 0, iKeyCode, java.awt.event.KeyEvent.CHAR_UNDEFINED);
        for (java.awt.event.KeyListener l : comp.getKeyListeners()) {
            l.keyReleased(e);
        }
    }

    /** Types text at the caret, on the event thread as a user's keys are. */
    public static void type(final javax.swing.JTextField tf, final String sKeys) {
        onEdt(new java.util.concurrent.Callable() {
            public Object call() {
                for (int i = 0; i < sKeys.length(); i++) {
                    tf.replaceSelection(sKeys.substring(i, i + 1));
                }
                return null;
            }
        });
    }

    /** Runs the job on the event thread, as the screens' own code runs, and passes on its failure. */
    public static Object onEdt(final java.util.concurrent.Callable job) {
        final Object[] result = new Object[1];
        final Throwable[] err = new Throwable[1];
        Runnable run = new Runnable() {
            public void run() {
                try { result[0] = job.call(); } catch (Throwable e) { err[0] = e; }
            }
        };
        try {
            if (SwingUtilities.isEventDispatchThread()) run.run(); else SwingUtilities.invokeAndWait(run);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        if (err[0] instanceof Error) throw (Error) err[0];
        if (err[0] != null) throw new IllegalStateException(err[0]);
        return result[0];
    }

    public static AbstractButton findButton(Container c, String sText) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && (sText == null || sText.equals(((AbstractButton) child).getText()))) {
                return (AbstractButton) child;
            }
            if (child instanceof Container) {
                AbstractButton found = findButton((Container) child, sText);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Runs a job that opens modal dialogs one after another; as each shows, its answer runs on it
     * (on the event thread), and the job's own result is returned. On the event thread (inside
     * another answer) it answers the next dialogs, over those already showing.
     */
    public static Object answerDialog(final java.util.concurrent.Callable job, final java.util.function.Consumer... answers) throws Exception {
        final Object[] result = new Object[1];
        final Exception[] err = new Exception[1];
        final java.util.List alSeen = new java.util.ArrayList(SwingUtilities.isEventDispatchThread() ? java.util.Arrays.asList(Window.getWindows()) : new java.util.ArrayList());
        Thread watcher = new Thread() {
            public void run() {
                for (final java.util.function.Consumer answer : answers) {
                    long lEnd = System.currentTimeMillis() + 10000;
                    Window found = null;
                    while (found == null && System.currentTimeMillis() < lEnd) {
                        for (Window w : Window.getWindows()) {
                            if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal() && !alSeen.contains(w)) {
                                found = w;
                            }
                        }
                        try { Thread.sleep(50); } catch (InterruptedException e) { return; }
                    }
                    if (found == null) {
                        return;
                    }
                    final Window w = found;
                    alSeen.add(w);
                    try {
                        SwingUtilities.invokeAndWait(new Runnable() {
                            public void run() {
                                try {
                                    answer.accept(w);
                                } finally {
                                    // a dialog the answer left open would block the job
                                    if (w.isShowing()) {
                                        w.dispose();
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        err[0] = e;
                        return;
                    }
                }
            }
        };
        watcher.start();
        Runnable run = new Runnable() {
            public void run() {
                try { result[0] = job.call(); } catch (Exception e) { err[0] = e; }
            }
        };
        if (SwingUtilities.isEventDispatchThread()) run.run(); else SwingUtilities.invokeAndWait(run);
        watcher.join();
        if (err[0] != null) {
            throw err[0];
        }
        return result[0];
    }

    /** The text of the message dialog that the job shows; on the event thread it answers the next one. */
    public static String message(java.util.concurrent.Callable job) {
        final String[] sText = new String[1];
        try {
            answerDialog(job, new java.util.function.Consumer() {
                public void accept(Object w) {
                    sText[0] = String.valueOf(((javax.swing.JOptionPane) collect((Container) w, javax.swing.JOptionPane.class, new java.util.ArrayList()).get(0)).getMessage());
                }
            });
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return sText[0];
    }

    /** The answer to the JDK's print dialog: its Print (打印) button. */
    public static final java.util.function.Consumer APPROVE_PRINT = new java.util.function.Consumer() {
        public void accept(Object w) {
            for (Object b : collect((Container) w, javax.swing.JButton.class, new java.util.ArrayList())) {
                String sText = ((javax.swing.JButton) b).getText();
                if ("Print".equals(sText) || "打印".equals(sText)) {
                    ((javax.swing.JButton) b).doClick();
                    return;
                }
            }
        }
    };

    /** The dialog answer that clicks its iButton-th button (0: yes/OK, 1: no). */
    public static java.util.function.Consumer clickButton(final int iButton) {
        return new java.util.function.Consumer() {
            public void accept(Object w) {
                java.util.ArrayList al = new java.util.ArrayList();
                collect((Container) w, javax.swing.JButton.class, al);
                ((javax.swing.JButton) al.get(iButton)).doClick();
            }
        };
    }

    /** Collects the components of a type under c, in layout order. */
    public static java.util.ArrayList collect(Container c, Class type, java.util.ArrayList al) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                al.add(child);
            } else if (child instanceof Container) {
                collect((Container) child, type, al);
            }
        }
        return al;
    }
}
