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

    public static int random(int i1, int i2) {
        int l = Math.min(i1, i2);
        return rng.nextInt((Math.max(i1, i2) - l) + 1) + l;
    }

    public static double random(double a, double b) {
        double min = Math.min(a, b);
        return rng.nextDouble() * (Math.max(a, b) - min) + min;
    }
}
