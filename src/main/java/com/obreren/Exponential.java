/*
 * Raises e to the power of its input. The constructor refuses to build instances after a fixed
 * instant.
 */
package com.obreren;

import java.util.Date;

public final class Exponential extends AbstractMathFunction {

    public Exponential () {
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
        // apply(0) gives 1.0. Large inputs overflow to infinity, and very negative ones underflow
        // to 0.0.
        return Math.exp(a);
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
