package com.obreren;

/**
 * The operators of an expression, with their symbol and priority (a higher priority binds first).
 */
public enum Operator {
    OR("||", 1),
    AND("&&", 2),
    LESS_THAN("<", 3),
    LESS_THAN_OR_EQUAL("<=", 3),
    GREATER_THAN(">", 3),
    GREATER_THAN_OR_EQUAL(">=", 3),
    APPROX_EQUAL("==", 3),
    NOT_APPROX_EQUAL("!=", 3),
    ADD("+", 4),
    SUBTRACT("-", 4),
    MULTIPLY("*", 5),
    DIVIDE("/", 5),
    MODULO("%", 5),
    POWER("^", 6);

    private final String symbol;
    private final int priority;

    Operator(String symbol, int priority) {
        this.symbol = symbol;
        this.priority = priority;
    }

    public String getSymbol() {
        return symbol;
    }

    public int getPriority() {
        return priority;
    }
}
