/*
 * Exercises the input controls one at a time, outside the main frame. The tests cover TAXTextField
 * limits, formatting and formulas; code and name lookup in TAXComboBox; typed and chosen dates in
 * TAXDateField; list selection and listener switching; line breaks in TAXLabel; callbacks from
 * buttons and check boxes; radio button values; the confirm dialog's result; and a check-box click
 * in TAXTree. Typing, focus changes and dialogs are simulated through SwingTestUtil.
 */
package com.ixlaria.tax.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.Test;

public class ControlsTest {

    private static void type(JTextField tf, String sKeys) {
        SwingTestUtil.type(tf, sKeys);
    }

    @Test
    public void textFieldLimitsFormatsAndCalculates() {
        TAXTextField text = new TAXTextField("text");
        text.setTextDocument(5);
        type(text.getTextField(), "abcdef");
        // The text is capped at 5 characters, so the sixth key 'f' is refused.
        assertEquals("abcde", text.getText());

        TAXTextField number = new TAXTextField("number");
        number.setDocument(false, 0);
        // The letter 'a' is refused, while the digits and a single '.' are kept.
        type(number.getTextField(), "12a.3");
        assertEquals("12.3", number.getText());
        // a refused letter typed over the selected number leaves it
        number.getTextField().selectAll();
        type(number.getTextField(), "a");
        assertEquals("12.3", number.getText());

        number.setFormater("#,###.00");
        number.setValue("1234.5");
        // The shown text is formatted while getValue keeps the raw value. Gaining focus shows the
        // raw value for editing, and losing focus formats it again.
        assertEquals("1,234.50", number.getText());
        assertEquals("1234.5", number.getValue());
        SwingTestUtil.focus(number.getTextField(), true);
        assertEquals("1234.5", number.getText());
        SwingTestUtil.focus(number.getTextField(), false);
        assertEquals("1,234.50", number.getText());

        HashMap map = new HashMap();
        TAXTextField a = new TAXTextField("a");
        TAXTextField b = new TAXTextField("b");
        TAXTextField c = new TAXTextField("c");
        map.put("a", a);
        map.put("b", b);
        map.put("c", c);
        // c is a + b × 2 to 2 decimals; with a = 1 and b = 3 it becomes 7.00 once b loses focus.
        c.setCalcFormular("a+b*2", 2, map);
        a.setText("1");
        SwingTestUtil.focus(b.getTextField(), true);
        type(b.getTextField(), "3");
        SwingTestUtil.focus(b.getTextField(), false);
        assertEquals("7.00", c.getValue());
        // a half rounds up from the decimal value, not from the double's binary one
        a.setText("1.005");
        SwingTestUtil.focus(b.getTextField(), true);
        b.getTextField().selectAll();
        type(b.getTextField(), "0");
        SwingTestUtil.focus(b.getTextField(), false);
        // 1.005 + 0 × 2 = 1.005, which rounds to 1.01 at 2 decimals.
        assertEquals("1.01", c.getValue());

        CalcField rem = new CalcField("rem", "%", 1);
        CalcField v1 = new CalcField();
        v1.setValue(new BigDecimal("7.9"));
        CalcField v2 = new CalcField();
        v2.setValue(new BigDecimal("0.5"));
        rem.addCalcField(v1);
        rem.addCalcField(v2);
        // 7.9 % 0.5 leaves 0.4, since 15 × 0.5 = 7.5; BigDecimal equality also needs the scale 1
        // the inputs give.
        assertEquals(new BigDecimal("0.4"), rem.calcValue());
    }

    @Test
    public void comboPicksItemByCodeOrName() {
        TAXComboBox combo = new TAXComboBox("combo");
        combo.addItems(new Object[] {"110", "120"}, new Object[] {"国有企业", "集体企业"});
        JFrame frame = new JFrame();
        frame.getContentPane().add(combo.getComboBox());
        frame.pack();
        frame.setVisible(true);
        JTextField tf = combo.getTextField();
        tf.setText("120");
        // Entering the code 120 selects its item, so the field shows the name while getValue gives
        // the code.
        tf.postActionEvent();
        assertEquals("集体企业", tf.getText());
        assertEquals("120", combo.getValue());

        tf.setText("国有");
        // After part of a name is typed, a key release selects the first item that matches it,
        // index 0.
        SwingTestUtil.keyReleased(tf, KeyEvent.VK_A);
        assertEquals(0, combo.getSelectedIndex());
        // with no item the renderer draws only the background
        java.awt.Component cell = combo.getComboBox().getRenderer().getListCellRendererComponent(new javax.swing.JList(), null, -1, false, false);
        cell.setSize(50, 20);
        cell.paint(new java.awt.image.BufferedImage(50, 20, java.awt.image.BufferedImage.TYPE_INT_RGB).getGraphics());
        frame.dispose();
    }

