/*
 * Builds a test screen on BaseView. layoutPanel installs an anonymous controller whose hooks
 * record their names, lays out the controls from createPanel, then asks the controller to
 * initialise the view. put wires each control: the controller becomes its callback, its listeners
 * are turned on, and it is registered by id in the view's map so tests can fetch it. Most hooks go
 * through hook, which records the hook name and the window cursor, and can throw a preset
 * exception once.
 */
package com.ixlaria.tax.components;

import com.ixlaria.tax.exception.TaxOperationException;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TreeSelectionEvent;

/**
 * A screen as a library caller writes one: a text field, a combo, a table, a tree and the
 * standard buttons, with a controller that records each hook it runs.
 */
public class SampleView extends BaseView {
    /**
     * Static, so every SampleView shares it; beforeExit returns it, letting a test refuse an exit.
     */
    public static boolean bAllowExit = true;
    /** "hook:id" for each controller hook that ran. */
    public ArrayList alHooks = new ArrayList();
    /** The window's cursor type while each hook ran. */
    public ArrayList alCursors = new ArrayList();
    /** Thrown once from the next hook when set. */
    public TaxOperationException eThrow;

    public void layoutPanel() {
        setLayout(new BorderLayout());
        // Created before createPanel runs, because put hands this controller to each control as
        // its callback.
        controller = new BaseController(this) {
            protected boolean beforeExit() {
                return bAllowExit;
            }
            public void processAWT(AWTEvent e, String id) throws TaxOperationException { hook("awt:" + id); }
            public void processDocument(DocumentEvent e, String id) throws TaxOperationException { hook("document:" + id); }
            public void processItemEvent(ItemEvent e, String id) throws TaxOperationException { hook("item:" + id); }
            public void processTableModel(TableModelEvent e, String id) throws TaxOperationException { hook("table:" + id); }
            public void processTreeSelection(TreeSelectionEvent e, String id) throws TaxOperationException { hook("tree:" + id); }
            public void submit() throws TaxOperationException { hook("submit"); }
            // print records its name without calling hook, so it adds no cursor entry and never
            // throws eThrow; alCursors indexes match alHooks only up to the first print.
            public void print() { alHooks.add("print"); }
            public void reset() throws TaxOperationException { hook("reset"); }
        };
        add(createPanel(), BorderLayout.CENTER);
        // Called last, once every control is registered and the panel is in the view.
        controller.initView();
    }

    void hook(String sHook) throws TaxOperationException {
        alHooks.add(sHook);
        Window win = getParentWin();
        // Null when the view has no parent window yet; otherwise the cursor type as an Integer,
        // e.g. Cursor.WAIT_CURSOR (3) if a wait cursor is set while the hook runs.
        alCursors.add(win == null ? null : Integer.valueOf(win.getCursor().getType()));
        if (eThrow != null) {
            // Cleared before throwing, so the exception fires from one hook only and the next hook
            // runs normally.
            TaxOperationException e = eThrow;
            eThrow = null;
            throw e;
        }
    }

    public JPanel createPanel() {
        TAXGridbagPanel panel = new TAXGridbagPanel();
        TAXTextField name = new TAXTextField("name");
        name.setNeedInput(true);
        name.setMessage("名称");
        name.setColumns(10);
        put(panel, name, "0,0,1,1,10,1");
        put(panel, new TAXComboBox("kind"), "0,1,1,1,10,1");
        TAXTable grid = new TAXTable("grid");
        grid.initTable();
        grid.setTableColumn("SWJG_DM", 100, 0, "代码", true, false, "String");
        grid.setTableColumn("MC", 120, 0, "名称", true, false, "String");
        grid.setModel();
        // Null constraints: the grid is registered and wired but placed through its scroll pane
        // below, not directly.
        put(panel, grid, null);
        JScrollPane scroll = new JScrollPane(grid.getTable());
        grid.setScrollPan(scroll);
        panel.addComponent(scroll, "1,0,6,1,10,3");
        TAXTree tree = new TAXTree("tree");
        put(panel, tree, null);
        panel.addComponent(new JScrollPane(tree.getTree()), "2,0,6,1,10,3");
        // Each pair is the button id, which tests click by and hooks report, and its caption.
        String[][] buttons = {{"exit", "退出"}, {"submit", "保存"}, {"print", "打印"}, {"help", "帮助"}, {"reset", "重置"}, {"query", "查询"}};
        for (int i = 0; i < buttons.length; i++) {
            TAXButton button = new TAXButton(buttons[i][0]);
            button.setText(buttons[i][1]);
            // The second constraint field is the loop index, e.g. "help" (i = 3) gets
            // "3,3,1,1,10,0".
            put(panel, button, "3," + i + ",1,1,10,0");
        }
        return panel;
    }

    /**
     * Registration needs the controller set first; a null sConstraints registers the control
     * without adding it to the panel.
     */
    void put(TAXGridbagPanel panel, TAXObject obj, String sConstraints) {
        obj.setTAXCallBack(controller);
        obj.enableListeners();
        hashMap.put(obj.getId(), obj);
        if (sConstraints != null) {
            panel.addComponent(obj, sConstraints);
        }
    }
}
