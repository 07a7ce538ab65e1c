/*
 * Builds a handshake that carries two byte arrays, a payload and a data block, and writes them out
 * for a SkinNetworkHandler. The constructors fill the arrays in one of three ways: from given
 * arrays, with empty arrays, or by encrypting a secret key's encoded form and extra bytes with a
 * public key. writeHandshake writes the payload and then the data into a packet buffer;
 * writePacket and channelActive do nothing. Every field access and call goes through a private
 * static helper, which on first use links a CallSite from a colon-separated spec string through
 * the bootstrap method and caches it in a shared cell array. Each constructor throws once the
 * current time is past a fixed instant.
 */
package com.obreren;

import io.netty.channel.ChannelHandlerContext;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.security.Key;
import java.security.PublicKey;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.SecretKey;

public class SessionKeyHandshake implements SkinNetworkHandler {

    // field names are resolved by name through the bootstrap specs below
    private byte[] ALLATORIxDEMO;
    private byte[] _0OO000O0O00O0OOO00OOOOOOO000_2;


    /**
     * Filled once by the static initializer; the bootstrap method picks an entry by parsing its
     * name argument as an index, so "4" selects bootstrapSpecs[4].
     */
    private static String[] bootstrapSpecs;

    /**
     * Plain int equality, used by the bootstrap to choose a lookup kind from a spec's suffix
     * length.
     */
    private static boolean isEqual(int n, int n2) {
    	return n == n2;
    }

    private static boolean isAtMost(int n, int n2) {
    	return n <= n2;
    }

    /**
     * Callers pass cond ? 1 : 0, so this returns the boolean they started with.
     */
    private static boolean isNonZero(int n) {
    	return n != 0;
    }

    private static void initBootstrapSpecs() {
    	// The array size must cover the highest index any helper passes as a name; eight entries
    	// serve indices "0" to "7".
    	bootstrapSpecs = new String[8];
    	// The trailing part of each spec is only measured for length, so the count of spaces after
    	// the last colon selects the kind: two spaces is a virtual method, one is a static method,
    	// three a getter and five a setter.
    	bootstrapSpecs[6] = "javax.crypto.SecretKey:getEncoded:()[B:  ";
    	bootstrapSpecs[4] = "com.germmc!.OO00000OO00O000OOO0OOOOO000O:ALLATORIxDEMO:([B)Lcom/germmc!/OO00000OO00O000OOO0OOOOO000O;:  ";
    	bootstrapSpecs[2] = "java.util.Date:after:(Ljava/util/Date;)Z:  ";
    	bootstrapSpecs[0] = "com.germmc!.000O0O000O000OOOO0OO0OOO00O0:0OO000O0O00O0OOO00OOOOOOO000:0:     ";
    	bootstrapSpecs[3] = "com.germmc!.000O0O000O000OOOO0OO0OOO00O0:0OO000O0O00O0OOO00OOOOOOO000:0:   ";
    	bootstrapSpecs[1] = "com.germmc!.000O0O000O000OOOO0OO0OOO00O0:ALLATORIxDEMO:0:     ";
    	bootstrapSpecs[7] = "com.germmc!.O0OOO0OOO00OOO0OO00OOOO0O0O0:O0OO0000O0O00O0O00OO00OOO000:(Ljava/security/Key;[B)[B: ";
    	bootstrapSpecs[5] = "com.germmc!.000O0O000O000OOOO0OO0OOO00O0:ALLATORIxDEMO:0:   ";
    }

    static {
        // Must run before any helper links a call site, because the bootstrap reads bootstrapSpecs
        // with no null check.
        initBootstrapSpecs();
    }

    /**
     * Holds field types for getter and setter specs, whose third part is an index into this table
     * instead of a method descriptor.
     */
    private static Class[] classTable;
    
    static {
    	classTable = new Class[1];
    	// Index 0 is the only entry, and every field spec uses "0", so all linked fields are typed
    	// byte[].
    	classTable[0] = byte[].class;
    }

