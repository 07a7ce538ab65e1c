/*
 * Bukkit main class for the plugin: the constructor refuses to build the plugin once the clock
 * passes a fixed build date, and onEnable records the singleton and its jar before registerMain
 * brings up logging, metrics, configuration, storage, packet hooks and all event listeners.
 * Commands from the server go straight to CommandManager, and onDisable closes DataStore. Hooks
 * for other plugins are registered only when those plugins are enabled, and a reload of the
 * GermSrcManager is then started on an async task. A large block of private static helpers
 * resolves class members through method handles: each helper links one call site the first time it
 * runs, stores the result or the failure in a CallLinkage cell, and reuses it afterwards.
 * STRING_TABLE and CLASS_TABLE describe the members and field types that the bootstrap method
 * resolves.
 */
package com.zenmeren.germplugin;

import com.zenmeren.germplugin.api.GermSrcManager;
import com.zenmeren.germplugin.api.command.CommandTrigger;
import com.zenmeren.germplugin.api.util.PlayerUtil;
import com.obreren.GuiEventListener;
import com.obreren.CommandManager;
import com.obreren.ClientLinkBootstrap;
import com.obreren.MobBehaviorListener;
import com.obreren.SkinRequestListener;
import com.obreren.NavigateListener;
import com.obreren.ArmorSkinListener;
import com.obreren.EntityListener;
import com.obreren.MythicMechanicListener;
import com.obreren.PlayerPacketListener;
import com.obreren.GuiEditListener;
import com.obreren.EffectSkinListener;
import com.obreren.WorldChangeListener;
import com.obreren.UnnamedPluginHook;
import com.obreren.PluginEnableListener;
import com.obreren.ArmorSlotListener;
import org.bstats.bukkit.Metrics;
import com.obreren.HudJoinListener;
import com.obreren.CommandListener;
import com.obreren.ItemSkinListener;
import com.obreren.PlayerNameTagListener;
import com.obreren.GuiPlayerListener;
import com.obreren.DataStore;
import com.obreren.PacketListener;
import com.zenmeren.germplugin.api.util.LogUtil;
import com.zenmeren.germplugin.api.util.LogoUtil;
import com.zenmeren.germplugin.api.util.VaultUtil;
import com.zenmeren.germplugin.api.yaml.YamlManager;

import java.io.File;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * Bukkit builds one instance through the no-argument constructor and calls onEnable and onDisable
 * on it. The static instance field is set only in onEnable, so getPlugin returns null before the
 * plugin is enabled and keeps returning this object after onDisable, because nothing clears it.
 */
public class GermPlugin extends JavaPlugin implements Listener {
    /**
     * These three constants have no initializer on their declaration and are assigned in the
     * static block. That makes them ordinary static final fields rather than compile-time
     * constants, so other classes read their current values at run time instead of copying them in
     * at build time.
     */
    public static final String PLUGIN_ID;
    public static final String MOD_ID;
    public static final String PLUGIN_CLASS_NAME;
    /**
     * Public and not final, so any class can change it at run time. The static block sets it to
     * false, and this class never reads it.
     */
    public static boolean debug;
    /**
     * Fetched from the static GermSrcManager.getGermSrcManager() while the object is being built,
     * so it is ready before onEnable; registerMain schedules its reloadRegister and the deprecated
     * getter returns it.
     */
    private final GermSrcManager srcManager;
    /**
     * Set to full in the constructor and never changed; getVersionType is its only reader here.
     */
    private final VersionType versionType;
    /**
     * The plugin's jar, copied from JavaPlugin.getFile() in onEnable; getJar returns null until
     * onEnable has run.
     */
    private File ALLATORIxDEMO;
    /**
     * Field types looked up by position: when a STRING_TABLE entry describes a field, its third
     * piece is a number that indexes this array, so 3 means File and 5 means the primitive boolean
     * type.
     */
    private static Class[] CLASS_TABLE;
    private static GermPlugin instance;
    /**
     * Member descriptions read by bootstrap, indexed by the number that a call site passes as its
     * name; the array is filled once by initLookupTables from the static block.
     */
    private static String[] STRING_TABLE;
    
    /**
     * The srcManager and versionType fields are assigned before the date check, but if the check
     * throws, the half-built object is discarded and Bukkit gets a failure in place of a plugin
     * instance.
     */
    public GermPlugin() {
        this.srcManager = GermSrcManager.getGermSrcManager();
        this.versionType = VersionType.full;
        try {
            // Refuses to load once the current date is past this build's expiry date
            Date date = new Date(1660752000778L);
            // Date.after is true only when the current time is strictly later than the stored
            // instant, so the plugin still builds at that exact millisecond; nonZero turns the 1
            // or 0 back into a boolean.
            if (nonZero(new Date().after(date) ? 1 : 0)) {
                // A bare Throwable is a checked type that the constructor does not declare; the
                // catch below hands it to rethrow, which throws it again unchecked, so it reaches
                // the plugin loader as it is, not wrapped.
                throw new Throwable(LogoUtil.ALLATORIxDEMO(""));
            }
        } catch (Throwable failure) {
            // rethrow never returns normally; its RuntimeException return type only lets this line
            // be written as a throw statement, so the compiler knows the constructor ends here.
            throw rethrow(failure);
        }
    }
    
    public void onEnable() {
        // Assigned first so that any code reached from registerMain that calls getPlugin gets this
        // object and not null.
        instance = this;
        // Taken before registerMain so that getJar already returns the jar while listeners and
        // managers are being set up.
        this.ALLATORIxDEMO = this.getFile();
        this.registerMain();
    }
    
    public void onDisable() {
        // The only shutdown step: listeners are left for Bukkit to unregister, and the async
        // reload task started in registerMain is not cancelled here.
        DataStore.close();
    }
    
    public VersionType getVersionType() {
        return this.versionType;
    }
    
    /**
     * Returns the file captured in onEnable, so it is null for a plugin that was built but never
     * enabled.
     */
    public File getJar() {
        return this.ALLATORIxDEMO;
    }
    
    public boolean onCommand(CommandSender sender, Command command, String alias, String[] args) {
        // Every command registered to this plugin goes through this method, whatever the Command
        // object is; the alias the sender typed is what CommandManager receives, not the command's
        // main name.
        CommandManager.getInstance().onCommand(sender, alias, args);
        // Always true, so Bukkit never prints the usage text from plugin.yml, even when
        // CommandManager finds nothing to run; any error message has to come from CommandManager
        // itself.
        return true;
    }
    
    @Override
    public List<String> onTabComplete(final CommandSender sender, final Command command, final String alias, final String[] args) {
        // Adds nothing to the inherited JavaPlugin behaviour, so tab completion for this plugin's
        // commands is whatever the server does by default.
        return super.onTabComplete(sender, command, alias, args);
    }
    
    @Deprecated
    public GermSrcManager getGermSrcManager() {
        // Returns the same object held in the srcManager field since construction, not a fresh
        // call to GermSrcManager.getGermSrcManager().
        return this.srcManager;
    }
    
