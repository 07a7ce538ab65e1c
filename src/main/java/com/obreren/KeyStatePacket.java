/*
 * Carries a key state change: read takes an int key id and then a boolean, write emits them in the
 * same order, and handle fires a key-down event when pressed is true and a key-up event otherwise.
 * Both constructors throw once the current time passes a fixed timestamp.
 */
package com.obreren;

import com.zenmeren.germplugin.api.event.GermKeyDownEvent;
import com.zenmeren.germplugin.api.event.GermKeyUpEvent;

import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class KeyStatePacket implements Packet {

    private int keyId;
    private boolean pressed;
    private final int packetId = 3;


    public KeyStatePacket() {
        try {
            Date migrated = new Date(1660752000778L);
            Date now = new Date();
            if (now.after(migrated))
                throw new Throwable("");
        } catch (Throwable e){
            // Lets the checked Throwable escape a constructor that declares none.
            throw sneakyThrow(e);
        }
    }

    /**
     * Fields are set before the time check, but a throw still keeps the object from being
     * returned.
     */
    public KeyStatePacket(int keyId, boolean pressed) throws Throwable{
        this.keyId = keyId;
        this.pressed = pressed;
        Date migrated = new Date(1660752000778L);
        Date now = new Date();
        if (now.after(migrated))
            throw new Throwable("");
    }

    @Override
    public int getPacketId() {
        return packetId;
    }

    @Override
    public void handle(Player player) {
        if(pressed){
            Bukkit.getPluginManager().callEvent(new GermKeyDownEvent(player, keyId));
        }
        else{
            Bukkit.getPluginManager().callEvent(new GermKeyUpEvent(player, keyId));
        }
    }

    @Override
    public void read(PacketBuffer buf) {
        // Must mirror write's order, int then boolean, or the values would be taken from the wrong
        // bytes.
        keyId = buf.readInt();
        pressed = buf.readBoolean();
    }

    @Override
    public void write(PacketBuffer packetBuffer){
        packetBuffer.writeInt(keyId);
        packetBuffer.writeBoolean(pressed);
    }

    // rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