    // spec format: class:member:descriptor-or-type-index:kind, kind encoded by the length of the last part
    private static CallSite bootstrap(MethodHandles.Lookup lookup, String s, MethodType methodType) throws NoSuchMethodException, IllegalAccessException {
    	// Any failure is printed and turned into a null return; CallSiteLinkage.site then rejects
    	// null as not a CallSite and raises a BootstrapMethodError.
    	try {
    		// split keeps the all-space last part, because only empty trailing strings are
    		// dropped; spec 6, for example, splits into class, getEncoded, ()[B and a two-space
    		// suffix.
    		String[] parts = bootstrapSpecs[Integer.parseInt(s)].split(":");
    		Class<?> cls = Class.forName(parts[0]);
    		String nm = parts[1];
    		MethodHandle mh = null;
    		// The suffix length decides the branch: 1 or 2 selects a method handle typed by a
    		// descriptor, and 3 to 5 or more selects a field handle typed from classTable.
    		int len = parts[3].length();
    		if (isAtMost(len, 2)) {
    			// The descriptor is resolved with this class's loader so it can name classes from
    			// the same package.
    			MethodType mt = MethodType.fromMethodDescriptorString(parts[2], SessionKeyHandshake.class.getClassLoader());
    			// Length 2 gives a virtual method that takes the receiver as its first argument,
    			// as Date.after does through spec 2; length 1 falls through to a static method, as
    			// in spec 7.
    			if (isEqual(len, 2)) mh = lookup.findVirtual(cls, nm, mt);
    			else mh = lookup.findStatic(cls, nm, mt);
    		} else {
    			Class<?> typ = classTable[Integer.parseInt(parts[2])];
    			// Length 3 is an instance getter, 4 a static getter, 5 an instance setter, and
    			// anything longer a static setter.
    			if (isEqual(len, 3)) mh = lookup.findGetter(cls, nm, typ);
    			else if (isEqual(len, 4)) mh = lookup.findStaticGetter(cls, nm, typ);
    			else if (isEqual(len, 5)) mh = lookup.findSetter(cls, nm, typ);
    			else mh = lookup.findStaticSetter(cls, nm, typ);
    		}
    		// A constant site fixes the target for good; linking is never redone, because the
    		// helpers cache the site.
    		return new ConstantCallSite(mh);
    	} catch (Exception ex) {
    		ex.printStackTrace();
    		return null;
    	}
    }

    /**
     * Fills the two fields from the given arrays as they are; the expiry check runs last, so a
     * thrown error aborts construction after the fields were set.
     */
    public SessionKeyHandshake(byte[] key, byte[] data) {
        try {
    	    // Both fields are set to empty arrays first, then overwritten with the arguments.
    	    initPayload(this, new byte[0]);
    	    initData(this, new byte[0]);
    	    storePayload(this, key);
    	    storeData(this, data);
    	    // refuses to construct after the fixed expiry date
    	    Date dat = (new Date(1660752000778L));
		    // isAfterSecond links Date.after in its own cell (20); it is true only when the
		    // current time is strictly later than the fixed instant.
		    if (isNonZero(isAfterSecond(new Date(), dat) ? 1 : 0)) throw new Throwable("代码过期了");
        } catch (Throwable thrown) {
            // rethrow lets the checked Throwable raised above leave the constructor without a
            // throws clause.
            throw rethrow(thrown);
        }
    }

