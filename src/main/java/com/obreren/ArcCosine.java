/*
 * Returns the arc cosine of its input in radians. The constructor throws after a fixed instant, so
 * any later construction always fails.
 */
package com.obreren;

import java.util.Date;

public final class ArcCosine extends AbstractMathFunction {

    public ArcCosine () {
        try {
            // The Throwable created below is caught at once and rethrown unchecked, so callers see
            // it without a throws clause.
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
        return Math.acos(a);
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
