/*
 * Converts an angle from degrees to radians. The constructor fails after a fixed instant.
 */
package com.obreren;

import java.util.Date;

public final class ToRadians extends AbstractMathFunction {

    public ToRadians () {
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
        // For example, apply(180) gives Math.PI, the form that the trigonometric classes here
        // take.
        return Math.toRadians(a);
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
