package com.obreren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenmeren.germplugin.StartJobsTest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.craftbukkit.Main;
import org.bukkit.plugin.Plugin;
import org.junit.Test;

/**
 * A client's first contact, as registerMain's ClientLinkBootstrap.init joins it: Class.forName of a hidden name fails, so
 * ChannelRegisterListener is registered; the licence thread starts, its hidden URLs fail, and it ends without effect.
 */
public class ChannelRegisterListenerTest {
    @Test
    public void clientRegisteringTheChannelGetsItsFirstPacket() throws Exception {
        List<Throwable> uncaught = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, thrown) -> uncaught.add(thrown));
        Plugin plugin = Main.start(new File("target/test-server"));
        Main.console("join Newcomer");
        // the host's REGISTER with no bytes registers the channel "" (the hidden channel name)
        Main.console("msg Newcomer REGISTER");
        assertTrue(SkinJobsTest.waitFor(() -> StartJobsTest.sentTo("Newcomer") > 0));
        List<String> sent;
        synchronized (Main.sent()) {
            sent = new ArrayList<>(Main.sent());
        }
        // InitSrcPacket (id 31) on the outgoing channel comes first
        assertEquals("Newcomer  0000001f", sent.stream().filter(line -> line.startsWith("Newcomer ")).findFirst().get());
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof LicenseCheckThread) {
                thread.join(5000);
            }
        }
        assertTrue(plugin.isEnabled());
        assertEquals(new ArrayList<Throwable>(), uncaught);
    }
}
