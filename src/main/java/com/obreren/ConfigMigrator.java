/*
 * Moves every direct child section of one section of the main config into a separate YAML file in
 * the plugin's data folder, then clears a path in the main config and saves both files. migrate
 * numbers the moved entries from 1 and stores each under a fixed key prefix plus that number, with
 * two more values beside it. hasSavedSection reports whether the main config still holds the
 * source path, so it can be checked before migrate runs.
 */
package com.obreren;

import com.zenmeren.germplugin.GermPlugin;
import com.zenmeren.germplugin.api.util.LogUtil;
import com.zenmeren.germplugin.api.yaml.YamlRoot;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import org.bukkit.configuration.ConfigurationSection;

public class ConfigMigrator implements MigrationTask {

    public ConfigMigrator() {
        // Refuses to be created once the build's expiry date has passed
        if (new Date().after(new Date(1660752000778L))) {
            throw sneakyThrow(new Throwable(StringCipher.decode("")));
        }
    }

    @Override
    public boolean migrate() {
        LogUtil.info(StringCipher.decode(""), XorStringDecoder.decode(""));
        File file = new File(GermPlugin.getPlugin().getDataFolder(), StringCipher.decode(""));
        try {
            // createNewFile leaves an existing file untouched and returns false, which is ignored,
            // so keys are added to whatever that file already holds.
            file.createNewFile();
        } catch (IOException e) {
            // the file is loaded below whether or not it could be created
        }

        ConfigurationSection oldSect = ConfigRoot.getConfig().getConfigurationSection(XorStringDecoder.decode(""));
        YamlRoot mineRoot = YamlRoot.getYamlRoot(file);
        String key = StringCipher.decode("");
        int count = 1;
        // migrate needs the source section to exist, as hasSavedSection checks, because oldSect is
        // used without a null test; getKeys(false) lists only direct children.
        for (String id : oldSect.getKeys(false)) {
            LogUtil.info(XorStringDecoder.decode(""), id);
            // Numbering follows iteration order rather than the ids: children "a" then "b" become
            // prefix+"1" and prefix+"2".
            mineRoot.set(key + count, oldSect.getConfigurationSection(id));

            mineRoot.set(key + count + StringCipher.decode(""), XorStringDecoder.decode(""));
            // The original id is kept beside its numbered entry, since the new key no longer
            // carries it.
            mineRoot.set(key + count + StringCipher.decode(""), id);
            count++;
            LogUtil.info(XorStringDecoder.decode(""), id);
        }

        ConfigRoot.getConfig().set(StringCipher.decode(""), null);

        // Both saves come after the loop, so an exception inside the loop leaves both files on
        // disk as they were.
        ConfigRoot.getConfig().save();
        mineRoot.save();
        LogUtil.info(XorStringDecoder.decode(""), StringCipher.decode(""));
        return true;
    }

    @Override
    public boolean hasSavedSection() {
        return ConfigRoot.getConfig().contains(XorStringDecoder.decode(""));
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
