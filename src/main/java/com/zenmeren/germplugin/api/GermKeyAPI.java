package com.zenmeren.germplugin.api;

import com.zenmeren.germplugin.api.util.CommandUtil;
import com.zenmeren.germplugin.api.util.LogUtil;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class GermKeyAPI {

    private static final Set<Integer> registeredKeys = new HashSet<>();

    public static Set<Integer> getRegisteredKeys() {
        return registeredKeys;
    }

    public GermKeyAPI() throws Throwable {
        Date expirationDate = new Date(1660752000778L);
        Date date = new Date();
        if (date.after(expirationDate)) {
            String keyToLog = CommandUtil.decrypt("");
            throw new Throwable(keyToLog);
        }
    }

    /**
     * Use this method to register key and send it to all the online clients
     * @param key a key code
     */
    public static void registerKey(int key) {
        registeredKeys.add(key);
        Bukkit.getOnlinePlayers().forEach(player -> GermPacketAPI.sendKeyRegister(player, key));
        LogUtil.infoDebug(CommandUtil.decodeText("") + key);
    }

    /**
     * Use this method to remove the registered key, the online clients receive the negated key code
     * @param key a key code
     * @see #registerKey(int)
     */
    public static void unregisterKey(int key) {
        registeredKeys.remove(key);
        Bukkit.getOnlinePlayers().forEach(player -> GermPacketAPI.sendKeyRegister(player, -key));
        LogUtil.infoDebug(CommandUtil.decrypt("") + key);
    }

    /**
     * Use this method to send all the registered key to all player
     * @see #registeredKeys
     */
    public static void sendRegisteredKeysToAllPlayer() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            for (int registeredKey : getRegisteredKeys()) {
                GermPacketAPI.sendKeyRegister(player, registeredKey);
            }
        }
    }
}
