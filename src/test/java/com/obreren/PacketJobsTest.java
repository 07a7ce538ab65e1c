/*
 * Exercises the packet table in both directions for one player, "Packets", who joins once in the
 * static block. Inbound, clientSends writes an int id and then the fields into a PacketBuffer,
 * turns the bytes into hex and types them as a germmod message; Catcher records the resulting
 * events. Outbound, API calls add lines to Main.sent(), and sent() turns each line for this player
 * back into a buffer that starts at the id. The @Before method empties both lists, so each test
 * sees only its own traffic, and onlySent and onlyEvent assert exactly one item.
 */
package com.obreren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zenmeren.germplugin.api.CameraType;
import com.zenmeren.germplugin.api.GermKeyAPI;
import com.zenmeren.germplugin.api.GermPacketAPI;
import com.zenmeren.germplugin.api.RootType;
import com.zenmeren.germplugin.api.SoundType;
import com.zenmeren.germplugin.api.event.GermClientLinkedEvent;
import com.zenmeren.germplugin.api.event.GermDeleteSrcEvent;
import com.zenmeren.germplugin.api.event.GermKeyDownEvent;
import com.zenmeren.germplugin.api.event.GermKeyUpEvent;
import com.zenmeren.germplugin.api.event.GermNavigateFinishEvent;
import com.zenmeren.germplugin.api.event.GermPlaceholderRequestEvent;
import com.zenmeren.germplugin.api.event.GermPlateSelectedEvent;
import com.zenmeren.germplugin.api.event.GermPlayerPointToEntityEvent;
import com.zenmeren.germplugin.api.event.GermReceiveDosEvent;

import io.netty.buffer.Unpooled;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.craftbukkit.Main;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.junit.Before;
import org.junit.Test;

/** The client mod's packets: in on germmod through PacketListener's table, out through GermPacketAPI.send. */
public class PacketJobsTest {
    static final String NAME = "Packets";
    static final List<Event> events = new ArrayList<>();
    static Player player;

