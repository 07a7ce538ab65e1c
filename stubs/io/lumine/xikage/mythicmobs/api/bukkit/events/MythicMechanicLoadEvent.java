/*
 * Stand-in for MythicMobs' MythicMechanicLoadEvent (another plug-in's event, not served by any registry), written
 * from this plug-in's calls (MythicMechanicListener): MythicMobs meets a mechanic name it does not know in a skill
 * line and asks plug-ins to register a mechanic for it.
 */
package io.lumine.xikage.mythicmobs.api.bukkit.events;

import io.lumine.xikage.mythicmobs.io.MythicLineConfig;
import io.lumine.xikage.mythicmobs.skills.SkillMechanic;
import io.lumine.xikage.mythicmobs.skills.mechanics.CustomMechanic;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class MythicMechanicLoadEvent extends Event {

    private static final HandlerList handlers = new HandlerList();

    private final String mechanicName;
    private final CustomMechanic container;
    private final MythicLineConfig config;
    private SkillMechanic mechanic;

    public MythicMechanicLoadEvent(String mechanicName, CustomMechanic container, MythicLineConfig config) {
        this.mechanicName = mechanicName;
        this.container = container;
        this.config = config;
    }

    public String getMechanicName() {
        return mechanicName;
    }

    public CustomMechanic getContainer() {
        return container;
    }

    public MythicLineConfig getConfig() {
        return config;
    }

    public void register(SkillMechanic mechanic) {
        this.mechanic = mechanic;
    }

    /** The mechanic a plug-in registered, or null. */
    public SkillMechanic getRegisteredMechanic() {
        return mechanic;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
