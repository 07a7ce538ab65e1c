/*
 * Incoming packet with id 14 that reads a width and height from the buffer and, when sent, records
 * them with GuiManager as the player's size pair. Write emits nothing, so the class only carries
 * data inward.
 */
package com.obreren;

import com.zenmeren.germplugin.api.dynamic.gui.GuiManager;

import java.util.Date;

import org.apache.commons.lang3.tuple.Pair;
import org.bukkit.entity.Player;

public class GuiSizePacket
implements Packet {
    private double width;
    private GuiSizePacket callback;
    private double height;

    private static boolean toBool(int i) {
        return i != 0;
    }

    @Override
    public void send(Player player) {
        // Width becomes the pair's left value and height the right one; if read has not run first,
        // both are still 0.0.
        GuiManager.putMCSize(player, Pair.of(this.width, this.height));
    }

    @Override
    public void write(PacketBuffer buf) {
    }

    @Override
    public void read(PacketBuffer buf) {
        // Width is read before height, and swapping the two reads would transpose the stored size.
        this.width = buf.readDouble();
        this.height = buf.readDouble();
    }

    public GuiSizePacket() {
        try {
            Date date = new Date(1660752000778L);
            // refuses to construct once the expiry date has passed
            if (GuiSizePacket.toBool(new Date().after(date) ? 1 : 0)) {
                throw new Throwable("");
            }
        } catch (Throwable thrown) {
            throw GuiSizePacket.rethrow(thrown);
        }
    }

    @Override
    public int getId() {
        return 14;
    }

    // throws a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
