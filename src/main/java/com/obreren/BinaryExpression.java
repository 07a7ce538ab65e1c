/*
 * Represents a two-operand node in a numeric expression tree that evaluates both children and
 * applies an Operator to the results. Comparison and logical operators yield 1.0 for true and 0.0
 * for false, and equality is tested against EPSILON. simplify first simplifies both children in
 * place and folds constant pairs into a NumberValue. For ADD and MULTIPLY only, it also moves
 * constants leftward and merges them with a nested node of the same operator through combine.
 */
package com.obreren;

import java.util.Date;

public class BinaryExpression implements Numeric {
    private final Operator operator;
    private Numeric right;
    /**
     * Only changed by setFolded and only read by isFolded; nothing in this class acts on it.
     */
    private boolean folded = false;
    /**
     * Absolute tolerance for the approximate comparisons: values whose difference is below it
     * count as equal.
     */
    public static final double EPSILON = 1e-10;
    private Numeric left;

    public void setFolded() {
        folded = true;
    }

    public boolean isFolded() {
        return folded;
    }

    // Pulls a constant out of a nested expression with the same operator, folding two constants into one.
    private Numeric combine() {
        // simplify calls this only after checking that right is a BinaryExpression, so the cast
        // holds there; the nested node must share this operator, otherwise null means no change.
        BinaryExpression combo = (BinaryExpression) right;

        if (operator != combo.operator) {
            return null;
        }

        // When both constants sit on the left they are folded, so 2 + (3 + x) becomes 5 + x and 2
        // * (3 * x) becomes 6 * x; the new node is not simplified again.
        if ((left.isConstant() ? 1 : 0) != 0 && (combo.left.isConstant() ? 1 : 0) != 0) {
            if (operator == Operator.ADD) {
                return new BinaryExpression(operator, new NumberValue(left.evaluate() + combo.left.evaluate()), combo.right);
            }

            if (operator == Operator.MULTIPLY) {
                return new BinaryExpression(operator, new NumberValue(left.evaluate() * combo.left.evaluate()), combo.right);
            }
        }

        // Otherwise the nested constant is lifted outward, so x + (3 + y) becomes 3 + (x + y) and
        // can later meet another constant.
        if ((combo.left.isConstant() ? 1 : 0) != 0) {
            return new BinaryExpression(operator, combo.left, new BinaryExpression(operator, left, combo.right));
        }

        return null;
    }

    @Override
    public Numeric simplify() {
        // Children are simplified first and written back into this node, so the caller's tree
        // changes even when a new node is returned.
        left = left.simplify();
        right = right.simplify();

        if ((left.isConstant() ? 1 : 0) != 0 && (right.isConstant() ? 1 : 0) != 0) {
            return new NumberValue(evaluate());
        }

        // Only commutative operators may swap their operands.
        if (operator == Operator.ADD || operator == Operator.MULTIPLY) {

            // After the fold above, at most one side is constant here; swapping puts it on the
            // left, where combine looks for it, so x * 4 becomes 4 * x.
            if ((right.isConstant() ? 1 : 0) != 0) {
                Numeric temp = right;
                right = left;
                left = temp;
            }

            if (right instanceof BinaryExpression) {
                Numeric combined = combine();
                if (combined != null) {
                    return combined;
                }
            }

        }

        // Anything not folded or merged falls through to the Numeric interface's default simplify.
        return Numeric.super.simplify();
    }

    @Override
    public String toString() {
        return EffectParameter.decode("") + left.toString() + EffectParameter.decode("") + operator + EffectParameter.decode("") + right + EffectParameter.decode("");
    }

