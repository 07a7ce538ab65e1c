/*
 * Gives implementers EffectParameter's XOR decode alongside a name accessor.
 */
package com.obreren;

public interface StringDecoder {

    String getName();

    static String decode(String val) { return EffectParameter.decode(val); }
}
