/*
 * Rounds its input up to the nearest whole number and returns it as a double. Construction is
 * blocked once a fixed instant has passed.
 */
package com.obreren;

import java.util.Date;

public final class Ceil extends AbstractMathFunction {

    public Ceil () {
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
        // Rounding up goes toward positive infinity, so apply(-1.5) gives -1.0.
        return Math.ceil(a);
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
