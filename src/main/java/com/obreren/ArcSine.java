/*
 * Returns the arc sine of its input in radians, within -π/2 to π/2. Construction fails after a
 * fixed instant.
 */
package com.obreren;

import java.util.Date;

public final class ArcSine extends AbstractMathFunction {

    public ArcSine () {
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
        // Inputs outside -1 to 1 give NaN rather than an exception.
        return Math.asin(a);
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
