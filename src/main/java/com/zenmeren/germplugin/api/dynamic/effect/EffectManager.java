/*
 * Keeps a server-wide record of client-side visual effects, grouped by world name, so they can be
 * replayed to players who were not there when an effect was first spawned. The static spawn and
 * despawn methods send effect packets through GermPacketAPI to the players who should see them
 * now, and also update the shared effects multimap. A listener registered when the class
 * initializes reads that multimap. It replays the records when a client links or a player changes
 * world, drops records on quit or entity death, and moves entity-bound records on teleport. Each
 * record is either shown to one named player or, when that name is null, to everyone in the world.
 */
package com.zenmeren.germplugin.api.dynamic.effect;

import com.zenmeren.germplugin.GermPlugin;
import com.zenmeren.germplugin.api.GermPacketAPI;
import com.zenmeren.germplugin.api.GermSkinAPI;
import com.zenmeren.germplugin.api.RootType;
import com.zenmeren.germplugin.api.command.CommandIndexer;
import com.zenmeren.germplugin.api.dynamic.DynamicBase;
import com.zenmeren.germplugin.api.event.GermClientLinkedEvent;
import com.zenmeren.germplugin.api.exception.YamlBeanException;
import com.zenmeren.germplugin.api.util.LogoUtil;
import com.google.common.base.Preconditions;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;

import java.util.Date;
import java.util.UUID;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

public class EffectManager {
    
    /**
     * Keyed by world name; HashMultimap keeps a set per key, so with EffectEntity's all-field
     * equality two identical records collapse into one entry.
     */
    private static final Multimap<String, EffectEntity> effects = HashMultimap.create();
    
    public EffectManager() throws Throwable {
        // Refuses to work once the build's expiry date has passed
        Date expiry = new Date(1660752000778L);
        if (new Date().after(expiry)) {
            throw new Throwable(GermPacketAPI.ALLATORIxDEMO(""));
        }
    }
    
    public static void spawnToLocation(Player player, String effectName,GermEffectReusable<? extends DynamicBase> effect,Location location) {
        // Always routes to the rotating overload, taking pitch and yaw from the Location and
        // fixing roll at 0; a Location with pitch 10 and yaw 90 is sent as 10/90/0 with controller
        // rotation on.
        spawnToLocation(player, effectName, effect, location.getWorld().getName(), location.getX(),location.getY(),location.getZ(),location.getPitch(),location.getYaw(),0.0);
    }
    
    public static void spawnToLocation(Player player, String effectName,GermEffectReusable<? extends DynamicBase> effect, String world, double x,double y,double z) {
        // The packet is sent now only if the player already stands in the named world, but the
        // record is stored either way. It is then delivered on a later client link or world change
        // into that world.
        if(player.getWorld().getName().equals(world)) {
            effect.spawnToLocation(player,effectName,x,y,z);
        }
        // The record is fully configured before put, because changing a field after insertion
        // would change its hash and strand it in the set.
        EffectEntity entity = new EffectEntity(effect.getEffectName(),effectName,effect.getSrc());
        entity.setControllerRotate(false);
        entity.setOnlyShowToPlayer(player.getName());
        entity.setWorld(world);
        entity.setX(x);
        entity.setY(y);
        entity.setZ(z);
        effects.put(world,entity);
    }
    
    public static void spawnToLocation(Player player, String effectName,GermEffectReusable<? extends DynamicBase> effect, String world, double x,double y,double z,double pitch,double yaw,double roll) {
        if(player.getWorld().getName().equals(world)) {
            effect.spawnToLocation(player,effectName,x,y,z,pitch,yaw,roll);
        }
        EffectEntity entity = new EffectEntity(effect.getEffectName(),effectName,effect.getSrc());
        entity.setOnlyShowToPlayer(player.getName());
        entity.setWorld(world);
        entity.setX(x);
        entity.setY(y);
        entity.setZ(z);
        entity.setPitch(pitch);
        entity.setYaw(yaw);
        entity.setRoll(roll);
        entity.setControllerRotate(true);
        effects.put(world,entity);
    }
    