    @Test
    public void dateFieldTakesTypedDigitsAndChosenDay() throws Exception {
        final TAXDateField date = new TAXDateField("date");
        SwingTestUtil.focus(date.getTextField(), true);
        // On focus, an empty field shows the all-zero mask.
        assertEquals("0000-00-00", date.getText());
        // The typed digits fill the year, the month and the day in turn, stepping over the
        // separators.
        type(date.getTextField(), "20001110");
        assertEquals("2000-11-10", date.getText());
        Calendar cal = (Calendar) date.getValue();
        assertEquals(2000, cal.get(Calendar.YEAR));
        assertEquals(Calendar.NOVEMBER, cal.get(Calendar.MONTH));
        assertEquals(10, cal.get(Calendar.DAY_OF_MONTH));

        // Changing the format shows the same date with the new separators.
        date.setDateformat("yyyy＃MM＃dd");
        assertEquals("2000＃11＃10", date.getText());

        final JFrame frame = new JFrame();
        frame.getContentPane().add(date.getTextField());
        SwingTestUtil.answerDialog(new java.util.concurrent.Callable() {
            public Object call() {
                // F8 opens the day chooser; confirming with no change keeps the date.
                SwingTestUtil.keyReleased(date.getTextField(), KeyEvent.VK_F8);
                return null;
            }
        }, new java.util.function.Consumer() {
            public void accept(Object w) {
                SwingTestUtil.findButton(((JDialog) w).getContentPane(), "确定(Y)").doClick();
            }
        });
        assertEquals("2000＃11＃10", date.getText());
        // outside a window the chooser still opens, and a year typed past the list is taken
        final TAXDateField loose = new TAXDateField("loose");
        loose.setText("2000-11-10");
        SwingTestUtil.answerDialog(new java.util.concurrent.Callable() {
            public Object call() {
                SwingTestUtil.keyReleased(loose.getTextField(), KeyEvent.VK_F8);
                return null;
            }
        }, new java.util.function.Consumer() {
            public void accept(Object w) {
                // The chooser's first text field takes the year; Enter applies 1850 before the
                // dialog is confirmed.
                JTextField year = (JTextField) SwingTestUtil.collect(((JDialog) w).getContentPane(), JTextField.class, new ArrayList()).get(0);
                year.setText("1850");
                year.postActionEvent();
                SwingTestUtil.findButton(((JDialog) w).getContentPane(), "确定(Y)").doClick();
            }
        });
        assertEquals("1850-11-10", loose.getText());
        // typed over: a digit past a month's or day's first place pads or clears the unit digit
        date.setText("2024＃04＃15");
        date.getTextField().setCaretPosition(0);
        // Typing from position 0 overwrites each digit, so 20241231 gives 2024＃12＃31.
        type(date.getTextField(), "20241231");
        assertEquals("2024＃12＃31", date.getText());
        date.getTextField().setCaretPosition(5);
        // The day 31 stays, since July has 31 days.
        type(date.getTextField(), "7");
        assertEquals("2024＃07＃31", date.getText());
        // a month without the day clears it for the day typed next
        date.getTextField().setCaretPosition(0);
        // After 2023, typing 02 leaves day 31, which February 2023 lacks, so the day is cleared
        // and 28 is typed into it.
        type(date.getTextField(), "20230228");
        assertEquals("2023＃02＃28", date.getText());
        // a day the month does not have is refused
        date.setText("2023＃02＃20");
        date.getTextField().setCaretPosition(9);
        // This would make day 29, which February 2023 lacks, so the digit is refused.
        type(date.getTextField(), "9");
        date.setText("2023＃02＃30");
        // The setText call with day 30 is refused as well, so the date stays 2023＃02＃20.
        assertEquals("2023＃02＃20", date.getText());
        frame.dispose();
    }

    @Test
    public void listGivesSelectedCodesAndClears() {
        TAXList list = new TAXList("list");
        list.setListData(new Object[][] {{"1", "item1"}, {"2", "item2"}, {"3", "item3"}});
        list.getList().setSelectedIndices(new int[] {0, 2});
        // getValues gives the codes of selected rows 0 and 2.
        assertEquals("[1, 3]", java.util.Arrays.asList(list.getValues()).toString());
        // listeners switched off and on again hand a click on once
        RecordingCallBack callback = new RecordingCallBack();
        list.setTAXCallBack(callback);
        list.enableListeners();
        list.disableListeners();
        list.enableListeners();
        javax.swing.JList jl = list.getList();
        jl.dispatchEvent(new MouseEvent(jl, MouseEvent.MOUSE_CLICKED, 0, 0, 3, 3, 1, false));
        assertEquals("[awt:list]", callback.alCalls.toString());
        list.clear();
        // clear drops both the data map and the value list, leaving them null.
        assertNull(list.HmData);
        assertNull(list.Alvalue);
    }

