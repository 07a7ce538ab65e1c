/*
 * Lookahead buffer over a source supplied by subclasses: produce yields items until it returns
 * null, which marks the queue exhausted, and createFallback supplies the value returned for
 * positions past the end. get fills items on demand up to the requested offset, peek and peekNext
 * look ahead by zero and one, skip drops items, and next combines peek with skip(1). setProblems
 * can swap in a shared problem list. A static string decoder sits alongside the queue and does not
 * touch its state.
 */
package com.obreren;

import com.zenmeren.germplugin.api.GermPacketAPI;
import com.zenmeren.germplugin.api.util.BukkitUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class PrefetchQueue<T> {
    /**
     * This is set once produce returns null, and after that neither get nor skip calls produce
     * again.
     */
    public boolean exhausted = false;
    /**
     * The fallback is created on the first read past the end and then reused, so every such read
     * returns the same object.
     */
    public T fallback;
    public List<T> items = new ArrayList<T>();
    public List<PositionedMessage> problems = new ArrayList<PositionedMessage>();

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static boolean isPositive(int value) {
        return value > 0;
    }

    public PrefetchQueue() {
        try {
            Date date = new Date(1660752000778L);
            // refuses to construct once the expiry date has passed
            if (PrefetchQueue.toBool(new Date().after(date) ? 1 : 0)) {
                throw new Throwable(GermPacketAPI.ALLATORIxDEMO(""));
            }
        } catch (Throwable thrown) {
            throw PrefetchQueue.rethrow(thrown);
        }
    }

    public abstract T createFallback();

    public abstract T produce();

    public T get(int offset) {
        if (PrefetchQueue.isNegative(offset)) {
            throw new IllegalArgumentException(BukkitUtil.ALLATORIxDEMO(""));
        }
        // The loop pulls from the source until the buffer holds offset+1 items or the source runs
        // dry; for offset 2 with one item buffered, produce runs at most twice.
        while (PrefetchQueue.isAtMost(this.items.size(), offset) && PrefetchQueue.isZero(this.exhausted ? 1 : 0)) {
            T t = this.produce();
            if (!PrefetchQueue.isNotNull(t)) {
                this.exhausted = true;
                continue;
            }
            this.items.add(t);
        }
        // This branch is reached only when the source ran out before filling position offset.
        if (PrefetchQueue.isAtLeast(offset, this.items.size())) {
            if (PrefetchQueue.isNull(this.fallback)) {
                this.fallback = this.createFallback();
            }
            return this.fallback;
        }
        return this.items.get(offset);
    }

    private static boolean toBool(int i) {
        return i != 0;
    }

    private static boolean isNegative(int value) {
        return value < 0;
    }

    private static boolean isAtMost(int value, int limit) {
        return value <= limit;
    }

    public T peek() {
        return this.get(0);
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    public T peekNext() {
        return this.get(1);
    }

    public void setProblems(List<PositionedMessage> problemCollector) {
        this.problems = problemCollector;
    }

    private static boolean isAtLeast(int value, int limit) {
        return value >= limit;
    }

    // drops the given number of items; once the buffer is empty, pulls from the source and discards
    public void skip(int numberOfItems) {
        if (PrefetchQueue.isNegative(numberOfItems)) {
            throw new IllegalArgumentException(GermPacketAPI.ALLATORIxDEMO(""));
        }
        while (true) {
            // Because of the post-decrement, count keeps this pass's value, so skip(2) makes
            // exactly two passes that drop or pull.
            int count = numberOfItems;
            numberOfItems = count - 1;
            if (!PrefetchQueue.isPositive(count)) {
                return;
            }
            // Buffered items are removed from the front first, and only an empty buffer falls
            // through to the source.
            if (PrefetchQueue.isZero(this.items.isEmpty() ? 1 : 0)) {
                this.items.remove(0);
                continue;
            }
            if (PrefetchQueue.toBool(this.exhausted ? 1 : 0)) return;
            // With an empty buffer, a produced item is discarded unseen, which keeps skipping in
            // step with what get would have returned.
            T t = this.produce();
            if (PrefetchQueue.isNull(t)) {
                // A null still uses up one count, and the next pass returns through the exhausted
                // check if any count remains.
                this.exhausted = true;
            }
        }
    }

    private static boolean isNonNegative(int value) {
        return value >= 0;
    }

    // undoes the alternating XOR applied to each character, working from the end
    public static String decodeString(String s) {
        String string = s;
        int spareKey = (2 ^ 5) << 3 ^ 2;
        char[] chars = new char[string.length()];
        int secondKey = 3 << 3 ^ (3 ^ 5);
        int index = string.length() - 1;
        int firstKey = (3 ^ 5) << 4 ^ (2 ^ 5) << 1;
        while (PrefetchQueue.isNonNegative(index)) {
            int pos = index--;
            // Working back from the end, positions alternate between firstKey (110) and secondKey
            // (30); in a three-character string, index 2 and index 0 use 110 and index 1 uses 30.
            chars[pos] = (char)(string.charAt(pos) ^ firstKey);
            // For odd lengths the loop stops here, so the second XOR never runs at index -1.
            if (!PrefetchQueue.isNonNegative(index)) break;
            int nextPos = index--;
            chars[nextPos] = (char)(string.charAt(nextPos) ^ secondKey);
        }
        return new String(chars);
    }

    /**
     * These four methods are aliases that return decodeString's result.
     */
    public static String decode(String s) { return decodeString(s); }
    public static String decrypt(String s) { return decodeString(s); }
    public static String getMessage(String s) { return decodeString(s); }
    public static String reveal(String s) { return decodeString(s); }

    public List<PositionedMessage> getProblems() {
        return this.problems;
    }

    public T next() {
        // Peek runs first so the item is fetched, or the fallback returned, before skip removes
        // it; past the end, next returns the fallback.
        T t = this.peek();
        this.skip(1);
        return t;
    }

    // throws a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