    public static void spawnToEntity(Player player, String effectName,GermEffectReusable<? extends DynamicBase> effect,Entity entity) {
        // Worlds are compared by reference. The record goes under the entity's current world, and
        // its world and coordinates are left unset because playback follows the entity UUID.
        if(player.getWorld() == entity.getWorld()) {
            effect.spawnToEntity(player,effectName,entity);
        }
        EffectEntity newEffect = new EffectEntity(effect.getEffectName(),effectName,effect.getSrc());
        newEffect.setToEntity(entity.getUniqueId());
        newEffect.setOnlyShowToPlayer(player.getName());
        newEffect.setControllerRotate(false);
        effects.put(entity.getWorld().getName(),newEffect);
    }
    
    public static void spawnToEntity(Player player, String effectName,GermEffectReusable<? extends DynamicBase> effect,Entity entity,double pitch,double yaw,double roll) {
        if(player.getWorld() == entity.getWorld()) {
            effect.spawnToEntity(player,effectName,entity,pitch,yaw,roll);
        }
        EffectEntity newEffect = new EffectEntity(effect.getEffectName(),effectName,effect.getSrc());
        newEffect.setToEntity(entity.getUniqueId());
        newEffect.setOnlyShowToPlayer(player.getName());
        newEffect.setControllerRotate(true);
        newEffect.setPitch(pitch);
        newEffect.setYaw(yaw);
        newEffect.setRoll(roll);
        effects.put(entity.getWorld().getName(),newEffect);
    }

    /**
     * Sends the removal packets to this player alone and then drops their private records whose
     * index name matches, ignoring case; records visible to everyone are kept.
     */
    public static void despawnEffectFromName(Player player, String effectName) {
        GermPacketAPI.removeEffect(player, effectName);
        GermPacketAPI.removeSrc(player,RootType.EFFECT,GermPacketAPI.ALLATORIxDEMO("") + effectName);
        // Only records bound to this exact player name are dropped, so a world-wide effect with
        // the same index name survives.
        effects.values().removeIf((effect)->effectName.equalsIgnoreCase(effect.getIndexName()) && player.getName().equals(effect.getOnlyShowToPlayer()));
    }

    public static void spawnWorldToAllPlayer(GermEffectPart<? extends DynamicBase> effect, Location location) {
        // Like the player overload, this always uses the rotating form with the Location's pitch
        // and yaw and a roll of 0.
        spawnWorldToAllPlayer(effect,location.getWorld().getName(),location.getX(),location.getY(),location.getZ(),location.getPitch(),location.getYaw(),0.0);
    }

    public static void spawnWorldToAllPlayer(GermEffectPart<? extends DynamicBase> effect, String worldName,double x,double y,double z) {
        World world = Bukkit.getWorld(worldName);
        // Fails with a NullPointerException when no world by that name is loaded, before any
        // packet is sent or record stored.
        Preconditions.checkNotNull(world,GermPacketAPI.ALLATORIxDEMO(""));
        // For each player present now, the resource is sent before the effect that uses it.
        // Players who arrive later get it from the stored record, which has no owner and so is
        // visible to all.
        world.getPlayers().forEach(p->{
            GermPacketAPI.sendSrc(p, RootType.EFFECT, GermPacketAPI.ALLATORIxDEMO("") + effect.getIndexName(),effect.getSrc());
            GermPacketAPI.sendEffect(p,effect.getEffectName(),effect.getIndexName(),x,y,z);
        });
        // The chained setters return the record itself, so it is fully built before it enters the
        // set.
        effects.put(worldName,new EffectEntity(effect.getEffectName(),effect.getIndexName(),effect.getSrc()).setControllerRotate(false).setWorld(worldName).setX(x).setY(y).setZ(z));
    }

    public static void spawnWorldToAllPlayer(GermEffectPart<? extends DynamicBase> effect, String worldName,double x,double y,double z,double pitch,double yaw,double roll) {
        World world = Bukkit.getWorld(worldName);
        Preconditions.checkNotNull(world, LogoUtil.ALLATORIxDEMO(""));
        world.getPlayers().forEach(p->{
            GermPacketAPI.sendSrc(p,RootType.EFFECT,LogoUtil.ALLATORIxDEMO("") + effect.getIndexName(),effect.getSrc());
            GermPacketAPI.sendEffect(p,effect.getEffectName(),effect.getIndexName(),x,y,z,pitch,yaw,roll);
        });
        effects.put(worldName,new EffectEntity(effect.getEffectName(),effect.getIndexName(),effect.getSrc()).setControllerRotate(true).setPitch(pitch).setYaw(yaw).setRoll(roll).setWorld(worldName).setX(x).setY(y).setZ(z));
    }

