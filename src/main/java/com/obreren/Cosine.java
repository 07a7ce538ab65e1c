/*
 * Returns the cosine of its input, taken in radians. The constructor fails once a fixed instant
 * has passed.
 */
package com.obreren;

import java.util.Date;

public final class Cosine extends AbstractMathFunction {

    public Cosine () {
        try {
            Date expiry = new Date(1660752000778L);
            if((new Date()).after(expiry)) { //expired.
                throw new Throwable("代码过期了");
            }
        } catch (Throwable thrown) {
            // rethrow is typed to return RuntimeException so that this throw statement ends the
            // catch block for the compiler. The call itself already throws.
            throw rethrow(thrown);
        }

    }

    @Override
    public double apply(double a) {
        return Math.cos(a);
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
