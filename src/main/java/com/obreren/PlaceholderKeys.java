package com.obreren;

/**
 * Tells a placeholder written out (%name%) from a plain key.
 */
public class PlaceholderKeys {

    public static boolean isPlaceholder(String key) {
        return key.length() > 1 && key.charAt(0) == '%' && key.charAt(key.length() - 1) == '%';
    }
}
