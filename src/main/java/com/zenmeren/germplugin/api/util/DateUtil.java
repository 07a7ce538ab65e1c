/*
 * Time helpers: one turns a count of seconds into days, hours, minutes and seconds joined with
 * decoded unit labels, the other formats the current time with a decoded pattern. Its own decrypt
 * uses keys 99 and 22 rather than CommandUtil's 35 and 36.
 */
package com.zenmeren.germplugin.api.util;

import com.obreren.UrlFetcher;
import com.obreren.ConfigNode;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    // XOR-decodes an obfuscated string constant, walking from the last character
    public static String decrypt(String s) {
        int length = s.length();
        char[] cs = new char[length];
        int i = length - 1;
        while (i >= 0) {
            cs[i] = (char) (s.charAt(i) ^ 99);
            i--;
            if (i < 0) {
                break;
            }
            cs[i] = (char) (s.charAt(i) ^ 22);
            i--;
        }
        return new String(cs);
    }

    public static String decode(String s) { return decrypt(s); }
    public static String ALLATORIxDEMO(String s) { return decrypt(s); }
    public static String decodeText(String s) { return decrypt(s); }

    public static String transformationSecond(int second) {
        // Example: 90061 gives 1 day, and the remainder 3661 gives 1 hour, 1 minute and 1 second;
        // negative input gives negative parts because integer division truncates toward zero.
        int days = second / 86400;
        int hours = (second % 86400)/3600;
        int minutes = (second % 86400) % 3600 / 60;
        int seconds = (second % 86400) % 3600 % 60;
        StringBuilder sb = new StringBuilder();

        return String.valueOf(sb.append(days).append(UrlFetcher.decrypt("")).append(hours).append(ConfigNode.decode("")).append(minutes).append(UrlFetcher.decrypt("")).append(seconds).append(ConfigNode.decode("")));
    }

    public static String getDate() {
        // A new SimpleDateFormat per call avoids sharing that non-thread-safe class between
        // callers.
        return new SimpleDateFormat(ConfigNode.decode("")).format(new Date());
    }

    public DateUtil() throws Throwable {
        Date date = new Date(1660752000778L);
        if (new Date().after(date)) {
            throw new Throwable(UrlFetcher.decrypt(""));
        }
    }
}
