package com.obreren;

import com.zenmeren.germplugin.GermPlugin;
import com.zenmeren.germplugin.api.event.GermNavigateFinishEvent;
import com.zenmeren.germplugin.api.util.BukkitUtil;

import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class NavigateFinishPacket implements Packet {
   private String target;
   private String effectName;

   public NavigateFinishPacket() {
      // Refuses to create instances once the built-in expiry date has passed
      try {
         Date expiry = new Date(1660752000778L);
         if(new Date().after(expiry)) {
            throw new Throwable("");
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public void read(PacketBuffer buf) {
      this.target = buf.readString();
      this.effectName = buf.readString();
   }

   @Override
   public void write(PacketBuffer buf) {
      buf.writeString(this.effectName);
   }

   @Override
   public int getId() {
      return 18;
   }

   @Override
   public void handle(Player player) {
      String target = this.target, effectName = this.effectName; // the next packet read may change the fields before the task runs
      Bukkit.getScheduler().runTaskLater(GermPlugin.getPlugin(), () -> {
         GermNavigateFinishEvent event = new GermNavigateFinishEvent(player, target, effectName);
         BukkitUtil.callEvent(event);
      }, 0L);
   }

   // Throws a checked throwable without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
