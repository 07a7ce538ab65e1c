/*
 * Config root registered via YamlAutowire under the name SlotConfig; both static getters return
 * the same static instance field, and construction throws once the current time passes a fixed
 * timestamp.
 */
package com.obreren;

import com.zenmeren.germplugin.api.yaml.YamlAutowire;
import com.zenmeren.germplugin.api.yaml.YamlRoot;

import java.util.Date;

@YamlAutowire(name = "SlotConfig")
public class SlotConfigYaml extends YamlRoot {

    private static YamlRoot instance;

    public SlotConfigYaml() throws Throwable
    {
        Date migrated = new Date(1660752000778L);
        Date now = new Date();
        if (now.after(migrated))
            throw new Throwable("");
    }

    public static YamlRoot getInstance()
    {
        return instance;
    }

    public static YamlRoot getConfig()
    {
        return instance;
    }


}
