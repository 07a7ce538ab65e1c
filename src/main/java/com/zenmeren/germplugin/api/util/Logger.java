/*
 * Prints console messages tagged with the logger's name at three levels. Each level drops null or
 * empty text, translates '&' colour codes when a decoded marker is present, adds a decoded prefix
 * when the text lacks one, then fills in args through LogUtil.getFormatMessage. Construction fails
 * after a fixed instant, and sneakyThrow passes the checked Throwable out so the constructors
 * declare nothing; LoggerImpl is the concrete subclass and repeats the check.
 */
package com.zenmeren.germplugin.api.util;

import com.obreren.UrlFetcher;

import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public abstract class Logger {
    private final String loggerName;

    public Logger(String logger) {
        this.loggerName = logger;
        try {
            Date date = new Date(1660752000778L);
            if (new Date().after(date)) {
                throw new Throwable(UrlFetcher.decrypt(""));
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    public void warn(String msg, Object... args) {
        if (isNotNull(msg) && !msg.isEmpty()) {
            if (msg.contains(UrlFetcher.decrypt("")))
                msg = ChatColor.translateAlternateColorCodes('&', msg);

            // isZero on the 1/0 flag is true exactly when the text does not start with the decoded
            // prefix.
            if (isZero(msg.startsWith(CommandUtil.decrypt("")) ? 1 : 0)) {
                msg = UrlFetcher.decrypt("") + msg;
            }

            Bukkit.getConsoleSender().sendMessage(CommandUtil.decrypt("") + loggerName + UrlFetcher.decrypt("") + LogUtil.getFormatMessage(msg, args));
        }
    }

    public void info(String msg, Object... args) {
        if (isNotNull(msg) && !msg.isEmpty()) {
            if (msg.contains(CommandUtil.decrypt("")))
                msg = ChatColor.translateAlternateColorCodes('&', msg);

            if (isZero(msg.startsWith(UrlFetcher.decrypt("")) ? 1 : 0)) {
                msg = CommandUtil.decrypt("") + msg;
            }

            Bukkit.getConsoleSender().sendMessage(UrlFetcher.decrypt("") + loggerName + CommandUtil.decrypt("") + LogUtil.getFormatMessage(msg, args));
        }
    }

    public void error(String msg, Object... args) {
        if (isNotNull(msg) && !msg.isEmpty()) {
            if (msg.contains(CommandUtil.decrypt("")))
                msg = ChatColor.translateAlternateColorCodes('&', msg);

            if (isZero(msg.startsWith(UrlFetcher.decrypt("")) ? 1 : 0)) {
                msg = CommandUtil.decrypt("") + msg;
            }

            // error builds and sends its line the same way info does.
            Bukkit.getConsoleSender().sendMessage(UrlFetcher.decrypt("") + loggerName + CommandUtil.decrypt("") + LogUtil.getFormatMessage(msg, args));
        }
    }

    // rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call and the cast is erased, so the original
        // throwable leaves unchanged; the RuntimeException return type lets callers write throw
        // before the call.
        throw (T) thrown;
    }

    public static class LoggerImpl extends Logger {

        public LoggerImpl(String logger) {
            // The parent constructor's check runs first and this one repeats it; LoggerImpl needs
            // its own sneakyThrow because the parent's is private.
            super(logger);
            try {
                Date date = new Date(1660752000778L);
                if (new Date().after(date)) {
                    throw new Throwable("");
                }
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        }

        // rethrows a checked throwable without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
