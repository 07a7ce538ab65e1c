/*
 * A packet with id 8 that carries a plate id and a slot, serialized as two ints in that order. The
 * two-argument constructor builds an outgoing packet, and the no-argument one allows creation
 * before read fills the fields. fireSelected turns the packet's values into a
 * GermPlateSelectedEvent on the Bukkit plugin manager.
 */
package com.obreren;

import com.zenmeren.germplugin.api.event.GermPlateSelectedEvent;

import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlateSelectPacket implements Packet {
    private int plateId, slot;
    private final int packetId = 8;

    public PlateSelectPacket(int plateId, int slot) throws Throwable {
        this.plateId = plateId;
        this.slot = slot;
        // Refuses to run after the built-in expiry date
        if (new Date().after(new Date(1660752000778L))) {
            throw new Throwable("");
        }
    }

    public PlateSelectPacket() {
        if (new Date().after(new Date(1660752000778L))) {
            throw sneakyThrow(new Throwable(""));
        }
    }

    @Override
    public int getPacketId() {
        return packetId;
    }

    @Override
    public void write(PacketBuffer packetBuffer) {
        // read must use the same order, plateId then slot, or the two fields swap.
        packetBuffer.writeInt(plateId);
        packetBuffer.writeInt(slot);
    }

    @Override
    public void read(PacketBuffer packetBuffer) {
        plateId = packetBuffer.readInt();
        slot = packetBuffer.readInt();
    }

    @Override
    public void fireSelected(Player player) {
        GermPlateSelectedEvent event = new GermPlateSelectedEvent(player, plateId, slot);
        // Listeners run inside callEvent, so they have handled the event by the time this returns.
        Bukkit.getPluginManager().callEvent(event);
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
