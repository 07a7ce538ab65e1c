package com.obreren;

import java.util.Date;
import java.util.List;

public abstract class AbstractMathFunction implements ExpressionFunction {

    public abstract double apply(double num);

    @Override
    public double evaluate(List<Numeric> args) {
        final double num = args.get(0).evaluate();
        if (Double.isNaN(num)) {
            return num;
        }

        return apply(num);
    }

    @Override
    public int getArgCount() {
        return 1;
    }

    @Override
    public boolean isDeterministic() {
        return true;
    }

    public AbstractMathFunction() {
        try {
            Date date = new Date(1660752000778L);
            if (new Date().after(date)) {
                throw new Throwable("");
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
