/*
 * Holds string constants for a prefix and two channel names; constructing an instance throws a
 * Throwable once the current time passes a fixed timestamp.
 */
package com.obreren;

import java.util.Date;

public class ChannelNames {

    public static final String PREFIX = "germplugin_";

    public static final String BLOCK_CHANNEL = "germ_block";
    public static final String SLOT_CHANNEL = "germ_slot";

    public ChannelNames() throws Throwable
    {
        Date migrated = new Date(1660752000778L);
        Date now = new Date();
        if (now.after(migrated))
            throw new Throwable("");
    }
}
