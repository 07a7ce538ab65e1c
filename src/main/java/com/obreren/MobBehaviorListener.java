/*
 * Gives matching living entities per-entity behaviour read from entity source files: bounding-box
 * size, silence, sounds and delayed melee hits. A config is attached 20 ticks after a living
 * entity spawns, or to every living entity again after a source reload, and it is dropped when the
 * entity dies. When a configured mob hits something whose tag has a nonzero delay, the hit is
 * cancelled and stored in attackRecords. A two-tick timer replays due records on the main thread,
 * with processingIds letting the replayed hit through. The same timer plays idle sounds for
 * silenced mobs, while event handlers play death, damaged and attack sounds.
 */
package com.obreren;

import com.zenmeren.germplugin.GermPlugin;
import com.zenmeren.germplugin.api.GermPacketAPI;
import com.zenmeren.germplugin.api.GermSrcManager;
import com.zenmeren.germplugin.api.RootType;
import com.zenmeren.germplugin.api.SoundType;
import com.zenmeren.germplugin.api.condition.EntityMatchCondition;
import com.zenmeren.germplugin.api.event.GermSrcReloadEvent;
import com.zenmeren.germplugin.api.util.EntityUtil;
import com.zenmeren.germplugin.api.yaml.YamlBeans;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.v1_12_R1.AxisAlignedBB;
import net.minecraft.server.v1_12_R1.EntityInsentient;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftLivingEntity;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntitySpawnEvent;

public class MobBehaviorListener implements Listener {

    /**
     * One pending delayed attack per damager UUID; it is concurrent because the timer removes
     * entries while iterating.
     */
    private final Map<UUID, AttackRecord> attackRecords;
    private final Random random = new Random();
    /**
     * Mutable per-entity settings; the instance stored in mobConfigs is the one later filled and
     * read, so changes to it take effect without being put again.
     */
    private static class MobConfig {
        public String damagedSound = null;
        public String idleSound = null;
        /**
         * Delay in milliseconds keyed by the victim's tag; a missing key reads as 0, meaning no
         * delay.
         */
        public Map<String, Long> attackDelays;
        public String deathSound = null;
        /**
         * Holds the a_ value the timer read on its previous pass, starting at 0, so no idle sound
         * can play on the first pass.
         */
        public int lastAmbientSoundTime;
        public boolean rangeCheck;
        public String attackSound = null;
        
        MobConfig(String onDamagedSound, String onDeathSound, String onAttackSound, String onIdleSound) {
            attackDelays = new HashMap<>();
            this.damagedSound = onDamagedSound;
            this.deathSound = onDeathSound;
            this.attackSound = onAttackSound;
            this.idleSound = onIdleSound;
            // Stops working after a fixed expiry date
            Date date = new Date(1660752000778L);
            if (new Date().after(date)) {
                throw sneakyThrow(new Throwable(""));
            }
        }

        public void setRangeCheck(boolean rangeCheck) {
            this.rangeCheck = rangeCheck;
        }

        public void setAttackDelays(Map<String, Long> attackDelays) {
            this.attackDelays = attackDelays;
        }

        public void setLastAmbientSoundTime(int lastAmbientSoundTime) {
            this.lastAmbientSoundTime = lastAmbientSoundTime;
        }
        
        public void setDeathSound(String onDeathSound) {
            this.deathSound = onDeathSound;
        }
        
        public void setAttackSound(String onAttackSound) {
            this.attackSound = onAttackSound;
        }

        public void setIdleSound(String onIdleSound) {
            this.idleSound = onIdleSound;
        }

        public void setDamagedSound(String onDamagedSound) {
            this.damagedSound = onDamagedSound;
        }
    }

    /**
     * Keyed by entity UUID; entries are removed on death and cleared on source reload.
     */
    private final Map<UUID, MobConfig> mobConfigs = new ConcurrentHashMap<>();

    /**
     * Returns (2·damagerWidth)² + targetWidth, to be compared with a squared distance; the target
     * width is not squared, e.g. widths 0.6 and 0.6 give 1.44 + 0.6 = 2.04, about 1.43 blocks
     * apart.
     */
    public double rangeThreshold(float damagerEntityWidth, float targetEntityWidth){
        return damagerEntityWidth * 2 * damagerEntityWidth * 2 + targetEntityWidth;
    }
    
