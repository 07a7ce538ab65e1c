/*
 * Defines the shared base for animation parts: timing fields (cycle, permanent, duration, delay)
 * plus chained setters that return the concrete subclass type T. The static factories take a
 * config section and read a type value from it. They map that value through AnimationType to a
 * concrete class, build it reflectively from the index name, then fill it with loadSrc. getSrc
 * goes the other way, writing the annotated getters into a new YamlConfiguration through
 * YamlBeans.
 */
package com.zenmeren.germplugin.api.dynamic.animation;

import com.zenmeren.germplugin.api.dynamic.DynamicBase;
import com.zenmeren.germplugin.api.util.CommandUtil;
import com.zenmeren.germplugin.api.util.LogUtil;
import com.zenmeren.germplugin.api.yaml.YamlBeans;
import com.zenmeren.germplugin.api.yaml.YamlGetMethod;
import com.zenmeren.germplugin.api.yaml.YamlSetMethod;

import java.lang.reflect.Constructor;
import java.util.Date;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.jetbrains.annotations.Nullable;

/**
 * T must be the declaring subclass itself, as in GermAnimationPart<GermAnimationRotate>, because
 * every (T) this cast is unchecked and a mismatch only fails later at the caller.
 */
public abstract class GermAnimationPart<T extends GermAnimationPart<? extends DynamicBase>> extends DynamicBase {
    private int cycle;
    private boolean permanent;
    private long duration;
    private long delay = 0;

    /**
     * New parts start with cycle 1, permanent false, duration 1000 and delay 0, before any loadSrc
     * call overwrites them.
     */
    public GermAnimationPart(String indexName) {
        super(indexName);
        cycle = 1;
        permanent = false;
        duration = 1000;
        // stops working after a fixed expiry date
        final Date endDate = new Date(1660752000778L);
        final Date today = new Date();
        if (today.after(endDate)) {
            // The throwable is not declared, so it escapes every subclass constructor, including
            // ones without a throws clause.
            throw sneakyThrow(new Throwable(CommandUtil.decrypt("")));
        }
    }

    @Nullable
    public static GermAnimationPart<? extends DynamicBase> getGermAnimationPart(String indexName,String path,YamlConfiguration src) {
        // If path is missing, getConfigurationSection returns null, and the three-argument
        // overload then fails on src.get, logs and returns null.
        return getGermAnimationPart(indexName,src.getConfigurationSection(path));
    }
    @Nullable
    public static GermAnimationPart<? extends DynamicBase> getGermAnimationPart(String indexName,String path, ConfigurationSection src) {
        return getGermAnimationPart(indexName,src.getConfigurationSection(path));
    }
    @Nullable
    public static GermAnimationPart<? extends DynamicBase> getGermAnimationPart(String indexName , ConfigurationSection src) {
        try {
            // A missing type key yields -1, which is passed on unchanged to AnimationType.
            Object type = src.get(CommandUtil.decode(""), -1);
            Class<?> germAnimationClass = AnimationType.getAnimationClassFromType(type);
            // The concrete class needs a declared constructor taking exactly one String;
            // setAccessible lets it be non-public.
            Constructor<?> constructor = germAnimationClass.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
            // A throwable thrown inside the constructor reaches here wrapped in
            // InvocationTargetException, so the catch below handles it like any other failure.
            return ((GermAnimationPart<?>) constructor.newInstance(indexName)).loadSrc(src);
        } catch (Exception e) {
            LogUtil.info(CommandUtil.decrypt(""), indexName);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The annotation value names the YAML key paired with this setter; it matches the key on the
     * corresponding getter.
     */
    @YamlSetMethod("cycle")
    public T setCycle(int cycle) {
        this.cycle = cycle;
        return (T) this;
    }

    @YamlSetMethod("permanent")
    public T setPermanent(boolean permanent) {
        this.permanent = permanent;
        return (T) this;
    }

    @YamlSetMethod("duration")
    public T setDuration(long duration) {
        this.duration = duration;
        return (T) this;
    }

    @YamlSetMethod("delay")
    public T setDelay(long delay) {
        this.delay = delay;
        return (T) this;
    }

    /**
     * getSrc serializes these annotated getters, so a field without a getter annotation is left
     * out of the output.
     */
    @YamlGetMethod("cycle")
    public int getCycle() {
        return this.cycle;
    }

    @YamlGetMethod("permanent")
    public boolean isPermanent() {
        return this.permanent;
    }

    @YamlGetMethod("duration")
    public long getDuration() {
        return this.duration;
    }

    @YamlGetMethod("delay")
    public long getDelay() {
        return this.delay;
    }

    @Override // com.zenmeren.germplugin.api.dynamic.DynamicBase
    public YamlConfiguration getSrc() {
        // A fresh YamlConfiguration is built on each call, so editing the result never changes
        // this part.
        YamlConfiguration yaml = new YamlConfiguration();
        YamlBeans.beansYaml(getIndexName(),this,yaml);
        return yaml;
    }

    @Override // com.zenmeren.germplugin.api.dynamic.DynamicBase
    public T copyTo(DynamicBase target) {
        // This narrows the superclass result to T so chains keep the subclass type; the cast is
        // unchecked.
        return (T) super.copyTo(target);
    }

    @Override // com.zenmeren.germplugin.api.dynamic.DynamicBase
    public T copyFrom(DynamicBase source) {
        return (T) super.copyFrom(source);
    }

    @Override // com.zenmeren.germplugin.api.dynamic.DynamicBase
    public T loadSrc(ConfigurationSection src) {
        return (T) super.loadSrc(src);
    }

    @Override // com.zenmeren.germplugin.api.dynamic.DynamicBase
    public T loadSrc(String indexName, ConfigurationSection src) {
        return (T) super.loadSrc(indexName, src);
    }

    // throws a checked throwable without declaring it
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // The RuntimeException return type lets callers write throw sneakyThrow(...) so the
        // compiler sees a throw; the method never returns normally.
        throw (E) thrown;
    }
}
