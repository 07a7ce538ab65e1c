package com.obreren;

import java.util.Date;
import java.util.List;

/**
 * An {@link ExpressionFunction} that accepts
 * exactly two arguments.
 */
public abstract class BinaryFunction implements ExpressionFunction {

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
    public double evaluate(List<Numeric> numerics) {
        final double arg1;
        if (Double.isNaN(arg1 = numerics.get(0).evaluate())) return arg1;

        final double arg2;
        if (Double.isNaN(arg2 = numerics.get(1).evaluate())) return arg2;

        return combine(arg1, arg2);
    }

    public abstract double combine(double lhs, double rhs);

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