    @EventHandler
    public void onEntityDeath(EntityDeathEvent e) {
        // The death sound plays only for configured entities, and removing the entry stops the
        // timer from looking the entity up again.
        if (mobConfigs.containsKey(e.getEntity().getUniqueId())) {
            MobConfig mobConfig = mobConfigs.get(e.getEntity().getUniqueId());
            if (mobConfig.deathSound != null) {
                GermPacketAPI.playSound(e.getEntity().getLocation(),mobConfig.deathSound, SoundType.MASTER, 0);
            }
            mobConfigs.remove(e.getEntity().getUniqueId());
        }
    }
    
    /**
     * Damager UUIDs whose replay is running right now; it is only touched in main-thread tasks, so
     * a plain HashSet is used.
     */
    private final Set<UUID> processingIds;
    /**
     * Runs at LOWEST so the hit is cancelled before later handlers act, and ignoreCancelled skips
     * hits that are already cancelled.
     */
    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onDamageRecord(EntityDamageByEntityEvent e) {

        UUID key = e.getDamager().getUniqueId();

        MobConfig mobConfig;
        if ((mobConfig = mobConfigs.get(key)) == null) {
            return;
        }
        
        // The victim's tag picks the delay; an untagged victim falls back to a fixed default key.
        String damageByKey = EntityUtil.getTag(e.getEntity(), CryptoUtil.decrypt(""));
        if (damageByKey == null) {
            damageByKey = EffectParameter.decode("");
        }
        
        // A zero delay, from a missing key or a configured 0, lets the hit proceed normally; a
        // negative delay is still recorded and comes due on the next timer pass.
        long delay = mobConfig.attackDelays.getOrDefault(damageByKey, 0L);
        
        if (delay == 0) {
            return;
        }
        
        // A damage event raised while the timer replays this damager's hit must not be delayed
        // again, or it would loop.
        if(processingIds.contains(key)) {
            return;
        }

        // While one hit is pending, further hits by the same damager are not delayed and go
        // through normally.
        if (attackRecords.containsKey(key)) {
            return;
        }

        // Only living damagers are recorded, since the replay casts the damager to
        // CraftLivingEntity; the hit is cancelled and zeroed so that only the later replay has an
        // effect.
        if (e.getDamager() instanceof CraftLivingEntity) {
            attackRecords.put(key, new AttackRecord(e.getDamager(), e.getEntity(), delay + System.currentTimeMillis()));
            e.setCancelled(true);
            e.setDamage(0);
        }
    }
    
    /**
     * With ignoreCancelled, a hit that onDamageRecord has cancelled plays no attack sound here.
     */
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onDamageBySound(EntityDamageByEntityEvent e) {
        Entity entity = e.getDamager();
        if (mobConfigs.containsKey(entity.getUniqueId())) {
            MobConfig mobConfig = mobConfigs.get(entity.getUniqueId());
            if (mobConfig.attackSound != null) GermPacketAPI.playSound(entity.getLocation(), mobConfig.attackSound, SoundType.MASTER, 0);
        }
    }

    @EventHandler
    public void onEntityDamage(EntityDamageEvent e) {
        // This handler does not ignore cancelled events, so a hit cancelled for delay still plays
        // the damaged sound.
        if (mobConfigs.containsKey(e.getEntity().getUniqueId())) {
            MobConfig mobConfig = mobConfigs.get(e.getEntity().getUniqueId());
            if (mobConfig.damagedSound != null) {
                GermPacketAPI.playSound(e.getEntity().getLocation(), mobConfig.damagedSound, SoundType.MASTER, 0);
            }
        }
    }

