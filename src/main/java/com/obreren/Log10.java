/*
 * Returns the base-10 logarithm of its input. Instances cannot be constructed once a fixed instant
 * has passed.
 */
package com.obreren;

import java.util.Date;

public final class Log10 extends AbstractMathFunction {

    public Log10 () {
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
        // apply(1000) gives 3.0, zero gives negative infinity and negative inputs give NaN.
        return Math.log10(a);
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
