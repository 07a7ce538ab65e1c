package com.obreren;

/**
 * The kind of a {@link PositionedMessage}: {@code message} a warning, {@code pos} an error at a position of the text.
 */
public enum MessageType {
    message,
    pos
}
