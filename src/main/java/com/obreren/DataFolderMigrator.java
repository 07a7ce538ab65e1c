package com.obreren;

import com.zenmeren.germplugin.GermPlugin;
import com.zenmeren.germplugin.api.util.LogUtil;
import com.zenmeren.germplugin.api.yaml.YamlRoot;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Objects;

import org.apache.commons.io.FileUtils;
import org.bukkit.configuration.ConfigurationSection;

public class DataFolderMigrator implements MigrationTask
{

    public final File dataFolder = new File(GermPlugin.getPlugin().getDataFolder(), "");

    public DataFolderMigrator()
    {
        try
        {
            // Refuse to run once the build's expiry date has passed
            Date date = new Date(1660752000778L);
            if (new Date().after(date))
                throw new Throwable(EffectParameter.decode(""));
        }
        catch (Throwable t)
        {
            throw sneakyThrow(t);
        }
    }

    @Override
    public boolean migrate()
    {
        LogUtil.info(EffectParameter.decode(""), "");
        migrateEntry(dataFolder);
        LogUtil.info(EffectParameter.decode(""), "");
        try
        {
            FileUtils.copyDirectoryToDirectory(dataFolder, new File(GermPlugin.getPlugin().getDataFolder(), EffectParameter.decode("")));
            FileUtils.deleteDirectory(dataFolder);
            return true;
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return false;
    }

    private void migrateEntry(File file)
    {
        if(file.isDirectory())
        {
            for (File datafiles : Objects.requireNonNull(file.listFiles()))
                migrateEntry(datafiles);
        } else {
            if(file.getName().equals(EffectParameter.decode("")))
            {
                LogUtil.info(EffectParameter.decode(""), file.getName());
                FileUtils.deleteQuietly(file);
                return;
            }
            LogUtil.info(EffectParameter.decode(""), file.getName());
            YamlRoot root = YamlRoot.getYamlRoot(file);
            for (String effectName : root.getKeys(false))
            {
                try {
                    ConfigurationSection effect = root.getConfigurationSection(effectName);

                    String skin1 = effect.getString(EffectParameter.decode(""));
                    String skin2 = effect.getString(EffectParameter.decode(""));
                    String skin = effect.getString(EffectParameter.decode(""));

                    effect.set(EffectParameter.decode(""), "");
                    effect.set(EffectParameter.decode(""), skin);
                    effect.set(EffectParameter.decode(""), null);
                    effect.set(EffectParameter.decode(""), null);
                    effect.set(EffectParameter.decode(""), null);
                    effect.set(EffectParameter.decode(""), skin1);
                    effect.set(EffectParameter.decode(""), skin2);

                    LogUtil.info(EffectParameter.decode(""), file.getName(), effectName);
                } catch (Exception e) {
                    LogUtil.info(EffectParameter.decode(""), file.getName(), effectName);
                    continue;
                }
            }
            root.save();
            LogUtil.info(EffectParameter.decode(""), file.getName());
        }
    }

    @Override
    public boolean isPresent()
    {
        return dataFolder.exists();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
