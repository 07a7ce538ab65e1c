/*
 * Rounds its input to the nearest whole number and returns it as a double. Construction is refused
 * after a fixed instant.
 */
package com.obreren;

import java.util.Date;

public final class RoundOperation extends AbstractMathFunction {

    public RoundOperation () {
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
        // Math.round rounds halves upward, so apply(-2.5) gives -2.0 and apply(2.5) gives 3.0.
        return Math.round(a);
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
