/*
 * Declares an empty public class with no fields or methods.
 */
package com.obreren;

public class TypedStringPacket$1 {
}
