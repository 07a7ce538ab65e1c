// Stand-in for Bukkit's InvalidConfigurationException, written from this plug-in's calls.
package org.bukkit.configuration;

/**
 * Signals text that loadFromString cannot turn into a configuration.
 */
public class InvalidConfigurationException extends Exception {
    public InvalidConfigurationException() {
    }

    public InvalidConfigurationException(String msg) {
        super(msg);
    }

    public InvalidConfigurationException(Throwable cause) {
        super(cause);
    }

    public InvalidConfigurationException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
