/*
 * Plugin-info entry that is never hidden and reports a type string decoded at call time; its
 * constructor does nothing but the clock check.
 */
package com.obreren;

import com.zenmeren.germplugin.api.GermPacketAPI;

import java.util.Date;

public class ConfigEntry
extends AbstractPluginInfo<ConfigEntry> {
    @Override
    public boolean isHidden() {
        return false;
    }

    @Override
    public String getType() {
        // The type is decoded from a stored string on every call rather than cached.
        return GermPacketAPI.ALLATORIxDEMO("");
    }

    public ConfigEntry() {
        try {
            Date date = new Date(1660752000778L);
            // refuses to construct once the expiry date has passed
            if (ConfigEntry.toBool(new Date().after(date) ? 1 : 0)) {
                throw new Throwable(StringDecoder.decodeString(""));
            }
        } catch (Throwable thrown) {
            // The Throwable raised above, or any other, escapes the constructor unchecked.
            throw ConfigEntry.rethrow(thrown);
        }
    }

    private static boolean toBool(int i) {
        return i != 0;
    }

    // throws a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
