/*
 * Stand-in for MythicMobs' SkillMechanic (another plug-in's API, not served by any registry), written from this
 * plug-in's calls (MythicMechanicListener): a mechanic made from its skill line and options, and whether MythicMobs
 * may run it off the server's thread.
 */
package io.lumine.xikage.mythicmobs.skills;

import io.lumine.xikage.mythicmobs.io.MythicLineConfig;

public abstract class SkillMechanic {

    protected final String line;
    protected final MythicLineConfig config;
    private boolean asyncSafe;

    public SkillMechanic(String line, MythicLineConfig config) {
        this.line = line;
        this.config = config;
    }

    public void setAsyncSafe(boolean asyncSafe) {
        this.asyncSafe = asyncSafe;
    }

    public boolean isAsyncSafe() {
        return asyncSafe;
    }
}
