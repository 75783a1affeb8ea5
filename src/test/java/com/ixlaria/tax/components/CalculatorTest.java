/*
 * Checks CalculatorFrame by clicking its buttons by label and reading its display. press splits
 * the key string on spaces, clicks the first button with each text found by a depth-first search,
 * and returns the first text field's text.
 */
package com.ixlaria.tax.components;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import org.junit.Test;

public class CalculatorTest {

    private static Component find(Container c, Class type, String sText) {
        for (Component child : c.getComponents()) {
            // With sText null, any component of the given type matches; this is how the display
            // field is found.
            if (type.isInstance(child) && (sText == null || sText.equals(((AbstractButton) child).getText()))) {
                return child;
            }
            if (child instanceof Container) {
                Component found = find((Container) child, type, sText);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String press(CalculatorFrame frame, String sKeys) {
        for (String sKey : sKeys.split(" ")) {
            ((AbstractButton) find(frame.getContentPane(), AbstractButton.class, sKey)).doClick();
        }
        return ((JTextField) find(frame.getContentPane(), JTextField.class, null)).getText();
    }

    @Test
    public void keysComputeInOrderAndRefuseZeroDivisor() {
        // 12 + 30 shows 42.0, and a zero divisor shows a message instead of a result.
        assertEquals("42.0", press(new CalculatorFrame(), "1 2 + 3 0 ="));
        assertEquals("除数不能为零。", press(new CalculatorFrame(), "7 / 0 ="));
    }

    @Test
    public void signKeyNegatesOnlyTheShownNumber() {
        // +/- negates only the 3 being entered, so the sum is 5 + -3 = 2.0.
        assertEquals("2.0", press(new CalculatorFrame(), "5 + 3 +/- ="));
    }
}
