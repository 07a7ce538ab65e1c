package com.obreren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.zenmeren.germplugin.StartJobsTest.sentTo;

import com.zenmeren.germplugin.GermPlugin;
import com.zenmeren.germplugin.api.RootType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.craftbukkit.Main;
import org.junit.Test;

/**
 * The admin command typed at the host's console: every sub-command key is a hidden string (""), so the console
 * reaches what an empty first argument reaches.
 */
public class CommandJobsTest {

    static {
        Main.start(new File("target/test-server"));
    }

    @Test
    public void reloadResendsToOnlinePlayers() throws Exception {
        // a GUI source placed in the data folder after the start
        File source = new File(GermPlugin.getPlugin().getDataFolder(), RootType.GUI + "/shop");
        Files.write(source.toPath(), "shop:\n  options: {}\n".getBytes(StandardCharsets.UTF_8));
        Main.console("join Steve");
        int before = sentTo("Steve");
        Main.console("germplugin ");
        assertTrue(SkinJobsTest.waitFor(() -> sentTo("Steve") > before));
    }

    @Test
    public void lineThatNoHandlerTakesGivesEachUsageLine() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            Main.console("germplugin x");
        } finally {
            System.setOut(out);
        }
        // a usage line from each of the full build's handlers but two (OpOnlyCommand and GermTestCommand send none)
        assertEquals(6, printed.toString().split("\n", -1).length - 1);
    }
}
