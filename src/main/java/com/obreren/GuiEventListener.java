/*
 * Each part handler runs at MONITOR priority, so it sees the event only after every other listener
 * has had the chance to cancel it. Because of ignoreCancelled, a cancelled event reaches no
 * callback. Each handler passes the player and the event's type to the part's onCallback, and
 * skips the call when the type is null. The key handler runs at default priority and visits every
 * screen the player has open.
 */
package com.obreren;

import com.zenmeren.germplugin.api.dynamic.DynamicBase;
import com.zenmeren.germplugin.api.dynamic.gui.GermGuiPart;
import com.zenmeren.germplugin.api.dynamic.gui.GermGuiScreen;
import com.zenmeren.germplugin.api.dynamic.gui.GuiManager;
import com.zenmeren.germplugin.api.dynamic.gui.IGuiScreenHandler;
import com.zenmeren.germplugin.api.event.GermKeyDownEvent;
import com.zenmeren.germplugin.api.event.gui.GermGuiButtonEvent;
import com.zenmeren.germplugin.api.event.gui.GermGuiCheckboxEvent;
import com.zenmeren.germplugin.api.event.gui.GermGuiClickEvent;
import com.zenmeren.germplugin.api.event.gui.GermGuiInputEvent;
import com.zenmeren.germplugin.api.event.gui.GermGuiSlotClickEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

/**
 * Runs what parts and screens registered for the client's reports: a part's handlers for the event
 * that happened to it, once the event has gone through uncancelled, and an open screen's handler of a key pressed.
 */
public class GuiEventListener implements Listener {

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onGuiClick(GermGuiClickEvent event) {
        GermGuiPart<? extends DynamicBase> part = event.getClickedPart();
        // A click outside any part, or a click with no click type, runs nothing.
        if (part != null && event.getClickType() != null) {
            part.onCallback(event.getPlayer(), event.getClickType());
        }
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onGuiCheckbox(GermGuiCheckboxEvent event) {
        if (event.getEventType() != null) {
            event.getGermGuiCheckbox().onCallback(event.getPlayer(), event.getEventType());
        }
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onGuiInput(GermGuiInputEvent event) {
        if (event.getEventType() != null) {
            event.getGermGuiInput().onCallback(event.getPlayer(), event.getEventType());
        }
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onGuiSlotClick(GermGuiSlotClickEvent event) {
        if (event.getEventType() != null) {
            event.getGermGuiSlot().onCallback(event.getPlayer(), event.getEventType());
        }
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onGuiButton(GermGuiButtonEvent event) {
        if (event.getEventType() != null) {
            event.getGermGuiButton().onCallback(event.getPlayer(), event.getEventType());
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onKeyDown(GermKeyDownEvent event) {
        for (GermGuiScreen screen : GuiManager.getOpenedAllGui(event.getPlayer())) {
            // Every open screen with a handler for this key runs it, so two open screens bound to
            // the same key both react, in the order GuiManager returns them.
            IGuiScreenHandler handler = screen.getKeyDownHandler(event.getKeyID());
            if (handler != null) {
                handler.handle(event.getPlayer(), screen);
            }
        }
    }
}
