/*
 * Raises its first argument to the power of its second. The constructor throws an undeclared
 * Throwable after a fixed instant.
 */
package com.obreren;

import java.util.Date;

public final class Power extends BinaryFunction {

    public Power () {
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
    public double combine(double a, double b) {
        // Argument order matters: combine(2, 3) gives 8.0 while combine(3, 2) gives 9.0.
        return Math.pow(a, b);
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
