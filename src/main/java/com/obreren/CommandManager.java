/*
 * Keeps an ordered list of command handlers and dispatches each command to them until one claims
 * it. The private constructor, reached through getInstance, registers a base set of handlers.
 * Unless the plugin's version type is instance, it registers a larger set and then throws once the
 * clock passes a fixed instant. onSettings, subscribed through a Guava event bus, can shrink the
 * list to the single skin command. onCommand offers the arguments to each handler in registration
 * order; it calls every handler's fallback for operators when none claims them, and for any sender
 * after an exception.
 */
package com.obreren;

import com.zenmeren.germplugin.GermPlugin;
import com.zenmeren.germplugin.GermPlugin.VersionType;
import com.google.common.eventbus.Subscribe;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.event.Listener;

public class CommandManager implements Listener {

    /**
     * Registration order is dispatch order: LinkedList keeps insertion order and accepts the same
     * handler twice.
     */
    private final List<CommandHandler> commands = new LinkedList<>();

    /**
     * Held apart from the list so it survives clearCommands and can be re-added by onSettings.
     */
    private final SkinCommand skinCommand = new SkinCommand();

    /**
     * Created lazily by getInstance on first use.
     */
    private static CommandManager instance;

    private CommandManager() {
        try {
            register(new ReloadCommand());
            register(new GermHudCommand());
            register(new SoundCommand());
            // For the instance version type only four handlers are registered, and the early
            // return skips the date check below.
            if (GermPlugin.getPlugin().getVersionType() == VersionType.instance) {
                register(new GermTestCommand());
                return;
            }
            register(new EffectCommand());
            register(new OpOnlyCommand());
            register(new SkinAnimationCommand());
            register(new DirectEffectCommand());
            register(new GermTestCommand());
            if (new Date().after(new Date(1660752000778L))) {
                throw new Throwable("");
            }
        } catch (Throwable thrown) {
            // Any throwable, including the one raised above, leaves unchecked, so getInstance
            // assigns nothing and the next call tries construction again.
            throw sneakyThrow(thrown);
        }
    }

    @Subscribe
    public void onSettings(SettingsEvent event) {
        ConfigSpec spec = event.getSpec();
        // Specs with any other path leave the handler list as it is.
        if ("GermPlugin".equals(spec.getPath())) {
            String defaultValue = spec.getDefaultValue();
            String versionName = GermPlugin.getPlugin().getVersionType().getName();
            // Only the skin command stays registered when the spec is off or its version does not match
            if (!spec.isEnabled() || !defaultValue.equals(versionName)) {
                // Clearing before registering means a repeated event still leaves exactly one skin
                // command rather than duplicates.
                clearCommands();
                this.register(this.skinCommand);
            }
        }
    }

    public void onCommand(CommandSender sender, String command, String[] args) {
        try {
            // With no arguments no handler is asked, and control goes straight to the operator
            // check.
            if (args.length > 0) {
                for (CommandHandler commandHandler : commands) {
                    if (commandHandler.handle(sender, command, args)) {
                        return;
                    }
                }
            }
            // A non-operator whose command no handler claimed gets no response at all.
            if (!sender.isOp()) return;
            fallback(sender, command);
        } catch (Exception e) {
            if (GermPlugin.debug) {
                e.printStackTrace();
            }
            // This fallback runs whatever the sender's operator status; an exception thrown inside
            // a fallback here propagates to the caller.
            fallback(sender, command);
        }
    }

    /**
     * Calls the fallback of every handler, not just the first, in registration order.
     */
    private void fallback(CommandSender sender, String command) {
        for (CommandHandler commandHandler : commands) {
            commandHandler.fallback(sender, command);
        }
    }

    public static CommandManager getInstance() {
        if (null == instance) {
            return instance = new CommandManager();
        }
        return instance;
    }

    public void register(CommandHandler command) {
        this.commands.add(command);
    }

    public void unregister(CommandHandler command) {
        // Removes only the first equal occurrence and does nothing if the handler is absent.
        this.commands.remove(command);
    }

    public void clearCommands() {
        commands.clear();
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
