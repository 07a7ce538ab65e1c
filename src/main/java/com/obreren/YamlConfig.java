package com.obreren;

import com.zenmeren.germplugin.api.yaml.YamlAutowire;
import com.zenmeren.germplugin.api.yaml.YamlRoot;

import java.util.Date;

public class YamlConfig {
    private static boolean isNonZero(int value) {
        return value != 0;
    }

    @YamlAutowire(name="Config", path="test")
    YamlRoot config;

    public YamlConfig() {
        // Refuses to work after the build's expiry date.
        if (isNonZero(new Date().after(new Date(1660752000778L)) ? 1 : 0)) {
            throw rethrow(new Throwable(""));
        }
    }

    // Throws the given throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