    /**
     * Applies one matched section: it resizes the handle, may silence the entity, stores the
     * sounds and range check, then fills the delay map.
     */
    private void applyMobConfig(Entity entity, ConfigurationSection mobSection) {
        net.minecraft.server.v1_12_R1.Entity nmsEntity = ((CraftEntity) entity).getHandle();
        nmsEntity.width = (float) mobSection.getDouble(CryptoUtil.decrypt(""));
        nmsEntity.length = (float) mobSection.getDouble(EffectParameter.decode(""));
        AxisAlignedBB aabb = nmsEntity.getBoundingBox();
        // Builds a new box from the current box, adding width to a and c and length to b, and
        // passes it to the handle's a method.
        nmsEntity.a(new AxisAlignedBB(aabb.a, aabb.b, aabb.c, aabb.a + nmsEntity.width, aabb.b + nmsEntity.length, aabb.c + nmsEntity.width));

        // A silenced entity is also what makes the timer play its configured idle sound.
        if (mobSection.getBoolean(CryptoUtil.decrypt(""), false)) entity.setSilent(true);
        
        String onDamagedSound = mobSection.getString(EffectParameter.decode(""));
        String onDeathSound = mobSection.getString(CryptoUtil.decrypt(""));
        String onAttackSound = mobSection.getString(EffectParameter.decode(""));
        String onIdleSound = mobSection.getString(CryptoUtil.decrypt(""));

        MobConfig mobConfig = new MobConfig(onDamagedSound, onDeathSound, onAttackSound, onIdleSound);

        mobConfig.setRangeCheck(mobSection.getBoolean(EffectParameter.decode(""), false));
        // The config is registered before its delays are filled; the later puts still show because
        // the stored object is the same one.
        this.mobConfigs.put(entity.getUniqueId(), mobConfig);
        
        
        // With a delay section, each child key becomes a tag key and its value is read by joining
        // a path prefix and the key. Otherwise a single delay, defaulting to 0, is stored under
        // the default tag key.
        if (mobSection.isConfigurationSection(CryptoUtil.decrypt(""))) {
            Iterator<String> iterator = mobSection.getConfigurationSection(EffectParameter.decode("")).getKeys(false).iterator();
            
            while (iterator.hasNext()) {
                String attackDelayKey = iterator.next();
                long attackDelayCooldown = mobSection.getLong(CryptoUtil.decrypt("") + attackDelayKey);
                mobConfig.attackDelays.put(attackDelayKey, attackDelayCooldown);
            }
        } else {
            mobConfig.attackDelays.put(EffectParameter.decode(""), mobSection.getLong(CryptoUtil.decrypt(""), 0));
        }
    }

    public MobBehaviorListener() {
        super();
        this.attackRecords = new ConcurrentHashMap<>();
        this.processingIds = new HashSet<>();
        // The timer runs synchronously every 2 ticks (about 100 ms at 20 ticks per second), so a
        // 500 ms delay replays after roughly 500 to 600 ms, plus one tick for the runTask.
        Bukkit.getScheduler().runTaskTimer(GermPlugin.getPlugin(), () -> {
                  long now = System.currentTimeMillis();
                  Iterator<Map.Entry<UUID, AttackRecord>> iterator = this.attackRecords.entrySet().iterator();
          
                  while (iterator.hasNext()) {
                      AttackRecord record = iterator.next().getValue();
          
                      // Delayed attacks are carried out on the main thread once their time has passed
                      if (now > record.expireTime) {
                          // The record is removed before scheduling, so each record replays once
                          // and the damager can be delayed again afterwards.
                          iterator.remove();
                        
                          final Entity damager = record.damager;
                          final Entity target = record.target;
                        
                          // The replay runs as its own task on a later tick, so the entity state
                          // is checked again at that time.
                          Bukkit.getScheduler().runTask(GermPlugin.getPlugin(), () -> {
  
                            // If either entity has died since the hit, the record is simply
                            // dropped.
                            if (damager.isDead()) return;
                            if (target.isDead()) return;
  
                            // If the config is gone, for example between a reload's clear and its
                            // re-apply, the replay takes the branch without a range check.
                            if (mobConfigs.containsKey(damager.getUniqueId()) && mobConfigs.get(damager.getUniqueId()).rangeCheck) {
                                  double threshold = rangeThreshold(((CraftEntity)damager).getHandle().width, ((CraftEntity)target).getHandle().width);
                                  if (damager.getLocation().distanceSquared(target.getLocation()) <= threshold){
                                      // The id is added before the call and removed after it, so
                                      // only damage events raised inside the call are exempt from
                                      // recording.
                                      processingIds.add(damager.getUniqueId());
                                      ((CraftLivingEntity) damager).getHandle().B(((CraftEntity)target).getHandle());
                                      processingIds.remove(damager.getUniqueId());
                                  }
                              } else {
                                  processingIds.add(damager.getUniqueId());
                                  ((CraftLivingEntity) damager).getHandle().B(((CraftEntity)target).getHandle());
                                  processingIds.remove(damager.getUniqueId());
                              }
                          });
                      }
                }

                // Idle sounds apply only to silenced entities that are still loaded and whose
                // handle is an EntityInsentient.
                Iterator<Map.Entry<UUID, MobConfig>> idleSoundIterator = mobConfigs.entrySet().iterator();
                while (idleSoundIterator.hasNext()) {
                    Map.Entry<UUID, MobConfig> idleEntry = idleSoundIterator.next();
                    MobConfig cfg = idleEntry.getValue();
                    if (cfg.idleSound == null) continue;
                    Entity entity = Bukkit.getEntity(idleEntry.getKey());
                    if (entity != null && entity.isSilent() && ((CraftEntity) entity).getHandle() instanceof EntityInsentient) {
                        EntityInsentient mob = ((EntityInsentient) ((CraftEntity) entity).getHandle());
                        // A sound plays only when the stored value was positive and the current a_
                        // is negative, so it sounds on that sign change and not on every pass.
                        if (mob.isAlive() && cfg.lastAmbientSoundTime > 0 && mob.a_ < 0) {
                            // (nextFloat − nextFloat) lies in (−1, 1), so babies get a pitch
                            // between 1.3 and 1.7 and others between 0.8 and 1.2.
                            float idlePitch = mob.isBaby() ? 1.5F + ((random.nextFloat() - random.nextFloat()) * 0.2F) : 1.0F + ((random.nextFloat() - random.nextFloat()) * 0.2F);
                            GermPacketAPI.playSound(entity.getLocation(), cfg.idleSound, SoundType.NEUTRAL, 0, 1.0F, idlePitch);
                        }
                        // This runs whether or not the mob is alive or a sound played, keeping the
                        // stored value in step with a_ for the next pass.
                        cfg.lastAmbientSoundTime = mob.a_;
                    }
                }
            }, 2, 2);

        // Stops working after a fixed expiry date
        Date date = new Date(1660752000778L);
        if (new Date().after(date)) {
            throw sneakyThrow(new Throwable(EffectParameter.decode("")));
        }
    }
    
