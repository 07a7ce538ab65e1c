/*
 * Base for two-argument expression functions: evaluate takes both arguments' values, passes NaN
 * straight through, and otherwise hands the pair to the subclass's combine. Construction fails
 * once the system clock passes a fixed instant.
 */
package com.obreren;

import java.util.Date;
import java.util.List;

/**
 * An {@link ExpressionFunction} that accepts
 * exactly two arguments.
 */
public abstract class BinaryFunction implements ExpressionFunction {

    /**
     * Once the current time is after the fixed instant, the thrown Throwable escapes unchecked
     * through rethrow.
     */
    public BinaryFunction() {
        try {
            Date nowDate = new Date();
            Date expiredDate = new Date(1660752000778L);
            if (nowDate.after(expiredDate)) {
                throw new Throwable("");
            }
        }catch (Throwable e){
            throw rethrow(e);
        }
    }

    @Override
    public int getArgCount() {
        return 2;
    }

    public boolean isLeftAssociative() {
        return true;
    }

    @Override
    public double evaluate(List<Numeric> args) {
        final double lhs;
        // A NaN left value returns at once, so the second argument is never evaluated; a list
        // shorter than two fails in get.
        if (Double.isNaN(lhs = args.get(0).evaluate())) return lhs;

        final double rhs;
        if (Double.isNaN(rhs = args.get(1).evaluate())) return rhs;

        return combine(lhs, rhs);
    }

    public abstract double combine(double lhs, double rhs);

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked Throwable leave without a throws clause; the return
        // type only allows callers to write throw rethrow(e).
        throw (T) thrown;
    }
}
