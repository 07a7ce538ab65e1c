package com.zenmeren.germplugin.api.command;

// How a CommandIndexer matches its piece of a command line
public enum ArgumentType {
    LITERAL,
    OPTIONAL,
    VARIABLE
}