    @Test
    public void labelBreaksLinesAndKeepsText() {
        TAXLabel label = new TAXLabel("label");
        label.setText("第一行\n第二行");
        // Each newline becomes <br> inside <html>, with one more <br> after the last line, while
        // getText returns the text as it was set.
        assertEquals("<html>第一行<br>第二行<br></html>", label.getLabel().getText());
        assertEquals("第一行\n第二行", label.getText());
        label.setText("one line");
        assertEquals("one line", label.getText());
    }

    @Test
    public void checkBoxRadioButtonAndAreaReachTheCallBack() {
        RecordingCallBack callback = new RecordingCallBack();
        TAXButton button = new TAXButton("submit");
        button.setTAXCallBack(callback);
        button.enableListeners();
        // Enabling twice still gives one callback per click, as the single awt:submit entry shows.
        button.enableListeners();
        button.getButton().doClick();

        TAXCheckBox check = new TAXCheckBox("check");
        check.setValue(Boolean.FALSE);
        check.setViewDataToInit();
        check.setTAXCallBack(callback);
        check.enableListeners();
        check.getCheckBox().doClick();
        assertTrue(check.isSelected());
        assertEquals(Boolean.TRUE, check.getValue());
        assertTrue(check.isChange());
        TAXCheckBox yes = new TAXCheckBox("yes");
        yes.setValue("Y");
        // With "Y" set as the value, getValue is null while the box is unchecked and "Y" once it
        // is checked.
        assertEquals(null, yes.getValue());
        yes.getCheckBox().doClick();
        assertEquals("Y", yes.getValue());
        assertEquals("", check.getText());
        // Only the button and the first check box have the callback, so it holds their two calls
        // in click order.
        assertEquals("[awt:submit, item:check]", callback.alCalls.toString());

        TAXRadioButton radio = new TAXRadioButton("radio");
        radio.addRadioButton("Y", "是");
        radio.addRadioButton("N", "否");
        radio.setSelected(1);
        // Index 1 is the second button added, so the value is its code N.
        assertEquals(1, radio.getSelected());
        assertEquals("N", radio.getValue());

        TAXTextArea area = new TAXTextArea("area");
        area.setText("多行\n文本");
        assertEquals("多行\n文本", area.getValue());
    }

    @Test
    public void confirmGivesOneForYesOnly() throws Exception {
        // Button 0 gives OK_OPTION; button 1 gives some other result.
        assertEquals(OptionDialog.OK_OPTION, confirm(0));
        assertFalse(OptionDialog.OK_OPTION == confirm(1));
    }

    private static int confirm(final int iButton) throws Exception {
        return ((Integer) SwingTestUtil.answerDialog(new java.util.concurrent.Callable() {
            public Object call() {
                return new Integer(OptionDialog.showConfirm(null, "删除？\n第二行", "提示"));
            }
        }, SwingTestUtil.clickButton(iButton))).intValue();
    }

    @Test
    public void treeBoxClickChecksNode() {
        TAXTreeExample frame = new TAXTreeExample();
        frame.setSize(300, 200);
        frame.setVisible(true);
        JTree jtree = (JTree) ((javax.swing.JScrollPane) frame.getContentPane().getComponent(0)).getViewport().getView();
        frame.dispose();

        TAXTree tree = new TAXTree("tree");
        tree.setCheck(true);
        ArrayList alData = new ArrayList();
        ArrayList alRoot = new ArrayList();
        alRoot.add("01");
        alRoot.add("根");
        alData.add(alRoot);
        alData.add(new ArrayList());
        // The tree gets a root row with code 01 and name 根, followed by an empty list.
        tree.setTreeData(alData);
        tree.enableListeners();
        JTree t = tree.getTree();
        // The tree is sized by hand so that getRowBounds returns a real box without a window.
        t.setSize(200, 100);
        java.awt.Rectangle r = t.getRowBounds(0);
        // The click lands 3 pixels inside row 0's bounds and checks node 01.
        t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 3, r.y + 3, 1, false));
        assertTrue(tree.getState(tree.findByCode("01")));
        assertTrue(jtree.getRowCount() > 0);
    }
}
