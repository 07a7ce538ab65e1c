/*
 * Walks the plugin's data path recursively and checks one string field in each top-level section
 * of every YAML file. When that field equals one of several known values, it rewrites the field,
 * logs the change and saves the file only if something changed. run always reports success, and
 * isAvailable only checks that the path exists.
 */
package com.obreren;

import com.zenmeren.germplugin.GermPlugin;
import com.zenmeren.germplugin.api.util.LogUtil;
import com.zenmeren.germplugin.api.yaml.YamlRoot;

import java.io.File;
import java.util.Date;
import java.util.Objects;

import org.bukkit.configuration.ConfigurationSection;

public class YamlEffectMigrator implements MigrationTask {

    private boolean migrated = false;

    public YamlEffectMigrator() {
        try {
            // Refuses to run after the build's expiry date
            if (new Date().after(new Date(1660752000778L))) {
                throw new Throwable(StringTable.decode(""));
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public boolean run() {
        migrate(dataFile);
        return true;
    }

    private void migrate(File file){
        if(file.isDirectory()){
            // If listFiles returns null, for example on an I/O error, requireNonNull throws
            // NullPointerException instead of skipping the directory.
            for (File subFile : Objects.requireNonNull(file.listFiles())) {
                migrate(subFile);
            }
            return;
        }
        if(StringPool.decode("").equals(file.getName())){
            return;
        }
        boolean migrated = false;
        YamlRoot root = YamlRoot.getYamlRoot(file);
        // Only top-level keys are visited, and list values are skipped. A scalar value makes fx
        // null, and the resulting exception is caught for that key alone, so the remaining keys
        // are still processed.
        for (String key : root.getKeys(false)) {
            try {
                if (root.isList(key)) continue;

                ConfigurationSection fx = root.getConfigurationSection(key);
                Object date = fx.get(StringTable.decode(""));
                if(date == null){
                    continue;
                }
                if(!(date instanceof String)){
                    continue;
                }
                // The branches are tried in order, and each match continues to the next key, so a
                // field gets at most one rewrite.
                if(StringPool.decode("").equals(date)){
                    fx.set(StringTable.decode(""), StringPool.decode(""));
                    LogUtil.info(StringTable.decode(""), file.getName(), key);
                    migrated = true;
                    continue;
                }
                if("".equals(date)){
                    fx.set(StringPool.decode(""), "");
                    LogUtil.info(StringTable.decode(""), file.getName(), key);
                    migrated = true;
                    continue;
                }
                if(StringPool.decode("").equals(date)){
                    fx.set(StringTable.decode(""), "");
                    LogUtil.info(StringPool.decode(""), file.getName(), key);
                    migrated = true;
                }
            } catch (Exception e) {
                LogUtil.info(StringTable.decode(""), file.getName(), key);
                e.printStackTrace();
            }

        }
        if (migrated) {
            root.save();
        }
    }


    @Override
    public boolean isAvailable() {
        return dataFile.exists();
    }

    /**
     * Field initializers run before the constructor body, so the plugin and its data folder must
     * already be available when this class is created, even if the cutoff check then fails.
     */
    public final File dataFile = new File(GermPlugin.getPlugin().getDataFolder(), StringPool.decode(""));

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
