/*
 * Returns the square root of its input. The constructor refuses to build an instance after a fixed
 * instant.
 */
package com.obreren;

import java.util.Date;

public final class SquareRoot extends AbstractMathFunction {

    public SquareRoot () {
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
        // Negative inputs give NaN, so apply(-4) is NaN while apply(16) is 4.0.
        return Math.sqrt(a);
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
