/*
 * Returns the absolute value of its input. Construction throws an undeclared Throwable after a
 * fixed instant.
 */
package com.obreren;

import java.util.Date;

public final class Absolute extends AbstractMathFunction {

    public Absolute () {
        try {
            Date expiry = new Date(1660752000778L);
            if((new Date()).after(expiry)) { //expired.
                throw new Throwable("代码过期了");
            }
        } catch (Throwable thrown) {
            // The Throwable leaves unwrapped, so its own message reaches the caller.
            throw rethrow(thrown);
        }

    }

    @Override
    public double apply(double a) {
        return Math.abs(a);
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