    static {
        Plugin plugin = Main.start(new File("target/test-server"));
        Bukkit.getPluginManager().registerEvents(new Catcher(), plugin);
        Main.console("join " + NAME);
        player = Bukkit.getServer().getPlayerExact(NAME);
        try {
            // The interrupt is rethrown as an unchecked exception, since a static block cannot
            // throw checked ones.
            Thread.sleep(2000); // the join's own sends (27 ticks later) come before the tests
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        // An empty console line runs the server's due tasks, so the join's delayed sends finish
        // here and do not land inside a test.
        Main.console("");
    }

    public static class Catcher implements Listener {
        @EventHandler
        public void on(GermPlaceholderRequestEvent e) {
            // The result set here is what the reply packet 39 carries back.
            e.setResult("20.0");
            events.add(e);
        }

        @EventHandler
        public void on(GermReceiveDosEvent e) {
            events.add(e);
        }

        @EventHandler
        public void on(GermKeyDownEvent e) {
            events.add(e);
        }

        @EventHandler
        public void on(GermKeyUpEvent e) {
            events.add(e);
        }

        @EventHandler
        public void on(GermPlateSelectedEvent e) {
            events.add(e);
        }

        @EventHandler
        public void on(GermClientLinkedEvent e) {
            events.add(e);
        }

        @EventHandler
        public void on(GermNavigateFinishEvent e) {
            events.add(e);
        }

        @EventHandler
        public void on(GermPlayerPointToEntityEvent e) {
            events.add(e);
        }

        @EventHandler
        public void on(GermDeleteSrcEvent e) {
            events.add(e);
        }
    }

    @Before
    public void clear() {
        events.clear();
        Main.sent().clear();
    }

    /** The player's client sends packet id with the fields on germmod, as the host gets it. */
    static void clientSends(int id, Consumer<PacketBuffer> fields) {
        PacketBuffer buf = new PacketBuffer(Unpooled.buffer());
        // Every frame starts with its int id, ahead of the fields.
        buf.writeInt(id);
        fields.accept(buf);
        StringBuilder hex = new StringBuilder();
        // Reads from the reader index to the writer index. A negative byte still formats as two
        // digits, e.g. -1 gives "ff".
        while (buf.isReadable()) {
            hex.append(String.format("%02x", buf.readByte()));
        }
        Main.console("msg " + NAME + " germmod " + hex);
    }

    /** The frames sent to the player, each read from its id on. */
    static List<PacketBuffer> sent() {
        List<PacketBuffer> frames = new ArrayList<>();
        for (String line : Main.sent()) {
            // The limit -1 keeps empty fields, so a line with an empty middle field still has its
            // name first and its hex payload last.
            String[] parts = line.split(" ", -1);
            // Frames for other players, such as those joined by other test classes, are skipped.
            if (!parts[0].equals(NAME)) {
                continue;
            }
            frames.add(new PacketBuffer(Unpooled.wrappedBuffer(Main.unhex(parts[parts.length - 1]))));
        }
        return frames;
    }

    static PacketBuffer onlySent(int id) {
        List<PacketBuffer> frames = sent();
        assertEquals(1, frames.size());
        // Reading the id advances the buffer, so the caller reads the fields next.
        assertEquals(id, frames.get(0).readInt());
        return frames.get(0);
    }

    static <T extends Event> T onlyEvent(Class<T> type) {
        assertEquals(1, events.size());
        return type.cast(events.get(0));
    }

    // in: client packets reach their handlers

    @Test
    public void placeholderRequestIsAnsweredWithTheListenersResult() {
        // The listener's result for %health% comes back on packet 39, after the echoed variable.
        clientSends(1, buf -> buf.writeString("%health%"));
        assertEquals("%health%", onlyEvent(GermPlaceholderRequestEvent.class).getVariable());
        PacketBuffer reply = onlySent(39);
        assertEquals("%health%", reply.readString());
        assertEquals("20.0", reply.readString());
    }

    @Test
    public void dosReceivedFiresItsEvent() {
        clientSends(2, buf -> {
            buf.writeString("shop");
            buf.writeString("button");
            buf.writeString("buy");
        });
        assertEquals("buy", onlyEvent(GermReceiveDosEvent.class).getDos());
    }

    @Test
    public void keyDownAndUpFireTheirEvents() {
        clientSends(3, buf -> {
            // The same key id is sent twice, pressed and then released; the events keep that
            // order.
            buf.writeInt(71);
            buf.writeBoolean(true);
        });
        clientSends(3, buf -> {
            buf.writeInt(71);
            buf.writeBoolean(false);
        });
        assertEquals(2, events.size());
        assertEquals(71, ((GermKeyDownEvent) events.get(0)).getKeyID());
        assertTrue(events.get(1) instanceof GermKeyUpEvent);
    }

    @Test
    public void plateSelectFiresItsEvent() {
        clientSends(8, buf -> {
            buf.writeInt(4);
            buf.writeInt(2);
        });
        GermPlateSelectedEvent event = onlyEvent(GermPlateSelectedEvent.class);
        assertEquals(4, event.getPlateId());
        assertEquals(2, event.getSelectedId());
    }

    @Test
    public void clientLinkFiresItsEvent() {
        clientSends(16, buf -> {
            // The two leading strings are left empty; only the version and machine code fields are
            // checked.
            buf.writeString("");
            buf.writeString("");
            buf.writeString("1.0.0");
            buf.writeString("machine");
        });
        GermClientLinkedEvent event = onlyEvent(GermClientLinkedEvent.class);
        assertEquals("1.0.0", event.getModVersion());
        assertEquals("machine", event.getMachineCode());
    }

    @Test
    public void navigateFinishFiresItsEventOnALaterTickWithItsOwnFields() {
        clientSends(18, buf -> {
            buf.writeString("arrow");
            buf.writeString("first");
        });
        clientSends(18, buf -> {
            buf.writeString("arrow");
            buf.writeString("second");
        });
        // Both finish events come on a later tick, so due tasks are run before the check. Each
        // event keeps its own index name.
        Main.console("");
        assertEquals(2, events.size());
        assertEquals("first", ((GermNavigateFinishEvent) events.get(0)).getIndexName());
        assertEquals("second", ((GermNavigateFinishEvent) events.get(1)).getIndexName());
    }

    @Test
    public void pointAtEntityFiresItsEvent() {
        clientSends(19, buf -> {
            buf.writeInt(3);
            // The UUID goes as two longs, most significant first, and resolves to this player.
            buf.writeLong(player.getUniqueId().getMostSignificantBits());
            buf.writeLong(player.getUniqueId().getLeastSignificantBits());
        });
        GermPlayerPointToEntityEvent event = onlyEvent(GermPlayerPointToEntityEvent.class);
        assertSame(player, event.getEntity());
        assertEquals(3, event.getPointIndex());
    }

    @Test
    public void itemAnimationIsSentOnAsABendAction() {
        clientSends(20, buf -> {
            // The client sends an int and the animation name. The outgoing packet 11 carries the
            // player's entity id in place of that int.
            buf.writeInt(1);
            buf.writeString("wave");
        });
        PacketBuffer frame = onlySent(11);
        assertEquals(player.getEntityId(), frame.readInt());
        assertEquals("wave", frame.readString());
    }

    // out: each API send puts the id and the fields on the player's channel

    @Test
    public void removeSrcFiresItsEventAndSendsTheDeletion() {
        GermPacketAPI.removeSrc(player, RootType.GUI, "shop");
        assertEquals("shop", onlyEvent(GermDeleteSrcEvent.class).getName());
        // The deletion frame writes the root type by its name, "GUI", then the source name.
        PacketBuffer frame = onlySent(2);
        assertEquals("GUI", frame.readString());
        assertEquals("shop", frame.readString());
    }

    @Test
    public void itemCooldownSendsTheItemAndTicks() {
        GermPacketAPI.setItemStackCooldown(player, new ItemStack(Material.DIAMOND_SWORD), 40);
        PacketBuffer frame = onlySent(16);
        assertEquals(Material.DIAMOND_SWORD, frame.readItemStack().getType());
        assertEquals(40, frame.readInt());
    }

    @Test
    public void registeredKeyGoesToEachOnlinePlayerAndItsRemovalNegated() {
        // Both calls send packet 5 to each online player. Only this player's frames are counted,
        // giving two frames, and the removal carries the key as -33.
        GermKeyAPI.registerKey(33);
        GermKeyAPI.unregisterKey(33);
        List<PacketBuffer> frames = sent();
        assertEquals(2, frames.size());
        assertEquals(5, frames.get(0).readInt());
        assertEquals(33, frames.get(0).readInt());
        assertEquals(5, frames.get(1).readInt());
        assertEquals(-33, frames.get(1).readInt());
    }

    @Test
    public void soundAndCameraPacketsWriteTheirFieldsUnderTheirOwnNames() {
        // Only the leading fields of each frame are checked: the name and sound type index, then
        // the camera type index and the first long.
        GermPacketAPI.playSound(player, "bell", SoundType.NEUTRAL, 1F, 2F, 3F, 5);
        GermPacketAPI.sendPlayerCameraBehavior(player, CameraType.ROLL, 10L, 20L, 0.5F);
        List<PacketBuffer> frames = sent();
        PacketBuffer sound = frames.get(0);
        assertEquals(17, sound.readInt());
        assertEquals("bell", sound.readString());
        assertEquals(SoundType.NEUTRAL.ordinal(), sound.readInt());
        PacketBuffer camera = frames.get(1);
        assertEquals(40, camera.readInt());
        assertEquals(CameraType.ROLL.ordinal(), camera.readInt());
        assertEquals(10L, camera.readLong());
    }

    @Test
    public void initSrcSendsTheEmptyPacketThatOpensTheSources() {
        GermPacketAPI.sendInitSrc(player);
        // Packet 31 has no fields, so nothing is left after the id.
        assertFalse(onlySent(31).isReadable());
    }

    @Test
    public void framesOverTheLimitArriveAsChunksThatAddUpToThem() {
        StringBuilder url = new StringBuilder();
        // 17000 one-byte characters. The whole frame is then 4 (id) + 3 (VarInt length of 17000,
        // which needs three bytes) + 17000 = 17007 bytes, over the 16327 bytes a chunk can hold,
        // so it must be split in two.
        for (int i = 0; i < 17000; i++) {
            url.append((char) ('a' + i % 26));
        }
        GermPacketAPI.sendCacheTask(player, url.toString());
        List<PacketBuffer> chunks = sent();
        assertEquals(2, chunks.size());
        PacketBuffer whole = new PacketBuffer(Unpooled.buffer());
        for (int i = 0; i < chunks.size(); i++) {
            PacketBuffer chunk = chunks.get(i);
            // Each chunk is marked by id -1, then flags whether it is first, the frame's total
            // length, and whether it is last, then its part of the bytes.
            assertEquals(-1, chunk.readInt());
            assertEquals(i == 0, chunk.readBoolean());
            int total = chunk.readInt();
            assertEquals(i == chunks.size() - 1, chunk.readBoolean());
            byte[] part = new byte[chunk.g()];
            chunk.readBytes(part);
            assertFalse(chunk.isReadable());
            assertTrue(part.length <= 16327);
            whole.writeBytes(part);
            // Each chunk repeats the whole frame's length, 17007 here, not its own.
            assertEquals(4 + 3 + url.length(), total);
        }
        // Joined together, the parts form the original frame: id 25, then the URL string.
        assertEquals(25, whole.readInt());
        assertEquals(url.toString(), whole.readString());
    }
}
