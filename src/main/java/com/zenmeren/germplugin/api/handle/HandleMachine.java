package com.zenmeren.germplugin.api.handle;

/**
 * One handle section of a callback, filled by YamlBeans from the section's keys.
 */
public class HandleMachine {

    public HandleMachine() {
    }
}
