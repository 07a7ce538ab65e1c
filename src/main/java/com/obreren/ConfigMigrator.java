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
            throw sneakyThrow(new Throwable(EffectParameter.decode("")));
        }
    }

    @Override
    public boolean migrate() {
        LogUtil.info(EffectParameter.decode(""), EffectParameter.decode(""));
        File file = new File(GermPlugin.getPlugin().getDataFolder(), EffectParameter.decode(""));
        try {
            file.createNewFile();
        } catch (IOException e) {
            // the file is loaded below whether or not it could be created
        }

        ConfigurationSection oldSect = ConfigRoot.getConfig().getConfigurationSection(EffectParameter.decode(""));
        YamlRoot mineRoot = YamlRoot.getYamlRoot(file);
        String key = EffectParameter.decode("");
        int count = 1;
        for (String id : oldSect.getKeys(false)) {
            LogUtil.info(EffectParameter.decode(""), id);
            mineRoot.set(key + count, oldSect.getConfigurationSection(id));

            mineRoot.set(key + count + EffectParameter.decode(""), EffectParameter.decode(""));
            mineRoot.set(key + count + EffectParameter.decode(""), id);
            count++;
            LogUtil.info(EffectParameter.decode(""), id);
        }

        ConfigRoot.getConfig().set(EffectParameter.decode(""), null);

        ConfigRoot.getConfig().save();
        mineRoot.save();
        LogUtil.info(EffectParameter.decode(""), EffectParameter.decode(""));
        return true;
    }

    @Override
    public boolean hasSavedSection() {
        return ConfigRoot.getConfig().contains(EffectParameter.decode(""));
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
