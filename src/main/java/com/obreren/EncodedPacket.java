/*
 * Defines a packet that carries three strings, label, cdkKey and name, and writes them to a
 * PacketBuffer in that order. Both constructors throw once an expiry check against a fixed
 * timestamp returns true, and they rethrow without a checked exception. Field access, the date
 * check and the buffer writes all go through static helpers. Each helper owns one slot in
 * CallSiteLinkage.cells, links a handle through bootstrap on its first call, and caches either the
 * CallSite or the LinkageError. The static initializer fills stringTable and classTable, which
 * bootstrap reads, before any helper can run.
 */
package com.obreren;

import io.netty.channel.ChannelHandlerContext;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReferenceArray;

public class EncodedPacket implements SkinNetworkHandler {

    /**
     * CDK
     */
    public String cdkKey;

    /**
     * Written first by write, through getLabel (slot 7) and writeString (slot 6).
     */
    public String label;

    /**
     * Written last by write, through getName (slot 11) and writeString3 (slot 10).
     */
    public String name;

    /**
     * Leaves all three fields null and only runs the expiry check in slot 0.
     */
    public EncodedPacket() {
        try {

            Date date = new Date(1660752000778L);
            if (isExpired(new Date(), date)) {
                throw new Throwable("");
            }
        } catch (Throwable thrown) {
            // Anything thrown in the try block, including a cached LinkageError from the helper,
            // leaves the constructor unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The fields are set through slots 2, 3 and 4 before the expiry check in slot 5, so a failing
     * check throws only after they are assigned.
     */
    public EncodedPacket(String label, String cdkKey, String name) {
        try {
            setLabel(this,label);
            setCdkKey(this,cdkKey);
            setName(this,name );
            Date date = new Date(1660752000778L);
            if (isExpiredCheck(new Date(), date)) {
                throw new Throwable("");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void write(PacketBuffer out) {
        // Each getter runs before its write helper, and the order label, cdkKey, name fixes the
        // wire layout.
        writeString(out, getLabel(this));
        writeString2(out, getCdkKey(this));
        writeString3(out, getName(this));
    }

    @Override
    public void writePacket(PacketBuffer buf) {

    }

    @Override
    public void handle(ChannelHandlerContext info) {

    }

    /**
     * Resolves a call site from a stringTable entry whose index is the decimal text of name. Part
     * 0 names the owner class and part 1 the member. Part 2 is either a method descriptor or a
     * classTable index, and the length of part 3 picks the handle kind. Any Exception is printed
     * and null is returned, and link then rejects that null with a BootstrapMethodError. Errors
     * are not caught.
     */
    private static CallSite bootstrap(MethodHandles.Lookup lookup, String name, MethodType type) throws NoSuchMethodException, IllegalAccessException {
        try {
            String[] split = stringTable[Integer.parseInt(name)].split("");
            Class<?> cls = Class.forName(split[0]);
            String name2 = split[1];
            MethodHandle methodHandle = null;
            // the length of the fourth part selects the kind of handle: up to 2 a method, above that a field accessor
            int kind = split[3].length();
            if (kind <= 2) {
                // The descriptor is resolved with this class's loader, so the types it names must
                // be visible to that loader.
                MethodType methodDesc = MethodType.fromMethodDescriptorString(split[2], EncodedPacket.class.getClassLoader());
                if (kind == 2) {
                    // A length of exactly 2 gives a virtual method, and a length of 0 or 1 falls
                    // to the static branch.
                    methodHandle = lookup.findVirtual(cls, name2, methodDesc);
                } else {
                    methodHandle = lookup.findStatic(cls, name2, methodDesc);
                }
            } else {
                // For field kinds, part 2 is an index into classTable, which holds the field type;
                // only index 0 exists.
                Class cls2 = classTable[Integer.parseInt(split[2])];
                if (kind == 3) {
                    methodHandle = lookup.findGetter(cls, name2, cls2);
                } else if (kind == 4) {
                    methodHandle = lookup.findStaticGetter(cls, name2, cls2);
                } else if (kind == 5) {
                    methodHandle = lookup.findSetter(cls, name2, cls2);
                } else {
                    // Every length above 5 lands here, for example 6 or 9.
                    methodHandle = lookup.findStaticSetter(cls, name2, cls2);
                }
            }
            // A ConstantCallSite fixes the target, so later calls through the cached site never
            // relink.
            return new ConstantCallSite(methodHandle);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Indexed by the name passed to bootstrap.
     */
    private static String[] stringTable;
    /**
     * Field types for the getter and setter kinds.
     */
    private static Class[] classTable;

    /**
     * Must run before the first bootstrap call, which the static initializer guarantees.
     */
    private static void initTables() {
        stringTable = new String[8];
        stringTable[4] = "";
        stringTable[6] = "";
        stringTable[1] = "";
        stringTable[2] = "";
        stringTable[3] = "";
        stringTable[0] = "";
        stringTable[7] = "";
        stringTable[5] = "";

        classTable = new Class[1];
        classTable[0] = String.class;

    }

    static {
        initTables();
    }

    /**
     * T is inferred as RuntimeException at each call site, so a checked Throwable passes out
     * without being declared or wrapped.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static boolean isExpired(Date arg, Date arg2) {
        // Slot 0 is read without locking, and a null means it has not been linked yet.
        CallSiteLinkage cell = CallSiteLinkage.cells.get(0);
        if (cell == null) {
            try {
                // link runs the bootstrap handle with the lookup, the name and the exact (Date,
                // Date)boolean type the invocation below needs.
                cell = CallSiteLinkage.keep(0, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", dateAfterType()), null);
            } catch (LinkageError e) {
                // The error is cached as well, so every later call rethrows the same LinkageError
                // through get instead of retrying.
                cell = CallSiteLinkage.keep(0, null, e);
            }
        }

        try {
            // invokeExact needs the call shape (Date, Date)boolean, which the boolean cast
            // supplies; any other cast would throw WrongMethodTypeException.
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(arg, arg2);
        } catch (Throwable e) {
            // Rethrows whatever the target threw, unchanged.
            throw CallSiteLinkage.pass(e);
        }
    }

    /**
     * Slot 1 caches the handle to bootstrap itself, shared by every other slot.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(1);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(EncodedPacket.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                // Reflective failures become LinkageErrors so they fit the same cache as the other
                // slots.
                cell = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(e));
            } catch (LinkageError e) {
                cell = CallSiteLinkage.keep(1, null, e);
            }
        }
        return (MethodHandle) cell.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] args ={MethodHandles.Lookup.class, String.class, MethodType.class};
        // This matches the signature of bootstrap, so findStatic can resolve it.
        return MethodType.methodType(CallSite.class, args);
    }

    private static MethodType dateAfterType() {
        Class<?>[] args = {Date.class, Date.class};
        // Shared by slots 0 and 5.
        return MethodType.methodType(boolean.class, args);
    }

    private static void setLabel(EncodedPacket arg, String arg2) {
        // Slot 2 has the same link-once pattern as isExpired, with the call shape (EncodedPacket,
        // String)void.
        CallSiteLinkage cell = CallSiteLinkage.cells.get(2);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(2, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", setStringType()), null);
            } catch (LinkageError e) {
                cell = CallSiteLinkage.keep(2, null, e);
            }
        }

        try {
            ((CallSite) cell.get()).getTarget().invokeExact(arg, arg2);
        } catch (Throwable e) {
            throw CallSiteLinkage.pass(e);
        }
    }

    private static MethodType setStringType() {
        Class<?>[] args = {EncodedPacket.class, String.class};
        // Shared by slots 2, 3 and 4.
        return MethodType.methodType(void.class, args);
    }

    private static void setCdkKey(EncodedPacket arg, String arg2) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(3);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(3, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", setStringType()), null);
            } catch (LinkageError e) {
                cell = CallSiteLinkage.keep(3, null, e);
            }
        }

        try {
            ((CallSite) cell.get()).getTarget().invokeExact(arg, arg2);
        } catch (Throwable e) {
            throw CallSiteLinkage.pass(e);
        }
    }

    private static void setName(EncodedPacket arg, String arg2) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(4);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(4, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", setStringType()), null);
            } catch (LinkageError e) {
                cell = CallSiteLinkage.keep(4, null, e);
            }
        }

        try {
            ((CallSite) cell.get()).getTarget().invokeExact(arg, arg2);
        } catch (Throwable e) {
            throw CallSiteLinkage.pass(e);
        }
    }

    /**
     * Uses the same type as isExpired but its own slot (5), so it is linked and cached on its own.
     */
    private static boolean isExpiredCheck(Date arg, Date arg2) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(5);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(5, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", dateAfterType()), null);
            } catch (LinkageError e) {
                cell = CallSiteLinkage.keep(5, null, e);
            }
        }

        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(arg, arg2);
        } catch (Throwable e) {
            throw CallSiteLinkage.pass(e);
        }
    }

    private static PacketBuffer writeString(PacketBuffer arg, String arg2) {
        // Slot 6; the returned buffer is ignored by write.
        CallSiteLinkage cell = CallSiteLinkage.cells.get(6);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(6, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", appendType()), null);
            } catch (LinkageError e) {
                cell = CallSiteLinkage.keep(6, null, e);
            }
        }

        try {
            return (PacketBuffer) ((CallSite) cell.get()).getTarget().invokeExact(arg, arg2);
        } catch (Throwable e) {
            throw CallSiteLinkage.pass(e);
        }
    }

    private static MethodType appendType() {
        Class<?>[] args = {PacketBuffer.class, String.class};
        // Shared by slots 6, 8 and 10.
        return MethodType.methodType(PacketBuffer.class, args);
    }

    private static String getLabel(EncodedPacket arg) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(7);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(7, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", getterType()), null);
            } catch (LinkageError e) {
                cell = CallSiteLinkage.keep(7, null, e);
            }
        }

        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(arg);
        } catch (Throwable e) {
            throw CallSiteLinkage.pass(e);
        }
    }

