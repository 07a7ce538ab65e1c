/*
 * Holds a peer's public key and nonce. When the channel becomes active, it sends a session-key
 * handshake, installs a cipher decoder and encoder built from a fresh secret key, and sends one of
 * two EncodedPacket messages. Almost every call goes through a private static wrapper: on first
 * use the wrapper links a CallSite via the bootstrap method, caches it (or the linkage failure) in
 * one slot of CallSiteLinker.cells, and then calls its target with invokeExact. The bootstrap
 * resolves each site from a stringTable entry plus classTable, so the static initializer must fill
 * both tables before any wrapper runs. Both constructors refuse to finish once the current time is
 * past a fixed timestamp.
 */
package com.obreren;

import com.zenmeren.germplugin.GermPlugin;
import com.zenmeren.germplugin.api.yaml.YamlRoot;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPipeline;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.security.PublicKey;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.SecretKey;

/**
 * Instances carry the key material that channelActive puts into the handshake. It is supplied
 * either by the two-argument constructor or by writePacket.
 */
public class KeyExchangeHandler implements SkinNetworkHandler {

    /**
     * Read back through the slot 13 call site and handed to the handshake in channelActive. The
     * no-argument constructor leaves it at its default of null.
     */
    public PublicKey publicKey;
    public byte[] nonce;

    /**
     * Sends both arguments through the slot 0 and slot 2 call sites, then runs the expiry check.
     * Any Throwable, checked or not, leaves the constructor unchanged, because rethrow hides its
     * checked status from the compiler.
     */
    public KeyExchangeHandler(PublicKey publicKey, byte[] nonce) {
        try {
            setPublicKey(this, publicKey);
            setNonce(this, nonce);
            // A fixed point in time in epoch milliseconds. Slot 3 compares the current Date
            // against it, and a true result aborts construction with a Throwable whose message
            // comes from slot 4.
            Date expiry = new Date(1660752000778L);
            if (isTrue(isAfter(new Date(), expiry) ? 1 : 0)) {
                throw new Throwable(readErrorMessage(""));
            }
        } catch (Throwable thrown) {
            // rethrow never returns; the throw keyword is only there so the compiler sees that the
            // catch block ends.
            throw rethrow(thrown);
        }
    }