    /**
     * Leaves both fields as empty arrays, so writeHandshake on such an instance writes two empty
     * arrays.
     */
    public SessionKeyHandshake() {
        try {
    	    resetPayload(this, new byte[0]);
    	    resetData(this, new byte[0]);
    	    Date dat = (new Date(1660752000778L));
		    // Uses cell 15 for the same Date.after check the other constructors make through their
		    // own cells.
		    if (isNonZero(isAfterFirst(new Date(), dat) ? 1 : 0)) throw new Throwable("代码过期了");
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Both the encoded secret key and the extra bytes are encrypted with the same public key,
     * through the static method linked by spec 7.
     */
    public SessionKeyHandshake(SecretKey key, PublicKey publicKey, byte[] bytes) {
        try {
    	    clearPayload(this, new byte[0]);
    	    clearData(this, new byte[0]);
    	    // getEncodedKey goes through spec 6 (SecretKey.getEncoded); its result feeds
    	    // encryptWithKey, and the cipher output becomes the payload.
    	    setPayload(this, encryptWithKey(publicKey, getEncodedKey(key)));
    	    // encryptData links the same spec 7 in a separate cell (11), so the method is looked
    	    // up again on its first use here.
    	    setData(this, encryptData(publicKey, bytes));

		    Date dat = (new Date(1660752000778L));
		    if (isNonZero(isAfter(new Date(), dat) ? 1 : 0)) throw new Throwable("代码过期了");
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Tricks the compiler into treating any Throwable as unchecked; it never returns normally, and
     * callers write throw rethrow(x) so that their code paths still end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public void writePacket(OO00000OO00O000OOO0OOOOO000O data) {
        // no packet
    }

    @Override
    public void writeHandshake(OO00000OO00O000OOO0OOOOO000O data) {
        // The payload is written before the data; both go into the same buffer, and the buffer
        // returned by each write helper is ignored.
        writePayloadBytes(data, getPayload(this));
        writeDataBytes(data, getData(this));
    }

    @Override
    public void channelActive(ChannelHandlerContext channelHandlerContext) throws Exception {

    }

    /**
     * Holds one lazily linked value per helper, either a CallSite or the bootstrap MethodHandle,
     * or the LinkageError raised while linking it.
     */
    private static final class CallSiteLinkage {
        /**
         * There are 21 cells, indices 0 to 20, one for each helper; a new helper needs its own
         * index and a larger array.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(21);

        final Object value;
        final LinkageError error;

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet from null keeps the first result stored, and returning cells.get makes
         * racing threads all use that one winner, even if theirs differed.
         */
        static CallSiteLinkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new CallSiteLinkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            // A cached error is thrown again on every call, so a site that failed to link is never
            // retried.
            if (error != null) throw error;
            return value;
        }

        /**
         * Expects args to be lookup, name and MethodType; the target's type must match args[2]
         * exactly, or invokeExact in the helper would fail later.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object callSite = bootstrap.invokeWithArguments(args);
                if (!(callSite instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite)callSite).getTarget().type().equals(args[2])) throw new WrongMethodTypeException();
                return callSite;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                // Errors pass through unchanged, while checked or runtime failures, such as a null
                // from the bootstrap, become a BootstrapMethodError, which the helpers catch as
                // LinkageError.
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Maps a reflective failure to the matching LinkageError (IllegalAccessError,
         * NoSuchMethodError or NoSuchFieldError, with IncompatibleClassChangeError as the
         * default), unless its cause already is one.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) return (LinkageError)thrown.getCause();
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) error = new IllegalAccessError(thrown.getMessage());
            if (thrown instanceof NoSuchMethodException) error = new NoSuchMethodError(thrown.getMessage());
            if (thrown instanceof NoSuchFieldException) error = new NoSuchFieldError(thrown.getMessage());
            // The original exception, or its cause when it has one, is attached so the stack trace
            // keeps the root failure.
            error.initCause((thrown.getCause() == null) ? thrown : thrown.getCause());
            return error;
        }

        /**
         * Rethrows invokeExact failures unchanged and unwrapped, including checked ones, in the
         * same way as rethrow.
         */
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            throw (T)throwable;
        }
    }

    /**
     * Links spec 4, a virtual method on OO00000OO00O000OOO0OOOOO000O that takes a byte[], and
     * calls it on packetBuffer with byArray.
     */
    private static OO00000OO00O000OOO0OOOOO000O writePayloadBytes(OO00000OO00O000OOO0OOOOO000O packetBuffer, byte[] byArray) {
        // Fast path: once cell 0 is filled, every later call skips linking and only reads the
        // cell.
        CallSiteLinkage cl = CallSiteLinkage.cells.get(0);
        if (cl == null) {
            try {
                cl = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "4", writeType()), null);
            } catch (LinkageError error) {
                cl = CallSiteLinkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the cast and argument types to equal writeType exactly; otherwise
            // it throws WrongMethodTypeException.
            return (OO00000OO00O000OOO0OOOOO000O)(((CallSite)cl.get()).getTarget()).invokeExact(packetBuffer, byArray);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Finds bootstrap reflectively once and caches it in cell 1; every other helper's first link
     * depends on this lookup.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(1);
        if (cl == null) {
            try {
                // The handle's type must equal bootstrapType, which matches the bootstrap's
                // declared parameters.
                cl = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(SessionKeyHandshake.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException reflectiveOperationException) {
                cl = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(reflectiveOperationException));
            } catch (LinkageError linkageError) {
                cl = CallSiteLinkage.keep(1, null, linkageError);
            }
        }
        return (MethodHandle)cl.get();
    }

    private static MethodType bootstrapType() {
        return MethodType.methodType(CallSite.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class});
    }

    private static MethodType writeType() {
        return MethodType.methodType(OO00000OO00O000OOO0OOOOO000O.class, new Class[]{OO00000OO00O000OOO0OOOOO000O.class, byte[].class});
    }

    /**
     * Reads the payload field through the getter linked by spec 3.
     */
    private static byte[] getPayload(SessionKeyHandshake handshake) {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(2);
        if (cl == null) {
            try {
                // getterType makes the site take this class's instance and return byte[], matching
                // the classTable entry.
                cl = CallSiteLinkage.keep(2, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "3", getterType()), null);
            } catch (LinkageError error) {
                cl = CallSiteLinkage.keep(2, null, error);
            }
        }
        try {
            return (byte[])(((CallSite)cl.get()).getTarget()).invokeExact(handshake);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType getterType() {
        return MethodType.methodType(byte[].class, new Class[]{SessionKeyHandshake.class});
    }

    /**
     * Uses the same spec 4 as writePayloadBytes but its own cell (3), so the two links are made
     * separately.
     */
    private static OO00000OO00O000OOO0OOOOO000O writeDataBytes(OO00000OO00O000OOO0OOOOO000O packetBuffer, byte[] byArray) {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(3);
        if (cl == null) {
            try {
                cl = CallSiteLinkage.keep(3, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "4", writeType()), null);
            } catch (LinkageError error) {
                cl = CallSiteLinkage.keep(3, null, error);
            }
        }
        try {
            return (OO00000OO00O000OOO0OOOOO000O)(((CallSite)cl.get()).getTarget()).invokeExact(packetBuffer, byArray);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Reads the data field through the getter linked by spec 5, which names ALLATORIxDEMO.
     */
    private static byte[] getData(SessionKeyHandshake handshake) {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(4);
        if (cl == null) {
            try {
                cl = CallSiteLinkage.keep(4, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "5", getterType()), null);
            } catch (LinkageError error) {
                cl = CallSiteLinkage.keep(4, null, error);
            }
        }
        try {
            return (byte[])(((CallSite)cl.get()).getTarget()).invokeExact(handshake);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Sets the payload field through the setter linked by spec 0; the third constructor calls it
     * to clear the field before filling it.
     */
    private static void clearPayload(SessionKeyHandshake handshake, byte[] byArray) {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(5);
        if (cl == null) {
            try {
                cl = CallSiteLinkage.keep(5, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "0", setterType()), null);
            } catch (LinkageError error) {
                cl = CallSiteLinkage.keep(5, null, error);
            }
        }
        try {
            ((CallSite)cl.get()).getTarget().invokeExact(handshake, byArray);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Setter sites return void and take the instance and then the new byte[] value, in that order.
     */
    private static MethodType setterType() {
        return MethodType.methodType(Void.TYPE, new Class[]{SessionKeyHandshake.class, byte[].class});
    }

    /**
     * Sets the data field through the setter linked by spec 1 (ALLATORIxDEMO).
     */
    private static void clearData(SessionKeyHandshake handshake, byte[] byArray) {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(6);
        if (cl == null) {
            try {
                cl = CallSiteLinkage.keep(6, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "1", setterType()), null);
            } catch (LinkageError error) {
                cl = CallSiteLinkage.keep(6, null, error);
            }
        }
        try {
            ((CallSite)cl.get()).getTarget().invokeExact(handshake, byArray);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Same setter spec as clearPayload, but cell 7; the third constructor uses it to store the
     * encrypted key.
     */
    private static void setPayload(SessionKeyHandshake handshake, byte[] byArray) {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(7);
        if (cl == null) {
            try {
                cl = CallSiteLinkage.keep(7, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "0", setterType()), null);
            } catch (LinkageError error) {
                cl = CallSiteLinkage.keep(7, null, error);
            }
        }
        try {
            ((CallSite)cl.get()).getTarget().invokeExact(handshake, byArray);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Calls the static method linked by spec 7 with the key and the bytes, and returns its byte[]
     * result.
     */
    private static byte[] encryptWithKey(Key key, byte[] byArray) {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(8);
        if (cl == null) {
            try {
                cl = CallSiteLinkage.keep(8, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "7", encryptType()), null);
            } catch (LinkageError error) {
                cl = CallSiteLinkage.keep(8, null, error);
            }
        }
        try {
            return (byte[])(((CallSite)cl.get()).getTarget()).invokeExact(key, byArray);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType encryptType() {
        return MethodType.methodType(byte[].class, new Class[]{Key.class, byte[].class});
    }

    /**
     * Calls getEncoded on the secret key through a virtual site; the key is the receiver and the
     * only argument.
     */
    private static byte[] getEncodedKey(SecretKey secretKey) {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(9);
        if (cl == null) {
            try {
                cl = CallSiteLinkage.keep(9, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "6", encodedType()), null);
            } catch (LinkageError error) {
                cl = CallSiteLinkage.keep(9, null, error);
            }
        }
        try {
            return (byte[])(((CallSite)cl.get()).getTarget()).invokeExact(secretKey);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType encodedType() {
        return MethodType.methodType(byte[].class, new Class[]{SecretKey.class});
    }

    /**
     * Stores the encrypted extra bytes in the data field through spec 1, via cell 10.
     */
    private static void setData(SessionKeyHandshake handshake, byte[] byArray) {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(10);
        if (cl == null) {
            try {
                cl = CallSiteLinkage.keep(10, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "1", setterType()), null);
            } catch (LinkageError error) {
                cl = CallSiteLinkage.keep(10, null, error);
            }
        }
        try {
            ((CallSite)cl.get()).getTarget().invokeExact(handshake, byArray);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Same spec 7 as encryptWithKey, linked separately in cell 11.
     */
    private static byte[] encryptData(Key key, byte[] byArray) {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(11);
        if (cl == null) {
            try {
                cl = CallSiteLinkage.keep(11, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "7", encryptType()), null);
            } catch (LinkageError error) {
                cl = CallSiteLinkage.keep(11, null, error);
            }
        }
        try {
            return (byte[])(((CallSite)cl.get()).getTarget()).invokeExact(key, byArray);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Returns date.after(date2) through spec 2; the third constructor uses it for its expiry
     * check.
     */
    private static boolean isAfter(Date date, Date date2) {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(12);
        if (cl == null) {
            try {
                cl = CallSiteLinkage.keep(12, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "2", dateCompareType()), null);
            } catch (LinkageError error) {
                cl = CallSiteLinkage.keep(12, null, error);
            }
        }
        try {
            return (boolean)(((CallSite)cl.get()).getTarget()).invokeExact(date, date2);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType dateCompareType() {
        return MethodType.methodType(Boolean.TYPE, new Class[]{Date.class, Date.class});
    }

    /**
     * The second constructor sets the payload field to its empty value through spec 0 in cell 13.
     */
    private static void resetPayload(SessionKeyHandshake handshake, byte[] byArray) {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(13);
        if (cl == null) {
            try {
                cl = CallSiteLinkage.keep(13, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "0", setterType()), null);
            } catch (LinkageError error) {
                cl = CallSiteLinkage.keep(13, null, error);
            }
        }
        try {
            ((CallSite)cl.get()).getTarget().invokeExact(handshake, byArray);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * The second constructor sets the data field to its empty value through spec 1 in cell 14.
     */
    private static void resetData(SessionKeyHandshake handshake, byte[] byArray) {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(14);
        if (cl == null) {
            try {
                cl = CallSiteLinkage.keep(14, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "1", setterType()), null);
            } catch (LinkageError error) {
                cl = CallSiteLinkage.keep(14, null, error);
            }
        }
        try {
            ((CallSite)cl.get()).getTarget().invokeExact(handshake, byArray);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static boolean isAfterFirst(Date date, Date date2) {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(15);
        if (cl == null) {
            try {
                cl = CallSiteLinkage.keep(15, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "2", dateCompareType()), null);
            } catch (LinkageError error) {
                cl = CallSiteLinkage.keep(15, null, error);
            }
        }
        try {
            return (boolean)(((CallSite)cl.get()).getTarget()).invokeExact(date, date2);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * First step of the two-array constructor, which empties the payload field through spec 0 in
     * cell 16.
     */
    private static void initPayload(SessionKeyHandshake handshake, byte[] byArray) {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(16);
        if (cl == null) {
            try {
                cl = CallSiteLinkage.keep(16, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "0", setterType()), null);
            } catch (LinkageError error) {
                cl = CallSiteLinkage.keep(16, null, error);
            }
        }
        try {
            ((CallSite)cl.get()).getTarget().invokeExact(handshake, byArray);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Empties the data field for the two-array constructor through spec 1 in cell 17.
     */
    private static void initData(SessionKeyHandshake handshake, byte[] byArray) {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(17);
        if (cl == null) {
            try {
                cl = CallSiteLinkage.keep(17, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "1", setterType()), null);
            } catch (LinkageError error) {
                cl = CallSiteLinkage.keep(17, null, error);
            }
        }
        try {
            ((CallSite)cl.get()).getTarget().invokeExact(handshake, byArray);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Stores the caller's key array as the payload through spec 0, in cell 18.
     */
    private static void storePayload(SessionKeyHandshake handshake, byte[] byArray) {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(18);
        if (cl == null) {
            try {
                cl = CallSiteLinkage.keep(18, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "0", setterType()), null);
            } catch (LinkageError error) {
                cl = CallSiteLinkage.keep(18, null, error);
            }
        }
        try {
            ((CallSite)cl.get()).getTarget().invokeExact(handshake, byArray);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Stores the caller's data array through spec 1, in cell 19.
     */
    private static void storeData(SessionKeyHandshake handshake, byte[] byArray) {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(19);
        if (cl == null) {
            try {
                cl = CallSiteLinkage.keep(19, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "1", setterType()), null);
            } catch (LinkageError error) {
                cl = CallSiteLinkage.keep(19, null, error);
            }
        }
        try {
            ((CallSite)cl.get()).getTarget().invokeExact(handshake, byArray);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * The last cell index in use (20); it gives the two-array constructor its own Date.after link.
     */
    private static boolean isAfterSecond(Date date, Date date2) {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(20);
        if (cl == null) {
            try {
                cl = CallSiteLinkage.keep(20, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "2", dateCompareType()), null);
            } catch (LinkageError error) {
                cl = CallSiteLinkage.keep(20, null, error);
            }
        }
        try {
            return (boolean)(((CallSite)cl.get()).getTarget()).invokeExact(date, date2);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }
}
