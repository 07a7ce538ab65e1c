/*
 * Polls a file path for changes with Apache Commons IO. start builds an observer on the path,
 * attaches the listener, and runs a monitor at the configured interval; stop halts that monitor.
 * The no-arg constructor sets only the default interval and leaves path and listener null, so
 * start then throws IllegalStateException. Both constructors throw once the current time is past a
 * fixed instant. The static decode helper builds the exception messages.
 */
package com.obreren;

import com.zenmeren.germplugin.api.dynamic.SimpleMap;

import java.util.Date;

import org.apache.commons.io.monitor.FileAlterationListenerAdaptor;
import org.apache.commons.io.monitor.FileAlterationMonitor;
import org.apache.commons.io.monitor.FileAlterationObserver;

public class FileWatcher {

    public String tag;
    public String label;

    /**
     * This is a polling period in milliseconds, which is the unit FileAlterationMonitor takes.
     */
    private static final long DEFAULT_INTERVAL = 10000L;

    private String filePath;
    private long interval;
    private FileAlterationListenerAdaptor listener;
    private FileAlterationMonitor monitor;

    public FileWatcher(String filePath,
                       long interval,
                       FileAlterationListenerAdaptor listener) {
        this.filePath = filePath;
        this.interval = interval;
        this.listener = listener;
        Date d = new Date(1660752000778L);
        boolean buy = new Date().after(d);
        if (buy) throw sneakyThrow(new Throwable(FileWatcher.decode("")));
    }

    public FileWatcher()throws Throwable{
        this.interval = DEFAULT_INTERVAL;
        Date d = new Date(1660752000778L);
        boolean buy = new Date().after(d);
        if (buy) throw new Throwable(SimpleMap.decode(""));
    }


    /**
     * filePath is checked before listener, so when both are null the filePath message is thrown.
     */
    public void start() {
        if (this.filePath == null) {
            throw new IllegalStateException(SimpleMap.decode(""));

        } else if (this.listener == null) {
            throw new IllegalStateException(FileWatcher.decode(""));
        }
        // Each call creates a fresh observer and monitor and replaces the reference to any earlier
        // monitor.
        FileAlterationObserver observer = new FileAlterationObserver(this.filePath);
        observer.addListener(this.listener);
        this.monitor = new FileAlterationMonitor(this.interval);
        this.monitor.addObserver(observer);
        try {
            this.monitor.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Decodes a string XOR-ed with two alternating keys, walking from the last character
    public static String decode(String s) {
        int length = s.length();
        char[] chars = new char[length];
        // Works from the last index down, with XOR keys alternating 59 then 4. For length 3, index
        // 2 uses 59, index 1 uses 4 and index 0 uses 59; for length 2, index 1 uses 59 and index 0
        // uses 4.
        int i = length - 1;
        while (i >= 0) {
            chars[i] = (char) (s.charAt(i) ^ 59);
            i--;
            // This is reached with i below zero only for odd lengths, after a key-59 step has
            // consumed index 0.
            if (i < 0) {
                break;
            }
            chars[i] = (char) (s.charAt(i) ^ 4);
            i--;
        }
        return new String(chars);
    }

    /**
     * This delegates directly to decode.
     */
    public static String reveal(String s) { return decode(s); }

    /**
     * If start never ran, monitor is null; the resulting NullPointerException is caught and
     * printed like any other stop failure.
     */
    public void stop() {
        try {
            this.monitor.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Throws a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
