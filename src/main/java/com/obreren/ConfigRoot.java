/*
 * YAML root bound under the name Config, exposing one static instance through three getters;
 * construction fails once the clock check trips.
 */
package com.obreren;

import com.zenmeren.germplugin.api.yaml.YamlAutowire;
import com.zenmeren.germplugin.api.yaml.YamlRoot;

import java.util.Date;

@YamlAutowire(name="Config")
public class ConfigRoot
extends YamlRoot {
    private static YamlRoot instance;

    /**
     * This constructor declares throws Throwable and raises directly instead of wrapping the
     * failure in rethrow.
     */
    public ConfigRoot() throws Throwable {
        Date date = new Date(1660752000778L);
        // refuses to construct once the expiry date has passed
        if (ConfigRoot.isNonZero(new Date().after(date) ? 1 : 0)) {
            throw new Throwable("");
        }
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    /**
     * getInstance, get and getConfig all return the same static field.
     */
    public static YamlRoot getInstance() {
        return instance;
    }

    public static YamlRoot get() {
        return instance;
    }

    public static YamlRoot getConfig() {
        return instance;
    }
}