    /**
     * Startup sequence, run once from onEnable on the server thread. Logging, metrics, YAML
     * configuration and storage are set up first, then the packet and client-link layers, then the
     * listeners, so every listener is registered only after those services have been initialized.
     * If any step throws, the remaining steps do not run, and the error goes back to Bukkit
     * through onEnable.
     */
    public void registerMain() {
        try {
            // Runs before anything else, ahead of the YAML and storage setup, so that LogoUtil is
            // ready before any later step or optional hook uses it.
            LogoUtil.initializer();
            // The bStats Metrics constructor starts its own reporting for this plugin, keyed by
            // the numeric id given here; the object is not kept because the library keeps it alive
            // itself.
            new Metrics(this, 12968);
            // Configuration loads before DataStore.initStorage and the listeners, so anything they
            // read from YAML is already present when they are built.
            YamlManager.initializer();
            // Storage is opened here and closed only by onDisable, so the two calls bracket the
            // plugin's lifetime.
            DataStore.initStorage();
            // Packet handling and the client link start before any listener is registered, so the
            // listeners below are registered only after both have been started.
            PacketListener.init();
            ClientLinkBootstrap.init();
            // Each listener is built and registered in the order written; Bukkit runs handlers of
            // the same priority in registration order, so moving a line can change which handler
            // sees an event first.
            Bukkit.getPluginManager().registerEvents(new CommandListener(), this);
            Bukkit.getPluginManager().registerEvents(new PlayerNameTagListener(), this);
            Bukkit.getPluginManager().registerEvents(new PlayerPacketListener(), this);
            Bukkit.getPluginManager().registerEvents(new CommandTrigger(), this);
            Bukkit.getPluginManager().registerEvents(new MobBehaviorListener(), this);
            Bukkit.getPluginManager().registerEvents(new GuiEditListener(), this);
            Bukkit.getPluginManager().registerEvents(new PlayerUtil(), this);
            // These three listeners come from getInstance and are not created with new, so the
            // registered object is the same one that other code gets from getInstance.
            Bukkit.getPluginManager().registerEvents(ArmorSkinListener.getInstance(), this);
            Bukkit.getPluginManager().registerEvents(EffectSkinListener.getInstance(), this);
            Bukkit.getPluginManager().registerEvents(ItemSkinListener.getInstance(), this);
            Bukkit.getPluginManager().registerEvents(new NavigateListener(), this);
            Bukkit.getPluginManager().registerEvents(new ArmorSlotListener(), this);
            Bukkit.getPluginManager().registerEvents(new HudJoinListener(), this);
            Bukkit.getPluginManager().registerEvents(new WorldChangeListener(), this);
            Bukkit.getPluginManager().registerEvents(new EntityListener(), this);
            Bukkit.getPluginManager().registerEvents(new GuiPlayerListener(), this);
            Bukkit.getPluginManager().registerEvents(new GuiEventListener(), this);
            // Optional hooks go in after the always-on listeners and before PluginEnableListener.
            registerOptionalListeners();
            // Registered after the checks in registerOptionalListeners, so it receives
            // plugin-enable events from the moment it is registered and not the ones that came
            // earlier.
            Bukkit.getPluginManager().registerEvents(new PluginEnableListener(), this);
            // reloadRegister runs off the server thread once the scheduler picks up the task,
            // after onEnable has returned; code it reaches must therefore not use Bukkit APIs that
            // are restricted to the main thread.
            Bukkit.getScheduler().runTaskAsynchronously(this, this.srcManager::reloadRegister);
        } catch (Throwable failure) {
            // A plain rethrow of the caught value: because the try block throws only unchecked
            // types, Java's precise rethrow lets this compile without a throws clause, and the
            // error leaves unchanged.
            throw failure;
        }
    }
    
    // Registers the hooks for other plugins only when those plugins are enabled
    private void registerOptionalListeners() {
        // The four checks below are independent of each other: a missing plugin only skips its own
        // block. Apart from the last block, which catches Exception, a throw in one block stops
        // the blocks after it.
        try {
            // The plugin name tested and the two log lines come from LogoUtil.ALLATORIxDEMO; the
            // log lines bracket the hook's setup, so only the first of the two is logged if that
            // setup fails.
            if (Bukkit.getPluginManager().isPluginEnabled(LogoUtil.ALLATORIxDEMO(""))) {
                LogUtil.info(LogoUtil.ALLATORIxDEMO(""));
                // VaultUtil is initialized only when this check passes, so code using VaultUtil
                // must not assume it was set up on servers where the check fails.
                VaultUtil.initializer();
                LogUtil.info(LogoUtil.ALLATORIxDEMO(""));
            }
            if (Bukkit.getPluginManager().isPluginEnabled(LogoUtil.ALLATORIxDEMO(""))) {
                LogUtil.info(LogoUtil.ALLATORIxDEMO(""));
                // SkinRequestListener is only built inside this branch, so its class is loaded
                // only when the checked plugin is enabled.
                Bukkit.getPluginManager().registerEvents(new SkinRequestListener(), this);
                LogUtil.info(LogoUtil.ALLATORIxDEMO(""));
            }
            if (Bukkit.getPluginManager().isPluginEnabled(LogoUtil.ALLATORIxDEMO(""))) {
                LogUtil.info(LogoUtil.ALLATORIxDEMO(""));
                // Same pattern: UnnamedPluginHook is only created and registered when its plugin
                // is enabled.
                Bukkit.getPluginManager().registerEvents(new UnnamedPluginHook(), this);
                LogUtil.info(LogoUtil.ALLATORIxDEMO(""));
            }
            if (Bukkit.getPluginManager().isPluginEnabled(LogoUtil.ALLATORIxDEMO(""))) {
                LogUtil.info(LogoUtil.ALLATORIxDEMO(""));
                // Only this hook has its own try, so a failure while building or registering
                // MythicMechanicListener is logged and startup goes on. It catches Exception only,
                // so an Error such as NoClassDefFoundError still leaves the method.
                try {
                    Bukkit.getPluginManager().registerEvents(new MythicMechanicListener(), this);
                    LogUtil.info(LogoUtil.ALLATORIxDEMO(""));
                } catch (Exception ex) {
                    // The success message at the line above is skipped on failure; only this
                    // message is logged then.
                    LogUtil.info(LogoUtil.ALLATORIxDEMO(""));
                }
            }
        } catch (Throwable failure) {
            // Same precise rethrow as in registerMain: the error goes up unchanged, and the
            // caller's own rethrow passes it on to Bukkit.
            throw failure;
        }
    }
    
    public static GermPlugin getPlugin() {
        // Holds the object stored by onEnable; null before the first enable.
        return instance;
    }

    // The build's version: "instance" registers the test command alone, "full" every command handler
    public enum VersionType {
        instance,
        full;

        /**
         * Returns the enum constant's own name, so the result is exactly "instance" or "full".
         */
        public String getName() {
            return this.name();
        }
    }

    static {
        // Runs before the constants below are assigned, so the tables exist before anything in
        // this class reads the constants or links a call site.
        initLookupTables();
        PLUGIN_ID = "germplugin";
        PLUGIN_CLASS_NAME = "GermPlugin";
        MOD_ID = "germmod";
        // Explicitly false at class load, so debug output is off until some code changes the
        // field.
        debug = false;
    }
    
    /**
     * Treats any value other than zero as true, so the 1 or 0 built in the constructor maps to
     * true or false.
     */
    private static boolean nonZero(int value) {
        return value != 0;
    }
    
    /**
     * Used by bootstrap to sort kind lengths 0 to 2 into method lookups and longer lengths into
     * field lookups.
     */
    private static boolean lessOrEqual(int left, int right) {
        return left <= right;
    }
    
    /**
     * Plain int comparison used by bootstrap to choose between virtual and static lookups and
     * among the four field kinds.
     */
    private static boolean equalInts(int left, int right) {
        return left == right;
    }
    
