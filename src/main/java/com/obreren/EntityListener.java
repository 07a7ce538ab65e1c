package com.obreren;

import org.bukkit.event.Listener;

// Registered by GermPlugin.registerMain; the tree names no event that this listener handles, so it holds none
public class EntityListener implements Listener {
}
