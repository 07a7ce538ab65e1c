/*
 * Incoming client packet with id 19 saying the player points at an entity; handle turns it into a
 * GermPlayerPointToEntityEvent.
 */
package com.obreren;

import com.zenmeren.germplugin.api.event.GermPlayerPointToEntityEvent;
import com.zenmeren.germplugin.api.util.BukkitUtil;

import java.util.Date;
import java.util.UUID;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class PointToEntityPacket implements Packet
{

    private UUID entityUuid;
    private int pointIndex;

    public PointToEntityPacket()
    {
        try
        {
            // Refuse to run once the build's expiry date has passed
            Date date = new Date(1660752000778L);
            if (new Date().after(date))
                throw new Throwable("");
        }
        catch (Throwable t)
        {
            throw sneakyThrow(t);
        }
    }

    @Override
    public int id() {
        return 19;
    }

    @Override
    public void read(PacketBuffer packetBuffer) {
        // Fields are read as an int then a UUID, which must match the order the client writes
        // them.
        pointIndex = packetBuffer.readInt();
        entityUuid = packetBuffer.readUuid();
    }

    /**
     * This packet is only received, so there is no payload to write.
     */
    @Override
    public void write(PacketBuffer packetBuffer)
    {

    }

    @Override
    public void handle(Player player)
    {
        Entity entity = BukkitUtil.getEntity(entityUuid);
        // If no entity has that UUID, for example because it despawned, no event fires.
        if(entity == null)
            return;
        BukkitUtil.callEvent(new GermPlayerPointToEntityEvent(player, entity, pointIndex));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