    /**
     * Throws its argument as T, which the compiler treats as unchecked because of type erasure, so
     * checked throwables leave without being declared. It never returns; the return type only lets
     * callers write throw rethrow(x).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable failure) throws T {
        throw (T)failure;
    }
    
    /**
     * Fills the two lookup tables once, from the static block. STRING_TABLE gets 38 slots, indices
     * 0 to 37; some slots get descriptions of classes, members and types, the others are empty
     * strings. CLASS_TABLE lists, in a fixed order, the six field types the field entries refer
     * to.
     */
    private static void initLookupTables() {
        STRING_TABLE = new String[38];
        // A static method entry: class, method name, then the full JVM method descriptor, here a
        // method with no arguments that returns GermSrcManager.
        STRING_TABLE[20] = "com.zenmeren.germplugin.api.GermSrcManager:getGermSrcManager:()Lcom/zenmeren/germplugin/api/GermSrcManager;: ";
        STRING_TABLE[6] = "org.bukkit.plugin.PluginManager:isPluginEnabled:(Ljava/lang/String;)Z:  ";
        STRING_TABLE[1] = "";
        STRING_TABLE[2] = "com.germmc!.O000O0OO0O0O000OO00OO0OOO0O0OO000O000000OOOO0OO00O0O0000:ALLATORIxDEMO:(Lorg/bukkit/command/CommandSender;Ljava/lang/String;[Ljava/lang/String;)V:  ";
        STRING_TABLE[0] = "";
        STRING_TABLE[30] = "";
        STRING_TABLE[34] = "";
        STRING_TABLE[23] = "com.zenmeren.germplugin.api.util.LogoUtil:initializer:()V: ";
        STRING_TABLE[13] = "com.zenmeren.germplugin.GermPlugin:getFile:()Ljava/io/File;:  ";
        // A field entry: the third piece is an index, not a descriptor; 3 selects CLASS_TABLE[3],
        // File, which is the declared type of the ALLATORIxDEMO field.
        STRING_TABLE[14] = "com.zenmeren.germplugin.GermPlugin:ALLATORIxDEMO:3:     ";
        STRING_TABLE[3] = "";
        STRING_TABLE[15] = "com.zenmeren.germplugin.GermPlugin:registerMain:()V:  ";
        // Index 5 selects CLASS_TABLE[5], Boolean.TYPE, which matches the primitive boolean type
        // of the static debug field.
        STRING_TABLE[19] = "com.zenmeren.germplugin.GermPlugin:debug:5:      ";
        STRING_TABLE[25] = "";
        STRING_TABLE[5] = "com.zenmeren.germplugin.api.verify.VerifyManager:ALLATORIxDEMO:(Ljava/lang/String;)Ljava/lang/String;: ";
        STRING_TABLE[36] = "java.lang.Object:getClass:()Ljava/lang/Class;:  ";
        STRING_TABLE[4] = "org.bukkit.Bukkit:getPluginManager:()Lorg/bukkit/plugin/PluginManager;: ";
        STRING_TABLE[18] = "";
        STRING_TABLE[33] = "";
        STRING_TABLE[8] = "com.zenmeren.germplugin.api.util.LogUtil:info:(Ljava/lang/String;[Ljava/lang/Object;)V: ";
        STRING_TABLE[22] = "java.util.Date:after:(Ljava/util/Date;)Z:  ";
        STRING_TABLE[11] = "";
        STRING_TABLE[29] = "";
        STRING_TABLE[28] = "";
        STRING_TABLE[12] = "";
        STRING_TABLE[35] = "org.bukkit.Bukkit:getScheduler:()Lorg/bukkit/scheduler/BukkitScheduler;: ";
        STRING_TABLE[26] = "";
        STRING_TABLE[24] = "com.zenmeren.germplugin.api.yaml.YamlManager:initializer:()V: ";
        STRING_TABLE[7] = "com.zenmeren.germplugin.api.util.LogoUtil:ALLATORIxDEMO:(Ljava/lang/String;)Ljava/lang/String;: ";
        STRING_TABLE[31] = "";
        STRING_TABLE[21] = "";
        STRING_TABLE[10] = "org.bukkit.plugin.PluginManager:registerEvents:(Lorg/bukkit/event/Listener;Lorg/bukkit/plugin/Plugin;)V:  ";
        STRING_TABLE[17] = "";
        STRING_TABLE[9] = "com.zenmeren.germplugin.api.util.VaultUtil:initializer:()V: ";
        STRING_TABLE[16] = "com.zenmeren.germplugin.GermPlugin:ALLATORIxDEMO:3:   ";
        STRING_TABLE[37] = "org.bukkit.scheduler.BukkitScheduler:runTaskAsynchronously:(Lorg/bukkit/plugin/Plugin;Ljava/lang/Runnable;)Lorg/bukkit/scheduler/BukkitTask;:  ";
        STRING_TABLE[32] = "";
        STRING_TABLE[27] = "";
        // The order in this array is part of the format: inserting a type in the middle moves
        // every later index and breaks each field entry that refers to it.
        CLASS_TABLE = new Class[] { GermSrcManager.class, GermPlugin.class, VersionType.class, File.class, String.class, Boolean.TYPE };
    }
    
