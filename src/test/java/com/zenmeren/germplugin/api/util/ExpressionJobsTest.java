/*
 * Exercises the expression evaluator. getResult parses text and evaluates it to a double, with
 * comparisons and logic giving 1 or 0. CalculateUtil.parse builds a Numeric tree whose variables
 * come from a ConfigNode scope. The file also checks MathUtil combination counts, RandomUtil
 * bounds, refusal of bad text with a non-empty IllegalArgumentException message, and
 * LineColumnReader positions.
 */
package com.zenmeren.germplugin.api.util;

import static com.zenmeren.germplugin.api.util.CalculateUtil.getResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obreren.CharCell;
import com.obreren.ConfigNode;
import com.obreren.LineColumnReader;
import com.obreren.NumberValue;
import com.obreren.Numeric;

import java.io.StringReader;

import org.junit.Test;

public class ExpressionJobsTest {

    @Test
    public void expressionTextEvaluates() {
        assertEquals(1, getResult("10 >= 2 * 5 && Max(3, 4) == 4"), 0);
        assertEquals(0, getResult("1.5 + 1 < 2"), 0);
    }

    @Test
    public void operatorsBindByPriority() {
        assertEquals(14, getResult("2 + 3 * 4"), 0);
        assertEquals(20, getResult("(2 + 3) * 4"), 0);
        // Subtraction groups left: (7 - 4) - 2 = 1, whereas 7 - (4 - 2) would give 5.
        assertEquals(1, getResult("7 - 4 - 2"), 0);
        // Power groups right: 2 ^ (3 ^ 2) = 2 ^ 9 = 512, whereas left grouping would give 64.
        assertEquals(512, getResult("2 ^ 3 ^ 2"), 0);
        // Power binds tighter than unary minus: -(2 ^ 2) = -4, not 4.
        assertEquals(-4, getResult("-2 ^ 2"), 0);
        // && binds tighter than ||: 1 || (0 && 0) = 1.
        assertEquals(1, getResult("1 || 0 && 0"), 0);
        assertEquals(1, getResult("3 % 2 != 0"), 0);
    }

    @Test
    public void functionsByClassName() {
        assertEquals(2, getResult("floor(2.7)"), 0);
        // Power(2, 3) is 8, so the minimum of -1 and 8 is -1.
        assertEquals(-1, getResult("MinOperation(-1, Power(2, 3))"), 0);
        assertEquals(Math.atan2(1, 2), getResult("ArcTangent2(1, 2)"), 1e-12);
    }

    @Test
    public void variablesOfTheScope() {
        ConfigNode scope = new ConfigNode();
        // x is locked at 3 while y stays settable. The tree reads y when it is evaluated, so
        // setting y to 5 after parsing gives 3 * 2 + 5 = 11.
        scope.getOrCreateEntry("x").lockValue(3);
        scope.getOrCreateEntry("y").setValue(2);
        Numeric tree = CalculateUtil.parse("x * 2 + y", scope);
        scope.getEntry("y").setValue(5);
        assertEquals(11, tree.evaluate(), 0);
        // With only the locked x, the tree folds to a NumberValue, while a random function keeps
        // its tree non-constant.
        assertTrue(CalculateUtil.parse("x * 2", scope) instanceof NumberValue);
        assertFalse(CalculateUtil.parse("RandomScale(1)", scope).isConstant());
    }

    @Test
    public void combinationsOfThirteenAndMoreAreCounted() {
        // 13 choose 2 is 13 * 12 / 2 = 78, and the count over all subset sizes of 13 items is 2^13
        // = 8192.
        assertEquals(78, MathUtil.execDisorder(2, 13));
        assertEquals(8192, MathUtil.execDisorderSum(13));
    }

    @Test
    public void randomDoubleStaysWithinItsBounds() {
        for (int i = 0; i < 100; i++) {
            // The bounds are passed high first (2.0, then 1.0), yet each value must still lie in
            // [1, 2].
            double value = RandomUtil.random(2.0, 1.0);
            assertTrue(value >= 1.0 && value <= 2.0);
        }
    }

    @Test
    public void malformedTextIsRefused() {
        // Each text is bad in a different way: a trailing operator, two numbers with no operator,
        // a single '=', an unclosed bracket, two decimal points, an unknown function, and Max with
        // one argument.
        for (String text : new String[]{"1 +", "1 2", "1 = 2", "(1", "1.2.3", "nothing(1)", "Max(1)"}) {
            try {
                getResult(text);
                fail(text);
            } catch (IllegalArgumentException expected) {
                assertFalse(expected.getMessage().isEmpty());
            }
        }
    }

    @Test
    public void positionsCountEachLineFromColumnOne() {
        LineColumnReader reader = new LineColumnReader(new StringReader("1\n+2"));
        CharCell newline = reader.get(1);
        CharCell plus = reader.get(2);
        assertEquals(1, newline.getPriority());
        assertEquals(2, newline.getCount());
        assertEquals(2, plus.getPriority());
        assertEquals(1, plus.getCount());
    }
}
