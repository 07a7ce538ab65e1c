/*
 * Returns the tangent of an angle given in radians. Construction throws once the current time
 * passes a fixed instant.
 */
package com.obreren;

import java.util.Date;

public final class Tangent extends AbstractMathFunction {

    public Tangent () {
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
        // Near odd multiples of π/2 the result grows very large in magnitude instead of failing.
        return Math.tan(a);
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
