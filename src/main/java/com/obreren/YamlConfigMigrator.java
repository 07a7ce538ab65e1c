/*
 * Migrates YAML files under a folder in the plugin's data directory. It walks the folder
 * recursively, rewrites text patterns, moves keys inside each top-level section, and saves only
 * the files that changed. The migrated flag is shared by every file visited in one run, so the
 * start message and the one-time copy of the whole source folder happen at most once per instance.
 * Any exception, checked or not, is rethrown unchecked through sneakyThrow, so one failing file
 * ends the walk and run never returns false.
 */
package com.obreren;

import com.zenmeren.germplugin.GermPlugin;
import com.zenmeren.germplugin.api.KeyType;
import com.zenmeren.germplugin.api.command.CommandIndexer;
import com.zenmeren.germplugin.api.util.LogUtil;
import com.zenmeren.germplugin.api.yaml.YamlRoot;

import java.io.File;
import java.util.Date;
import java.util.Iterator;
import java.util.Objects;

import org.apache.commons.io.FileUtils;
import org.bukkit.configuration.ConfigurationSection;

public class YamlConfigMigrator implements MigrationTask {
    /**
     * Stays false until the first file that needs migrating, in either phase, sets it.
     */
    private boolean migrated;
    public final File sourceFolder = new File(GermPlugin.getPlugin().getDataFolder(), KeyType.ALLATORIxDEMO(""));

    public YamlConfigMigrator() {
        this.migrated = false;
        // Time-limited build: refuses to construct after the expiry timestamp
        Date demo = new Date(1660752000778L);
        if (new Date().after(demo)) {
            throw sneakyThrow(new Throwable(CommandIndexer.ALLATORIxDEMO("")));
        }
    }

    @Override
    public boolean isSourcePresent() {
        return this.sourceFolder.exists();
    }

