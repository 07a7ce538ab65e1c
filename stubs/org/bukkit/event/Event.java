// Stand-in for Bukkit's Event, written from this plug-in's calls.
package org.bukkit.event;

public abstract class Event {
    public Event() {
    }

    /** The stand-in calls every event on the caller's thread, async or not. */
    public Event(boolean isAsync) {
    }

    public String getEventName() {
        return getClass().getSimpleName();
    }

    public abstract HandlerList getHandlers();
}
