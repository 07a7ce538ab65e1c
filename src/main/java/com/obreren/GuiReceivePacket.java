/*
 * read takes a GUI name, a part name and a payload string from the buffer, and handle looks up the
 * player's open screen and that part, then fires a GermReceiveDosEvent carrying all four. write
 * emits only the payload string. The constructor throws once the current time passes a fixed
 * timestamp.
 */
package com.obreren;

import com.zenmeren.germplugin.api.dynamic.gui.GermGuiPart;
import com.zenmeren.germplugin.api.dynamic.gui.GermGuiScreen;
import com.zenmeren.germplugin.api.dynamic.gui.GuiManager;
import com.zenmeren.germplugin.api.event.GermReceiveDosEvent;

import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class GuiReceivePacket implements Packet {

    private String partName;
    private final int packetId = 2;
    private String guiName;
    private String dos;

    public GuiReceivePacket() {
        try{
            Date migrated = new Date(1660752000778L);
            Date now = new Date();
            if (now.after(migrated))
                throw new Throwable("");
        } catch (Throwable e){
            throw sneakyThrow(e);
        }
    }

    @Override
    public int getPacketId()
    {
        return packetId;
    }

    @Override
    public void handle(Player player) {
        // If no screen with that name is open, screen and part both stay null and the event still
        // fires with those nulls.
        GermGuiScreen screen = GuiManager.getOpenedGui(player, guiName);
        GermGuiPart part = null;
        if(screen != null){
            part = screen.getGuiPart(partName);
        }
        Bukkit.getPluginManager().callEvent(new GermReceiveDosEvent(player, screen, part, dos));
    }

    @Override
    public void read(PacketBuffer buf) {
        // These three reads fix the expected order of the fields in the buffer: GUI name, part
        // name, then payload.
        this.guiName = buf.readString();
        this.partName = buf.readString();
        this.dos = buf.readString();
    }

    @Override
    public void write(PacketBuffer packetBuffer){
        packetBuffer.writeString(dos);
    }

    // rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
