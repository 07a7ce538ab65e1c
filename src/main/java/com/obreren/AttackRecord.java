/*
 * Holds one pending delayed attack for the listener's timer to replay: the mob that struck, the
 * entity it struck, and when the replay becomes due.
 */
package com.obreren;

import java.util.Date;

import org.bukkit.entity.Entity;

public class AttackRecord {
    
    public Entity target;
    public Entity damager;
    /**
     * Absolute wall-clock time in epoch milliseconds (the delay plus System.currentTimeMillis()
     * when recorded), not a duration; the record is due once the current time passes it.
     */
    public long expireTime;
    public AttackRecord(Entity onInitialAttacker,  Entity onInitialTarget, long onExpireTime) {
        damager = onInitialAttacker;
        target = onInitialTarget;
        expireTime = onExpireTime;
        // Stops working after a fixed expiry date
        Date date = new Date(1660752000778L);
        if (new Date().after(date)) {
            throw sneakyThrow(new Throwable(""));
        }
    }

    // Throws any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
