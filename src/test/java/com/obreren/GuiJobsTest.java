/*
 * Drives the plug-in's screen handling on a started test server. Each test joins a player from the
 * console and sends a screen with openGui. It then plays the client's reply by typing a hex plugin
 * message on germmod, with fields built by str and num. The Recorder listener, registered once in
 * the static block, appends each opened, click and closed event to the shared events list. Tests
 * clear that list just before the message whose event they check, so that event is at index 0.
 */
package com.obreren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zenmeren.germplugin.api.dynamic.gui.GermGuiScreen;
import com.zenmeren.germplugin.api.dynamic.gui.GuiManager;
import com.zenmeren.germplugin.api.event.gui.GermGuiClickEvent;
import com.zenmeren.germplugin.api.event.gui.GermGuiClosedEvent;
import com.zenmeren.germplugin.api.event.gui.GermGuiOpenedEvent;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.Main;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.junit.Test;

/**
 * The client's reports about screens (plugin messages on the incoming channel, through the plug-in's packet table)
 * for screens built through the API, and a quitting player's screens.
 */
public class GuiJobsTest {
    /**
     * Shared by every test and never emptied on its own, so each test clears it right before the
     * message it checks.
     */
    static final List<Event> events = new ArrayList<>();

    static {
        Plugin plugin = Main.start(new File("target/test-server"));
        // Registered once per class load; registering in a test instead would add a further
        // Recorder each time, and each event would be recorded more than once.
        Bukkit.getPluginManager().registerEvents(new Recorder(), plugin);
    }

    public static class Recorder implements Listener {
        @EventHandler
        public void onOpened(GermGuiOpenedEvent event) {
            events.add(event);
        }

        @EventHandler
        public void onClick(GermGuiClickEvent event) {
            events.add(event);
        }

        @EventHandler
        public void onClosed(GermGuiClosedEvent event) {
            events.add(event);
        }
    }

    // a string as the client writes it: its length as one VarInt byte, then UTF-8
    static String str(String text) {
        // Example: "menu" gives 4 bytes, so str returns "04" followed by "6d656e75". The single
        // length byte is a valid VarInt only for texts under 128 bytes.
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        return String.format("%02x", bytes.length) + SkinJobsTest.hex(bytes);
    }

    static String num(int value) {
        // Big-endian int as eight hex digits, e.g. 21 gives "00000015"; a negative value gives its
        // two's complement, e.g. -1 gives "ffffffff".
        return String.format("%08x", value);
    }

    static Player join(String name) {
        Main.console("join " + name);
        // The console join must have put the player online first, or getPlayerExact finds no one.
        return Bukkit.getServer().getPlayerExact(name);
    }

    /** Sends the screen to the player and has the client report it opened (packet 21: name, parent, screen type). */
    static GermGuiScreen open(Player player, String guiName) {
        GermGuiScreen screen = GermGuiScreen.getGermGuiScreen(guiName);
        screen.openGui(player);
        // openGui alone does not mark the screen opened (see the next test); only this report
        // does. It uses an empty parent and screen type 0.
        Main.console("msg " + player.getName() + " germmod " + num(21) + str(guiName) + str("") + num(0));
        return screen;
    }

    @Test
    public void screenReportedOpenedBecomesThePlayersOpenedScreen() {
        Player player = join("Opener");
        GermGuiScreen screen = GermGuiScreen.getGermGuiScreen("menu");
        screen.openGui(player);
        // After openGui the screen is neither opened nor listed for the player until the client
        // reports it.
        assertFalse(screen.isOpened());
        assertNull(GuiManager.getOpenedGui(player, "menu"));
        // Cleared after the join and openGui, so the opened event from the next message is at
        // index 0.
        events.clear();
        Main.console("msg Opener germmod " + num(21) + str("menu") + str("") + num(0));
        assertTrue(screen.isOpened());
        assertSame(screen, GuiManager.getOpenedGui(player, "menu"));
        assertSame(screen, ((GermGuiOpenedEvent) events.get(0)).getGermGuiScreen());
    }

    @Test
    public void clickOnAnOpenedScreenFiresTheClickEvent() {
        Player player = join("Clicker");
        GermGuiScreen screen = open(player, "shop");
        events.clear();
        // packet 12: opened screen, clicked screen, part, click type, x, y
        Main.console("msg Clicker germmod " + num(12) + str("shop") + str("shop") + str("none") + num(1) + num(30) + num(40));
        // Fields are read in the order written: click type 1 maps to RIGHT_CLICK, and the last
        // int, 40, is the y coordinate.
        GermGuiClickEvent click = (GermGuiClickEvent) events.get(0);
        assertSame(screen, click.getClickedGuiScreen());
        assertEquals(GermGuiScreen.ClickType.RIGHT_CLICK, click.getClickType());
        assertEquals(40, click.getClickY());
    }

    @Test
    public void closeReportedByTheClientClosesTheScreen() {
        Player player = join("Closer");
        GermGuiScreen screen = open(player, "bag");
        events.clear();
        // Packet 11 carries only the screen's name.
        Main.console("msg Closer germmod " + num(11) + str("bag"));
        assertFalse(screen.isOpened());
        assertNull(GuiManager.getOpenedGui(player, "bag"));
        assertSame(screen, ((GermGuiClosedEvent) events.get(0)).getGermGuiScreen());
    }

    @Test
    public void quittingPlayersScreensAreClosed() {
        Player player = join("Quitter");
        GermGuiScreen first = open(player, "first");
        GermGuiScreen second = open(player, "second");
        // A screen opened while another is open is chained as that screen's next screen.
        assertSame(second, first.getNextGuiScreen());
        // Quitting closes both screens of the chain and leaves the player with no opened screens.
        Main.console("quit Quitter");
        assertFalse(first.isOpened());
        assertFalse(second.isOpened());
        assertTrue(GuiManager.getOpenedAllGui(player).isEmpty());
    }

    @Test
    public void keyPressedOnAnOpenedScreenRunsItsKeyHandler() {
        Player player = join("Presser");
        GermGuiScreen screen = open(player, "keys");
        List<GermGuiScreen> handled = new ArrayList<>();
        // The handler is keyed on key id 47 and receives the opened screen it belongs to.
        screen.registerKeyDownHandler(47, (p, s) -> handled.add(s));
        // packet 3: key id, pressed
        Main.console("msg Presser germmod " + num(3) + num(47) + "01");
        assertEquals(1, handled.size());
        assertSame(screen, handled.get(0));
    }

    @Test
    public void windowSizeReportedByTheClientIsKept() {
        Player player = join("Sizer");
        // 20 bytes: the packet id 14 as an int (4), then the width and height as doubles (8 each),
        // all big-endian.
        byte[] size = ByteBuffer.allocate(20).putInt(14).putDouble(854).putDouble(480).array();
        Main.console("msg Sizer germmod " + SkinJobsTest.hex(size));
        // A delta of 0 demands the exact values that were sent.
        assertEquals(854, GuiManager.getMCWidth(player), 0);
        assertEquals(480, GuiManager.getMCHeight(player), 0);
    }
}
