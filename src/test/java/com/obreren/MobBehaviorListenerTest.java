/*
 * Checks how mobs follow an ENTITY source. A source named guard, with type pig_zombie and a slowed
 * entry, is written to the data folder and the sources are reloaded. One pig zombie is then
 * spawned and announced through an EntitySpawnEvent. configuredMob is synchronized and creates
 * this mob only once, so all tests share it. Tests fire their own damage events and poll with
 * SkinJobsTest.waitFor, which also ticks the server, until the source has taken effect after its
 * delay.
 */
package com.obreren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenmeren.germplugin.api.GermSrcManager;
import com.zenmeren.germplugin.api.RootType;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.Main;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftEntity;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.plugin.Plugin;
import org.junit.Test;

public class MobBehaviorListenerTest {
    /**
     * Supplies the data folder and owns the listeners the tests register.
     */
    private static final Plugin plugin = Main.start(new File("target/test-server"));
    private static Entity mob;

    /** A mob of the configured type, spawned (once) after an ENTITY source that delays its attacks on "slowed" targets. */
    private static synchronized Entity configuredMob() throws Exception {
        // Lazy creation keeps the file write, reload and spawn to one run, whichever test calls
        // first.
        if (mob == null) {
            File file = new File(plugin.getDataFolder(), RootType.ENTITY + "/mobs/guards");
            // Files.write does not create missing parent directories, so the mobs folder is made
            // first.
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), "guard:\n  type: pig_zombie\n  slowed: 300\n".getBytes(StandardCharsets.UTF_8));
            // The reload must follow the write so that the new guard source is read.
            GermSrcManager.getGermSrcManager().reloadRegister();
            World world = Bukkit.getWorlds().get(0);
            mob = world.spawnEntity(new Location(world, 0, 64, 0), EntityType.PIG_ZOMBIE);
            // Fired by hand; the plug-in picks up the mob from this event and applies its source
            // later.
            Bukkit.getPluginManager().callEvent(new EntitySpawnEvent(mob));
        }
        return mob;
    }

    @Test
    public void spawnedMobDelaysItsAttackOnATargetItsSourceNames() throws Exception {
        Entity guard = configuredMob();
        Main.console("join Slowed");
        Player target = Bukkit.getPlayer("Slowed");
        // The tag matches the source's slowed key, which is what makes the guard hold back attacks
        // on this player.
        target.getScoreboardTags().add("slowed");
        List<EntityDamageByEntityEvent> landed = new ArrayList<>();
        Bukkit.getPluginManager().registerEvents(new Listener() {
            // With MONITOR and ignoreCancelled, only attacks that stay uncancelled after all other
            // handlers are recorded.
            @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
            public void onDamage(EntityDamageByEntityEvent event) {
                if (event.getEntity() == target) {
                    landed.add(event);
                }
            }
        }, plugin);
        // the entity source is applied 20 ticks after the spawn; from then on the attack is held back
        assertTrue(SkinJobsTest.waitFor(() -> {
            // A new event is built on each poll, because the test needs one that the plug-in
            // cancels once the source applies.
            EntityDamageByEntityEvent attack = new EntityDamageByEntityEvent(guard, target, 4);
            Bukkit.getPluginManager().callEvent(attack);
            return attack.isCancelled();
        }));
        // Attacks fired before the source applied landed and were recorded; clearing leaves room
        // only for the mob's own later attack.
        landed.clear();
        // and replayed by the mob itself once its delay has passed
        assertTrue(SkinJobsTest.waitFor(() -> !landed.isEmpty()));
    }

    @Test
    public void spawnedMobTakesItsSourceOnTheServerThread() throws Exception {
        configuredMob();
        World world = Bukkit.getWorlds().get(0);
        Entity other = world.spawnEntity(new Location(world, 8, 64, 8), EntityType.PIG_ZOMBIE);
        net.minecraft.server.v1_12_R1.Entity handle = ((CraftEntity) other).getHandle();
        // Read right after the spawn, before the source can change it.
        float width = handle.width;
        // 20 ticks after the spawn the source sets its hitbox: in a tick of the server's thread, not while it is idle
        Thread.sleep(1500);
        // Nothing ticks the server during the sleep, so the width is still the same; waitFor then
        // ticks it until the change shows.
        assertEquals(width, handle.width, 0);
        assertTrue(SkinJobsTest.waitFor(() -> handle.width != width));
    }

    @Test
    public void attackOnATargetWithNoDelayPassesWithoutError() throws Exception {
        Entity guard = configuredMob();
        Main.console("join Plain");
        Player target = Bukkit.getPlayer("Plain");
        List<LogRecord> errors = new ArrayList<>();
        Handler handler = new Handler() {
            public void publish(LogRecord record) {
                // Only SEVERE records count as errors here.
                if (record.getLevel() == Level.SEVERE) {
                    errors.add(record);
                }
            }

            public void flush() {
            }

            public void close() {
            }
        };
        Bukkit.getLogger().addHandler(handler);
        try {
            // Emptied so that the sound packet found below comes from these attacks.
            Main.sent().clear();
            // once the source is applied, the attack lands at once and its sound goes to the players near
            assertTrue(SkinJobsTest.waitFor(() -> {
                EntityDamageByEntityEvent attack = new EntityDamageByEntityEvent(guard, target, 4);
                Bukkit.getPluginManager().callEvent(attack);
                // This target has no slowed tag, so no attack may be cancelled, before or after
                // the source applies.
                assertFalse(attack.isCancelled());
                return SkinJobsTest.sentTo("Plain", " 00000011"); // a PlaySoundPacket (17)
            }));
            assertTrue(errors.isEmpty());
        } finally {
            // Removed so the handler stops collecting once this test ends.
            Bukkit.getLogger().removeHandler(handler);
        }
    }
}
