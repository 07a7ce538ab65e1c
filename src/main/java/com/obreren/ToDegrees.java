/*
 * Converts an angle from radians to degrees. Construction throws once the current time is later
 * than a fixed instant.
 */
package com.obreren;

import java.util.Date;

public final class ToDegrees extends AbstractMathFunction {

    public ToDegrees () {
        try {
            // A new Date is compared on every construction, so the check runs for each instance,
            // not once per class.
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
        // For example, apply(Math.PI) gives 180.0.
        return Math.toDegrees(a);
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
