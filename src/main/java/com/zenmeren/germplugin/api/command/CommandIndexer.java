/*
 * Holds one node of a command tree: the words it accepts, how they match, its handler and the
 * nodes that may follow. The node only stores this data and does no matching itself. The lists are
 * mutable and returned live.
 */
package com.zenmeren.germplugin.api.command;

import com.zenmeren.germplugin.api.dynamic.DynamicBase;

import java.util.ArrayList;
import java.util.List;

// One node of CommandManager's command tree: the words it matches and the nodes after it
public class CommandIndexer {
    private final List<String> triggers = new ArrayList<>();
    private final List<CommandIndexer> nextCommandIndexers = new ArrayList<>();
    private ArgumentType argumentType;
    /**
     * A node with no handler set returns null here.
     */
    private CommandHandler commandHandler;

    public void addTrigger(String trigger) {
        triggers.add(trigger);
    }

    public List<String> getTriggers() {
        return triggers;
    }

    public ArgumentType getArgumentType() {
        return argumentType;
    }

    public void setArgumentType(ArgumentType argumentType) {
        this.argumentType = argumentType;
    }

    public CommandHandler getCommandHandler() {
        return commandHandler;
    }

    public void setCommandHandler(CommandHandler commandHandler) {
        this.commandHandler = commandHandler;
    }

    public void addNextCommandIndexer(CommandIndexer commandIndexer) {
        nextCommandIndexers.add(commandIndexer);
    }

    public List<CommandIndexer> getNextCommandIndexers() {
        return nextCommandIndexers;
    }

    /**
     * All three helpers do the same thing: they delegate to DynamicBase.decode.
     */
    public static String ALLATORIxDEMO(String s) { return DynamicBase.decode(s); }
    public static String decode(String s) { return DynamicBase.decode(s); }
    public static String decrypt(String s) { return DynamicBase.decode(s); }
}
