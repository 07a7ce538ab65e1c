package com.obreren;

/**
 * Marker type taken by the listeners' public constructors.
 */
public class ListenerToken {
}
