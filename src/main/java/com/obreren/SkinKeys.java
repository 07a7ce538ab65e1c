package com.obreren;

/**
 * Holds no text of its own: its callers' hidden strings are read through the decoder that
 * EffectParameter holds.
 */
public class SkinKeys {
    public static String decode(String s) {
        return EffectParameter.decode(s);
    }

    public static String keyOf(String s) {
        return decode(s);
    }
}
