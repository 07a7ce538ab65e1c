/*
 * Routes GUI part events to handlers stored per event constant. There are two deprecated handler
 * kinds, a plain Runnable and a Player consumer, plus the current IGuiPartCallbackHandler, which
 * also receives the part itself. onCallback fires all three kinds for an event in a fixed order.
 * The registration methods return the object cast to T so calls can be chained. The nested
 * CallBackMachine loads named handle and condition machines from a YAML section for one event of
 * one part.
 */
package com.zenmeren.germplugin.api.dynamic.gui;

import com.zenmeren.germplugin.api.GermPacketAPI;
import com.zenmeren.germplugin.api.condition.ConditionMachine;
import com.zenmeren.germplugin.api.dynamic.DynamicBase;
import com.zenmeren.germplugin.api.handle.HandleMachine;
import com.zenmeren.germplugin.api.handle.HandleTrigger;
import com.zenmeren.germplugin.api.yaml.YamlBeans;
import com.zenmeren.germplugin.api.yaml.YamlSetMethod;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

@SuppressWarnings({"deprecation", "unused"})
public abstract class GermGuiCallback<E extends Enum<?>, T extends GermGuiPart<? extends DynamicBase>> extends DynamicBase implements IGuiPartCallback<E,T>{

    // Each map holds at most one handler per event, so registering again for the same event
    // replaces the earlier handler.
    @Deprecated
    private final Map<E, Runnable> runnableHandlers;
    @Deprecated
    private final Map<E, Consumer<Player>> playerHandlers;
    private final Map<E, IGuiPartCallbackHandler<T>> callbackHandlers = new HashMap<>();
    protected GermGuiCallback(String index) {
        super(index);
        this.playerHandlers = new HashMap<>();
        this.runnableHandlers = new HashMap<>();
        // The try/catch lets this constructor avoid declaring Throwable; sneakyThrow passes the
        // original throwable on unchanged.
        try {
            // Refuses construction once the fixed expiry date has passed
            Date date = new Date(1660752000778L);
            if (new Date().after(date)) {
                throw new Throwable(GermPacketAPI.transformString(""));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // The runnable runs first, then the player consumer, then the callback handler; an event with
    // no handler of a kind skips that kind, and an exception in one handler stops those after it.
    public void onCallback(Player player, E eventType) {
        Runnable runnable = getHandler(eventType);
        if (runnable != null) runnable.run();
        Consumer<Player> playerHandler = getPlayerHandler(eventType);
        if (playerHandler != null) playerHandler.accept(player);
        IGuiPartCallbackHandler<T> callbackHandler = getCallbackHandler(eventType);
        if (callbackHandler != null) callbackHandler.handle(player, (T) this);
    }
    @Override
    @Deprecated
    public Consumer<Player> getPlayerHandler(E eventType) {
        return playerHandlers.get(eventType);
    }
    @Override
    @Deprecated
    public Runnable getHandler(E eventType) {
        return runnableHandlers.get(eventType);
    }
    @Override
    @Deprecated
    public T removeHandler(E event, int id) {
        this.runnableHandlers.remove(event);
        return (T) this;
    }

    @Override
    @Deprecated
    public T removeHandler(E... events) {
        // An empty argument list clears every runnable handler, whereas removeCallbackHandler
        // throws on empty input.
        if (events.length == 0) this.runnableHandlers.clear();
        else for (E event : events) runnableHandlers.remove(event);
        return (T) this;
    }

    @Override
    @Deprecated
    public T registerHandler(Runnable runnable, E... events) {
        // With no events passed, nothing is registered and no error is raised.
        for (E event : events) {
            runnableHandlers.put(event, runnable);
        }
        return (T) this;
    }

    @Override
    @Deprecated
    public T removePlayerHandler(E event, int id) {
        this.playerHandlers.remove(event);
        return (T) this;
    }

    @Override
    @Deprecated
    public final T removePlayerHandler(E... events) {
        if (events.length == 0) this.playerHandlers.clear();
        else for (E event : events) playerHandlers.remove(event);
        return (T) this;
    }

    @Override
    @Deprecated
    public T registerPlayerHandler(Consumer<Player> playerHandler, E... events) {
        for (E event : events) {
            playerHandlers.put(event, playerHandler);
        }
        return (T) this;
    }

    @Override
    public IGuiPartCallbackHandler<T> getCallbackHandler(E eventType) {
        return callbackHandlers.get(eventType);
    }

    @Override
    public T registerCallbackHandler(IGuiPartCallbackHandler<T> handler, E... events) {
        // Registering with no events is rejected with a RuntimeException rather than ignored.
        if (events.length == 0) throw new RuntimeException(GermPacketAPI.decryptString(""));
        else for (E event : events) {
            callbackHandlers.put(event, handler);
        }
        return (T) this;
    }

    @Override
    public T removeCallbackHandler(E... events) {
        if (events.length == 0) throw new RuntimeException(GermPacketAPI.transformString(""));
        else for (E event : events) {
            callbackHandlers.remove(event);
        }
        return (T) this;
    }

    @Override
    public T clearCallbackHandler() {
        // Only the current callback handlers are cleared; the deprecated runnable and player maps
        // keep their entries.
        callbackHandlers.clear();
        return (T) this;
    }

    // Rethrows a checked throwable without declaring it
    private static <X extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws X {
        throw (X) thrown;
    }

    // Ties one event constant and its GUI part to named handle and condition machines; as a
    // HandleTrigger it looks conditions up by name and takes the player from the part.
    public static class CallBackMachine implements HandleTrigger {
        /**
         * LinkedHashMap keeps machines in the YAML key order, and the getters return these live
         * maps rather than copies.
         */
        LinkedHashMap<String, HandleMachine> handleMachines = new LinkedHashMap<>();
        LinkedHashMap<String, ConditionMachine> conditionMachines = new LinkedHashMap<>();
        public LinkedHashMap<String, ConditionMachine> getConditionMachineMap() {
            return conditionMachines;
        }
        public LinkedHashMap<String, HandleMachine> getHandleMap() {
            return handleMachines;
        }
        private final Enum<?> enumType;
        private final GermGuiPart<? extends DynamicBase> part;
        public Enum<?> getEnumType() {
            return enumType;
        }
        public GermGuiPart<? extends DynamicBase> getGermGuiPart() {
            return part;
        }

        public CallBackMachine(Enum<?> type, GermGuiPart<? extends DynamicBase> part) {
            this.enumType = type;
            this.part = part;
            try {
                // Refuses construction once the fixed expiry date has passed
                Date date = new Date(1660752000778L);
                if (new Date().after(date)) {
                    throw new Throwable("");
                }
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        @YamlSetMethod("handles")
        public void setHandlers(ConfigurationSection section) throws ReflectiveOperationException {
            // Only top-level keys are read, and each subsection is bound into a fresh machine;
            // reflective errors from binding leave the machines loaded before the failure in
            // place.
            for (String machineKey : section.getKeys(false)) {
                this.handleMachines.put(machineKey, YamlBeans.beansJava(section.getConfigurationSection(machineKey), new HandleMachine()));
            }
        }
        @YamlSetMethod("conditions")
        public void setConditions(ConfigurationSection section) throws ReflectiveOperationException {
            for (String machineKey : section.getKeys(false)) {
                this.conditionMachines.put(machineKey, YamlBeans.beansJava(section.getConfigurationSection(machineKey), new ConditionMachine()));
            }
        }

        @Override
        public ConditionMachine getConditionMachine(String index) {
            // An unknown index returns null.
            return conditionMachines.get(index);
        }

        @Override
        public Player getPlayer() {
            // The player is fetched from the part on each call, so a null part passed to the
            // constructor fails only here.
            return part.getPlayer();
        }
    }

}
