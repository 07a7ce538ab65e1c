package com.obreren;

import org.bukkit.event.Listener;

/**
 * The hook that the plug-in registers when a third outside plug-in (named by a hidden string) is
 * enabled, beside the Citizens and MythicMobs hooks. The tree holds no handler, event or call of it
 * beyond its registration, so it stands here as that registration needs it: a listener with no
 * handlers.
 */
public class UnnamedPluginHook implements Listener {
}
