/*
 * Reads a player UUID and an int index into SkinType's constants, then handle fires a Bukkit event
 * for the sending player with that UUID and type. write sends nothing, and the constructor fails
 * once the clock is past a fixed instant.
 */
package com.obreren;

import com.zenmeren.germplugin.api.SkinType;
import com.zenmeren.germplugin.api.event.GermSkinRequestEvent;

import java.util.Date;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class SkinRequestPacket implements Packet{
    private final int packetId = 7;
   private SkinType skinType;
   private UUID playerId;

    public SkinRequestPacket(){
       Date d = new Date(1660752000778L);
       boolean buy = new Date().after(d);
       if (buy)throw sneakyThrow(new Throwable(""));
    }

   @Override
   public void write(PacketBuffer packetBuffer) {

   }

   @Override
   public void read(PacketBuffer packetBuffer) {
       this.playerId = packetBuffer.readUuid();
       // The index is mapped to a SkinType by ordinal position in values().
       int skinIndex = packetBuffer.readInt();
       SkinType[] skinTypes = SkinType.values();
       // An out-of-range index yields null instead of throwing. If SkinType had three constants,
       // index 3 or -1 would give null, and handle would then do nothing.
       this.skinType = skinIndex >= 0 && skinIndex < skinTypes.length ? skinTypes[skinIndex] : null;

   }

   @Override
   public void handle(Player player) {
       // This skips invalid indices, and also packets whose read never ran.
       if (this.skinType == null) {
           return;
       }
       // callEvent dispatches to registered listeners before returning.
       Bukkit.getPluginManager().callEvent(new GermSkinRequestEvent(player, this.playerId, this.skinType));
   }

   @Override
   public int getPacketId() {
       return 7;
   }

   // Throws a checked throwable without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
       throw (T) thrown;
   }

}
