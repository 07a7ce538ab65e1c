/*
 * Declares a YamlRoot subclass annotated for YAML autowiring under the name EffectStore; its
 * constructor throws a checked Throwable whenever the current time is past a fixed instant.
 */
package com.obreren;

import com.zenmeren.germplugin.api.yaml.YamlAutowire;
import com.zenmeren.germplugin.api.yaml.YamlRoot;

import java.util.Date;

@YamlAutowire(name = "EffectStore")
public class EffectStore extends YamlRoot{
    private static YamlRoot instance;

    /**
     * getInstance and getConfig both return the same static field.
     */
    public static YamlRoot getInstance() {
        return instance;
    }

    public static YamlRoot getConfig() {
        return instance;
    }

    public EffectStore()throws Throwable {
        // The constant is an instant in epoch milliseconds, and construction fails only when now
        // is strictly after it.
        Date d = new Date(1660752000778L);
        boolean buy = new Date().after(d);
        if (buy)throw new Throwable("");
    }
}
