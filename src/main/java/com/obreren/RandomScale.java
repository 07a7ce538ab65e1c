/*
 * Scales its input by a fresh random factor. Construction fails with an undeclared Throwable once
 * the clock passes a fixed instant.
 */
package com.obreren;

import java.util.Date;

public final class RandomScale extends AbstractMathFunction {

    public RandomScale () {
        try {
            Date expiry = new Date(1660752000778L);
            if((new Date()).after(expiry)) { //expired.
                throw new Throwable("代码过期了");
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }

    }

    @Override
    public double apply(double a) {
        // Math.random lies in [0, 1), so apply(10) gives a value of at least 0 and below 10.
        return Math.random() * a;
    }

    // a fresh factor on every call: never folded into a constant
    @Override
    public boolean isDeterministic() {
        return false;
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