    // Resolves a call site from a "class:member:descriptor-or-type-index:kind" entry of the string table
    private static CallSite bootstrap(MethodHandles.Lookup l, String indicator, MethodType type) throws NoSuchMethodException, IllegalAccessException {
        // The Lookup comes from the class that requests the link, so members private to GermPlugin
        // can be found as well as public ones.
        try {
            final String[] chunk = GermPlugin.STRING_TABLE[Integer.parseInt(indicator)].split("");
            // Class.forName here uses the class loader of GermPlugin, so plugin classes as well as
            // Bukkit and JDK classes can be named.
            final Class<?> clazz = Class.forName(chunk[0]);
            final String name = chunk[1];
            MethodHandle handle = null;
            // The length of the fourth piece selects the lookup kind: 0 or 1 means a static
            // method, 2 a virtual method, 3 an instance getter, 4 a static getter, 5 an instance
            // setter, and 6 or more a static setter.
            final int indy = chunk[3].length();
            if (lessOrEqual(indy, 2)) {
                // Classes named in the descriptor are resolved through the plugin's class loader,
                // so descriptors that mention plugin types can be parsed.
                final MethodType methodType = MethodType.fromMethodDescriptorString(chunk[2], GermPlugin.class.getClassLoader());
                if (equalInts(indy, 2)) {
                    // A virtual handle takes the receiver as its first parameter; the site types
                    // of the wrappers below put the object first for this reason, as in
                    // (PluginManager, Listener, Plugin)void.
                    handle = l.findVirtual(clazz, name, methodType);
                }
                else {
                    handle = l.findStatic(clazz, name, methodType);
                }
            }
            else {
                // For field kinds the third piece is parsed as an int, so a non-numeric value or
                // one past index 5 throws here and is caught below.
                final Class fieldType = GermPlugin.CLASS_TABLE[Integer.parseInt(chunk[2])];
                if (equalInts(indy, 3)) {
                    // A getter handle has the type (owner)fieldType; for kind 3 with type index 3
                    // this gives a (GermPlugin)File handle, the shape used by the File-returning
                    // wrappers.
                    handle = l.findGetter(clazz, name, fieldType);
                }
                else if (equalInts(indy, 4)) {
                    handle = l.findStaticGetter(clazz, name, fieldType);
                }
                else if (equalInts(indy, 5)) {
                    // An instance setter takes the owner and the new value, (owner, value)void,
                    // which matches the (GermPlugin, File)void site of setPluginFile4.
                    handle = l.findSetter(clazz, name, fieldType);
                }
                else {
                    handle = l.findStaticSetter(clazz, name, fieldType);
                }
            }
            // A ConstantCallSite fixes its target forever, so the member is found once per site
            // and can never be relinked.
            return new ConstantCallSite(handle);
        }
        catch (Exception e) {
            // Any lookup or parse failure is printed and swallowed; the null returned makes
            // CallLinkage.linkSite fail its CallSite type check, so the caller gets a
            // BootstrapMethodError and not the original exception.
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Resolves, once, a static method of GermPlugin with the bootstrap shape (Lookup, String,
     * MethodType)CallSite, and shares it through cell 1 with every site-linking wrapper.
     */
    private static MethodHandle bootstrapHandle() {
        // Cell 1 is used only by this method; the other cells each belong to one wrapper.
        CallLinkage linked = CallLinkage.cells.get(1);
        if (linked == null) {
            try {
                // keep stores the entry only if the cell is still empty, so when two threads race,
                // both end up with whichever entry was stored first.
                linked = CallLinkage.keep(1, MethodHandles.lookup().findStatic(GermPlugin.class, "", bootstrapType()), (LinkageError)null);
            }
            catch (ReflectiveOperationException error) {
                // Reflective failures are turned into the matching LinkageError by failure and
                // cached, so every later call to bootstrapHandle throws that same error and never
                // retries the lookup.
                linked = CallLinkage.keep(1, (Object)null, CallLinkage.failure(error));
            }
            catch (LinkageError error) {
                // A LinkageError raised during the lookup is cached as it is, with no value.
                linked = CallLinkage.keep(1, (Object)null, error);
            }
        }
        // get throws the cached error when there is one, so a failed lookup reaches each caller
        // again.
        return (MethodHandle)linked.get();
    }
    
    /**
     * The method type a bootstrap method must have: Lookup, name and requested type in, CallSite
     * out.
     */
    private static MethodType bootstrapType() {
        final Class<?>[] classUnderType = { MethodHandles.Lookup.class, String.class, MethodType.class };
        return MethodType.methodType(CallSite.class, classUnderType);
    }
    
    /**
     * Site type for a call that takes one boolean and returns nothing.
     */
    private static MethodType siteType1() {
        final Class<?>[] classURT = { Boolean.TYPE };
        return MethodType.methodType(Void.TYPE, classURT);
    }
    
    /**
     * Every wrapper below follows the same steps: read its own cell; if the cell is empty, link
     * the site through bootstrapHandle with the caller's Lookup, an empty name and the wrapper's
     * site type, and store the site or the LinkageError; then invoke the site's target with
     * invokeExact. This one uses cell 0 and takes one boolean.
     */
    private static void setDebugMode0(final boolean p0) {
        CallLinkage linked = CallLinkage.cells.get(0);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(0, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType1()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(0, (Object)null, error);
            }
        }
        // invokeExact needs the argument and return types at the call to match the target's type
        // exactly; linkSite has already checked that the target type equals the site type built
        // above.
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            // pass throws the caught throwable again without wrapping, so checked exceptions from
            // the target reach the caller undeclared.
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Site type for a call with no arguments that returns a GermSrcManager.
     */
    private static MethodType siteType2() {
        final Class<?>[] classURT = new Class[0];
        return MethodType.methodType(GermSrcManager.class, classURT);
    }
    
    /**
     * Cell 2; the cast to GermSrcManager is part of the call's exact signature, and removing or
     * changing it makes invokeExact fail with WrongMethodTypeException.
     */
    private static GermSrcManager fetchSrcManager1() {
        CallLinkage linked = CallLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(2, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType2()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(2, (Object)null, error);
            }
        }
        try {
            return (GermSrcManager)((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Site type for a call with no arguments that returns a VersionType.
     */
    private static MethodType siteType3() {
        final Class<?>[] classURT = new Class[0];
        return MethodType.methodType(VersionType.class, classURT);
    }
    
    /**
     * Cell 3; links a ()VersionType site on first use and returns its target's result on every
     * call.
     */
    private static VersionType fetchVersionType2() {
        CallLinkage linked = CallLinkage.cells.get(3);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(3, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType3()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(3, (Object)null, error);
            }
        }
        try {
            return (VersionType)((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Site type that takes a GermPlugin and returns nothing; siteType4 is shared by
     * setPluginInstance3 and afterInitialize6.
     */
    private static MethodType siteType4() {
        final Class<?>[] classURT = { GermPlugin.class };
        return MethodType.methodType(Void.TYPE, classURT);
    }
    
    /**
     * Cell 4, linked with siteType4; the GermPlugin argument is passed on to the target unchanged.
     */
    private static void setPluginInstance3(final GermPlugin p0) {
        CallLinkage linked = CallLinkage.cells.get(4);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(4, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType4()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(4, (Object)null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Site type for an (object, value) pair with no result: a GermPlugin and a File.
     */
    private static MethodType siteType5() {
        final Class<?>[] classURT = { GermPlugin.class, File.class };
        return MethodType.methodType(Void.TYPE, classURT);
    }
    
    /**
     * Cell 5; the two arguments reach the target in the order given, GermPlugin first, because an
     * instance setter takes its owner first.
     */
    private static void setPluginFile4(final GermPlugin p0, final File p1) {
        CallLinkage linked = CallLinkage.cells.get(5);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(5, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType5()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(5, (Object)null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(p0, p1);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Site type taking a GermPlugin and returning a File, the shape of an instance getter or
     * virtual call on the plugin; shared by two wrappers.
     */
    private static MethodType siteType6() {
        final Class<?>[] classURT = { GermPlugin.class };
        return MethodType.methodType(File.class, classURT);
    }
    
    /**
     * Cell 6, linked with siteType6; the GermPlugin comes first because it is the receiver.
     */
    private static File fetchPluginFile5(final GermPlugin p0) {
        CallLinkage linked = CallLinkage.cells.get(6);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(6, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType6()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(6, (Object)null, error);
            }
        }
        try {
            return (File)((CallSite)linked.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Site type for a boolean result from two Date arguments, the receiver first, as in a virtual
     * Date.after call.
     */
    private static MethodType siteType7() {
        final Class<?>[] classURT = { Date.class, Date.class };
        return MethodType.methodType(Boolean.TYPE, classURT);
    }
    
    /**
     * Cell 7; its link reuses siteType4, not siteType7, so its call takes one GermPlugin and
     * returns nothing.
     */
    private static void afterInitialize6(final GermPlugin p0) {
        CallLinkage linked = CallLinkage.cells.get(7);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(7, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType4()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(7, (Object)null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 8, linked with siteType7; p0 is the Date on which the method runs and p1 its argument.
     */
    private static boolean isDateAfter7(final Date p0, final Date p1) {
        CallLinkage linked = CallLinkage.cells.get(8);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(8, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType7()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(8, (Object)null, error);
            }
        }
        try {
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(p0, p1);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Site type that turns one String into another String, used by every String-returning wrapper
     * from cell 9 onward.
     */
    private static MethodType siteType8() {
        final Class<?>[] classURT = { String.class };
        return MethodType.methodType(String.class, classURT);
    }
    
    /**
     * Cell 9; each String(String) wrapper has its own cell, so each links and caches its own site
     * even though they share one type.
     */
    private static String decryptString8(final String p0) {
        CallLinkage linked = CallLinkage.cells.get(9);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(9, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType8()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(9, (Object)null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Site type taking a GermPlugin and returning a VersionType.
     */
    private static MethodType siteType9() {
        final Class<?>[] classURT = { GermPlugin.class };
        return MethodType.methodType(VersionType.class, classURT);
    }
    
    /**
     * Cell 10; returns the VersionType from its target, with the GermPlugin passed as the only
     * argument.
     */
    private static VersionType toVersionType9(final GermPlugin p0) {
        CallLinkage linked = CallLinkage.cells.get(10);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(10, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType9()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(10, (Object)null, error);
            }
        }
        try {
            return (VersionType)((CallSite)linked.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 11; the same (GermPlugin)File shape as fetchPluginFile5, but it links a separate site
     * in its own cell.
     */
    private static File fetchJarFile10(final GermPlugin p0) {
        CallLinkage linked = CallLinkage.cells.get(11);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(11, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType6()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(11, (Object)null, error);
            }
        }
        try {
            return (File)((CallSite)linked.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Site type for a void call on a CommandManager receiver taking a sender, a string and a
     * string array, the shape of the command dispatch in the STRING_TABLE entry at index 2.
     */
    private static MethodType siteType10() {
        final Class<?>[] classURT = { CommandManager.class, CommandSender.class, String.class, String[].class };
        return MethodType.methodType(Void.TYPE, classURT);
    }
    
    /**
     * Cell 12; the four arguments go to the target in order, with the CommandManager first as the
     * receiver.
     */
    private static void dispatchCommand11(final CommandManager p0, final CommandSender p1, final String p2, final String[] p3) {
        CallLinkage linked = CallLinkage.cells.get(12);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(12, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType10()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(12, (Object)null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(p0, p1, p2, p3);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Site type for a call with no arguments that returns a CommandManager.
     */
    private static MethodType siteType11() {
        final Class<?>[] classURT = new Class[0];
        return MethodType.methodType(CommandManager.class, classURT);
    }
    
    /**
     * Cell 13; the cast to CommandManager is part of the exact call signature.
     */
    private static CommandManager fetchCommandManager12() {
        CallLinkage linked = CallLinkage.cells.get(13);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(13, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType11()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(13, (Object)null, error);
            }
        }
        try {
            return (CommandManager)((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Site type with no arguments and no result; shared by the initStage, shutdown and flushLog
     * wrappers.
     */
    private static MethodType siteType12() {
        final Class<?>[] classURT = new Class[0];
        return MethodType.methodType(Void.TYPE, classURT);
    }
    
    /**
     * Cell 14, the first of nine () void wrappers in cells 14 to 22; each links its own site, so a
     * failure cached in one cell does not affect the others.
     */
    private static void initStage13() {
        CallLinkage linked = CallLinkage.cells.get(14);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(14, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType12()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(14, (Object)null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 15; no arguments and no result, linked with siteType12.
     */
    private static void initStage14() {
        CallLinkage linked = CallLinkage.cells.get(15);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(15, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType12()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(15, (Object)null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 16; after the first call, the cached site is invoked directly without linking again.
     */
    private static void initStage15() {
        CallLinkage linked = CallLinkage.cells.get(16);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(16, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType12()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(16, (Object)null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 17; a LinkageError from linking is cached here and thrown again by get on every later
     * call.
     */
    private static void initStage16() {
        CallLinkage linked = CallLinkage.cells.get(17);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(17, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType12()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(17, (Object)null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 18; same () void shape as the other stage wrappers.
     */
    private static void initStage17() {
        CallLinkage linked = CallLinkage.cells.get(18);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(18, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType12()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(18, (Object)null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 19; linked lazily on its first call, not at class load.
     */
    private static void initStage18() {
        CallLinkage linked = CallLinkage.cells.get(19);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(19, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType12()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(19, (Object)null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 20; if two threads link this cell at the same moment, compareAndSet in keep stores only
     * the first result.
     */
    private static void initStage19() {
        CallLinkage linked = CallLinkage.cells.get(20);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(20, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType12()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(20, (Object)null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 21; the empty name passed to bootstrapHandle is the same for every wrapper, and only
     * the site type and cell differ.
     */
    private static void initStage20() {
        CallLinkage linked = CallLinkage.cells.get(21);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(21, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType12()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(21, (Object)null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 22, the last of the () void stage wrappers.
     */
    private static void initStage21() {
        CallLinkage linked = CallLinkage.cells.get(22);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(22, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType12()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(22, (Object)null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Site type for registering a listener: the PluginManager receiver first, then the Listener
     * and the owning Plugin, with no result; used by every registerListener wrapper.
     */
    private static MethodType siteType13() {
        final Class<?>[] classURT = { PluginManager.class, Listener.class, Plugin.class };
        return MethodType.methodType(Void.TYPE, classURT);
    }
    
    /**
     * Cell 23; from here to cell 61 the registerListener and fetchPluginManager wrappers take
     * turns, one cell each, except where the three listener fetchers add cells 39, 42 and 45.
     */
    private static void registerListener22(final PluginManager p0, final Listener p1, final Plugin p2) {
        CallLinkage linked = CallLinkage.cells.get(23);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(23, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType13()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(23, (Object)null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(p0, p1, p2);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Site type with no arguments that returns a PluginManager, shared by every fetchPluginManager
     * wrapper.
     */
    private static MethodType siteType14() {
        final Class<?>[] classURT = new Class[0];
        return MethodType.methodType(PluginManager.class, classURT);
    }
    
    /**
     * Cell 24; the PluginManager it returns is the value that the registerListener wrappers take
     * as their first argument.
     */
    private static PluginManager fetchPluginManager23() {
        CallLinkage linked = CallLinkage.cells.get(24);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(24, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType14()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(24, (Object)null, error);
            }
        }
        try {
            return (PluginManager)((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 25; takes the manager, the listener and the plugin in the order of siteType13.
     */
    private static void registerListener24(final PluginManager p0, final Listener p1, final Plugin p2) {
        CallLinkage linked = CallLinkage.cells.get(25);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(25, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType13()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(25, (Object)null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(p0, p1, p2);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 26; links its own () PluginManager site the first time it runs.
     */
    private static PluginManager fetchPluginManager25() {
        CallLinkage linked = CallLinkage.cells.get(26);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(26, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType14()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(26, (Object)null, error);
            }
        }
        try {
            return (PluginManager)((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 27; the three arguments are passed to the target in the order given.
     */
    private static void registerListener26(final PluginManager p0, final Listener p1, final Plugin p2) {
        CallLinkage linked = CallLinkage.cells.get(27);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(27, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType13()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(27, (Object)null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(p0, p1, p2);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 28; returns the target's PluginManager with the exact cast that invokeExact requires.
     */
    private static PluginManager fetchPluginManager27() {
        CallLinkage linked = CallLinkage.cells.get(28);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(28, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType14()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(28, (Object)null, error);
            }
        }
        try {
            return (PluginManager)((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 29; a registerListener wrapper linked with siteType13.
     */
    private static void registerListener28(final PluginManager p0, final Listener p1, final Plugin p2) {
        CallLinkage linked = CallLinkage.cells.get(29);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(29, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType13()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(29, (Object)null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(p0, p1, p2);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 30; a fetchPluginManager wrapper linked with siteType14.
     */
    private static PluginManager fetchPluginManager29() {
        CallLinkage linked = CallLinkage.cells.get(30);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(30, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType14()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(30, (Object)null, error);
            }
        }
        try {
            return (PluginManager)((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 31; throwables from the target are passed on unchanged through CallLinkage.pass.
     */
    private static void registerListener30(final PluginManager p0, final Listener p1, final Plugin p2) {
        CallLinkage linked = CallLinkage.cells.get(31);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(31, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType13()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(31, (Object)null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(p0, p1, p2);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 32; a cached linking error makes every call throw that same error.
     */
    private static PluginManager fetchPluginManager31() {
        CallLinkage linked = CallLinkage.cells.get(32);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(32, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType14()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(32, (Object)null, error);
            }
        }
        try {
            return (PluginManager)((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 33; registers through its own site, not through a shared one.
     */
    private static void registerListener32(final PluginManager p0, final Listener p1, final Plugin p2) {
        CallLinkage linked = CallLinkage.cells.get(33);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(33, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType13()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(33, (Object)null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(p0, p1, p2);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 34; no arguments, PluginManager result.
     */
    private static PluginManager fetchPluginManager33() {
        CallLinkage linked = CallLinkage.cells.get(34);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(34, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType14()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(34, (Object)null, error);
            }
        }
        try {
            return (PluginManager)((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 35; manager, listener and plugin in, nothing out.
     */
    private static void registerListener34(final PluginManager p0, final Listener p1, final Plugin p2) {
        CallLinkage linked = CallLinkage.cells.get(35);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(35, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType13()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(35, (Object)null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(p0, p1, p2);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 36; linked on first use and reused afterwards.
     */
    private static PluginManager fetchPluginManager35() {
        CallLinkage linked = CallLinkage.cells.get(36);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(36, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType14()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(36, (Object)null, error);
            }
        }
        try {
            return (PluginManager)((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 37; a registerListener wrapper like the others.
     */
    private static void registerListener36(final PluginManager p0, final Listener p1, final Plugin p2) {
        CallLinkage linked = CallLinkage.cells.get(37);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(37, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType13()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(37, (Object)null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(p0, p1, p2);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 38; the last fetchPluginManager before the ArmorSkinListener fetcher.
     */
    private static PluginManager fetchPluginManager37() {
        CallLinkage linked = CallLinkage.cells.get(38);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(38, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType14()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(38, (Object)null, error);
            }
        }
        try {
            return (PluginManager)((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Site type with no arguments that returns an ArmorSkinListener, the shape of a static
     * getInstance call.
     */
    private static MethodType siteType15() {
        final Class<?>[] classURT = new Class[0];
        return MethodType.methodType(ArmorSkinListener.class, classURT);
    }
    
    /**
     * Cell 39; the ArmorSkinListener cast must match siteType15 exactly, or invokeExact fails.
     */
    private static ArmorSkinListener fetchArmorSkinListener38() {
        CallLinkage linked = CallLinkage.cells.get(39);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(39, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType15()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(39, (Object)null, error);
            }
        }
        try {
            return (ArmorSkinListener)((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 40; the Listener parameter accepts an ArmorSkinListener only because that class is a
     * Listener, as registerMain shows by registering it.
     */
    private static void registerListener39(final PluginManager p0, final Listener p1, final Plugin p2) {
        CallLinkage linked = CallLinkage.cells.get(40);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(40, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType13()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(40, (Object)null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(p0, p1, p2);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 41; same () PluginManager site type as the other manager fetchers.
     */
    private static PluginManager fetchPluginManager40() {
        CallLinkage linked = CallLinkage.cells.get(41);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(41, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType14()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(41, (Object)null, error);
            }
        }
        try {
            return (PluginManager)((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Site type with no arguments that returns an EffectSkinListener.
     */
    private static MethodType siteType16() {
        final Class<?>[] classURT = new Class[0];
        return MethodType.methodType(EffectSkinListener.class, classURT);
    }
    
    /**
     * Cell 42; returns whatever its () EffectSkinListener target yields, cast to that type.
     */
    private static EffectSkinListener fetchEffectSkinListener41() {
        CallLinkage linked = CallLinkage.cells.get(42);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(42, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType16()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(42, (Object)null, error);
            }
        }
        try {
            return (EffectSkinListener)((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 43; a registerListener wrapper using siteType13.
     */
    private static void registerListener42(final PluginManager p0, final Listener p1, final Plugin p2) {
        CallLinkage linked = CallLinkage.cells.get(43);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(43, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType13()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(43, (Object)null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(p0, p1, p2);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 44; returns a PluginManager from its own site.
     */
    private static PluginManager fetchPluginManager43() {
        CallLinkage linked = CallLinkage.cells.get(44);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(44, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType14()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(44, (Object)null, error);
            }
        }
        try {
            return (PluginManager)((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Site type with no arguments that returns an ItemSkinListener.
     */
    private static MethodType siteType17() {
        final Class<?>[] classURT = new Class[0];
        return MethodType.methodType(ItemSkinListener.class, classURT);
    }
    
    /**
     * Cell 45; linked with siteType17 and cast to ItemSkinListener.
     */
    private static ItemSkinListener fetchItemSkinListener44() {
        CallLinkage linked = CallLinkage.cells.get(45);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(45, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType17()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(45, (Object)null, error);
            }
        }
        try {
            return (ItemSkinListener)((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 46; registers with the listener and plugin given, through its own site.
     */
    private static void registerListener45(final PluginManager p0, final Listener p1, final Plugin p2) {
        CallLinkage linked = CallLinkage.cells.get(46);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(46, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType13()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(46, (Object)null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(p0, p1, p2);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 47; a fetchPluginManager wrapper.
     */
    private static PluginManager fetchPluginManager46() {
        CallLinkage linked = CallLinkage.cells.get(47);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(47, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType14()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(47, (Object)null, error);
            }
        }
        try {
            return (PluginManager)((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 48; a registerListener wrapper.
     */
    private static void registerListener47(final PluginManager p0, final Listener p1, final Plugin p2) {
        CallLinkage linked = CallLinkage.cells.get(48);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(48, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType13()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(48, (Object)null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(p0, p1, p2);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 49; a fetchPluginManager wrapper.
     */
    private static PluginManager fetchPluginManager48() {
        CallLinkage linked = CallLinkage.cells.get(49);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(49, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType14()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(49, (Object)null, error);
            }
        }
        try {
            return (PluginManager)((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 50; a registerListener wrapper.
     */
    private static void registerListener49(final PluginManager p0, final Listener p1, final Plugin p2) {
        CallLinkage linked = CallLinkage.cells.get(50);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(50, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType13()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(50, (Object)null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(p0, p1, p2);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 51; a fetchPluginManager wrapper.
     */
    private static PluginManager fetchPluginManager50() {
        CallLinkage linked = CallLinkage.cells.get(51);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(51, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType14()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(51, (Object)null, error);
            }
        }
        try {
            return (PluginManager)((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 52; a registerListener wrapper.
     */
    private static void registerListener51(final PluginManager p0, final Listener p1, final Plugin p2) {
        CallLinkage linked = CallLinkage.cells.get(52);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(52, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType13()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(52, (Object)null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(p0, p1, p2);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 53; a fetchPluginManager wrapper.
     */
    private static PluginManager fetchPluginManager52() {
        CallLinkage linked = CallLinkage.cells.get(53);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(53, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType14()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(53, (Object)null, error);
            }
        }
        try {
            return (PluginManager)((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 54; a registerListener wrapper.
     */
    private static void registerListener53(final PluginManager p0, final Listener p1, final Plugin p2) {
        CallLinkage linked = CallLinkage.cells.get(54);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(54, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType13()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(54, (Object)null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(p0, p1, p2);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 55; a fetchPluginManager wrapper.
     */
    private static PluginManager fetchPluginManager54() {
        CallLinkage linked = CallLinkage.cells.get(55);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(55, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType14()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(55, (Object)null, error);
            }
        }
        try {
            return (PluginManager)((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 56; a registerListener wrapper.
     */
    private static void registerListener55(final PluginManager p0, final Listener p1, final Plugin p2) {
        CallLinkage linked = CallLinkage.cells.get(56);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(56, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType13()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(56, (Object)null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(p0, p1, p2);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 57; a fetchPluginManager wrapper.
     */
    private static PluginManager fetchPluginManager56() {
        CallLinkage linked = CallLinkage.cells.get(57);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(57, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType14()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(57, (Object)null, error);
            }
        }
        try {
            return (PluginManager)((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 58; a registerListener wrapper.
     */
    private static void registerListener57(final PluginManager p0, final Listener p1, final Plugin p2) {
        CallLinkage linked = CallLinkage.cells.get(58);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(58, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType13()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(58, (Object)null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(p0, p1, p2);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 59; a fetchPluginManager wrapper.
     */
    private static PluginManager fetchPluginManager58() {
        CallLinkage linked = CallLinkage.cells.get(59);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(59, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType14()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(59, (Object)null, error);
            }
        }
        try {
            return (PluginManager)((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 60; the last registerListener wrapper in this run.
     */
    private static void registerListener59(final PluginManager p0, final Listener p1, final Plugin p2) {
        CallLinkage linked = CallLinkage.cells.get(60);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(60, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType13()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(60, (Object)null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(p0, p1, p2);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 61; the last fetchPluginManager wrapper in this run.
     */
    private static PluginManager fetchPluginManager60() {
        CallLinkage linked = CallLinkage.cells.get(61);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(61, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType14()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(61, (Object)null, error);
            }
        }
        try {
            return (PluginManager)((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Site type with no arguments that returns a BukkitScheduler.
     */
    private static MethodType siteType18() {
        final Class<?>[] classURT = new Class[0];
        return MethodType.methodType(BukkitScheduler.class, classURT);
    }
    
    /**
     * Cell 62; returns the scheduler that runTaskAsync64 takes as its receiver.
     */
    private static BukkitScheduler fetchScheduler61() {
        CallLinkage linked = CallLinkage.cells.get(62);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(62, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType18()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(62, (Object)null, error);
            }
        }
        try {
            return (BukkitScheduler)((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Site type taking a GermPlugin and returning a GermSrcManager, shared by cells 63 and 68.
     */
    private static MethodType siteType19() {
        final Class<?>[] classURT = { GermPlugin.class };
        return MethodType.methodType(GermSrcManager.class, classURT);
    }
    
    /**
     * Cell 63; the GermPlugin is the only argument and the result is cast to GermSrcManager.
     */
    private static GermSrcManager createSrcManager62(final GermPlugin p0) {
        CallLinkage linked = CallLinkage.cells.get(63);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(63, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType19()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(63, (Object)null, error);
            }
        }
        try {
            return (GermSrcManager)((CallSite)linked.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Site type for a Class result from one Object argument, the shape of a virtual
     * Object.getClass call.
     */
    private static MethodType siteType20() {
        final Class<?>[] classURT = { Object.class };
        return MethodType.methodType(Class.class, classURT);
    }
    
    /**
     * Cell 64; the raw Class cast has to match siteType20 exactly; a narrower cast would make
     * invokeExact fail.
     */
    private static Class classOf63(final Object p0) {
        CallLinkage linked = CallLinkage.cells.get(64);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(64, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType20()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(64, (Object)null, error);
            }
        }
        try {
            return (Class)((CallSite)linked.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Site type for scheduling a task: scheduler receiver, owning plugin and Runnable in,
     * BukkitTask out.
     */
    private static MethodType siteType21() {
        final Class<?>[] classURT = { BukkitScheduler.class, Plugin.class, Runnable.class };
        return MethodType.methodType(BukkitTask.class, classURT);
    }
    
    /**
     * Cell 65; returns the BukkitTask that its target produces, in the argument order of
     * runTaskAsynchronously with the scheduler first.
     */
    private static BukkitTask runTaskAsync64(final BukkitScheduler p0, final Plugin p1, final Runnable p2) {
        CallLinkage linked = CallLinkage.cells.get(65);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(65, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType21()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(65, (Object)null, error);
            }
        }
        try {
            return (BukkitTask)((CallSite)linked.get()).getTarget().invokeExact(p0, p1, p2);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 66; a () void wrapper linked with siteType12.
     */
    private static void shutdownCore65() {
        CallLinkage linked = CallLinkage.cells.get(66);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(66, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType12()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(66, (Object)null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 67; another () void wrapper, independent of cell 66.
     */
    private static void shutdownServices66() {
        CallLinkage linked = CallLinkage.cells.get(67);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(67, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType12()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(67, (Object)null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 68; the same (GermPlugin)GermSrcManager shape as cell 63, but its own cached site.
     */
    private static GermSrcManager getSrcManagerOf67(final GermPlugin p0) {
        CallLinkage linked = CallLinkage.cells.get(68);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(68, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType19()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(68, (Object)null, error);
            }
        }
        try {
            return (GermSrcManager)((CallSite)linked.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Site type with no arguments that returns a GermPlugin, the shape of a static getter for the
     * instance field.
     */
    private static MethodType siteType22() {
        final Class<?>[] classURT = new Class[0];
        return MethodType.methodType(GermPlugin.class, classURT);
    }
    
    /**
     * Cell 69; the cast to GermPlugin is required for invokeExact.
     */
    private static GermPlugin fetchPluginInstance68() {
        CallLinkage linked = CallLinkage.cells.get(69);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(69, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType22()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(69, (Object)null, error);
            }
        }
        try {
            return (GermPlugin)((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Site type for a boolean check on a PluginManager receiver with one String argument, as in
     * isPluginEnabled.
     */
    private static MethodType siteType23() {
        final Class<?>[] classURT = { PluginManager.class, String.class };
        return MethodType.methodType(Boolean.TYPE, classURT);
    }
    
    /**
     * Cell 70; p0 is the manager on which the check runs and p1 the string checked.
     */
    private static boolean isPluginEnabled69(final PluginManager p0, final String p1) {
        CallLinkage linked = CallLinkage.cells.get(70);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(70, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType23()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(70, (Object)null, error);
            }
        }
        try {
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(p0, p1);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 71; from here to the end, the wrappers repeat the shapes used by
     * registerOptionalListeners: manager fetch, plugin check, string, log and register calls.
     */
    private static PluginManager fetchPluginManager70() {
        CallLinkage linked = CallLinkage.cells.get(71);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(71, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType14()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(71, (Object)null, error);
            }
        }
        try {
            return (PluginManager)((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 72; String in, String out, linked with siteType8.
     */
    private static String decryptString71(final String p0) {
        CallLinkage linked = CallLinkage.cells.get(72);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(72, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType8()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(72, (Object)null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Site type for a void call taking a String and an Object array, matching the LogUtil.info
     * descriptor in STRING_TABLE at index 8, where the varargs appear as an array.
     */
    private static MethodType siteType24() {
        final Class<?>[] classURT = { String.class, Object[].class };
        return MethodType.methodType(Void.TYPE, classURT);
    }
    
    /**
     * Cell 73; the Object array is passed as a single argument, with no varargs spreading, because
     * invokeExact matches the array type directly.
     */
    private static void logInfo72(final String p0, final Object[] p1) {
        CallLinkage linked = CallLinkage.cells.get(73);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(73, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType24()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(73, (Object)null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(p0, p1);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 74; a String(String) wrapper.
     */
    private static String decryptString73(final String p0) {
        CallLinkage linked = CallLinkage.cells.get(74);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(74, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType8()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(74, (Object)null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 75; the only () void wrapper in this last run.
     */
    private static void flushLog74() {
        CallLinkage linked = CallLinkage.cells.get(75);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(75, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType12()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(75, (Object)null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 76; a String plus Object[] call with no result.
     */
    private static void logInfo75(final String p0, final Object[] p1) {
        CallLinkage linked = CallLinkage.cells.get(76);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(76, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType24()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(76, (Object)null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(p0, p1);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 77; a String(String) wrapper.
     */
    private static String decryptString76(final String p0) {
        CallLinkage linked = CallLinkage.cells.get(77);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(77, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType8()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(77, (Object)null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 78; a boolean check, with the manager first and the string second.
     */
    private static boolean isPluginEnabled77(final PluginManager p0, final String p1) {
        CallLinkage linked = CallLinkage.cells.get(78);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(78, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType23()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(78, (Object)null, error);
            }
        }
        try {
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(p0, p1);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 79; a fetchPluginManager wrapper.
     */
    private static PluginManager fetchPluginManager78() {
        CallLinkage linked = CallLinkage.cells.get(79);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(79, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType14()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(79, (Object)null, error);
            }
        }
        try {
            return (PluginManager)((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 80; a String(String) wrapper.
     */
    private static String decryptString79(final String p0) {
        CallLinkage linked = CallLinkage.cells.get(80);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(80, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType8()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(80, (Object)null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 81; a log-shaped call with a String and an Object array.
     */
    private static void logInfo80(final String p0, final Object[] p1) {
        CallLinkage linked = CallLinkage.cells.get(81);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(81, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType24()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(81, (Object)null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(p0, p1);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 82; a String(String) wrapper.
     */
    private static String decryptString81(final String p0) {
        CallLinkage linked = CallLinkage.cells.get(82);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(82, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType8()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(82, (Object)null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 83; a registerListener wrapper using siteType13.
     */
    private static void registerListener82(final PluginManager p0, final Listener p1, final Plugin p2) {
        CallLinkage linked = CallLinkage.cells.get(83);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(83, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType13()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(83, (Object)null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(p0, p1, p2);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 84; a fetchPluginManager wrapper.
     */
    private static PluginManager fetchPluginManager83() {
        CallLinkage linked = CallLinkage.cells.get(84);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(84, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType14()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(84, (Object)null, error);
            }
        }
        try {
            return (PluginManager)((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 85; a log-shaped call.
     */
    private static void logInfo84(final String p0, final Object[] p1) {
        CallLinkage linked = CallLinkage.cells.get(85);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(85, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType24()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(85, (Object)null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(p0, p1);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 86; a String(String) wrapper.
     */
    private static String decryptString85(final String p0) {
        CallLinkage linked = CallLinkage.cells.get(86);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(86, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType8()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(86, (Object)null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 87; a boolean check on a PluginManager.
     */
    private static boolean isPluginEnabled86(final PluginManager p0, final String p1) {
        CallLinkage linked = CallLinkage.cells.get(87);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(87, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType23()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(87, (Object)null, error);
            }
        }
        try {
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(p0, p1);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 88; a fetchPluginManager wrapper.
     */
    private static PluginManager fetchPluginManager87() {
        CallLinkage linked = CallLinkage.cells.get(88);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(88, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType14()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(88, (Object)null, error);
            }
        }
        try {
            return (PluginManager)((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 89; a String(String) wrapper.
     */
    private static String decryptString88(final String p0) {
        CallLinkage linked = CallLinkage.cells.get(89);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(89, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType8()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(89, (Object)null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 90; a log-shaped call.
     */
    private static void logInfo89(final String p0, final Object[] p1) {
        CallLinkage linked = CallLinkage.cells.get(90);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(90, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType24()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(90, (Object)null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(p0, p1);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 91; a String(String) wrapper.
     */
    private static String decryptString90(final String p0) {
        CallLinkage linked = CallLinkage.cells.get(91);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(91, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType8()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(91, (Object)null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 92; a registerListener wrapper.
     */
    private static void registerListener91(final PluginManager p0, final Listener p1, final Plugin p2) {
        CallLinkage linked = CallLinkage.cells.get(92);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(92, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType13()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(92, (Object)null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(p0, p1, p2);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 93; a fetchPluginManager wrapper.
     */
    private static PluginManager fetchPluginManager92() {
        CallLinkage linked = CallLinkage.cells.get(93);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(93, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType14()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(93, (Object)null, error);
            }
        }
        try {
            return (PluginManager)((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 94; a log-shaped call.
     */
    private static void logInfo93(final String p0, final Object[] p1) {
        CallLinkage linked = CallLinkage.cells.get(94);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(94, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType24()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(94, (Object)null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(p0, p1);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 95; a String(String) wrapper.
     */
    private static String decryptString94(final String p0) {
        CallLinkage linked = CallLinkage.cells.get(95);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(95, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType8()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(95, (Object)null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 96; a boolean check on a PluginManager.
     */
    private static boolean isPluginEnabled95(final PluginManager p0, final String p1) {
        CallLinkage linked = CallLinkage.cells.get(96);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(96, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType23()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(96, (Object)null, error);
            }
        }
        try {
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(p0, p1);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 97; a fetchPluginManager wrapper.
     */
    private static PluginManager fetchPluginManager96() {
        CallLinkage linked = CallLinkage.cells.get(97);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(97, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType14()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(97, (Object)null, error);
            }
        }
        try {
            return (PluginManager)((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 98; a String(String) wrapper.
     */
    private static String decryptString97(final String p0) {
        CallLinkage linked = CallLinkage.cells.get(98);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(98, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType8()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(98, (Object)null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 99; a log-shaped call.
     */
    private static void logInfo98(final String p0, final Object[] p1) {
        CallLinkage linked = CallLinkage.cells.get(99);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(99, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType24()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(99, (Object)null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(p0, p1);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 100; a String(String) wrapper.
     */
    private static String decryptString99(final String p0) {
        CallLinkage linked = CallLinkage.cells.get(100);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(100, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType8()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(100, (Object)null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 101; the last registerListener wrapper.
     */
    private static void registerListener100(final PluginManager p0, final Listener p1, final Plugin p2) {
        CallLinkage linked = CallLinkage.cells.get(101);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(101, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType13()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(101, (Object)null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(p0, p1, p2);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 102; the last fetchPluginManager wrapper.
     */
    private static PluginManager fetchPluginManager101() {
        CallLinkage linked = CallLinkage.cells.get(102);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(102, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType14()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(102, (Object)null, error);
            }
        }
        try {
            return (PluginManager)((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 103; a log-shaped call.
     */
    private static void logInfo102(final String p0, final Object[] p1) {
        CallLinkage linked = CallLinkage.cells.get(103);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(103, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType24()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(103, (Object)null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(p0, p1);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 104; a String(String) wrapper.
     */
    private static String decryptString103(final String p0) {
        CallLinkage linked = CallLinkage.cells.get(104);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(104, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType8()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(104, (Object)null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 105; the last log-shaped call.
     */
    private static void logInfo104(final String p0, final Object[] p1) {
        CallLinkage linked = CallLinkage.cells.get(105);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(105, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType24()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(105, (Object)null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(p0, p1);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    /**
     * Cell 106, the highest index; the cells array has 107 slots, 0 to 106, so adding a wrapper
     * means making the array larger.
     */
    private static String decryptString105(final String p0) {
        CallLinkage linked = CallLinkage.cells.get(106);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(106, CallLinkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", siteType8()), (LinkageError)null);
            }
            catch (LinkageError error) {
                linked = CallLinkage.keep(106, (Object)null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
    
    // Lazily linked call sites, one cell per site; a failed link is cached and rethrown on every use
    private static final class CallLinkage
    {
        /**
         * One slot per linked site; an AtomicReferenceArray gives each slot safe publication and
         * compare-and-set, so threads that link at the same time all see one stored entry.
         */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(107);
        /**
         * The linked object, a CallSite or a MethodHandle, or null when linking failed.
         */
        final Object value;
        /**
         * The cached linking failure; when set, value is null and get throws this error.
         */
        final LinkageError error;
        
        CallLinkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }
        
        /**
         * Stores a new entry only if the cell is still null and then reads the cell back, so a
         * losing thread gets the winner's entry and its own result is dropped.
         */
        static CallLinkage keep(final int cell, final Object value, final LinkageError error) {
            CallLinkage.cells.compareAndSet(cell, null, new CallLinkage(value, error));
            return CallLinkage.cells.get(cell);
        }
        
        /**
         * Throws the cached error on every call when linking failed; otherwise returns the value
         * without checking its type, and callers cast it.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }
        
        /**
         * Runs a bootstrap handle with (Lookup, name, MethodType) as arguments and checks the
         * result before returning it.
         */
        static Object linkSite(final MethodHandle bootstrap, final Object... arguments) {
            try {
                final Object site = bootstrap.invokeWithArguments(arguments);
                // A null from a failed bootstrap also fails this instanceof test, so it ends up as
                // a BootstrapMethodError through the catch below.
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // arguments[2] is the requested MethodType; a site whose target has any other type
                // is refused here, which lets the wrappers call invokeExact without a later type
                // mismatch.
                if (!((CallSite)site).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return site;
            }
            catch (Error err) {
                // Errors, including LinkageErrors from the bootstrap, are rethrown unchanged so
                // that the wrappers' catch blocks can cache them.
                throw err;
            }
            catch (Throwable t) {
                // Every non-Error throwable, including the ClassCastException and
                // WrongMethodTypeException above, is wrapped in a BootstrapMethodError, which is a
                // LinkageError and can be cached.
                throw new BootstrapMethodError(t);
            }
        }
        
        /**
         * Runs a bootstrap and converts its result to the Class given as arguments[2], for
         * bootstraps that return a value rather than a call site.
         */
        static Object constant(final MethodHandle bootstrap, final Object... arguments) {
            try {
                // Accepts only bootstraps with at least two parameters whose first is a Lookup;
                // any other shape fails at once.
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // invoke, unlike invokeExact, converts the bootstrap's result to the identity
                // handle's type, so a boxed result can be unboxed and a reference result cast.
                return MethodHandles.identity((Class)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
            catch (Error err) {
                throw err;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        
        /**
         * Turns a reflective exception into the LinkageError that normal linking would throw, so
         * it fits the error field of a cell.
         */
        static LinkageError failure(final ReflectiveOperationException err) {
            // A LinkageError already present as the cause is returned as it is, with nothing
            // added.
            if (err.getCause() instanceof LinkageError) {
                return (LinkageError)err.getCause();
            }
            // IncompatibleClassChangeError is the default; the checks below replace it, and an
            // exception matching none of them keeps the default.
            LinkageError failure = new IncompatibleClassChangeError(err.getMessage());
            if (err instanceof IllegalAccessException) {
                failure = new IllegalAccessError(err.getMessage());
            }
            if (err instanceof NoSuchMethodException) {
                failure = new NoSuchMethodError(err.getMessage());
            }
            if (err instanceof NoSuchFieldException) {
                failure = new NoSuchFieldError(err.getMessage());
            }
            // The new error's cause is the original cause when there is one, and otherwise the
            // reflective exception itself, so the stack trace still shows where the lookup failed.
            failure.initCause((err.getCause() == null) ? err : err.getCause());
            return failure;
        }
        
        /**
         * Same unchecked throw as GermPlugin.rethrow: the wrappers write throw pass(x) so the
         * compiler sees the branch end, while the throwable leaves unchanged.
         */
        static <T extends Throwable> RuntimeException pass(final Throwable err) throws T {
            throw (T)err;
        }
    }
}
