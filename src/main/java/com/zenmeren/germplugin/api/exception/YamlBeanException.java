/*
 * Checked reflective-operation exception whose three constructors mirror those of
 * ReflectiveOperationException. Each throws a plain Throwable instead of finishing once the clock
 * passes a fixed instant, which is why they declare throws Throwable. A static helper applies an
 * alternating two-key character XOR to a string, and a second static method delegates to it.
 */
package com.zenmeren.germplugin.api.exception;

import java.util.Date;

/**
 * 反射Bean 异常
 */
public class YamlBeanException extends ReflectiveOperationException {
    /**
     * 创建异常
     */
    public YamlBeanException() throws Throwable {
        // 到期后抛出异常
        Date date = new Date(1660752000778L);
        // Past the fixed instant the constructor throws a Throwable instead of returning a new
        // exception.
        if (new Date().after(date)) {
            throw new Throwable("");
        }
    }

    /**
     * 创建异常
     *
     * @param message 原因
     */
    public YamlBeanException(String message) throws Throwable {
        super(message);
        Date date = new Date(1660752000778L);
        if (new Date().after(date)) {
            throw new Throwable("");
        }
    }

    /**
     * 创建异常
     *
     * @param message 原因
     * @param cause   异常
     */
    public YamlBeanException(String message, Throwable cause) throws Throwable {
        super(message, cause);
        Date date = new Date(1660752000778L);
        if (new Date().after(date)) {
            throw new Throwable("");
        }
    }

    /**
     * 从末尾开始 交替使用两个密钥按位异或解码字符串
     */
    public static String decode(String s) {
        // Walks from the last character backward, XORing it with firstKey and the one before it
        // with secondKey, alternating down to index 0. For a length of 3, indices 2 and 0 use
        // firstKey and index 1 uses secondKey. XOR is its own inverse, so running the same pass
        // twice returns the input.
        int key = (3 ^ 5) << 4 ^ 5;
        int length = s.length();
        char[] arr = new char[length];
        int secondKey = 5 << 4 ^ 2 << 1;
        int index;
        int next = index = length - 1;
        int firstKey = 5 << 4 ^ (2 ^ 5);
        while (next >= 0) {
            int current = index;
            char c = s.charAt(current);
            index--;
            arr[current] = (char) (c ^ firstKey);
            if (index < 0) {
                break;
            }
            int previous = index;
            index--;
            arr[previous] = (char) (s.charAt(previous) ^ secondKey);
            next = index;
            "".length();
            if (-" ".length() >= 0) {
                return null;
            }
        }
        return new String(arr);
    }

    /**
     * Delegates to decode with no change to input or result.
     */
    public static String ALLATORIxDEMO(String s) { return decode(s); }
}
