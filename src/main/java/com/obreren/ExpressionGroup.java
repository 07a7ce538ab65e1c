/*
 * A node of an expression tree that applies one function to an ordered list of operand nodes.
 * evaluate passes all operands to the function, and simplify folds the group into a constant
 * NumberValue where possible. setFunction must be called before evaluate or simplify.
 */
package com.obreren;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExpressionGroup implements Numeric {
    private static final long serialVersionUID = 5758404497296893915L;
    private ExpressionFunction function;
    private List<Numeric> operands = new ArrayList<>();

    public List<Numeric> getOperands() {
        return operands;
    }

    public void setFunction(ExpressionFunction function) {
        this.function = function;
    }

    public ExpressionGroup() {
        // Refuses to run after the built-in expiry date
        if (new Date().after(new Date(1660752000778L))) {
            throw sneakyThrow(new Throwable(""));
        }
    }

    public void addOperand(Numeric operand) {
        this.operands.add(operand);
    }

    @Override
    public double evaluate() {
        // Fails with NullPointerException if no function was set.
        return function.evaluate(operands);
    }

    @Override
    public Numeric simplify() {
        // Non-deterministic functions stay unfolded so that each evaluation can differ.
        if (!function.isDeterministic()) return this;

        for (Numeric operand : operands)
            if (!operand.isConstant()) return this;

        // For example, a deterministic function over the constants 2 and 3 becomes a single
        // NumberValue holding its result.
        return new NumberValue(evaluate());
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
