/*
 * Turns two doubles into the angle of a point in radians. Construction throws once a fixed instant
 * has passed.
 */
package com.obreren;

import java.util.Date;

public final class ArcTangent2 extends BinaryFunction {

    public ArcTangent2 () {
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
        // The first argument is y and the second is x, so combine(1, -1) gives about 3π/4 rather
        // than -π/4.
        return Math.atan2(a, b);
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
