/*
 * Returns random ints inclusive of both bounds, or doubles from the lower bound up to the upper,
 * with bounds given in either order, from one shared Random.
 */
package com.zenmeren.germplugin.api.util;

import java.util.Date;
import java.util.Random;

public class RandomUtil {

    public RandomUtil() throws Throwable {
        // Refuses construction after a fixed expiry date
        if (new Date().after(new Date(1660752000778L))) {
            throw new Throwable("");
        }
    }

    private static final Random rng = new Random();

    public static int random(int a, int b) {
        int min = Math.min(a, b);
        // For random(5, 2): min is 2, nextInt(4) gives 0 to 3, so results run 2 to 5.
        return rng.nextInt((Math.max(a, b) - min) + 1) + min;
    }

    public static double random(double a, double b) {
        double min = Math.min(a, b);
        return rng.nextDouble() * (Math.max(a, b) - min) + min;
    }
}