    /**
     * Same expiry check as the other constructor, but through slots 5 and 6, and without passing
     * anything for publicKey or nonce.
     */
    public KeyExchangeHandler() {
        try {
            Date expiry = new Date(1660752000778L);
            if (isTrue(isAfterCheck(new Date(), expiry) ? 1 : 0)) {
                throw new Throwable(readFailureMessage(""));
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * @param packetBuffer The PacketBuffer the packet data is read from
     */
    @Override
    public void writePacket(PacketBuffer packetBuffer) {
        // Reads from the buffer: slot 9 yields key bytes, slot 8 turns them into a PublicKey, and
        // slot 7 receives this instance with that key. Then slot 11 reads nonce bytes and slot 10
        // receives them. The key read runs before the nonce read on the same buffer, so swapping
        // these two lines changes which bytes each value gets if the buffer is consumed in order.
        storePublicKey(this, parsePublicKey(readKeyBytes(packetBuffer)));
        storeNonce(this, readNonceBytes(packetBuffer));
    }

    @Override
    public void readPacket(PacketBuffer packetBuffer) {

    }

    /**
     * @param ctx The {@link ChannelHandlerContext}
     */
    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        // Slot 12 produces a new SecretKey on every activation. The same object feeds the
        // handshake and both cipher handlers, so the decoder and encoder share one key with what
        // was sent.
        SecretKey secretKey = createSecretKey();

        // Pairs the new secret key with the public key and nonce that slots 13 and 14 return for
        // this instance.
        SessionKeyHandshake handshake = new SessionKeyHandshake(
                secretKey,
                getPublicKey(this),
                getNonce(this)
        );
        // The handshake object goes to slot 15 together with ctx before the pipeline is changed.
        // The returned ChannelFuture is not kept, so the outcome of that write is not observed
        // here.
        writeAndFlush(ctx, handshake);

        ChannelPipeline pipeline;
        // Slot 17 gets the pipeline from ctx, and it is held in a local so the encoder is added to
        // that same pipeline. Slots 18 and 20 supply the handler names.
        addDecoder(pipeline = pipelineOf(ctx), readDecoderName(""), new CipherDecoder(secretKey));
        addEncoder(pipeline, readEncoderName(""), new CipherEncoder(secretKey));

        // Slot 21 receives true and slot 22 runs with no arguments; both happen before slot 23 is
        // asked which branch to take.
        setFlag(true);
        finishHandshake();
        "".length();

        // isTrue(x ? 1 : 0) is simply x. A true result from slot 23 sends the first packet and
        // returns; otherwise the code falls through and sends the second packet.
        if (isTrue(isHandshakeDone() ? 1 : 0)) {
            // First branch: the packet gets an empty string as its first argument, the slot 24
            // string second and the slot 26 string third, then goes out through slot 25.
            String packetTag = readPacketValue("");
            String packetValue = "";
            sendPacket(new EncodedPacket(
                    packetValue,
                    packetTag,
                    readLabel()
            ));
            return;
        }
        // Second branch: slot 28 supplies a YamlRoot and slot 29 a string, which slot 27 combines.
        // Slot 31 supplies the GermPlugin that slot 30 maps to a string.
        String defaultServerVersion = nullToEmpty(createYamlRoot(), readDefaultValue(""));
        String serverVersionType = getVersionType(getPlugin());
        // Argument order differs from the first branch: the plugin-derived string comes first, the
        // YAML-derived string second and the slot 33 string third. The packet is sent through slot
        // 32 rather than slot 25.
        sendEncodedPacket(new EncodedPacket(
                serverVersionType,
                defaultServerVersion,
                readFallbackLabel()
        ));
    }

    /**
     * Throws the given Throwable as is. The unchecked cast to T is erased, so checked exceptions
     * pass through without being declared or wrapped. The RuntimeException return type only lets
     * callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Holds the result of linking one call site. It carries either a value (a CallSite or a
     * MethodHandle) or the LinkageError that linking raised; the wrappers build it with exactly
     * one of the two set.
     */
    private static final class CallSiteLinker {
        /**
         * A slot is null until the first call of the wrapper that owns it. After that it never
         * changes, because keep only writes over null.
         */
        static final AtomicReferenceArray<CallSiteLinker> cells;
        final Object value;
        final LinkageError error;

        CallSiteLinker(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Replays a cached linkage failure on every call instead of retrying, so a site that
         * failed once keeps failing with the same error object.
         */
        Object get() throws LinkageError {
            LinkageError error = this.error;
            if (error != null) throw error;
            return value;
        }

        /**
         * Runs a bootstrap method with (lookup, name, type) and accepts the result only if it is a
         * CallSite whose target type equals args[2]. Example: setPublicKey passes
         * (KeyExchangeHandler, PublicKey)void as args[2], so a target of any other type raises
         * WrongMethodTypeException. Errors pass through unchanged; any other Throwable is wrapped
         * in BootstrapMethodError, which the wrappers catch as a LinkageError and cache.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                final Object bootstrapReturnValue = bootstrap.invokeWithArguments(args);
                if (!(bootstrapReturnValue instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) bootstrapReturnValue).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return bootstrapReturnValue;
            } catch (final Error error) {
                throw error;
            } catch (final Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Links a constant. The bootstrap must take at least two parameters with Lookup first,
         * args[2] is read as a Class, and the bootstrap result is passed through that class's
         * identity handle, which checks it against that class. Error handling is the same as in
         * site.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                final Class<?> returnType = (Class<?>) args[2];
                final MethodHandle identity = MethodHandles.identity(returnType);
                return identity.invoke(bootstrap.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (final Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Converts a reflection failure into the matching LinkageError. A cause that is already a
         * LinkageError is returned as is. Otherwise IllegalAccessException becomes
         * IllegalAccessError, NoSuchMethodException becomes NoSuchMethodError,
         * NoSuchFieldException becomes NoSuchFieldError, and anything else becomes
         * IncompatibleClassChangeError. Example: a NoSuchMethodException with no cause yields a
         * NoSuchMethodError with the same message, whose cause is that exception.
         */
        static LinkageError failure(ReflectiveOperationException exception) {
            if(exception.getCause() instanceof LinkageError) return (LinkageError) exception.getCause();
            LinkageError error = new IncompatibleClassChangeError(exception.getMessage());
            if(exception instanceof IllegalAccessException) error = new IllegalAccessError(exception.getMessage());
            if(exception instanceof NoSuchMethodException) error = new NoSuchMethodError(exception.getMessage());
            if(exception instanceof NoSuchFieldException) error = new NoSuchFieldError(exception.getMessage());
            error.initCause(exception.getCause() == null ? exception : exception.getCause());
            return error;
        }

        /**
         * Publishes a linker with compareAndSet and returns whatever the slot holds afterwards.
         * When threads race, the first stored result wins and every caller uses it, even if its
         * own attempt produced a different value or error.
         */
        static CallSiteLinker keep(int site, Object value, LinkageError error) {
            cells.compareAndSet(site, null, new CallSiteLinker(value, error));
            return cells.get(site);
        }

        /**
         * Same erasure trick as rethrow: lets the wrappers rethrow whatever invokeExact threw,
         * checked or not, without wrapping it.
         */
        static <T extends Throwable> RuntimeException pass(Throwable error) throws T {
            throw (T)error;
        }

        static {
            // 34 slots, covering indexes 0 through 33; readFallbackLabel uses the highest one.
            cells = new AtomicReferenceArray<>(34);
        }
    }
    /**
     * isEqual, isTrue and isLessOrEqual are plain comparisons that the bootstrap and constructors
     * use in place of inline operators.
     */
    private static boolean isEqual(int n, int n2) {
        return n == n2;
    }

    /**
     * One entry per call-site name. bootstrap reads stringTable[Integer.parseInt(name)], so a name
     * that does not parse to an index from 0 to 21 fails there.
     */
    private static String[] stringTable;
    private static boolean isTrue(int n) {
        return n != 0;
    }

    /**
     * Field types for getter and setter sites, chosen by the index in part 2 of a stringTable
     * entry: 0 is PublicKey, 1 is byte[], 2 is boolean.
     */
    private static Class<?>[] classTable;
    private static boolean isLessOrEqual(int n, int n2) {
        return n <= n2;
    }

    /**
     * Must run before any call site links. The static initializer below guarantees this, since it
     * runs when the class is initialized.
     */
    private static void initTables() {
        KeyExchangeHandler.stringTable = new String[22];
        KeyExchangeHandler.stringTable[7] = "";
        KeyExchangeHandler.stringTable[20] = "";
        KeyExchangeHandler.stringTable[3] = "";
        KeyExchangeHandler.stringTable[15] = "";
        KeyExchangeHandler.stringTable[16] = "";
        KeyExchangeHandler.stringTable[6] = "";
        KeyExchangeHandler.stringTable[5] = "";
        KeyExchangeHandler.stringTable[0] = "";
        KeyExchangeHandler.stringTable[12] = "";
        KeyExchangeHandler.stringTable[4] = "";
        KeyExchangeHandler.stringTable[10] = "";
        KeyExchangeHandler.stringTable[2] = "";
        KeyExchangeHandler.stringTable[17] = "";
        KeyExchangeHandler.stringTable[19] = "";
        KeyExchangeHandler.stringTable[11] = "";
        KeyExchangeHandler.stringTable[1] = "";
        KeyExchangeHandler.stringTable[9] = "";
        KeyExchangeHandler.stringTable[8] = "";
        KeyExchangeHandler.stringTable[21] = "";
        KeyExchangeHandler.stringTable[13] = "";
        KeyExchangeHandler.stringTable[14] = "";
        KeyExchangeHandler.stringTable[18] = "";
        (KeyExchangeHandler.classTable = new Class[3])[1] = byte[].class;
        KeyExchangeHandler.classTable[0] = PublicKey.class;
        KeyExchangeHandler.classTable[2] = Boolean.TYPE;
    }

    static {
        KeyExchangeHandler.initTables();
    }
    /**
     * Builds a ConstantCallSite from one stringTable entry. Part 0 names the class, part 1 the
     * member, and the length of part 3 picks the kind of lookup. Length 2 gives a virtual method
     * and a length of 2 or less otherwise gives a static one, both typed by the descriptor in part
     * 2. Lengths 3, 4 and 5 give an instance getter, a static getter and an instance setter;
     * anything longer gives a static setter. For all four field kinds, the field type is
     * classTable at the index in part 2. Any Exception is printed and turns into a null result.
     */
    private static CallSite bootstrap(final MethodHandles.Lookup lookup, final String s, final MethodType type) throws IllegalAccessException, NoSuchMethodException {
        try {
            final String[] split = KeyExchangeHandler.stringTable[Integer.parseInt(s)].split("");
            final Class<?> forName = Class.forName(split[0]);
            final String memberName = split[1];
            MethodHandle methodHandle = null;
            final int length = split[3].length();
            // Example: a part 3 of length 4 skips this branch, reads
            // classTable[Integer.parseInt(part 2)], and ends up at findStaticGetter.
            if (isLessOrEqual(length, 2)) {
                // The descriptor is resolved with this class's loader, so every type it names must
                // be visible to that loader.
                final MethodType fromMethodDescriptorString = MethodType.fromMethodDescriptorString(split[2], KeyExchangeHandler.class.getClassLoader());
                if (isEqual(length, 2)) {
                    methodHandle = lookup.findVirtual(forName, memberName, fromMethodDescriptorString);
                    "".length();
                    if ("   ".length() < 0) {
                        return null;
                    }
                }
                else {
                    methodHandle = lookup.findStatic(forName, memberName, fromMethodDescriptorString);
                }
                "".length();
                if ((0x74 ^ 0x53 ^ (0x38 ^ 0x2F)) == "  ".length()) {
                    return null;
                }
            }
            else {
                // Part 2 is an index here, not a descriptor. A value outside 0 to 2 throws
                // ArrayIndexOutOfBoundsException, which the catch below turns into a null result.
                final Class<?> clazz = KeyExchangeHandler.classTable[Integer.parseInt(split[2])];
                if (isEqual(length, 3)) {
                    methodHandle = lookup.findGetter(forName, memberName, clazz);
                    "".length();
                    if ("  ".length() != "  ".length()) {
                        return null;
                    }
                }
                else if (isEqual(length, 4)) {
                    methodHandle = lookup.findStaticGetter(forName, memberName, clazz);
                    "".length();
                    if (((0x41 ^ 0x12) & ~(0x47 ^ 0x18)) != 0x0) {
                        return null;
                    }
                }
                else if (isEqual(length, 5)) {
                    methodHandle = lookup.findSetter(forName, memberName, clazz);
                    "".length();
                    if (((57 + 10 + 52 - 23 + " ".length() ^ 64 + 75 - 90 + 66) & ("   ".length() ^ (0x7F ^ 0x68) ^ -(-(22 + 13 - 8 + 82 ^ 16 + 47 - 31 + 122)))) == -" ".length()) {
                        return null;
                    }
                }
                else {
                    methodHandle = lookup.findStaticSetter(forName, memberName, clazz);
                }
            }
            // A ConstantCallSite's target never changes, so each wrapper that caches it calls the
            // same handle for the life of the class.
            return new ConstantCallSite(methodHandle);
        }
        catch (Exception ex) {
            // A null result makes site fail its instanceof CallSite check. site then throws
            // ClassCastException and wraps it in BootstrapMethodError, which the calling wrapper
            // caches.
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Every wrapper below follows the same pattern: read its slot, link it once if empty, then
     * call the cached target. Here the slot is 0 and the type is (KeyExchangeHandler,
     * PublicKey)void.
     */
    private static void setPublicKey(final KeyExchangeHandler keyExchangeHandler, final PublicKey publicKey) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(0);
        if (callSiteLinker == null) {
            try {
                // Linking errors, including a BootstrapMethodError from site, are cached in the
                // slot rather than thrown here. get() then rethrows them on this and every later
                // call.
                callSiteLinker = CallSiteLinker.keep(0, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", setPublicKeyType()), null);
            }
            catch (final LinkageError error) {
                callSiteLinker = CallSiteLinker.keep(0, null, error);
            }
        }
        // invokeExact requires the call's static type to match the target type exactly. The
        // argument types and any result cast in these wrappers must therefore stay in step with
        // the MethodType used when linking.
        try {
            ((CallSite) callSiteLinker.get()).getTarget().invokeExact(keyExchangeHandler, publicKey);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
    /**
     * Slot 1 caches the handle of this class's static method of type (Lookup, String,
     * MethodType)CallSite, which every other wrapper passes to site as its bootstrap. failure
     * turns reflection errors into LinkageErrors, which are cached like any other.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(1);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(1, MethodHandles.lookup().findStatic(KeyExchangeHandler.class, "", bootstrapType()), null);
            }
            catch (final ReflectiveOperationException ex) {
                callSiteLinker = CallSiteLinker.keep(1, null, CallSiteLinker.failure(ex));
            }
            catch (final LinkageError error) {
                callSiteLinker = CallSiteLinker.keep(1, null, error);
            }
        }
        return (MethodHandle) callSiteLinker.get();
    }
    /**
     * Matches bootstrap's signature. If they differ, findStatic fails, and so does every call site
     * that depends on slot 1.
     */
    private static MethodType bootstrapType() {
        Class<?>[] array = new Class[3];
        array[0] = MethodHandles.Lookup.class;
        array[1] = String.class;
        array[2] = MethodType.class;
        return MethodType.methodType(CallSite.class, array);
    }
    /**
     * Also used by slot 7 in storePublicKey, so both sites must link to targets of exactly this
     * type.
     */
    private static MethodType setPublicKeyType() {
        Class<?>[] array = new Class[2];
        array[0] = KeyExchangeHandler.class;
        array[1] = PublicKey.class;
        return MethodType.methodType(Void.TYPE, array);
    }

    /**
     * Slot 2; it has the same type as slot 10 in storeNonce.
     */
    private static void setNonce(final KeyExchangeHandler keyExchangeHandler, final byte[] array) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(2);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(2, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", setNonceType()), null);
            }
            catch (final LinkageError error) {
                callSiteLinker = CallSiteLinker.keep(2, null, error);
            }
        }
        try {
            ((CallSite) callSiteLinker.get()).getTarget().invokeExact(keyExchangeHandler, array);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
    private static MethodType setNonceType() {
        Class<?>[] array = new Class[2];
        array[0] = KeyExchangeHandler.class;
        array[1] = byte[].class;
        return MethodType.methodType(Void.TYPE, array);
    }

    /**
     * Slot 3. The result is a primitive boolean, and the (boolean) cast is what makes invokeExact
     * match (Date, Date)boolean.
     */
    private static boolean isAfter(final java.util.Date date, final java.util.Date date2) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(3);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(3, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", isAfterType()), null);
            }
            catch (final LinkageError error) {
                callSiteLinker = CallSiteLinker.keep(3, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) callSiteLinker.get()).getTarget().invokeExact(date, date2);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
    private static MethodType isAfterType() {
        Class<?>[] array = new Class[2];
        array[0] = java.util.Date.class;
        array[1] = java.util.Date.class;
        return MethodType.methodType(Boolean.TYPE, array);
    }

    /**
     * Slot 4. The argument goes straight to the target, and the String result becomes the
     * two-argument constructor's exception message.
     */
    private static String readErrorMessage(final String s) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(4);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(4, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType()), null);
            }
            catch (final LinkageError error) {
                callSiteLinker = CallSiteLinker.keep(4, null, error);
            }
        }
        try {
            return (String) ((CallSite) callSiteLinker.get()).getTarget().invokeExact(s);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Shared by slots 4, 6, 18, 20, 24 and 29, which are all typed (String)String.
     */
    private static MethodType stringType() {
        Class<?>[] array = new Class[1];
        array[0] = String.class;
        return MethodType.methodType(String.class, array);
    }

    /**
     * Slot 5 has the same type as slot 3 but its own cache entry, so the two constructors link
     * independently.
     */
    private static boolean isAfterCheck(final java.util.Date date, final java.util.Date date2) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(5);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(5, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", isAfterType()), null);
            }
            catch (final LinkageError error) {
                callSiteLinker = CallSiteLinker.keep(5, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) callSiteLinker.get()).getTarget().invokeExact(date, date2);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Slot 6; it supplies the message for the no-argument constructor's exception.
     */
    private static String readFailureMessage(final String s) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(6);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(6, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType()), null);
            }
            catch (final LinkageError error) {
                callSiteLinker = CallSiteLinker.keep(6, null, error);
            }
        }
        try {
            return (String) ((CallSite) callSiteLinker.get()).getTarget().invokeExact(s);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Slot 7; writePacket calls it with the PublicKey built by slot 8.
     */
    private static void storePublicKey(final KeyExchangeHandler keyExchangeHandler, final PublicKey publicKey) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(7);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(7, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", setPublicKeyType()), null);
            }
            catch (final LinkageError error) {
                callSiteLinker = CallSiteLinker.keep(7, null, error);
            }
        }
        try {
            ((CallSite) callSiteLinker.get()).getTarget().invokeExact(keyExchangeHandler, publicKey);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Slot 8; takes bytes and returns a PublicKey, with the result cast needed for the exact type
     * match.
     */
    private static PublicKey parsePublicKey(final byte[] array) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(8);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(8, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", parsePublicKeyType()), null);
            }
            catch (final LinkageError error) {
                callSiteLinker = CallSiteLinker.keep(8, null, error);
            }
        }
        try {
            return (PublicKey) ((CallSite) callSiteLinker.get()).getTarget().invokeExact(array);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType parsePublicKeyType() {
        Class<?>[] array = new Class[1];
        array[0] = byte[].class;
        return MethodType.methodType(PublicKey.class, array);
    }

    /**
     * Slot 9; typed (PacketBuffer)byte[], like slot 11.
     */
    private static byte[] readKeyBytes(final PacketBuffer packetBuffer) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(9);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(9, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", readBytesType()), null);
            }
            catch (final LinkageError error) {
                callSiteLinker = CallSiteLinker.keep(9, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) callSiteLinker.get()).getTarget().invokeExact(packetBuffer);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Shared by slots 9 and 11.
     */
    private static MethodType readBytesType() {
        Class<?>[] array = new Class[1];
        array[0] = PacketBuffer.class;
        return MethodType.methodType(byte[].class, array);
    }

    /**
     * Slot 10; writePacket calls it after the key has gone to slot 7.
     */
    private static void storeNonce(final KeyExchangeHandler keyExchangeHandler, final byte[] array) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(10);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(10, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", setNonceType()), null);
            }
            catch (final LinkageError error) {
                callSiteLinker = CallSiteLinker.keep(10, null, error);
            }
        }
        try {
            ((CallSite) callSiteLinker.get()).getTarget().invokeExact(keyExchangeHandler, array);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Slot 11; writePacket calls it after slot 9.
     */
    private static byte[] readNonceBytes(final PacketBuffer packetBuffer) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(11);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(11, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", readBytesType()), null);
            }
            catch (final LinkageError error) {
                callSiteLinker = CallSiteLinker.keep(11, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) callSiteLinker.get()).getTarget().invokeExact(packetBuffer);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Slot 12; takes no arguments and is called once per channelActive.
     */
    private static SecretKey createSecretKey() {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(12);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(12, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", createSecretKeyType()), null);
            }
            catch (final LinkageError error) {
                callSiteLinker = CallSiteLinker.keep(12, null, error);
            }
        }
        try {
            return (SecretKey) ((CallSite) callSiteLinker.get()).getTarget().invokeExact();
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType createSecretKeyType() {
        Class<?>[] array = new Class[0];
        return MethodType.methodType(SecretKey.class, array);
    }

    /**
     * Slot 13; returns a PublicKey for the given instance.
     */
    private static PublicKey getPublicKey(final KeyExchangeHandler keyExchangeHandler) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(13);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(13, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", getPublicKeyType()), null);
            }
            catch (final LinkageError error) {
                callSiteLinker = CallSiteLinker.keep(13, null, error);
            }
        }
        try {
            return (PublicKey) ((CallSite) callSiteLinker.get()).getTarget().invokeExact(keyExchangeHandler);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType getPublicKeyType() {
        Class<?>[] array = new Class[1];
        array[0] = KeyExchangeHandler.class;
        return MethodType.methodType(PublicKey.class, array);
    }

    /**
     * Slot 14; returns a byte array for the given instance.
     */
    private static byte[] getNonce(final KeyExchangeHandler keyExchangeHandler) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(14);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(14, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", getNonceType()), null);
            }
            catch (final LinkageError error) {
                callSiteLinker = CallSiteLinker.keep(14, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) callSiteLinker.get()).getTarget().invokeExact(keyExchangeHandler);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType getNonceType() {
        Class<?>[] array = new Class[1];
        array[0] = KeyExchangeHandler.class;
        return MethodType.methodType(byte[].class, array);
    }

    /**
     * Slot 15. The message parameter is typed Object, so any handshake class passes the exact type
     * check.
     */
    private static ChannelFuture writeAndFlush(final ChannelHandlerContext channelHandlerContext, final Object o) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(15);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(15, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", writeAndFlushType()), null);
            }
            catch (final LinkageError error) {
                callSiteLinker = CallSiteLinker.keep(15, null, error);
            }
        }
        try {
            return (ChannelFuture) ((CallSite) callSiteLinker.get()).getTarget().invokeExact(channelHandlerContext, o);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
    private static MethodType writeAndFlushType() {
        Class<?>[] array = new Class[2];
        array[0] = ChannelHandlerContext.class;
        array[1] = Object.class;
        return MethodType.methodType(ChannelFuture.class, array);
    }

    /**
     * Slot 16; typed like slot 19, as (ChannelPipeline, String, ChannelHandler)ChannelPipeline.
     */
    private static ChannelPipeline addDecoder(final ChannelPipeline channelPipeline, final String s, final ChannelHandler channelHandler) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(16);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(16, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", addHandlerType()), null);
            }
            catch (final LinkageError error) {
                callSiteLinker = CallSiteLinker.keep(16, null, error);
            }
        }
        try {
            return (ChannelPipeline) ((CallSite) callSiteLinker.get()).getTarget().invokeExact(channelPipeline, s, channelHandler);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Shared by addDecoder and addEncoder.
     */
    private static MethodType addHandlerType() {
        Class<?>[] array = new Class[3];
        array[0] = ChannelPipeline.class;
        array[1] = String.class;
        array[2] = ChannelHandler.class;
        return MethodType.methodType(ChannelPipeline.class, array);
    }

    /**
     * Slot 17; maps a context to a pipeline.
     */
    private static ChannelPipeline pipelineOf(final ChannelHandlerContext channelHandlerContext) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(17);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(17, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", pipelineOfType()), null);
            }
            catch (final LinkageError error) {
                callSiteLinker = CallSiteLinker.keep(17, null, error);
            }
        }
        try {
            return (ChannelPipeline) ((CallSite) callSiteLinker.get()).getTarget().invokeExact(channelHandlerContext);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType pipelineOfType() {
        Class<?>[] array = new Class[1];
        array[0] = ChannelHandlerContext.class;
        return MethodType.methodType(ChannelPipeline.class, array);
    }

    /**
     * Slot 18; its result names the decoder when channelActive adds it.
     */
    private static String readDecoderName(final String s) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(18);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(18, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType()), null);
            }
            catch (final LinkageError error) {
                callSiteLinker = CallSiteLinker.keep(18, null, error);
            }
        }
        try {
            return (String) ((CallSite) callSiteLinker.get()).getTarget().invokeExact(s);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Slot 19; channelActive passes it the pipeline that pipelineOf returned.
     */
    private static ChannelPipeline addEncoder(final ChannelPipeline channelPipeline, final String s, final ChannelHandler channelHandler) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(19);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(19, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", addHandlerType()), null);
            }
            catch (final LinkageError error) {
                callSiteLinker = CallSiteLinker.keep(19, null, error);
            }
        }
        try {
            return (ChannelPipeline) ((CallSite) callSiteLinker.get()).getTarget().invokeExact(channelPipeline, s, channelHandler);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Slot 20; its result names the encoder.
     */
    private static String readEncoderName(final String s) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(20);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(20, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType()), null);
            }
            catch (final LinkageError error) {
                callSiteLinker = CallSiteLinker.keep(20, null, error);
            }
        }
        try {
            return (String) ((CallSite) callSiteLinker.get()).getTarget().invokeExact(s);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Slot 21; takes a primitive boolean argument, matching (boolean)void.
     */
    private static void setFlag(final boolean b) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(21);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(21, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", setFlagType()), null);
            }
            catch (final LinkageError error) {
                callSiteLinker = CallSiteLinker.keep(21, null, error);
            }
        }
        try {
            ((CallSite) callSiteLinker.get()).getTarget().invokeExact(b);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType setFlagType() {
        Class<?>[] array = new Class[1];
        array[0] = Boolean.TYPE;
        return MethodType.methodType(Void.TYPE, array);
    }

    /**
     * Slot 22; takes no arguments and returns nothing.
     */
    private static void finishHandshake() {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(22);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(22, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", finishHandshakeType()), null);
            }
            catch (final LinkageError error) {
                callSiteLinker = CallSiteLinker.keep(22, null, error);
            }
        }
        try {
            ((CallSite) callSiteLinker.get()).getTarget().invokeExact();
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType finishHandshakeType() {
        Class<?>[] array = new Class[0];
        return MethodType.methodType(Void.TYPE, array);
    }

    /**
     * Slot 23; its answer selects which packet channelActive sends.
     */
    private static boolean isHandshakeDone() {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(23);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(23, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", isHandshakeDoneType()), null);
            }
            catch (final LinkageError error) {
                callSiteLinker = CallSiteLinker.keep(23, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) callSiteLinker.get()).getTarget().invokeExact();
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType isHandshakeDoneType() {
        Class<?>[] array = new Class[0];
        return MethodType.methodType(Boolean.TYPE, array);
    }

    /**
     * Slot 24; supplies the second argument of the first packet.
     */
    private static String readPacketValue(final String s) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(24);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(24, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType()), null);
            }
            catch (final LinkageError error) {
                callSiteLinker = CallSiteLinker.keep(24, null, error);
            }
        }
        try {
            return (String) ((CallSite) callSiteLinker.get()).getTarget().invokeExact(s);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Slot 25. It takes the packet as a SkinNetworkHandler, so EncodedPacket must implement that
     * interface for channelActive to compile.
     */
    private static void sendPacket(final SkinNetworkHandler skinNetworkHandler) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(25);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(25, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", sendPacketType()), null);
            }
            catch (final LinkageError error) {
                callSiteLinker = CallSiteLinker.keep(25, null, error);
            }
        }
        try {
            ((CallSite) callSiteLinker.get()).getTarget().invokeExact(skinNetworkHandler);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType sendPacketType() {
        Class<?>[] array = new Class[1];
        array[0] = SkinNetworkHandler.class;
        return MethodType.methodType(Void.TYPE, array);
    }

    /**
     * Slot 26; a no-argument String source for the first packet's third argument.
     */
    private static String readLabel() {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(26);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(26, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", defaultStringType()), null);
            }
            catch (final LinkageError error) {
                callSiteLinker = CallSiteLinker.keep(26, null, error);
            }
        }
        try {
            return (String) ((CallSite) callSiteLinker.get()).getTarget().invokeExact();
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Shared by slots 26 and 33, which are both typed ()String.
     */
    private static MethodType defaultStringType() {
        return MethodType.methodType(String.class, new Class[0]);
    }

    /**
     * Slot 27; takes the YamlRoot and the string produced by slots 28 and 29.
     */
    private static String nullToEmpty(final YamlRoot yamlRoot, final String s) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(27);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(27, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", nullToEmptyType()), null);
            }
            catch (final LinkageError error) {
                callSiteLinker = CallSiteLinker.keep(27, null, error);
            }
        }
        try {
            return (String) ((CallSite) callSiteLinker.get()).getTarget().invokeExact(yamlRoot, s);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType nullToEmptyType() {
        Class<?>[] array = new Class[2];
        array[0] = YamlRoot.class;
        array[1] = String.class;
        return MethodType.methodType(String.class, array);
    }

    /**
     * Slot 28; returns a YamlRoot with no arguments.
     */
    private static YamlRoot createYamlRoot() {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(28);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(28, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", createYamlRootType()), null);
            }
            catch (final LinkageError error) {
                callSiteLinker = CallSiteLinker.keep(28, null, error);
            }
        }
        try {
            return (YamlRoot) ((CallSite) callSiteLinker.get()).getTarget().invokeExact();
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
    private static MethodType createYamlRootType() {
        Class<?>[] array = new Class[0];
        return MethodType.methodType(YamlRoot.class, array);
    }

    /**
     * Slot 29; typed (String)String like the other string slots.
     */
    private static String readDefaultValue(final String s) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(29);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(29, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType()), null);
            }
            catch (final LinkageError error) {
                callSiteLinker = CallSiteLinker.keep(29, null, error);
            }
        }
        try {
            return (String) ((CallSite) callSiteLinker.get()).getTarget().invokeExact(s);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Slot 30; maps a GermPlugin to a String.
     */
    private static String getVersionType(final GermPlugin germPlugin) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(30);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(30, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", versionTypeOfType()), null);
            }
            catch (final LinkageError error) {
                callSiteLinker = CallSiteLinker.keep(30, null, error);
            }
        }
        try {
            return (String) ((CallSite) callSiteLinker.get()).getTarget().invokeExact(germPlugin);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    private static MethodType versionTypeOfType() {
        Class<?>[] array = new Class[1];
        array[0] = GermPlugin.class;
        return MethodType.methodType(String.class, array);
    }

    /**
     * Slot 31; returns a GermPlugin with no arguments.
     */
    private static GermPlugin getPlugin() {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(31);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(31, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", getPluginType()), null);
            }
            catch (final LinkageError error) {
                callSiteLinker = CallSiteLinker.keep(31, null, error);
            }
        }
        try {
            return (GermPlugin) ((CallSite) callSiteLinker.get()).getTarget().invokeExact();
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
    private static MethodType getPluginType() {
        Class<?>[] array = new Class[0];
        return MethodType.methodType(GermPlugin.class, array);
    }

    /**
     * Slot 32 has the same type as slot 25 but is linked and cached separately.
     */
    private static void sendEncodedPacket(final SkinNetworkHandler skinNetworkHandler) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(32);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(32, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", sendPacketType()), null);
            }
            catch (final LinkageError error) {
                callSiteLinker = CallSiteLinker.keep(32, null, error);
            }
        }
        try {
            ((CallSite) callSiteLinker.get()).getTarget().invokeExact(skinNetworkHandler);
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
    /**
     * Slot 33 is the highest index, which is why cells holds 34 entries.
     */
    private static String readFallbackLabel() {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(33);
        if (callSiteLinker == null) {
            try {
                callSiteLinker = CallSiteLinker.keep(33, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", defaultStringType()), null);
            }
            catch (final LinkageError error) {
                callSiteLinker = CallSiteLinker.keep(33, null, error);
            }
        }
        try {
            return (String) ((CallSite) callSiteLinker.get()).getTarget().invokeExact();
        }
        catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }
}
