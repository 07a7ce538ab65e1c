package com.obreren;

public interface StringDecoder {

    String getName();

    String decode(String val);
}
