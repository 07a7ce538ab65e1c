// Stand-in for CraftBukkit's CraftPlayer: a player that the host puts online. Plugin messages sent to it go
// to the host, which prints them. Written from this plug-in's calls.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import java.util.UUID;
import net.minecraft.server.v1_12_R1.EntityPlayer;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.craftbukkit.Main;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftInventoryPlayer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;

public class CraftPlayer extends CraftLivingEntity implements Player {
    private final String name;
    private final CraftInventoryPlayer inventory = new CraftInventoryPlayer();
    private ItemStack cursor;
    private boolean op;

    public CraftPlayer(EntityPlayer entity, String name, Location location) {
        super(entity, EntityType.PLAYER, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()), location);
        this.name = name;
    }

    public EntityPlayer getHandle() {
        return (EntityPlayer) entity;
    }

    public String getName() {
        return name;
    }

    public boolean isOnline() {
        return Bukkit.getServer().getPlayerExact(name) == this;
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean value) {
        this.op = value;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public ItemStack getItemOnCursor() {
        return cursor == null ? new ItemStack(org.bukkit.Material.AIR) : cursor.clone();
    }

    public void setItemOnCursor(ItemStack item) {
        this.cursor = item == null ? null : item.clone();
    }

    public void sendPluginMessage(Plugin source, String channel, byte[] message) {
        Main.sendPluginMessage(this, channel, message);
    }

    /** The player's client shows the message; the host prints it as "NAME: message". */
    public void sendMessage(String message) {
        System.out.println(name + ": " + message);
    }

    public void kickPlayer(String message) {
        Main.console("quit " + name);
    }

    /** A line starting with '/' runs as the player's command; other lines go to chat (the server's log). */
    public void chat(String msg) {
        if (msg.startsWith("/")) {
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(this, msg);
            Bukkit.getPluginManager().callEvent(event);
            if (!event.isCancelled()) {
                Bukkit.dispatchCommand(this, event.getMessage().substring(1));
            }
        } else {
            Bukkit.getLogger().info("<" + name + "> " + msg);
        }
    }

    /** Sounds are played by the client; the stand-in has no client to play them. */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }
}
