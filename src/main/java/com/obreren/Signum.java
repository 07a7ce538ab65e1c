/*
 * Reduces its input to its sign. Construction throws once the current time passes a fixed instant.
 */
package com.obreren;

import java.util.Date;

public final class Signum extends AbstractMathFunction {

    public Signum () {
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
        // Positive inputs give 1.0 and negative ones -1.0, while zeros and NaN come back
        // unchanged.
        return Math.signum(a);
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
