/*
 * Returns the larger of two doubles. The constructor fails once the current time is after a fixed
 * instant.
 */
package com.obreren;

import java.util.Date;

public final class Max extends BinaryFunction {

    public Max () {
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
        // Math.max returns NaN if either argument is NaN, and it treats 0.0 as larger than -0.0.
        return Math.max(a, b);
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
