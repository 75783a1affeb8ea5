/*
 * Checks the arithmetic evaluator for operator precedence, brackets and fractional quotients, and
 * the boolean evaluator for && and || inside brackets.
 */
package com.ixlaria.tax.components.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CalculatorStringTest {

    @Test
    public void evaluatesWithPrecedenceAndBrackets() {
        assertEquals(7.0, CalculatorString.caculator("1+2*3"), 0);
        assertEquals(9.0, CalculatorString.caculator("(1+2)*3"), 0);
    }

    @Test
    public void quotientKeepsItsDecimals() {
        assertEquals(2.5, CalculatorString.caculator("10/4"), 0);
        // 1/3 has no exact double, so it is compared within 1e-15 while the other results must
        // match exactly.
        assertEquals(1.0 / 3, CalculatorString.caculator("1/3"), 1e-15);
    }

    @Test
    public void booleanExpressions() {
        assertTrue(CalculatorBooleanExp.caculator("true&&(false||true)"));
        assertFalse(CalculatorBooleanExp.caculator("true&&false"));
    }
}
