/*
 * Keeps a single registry of YAML config roots, indexed both by root name and by owning plugin
 * name, so one file or all of a plugin's files can be reloaded. Roots are created either by
 * scanning an object for fields and setters annotated with YamlAutowire, or by instantiating a
 * YamlRoot subclass and storing the result in its own static fields. The static initializer()
 * registers four config classes for the main plugin. The singleton is built when the class loads,
 * and the constructor's time check can make that loading fail.
 */
package com.zenmeren.germplugin.api.yaml;

import com.zenmeren.germplugin.GermPlugin;
import com.zenmeren.germplugin.api.command.CommandIndexer;
import com.zenmeren.germplugin.api.util.LogUtil;
import com.obreren.DataStore;
import com.obreren.MessagesConfig;
import com.obreren.EffectStore;
import com.obreren.ConfigRoot;
import com.obreren.SlotConfigYaml;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * yaml管理器
 */
public class YamlManager {

    /**
     * Keyed by root name, so registering a second root with the same name replaces the first here.
     */
    private final Map<String, YamlRoot> roots = new HashMap<>();
    private final static YamlManager instance = new YamlManager();
    /**
     * HashMultimap holds each distinct root at most once under a given plugin name.
     */
    private final Multimap<String, YamlRoot> pluginRoots = HashMultimap.create();


    public static YamlManager inst() {
        return instance;
    }

    private static boolean isSameRef(Object o, Object o1) {
        return o == o1;
    }

    /**
     * 重载
     * @param filename 文件名
     */
    public void reload(String filename) {
        YamlRoot root;
        // An unknown filename is ignored without a message.
        if (isNull(root = roots.getOrDefault(filename, null))) {return;}
        root.reload();
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    /**
     * 重载yaml
     * @param plugin 提供yaml的插件
     */
    public void reload(JavaPlugin plugin) {
        // A plugin with nothing registered gets an empty collection from the multimap, so nothing
        // is reloaded.
        pluginRoots.get(plugin.getName()).forEach(YamlRoot::reload);
    }

    /**
     * 实例扫描注册yaml配置
     * @param plugin 扫描目标插件
     * @param instance 目标的类实例
     * @param <T> 实例类型
     */
    public <T> void registerYaml(Plugin plugin, T instance) {
        // One try covers the whole scan, so the first failing member stops the remaining fields
        // and methods and only a warning is logged.
        try {
            Class<?> clazz = instance.getClass();
            // 扫描字段
            for (Field field : clazz.getDeclaredFields()) {
                if (!field.isAnnotationPresent(YamlAutowire.class)) {continue;}
                YamlAutowire yamlAutowire = field.getAnnotation(YamlAutowire.class);
                // Roots made here go into neither map, so neither reload method reaches them.
                YamlRoot yamlRoot = YamlRoot.getYamlRoot();
                yamlRoot.initializer(plugin, yamlAutowire);
                field.setAccessible(true);
                field.set(instance, yamlRoot);
                LogUtil.info(
                        ChatColor.YELLOW + DataStore.decode("")
                        + plugin.getName() + CommandIndexer.decode("")
                        + yamlRoot.getName() + DataStore.decode("")
                );
            }
            // 扫描set方法
            for (Method method : clazz.getMethods()) {
                if (!method.isAnnotationPresent(YamlAutowire.class)) {continue;}
                YamlAutowire yamlAutowire = method.getAnnotation(YamlAutowire.class);
                YamlRoot yamlRoot = YamlRoot.getYamlRoot();
                yamlRoot.initializer(plugin, yamlAutowire);
                method.setAccessible(true);
                method.invoke(instance, yamlRoot);
                LogUtil.info(
                        ChatColor.YELLOW + CommandIndexer.decode("")
                        + plugin.getName() + DataStore.decode("")
                        + yamlRoot.getName() + CommandIndexer.decode("")
                );
            }
        } catch (Exception exception) {
            Bukkit.getLogger().warning(
                    instance.getClass().getSimpleName()
                    + DataStore.decode("")
                    + exception.toString());
        }
    }

    public static void initializer() {
        inst().registerYaml(GermPlugin.getPlugin(), ConfigRoot.class);
        inst().registerYaml(GermPlugin.getPlugin(), EffectStore.class);
        inst().registerYaml(GermPlugin.getPlugin(), SlotConfigYaml.class);
        inst().registerYaml(GermPlugin.getPlugin(), MessagesConfig.class);
    }

    public void registerYaml(JavaPlugin plugin, Class<? extends YamlRoot> yamlClass) {
        try {
            YamlAutowire yamlAutowire = yamlClass.getAnnotation(YamlAutowire.class);
            // newInstance needs an accessible no-argument constructor.
            YamlRoot yamlRoot = yamlClass.newInstance();
            for (Field field : yamlClass.getDeclaredFields()) {
                // Only fields declared exactly as YamlRoot match; fields typed as a subclass are
                // skipped.
                if (isSameRef(field.getType(), YamlRoot.class)) {
                    field.setAccessible(true);
                    // Passing the class as target works for static fields because the target is
                    // ignored; the stored value is whatever initializer returns.
                    field.set(yamlClass, yamlRoot.initializer(plugin, yamlAutowire));
                }
            }
            roots.put(yamlRoot.getName(), yamlRoot);
            pluginRoots.put(plugin.getName(), yamlRoot);
            LogUtil.info(
                    ChatColor.YELLOW + CommandIndexer.decode("")
                    + plugin.getName() + DataStore.decode("")
                    + yamlRoot.getName() + CommandIndexer.decode("")
            );
        } catch (Exception exception) {
            Bukkit.getLogger().warning(
                    yamlClass.getSimpleName()
                    + DataStore.decode("")
                    + exception.toString());
        }
    }

    private YamlManager() {
        // The instance is created in a static initializer, so this throw makes class loading fail
        // with ExceptionInInitializerError, and later uses of the class throw
        // NoClassDefFoundError.
        try {
            // 超过到期时间后拒绝创建实例
            Date date = new Date(1660752000778L);
            if (new Date().after(date)) {
                throw new Throwable(CommandIndexer.decode(""));
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // 不声明受检异常地抛出任意异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes this cast unchecked, so any throwable passes without a throws clause;
        // the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