    /**
     * Scans every ENTITY-root source, and within each its top-level sections in order; the first
     * section whose match condition accepts the entity is applied, and the scan stops.
     */
    private void applyEntityConfig(Entity entity) {
        Iterator<GermSrcManager.SrcData> srcDataIterator = GermSrcManager.getGermSrcManager().getSrcSets().iterator();
        while (srcDataIterator.hasNext()) {
            GermSrcManager.SrcData data = srcDataIterator.next();
            if (data.getRoot() == RootType.ENTITY) {
                YamlConfiguration entityYml = data.getSrc();
                Iterator<String> entityKeyIterator = entityYml.getKeys(false).iterator();
                while (entityKeyIterator.hasNext()) {
                    String entityKey = entityKeyIterator.next();
                    ConfigurationSection section = entityYml.getConfigurationSection(entityKey);
                    if (YamlBeans.beansJava(section.getConfigurationSection(CryptoUtil.decrypt("")), new EntityMatchCondition()).isMatch(entity)) {
                        applyMobConfig(entity, section);
                        return;
                    }
                }
            }
        }
    }
    
    /**
     * Non-living entities and entities carrying the marker metadata are skipped; matching happens
     * 20 ticks later, against the entity's state at that time.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onEntitySpawn(EntitySpawnEvent e) {
        if (!(e.getEntity() instanceof LivingEntity)) return;
        Entity entity = e.getEntity();
        if (entity.hasMetadata(EffectParameter.decode(""))) return;
        
        Bukkit.getScheduler().runTaskLater(GermPlugin.getPlugin(), () -> applyEntityConfig(entity), 20);
        
    }

    @EventHandler
    public void onGermSrcReload(GermSrcReloadEvent e) {
        // Configs are cleared at once and rebuilt on the next tick for all loaded living entities
        // without the marker metadata; attackRecords is left as is, so pending delayed hits still
        // replay.
        mobConfigs.clear();
        Bukkit.getScheduler().runTaskLater(GermPlugin.getPlugin(), () -> {
            Iterator<World> worldIterator = Bukkit.getWorlds().iterator();
            while (worldIterator.hasNext()) {
                World world = worldIterator.next();
                Iterator<Entity> entityIterator = world.getEntities().iterator();
                while (entityIterator.hasNext()) {
                    Entity livingEntity;
                    if ((livingEntity = entityIterator.next()) instanceof LivingEntity && !livingEntity.hasMetadata(EffectParameter.decode(""))) {
                        applyEntityConfig(livingEntity);
                    }
                }
            }
        }, 0);
    }

    // Throws any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
