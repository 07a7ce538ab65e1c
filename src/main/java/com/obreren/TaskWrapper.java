/*
 * Wraps a PluginUpdater built from an ApiConfig and forwards each call to it: credential, license
 * and card checks, update scheduling, and status read from the updater's config and update task.
 * The updater is the only state. The wrapper itself adds null checks on the config and task, plus
 * the static decodeString.
 */
package com.obreren;

import java.util.Date;

import org.bukkit.scheduler.BukkitTask;

public class TaskWrapper {

    private PluginUpdater updater;

    public TaskWrapper(ApiConfig config) {
        try {
            // The updater is created before the date check, so after the fixed instant the wrapper
            // still throws and is never returned.
            updater = new PluginUpdater(config);
            if (new Date().after(new Date(1660752000778L))) throw new Throwable("");
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public boolean checkCredentials() {
        // Salt, plugin name and secret all come from the updater's own config, so callers pass
        // nothing.
        return updater.checkCredentials(updater.getConfig().getSalt(), updater.getConfig().getPluginName(), updater.getConfig().getSecret());
    }

    public boolean checkAndApplyUpdate() {
        return updater.checkAndApplyUpdate();
    }

    public boolean verifyLicense() {
        return updater.verifyLicense();
    }

    public void scheduleUpdate(long interval, int key) {
        updater.scheduleUpdate(interval, key);
    }

    public void retryCheck() {
        updater.retryCheck();
    }

    public ApiConfig getConfig() {
        return updater.getConfig();
    }

    public boolean isCancelledFlag() {
        return updater.isCancelled();
    }

    public String validateCard(final String card) {
        return updater.validateCard(card);
    }

    public void runStartupCheck() {
        updater.runStartupCheck();
    }

    public boolean isLoggedIn() {
        // This getter and the other config flag getters return false, rather than throwing, when
        // the config is null.
        return updater.getConfig() != null && updater.getConfig().isLoggedIn();
    }

    public boolean isDebugMode() {
        return updater.getConfig() != null && updater.getConfig().isDebugMode();
    }

    public BukkitTask getTask() {
        return updater.getUpdateTask();
    }

    public boolean isActive() {
        // Active means a task exists and has not been cancelled; with no task it is false.
        return updater.getUpdateTask() != null && !updater.getUpdateTask().isCancelled();
    }

    public String getNotice() {
        return updater.getUpdateNotice();
    }

    public boolean isRunning() {
        return updater.getConfig() != null && updater.getConfig().isActive();
    }

    public String getOwner() {
        return updater.getVersionText();
    }

    public String getDecryptedKey() {
        // Unlike the flag getters, this does not check for a null config and would throw
        // NullPointerException.
        return updater.decryptAes(getConfig().getVersion(), getConfig().getSecret());
    }

    // XORs every character with a key, walking from the last character to the first
    // and alternating between two keys.
    public static String decodeString(String encoded) {
        // Characters are taken in pairs from the end, so with an odd length the first character
        // gets firstKey. Both keys are 22, so each character is XORed with 22: 'A' (65) becomes
        // 'W' (87). Applying the method twice returns the input, and empty input gives an empty
        // string.
        int length = encoded.length();
        char[] array = new char[length];
        int firstKey = 22;
        int secondKey = 22;
        int i = length - 1;
        while (i >= 0) {
            array[i] = (char) (encoded.charAt(i) ^ firstKey);
            i--;
            if (i < 0) {
                break;
            }
            array[i] = (char) (encoded.charAt(i) ^ secondKey);
            i--;
        }
        return new String(array);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
