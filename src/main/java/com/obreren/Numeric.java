package com.obreren;

/**
 * A node of an expression tree: a number, a variable, an operation or a function call.
 */
public interface Numeric {

    double evaluate();

    default boolean isConstant() {
        return false;
    }

    default Numeric simplify() {
        return this;
    }
}
