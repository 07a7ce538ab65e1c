/*
 * Runs command strings for a player: placeholders are filled in, then the leading tag decides
 * whether the player chats the rest, chats it with operator rights held only for that call, or the
 * console dispatches it. The list overload passes its entries one at a time through the
 * single-command path, and decrypt supplies the tag, separator and prefix texts.
 */
package com.zenmeren.germplugin.api.util;

import com.obreren.PlaceholderUtil;

import java.util.Date;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class CommandUtil {
    /**
     * Construction fails with a Throwable once the clock passes a fixed instant; the static
     * methods never run this check.
     */
    public CommandUtil() throws Throwable {
        Date date = new Date(1660752000778L);
        if (new Date().after(date)) {
            throw new Throwable(CommandUtil.decrypt(""));
        }
    }

    public static void execute(Player p, String command) {
        command = PlaceholderUtil.applyPlaceholders(p,command);
        // Limit 2 splits only at the first separator, so the remainder keeps any later separators
        // intact; a tag matching none of the three cases makes the call do nothing.
        String[] tagStr = command.split(CommandUtil.decrypt(""),2);
        String tag = tagStr[0];

        // the first token selects who runs the rest of the command
        if (tag.equals(CommandUtil.decrypt(""))) {
            executePlayerCmd(p,tagStr[1]);
        } else if (tag.equals(CommandUtil.decrypt(""))) {
            executeOPPlayerCmd(p,tagStr[1]);
        } else if (tag.equals(CommandUtil.decrypt(""))) {
            executeServerCmd(tagStr[1]);
        }
    }

    public static void execute(@NotNull Player player, @NotNull List<String> commands) {
        // Entries run in list order, each getting its own placeholder pass.
        commands.forEach(reward -> execute(player,reward));
    }

    public static void executePlayerCmd(Player p, String command) {
        p.chat(String.valueOf(new StringBuilder().append(CommandUtil.decrypt("")).append(command)));
    }

    // XOR-decodes an obfuscated string constant, walking from the last character
    public static String decrypt(String s) {
        int length = s.length();
        char[] cs = new char[length];
        // Keys alternate from the end: the last char uses 35, the one before it 36, and so on, so
        // a 3-char input gets 35, 36, 35 on indexes 2, 1, 0; for example 'A' (65) ^ 35 gives 'b'
        // (98).
        int i = length - 1;
        while (i >= 0) {
            cs[i] = (char) (s.charAt(i) ^ 35);
            i--;
            if (i < 0) {
                break;
            }
            cs[i] = (char) (s.charAt(i) ^ 36);
            i--;
        }
        return new String(cs);
    }

    public static String decode(String s) { return decrypt(s); }
    public static String ALLATORIxDEMO(String s) { return decrypt(s); }
    public static String decodeText(String s) { return decrypt(s); }

    public static void executeOPPlayerCmd(Player p, String command) {
        boolean isOP = p.isOp();
        try {
            // The old op flag is saved first and restored in finally, so the player does not stay
            // op even if chat throws.
            p.setOp(true);
            p.chat(String.valueOf(new StringBuilder().append(CommandUtil.decrypt("")).append(command)));
        }  finally {
            p.setOp(isOP);
        }
    }

    public static void executeServerCmd(String command) {
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(),command);
    }
}
