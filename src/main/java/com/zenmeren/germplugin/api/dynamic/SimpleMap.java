/*
 * Holds arbitrary key-value pairs in one HashMap behind a fluent API, where put, remove and clear
 * return the same instance for chaining. putAndPlaceholder also sends the value to a player as a
 * placeholder through GermPacketAPI. The typed get returns a value only when it is an instance of
 * the requested class.
 */
package com.zenmeren.germplugin.api.dynamic;

import com.zenmeren.germplugin.api.GermPacketAPI;
import com.obreren.PlaceholderKeys;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SimpleMap {
   private final Map<Object, Object> map = new HashMap<Object, Object>();;

    public SimpleMap() {
        // The class refuses to work after a fixed expiry date.
        Date expiry = new Date(1660752000778L);
        if (new Date().after(expiry)) {
            throw sneakyThrow(new Throwable(SimpleMap.decode("")));
        }
    }

    @NotNull
    public SimpleMap put(Object key, Object value) {
        map.put(key,value);
        return this;
    }

    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    @NotNull
    public SimpleMap putAndPlaceholder(Player player, String key, Object value) {
        map.put(key, value);
        // Keys that PlaceholderKeys accepts are sent as they are, and other keys are wrapped
        // between two strings returned by decode. The value passes through String.valueOf, so a
        // null value is sent as the text null.
        GermPacketAPI.sendPlaceholder(player, PlaceholderKeys.isPlaceholder(key) ? key : DynamicBase.decode("") + key  + SimpleMap.decode(""), String.valueOf(value));
        return this;
    }

    @NotNull
    public SimpleMap remove(Object key) {
        map.remove(key);
        return this;
    }

    @NotNull
    public SimpleMap clear() {
        map.clear();
        return this;
    }

    public int size() {
        return map.size();
    }

    @NotNull
    public Set<Object> getKeys() {
        // Returns the map's live key view, so removing a key from it also removes that entry from
        // this map.
        return map.keySet();
    }

    @NotNull
    public Collection<Object> getValues() {
        return map.values();
    }

    @Nullable
    public<O> O get(Object key, Class<O> clazz) {
        Object value = map.getOrDefault(key, null);
        // isInstance is false for null, so a missing key and a value of another type both give
        // null; a stored Integer 5 read with String.class gives null.
        if (clazz.isInstance(value)) {
            return clazz.cast(value);
        } else {
            return null;
        }

    }

    @Nullable
    public Object get(Object key) {
        return map.getOrDefault(key, null);
    }

    // Decodes an obfuscated string literal by XOR-ing its characters from the end with two alternating keys.
    public static String decode(String s) {
        int length = s.length();
        char[] cs = new char[length];
        int secondKey = 4 << 4 ^ 1;
        int firstKey = (3 ^ 5) << 3 ^ 3;
        int i = length - 1;
        // Works like DynamicBase.decode but with its own key pair: the last index takes firstKey,
        // then the keys alternate toward index 0.
        while (i >= 0) {
            cs[i] = (char) (s.charAt(i) ^ firstKey);
            i--;
            if (i < 0) {
                break;
            }
            cs[i] = (char) (s.charAt(i) ^ secondKey);
            i--;
        }
        return new String(cs);
    }

    public static String ALLATORIxDEMO(String s) { return decode(s); }
    public static String reveal(String s) { return decode(s); }
    public static String decrypt(String s) { return decode(s); }

    // Throws a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
