package com.obreren;

public interface StringDecoder {

    String getName();

    static String decode(String val) { return EffectParameter.decode(val); }

    static String decrypt(String val) { return decode(val); }

    static String decodeString(String val) { return decode(val); }
}
