/*
 * Carries the player, mod version and machine code of a linked client as an uncancellable Bukkit
 * event; all three are fixed in the constructor and only read back through getters.
 */
package com.zenmeren.germplugin.api.event;

import java.util.Date;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * This event will be called when client linked successfully
 */
public class GermClientLinkedEvent extends Event {

    /**
     * Shared by every instance; Bukkit registers listeners through the static getHandlerList, so
     * both getters must return this one list.
     */
    private static final HandlerList handlerList = new HandlerList();
    private final String modVersion;
    private final Player player;
    private final String machineCode;

    @Override
    public HandlerList getHandlers() {
        return handlerList;
    }

    public static HandlerList getHandlerList() {
        return handlerList;
    }

    /**
     * @return The linked player
     */
    public Player getPlayer() {
        return player;
    }

    public String getModVersion() {
        return modVersion;
    }

    public GermClientLinkedEvent(Player player, String modVersion, String machineCode) {
        this.player = player;
        this.modVersion = modVersion;
        this.machineCode = machineCode;

        // Refuse to work after the build's expiry date
        Date lastDate = new Date(1660752000778L);
        // The test is strictly after, so the stored millisecond itself still passes; any later
        // time throws from the constructor and no event is built.
        if (new Date().after(lastDate)) {
            throw sneakyThrow(new Throwable("代码过期了"));
        }
    }

    public String getMachineCode() {
        return machineCode;
    }

    /**
     * Throws a checked throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure leaves the cast to T unchecked at runtime, so the Throwable leaves unchanged and
        // callers need no throws clause.
        throw (T) thrown;
    }
}