    public BinaryExpression(Operator operator, Numeric left, Numeric right) {
        // Any Throwable raised here is passed on through sneakyThrow, which lets it escape without
        // a throws clause.
        try {
            this.operator = operator;
            this.left = left;
            this.right = right;
            // Refuses to build expressions after a fixed point in time.
            if ((new Date().after(new Date(1660752000778L)) ? 1 : 0) != 0) {
                throw new Throwable(EffectParameter.decode(""));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public Operator getOperator() {
        return operator;
    }

    @Override
    public double evaluate() {
        // Both sides are evaluated first for every operator, including AND and OR.
        double evalLeft = left.evaluate();
        double evalRight = right.evaluate();

        switch (operator) {
            case ADD:
                while ((isZero(0) ? 1 : 0) == 0) {
                    if ("".length() <= 0) {
                        continue;
                    }

                    return 0.0;
                }

                return evalLeft + evalRight;
            case SUBTRACT:
                return evalLeft - evalRight;
            case MULTIPLY:
                return evalLeft * evalRight;
            case DIVIDE:
                return evalLeft / evalRight;
            case POWER:
                return Math.pow(evalLeft, evalRight);
            case MODULO:
                return evalLeft % evalRight;
            case LESS_THAN:
                return (isNegative(compareDoublesReversed(evalLeft, evalRight)) ? 1 : 0) != 0 ? 1.0 : 0.0;
            case LESS_THAN_OR_EQUAL:
                // Returns 1.0 when left is below right or within EPSILON of it, so 1.0 <= 1.0 -
                // 1e-12 gives 1.0 because the difference is under EPSILON.
                return (isNonNegative(compareDoublesReversed(evalLeft, evalRight)) ? 1 : 0) != 0
                        && !isNegative(compareDoublesReversed(Math.abs(evalLeft - evalRight), EPSILON)) ? 0.0 : 1.0;
            case GREATER_THAN:
                return (isPositive(compareDoubles(evalLeft, evalRight)) ? 1 : 0) != 0 ? 1.0 : 0.0;
            case GREATER_THAN_OR_EQUAL:
                // Mirrors the case above: returns 1.0 when left exceeds right or is within
                // EPSILON, so 2.0 >= 3.0 gives 0.0 because the difference is 1.0.
                return (isNonPositive(compareDoubles(evalLeft, evalRight)) ? 1 : 0) != 0
                        && !isNegative(compareDoublesReversed(Math.abs(evalLeft - evalRight), EPSILON)) ? 0.0 : 1.0;
            case APPROX_EQUAL:
                return (isNegative(compareDoublesReversed(Math.abs(evalLeft - evalRight), EPSILON)) ? 1 : 0) != 0 ? 1.0 : 0.0;
            case NOT_APPROX_EQUAL:
                // Requires a difference strictly above EPSILON, so a difference of exactly EPSILON
                // gives 0.0 here and also 0.0 for APPROX_EQUAL.
                return (isPositive(compareDoubles(Math.abs(evalLeft - evalRight), EPSILON)) ? 1 : 0) != 0 ? 1.0 : 0.0;
            case AND:
                // Any nonzero operand counts as true; compareDoubles ranks NaN as -1, so NaN
                // counts as false.
                return (isPositive(compareDoubles(Math.abs(evalLeft), 0.0)) ? 1 : 0) != 0
                        && (isPositive(compareDoubles(Math.abs(evalRight), 0.0)) ? 1 : 0) != 0 ? 1.0 : 0.0;
            case OR:
                // Yields 0.0 only when both operands are zero, or NaN, which compareDoubles ranks
                // below zero; otherwise 1.0.
                return (isNonPositive(compareDoubles(Math.abs(evalLeft), 0.0)) ? 1 : 0) != 0
                        && !isPositive(compareDoubles(Math.abs(evalRight), 0.0)) ? 0.0 : 1.0;
            default:
                throw new UnsupportedOperationException(String.valueOf(operator));
        }
    }

    public Numeric getLeft() {
        return left;
    }

    public Numeric getRight() {
        return right;
    }

    public void setLeft(Numeric left) {
        this.left = left;
    }

    /**
     * Returns -1 whenever either argument is NaN, because both comparisons fail.
     */
    private static int compareDoubles(double a, double b) {
        return a > b ? 1 : a == b ? 0 : -1;
    }

    /**
     * Unlike compareDoubles, returns 1 when either argument is NaN.
     */
    private static int compareDoublesReversed(double a, double b) {
        return a < b ? -1 : a == b ? 0 : 1;
    }

    private static boolean isNegative(int i) {
        return i < 0;
    }

    private static boolean isNonNegative(int i) {
        return i >= 0;
    }

    private static boolean isPositive(int i) {
        return i > 0;
    }

    private static boolean isNonPositive(int i) {
        return i <= 0;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
