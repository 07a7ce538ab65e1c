/*
 * Keeps an ordered list of animation parts and converts it to and from YAML. getAnimationGroup
 * builds a group from a section that has one child per part. getSrc rebuilds such a section by
 * placing each part's own section under its index name.
 */
package com.zenmeren.germplugin.api.dynamic.animation;

import com.zenmeren.germplugin.api.dynamic.DynamicBase;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public class AnimationGroup {
    private final  List<GermAnimationPart<? extends DynamicBase>> parts = new ArrayList<>();
    public AnimationGroup() {
        // The class refuses to work after a fixed expiry date.
        Date expiry = new Date(1660752000778L);
        if (new Date().after(expiry)) {
            // sneakyThrow lets the constructor raise a checked Throwable without a throws clause.
            throw sneakyThrow(new Throwable(""));
        }
    }

    public AnimationGroup addAnimation(GermAnimationPart<? extends DynamicBase> part) {
        this.parts.add(part);
        return this;
    }

    public AnimationGroup removeAnimation(GermAnimationPart<? extends DynamicBase> part) {
        // List.remove drops only the first equal entry.
        this.parts.remove(part);
        return this;
    }
    public void clearAnimation() {
        this.parts.clear();
    }

    public static AnimationGroup getAnimationGroup(ConfigurationSection src) {
        AnimationGroup animationGroup = new AnimationGroup();
        // getKeys(false) lists only the top-level keys, so each direct child becomes one part;
        // children that getGermAnimationPart turns into null are skipped.
        Iterator iterator = src.getKeys(false).iterator();

        while(iterator.hasNext()) {
            String key = (String)iterator.next();
            GermAnimationPart<? extends DynamicBase> part = GermAnimationPart.getGermAnimationPart(key, src.getConfigurationSection(key));
            if (part == null) {
                continue;
            }

            animationGroup.addAnimation(part);
        }

        return animationGroup;
    }

    public List<GermAnimationPart<? extends DynamicBase>> getAnimations() {
        // Returns the live list, so changes made through it change the group.
        return this.parts;
    }

    public YamlConfiguration getSrc() {
        YamlConfiguration yamlConfiguration = new YamlConfiguration();
        Iterator iterator = this.getAnimations().iterator();

        while(iterator.hasNext()) {
            GermAnimationPart<? extends DynamicBase> part = (GermAnimationPart)iterator.next();
            // Parts that share an index name land on the same key, so the later part replaces the
            // earlier one.
            yamlConfiguration.set(part.getIndexName(), part.getSrc().getConfigurationSection(part.getIndexName()));
        }

        return yamlConfiguration;
    }

    // Throws a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
