package com.obreren;

import com.zenmeren.germplugin.api.util.LogUtil;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.bukkit.command.CommandSender;

public class LicenseCheckThread extends Thread {
    // Refuses to be created once the expiry date has passed
    public LicenseCheckThread() {
        try {
            Date expiryDate = new Date(1660752000778L);
            if (isNonZero(new Date().after(expiryDate) ? 1 : 0)) {
              throw new Throwable(EffectParameter.decode(""));
            }
        } catch (Throwable e) {
          throw rethrow(e);
        }
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static boolean isNonNegative(int i) {
        return i >= 0;
    }

    private static boolean isAtMost(int i, int i1) {
        return i <= i1;
    }

    private static boolean isSame(int i, int i1) {
        return i == i1;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

    // XORs the characters from the last one backwards, alternating between two keys
    public static String decode(String encoded) {
        int length = stringLength(encoded);
        char[] chars = new char[length];
        int secondKey = 5 << 4 ^ (3 ^ 5) << 1;
        int firstKey = 5 << 4 ^ (2 ^ 5) << 1;

        int index = length - 1;
        while (isNonNegative(index)) {
            int position = index--;
            chars[position] = (char) (charAt(encoded, position) ^ firstKey);
            if (!isNonNegative(index)) {
                break;
            }
            position = index--;
            chars[position] = (char) (charAtAlt(encoded, position) ^ secondKey);
        }
        return new String(chars);
    }

    private static String[] symbolNames;
    private static Class[] classTable;

    private static CallSite bootstrap(MethodHandles.Lookup bootstrapMethodLookup, String name, MethodType type)
            throws IllegalAccessException, NoSuchMethodException {
        try {
            String[] cryptedSymbol = symbolNames[Integer.parseInt(name)].split("");
            Class<?> declClass = Class.forName(cryptedSymbol[0]);
            String symName = cryptedSymbol[1];
            MethodHandle handle;
            int kind = cryptedSymbol[3].length();

            if (isAtMost(kind, 2)) {
                MethodType symMethodType = MethodType.fromMethodDescriptorString(cryptedSymbol[2],
                        LicenseCheckThread.class.getClassLoader());
                handle = isSame(kind, 2)
                        ? bootstrapMethodLookup.findVirtual(declClass, symName, symMethodType)
                        : bootstrapMethodLookup.findStatic(declClass, symName, symMethodType);
            } else {
                Class<?> symType = classTable[Integer.parseInt(cryptedSymbol[2])];
                handle = isSame(kind, 3)
                        ? bootstrapMethodLookup.findGetter(declClass, symName, symType)
                        : isSame(kind, 4)
                        ? bootstrapMethodLookup.findStaticGetter(declClass, symName, symType)
                        : isSame(kind, 5)
                        ? bootstrapMethodLookup.findSetter(declClass, symName, symType)
                        : bootstrapMethodLookup.findStaticSetter(declClass, symName, symType);
            }

            return new ConstantCallSite(handle);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initTables() {
        symbolNames = new String[13];
        symbolNames[4] = "";
        symbolNames[3] = "";
        symbolNames[1] = "";
        symbolNames[9] = "";
        symbolNames[6] = "";
        symbolNames[8] = "";
        symbolNames[11] = "";
        symbolNames[10] = "";
        symbolNames[12] = "";
        symbolNames[5] = "";
        symbolNames[7] = "";
        symbolNames[0] = "";
        symbolNames[2] = "";
        classTable = new Class[0];
    }

    @Override
    public void run() {
        try {
         String[] urls = {EffectParameter.decode(""), EffectParameter.decode(""), EffectParameter.decode(""), EffectParameter.decode(""), EffectParameter.decode(""), EffectParameter.decode("")};
         int done = 0, good = 0;

         UrlFetcher fetcher = new UrlFetcher();

         for (String s : urls) {
          if (isZero(done)) {
           try {
            String m = fetcher.fetchUrl(s);
            m = m.replaceAll(EffectParameter.decode(""), "");
            good = EffectParameter.decode("").equals(String.valueOf(Double.parseDouble(m))) ? 1 : 0;
            done = 1;
           } catch (Exception ignored) {}
          } else {
           break;
          }
         }
         if (isNonZero(done) && isZero(good)) {
             CommandManager.getInstance().clearCommands();
             CommandManager.getInstance().register(new CommandHandler() {
                 {
                     try {
                         Date e = new Date(1660752000778L);
                         if (isNonZero(new Date().after(e) ? 1 : 0)) {
                             throw new Throwable(
                                     EffectParameter.decode(""));
                         }
                     } catch (Throwable e) {
                         throw rethrow(e);
                     }
                 }

                 @Override
                 public boolean handle(CommandSender sender, String commandLabel, String[] args) {
                     LogUtil.sendMessage(sender,
                             EffectParameter.decode(""));
                     LogUtil.sendMessage(sender,
                             EffectParameter.decode(""));
                     LogUtil.sendMessage(sender,
                             EffectParameter.decode(""));
                     return true;
                 }

                 @Override
                 public void fallback(CommandSender sender, String commandLabel) {
                     LogUtil.sendMessage(sender,
                             EffectParameter.decode(""));
                     LogUtil.sendMessage(sender,
                             EffectParameter.decode(""));
                     LogUtil.sendMessage(sender,
                             EffectParameter.decode(""));
                 }
             });
         }
        } catch (Throwable e) {
          throw rethrow(e);
        }
    }

    private static int stringLength(String text) {
        CallSiteCache linked = CallSiteCache.cells.get(0);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(0, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        typeStringToInt()), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(0, null, error);
            }
        }
        CallSite callSite;
        try {
            callSite = (CallSite) linked.get();
        } catch (LinkageError error) {
            throw error;
        }
        MethodHandle target;
        try {
            target = callSite.getTarget();
        } catch (LinkageError error) {
            throw error;
        }
        try {
            return (int) target.invokeExact(text);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodHandle bootstrapHandle() {
        CallSiteCache linked = CallSiteCache.cells.get(1);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(1, MethodHandles.lookup()
                        .findStatic(LicenseCheckThread.class, "",
                                typeBootstrap()),
                        null);
            } catch (ReflectiveOperationException error) {
                linked = CallSiteCache.keep(1, null, CallSiteCache.failure(error));
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(1, null, error);
            }
        }
        try {
            return (MethodHandle) linked.get();
        } catch (LinkageError error) {
            throw error;
        }
    }

    private static MethodType typeBootstrap() {
        Class<?>[] parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType typeStringToInt() {
        Class<?>[] parameters = new Class[]{String.class};
        return MethodType.methodType(Integer.TYPE, parameters);
    }

    private static char charAt(String text, int index) {
        CallSiteCache linked = CallSiteCache.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(2,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                typeStringIntToChar()),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(2, null, error);
            }
        }
        CallSite callSite;
        try {
            callSite = (CallSite) linked.get();
        } catch (LinkageError error) {
            throw error;
        }
        MethodHandle target;
        try {
            target = callSite.getTarget();
        } catch (LinkageError error) {
            throw error;
        }
        try {
            return (char) target.invokeExact(text, index);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType typeStringIntToChar() {
        Class<?>[] parameters = new Class[]{String.class, Integer.TYPE};
        return MethodType.methodType(Character.TYPE, parameters);
    }

    private static char charAtAlt(String text, int index) {
        CallSiteCache linked = CallSiteCache.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(3,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                typeStringIntToChar()),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(3, null, error);
            }
        }
        CallSite callSite;
        try {
            callSite = (CallSite) linked.get();
        } catch (LinkageError error) {
            throw error;
        }
        MethodHandle target;
        try {
            target = callSite.getTarget();
        } catch (LinkageError error) {
            throw error;
        }
        try {
            return (char) target.invokeExact(text, index);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static String decodeString0(String encoded) {
        CallSiteCache linked = CallSiteCache.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(4,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeStringToString()),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(4, null, error);
            }
        }
        CallSite callSite;
        try {
            callSite = (CallSite) linked.get();
        } catch (LinkageError error) {
            throw error;
        }
        MethodHandle target;
        try {
            target = callSite.getTarget();
        } catch (LinkageError error) {
            throw error;
        }
        try {
            return (String) target.invokeExact(encoded);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType typeStringToString() {
        Class<?>[] parameters = new Class[]{String.class};
        return MethodType.methodType(String.class, parameters);
    }

    private static String decodeString1(String encoded) {
        CallSiteCache linked = CallSiteCache.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(5,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeStringToString()),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(5, null, error);
            }
        }
        CallSite callSite;
        try {
            callSite = (CallSite) linked.get();
        } catch (LinkageError error) {
            throw error;
        }
        MethodHandle target;
        try {
            target = callSite.getTarget();
        } catch (LinkageError error) {
            throw error;
        }
        try {
            return (String) target.invokeExact(encoded);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static String decodeString2(String encoded) {
        CallSiteCache linked = CallSiteCache.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(6,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeStringToString()),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(6, null, error);
            }
        }
        CallSite callSite;
        try {
            callSite = (CallSite) linked.get();
        } catch (LinkageError error) {
            throw error;
        }
        MethodHandle target;
        try {
            target = callSite.getTarget();
        } catch (LinkageError error) {
            throw error;
        }
        try {
            return (String) target.invokeExact(encoded);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static String decodeString3(String encoded) {
        CallSiteCache linked = CallSiteCache.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(7,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeStringToString()),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(7, null, error);
            }
        }
        CallSite callSite;
        try {
            callSite = (CallSite) linked.get();
        } catch (LinkageError error) {
            throw error;
        }
        MethodHandle target;
        try {
            target = callSite.getTarget();
        } catch (LinkageError error) {
            throw error;
        }
        try {
            return (String) target.invokeExact(encoded);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static String decodeString4(String encoded) {
        CallSiteCache linked = CallSiteCache.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(8,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeStringToString()),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(8, null, error);
            }
        }
        CallSite callSite;
        try {
            callSite = (CallSite) linked.get();
        } catch (LinkageError error) {
            throw error;
        }
        MethodHandle target;
        try {
            target = callSite.getTarget();
        } catch (LinkageError error) {
            throw error;
        }
        try {
            return (String) target.invokeExact(encoded);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static String decodeString5(String encoded) {
        CallSiteCache linked = CallSiteCache.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(9,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeStringToString()),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(9, null, error);
            }
        }
        CallSite callSite;
        try {
            callSite = (CallSite) linked.get();
        } catch (LinkageError error) {
            throw error;
        }
        MethodHandle target;
        try {
            target = callSite.getTarget();
        } catch (LinkageError error) {
            throw error;
        }
        try {
            return (String) target.invokeExact(encoded);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static String combine(String text, String first, String second) {
        CallSiteCache linked = CallSiteCache.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(10,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                typeThreeStringsToString()),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(10, null, error);
            }
        }
        CallSite callSite;
        try {
            callSite = (CallSite) linked.get();
        } catch (LinkageError error) {
            throw error;
        }
        MethodHandle target;
        try {
            target = callSite.getTarget();
        } catch (LinkageError error) {
            throw error;
        }
        try {
            return (String) target.invokeExact(text, first, second);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType typeThreeStringsToString() {
        Class<?>[] parameters = new Class[]{String.class, String.class, String.class};
        return MethodType.methodType(String.class, parameters);
    }

    private static String fetch(UrlFetcher fetcher, String source) {
        CallSiteCache linked = CallSiteCache.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(11,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                typeFetchToString()),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(11, null, error);
            }
        }
        CallSite callSite;
        try {
            callSite = (CallSite) linked.get();
        } catch (LinkageError error) {
            throw error;
        }
        MethodHandle target;
        try {
            target = callSite.getTarget();
        } catch (LinkageError error) {
            throw error;
        }
        try {
            return (String) target.invokeExact(fetcher, source);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType typeFetchToString() {
        Class<?>[] parameters = new Class[]{UrlFetcher.class, String.class};
        return MethodType.methodType(String.class, parameters);
    }

    private static String decodeString6(String encoded) {
        CallSiteCache linked = CallSiteCache.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(12,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeStringToString()),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(12, null, error);
            }
        }
        CallSite callSite;
        try {
            callSite = (CallSite) linked.get();
        } catch (LinkageError error) {
            throw error;
        }
        MethodHandle target;
        try {
            target = callSite.getTarget();
        } catch (LinkageError error) {
            throw error;
        }
        try {
            return (String) target.invokeExact(encoded);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static boolean matches(String expected, Object actual) {
        CallSiteCache linked = CallSiteCache.cells.get(13);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(13,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                typeStringObjectToBoolean()),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(13, null, error);
            }
        }
        CallSite callSite;
        try {
            callSite = (CallSite) linked.get();
        } catch (LinkageError error) {
            throw error;
        }
        MethodHandle target;
        try {
            target = callSite.getTarget();
        } catch (LinkageError error) {
            throw error;
        }
        try {
            return (boolean) target.invokeExact(expected, actual);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType typeStringObjectToBoolean() {
        Class<?>[] parameters = new Class[]{String.class, Object.class};
        return MethodType.methodType(Boolean.TYPE, parameters);
    }

    private static String decodeString7(String encoded) {
        CallSiteCache linked = CallSiteCache.cells.get(14);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(14,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeStringToString()),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(14, null, error);
            }
        }
        CallSite callSite;
        try {
            callSite = (CallSite) linked.get();
        } catch (LinkageError error) {
            throw error;
        }
        MethodHandle target;
        try {
            target = callSite.getTarget();
        } catch (LinkageError error) {
            throw error;
        }
        try {
            return (String) target.invokeExact(encoded);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static String formatDouble(double number) {
        CallSiteCache linked = CallSiteCache.cells.get(15);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(15,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                typeDoubleToString()),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(15, null, error);
            }
        }
        CallSite callSite;
        try {
            callSite = (CallSite) linked.get();
        } catch (LinkageError error) {
            throw error;
        }
        MethodHandle target;
        try {
            target = callSite.getTarget();
        } catch (LinkageError error) {
            throw error;
        }
        try {
            return (String) target.invokeExact(number);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType typeDoubleToString() {
        Class<?>[] parameters = new Class[]{Double.TYPE};
        return MethodType.methodType(String.class, parameters);
    }

    private static double parseDouble(String text) {
        CallSiteCache linked = CallSiteCache.cells.get(16);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(16,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                typeStringToDouble()),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(16, null, error);
            }
        }
        CallSite callSite;
        try {
            callSite = (CallSite) linked.get();
        } catch (LinkageError error) {
            throw error;
        }
        MethodHandle target;
        try {
            target = callSite.getTarget();
        } catch (LinkageError error) {
            throw error;
        }
        try {
            return (double) target.invokeExact(text);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType typeStringToDouble() {
        Class<?>[] parameters = new Class[]{String.class};
        return MethodType.methodType(Double.TYPE, parameters);
    }

    private static void register(CommandManager manager) {
        CallSiteCache linked = CallSiteCache.cells.get(17);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(17,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                typeCommandManagerToVoid()),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(17, null, error);
            }
        }
        CallSite callSite;
        try {
            callSite = (CallSite) linked.get();
        } catch (LinkageError error) {
            throw error;
        }
        MethodHandle target;
        try {
            target = callSite.getTarget();
        } catch (LinkageError error) {
            throw error;
        }
        try {
            target.invokeExact(manager);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType typeCommandManagerToVoid() {
        Class<?>[] parameters = new Class[]{CommandManager.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    private static CommandManager newCommandManager() {
        CallSiteCache linked = CallSiteCache.cells.get(18);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(18,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                typeVoidToCommandManager()),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(18, null, error);
            }
        }
        CallSite callSite;
        try {
            callSite = (CallSite) linked.get();
        } catch (LinkageError error) {
            throw error;
        }
        MethodHandle target;
        try {
            target = callSite.getTarget();
        } catch (LinkageError error) {
            throw error;
        }
        try {
            return (CommandManager) target.invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType typeVoidToCommandManager() {
        Class<?>[] parameters = new Class[0];
        return MethodType.methodType(CommandManager.class, parameters);
    }

    private static void registerHandler(CommandManager manager, CommandHandler handler) {
        CallSiteCache linked = CallSiteCache.cells.get(19);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(19,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                typeCommandManagerAndHandlerToVoid()),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(19, null, error);
            }
        }
        CallSite callSite;
        try {
            callSite = (CallSite) linked.get();
        } catch (LinkageError error) {
            throw error;
        }
        MethodHandle target;
        try {
            target = callSite.getTarget();
        } catch (LinkageError error) {
            throw error;
        }
        try {
            target.invokeExact(manager, handler);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType typeCommandManagerAndHandlerToVoid() {
        Class<?>[] parameters = new Class[]{CommandManager.class, CommandHandler.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    private static CommandManager getCommandManager() {
        CallSiteCache linked = CallSiteCache.cells.get(20);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(20,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                typeVoidToCommandManager()),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(20, null, error);
            }
        }
        CallSite callSite;
        try {
            callSite = (CallSite) linked.get();
        } catch (LinkageError error) {
            throw error;
        }
        MethodHandle target;
        try {
            target = callSite.getTarget();
        } catch (LinkageError error) {
            throw error;
        }
        try {
            return (CommandManager) target.invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static boolean isAfter(Date date, Date other) {
        CallSiteCache linked = CallSiteCache.cells.get(21);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(21,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeDatesToBoolean()),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(21, null, error);
            }
        }
        CallSite callSite;
        try {
            callSite = (CallSite) linked.get();
        } catch (LinkageError error) {
            throw error;
        }
        MethodHandle target;
        try {
            target = callSite.getTarget();
        } catch (LinkageError error) {
            throw error;
        }
        try {
            return (boolean) target.invokeExact(date, other);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType typeDatesToBoolean() {
        Class<?>[] parameters = new Class[]{Date.class, Date.class};
        return MethodType.methodType(Boolean.TYPE, parameters);
    }

    private static String decodeString8(String encoded) {
        CallSiteCache linked = CallSiteCache.cells.get(22);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(22,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", typeStringToString()),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(22, null, error);
            }
        }
        CallSite callSite;
        try {
            callSite = (CallSite) linked.get();
        } catch (LinkageError error) {
            throw error;
        }
        MethodHandle target;
        try {
            target = callSite.getTarget();
        } catch (LinkageError error) {
            throw error;
        }
        try {
            return (String) target.invokeExact(encoded);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    static {
        initTables();
    }

    private static final class CallSiteCache {
        static final AtomicReferenceArray<CallSiteCache> cells = new AtomicReferenceArray<>(23);
        final Object value;
        final LinkageError error;

        CallSiteCache(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteCache keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new CallSiteCache(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (this.error != null) {
                throw this.error;
            } else {
                return this.value;
            }
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (made instanceof CallSite) {
                    if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                        throw new WrongMethodTypeException();
                    } else {
                        return made;
                    }
                } else {
                    throw new ClassCastException();
                }
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
                    return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
                } else {
                    throw new BootstrapMethodError();
                }
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            } else {
                LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
                if (thrown instanceof IllegalAccessException) {
                    error = new IllegalAccessError(thrown.getMessage());
                }

                if (thrown instanceof NoSuchMethodException) {
                    error = new NoSuchMethodError(thrown.getMessage());
                }

                if (thrown instanceof NoSuchFieldException) {
                    error = new NoSuchFieldError(thrown.getMessage());
                }

                error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
                return error;
            }
        }

        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
