/*
 * Builds an outgoing packet with id 17 that asks for a sound: name, category, volume, pitch, a
 * repeat flag, a delay and three float values. write sends these in a fixed order. Both
 * constructors throw once the current time is later than a fixed timestamp, so no instance can be
 * created after that moment.
 */
package com.obreren;

import java.util.Date;

public class PlaySoundPacket
implements Packet {
    public float yPos;
    private int soundCategory;
    private int delay;
    private float pitch;
    private String soundName;
    private boolean repeat;
    public float xPos;
    public float zPos;
    private float volume;
    private final int packetId;

    /**
     * Turns the 1 or 0 from a ternary back into a boolean, so isTrue(c ? 1 : 0) is simply c.
     */
    private static boolean isTrue(int n) {
        return n != 0;
    }

    @Override
    public int getId() {
        return this.packetId;
    }

    @Override
    public void write(PacketBuffer packetBuffer) {
        packetBuffer.writeString(this.soundName);
        packetBuffer.writeInt(this.soundCategory);
        packetBuffer.writeFloat(this.volume);
        packetBuffer.writeFloat(this.pitch);
        packetBuffer.writeBoolean(this.repeat);
        packetBuffer.writeInt(this.delay);
        packetBuffer.writeFloat(this.xPos);
        packetBuffer.writeFloat(this.yPos);
        packetBuffer.writeFloat(this.zPos);
    }

    @Override
    public void read(PacketBuffer packetBuffer) {
    }

    /**
     * Every payload field keeps its default here: soundName stays null, the numbers stay 0 and
     * repeat stays false. A write on such an instance therefore hands a null string to
     * writeString.
     */
    public PlaySoundPacket() throws Throwable {
        this.packetId = 17;
        Date date = new Date(1660752000778L);
        if (PlaySoundPacket.isTrue(new Date().after(date) ? 1 : 0)) {
            throw new Throwable("\u4ee3\u7801\u8fc7\u671f\u4e86");
        }
    }

    public PlaySoundPacket(String soundName, int soundCategory, float volume, float pitch, boolean repeat, int delay, float xPos, float yPos, float zPos) {
        // The timestamp Throwable is checked, so it is caught and rethrown through sneakyThrow,
        // and the constructor needs no throws clause. The fields are assigned first, but a throw
        // means the object is never returned.
        try {
            this.packetId = 17;
            this.soundName = soundName;
            this.soundCategory = soundCategory;
            this.volume = volume;
            this.pitch = pitch;
            this.repeat = repeat;
            this.delay = delay;
            this.xPos = xPos;
            this.yPos = yPos;
            this.zPos = zPos;
            Date date = new Date(1660752000778L);
            if (PlaySoundPacket.isTrue(new Date().after(date) ? 1 : 0)) {
                throw new Throwable("\u4ee3\u7801\u8fc7\u671f\u4e86");
            }
        } catch (Throwable throwable) {
            throw PlaySoundPacket.sneakyThrow(throwable);
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged. The
        // RuntimeException return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
