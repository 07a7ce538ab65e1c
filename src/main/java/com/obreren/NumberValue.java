/*
 * Leaf of an expression tree that holds a fixed double: evaluate returns it unchanged, isConstant
 * reports true, and toString prints it as String.valueOf does, so 2 prints as 2.0.
 */
package com.obreren;

/**
 * A constant of an expression tree.
 */
public class NumberValue implements Numeric {
    private final double value;

    public NumberValue(double value) {
        this.value = value;
    }

    @Override
    public double evaluate() {
        return value;
    }

    @Override
    public boolean isConstant() {
        return true;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
