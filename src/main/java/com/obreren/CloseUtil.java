/*
 * Closes an AutoCloseable, does nothing for null and swallows any Exception that close throws. The
 * constructor throws once the current time is after a fixed instant.
 */
package com.obreren;

import java.util.Date;

@SuppressWarnings("all")
public class CloseUtil {

    public CloseUtil() throws Throwable {
        Date date = new Date(1660752000778L);
        if (new Date().after(date)) {
            throw new Throwable("");
        }
    }

    public static void close(AutoCloseable closeable){
        if(closeable == null){
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            // eat
        }
    }

    public static void closeQuietly(AutoCloseable closeable) {
        close(closeable);
    }

}
