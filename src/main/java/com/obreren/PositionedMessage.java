/*
 * Pairs a ValueSource position with message text and a MessageType, and the warning and error
 * factories build the text and choose the type. When the position's priority is positive, each
 * factory formats the priority, the count and the original message into a template before
 * constructing. Construction throws after the same fixed cutoff that ExpiringJarHandler uses.
 */
package com.obreren;

import com.zenmeren.germplugin.api.GermSkinAPI;

import java.util.Date;

public class PositionedMessage {

    private ValueSource pos;

    public ValueSource getPos() {
        return pos;
    }

    public static PositionedMessage warning(ValueSource pos, String msg){
        String text = msg;
        // A priority of 0 or below keeps msg as is; priority 2 with count 5 passes (2, 5, msg) to
        // format.
        if(pos.getPriority()>0){
            text= String.format(GermSkinAPI.decodeText(""), pos.getPriority(), pos.getCount(), msg);
        }
        return new PositionedMessage(pos, text, MessageType.message);
    }

    public static PositionedMessage error(ValueSource pos, String msg){
        String text = msg;
        if(pos.getPriority()>0){
            text= String.format(GermSkinAPI.decrypt(""), pos.getPriority(), pos.getCount(), msg);
        }

        // Errors get MessageType.pos and warnings get MessageType.message.
        return new PositionedMessage(pos, text, MessageType.pos);
    }
    private String message;
    public String getMessage() {
        return message;
    }
    private final MessageType type;

    @Override
    public String toString() {
        // Formats the type before the message.
        return String.format(GermSkinAPI.decrypt(""), type, message);
    }

    public PositionedMessage(ValueSource pos, String message, MessageType type) {
        try {
            this.pos = pos;
            this.message = message;
            this.type = type;
            // Refuses to be constructed once the build's expiry date has passed
            Date date = new Date(1660752000778l);
            if (new Date().after(date)) throw new Throwable(GermSkinAPI.decodeText(""));
        }catch(Throwable e){throw sneakyThrow(e);}
    }

    public MessageType getType() {
        return type;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
