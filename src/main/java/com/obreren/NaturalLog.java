/*
 * Returns the natural logarithm of its input. The constructor throws an undeclared Throwable after
 * a fixed instant.
 */
package com.obreren;

import java.util.Date;

public final class NaturalLog extends AbstractMathFunction {

    public NaturalLog () {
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
        // apply(Math.E) gives 1.0, zero gives negative infinity and negative inputs give NaN.
        return Math.log(a);
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
