package com.obreren;

import com.zenmeren.germplugin.api.util.BukkitUtil;

/**
 * The other plug-ins whose API the plug-in uses when they are enabled.
 */
public enum PluginHooks {
    CITIZENS(EffectParameter.decode(""));

    private final String pluginName;

    PluginHooks(String pluginName) {
        this.pluginName = pluginName;
    }

    public boolean isEnabled() {
        return BukkitUtil.isEnabledPlugin(pluginName);
    }
}
