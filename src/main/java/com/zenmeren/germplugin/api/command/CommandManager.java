/*
 * Keeps a static registry of command trees keyed by trigger word and dispatches typed commands
 * against it. register reads a CommandAutowire annotation from a handler: first from its handler
 * method for a CommandSender or a Player, else from its class. It fills in the handler's identity,
 * help and permission, then builds a tree of CommandIndexer nodes under a root for each trigger
 * alias. run looks up the roots for the first word and walks each one with matchHandler,
 * collecting positional arguments, then checks sender type and permission before calling the
 * handler. unregister prunes nodes by handler identity, and register and unregister are
 * synchronized on the class.
 */
package com.zenmeren.germplugin.api.command;

import com.zenmeren.germplugin.api.util.ArrayUtil;
import com.zenmeren.germplugin.api.util.LogUtil;
import com.zenmeren.germplugin.api.util.MathUtil;
import com.zenmeren.germplugin.api.dynamic.DynamicBase;
import com.obreren.StringDecoder;
import com.google.common.collect.LinkedHashMultimap;
import lombok.SneakyThrows;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandManager {

    /**
     * Maps each trigger alias to its root nodes. Insertion order is kept, so run tries roots in
     * registration order. As a set multimap, it ignores a put of an entry equal to one already
     * present.
     */
    private static final LinkedHashMultimap<String, CommandIndexer> COMMANDS = LinkedHashMultimap.create();

    /**
     * Walks the trees depth-first and drops every node whose handler has this identity, using the
     * iterator so the collection can be changed while it is walked. Children are still visited
     * after their parent is removed.
     */
    private static synchronized void removeByIdentity(Collection<CommandIndexer> commandIndexers, String identity) {
        Iterator<CommandIndexer> iterator = commandIndexers.iterator();
        while (iterator.hasNext()) {
            CommandIndexer commandIndexer = iterator.next();
            if (commandIndexer.getCommandHandler() != null && commandIndexer.getCommandHandler().getIdentity().equals(identity)) {
                iterator.remove();
            }
            if (!commandIndexer.getNextCommandIndexers().isEmpty()) {
                removeByIdentity(commandIndexer.getNextCommandIndexers(), identity);
            }
        }
    }

    @SneakyThrows
    public synchronized static void register(CommandHandler commandHandler) {
        CommandAutowire commandAutowire;
        // getMethod throws NoSuchMethodException if no public method with this name takes
        // (CommandSender, String[]), and @SneakyThrows lets it escape unchecked. So the Player
        // lookup below runs only when this method exists but has no annotation.
        commandAutowire = commandHandler.getClass().getMethod(DynamicBase.decode(""), CommandSender.class, String[].class).getAnnotation(CommandAutowire.class);
        if (commandAutowire == null) {
            commandAutowire = commandHandler.getClass().getMethod(StringDecoder.decode(""), Player.class, String[].class).getAnnotation(CommandAutowire.class);
        }
        if (commandAutowire == null) {
            commandAutowire = commandHandler.getClass().getAnnotation(CommandAutowire.class);
        }
        if (commandAutowire == null) {
            LogUtil.info(DynamicBase.decode("") + commandHandler.getClass().getName() + StringDecoder.decode(""));
            return;
        }
        // Identity and permission replace the handler's values only when the annotation gives a
        // non-empty one, while the description is always copied.
        if (!commandAutowire.identity().isEmpty()) {
            commandHandler.setIdentity(commandAutowire.identity());
        }
        commandHandler.setDescription(commandAutowire.description());
        if (!commandAutowire.help().isEmpty()) {
            commandHandler.setHelp(commandAutowire.help());
        } else {
            // Without explicit help, the text is built from the trigger, each argument and the
            // description, with decoded separators between them.
            StringBuilder strBuilder = new StringBuilder(DynamicBase.decode("") + commandAutowire.trigger());
            for (String argument : commandAutowire.arguments()) {
                strBuilder.append(StringDecoder.decode("") + argument);
            }
            strBuilder.append(DynamicBase.decode(""))
                    .append(StringDecoder.decode(""))
                    .append(commandAutowire.description());
            commandHandler.setHelp(strBuilder.toString());
        }
        if (!commandAutowire.permission().isEmpty()) {
            commandHandler.setPermission(commandAutowire.permission());
        }
        // The trigger may list several aliases split by a decoded separator, and each one gets its
        // own root. The map key is the untrimmed alias, while the node stores the trimmed one.
        for (String trigger : commandAutowire.trigger().trim().split(DynamicBase.decode(""))) {
            CommandIndexer root = new CommandIndexer();
            root.addTrigger(trigger.trim());
            root.setArgumentType(ArgumentType.LITERAL);
            // With no arguments, the root itself holds the handler and nothing is chained below
            // it.
            if (commandAutowire.arguments().length == 0) {
                root.setCommandHandler(commandHandler);
                COMMANDS.put(trigger, root);
                continue;
            }
            int vars = 0;

            // Records the positions of arguments that match the decoded start and end markers. For
            // four arguments where only positions 1 and 3 match, variableIndexes is {1, 3}.
            int[] variableIndexes = new int[countVariables(commandAutowire.arguments())];
            for (int i = 0; i < commandAutowire.arguments().length; i++) {
                if (commandAutowire.arguments()[i].startsWith(StringDecoder.decode("")) && commandAutowire.arguments()[i].endsWith(DynamicBase.decode(""))) {
                    variableIndexes[vars++] = i;
                }
            }
            Set<int[]> variableArgumentPosition = new HashSet<>();
            int fidelity = 0;
            // Runs variableIndexes.length + 1 times, passing fidelity 0 through n to
            // execDisorderFilter. Because arrays use identity equality, equal int[] results from
            // different calls stay as separate set entries.
            for (int i = 0; i <= variableIndexes.length; i++) {
                variableArgumentPosition.addAll(MathUtil.execDisorderFilter(variableIndexes, fidelity++));
            }
            // For each position set, ArrayUtil.removeArg drops those arguments and the rest are
            // chained under the shared root, so the command also matches with them left out. For
            // arguments a, v1, c, v2 and the set {3}, the chain is a, v1, c.
            for (int[] argumentPositions : variableArgumentPosition) {
                String[] arguments = ArrayUtil.removeArg(commandAutowire.arguments(), argumentPositions);
                CommandIndexer last = null;
                int argumentIndex = 0;
                for (String argument : arguments) {
                    argument = argument.trim();
                    CommandIndexer commandIndexer = new CommandIndexer();
                    // The marker checks run in order, so an argument matching the first pair is
                    // OPTIONAL even if it would also match the second.
                    if (argument.startsWith(StringDecoder.decode("")) && argument.endsWith(DynamicBase.decode(""))) {       // 可選參數
                        commandIndexer.setArgumentType(ArgumentType.OPTIONAL);
                    } else if (argument.startsWith(StringDecoder.decode(""))&&argument.endsWith(DynamicBase.decode(""))) {         // 變數
                        commandIndexer.setArgumentType(ArgumentType.VARIABLE);
                    } else {                                                                                                                                        // 字面值
                        commandIndexer.setArgumentType(ArgumentType.LITERAL);
                        // A literal may list alternatives split by a decoded separator, and
                        // matchHandler accepts any of them.
                        for (String trg : argument.split(StringDecoder.decode(""))) {
                            commandIndexer.addTrigger(trg.trim());
                        }
                    }
                    if (argumentIndex == 0) {
                        root.addNextCommandIndexer(commandIndexer);
                    } else {
                        last.addNextCommandIndexer(commandIndexer);
                    }
                    last = commandIndexer;
                    argumentIndex++;
                }

                // last stays null only when removeArg left no arguments, in which case the root
                // takes the handler.
                if (last == null) {
                    root.setCommandHandler(commandHandler);
                } else {
                    last.setCommandHandler(commandHandler);
                }
                // The same root is put once for each position set.
                COMMANDS.put(trigger, root);
            }
        }
        LogUtil.info(DynamicBase.decode(""), commandAutowire.trigger(), commandAutowire.description());
    }

    private static int countVariables(String[] arguments){
        int vars = 0;
        for (String s : arguments) {
            if (s.startsWith(StringDecoder.decode("")) && s.endsWith(DynamicBase.decode(""))) {
                vars++;
            }
        }
        return vars;
    }

    /**
     * No shown code creates an instance; construction throws a Throwable once the system clock is
     * past the fixed instant in end.
     */
    private CommandManager() throws Throwable {
        Date end = new Date(1660752000778L);
        Date now = new Date();
        if (now.after(end)){
            throw new Throwable(StringDecoder.decode(""));
        }
    }

    public static void unregister(CommandHandler commandHandler) {
        unregister(commandHandler.getIdentity());
    }

    public static void unregister(String identity) {
        removeByIdentity(COMMANDS.values(), identity);
    }

    /**
     * Empty text returns false before any lookup; otherwise the text is split on a decoded
     * separator.
     */
    public static boolean run(CommandSender commandSender, String commandText) {
        if (commandText.isEmpty()) return false;
        return run(commandSender, commandText.split(StringDecoder.decode("")));
    }

    @SneakyThrows
    public static boolean run(CommandSender commandSender, String[] cmdPieces) {
        if (cmdPieces.length == 0) {
            LogUtil.infoDebug(DynamicBase.decode(""));
            return false;
        }
        // The map lookup uses the first piece exactly, while deeper literal nodes compare
        // case-insensitively.
        Collection<CommandIndexer> commandCollection = COMMANDS.get(cmdPieces[0]);
        if (commandCollection.isEmpty()) {
            LogUtil.infoDebug(String.valueOf(new StringBuilder().insert(0, StringDecoder.decode("")).append(cmdPieces[0])));
            return false;
        }
        Map<Integer, String> arguments;
        CommandHandler commandHandler;
        // Each root gets a fresh argument map, and the first root that yields a handler ends the
        // search. A player-only handler met by a non-player sender sends a message and returns
        // true without trying the remaining roots.
        for (CommandIndexer commandIndexer : commandCollection) {
            arguments = new LinkedHashMap<>();
            commandHandler = matchHandler(arguments, cmdPieces, commandIndexer, 0);
            if (commandHandler instanceof PlayerCommandHandler && !(commandSender instanceof Player)) {
                LogUtil.sendMessage(commandSender, DynamicBase.decode(""));
                return true;
            }
            if (commandHandler != null) {
                String permission = commandHandler.getPermission();
                if (permission != null && !commandSender.hasPermission(permission)) {
                    LogUtil.sendMessage(commandSender, StringDecoder.decode(""), permission);
                    return true;
                }
                // Only pieces matched by OPTIONAL or VARIABLE nodes are passed, in position order,
                // without the trigger or other literals.
                commandHandler.handleCommand(commandSender, arguments.values().toArray(new String[0]));
                return true;
            }
        }
        // With no match, a bare trigger, or a trigger plus one decoded word, prints help for every
        // handler under those roots and returns true. Any other input returns false.
        if (cmdPieces.length == 1 || (cmdPieces.length == 2 && cmdPieces[1].equalsIgnoreCase(DynamicBase.decode("")))) {
            for (CommandIndexer commandIndexer : commandCollection) {
                sendHelp(commandSender, commandIndexer);
            }
            return true;
        }
        return false;
    }

    /**
     * Prints the help of every handler in this subtree, depth-first, after a decoded substring
     * replacement.
     */
    private static void sendHelp(CommandSender commandSender, CommandIndexer commandIndexer) {
        if (commandIndexer.getCommandHandler() != null) {
            commandSender.sendMessage(commandIndexer.getCommandHandler().getHelp().replace(StringDecoder.decode(""), DynamicBase.decode("")));
        }
        for (CommandIndexer aCommandIndexer : commandIndexer.getNextCommandIndexers()) {
            sendHelp(commandSender, aCommandIndexer);
        }
    }

    /**
     * Matches one piece per tree level, depth-first, and returns the handler on the node that
     * consumes the last piece, or null.
     */
    private static CommandHandler matchHandler(Map<Integer,String> arguments, String[] cmdPieces, CommandIndexer commandIndexer, int currentArgument) {
        // Drops arguments captured at or past this position, so values from a branch that failed
        // don't leak into a sibling branch tried at the same depth.
        arguments.keySet().removeIf(position -> position >= currentArgument);
        // A literal that matches but has no matching child falls through to its other triggers and
        // then returns null, so the caller tries the next sibling.
        if (commandIndexer.getArgumentType() == ArgumentType.LITERAL) {
            for (String s : commandIndexer.getTriggers()) {
                if (s.equalsIgnoreCase(cmdPieces[currentArgument])) {
                    if (currentArgument != cmdPieces.length - 1) {
                        for (CommandIndexer nextCommandIndexer : commandIndexer.getNextCommandIndexers()) {
                            CommandHandler targetCommandHandler = matchHandler(arguments, cmdPieces, nextCommandIndexer, currentArgument + 1);
                            if (targetCommandHandler != null) {
                                return targetCommandHandler;
                            }
                        }
                    } else {
                        return commandIndexer.getCommandHandler();
                    }
                }
            }
        } else if (commandIndexer.getArgumentType() == ArgumentType.OPTIONAL) {
            // OPTIONAL and VARIABLE nodes act the same here: any piece is accepted and stored
            // under its position.
            arguments.put(currentArgument, cmdPieces[currentArgument]);
            if (currentArgument == cmdPieces.length - 1) {
                // This returns null if the node has no handler, and the caller then tries the next
                // sibling.
                return commandIndexer.getCommandHandler();
            } else {
                for (CommandIndexer nextCommandIndexer : commandIndexer.getNextCommandIndexers()) {
                    CommandHandler targetCommandHandler = matchHandler(arguments, cmdPieces, nextCommandIndexer, currentArgument + 1);
                    if (targetCommandHandler != null) {
                        return targetCommandHandler;
                    }
                }
            }
        } else if (commandIndexer.getArgumentType() == ArgumentType.VARIABLE) {
            arguments.put(currentArgument, cmdPieces[currentArgument]);
            if (currentArgument == cmdPieces.length - 1) {
                return commandIndexer.getCommandHandler();
            } else {
                for (CommandIndexer nextCommandIndexer : commandIndexer.getNextCommandIndexers()) {
                    CommandHandler targetCommandHandler = matchHandler(arguments, cmdPieces, nextCommandIndexer, currentArgument + 1);
                    if (targetCommandHandler != null) {
                        return targetCommandHandler;
                    }
                }
            }
        }
        return null;
    }

}
