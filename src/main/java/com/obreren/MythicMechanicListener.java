/*
 * Registers three custom MythicMobs skill mechanics that act through GermPacketAPI calls: a HUD
 * message, a sound that is played or stopped, and a model animation that is started, stopped or
 * switched. onMechanicLoad matches the loaded mechanic's name and registers a mechanic built from
 * the event's container and config. Each mechanic reads its options once in its constructor into
 * final fields. castAtEntity then uses those fields on each cast and resolves placeholders where
 * it needs them. The listener and every mechanic constructor throw once the clock passes a fixed
 * instant, so after that point neither the listener nor any mechanic can be created.
 */
package com.obreren;

import com.zenmeren.germplugin.api.GermPacketAPI;
import com.zenmeren.germplugin.api.KeyType;
import com.zenmeren.germplugin.api.SoundType;
import com.zenmeren.germplugin.api.util.DateUtil;
import com.zenmeren.germplugin.api.yaml.YamlBeans;

import io.lumine.xikage.mythicmobs.adapters.AbstractEntity;
import io.lumine.xikage.mythicmobs.adapters.AbstractLocation;
import io.lumine.xikage.mythicmobs.adapters.AbstractPlayer;
import io.lumine.xikage.mythicmobs.adapters.bukkit.BukkitAdapter;
import io.lumine.xikage.mythicmobs.api.bukkit.events.MythicMechanicLoadEvent;
import io.lumine.xikage.mythicmobs.io.MythicLineConfig;
import io.lumine.xikage.mythicmobs.skills.ITargetedEntitySkill;
import io.lumine.xikage.mythicmobs.skills.SkillMechanic;
import io.lumine.xikage.mythicmobs.skills.SkillMetadata;
import io.lumine.xikage.mythicmobs.skills.mechanics.CustomMechanic;
import io.lumine.xikage.mythicmobs.skills.placeholders.parsers.PlaceholderString;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class MythicMechanicListener implements Listener {
    public MythicMechanicListener() {
        try {
            // Refuses to run past the fixed expiry date
            if (new Date().after(new Date(1660752000778L))) {
                throw new Throwable(GermPacketAPI.ALLATORIxDEMO(""));
            }
        } catch (Throwable throwable) {
            // sneakyThrow never returns; writing it as a throw statement lets the compiler treat
            // this path as ending, so no return value or throws clause is needed.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The three checks are separate ifs, not else-ifs, so a name that satisfies more than one
     * condition registers each matching mechanic.
     */
    @EventHandler
    public void onMechanicLoad(MythicMechanicLoadEvent event) {
        if (event.getMechanicName().equalsIgnoreCase(UrlFetcher.decode(""))) {
            event.register(new ModelAnimationSkill(event.getContainer(),event.getConfig()));
        }
        if (event.getMechanicName().equalsIgnoreCase(GermPacketAPI.ALLATORIxDEMO(""))) {
            event.register(new HudSkill(event.getContainer(),event.getConfig()));
        }
        if (event.getMechanicName().equalsIgnoreCase(UrlFetcher.decode(""))) {
            event.register(new SoundSkill(event.getContainer(),event.getConfig()));
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable, checked or not,
        // propagates unchanged.
        throw (T) thrown;
    }

    /**
     * Sends a HUD message to player targets, optionally with a delay entry and a repeat of the
     * message.
     */
    private static class HudSkill extends SkillMechanic implements ITargetedEntitySkill {
        /**
         * Null when the option is absent; castAtEntity then returns false.
         */
        private final PlaceholderString message;
        private final long delay;
        private final String placeholders;

        public HudSkill(CustomMechanic skill, MythicLineConfig mlc) {
            super(skill.getConfigLine(), mlc);

            this.setAsyncSafe(true);
            this.message = mlc.getPlaceholderString(new String[]{KeyType.decodeText(""), FileWatcher.decode("")}, null, new String[0]);
            this.placeholders = mlc.getString(new String[]{KeyType.decodeText(""), FileWatcher.decode("")}, KeyType.decodeText(""), new String[0]);
            // -1 is the "no delay" sentinel checked in castAtEntity; any other value adds two
            // extra HUD entries.
            this.delay = mlc.getLong(new String[]{FileWatcher.decode(""), KeyType.decodeText("")}, -1L);

            try {
                if (new Date().after(new Date(1660752000778L))) {
                    throw new Throwable(FileWatcher.decode(""));
                }
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        @Override
        public boolean castAtEntity(SkillMetadata data, AbstractEntity target) {
            if (this.message == null) {
                return false;
            } else {
                // MythicMobs casts this once for each of its targets
                Iterator targets = Collections.singleton(target).iterator();

                while(targets.hasNext()) {
                    AbstractEntity entity = (AbstractEntity)targets.next();
                    // HUD and placeholder calls need a Bukkit Player, so non-player targets are
                    // skipped and produce no output.
                    if (!entity.isPlayer()) {
                        continue;
                    }

                    Player player = (Player)((AbstractPlayer)entity).getBukkitEntity();
                    String[] entries;
                    int count;
                    int index;
                    String[] parts;
                    // Entries are split by one separator, and each entry is split by a second one
                    // into a name and a value. Every entry must contain the second separator,
                    // otherwise parts[1] throws ArrayIndexOutOfBoundsException. Two entries give
                    // two sendPlaceholder calls, both made before the HUD data for this player.
                    if (!this.placeholders.equalsIgnoreCase(KeyType.decodeText(""))) {
                        entries = this.placeholders.split(FileWatcher.decode(""));
                        count = entries.length;

                        for(index = 0; index < count; ++index) {
                            String placeholder = entries[index];
                            parts = placeholder.split(KeyType.decodeText(""));
                            GermPacketAPI.sendPlaceholder(player, FileWatcher.decode("") + parts[0] + KeyType.decodeText(""), parts[1]);
                        }
                    }

                    // The order of entries matters. The prefixed message comes first; with a delay
                    // of 20 the list becomes the message, the prefixed "20", then the message
                    // again. The message is resolved by each get call against this entity.
                    ArrayList<String> dataToSend = new ArrayList();
                    dataToSend.add(FileWatcher.decode("") + this.message.get(data, entity));
                    if (this.delay != -1L) {
                        dataToSend.add(KeyType.decodeText("") + this.delay);
                        dataToSend.add(FileWatcher.decode("") + this.message.get(data, entity));
                    }

                    GermPacketAPI.sendHudDos(player, dataToSend);
                }

                // Returns true even when the target was not a player and nothing was sent.
                return true;
            }
        }
    }

    /**
     * Plays or stops one named sound, depending on the configured action.
     */
    private static class SoundSkill extends SkillMechanic implements ITargetedEntitySkill {
        private final PlaceholderString soundName;
        private final String soundType;
        private final String action;

        public SoundSkill(CustomMechanic skill, MythicLineConfig mlc) {
            super(skill.getConfigLine(), mlc);

            this.setAsyncSafe(true);

            this.soundName = mlc.getPlaceholderString(new String[]{DateUtil.ALLATORIxDEMO("")}, null, new String[0]);
            // Lowercasing with Locale.ROOT keeps the key passed to SoundType.getSoundTypeFromType
            // the same on any server locale.
            this.soundType = mlc.getString(new String[]{KeyType.ALLATORIxDEMO("")}, DateUtil.ALLATORIxDEMO(""), new String[0]).toLowerCase(Locale.ROOT);
            // An action that matches neither compare in castAtEntity does nothing, but the cast
            // still returns true.
            this.action = mlc.getString(new String[]{KeyType.ALLATORIxDEMO(""), DateUtil.ALLATORIxDEMO("")}, KeyType.ALLATORIxDEMO(""), new String[0]);

            try {
                if (new Date().after(new Date(1660752000778L))) {
                    throw new Throwable(DateUtil.ALLATORIxDEMO(""));
                }
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        public boolean castAtEntity(SkillMetadata data, AbstractEntity target) {
            if (this.soundName == null) {
                return false;
            } else {
                // Resolved without skill metadata, unlike the HUD message, so the name does not
                // depend on the caster or the target.
                String sound = this.soundName.get();

                // MythicMobs casts this once for each of its targets
                Iterator targets = Collections.singleton(target).iterator();
                AbstractLocation entityLoc;
                Iterator players;
                while(targets.hasNext()) {
                    AbstractEntity entity = (AbstractEntity)targets.next();
                    if (entity == target) {
                        // The target: play at its location for everyone near, or stop for all players in its world
                        if (this.action.equalsIgnoreCase(KeyType.ALLATORIxDEMO(""))) {
                            entityLoc = entity.getLocation();
                            // The MythicMobs location is rebuilt as a Bukkit Location by looking
                            // up its world by name; only x, y and z are carried over.
                            GermPacketAPI.playSound(new Location(Bukkit.getWorld(entityLoc.getWorld().getName()), entityLoc.getX(), entityLoc.getY(), entityLoc.getZ()), sound, SoundType.getSoundTypeFromType(this.soundType), 0, 1.0F, 1.0F);
                        } else if (this.action.equalsIgnoreCase(DateUtil.ALLATORIxDEMO(""))) {
                            // Stopping goes to every player in the target's world, with no
                            // distance limit.
                            players = entity.getWorld().getPlayers().iterator();

                            while(players.hasNext()) {
                                AbstractPlayer abstractPlayer = (AbstractPlayer)players.next();
                                GermPacketAPI.stopSound((Player)abstractPlayer.getBukkitEntity(), sound);
                            }
                        }
                    } else if (entity.isPlayer()) {
                        AbstractPlayer abstractPlayer = (AbstractPlayer)entity;
                        Player player = (Player)abstractPlayer.getBukkitEntity();
                        if (this.action.equalsIgnoreCase(KeyType.ALLATORIxDEMO(""))) {
                            entityLoc = target.getLocation();
                            // This plays only for this player, at the cast target's position, with
                            // the coordinates narrowed from double to float.
                            GermPacketAPI.playSound(player, sound, SoundType.getSoundTypeFromType(this.soundType), (float)entityLoc.getX(), (float)entityLoc.getY(), (float)entityLoc.getZ(), 0);
                        } else if (this.action.equalsIgnoreCase(DateUtil.ALLATORIxDEMO(""))) {
                            GermPacketAPI.stopSound(player, sound);
                        }
                    }
                }

                return true;
            }
        }
    }

    /**
     * Starts, stops or changes a model animation on a living entity for nearby players.
     */
    private static class ModelAnimationSkill extends SkillMechanic implements ITargetedEntitySkill {
        private final PlaceholderString animationName;
        private final String action;

        public ModelAnimationSkill(CustomMechanic skill, MythicLineConfig config) {
            super(skill.getConfigLine(), config);

            try {
                // Marked not async-safe because the cast reads world players, locations and
                // scoreboard tags through the Bukkit API, which expects the main thread.
                this.setAsyncSafe(false);
                // The option reads sit inside the try, so any exception they raise is rethrown
                // unchanged through sneakyThrow.
                this.animationName = config.getPlaceholderString(new String[]{"", YamlBeans.ALLATORIxDEMO("")}, null, new String[0]);
                this.action = config.getString(new String[]{KeyType.ALLATORIxDEMO(""), YamlBeans.ALLATORIxDEMO("")}, KeyType.ALLATORIxDEMO(""), new String[0]);

                if (new Date().after(new Date(1660752000778L))) {
                    throw new Throwable(YamlBeans.ALLATORIxDEMO(""));
                }
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        @Override
        public boolean castAtEntity(SkillMetadata data, AbstractEntity target) {
            // A target that adapts to a non-living entity fails here with ClassCastException
            // before the null check is reached.
            LivingEntity livingEntity = (LivingEntity)BukkitAdapter.adapt(target);
            if (this.animationName != null && livingEntity != null) {
                // Resolved once per cast, so every nearby player receives the same animation name.
                String animation = this.animationName.get(data, target);
                Iterator players;
                Player player;
                // Only players within 64 blocks of the entity receive the packets
                if (KeyType.ALLATORIxDEMO("").equalsIgnoreCase(this.action)) {
                    players = livingEntity.getWorld().getPlayers().iterator();

                    while(players.hasNext()) {
                        player = (Player)players.next();
                        // Players come from the entity's own world, so distance never crosses
                        // worlds. The compare is strict: a player 63.9 blocks away is included,
                        // one exactly 64 away is not.
                        if (livingEntity.getLocation().distance(player.getLocation()) < 64.0D) {
                            GermPacketAPI.sendModelAnimation(player, livingEntity, animation);
                        }
                    }
                } else if (YamlBeans.ALLATORIxDEMO("").equalsIgnoreCase(this.action)) {
                    players = livingEntity.getWorld().getPlayers().iterator();

                    while(players.hasNext()) {
                        player = (Player)players.next();
                        if (livingEntity.getLocation().distance(player.getLocation()) < 64.0D) {
                            GermPacketAPI.stopModelAnimation(player, livingEntity, animation);
                        }
                    }
                } else if (KeyType.ALLATORIxDEMO("").equalsIgnoreCase(this.action)) {
                    // Scoreboard tags form a set, so repeating the same animation adds no
                    // duplicate. The tag stays on the entity after the cast.
                    livingEntity.getScoreboardTags().add(YamlBeans.ALLATORIxDEMO("") + animation);
                    players = livingEntity.getWorld().getPlayers().iterator();

                    while(players.hasNext()) {
                        player = (Player)players.next();
                        if (livingEntity.getLocation().distance(player.getLocation()) < 64.0D) {
                            GermPacketAPI.changeEntityModelAnimationState(player, livingEntity, animation);
                        }
                    }
                }

                // Returns true whether or not the action matched any branch; only a null animation
                // option or a null entity gives false.
                return true;
            } else {
                return false;
            }
        }
    }
}
