/*
 * Keeps the YAML resources sent to clients as SrcData entries, each tagged with a RootType and a
 * name. reloadRegister fires a pre-reload event and drops entries that came from files. It then
 * rescans one folder per RootType under the plugin's data folder, refills the cached URL list from
 * the config and fires the reload event. Entries added by registerSrc have no file, so they
 * survive a reload. Both lists are copy-on-write, so lookups that run during a reload iterate over
 * a stable snapshot.
 */
package com.zenmeren.germplugin.api;

import com.zenmeren.germplugin.GermPlugin;
import com.zenmeren.germplugin.api.event.GermSrcPreReloadEvent;
import com.zenmeren.germplugin.api.event.GermSrcReloadEvent;
import com.zenmeren.germplugin.api.util.BukkitUtil;
import com.zenmeren.germplugin.api.util.LogoUtil;
import com.obreren.ConfigRoot;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * 发送给客户端的资源(gui, 物品, 特效, 实体, 动画)
 * 文件资源位于 数据文件夹/资源种类/ 下(含子文件夹), 以文件名作为资源名
 */
public class GermSrcManager {
    /**
     * Created eagerly, so every caller of getGermSrcManager shares this one instance and its
     * lists.
     */
    private static final GermSrcManager instance = new GermSrcManager();
    /**
     * Files with the same name in different subfolders are all kept, and getSrc returns whichever
     * was added first.
     */
    private final List<SrcData> srcSets = new CopyOnWriteArrayList<>();
    private final List<String> cacheUrls = new CopyOnWriteArrayList<>();

    public static GermSrcManager getGermSrcManager() {
        return instance;
    }

    /**
     * 重新读取全部资源文件, 通过registerSrc注册的资源保留
     */
    public void reloadRegister() {
        BukkitUtil.callEvent(new GermSrcPreReloadEvent(this));
        // A null yamlFile marks an entry made by registerSrc, and only those are kept.
        srcSets.removeIf(srcData -> srcData.getYamlFile() != null);
        for (RootType rootType : RootType.values()) {
            // Each folder is named by the enum constant, for example "GUI" for RootType.GUI.
            loadFolder(new File(GermPlugin.getPlugin().getDataFolder(), rootType.toString()), rootType);
        }
        // The list is cleared before it is refilled, so URLs removed from the config do not
        // linger.
        cacheUrls.clear();
        cacheUrls.addAll(ConfigRoot.getConfig().getStringList(LogoUtil.ALLATORIxDEMO("")));
        BukkitUtil.callEvent(new GermSrcReloadEvent(this));
    }

    private void loadFolder(File folder, RootType rootType) {
        // The folder is created on first use, so a new install loads nothing instead of failing;
        // listFiles can still return null, which is handled below.
        folder.mkdirs();
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Subfolder names do not become part of the resource name; only the file's own
                // name counts.
                loadFolder(file, rootType);
                continue;
            }
            // replace removes every occurrence of the text, not only a trailing one.
            String yamlName = file.getName().replace(LogoUtil.ALLATORIxDEMO(""), "");
            // Bukkit's loadConfiguration logs a file it cannot read and returns an empty
            // configuration, so one bad file does not stop the reload.
            srcSets.add(new SrcData(rootType, YamlConfiguration.loadConfiguration(file), file, yamlName));
        }
    }

    /**
     * Returns the live list, so changes made by callers change the manager's own data.
     */
    public List<SrcData> getSrcSets() {
        return srcSets;
    }

    public List<SrcData> getSrcSets(RootType rootType) {
        // Returns a new list; changes to it do not reach the manager.
        return srcSets.stream().filter(srcData -> srcData.getRoot() == rootType).collect(Collectors.toList());
    }

    /**
     * Returns null when no entry has both that root and that exact, case-sensitive name.
     */
    public YamlConfiguration getSrc(String yamlName, RootType rootType) {
        for (SrcData srcData : srcSets) {
            if (srcData.getRoot() == rootType && srcData.getYamlName().equals(yamlName)) {
                return srcData.getSrc();
            }
        }
        return null;
    }

    public List<String> getCacheUrls() {
        return cacheUrls;
    }

    /**
     * 注册一个不来自文件的资源, 同名同种类的资源被替换
     */
    public void registerSrc(YamlConfiguration src, RootType rootType, String yamlName) {
        // removeSrc also drops a file-loaded entry of the same name. After the next reload, the
        // file entry is appended behind the registered one, so getSrc still returns the registered
        // one.
        removeSrc(yamlName, rootType);
        srcSets.add(new SrcData(rootType, src, null, yamlName));
    }

    /**
     * Removes every match, whatever its source; a removed file resource comes back on the next
     * reload.
     */
    public void removeSrc(String yamlName, RootType rootType) {
        srcSets.removeIf(srcData -> srcData.getRoot() == rootType && srcData.getYamlName().equals(yamlName));
    }

    /**
     * Immutable holder; yamlFile is null for resources registered in code.
     */
    public static class SrcData {
        private final RootType root;
        private final YamlConfiguration src;
        private final File yamlFile;
        private final String yamlName;

        public SrcData(RootType root, YamlConfiguration src, File yamlFile, String yamlName) {
            this.root = root;
            this.src = src;
            this.yamlFile = yamlFile;
            this.yamlName = yamlName;
        }

        public RootType getRoot() {
            return root;
        }

        public YamlConfiguration getSrc() {
            return src;
        }

        public File getYamlFile() {
            return yamlFile;
        }

        public String getYamlName() {
            return yamlName;
        }
    }
}
