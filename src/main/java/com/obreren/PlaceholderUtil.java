/*
 * String helpers for placeholder text. They test a key for a fixed prefix and suffix and collect
 * every regex match in a line. They rewrite each match so it includes the data and domain values.
 * They also pass text through PlaceholderAPI when a player is given and the required plugin is
 * enabled. Construction throws once the current time is after a fixed instant.
 */
package com.obreren;

import com.zenmeren.germplugin.api.GermPacketAPI;
import com.zenmeren.germplugin.api.util.BukkitUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;

public class PlaceholderUtil {

    /**
     * Compiled once and shared by every findAll call.
     */
    private static final Pattern pattern = Pattern.compile(EffectParameter.decrypt(""));

    public PlaceholderUtil() throws Throwable {
        Date date = new Date(1660752000778L);
        if (new Date().after(date)) {
            throw new Throwable(GermPacketAPI.decrypt(""));
        }
    }

    public static boolean isPlaceholder(String key) {
        if (key.startsWith(GermPacketAPI.decrypt("")) && key.endsWith(EffectParameter.decrypt(""))) {
            return true;
        }
        return false;
    }

    /**
     * 替换占位符
     */
    public static String replaceMatches(String line, String data, String domain) {
        for (String matchStr : PlaceholderUtil.findAll(line)){
            // Drops the last character of the match. The replacement is this prefix followed by
            // the data and domain values, with fixed strings around them.
            String index = matchStr.substring(0,matchStr.length() - 1);
            // String.replace rewrites every occurrence of the match at once, so repeated matches
            // in the line are all handled on the first pass.
            line = line.replace(matchStr,index + GermPacketAPI.decrypt("") + data + EffectParameter.decrypt("") + domain + GermPacketAPI.decrypt(""));
        }
        return line;
    }

    /**
     * 找到所有符合的字符串
     */
    public static Collection<String> findAll(String line) {
        List<String> matches = new ArrayList<>();
        Matcher matcher = pattern.matcher(line);
        while (matcher.find()) {
            matches.add(matcher.group());
        }
        return matches;
    }

    public static String applyPlaceholders(Player player, String s) {
        // Returns the text unchanged when the player is null or the named plugin is not enabled.
        if (player != null && BukkitUtil.isEnabledPlugin(EffectParameter.decrypt(""))) {
            return PlaceholderAPI.setPlaceholders(player, s);
        } else {
            return s;
        }
    }
}
