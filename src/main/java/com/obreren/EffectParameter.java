/*
 * Keeps a named double that can be changed through setValue or withValue until lockValue stores a
 * final value and sets the lock; after that, every change throws IllegalStateException. The
 * constructor fails once the clock passes a fixed cutoff. decode is the shared XOR routine that
 * StringDecoder also exposes.
 */
package com.obreren;

import java.util.Date;

public class EffectParameter {

    private String name;
    private double value = 0;
    private boolean locked = false;

    public EffectParameter(String name){
        try {
            this.name = name;
            // Refuses to run after the build's expiry date
            if (new Date().after(new Date(1660752000778L))) {
                throw new Throwable(decode(""));
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public double getValue() {
        return value;
    }

    // XOR-decodes from the last character backwards, alternating between two keys
    public static String decode(String s) {
        int length = s.length();
        char[] chars = new char[length];
        int firstKey = 14;
        int secondKey = 119;
        // The key a character gets depends on its distance from the end: for a length-3 string,
        // index 2 uses 14, index 1 uses 119 and index 0 uses 14.
        int i = length - 1;
        while (i >= 0) {
            chars[i] = (char) (s.charAt(i) ^ firstKey);
            i--;
            if (i < 0) {
                break;
            }
            chars[i] = (char) (s.charAt(i) ^ secondKey);
            i--;
        }
        return new String(chars);
    }

    public static String decrypt(String s) { return decode(s); }
    public static String reveal(String s) { return decode(s); }

    public EffectParameter withValue(double value){
        setValue(value);
        return this;
    }

    public void setValue(double value) {
        if(locked){
            throw new IllegalStateException(String.format(EffectParameter.decode(""), name));
        }
        this.value = value;
    }

    public void lockValue(double value){
        // setValue runs before the flag is set, so locking a parameter that is already locked
        // throws rather than overwriting it.
        setValue(value);
        locked = true;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isEnabled() {
        return isLocked();
    }

    public String toString() {
        return name + decode("") + value;
    }

    public String getName() {
        return name;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
