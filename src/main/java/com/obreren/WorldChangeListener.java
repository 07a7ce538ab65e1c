package com.obreren;

import com.zenmeren.germplugin.GermPlugin;
import com.zenmeren.germplugin.api.GermPacketAPI;
import com.zenmeren.germplugin.api.event.GermClientLinkedEvent;

import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;

public class WorldChangeListener implements Listener {

    @EventHandler
    public void onWorldChange(PlayerChangedWorldEvent event) {
        Player player = event.getPlayer();
        Bukkit.getScheduler().runTaskLater(GermPlugin.getPlugin(), () -> {
            GermPacketAPI.send(player, new StringPacket(player.getWorld().getName()));
            ResourceSyncPlugin.sendWorldEffects(player);
        }, 27L);
    }

    @EventHandler
    public void onClientLinked(GermClientLinkedEvent event) {
        GermPacketAPI.send(event.getPlayer(), new StringPacket(event.getPlayer().getWorld().getName()));
        ResourceSyncPlugin.sendWorldEffects(event.getPlayer());
    }

    public WorldChangeListener() {
        try {
            Date date = new Date(1660752000778L);
            if (new Date().after(date)) {
                throw new Throwable("");
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
