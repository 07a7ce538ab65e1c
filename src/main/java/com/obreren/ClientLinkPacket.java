/*
 * Reads a client's link handshake (packet id 16) and, when the client passes both ConnectionFilter
 * checks, fires a GermClientLinkedEvent for the player; otherwise it replies with a DummyPacket
 * and stops. read must run before handle, because handle uses only the fields that read fills and
 * write sends nothing.
 */
package com.obreren;

import com.zenmeren.germplugin.api.GermPacketAPI;
import com.zenmeren.germplugin.api.event.GermClientLinkedEvent;
import com.zenmeren.germplugin.api.util.BukkitUtil;

import java.util.Date;
import java.util.Locale;

import org.bukkit.entity.Player;

public class ClientLinkPacket implements Packet {

    private String clientBrand;
    private String clientId;
    private String linkName;
    private String clientVersion;

    public ClientLinkPacket() {
        try {
            // Makes the constructor throw once the current time is past a fixed epoch-millisecond
            // instant, so no instance can be built after it.
            if (new Date().after(new Date(1660752000778L))) throw new Throwable("");
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public int getPacketId() {
        return 16;
    }

    @Override
    public void handle(Player player) {
        // The version is checked before the brand; a rejected client gets one DummyPacket and no
        // event.
        if(!ConnectionFilter.isAllowedIdentity(this.clientVersion)) {
            GermPacketAPI.send(player, new DummyPacket());
            return;
        }
        // Locale.ROOT keeps the lower-casing independent of the server's default locale.
        if(!ConnectionFilter.isAllowedName(this.clientBrand.toLowerCase(Locale.ROOT))) {
            GermPacketAPI.send(player, new DummyPacket());
            return;
        }
        
        BukkitUtil.callEvent(new GermClientLinkedEvent(player, linkName, clientId));
    }

    @Override
    public void write(PacketBuffer packetBuffer) {
        
    }

    @Override
    public void read(PacketBuffer buf) {
        // Fields must be read in the order the client writes them: brand, version, link name, id.
        this.clientBrand = buf.readString();
        this.clientVersion = buf.readString();
        this.linkName = buf.readString();
        this.clientId = buf.readString();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