    private void migrateFile(File dirOrFile) {
        try {
            if (dirOrFile.isDirectory()) {
                // listFiles returns null when the directory cannot be read; requireNonNull turns
                // that into an exception, which the catch below rethrows.
                File[] files = Objects.requireNonNull(dirOrFile.listFiles());
                int length = files.length;

                for (int i = 0; i < length; ++i) {
                    this.migrateFile(files[i]);
                }
            } else if (!dirOrFile.getName().equals(KeyType.ALLATORIxDEMO(""))) {
                YamlRoot yamlRoot = YamlRoot.getYamlRoot(dirOrFile);
                // The loaded tree is turned back into text so the renames below can be plain
                // string replacements.
                String raw = yamlRoot.saveToString();
                boolean changed = raw.contains(CommandIndexer.ALLATORIxDEMO(""));
                if (changed) {
                    if (!this.migrated) {
                        LogUtil.info(KeyType.ALLATORIxDEMO(""), CommandIndexer.ALLATORIxDEMO(""));
                        // The copy happens only while no earlier file has been saved in this run,
                        // so it holds the files as they were before this run's first save.
                        FileUtils.copyDirectoryToDirectory(this.sourceFolder, new File(GermPlugin.getPlugin().getDataFolder(), KeyType.ALLATORIxDEMO("")));
                        LogUtil.info(CommandIndexer.ALLATORIxDEMO(""));
                        this.migrated = true;
                    }

                    LogUtil.info(KeyType.ALLATORIxDEMO(""), dirOrFile.getName());
                    // The fifteen replacements run in sequence on the growing result, so a later
                    // pattern also sees text made by an earlier one; reordering them can change
                    // the output.
                    raw = raw.replace(CommandIndexer.ALLATORIxDEMO(""), KeyType.ALLATORIxDEMO(""))
                            .replace(CommandIndexer.ALLATORIxDEMO(""), KeyType.ALLATORIxDEMO(""))
                            .replace(CommandIndexer.ALLATORIxDEMO(""), KeyType.ALLATORIxDEMO(""))
                            .replace(CommandIndexer.ALLATORIxDEMO(""), KeyType.ALLATORIxDEMO(""))
                            .replace(CommandIndexer.ALLATORIxDEMO(""), KeyType.ALLATORIxDEMO(""))
                            .replace(CommandIndexer.ALLATORIxDEMO(""), KeyType.ALLATORIxDEMO(""))
                            .replace(CommandIndexer.ALLATORIxDEMO(""), KeyType.ALLATORIxDEMO(""))
                            .replace(CommandIndexer.ALLATORIxDEMO(""), KeyType.ALLATORIxDEMO(""))
                            .replace(CommandIndexer.ALLATORIxDEMO(""), KeyType.ALLATORIxDEMO(""))
                            .replace(CommandIndexer.ALLATORIxDEMO(""), KeyType.ALLATORIxDEMO(""))
                            .replace(CommandIndexer.ALLATORIxDEMO(""), KeyType.ALLATORIxDEMO(""))
                            .replace(CommandIndexer.ALLATORIxDEMO(""), KeyType.ALLATORIxDEMO(""))
                            .replace(CommandIndexer.ALLATORIxDEMO(""), KeyType.ALLATORIxDEMO(""))
                            .replace(CommandIndexer.ALLATORIxDEMO(""), KeyType.ALLATORIxDEMO(""))
                            .replace(CommandIndexer.ALLATORIxDEMO(""), KeyType.ALLATORIxDEMO(""));
                    // Reloading from the rewritten text rebuilds the tree, so the key pass and
                    // section moves below work on the renamed data.
                    yamlRoot.loadFromString(raw);
                    Iterator iterator = yamlRoot.getKeys(false).iterator();

                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        // For each top-level key a child path is first set to an empty string;
                        // when the section holds a given child, a path is then overwritten with a
                        // fixed prefix followed by a child's string value.
                        yamlRoot.set(key + CommandIndexer.ALLATORIxDEMO(""), "");
                        if (yamlRoot.contains(key + KeyType.ALLATORIxDEMO(""))) {
                            yamlRoot.set(key + CommandIndexer.ALLATORIxDEMO(""), KeyType.ALLATORIxDEMO("") + yamlRoot.getString(key + CommandIndexer.ALLATORIxDEMO("")));
                        }
                    }
                }

                Iterator iterator = yamlRoot.getKeys(false).iterator();

                ConfigurationSection section;
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    section = yamlRoot.getConfigurationSection(key);
                    boolean moved = section.contains(KeyType.ALLATORIxDEMO("")) || section.contains(CommandIndexer.ALLATORIxDEMO(""));
                    // A file that needed no text change is still saved when any section holds
                    // either old key.
                    changed |= moved;
                    if (!this.migrated && moved) {
                        LogUtil.info(KeyType.ALLATORIxDEMO(""), CommandIndexer.ALLATORIxDEMO(""));
                        this.migrated = true;
                    }

                    // Old values are copied to the new keys before the old keys are cleared; an
                    // absent old key gives the null default, and setting null removes the new path
                    // instead of storing a value.
                    section.set(KeyType.ALLATORIxDEMO(""), section.get(CommandIndexer.ALLATORIxDEMO(""), null));
                    section.set(KeyType.ALLATORIxDEMO(""), section.get(CommandIndexer.ALLATORIxDEMO(""), null));
                    section.set(KeyType.ALLATORIxDEMO(""), null);
                    section.set(CommandIndexer.ALLATORIxDEMO(""), null);
                }

                if (changed) {
                    yamlRoot.save();
                    LogUtil.info(KeyType.ALLATORIxDEMO(""), dirOrFile.getName());
                }
            }
        } catch (Throwable thrown) {
            // IOExceptions from the copy or save also leave unchecked, and since each recursion
            // level rethrows, the remaining siblings are not visited.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public boolean run() {
        // The result is fixed; failures show up only as thrown exceptions.
        this.migrateFile(this.sourceFolder);
        return true;
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is rethrown unchanged while each caller infers
        // an unchecked T; the return type lets callers write throw so the compiler sees the path
        // end.
        throw (T) thrown;
    }
}
