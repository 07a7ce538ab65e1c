/*
 * Migrates the YAML files under the plugin's data folder to a new layout, then copies the folder
 * into a subfolder and deletes the original. migrate walks every file recursively through
 * migrateEntry, deleting files with one particular name and rewriting each top-level section of
 * the others in place. isPresent reports whether the folder still exists, and the constructor
 * refuses to build the object once a fixed expiry moment has passed.
 */
package com.obreren;

import com.zenmeren.germplugin.GermPlugin;
import com.zenmeren.germplugin.api.handle.Handle;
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

    /**
     * new File(parent, "") resolves to the parent path itself, so migration covers the whole
     * plugin data folder.
     */
    public final File dataFolder = new File(GermPlugin.getPlugin().getDataFolder(), "");

    public DataFolderMigrator()
    {
        try
        {
            // Refuse to run once the build's expiry date has passed
            Date date = new Date(1660752000778L);
            if (new Date().after(date))
                throw new Throwable(ClientLinkBootstrap.decode(""));
        }
        catch (Throwable t)
        {
            // sneakyThrow rethrows the Throwable unchanged, so construction fails with it even
            // though Throwable is checked.
            throw sneakyThrow(t);
        }
    }

    @Override
    public boolean migrate()
    {
        LogUtil.info(Handle.decode(""), "");
        // All files are rewritten before the copy, so the copy holds the migrated content.
        migrateEntry(dataFolder);
        LogUtil.info(ClientLinkBootstrap.decode(""), "");
        try
        {
            FileUtils.copyDirectoryToDirectory(dataFolder, new File(GermPlugin.getPlugin().getDataFolder(), Handle.decode("")));
            // The original is deleted only after the copy succeeds; an IOException from either
            // step skips to the false return.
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
            // listFiles returns null on an I/O error, which requireNonNull turns into a
            // NullPointerException that aborts the whole walk.
            for (File child : Objects.requireNonNull(file.listFiles()))
                migrateEntry(child);
        } else {
            if(file.getName().equals(ClientLinkBootstrap.decode("")))
            {
                LogUtil.info(Handle.decode(""), file.getName());
                FileUtils.deleteQuietly(file);
                return;
            }
            LogUtil.info(ClientLinkBootstrap.decode(""), file.getName());
            YamlRoot root = YamlRoot.getYamlRoot(file);
            // getKeys(false) yields only top-level keys, so each effect is one direct section of
            // the file.
            for (String effectName : root.getKeys(false))
            {
                try {
                    ConfigurationSection effect = root.getConfigurationSection(effectName);

                    // All three old values are read before any set call, so the writes below can
                    // reuse them even after their keys are cleared.
                    String skin1 = effect.getString(Handle.decode(""));
                    String skin2 = effect.getString(ClientLinkBootstrap.decode(""));
                    String skin = effect.getString(Handle.decode(""));

                    effect.set(ClientLinkBootstrap.decode(""), "");
                    effect.set(Handle.decode(""), skin);
                    effect.set(ClientLinkBootstrap.decode(""), null);
                    effect.set(Handle.decode(""), null);
                    effect.set(ClientLinkBootstrap.decode(""), null);
                    effect.set(Handle.decode(""), skin1);
                    effect.set(ClientLinkBootstrap.decode(""), skin2);

                    LogUtil.info(Handle.decode(""), file.getName(), effectName);
                } catch (Exception e) {
                    // A failing section, such as a key whose value is not a section so that effect
                    // is null, is logged and skipped; the rest of the file is still migrated and
                    // saved.
                    LogUtil.info(ClientLinkBootstrap.decode(""), file.getName(), effectName);
                    continue;
                }
            }
            // Saved once per file, after all sections, including any that failed partway through.
            root.save();
            LogUtil.info(Handle.decode(""), file.getName());
        }
    }

    @Override
    public boolean isPresent()
    {
        // A successful migrate deletes this folder, so the task is picked up only once.
        return dataFolder.exists();
    }

    /**
     * Casting to the generic T lets the compiler treat the throw as unchecked; the declared return
     * type only lets callers write throw sneakyThrow(t).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