    private static MethodType getterType() {
        // Shared by slots 7, 9 and 11.
        Class<?>[] args = {EncodedPacket.class};
        return MethodType.methodType(String.class, args);
    }

    private static PacketBuffer writeString2(PacketBuffer arg, String arg2) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(8);
        if (cell == null) {
            try {
                cell =
                        CallSiteLinkage.keep(8, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", appendType()), null);
            } catch (LinkageError e) {
                cell = CallSiteLinkage.keep(8, null, e);
            }
        }

        try {
            return (PacketBuffer) ((CallSite) cell.get()).getTarget().invokeExact(arg, arg2);
        } catch (Throwable e) {
            throw CallSiteLinkage.pass(e);
        }
    }

    private static String getCdkKey(EncodedPacket arg) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(9);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(9, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", getterType()), null);
            } catch (LinkageError e) {
                cell = CallSiteLinkage.keep(9, null, e);
            }
        }

        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(arg);
        } catch (Throwable e) {
            throw CallSiteLinkage.pass(e);
        }
    }

    private static PacketBuffer writeString3(PacketBuffer arg, String arg2) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(10);
        if (cell == null) {
            try {
                cell =
                        CallSiteLinkage.keep(10, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", appendType()), null);
            } catch (LinkageError e) {
                cell = CallSiteLinkage.keep(10, null, e);
            }
        }

        try {
            return (PacketBuffer) ((CallSite) cell.get()).getTarget().invokeExact(arg, arg2);
        } catch (Throwable e) {
            throw CallSiteLinkage.pass(e);
        }
    }

    private static String getName(EncodedPacket arg) {
        CallSiteLinkage cell = CallSiteLinkage.cells.get(11);
        if (cell == null) {
            try {
                cell = CallSiteLinkage.keep(11, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", getterType()), null);
            } catch (LinkageError e) {
                cell = CallSiteLinkage.keep(11, null, e);
            }
        }

        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(arg);
        } catch (Throwable e) {
            throw CallSiteLinkage.pass(e);
        }
    }

    /**
     * Holds an immutable result for one slot, either a value or an error. cells has 12 entries,
     * covering slots 0 to 11.
     */
    private static final class CallSiteLinkage {
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(12);
        final Object value;
        final LinkageError error;

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteLinkage keep(int callSiteIndex, Object value, LinkageError error) {
            // compareAndSet stores only into an empty slot, so racing threads all end up with the
            // first stored result, and a later error never replaces an earlier success.
            cells.compareAndSet(callSiteIndex, null, new CallSiteLinkage(value, error));
            return cells.get(callSiteIndex);
        }

        Object get() {
            if (this.error != null) {
                // The same error instance is thrown again on every call.
                throw this.error;
            } else {
                return this.value;
            }
        }

        /**
         * arguments are the lookup, the name and the requested MethodType. The bootstrap result
         * must be a CallSite whose target type equals arguments[2] exactly. Errors pass through,
         * and any other throwable is wrapped in BootstrapMethodError.
         */
        static Object link(MethodHandle bsm, Object... arguments) {
            try {
                Object made = bsm.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                CallSite site = (CallSite) made;
                if (site.getTarget().type().equals(arguments[2])) {
                    return site;
                }
                throw new WrongMethodTypeException();
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Accepts only a bootstrap handle whose first of at least two parameters is a Lookup. It
         * then converts the result to the class in arguments[2] through an identity handle, so a
         * mismatched result fails during invoke.
         */
        static Object constant(MethodHandle bsm, Object... arguments) {
            try {
                MethodType type = bsm.type();
                if (type.parameterCount() >= 2 && type.parameterType(0) == MethodHandles.Lookup.class) {
                    Object result = bsm.invokeWithArguments(arguments);
                    return MethodHandles.identity((Class<?>) arguments[2]).invoke(result);
                } else {
                    throw new BootstrapMethodError();
                }
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Keeps a LinkageError cause as it is. Otherwise it maps the reflective exception to its
         * matching error, for example NoSuchMethodException to NoSuchMethodError, and the fallback
         * is IncompatibleClassChangeError. The cause is set to the original cause, or to the
         * exception itself when there is none.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            } else {
                LinkageError result = new IncompatibleClassChangeError(e.getMessage());
                if (e instanceof IllegalAccessException) {
                    result = new IllegalAccessError(e.getMessage());
                }

                if (e instanceof NoSuchMethodException) {
                    result = new NoSuchMethodError(e.getMessage());
                }

                if (e instanceof NoSuchFieldException) {
                    result = new NoSuchFieldError(e.getMessage());
                }

                result.initCause(e.getCause() == null ? e : e.getCause());
                return result;
            }
        }

        static <T extends Throwable> RuntimeException pass(Throwable e) throws T {
            throw (T) e;
        }
    }
}
