/*
 * Sends a single string as its whole payload. read does nothing, so the final text field is set
 * only by the constructor, which fails once the clock is past a fixed instant.
 */
package com.obreren;

import java.util.Date;

public class TextPacket implements Packet {
    private final int packetId = 6;
    private final String text;
      
        public TextPacket(String text) {
      
            // text is assigned before the time check because a final field must be set in every
            // constructor path that completes.
            this.text = text;
            Date d = new Date(1660752000778L);
            boolean buy = new Date().after(d);
            if (buy)throw sneakyThrow(new Throwable(""));
          
            
        }
      
        @Override
    public int getPacketId() {
        return 6;
    }
      
        @Override
        public void read(PacketBuffer packetBuffer) {
      
        }
      
        @Override
        public void write(PacketBuffer packetBuffer) {
            // The string is the only thing written, so the receiver must read exactly one string.
            packetBuffer.writeString(this.text);
        }

        // Throws a checked throwable without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
      
}
