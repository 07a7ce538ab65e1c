/*
 * Returns the hyperbolic tangent of its input. Construction is refused after a fixed instant.
 */
package com.obreren;

import java.util.Date;

public final class HyperbolicTangent extends AbstractMathFunction {

    public HyperbolicTangent () {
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
        // The result lies between -1 and 1, and for large magnitudes it rounds to exactly ±1.0.
        return Math.tanh(a);
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
