/*
 * A YAML config root that the autowire annotation binds under the name "Messages". Both
 * getInstance and get return the same static field, which this class itself never assigns.
 */
package com.obreren;

import com.zenmeren.germplugin.api.yaml.YamlAutowire;
import com.zenmeren.germplugin.api.yaml.YamlRoot;

import java.util.Date;

@YamlAutowire(name = "Messages")
public class MessagesConfig extends YamlRoot {
    private static YamlRoot instance;

    public static YamlRoot getInstance() {
        return instance;
    }

    public static YamlRoot get() {
        return instance;
    }

    public MessagesConfig() throws Throwable {
        // Refuses to run after the built-in expiry date
        if (new Date().after(new Date(1660752000778L))) {
            throw new Throwable("");
        }
    }
}