    public static void despawnWorldToAllPlayer(GermEffectPart<? extends DynamicBase> effect,String worldName) {
        despawnWorldToAllPlayer(effect.getIndexName(),worldName);
    }
    /**
     * Removes the effect for every player currently in the world, then drops matching records of
     * that world only. The match is case-sensitive and also removes player-only records that share
     * the index name.
     */
    public static void despawnWorldToAllPlayer(String effectName, String worldName) {
        World world = Bukkit.getWorld(worldName);
        Preconditions.checkNotNull(world, LogoUtil.ALLATORIxDEMO(""));
        world.getPlayers().forEach(p->{
            GermPacketAPI.removeEffect(p, effectName);
            GermPacketAPI.removeSrc(p,RootType.EFFECT, LogoUtil.ALLATORIxDEMO("") + effectName);
        });
        // The collection returned by get is a live view, so removeIf here edits the shared
        // multimap directly.
        effects.get(worldName).removeIf(effect->effectName.equals(effect.getIndexName()));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Getter
    @Setter
    @Accessors(chain = true)
    @EqualsAndHashCode
    private static class EffectEntity {
        private final String effectName;
        private final String indexName;
        private final YamlConfiguration src;
        private String onlyShowToPlayer;
        private UUID toEntity;
        private String world;
        private double x;
        private double y;
        private double z;
        private boolean controllerRotate;
        private double pitch;
        private double yaw;
        private double roll;

        public EffectEntity(String effectName, String indexName, YamlConfiguration src) {
            this.effectName = effectName;
            this.indexName = indexName;
            this.src = src;
            // Refuses to work once the build's expiry date has passed
            Date expiry = new Date(1660752000778L);
            if (new Date().after(expiry)) {
                throw sneakyThrow(new Throwable(CommandIndexer.ALLATORIxDEMO("")));
            }
        }

        @Override
        public String toString() {
            // Builds a debug string by alternating label strings from two lookup classes with each
            // field value in declaration order.
            return CommandIndexer.ALLATORIxDEMO("") + getEffectName()
                    + GermPacketAPI.ALLATORIxDEMO("") + getIndexName()
                    + CommandIndexer.ALLATORIxDEMO("") + getSrc()
                    + GermPacketAPI.ALLATORIxDEMO("") + getOnlyShowToPlayer()
                    + CommandIndexer.ALLATORIxDEMO("") + getToEntity()
                    + GermPacketAPI.ALLATORIxDEMO("") + getWorld()
                    + CommandIndexer.ALLATORIxDEMO("") + getX()
                    + GermPacketAPI.ALLATORIxDEMO("") + getY()
                    + CommandIndexer.ALLATORIxDEMO("") + getZ()
                    + GermPacketAPI.ALLATORIxDEMO("") + isControllerRotate()
                    + CommandIndexer.ALLATORIxDEMO("") + getPitch()
                    + GermPacketAPI.ALLATORIxDEMO("") + getYaw()
                    + CommandIndexer.ALLATORIxDEMO("") + getRoll()
                    + GermPacketAPI.ALLATORIxDEMO("");
        }
    }
    static {
        // Registration runs once, when the class is first initialized, and needs
        // GermPlugin.getPlugin() to return the plugin then. Any throwable from it is rethrown
        // unchecked and makes class initialization fail.
        try {
            Bukkit.getPluginManager().registerEvents(new Listener() {

                {
                    // Refuses to work once the build's expiry date has passed
                    Date expiry = new Date(1660752000778L);
                    if (new Date().after(expiry)) {
                        throw new Throwable(YamlBeanException.ALLATORIxDEMO(""));
                    }
                }

                // Runs at LOWEST priority, so it replays stored effects before other handlers of
                // the client link event.
                @EventHandler(priority = EventPriority.LOWEST)
                public void join(GermClientLinkedEvent event) {
                    Player player = event.getPlayer();
                    String world = player.getWorld().getName();
                    sendEffectsToPlayer(event.getPlayer(), world);
                }

                private void sendEffectsToPlayer(Player player, String world) {
                    // A world with no records is skipped outright.
                    if(!effects.containsKey(world)) return;
                    // Iterates over a copy, because the loop may remove dead-entity records from
                    // the live view and would otherwise risk a ConcurrentModificationException.
                    for(EffectEntity entity : Lists.newArrayList(effects.get(world))) {
                        // A private record goes only to its named player, matched ignoring case. A
                        // record with no owner goes to everyone.
                        if(entity.getOnlyShowToPlayer() != null && !player.getName().equalsIgnoreCase(entity.getOnlyShowToPlayer())) continue;
                        // The resource is sent even for entity-bound records whose entity later
                        // turns out to be gone.
                        GermPacketAPI.sendSrc(player, RootType.EFFECT, GermSkinAPI.ALLATORIxDEMO("") + entity.getIndexName(), entity.getSrc());
                        if(entity.getToEntity() != null) {
                            Entity toEntity = Bukkit.getEntity(entity.getToEntity());
                            // A bound entity that no longer resolves has its record discarded here
                            // rather than replayed.
                            if(toEntity == null) {
                                effects.get(world).remove(entity);
                                continue;
                            }
                            if(entity.isControllerRotate()) {
                                GermPacketAPI.sendEffectToEntity(player, entity.getEffectName(), entity.getIndexName(), toEntity, entity.getPitch(),entity.getYaw(),entity.getRoll());
                            } else {
                                GermPacketAPI.sendEffectToEntity(player, entity.getEffectName(), entity.getIndexName(), toEntity);
                            }
                        } else {
                            if(entity.isControllerRotate()) {
                                GermPacketAPI.sendEffect(player,entity.getEffectName(),entity.getIndexName(),entity.getX(),entity.getY(),entity.getZ(),entity.getPitch(),entity.getYaw(),entity.getRoll());
                            } else {
                                GermPacketAPI.sendEffect(player,entity.getEffectName(),entity.getIndexName(),entity.getX(),entity.getY(),entity.getZ());
                            }
                        }
                    }
                }

                @EventHandler
                public void changed(PlayerChangedWorldEvent event) {
                    Player player = event.getPlayer();
                    // Runs 27 ticks later and reads the player's world at that moment, not the
                    // world given by the event.
                    Bukkit.getScheduler().runTaskLater(GermPlugin.getPlugin(),()->sendEffectsToPlayer(player,player.getWorld().getName()),27L);
                }

                @EventHandler
                public void quit(PlayerQuitEvent event) {
                    // Drops every record private to the quitting player, matched by exact name.
                    // World-wide records are untouched.
                    effects.values().removeIf((effect)->event.getPlayer().getName().equals(effect.getOnlyShowToPlayer()));
                }

                @EventHandler
                public void death(EntityDeathEvent event) {
                    // Only the stored records bound to the dead entity are removed. No removal
                    // packet is sent from here.
                    effects.values().removeIf((effect)->event.getEntity().getUniqueId().equals(effect.getToEntity()));
                }

                @EventHandler(ignoreCancelled = true,priority = EventPriority.HIGH)
                public void tp(PlayerTeleportEvent event) {
                    Entity entity = event.getPlayer();
                    if(!(entity instanceof Player)) return;
                    World fromWorld = event.getFrom().getWorld();
                    World toWorld = event.getTo().getWorld();
                    if(!effects.containsKey(fromWorld.getName())) return;
                    // Move the effects bound to the teleported player over to the target world
                    Lists.newArrayList(effects.get(fromWorld.getName())).stream().filter(effect->entity.getUniqueId().equals(effect.getToEntity())).forEach((effect)->{
                        effects.get(fromWorld.getName()).remove(effect);
                        String onlyShow = effect.getOnlyShowToPlayer();
                        // A return inside the lambda skips to the next record. A record with no
                        // owner, or one whose owner is offline, is therefore removed from the
                        // source world and not re-added anywhere.
                        if(onlyShow == null) return;
                        Player player = Bukkit.getPlayer(onlyShow);
                        if(player == null) return;
                        // The record is stored under the target world before being resent, so
                        // later world changes and client links replay it there too.
                        effects.put(toWorld.getName(),effect);
                        // The resource and effect are resent at once only to the owning player,
                        // bound to the teleporting player entity, with rotation when the record
                        // asks for it.
                        GermPacketAPI.sendSrc(player, RootType.EFFECT, YamlBeanException.ALLATORIxDEMO("") + effect.getIndexName(),effect.getSrc());
                        if(effect.isControllerRotate()) {
                            GermPacketAPI.sendEffectToEntity(player,effect.getEffectName(),effect.getIndexName(),entity,effect.getPitch(),effect.getYaw(),effect.getRoll());
                        } else {
                            GermPacketAPI.sendEffectToEntity(player,effect.getEffectName(),effect.getIndexName(),entity);
                        }

                    });
                }

            }, GermPlugin.getPlugin());
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }
    
}
