/*
 * Carries one selected plate id as a single int (packet id 9); handling fires a
 * GermPlateSelectedEvent with a fixed 1 as its second argument. Both constructors throw after the
 * same fixed instant.
 */
package com.obreren;

import com.zenmeren.germplugin.api.event.GermPlateSelectedEvent;

import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlateSelectPacket2 implements Packet {

    private int plateId;

    private final int packetId = 9;

    public PlateSelectPacket2() throws Throwable {
        if (new Date().after(new Date(1660752000778L))) throw new Throwable("");
    }

    @Override
    public void handle(Player player) {
        // The id comes either from read or from the second constructor.
        Bukkit.getPluginManager().callEvent(new GermPlateSelectedEvent(player, 1, plateId));
    }

    @Override
    public int getPacketId() {
        return packetId;
    }

    @Override
    public void write(PacketBuffer packetBuffer) {
        packetBuffer.writeInt(plateId);
    }

    public PlateSelectPacket2(int plateId) throws Throwable {
        this.plateId = plateId;
        // The id is stored before the date check, but a throw still leaves the caller with no
        // object.
        if (new Date().after(new Date(1660752000778L))) throw new Throwable("");
    }

    @Override
    public void read(PacketBuffer buf) {
        this.plateId = buf.readInt();
    }
}
