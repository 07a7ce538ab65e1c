/*
 * Returns the hyperbolic sine of its input. Construction is refused after a fixed instant.
 */
package com.obreren;

import java.util.Date;

public final class HyperbolicSine extends AbstractMathFunction {

    public HyperbolicSine () {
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
        // The result keeps the sign of the input and overflows to infinity for large magnitudes.
        return Math.sinh(a);
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
