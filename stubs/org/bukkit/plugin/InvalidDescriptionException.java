// Stand-in for Bukkit's InvalidDescriptionException: plugin.yml could not be read.
package org.bukkit.plugin;

public class InvalidDescriptionException extends Exception {
    public InvalidDescriptionException(Throwable cause) {
        super("Invalid plugin.yml", cause);
    }
}
