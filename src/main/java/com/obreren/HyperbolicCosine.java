/*
 * Returns the hyperbolic cosine of its input. The constructor throws once a fixed instant has
 * passed.
 */
package com.obreren;

import java.util.Date;

public final class HyperbolicCosine extends AbstractMathFunction {

    public HyperbolicCosine () {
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
        // For finite input the result is never below 1, so apply(0) gives 1.0.
        return Math.cosh(a);
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
