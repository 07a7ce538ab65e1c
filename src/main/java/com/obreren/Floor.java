/*
 * Rounds its input down to the nearest whole number and returns it as a double. The constructor
 * fails after a fixed instant.
 */
package com.obreren;

import java.util.Date;

public final class Floor extends AbstractMathFunction {

    public Floor () {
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
        // Rounding down goes toward negative infinity, so apply(-1.5) gives -2.0.
        return Math.floor(a);
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
