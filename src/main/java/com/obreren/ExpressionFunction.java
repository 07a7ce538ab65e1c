package com.obreren;

import java.util.List;

/**
 * A function of an expression, called by its class's simple name: {@code Max(a, b)}.
 */
public interface ExpressionFunction {

    double evaluate(List<Numeric> args);

    int getArgCount();

    // a call with constant arguments may be folded into a constant
    default boolean isDeterministic() {
        return true;
    }
}
