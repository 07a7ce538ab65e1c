/*
 * Returns the arc tangent of its input in radians. Construction fails after a fixed instant.
 */
package com.obreren;

import java.util.Date;

public final class ArcTangent extends AbstractMathFunction {

    public ArcTangent () {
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
        // The result always lies within -π/2 to π/2. ArcTangent2 gives a full-circle angle from
        // two coordinates.
        return Math.atan(a);
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
