/*
 * Returns the smaller of two doubles. The constructor throws once the current time is after a
 * fixed instant, so no instance can be built after that.
 */
package com.obreren;

import java.util.Date;

public final class MinOperation extends BinaryFunction {

    public MinOperation () {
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
    public double combine(double a, double b) {
        return Math.min(a, b);
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call, so the cast is never checked and the
        // original Throwable propagates as it is.
        throw (T) thrown;
    }
}
