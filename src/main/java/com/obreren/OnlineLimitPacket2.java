/*
 * Holds two int fields, onlineServer and limitAmount, that travel after the parent's data;
 * writePacket and readPacket handle them in the same order, so the two must change together. Both
 * constructors compare the clock with a fixed timestamp and throw, unchecked, once it has passed.
 * The rest links method handles at run time: OOOOO00 resolves a member described by a string in
 * entries, CallSiteCell keeps one linked call site or linkage error per slot in a shared 28-slot
 * array, and each ...Site helper links its slot on first use and then calls the target with an
 * exact type.
 */
package com.obreren;

import com.zenmeren.germplugin.api.dynamic.DynamicBase;
import io.netty.buffer.ByteBuf;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReferenceArray;

public class OnlineLimitPacket2 extends AbstractPluginInfo<OnlineLimitPacket2> {
	/**
	 * First int written after the parent's fields; readPacket restores it from the same position.
	 */
	public int onlineServer;
	/**
	 * Second int on the wire, right after onlineServer.
	 */
	public int limitAmount;
	/**
	 * Field types for the getter and setter links in OOOOO00, indexed by an entry's descriptor
	 * part; index 0 is the primitive int type.
	 */
	private static Class[] paramTypes;
	/**
	 * Member descriptions for OOOOO00, chosen by parsing the call site name as an index; filled in
	 * the static block below.
	 */
	private static String[] entries;

	/**
	 * Takes no values, leaving both ints at zero for readPacket or the setters to fill; the expiry
	 * check runs before anything else.
	 */
	public OnlineLimitPacket2() {
		try {
			// construction is refused once the expiry date has passed
			if (new Date().after(new Date(1660752000778L)))throw new Throwable(getInfo1(""));
		} catch (Throwable thrown) {
			// The expiry Throwable is checked, so rethrow passes it out of a constructor that
			// declares nothing; a failure inside getInfo1 leaves the same way.
			throw rethrow(thrown);
		}
	}

	@Override
	public void readPacket(OO00000OO00O000OOO0OOOOO000O buf) {
		// The parent's data is read first, mirroring writePacket, so the two ints start where the
		// parent's fields end.
		super.readPacket(buf);
		// Order must match writePacket, onlineServer then limitAmount; swapping only one side
		// would exchange the two values on the receiving end.
		this.onlineServer = buf.readInt();
		this.limitAmount = buf.readInt();
	}

	@Override
	public boolean isEnabled() {
		// Returns false for every instance, whatever the field values.
		return false;
	}

	/**
	 * Returns this so calls can chain, e.g. new
	 * OnlineLimitPacket2().setOnlineServer(2).setLimitAmount(50); there is no range check, so
	 * negative values are stored as given.
	 */
	public OnlineLimitPacket2 setLimitAmount(int limitAmountServer) {
		this.limitAmount = limitAmountServer;
		return this;
	}

	/**
	 * Same expiry check as the no-arg constructor; the fields are assigned only when the check
	 * passes, and the throw leaves no object behind.
	 */
	public OnlineLimitPacket2(int onlineServer, int limitAmount) {
		try {
			if (new Date().after(new Date(1660752000778L)))throw new Throwable(getInfo1(""));
			this.onlineServer = onlineServer;
			this.limitAmount = limitAmount;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	@Override
	public void writePacket(OO00000OO00O000OOO0OOOOO000O buf) {
		// Parent fields go out first; readPacket expects this layout.
		super.writePacket(buf);
		// onlineServer then limitAmount is the order readPacket relies on.
		buf.writeInt(this.onlineServer);
		buf.writeInt(this.limitAmount);
	}

	/**
	 * Chaining setter like setLimitAmount; the value is stored unchecked.
	 */
	public OnlineLimitPacket2 setOnlineServer(int onlineServer) {
		this.onlineServer = onlineServer;
		return this;
	}

	@Override
	public String toString() {
		// Builds prefix, onlineServer, separator, limitAmount, suffix; inserting the prefix at
		// offset 0 of an empty builder has the same effect as appending it. Each text piece comes
		// from getInfo1, so with onlineServer 3 and limitAmount 20 the result is prefix, 3,
		// separator, 20, suffix in that order.
		return new StringBuilder().insert(0, getInfo1("")).append(this.onlineServer).append(getInfo1("")).append(this.limitAmount).append(getInfo1("")).toString();
	}

	private static String getInfo1(String str) {
		// Every label in this class passes through DynamicBase.ALLATORIxDEMO and is returned as
		// given.
		return DynamicBase.ALLATORIxDEMO(str);
	}

	// throws a checked throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased at run time, so the original throwable is thrown unchanged; the
		// RuntimeException return type only lets callers write throw rethrow(...).
		throw (T) thrown;
	}

	static {
		{
			// Entries hold a class name, member name, JVM descriptor and a trailing run of spaces,
			// joined by colons.
			entries = new String[13];
			entries[0] = "";
			entries[1] = "";
			entries[2] = "";
			// This entry ends in one space after the last colon, while the StringBuilder, buffer
			// and Date entries end in two; OOOOO00 reads the fourth part's length as the lookup
			// kind.
			entries[3] = "com.zenmeren.germplugin.api.dynamic.DynamicBase:ALLATORIxDEMO:(Ljava/lang/String;)Ljava/lang/String;: ";
			entries[4] = "java.lang.StringBuilder:insert:(ILjava/lang/String;)Ljava/lang/StringBuilder;:  ";
			entries[5] = "";
			entries[6] = "java.lang.StringBuilder:append:(I)Ljava/lang/StringBuilder;:  ";
			entries[7] = "";
			entries[8] = "java.lang.StringBuilder:append:(Ljava/lang/String;)Ljava/lang/StringBuilder;:  ";
			entries[9] = "";
			entries[10] = "java.lang.StringBuilder:toString:()Ljava/lang/String;:  ";
			entries[11] = "com.germmc!.OO00000OO00O000OOO0OOOOO000O:writeInt:(I)Lio/netty/buffer/ByteBuf;:  ";
			entries[12] = "java.util.Date:after:(Ljava/util/Date;)Z:  ";
		}

		{
			// Field links parse their descriptor part as an index into this array, so only index 0
			// is valid.
			paramTypes = new Class[1];
			paramTypes[0] = Integer.TYPE;
		}

	}

	// Bootstrap for the call sites below: resolves a method or field from the member table;
	// the length of the last part selects the kind of lookup
	private static CallSite OOOOO00(MethodHandles.Lookup lookup, String string, MethodType methodType) throws IllegalAccessException, NoSuchMethodException {
		try {
			Class classIn = null;
			String name = null;
			String methodDescrStr = null;
			int bootId = 0;
			// The call site name is parsed as an index into entries; a name that is not a number,
			// or is out of range, throws and lands in the catch below.
			String[] arr = entries[Integer.parseInt(string)].split("");
			// Class.forName loads and initializes the named class with this class's loader.
			classIn = Class.forName(arr[0]);
			name = arr[1];
			methodDescrStr = arr[2];
			// The fourth part's length picks the lookup: up to 2 means a method, 3 or more means a
			// field.
			bootId = arr[3].length();
			if (bootId <= 2) {
				// The descriptor is resolved with this class's loader so the named types are the
				// ones this class sees.
				MethodType methodType2 = MethodType.fromMethodDescriptorString(methodDescrStr, OnlineLimitPacket2.class.getClassLoader());
				MethodHandle methodHandle = null;
				switch (bootId) {
					// Length 2 gives findVirtual, whose handle takes the receiver as an extra
					// first argument, e.g. StringBuilder.toString becomes (StringBuilder)String.
					case 2: {
						methodHandle = lookup.findVirtual(classIn, name, methodType2);
						break;
					}
					// Lengths 0 and 1 fall here and are looked up as static methods.
					default: {
						methodHandle = lookup.findStatic(classIn, name, methodType2);
						break;
					}
				}
				// ConstantCallSite fixes the target, so each site is linked once and never
				// relinked.
				return new ConstantCallSite(methodHandle);
			} else {
				MethodHandle methodHandle = null;
				// For fields the descriptor part is an index into paramTypes, not a descriptor.
				Class type = paramTypes[Integer.parseInt(methodDescrStr)];
				// Lengths 3, 4 and 5 map to getter, static getter and setter; 6 or more falls to
				// the default static setter.
				switch (bootId) {
					case 3: {
						methodHandle = lookup.findGetter(classIn, name, type);
						break;
					}
					case 4: {
						methodHandle = lookup.findStaticGetter(classIn, name, type);
						break;
					}
					case 5: {
						methodHandle = lookup.findSetter(classIn, name, type);
						break;
					}
					default: {
						methodHandle = lookup.findStaticSetter(classIn, name, type);
						break;
					}
				}
				return new ConstantCallSite(methodHandle);
			}
		} catch (Exception e) {
			// Any failure is printed and null returned; CallSiteCell.site rejects the null with
			// ClassCastException, which reaches callers wrapped in BootstrapMethodError.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Slot 0: links a (buffer, int) to ByteBuf site on the first call and caches it; later calls
	 * reuse the cached site or rethrow the cached linkage error.
	 */
	private static ByteBuf writeOnlineServerSite(OO00000OO00O000OOO0OOOOO000O packetBuffer, int paramVar) {
		CallSiteCell cell = CallSiteCell.cells.get(0);
		if (cell == null) {
			try {
				// Only a LinkageError is cached; if threads race, keep lets the first stored cell
				// win.
				cell = CallSiteCell.keep(0, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", writeIntType()), null);
			} catch (LinkageError error) {
				cell = CallSiteCell.keep(0, null, error);
			}
		}
		try {
			// invokeExact needs the call's static type to equal the target type exactly, hence the
			// ByteBuf cast; site has already checked the target against writeIntType.
			return (ByteBuf)((CallSite)cell.get()).getTarget().invokeExact(packetBuffer, paramVar);
		} catch (Throwable thrown) {
			// pass rethrows whatever the target threw, checked or not, without wrapping.
			throw CallSiteCell.pass(thrown);
		}
	}

	/**
	 * Slot 1 caches the handle to OOOOO00 itself; every site helper links through it.
	 */
	static private MethodHandle bootstrapHandle() {
		CallSiteCell cell = CallSiteCell.cells.get(1);
		if (cell == null) {
			try {
				// The requested type must match OOOOO00's signature, (Lookup, String, MethodType)
				// to CallSite, or findStatic fails.
				cell = CallSiteCell.keep(1, MethodHandles.lookup().findStatic(OnlineLimitPacket2.class, "OOOOO00", bootstrapType()), null);
			} catch (ReflectiveOperationException exception) {
				// Reflective failures become the matching LinkageError so they are cached and
				// rethrown like the site errors.
				cell = CallSiteCell.keep(1, null, CallSiteCell.failure(exception));
			} catch (LinkageError error) {
				cell = CallSiteCell.keep(1, null, error);
			}
		}
		// get throws the cached error on every call, so a failed lookup is never retried.
		return (MethodHandle)cell.get();
	}

	static private MethodType bootstrapType() {
		// Standard bootstrap shape: lookup, name and expected type in, CallSite out.
		Class[] parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class};
		return MethodType.methodType(CallSite.class, parameters);
	}

	/**
	 * Buffer write shape, (buffer, int) to ByteBuf, used by slots 0 and 3.
	 */
	static private MethodType writeIntType() {
		Class[] parameters = new Class[]{OO00000OO00O000OOO0OOOOO000O.class, Integer.TYPE};
		return MethodType.methodType(ByteBuf.class, parameters);
	}

	/**
	 * Slot 2: an (OnlineLimitPacket2) to int site, with the same lazy link and cache as slot 0.
	 */
	static private int getOnlineServerSite(OnlineLimitPacket2 packet) {
		CallSiteCell cell = CallSiteCell.cells.get(2);
		if (cell == null) {
			try {
				cell = CallSiteCell.keep(2, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intGetterType()), null);
			} catch (LinkageError error) {
				cell = CallSiteCell.keep(2, null, error);
			}
		}
		try {
			return (int)((CallSite)cell.get()).getTarget().invokeExact(packet);
		} catch (Throwable thrown) {
			throw CallSiteCell.pass(thrown);
		}
	}

	/**
	 * Getter shape shared by slots 2, 4, 20 and 22.
	 */
	static private MethodType intGetterType() {
		Class[] parameters = new Class[]{OnlineLimitPacket2.class};
		return MethodType.methodType(Integer.TYPE, parameters);
	}

	/**
	 * Slot 3: a second buffer write site, same shape as slot 0 but with its own cached link.
	 */
	static private ByteBuf writeLimitAmountSite(OO00000OO00O000OOO0OOOOO000O packetBuffer, int value) {
		CallSiteCell cell = CallSiteCell.cells.get(3);
		if (cell == null) {
			try {
				cell = CallSiteCell.keep(3, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", writeIntType()), null);
			} catch (LinkageError error) {
				cell = CallSiteCell.keep(3, null, error);
			}
		}
		try {
			return (ByteBuf)((CallSite)cell.get()).getTarget().invokeExact(packetBuffer, value);
		} catch (Throwable thrown) {
			throw CallSiteCell.pass(thrown);
		}
	}

	/**
	 * Slot 4: int getter site over a packet.
	 */
	static private int getLimitAmountSite(OnlineLimitPacket2 packet) {
		CallSiteCell cell = CallSiteCell.cells.get(4);
		if (cell == null) {
			try {
				cell = CallSiteCell.keep(4, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intGetterType()), null);
			} catch (LinkageError error) {
				cell = CallSiteCell.keep(4, null, error);
			}
		}
		try {
			return (int)((CallSite)cell.get()).getTarget().invokeExact(packet);
		} catch (Throwable thrown) {
			throw CallSiteCell.pass(thrown);
		}
	}

	/**
	 * Slot 5: void setter site taking a packet and an int.
	 */
	static private void setOnlineServerSite(OnlineLimitPacket2 packet, int value) {
		CallSiteCell cell = CallSiteCell.cells.get(5);
		if (cell == null) {
			try {
				cell = CallSiteCell.keep(5, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", voidIntSetterType()), null);
			} catch (LinkageError error) {
				cell = CallSiteCell.keep(5, null, error);
			}
		}
		try {
			((CallSite)cell.get()).getTarget().invokeExact(packet, value);
		} catch (Throwable thrown) {
			throw CallSiteCell.pass(thrown);
		}
	}

	/**
	 * Setter shape shared by slots 5, 6, 8, 10, 24 and 25.
	 */
	static private MethodType voidIntSetterType() {
		Class[] parameters = new Class[]{OnlineLimitPacket2.class, Integer.TYPE};
		return MethodType.methodType(Void.TYPE, parameters);
	}

	/**
	 * Slot 6: same setter shape as slot 5, linked and cached separately.
	 */
	static private void storeOnlineServerSite(OnlineLimitPacket2 packet, int value) {
		CallSiteCell cell = CallSiteCell.cells.get(6);
		if (cell == null) {
			try {
				cell = CallSiteCell.keep(6, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", voidIntSetterType()), null);
			} catch (LinkageError error) {
				cell = CallSiteCell.keep(6, null, error);
			}
		}
		try {
			((CallSite)cell.get()).getTarget().invokeExact(packet, value);
		} catch (Throwable thrown) {
			throw CallSiteCell.pass(thrown);
		}
	}

	/**
	 * Slot 7: reads an int from the buffer through a (buffer) to int site.
	 */
	static private int readOnlineServerSite(OO00000OO00O000OOO0OOOOO000O packetBuffer) {
		CallSiteCell cell = CallSiteCell.cells.get(7);
		if (cell == null) {
			try {
				cell = CallSiteCell.keep(7, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", readIntType()), null);
			} catch (LinkageError error) {
				cell = CallSiteCell.keep(7, null, error);
			}
		}
		try {
			return (int)((CallSite)cell.get()).getTarget().invokeExact(packetBuffer);
		} catch (Throwable thrown) {
			throw CallSiteCell.pass(thrown);
		}
	}
	/**
	 * Slot 8: setter site, linked apart from slots 5 and 6.
	 */
	static private void storeLimitAmountSite(OnlineLimitPacket2 packet, int value) {
		CallSiteCell cell = CallSiteCell.cells.get(8);
		if (cell == null) {
			try {
				cell = CallSiteCell.keep(8, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", voidIntSetterType()), null);
			} catch (LinkageError error) {
				cell = CallSiteCell.keep(8, null, error);
			}
		}
		try {
			((CallSite)cell.get()).getTarget().invokeExact(packet, value);
		} catch (Throwable thrown) {
			throw CallSiteCell.pass(thrown);
		}
	}

	/**
	 * Slot 9: second buffer read site, shaped by readIntType.
	 */
	static private int readLimitAmountSite(OO00000OO00O000OOO0OOOOO000O packetBuffer) {
		CallSiteCell cell = CallSiteCell.cells.get(9);
		if (cell == null) {
			try {
				cell = CallSiteCell.keep(9, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", readIntType()), null);
			} catch (LinkageError error) {
				cell = CallSiteCell.keep(9, null, error);
			}
		}
		try {
			return (int)((CallSite)cell.get()).getTarget().invokeExact(packetBuffer);
		} catch (Throwable thrown) {
			throw CallSiteCell.pass(thrown);
		}
	}

	/**
	 * Slot 10: setter site.
	 */
	static private void setLimitAmountSite(OnlineLimitPacket2 packet, int value) {
		CallSiteCell cell = CallSiteCell.cells.get(10);
		if (cell == null) {
			try {
				cell = CallSiteCell.keep(10, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", voidIntSetterType()), null);
			} catch (LinkageError error) {
				cell = CallSiteCell.keep(10, null, error);
			}
		}
		try {
			((CallSite)cell.get()).getTarget().invokeExact(packet, value);
		} catch (Throwable thrown) {
			throw CallSiteCell.pass(thrown);
		}
	}

	/**
	 * Slot 11: (Date, Date) to boolean site, the shape of Date.after taken as a virtual call with
	 * the receiver first.
	 */
	static private boolean dateAfterSite(Date date, Date other) {
		CallSiteCell cell = CallSiteCell.cells.get(11);
		if (cell == null) {
			try {
				cell = CallSiteCell.keep(11, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", dateAfterType()), null);
			} catch (LinkageError error) {
				cell = CallSiteCell.keep(11, null, error);
			}
		}
		try {
			return (boolean)((CallSite)cell.get()).getTarget().invokeExact(date, other);
		} catch (Throwable thrown) {
			throw CallSiteCell.pass(thrown);
		}
	}

	/**
	 * Buffer read shape for slots 7 and 9.
	 */
	static private MethodType readIntType() {
		Class[] parameters = new Class[]{OO00000OO00O000OOO0OOOOO000O.class};
		return MethodType.methodType(Integer.TYPE, parameters);
	}

	/**
	 * Receiver-first shape for the Date comparison sites in slots 11 and 26.
	 */
	static private MethodType dateAfterType() {
		Class[] parameters = new Class[]{Date.class, Date.class};
		return MethodType.methodType(Boolean.TYPE, parameters);
	}

	/**
	 * Slot 12: String to String site, the shape of the static ALLATORIxDEMO entry.
	 */
	static private String decodeExpiryMessageSite(String text) {
		CallSiteCell cell = CallSiteCell.cells.get(12);
		if (cell == null) {
			try {
				cell = CallSiteCell.keep(12, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType()), null);
			} catch (LinkageError error) {
				cell = CallSiteCell.keep(12, null, error);
			}
		}
		try {
			return (String)((CallSite)cell.get()).getTarget().invokeExact(text);
		} catch (Throwable thrown) {
			throw CallSiteCell.pass(thrown);
		}
	}

	/**
	 * Single-string shape for slots 12, 19, 21, 23 and 27.
	 */
	static private MethodType stringType() {
		Class[] parameters = new Class[]{String.class};
		return MethodType.methodType(String.class, parameters);
	}

	/**
	 * Slot 13: StringBuilder to String site.
	 */
	static private String builderToStringSite(StringBuilder builder) {
		CallSiteCell cell = CallSiteCell.cells.get(13);
		if (cell == null) {
			try {
				cell = CallSiteCell.keep(13, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", builderToStringType()), null);
			} catch (LinkageError error) {
				cell = CallSiteCell.keep(13, null, error);
			}
		}
		try {
			return (String)((CallSite)cell.get()).getTarget().invokeExact(builder);
		} catch (Throwable thrown) {
			throw CallSiteCell.pass(thrown);
		}
	}

	/**
	 * Receiver-only shape for the toString site.
	 */
	static private MethodType builderToStringType() {
		Class[] parameters = new Class[]{StringBuilder.class};
		return MethodType.methodType(String.class, parameters);
	}

	/**
	 * Slot 14: appends a String to a builder and returns the builder for chaining.
	 */
	static private StringBuilder appendSuffixSite(StringBuilder builder, String text) {
		CallSiteCell cell = CallSiteCell.cells.get(14);
		if (cell == null) {
			try {
				cell = CallSiteCell.keep(14, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", builderAppendStringType()), null);
			} catch (LinkageError error) {
				cell = CallSiteCell.keep(14, null, error);
			}
		}
		try {
			return (StringBuilder)((CallSite)cell.get()).getTarget().invokeExact(builder, text);
		} catch (Throwable thrown) {
			throw CallSiteCell.pass(thrown);
		}
	}

	/**
	 * (StringBuilder, String) to StringBuilder, used by slots 14 and 16.
	 */
	static private MethodType builderAppendStringType() {
		Class[] parameters = new Class[]{StringBuilder.class, String.class};
		return MethodType.methodType(StringBuilder.class, parameters);
	}

	/**
	 * Slot 15: appends an int to a builder.
	 */
	static private StringBuilder appendLimitAmountSite(StringBuilder builder, int value) {
		CallSiteCell cell = CallSiteCell.cells.get(15);
		if (cell == null) {
			try {
				cell = CallSiteCell.keep(15, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", builderAppendIntType()), null);
			} catch (LinkageError error) {
				cell = CallSiteCell.keep(15, null, error);
			}
		}
		try {
			return (StringBuilder)((CallSite)cell.get()).getTarget().invokeExact(builder, value);
		} catch (Throwable thrown) {
			throw CallSiteCell.pass(thrown);
		}
	}

	/**
	 * Shape for slots 15 and 17; the int must stay primitive for invokeExact to match.
	 */
	static private MethodType builderAppendIntType() {
		Class[] parameters = new Class[]{StringBuilder.class, Integer.TYPE};
		return MethodType.methodType(StringBuilder.class, parameters);
	}

	/**
	 * Slot 16: String append, linked apart from slot 14.
	 */
	static private StringBuilder appendSeparatorSite(StringBuilder builder, String text) {
		CallSiteCell cell = CallSiteCell.cells.get(16);
		if (cell == null) {
			try {
				cell = CallSiteCell.keep(16, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", builderAppendStringType()), null);
			} catch (LinkageError error) {
				cell = CallSiteCell.keep(16, null, error);
			}
		}
		try {
			return (StringBuilder)((CallSite)cell.get()).getTarget().invokeExact(builder, text);
		} catch (Throwable thrown) {
			throw CallSiteCell.pass(thrown);
		}
	}

	/**
	 * Slot 17: int append, linked apart from slot 15.
	 */
	static private StringBuilder appendOnlineServerSite(StringBuilder builder, int value) {
		CallSiteCell cell = CallSiteCell.cells.get(17);
		if (cell == null) {
			try {
				cell = CallSiteCell.keep(17, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", builderAppendIntType()), null);
			} catch (LinkageError error) {
				cell = CallSiteCell.keep(17, null, error);
			}
		}
		try {
			return (StringBuilder)((CallSite)cell.get()).getTarget().invokeExact(builder, value);
		} catch (Throwable thrown) {
			throw CallSiteCell.pass(thrown);
		}
	}

	/**
	 * Slot 18: three-argument insert site, taking the builder, then the offset, then the text.
	 */
	static private StringBuilder insertPrefixSite(StringBuilder builder, int offset, String text) {
		CallSiteCell cell = CallSiteCell.cells.get(18);
		if (cell == null) {
			try {
				cell = CallSiteCell.keep(18, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", builderInsertType()), null);
			} catch (LinkageError error) {
				cell = CallSiteCell.keep(18, null, error);
			}
		}
		try {
			return (StringBuilder)((CallSite)cell.get()).getTarget().invokeExact(builder, offset, text);
		} catch (Throwable thrown) {
			throw CallSiteCell.pass(thrown);
		}
	}

	/**
	 * The offset is a primitive int; passing an Integer would fail invokeExact.
	 */
	static private MethodType builderInsertType() {
		Class[] parameters = new Class[]{StringBuilder.class, Integer.TYPE, String.class};
		return MethodType.methodType(StringBuilder.class, parameters);
	}

	/**
	 * Slot 19: String to String site.
	 */
	static private String decodePrefixSite(String text) {
		CallSiteCell cell = CallSiteCell.cells.get(19);
		if (cell == null) {
			try {
				cell = CallSiteCell.keep(19, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType()), null);
			} catch (LinkageError error) {
				cell = CallSiteCell.keep(19, null, error);
			}
		}
		try {
			return (String)((CallSite)cell.get()).getTarget().invokeExact(text);
		} catch (Throwable thrown) {
			throw CallSiteCell.pass(thrown);
		}
	}

	/**
	 * Slot 20: int getter site.
	 */
	static private int getOnlineServerTextSite(OnlineLimitPacket2 packet) {
		CallSiteCell cell = CallSiteCell.cells.get(20);
		if (cell == null) {
			try {
				cell = CallSiteCell.keep(20, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intGetterType()), null);
			} catch (LinkageError error) {
				cell = CallSiteCell.keep(20, null, error);
			}
		}
		try {
			return (int)((CallSite)cell.get()).getTarget().invokeExact(packet);
		} catch (Throwable thrown) {
			throw CallSiteCell.pass(thrown);
		}
	}

	/**
	 * Slot 21: String to String site.
	 */
	static private String decodeSeparatorSite(String text) {
		CallSiteCell cell = CallSiteCell.cells.get(21);
		if (cell == null) {
			try {
				cell = CallSiteCell.keep(21, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType()), null);
			} catch (LinkageError error) {
				cell = CallSiteCell.keep(21, null, error);
			}
		}
		try {
			return (String)((CallSite)cell.get()).getTarget().invokeExact(text);
		} catch (Throwable thrown) {
			throw CallSiteCell.pass(thrown);
		}
	}

	/**
	 * Slot 22: int getter site.
	 */
	static private int getLimitAmountTextSite(OnlineLimitPacket2 packet) {
		CallSiteCell cell = CallSiteCell.cells.get(22);
		if (cell == null) {
			try {
				cell = CallSiteCell.keep(22, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intGetterType()), null);
			} catch (LinkageError error) {
				cell = CallSiteCell.keep(22, null, error);
			}
		}
		try {
			return (int)((CallSite)cell.get()).getTarget().invokeExact(packet);
		} catch (Throwable thrown) {
			throw CallSiteCell.pass(thrown);
		}
	}

	/**
	 * Slot 23: String to String site.
	 */
	static private String decodeSuffixSite(String text) {
		CallSiteCell cell = CallSiteCell.cells.get(23);
		if (cell == null) {
			try {
				cell = CallSiteCell.keep(23, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType()), null);
			} catch (LinkageError error) {
				cell = CallSiteCell.keep(23, null, error);
			}
		}
		try {
			return (String)((CallSite)cell.get()).getTarget().invokeExact(text);
		} catch (Throwable thrown) {
			throw CallSiteCell.pass(thrown);
		}
	}

	/**
	 * Slot 24: setter site.
	 */
	static private void initOnlineServerSite(OnlineLimitPacket2 packet, int value) {
		CallSiteCell cell = CallSiteCell.cells.get(24);
		if (cell == null) {
			try {
				cell = CallSiteCell.keep(24, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", voidIntSetterType()), null);
			} catch (LinkageError error) {
				cell = CallSiteCell.keep(24, null, error);
			}
		}
		try {
			((CallSite)cell.get()).getTarget().invokeExact(packet, value);
		} catch (Throwable thrown) {
			throw CallSiteCell.pass(thrown);
		}
	}

	/**
	 * Slot 25: setter site.
	 */
	static private void initLimitAmountSite(OnlineLimitPacket2 packet, int value) {
		CallSiteCell cell = CallSiteCell.cells.get(25);
		if (cell == null) {
			try {
				cell = CallSiteCell.keep(25, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", voidIntSetterType()), null);
			} catch (LinkageError error) {
				cell = CallSiteCell.keep(25, null, error);
			}
		}
		try {
			((CallSite)cell.get()).getTarget().invokeExact(packet, value);
		} catch (Throwable thrown) {
			throw CallSiteCell.pass(thrown);
		}
	}

	/**
	 * Slot 26: Date comparison site, linked apart from slot 11.
	 */
	static private boolean initDateAfterSite(Date date, Date other) {
		CallSiteCell cell = CallSiteCell.cells.get(26);
		if (cell == null) {
			try {
				cell = CallSiteCell.keep(26, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", dateAfterType()), null);
			} catch (LinkageError error) {
				cell = CallSiteCell.keep(26, null, error);
			}
		}
		try {
			return (boolean)((CallSite)cell.get()).getTarget().invokeExact(date, other);
		} catch (Throwable thrown) {
			throw CallSiteCell.pass(thrown);
		}
	}

	/**
	 * Slot 27, the last index of the 28-slot array.
	 */
	static private String initExpiryMessageSite(String text) {
		CallSiteCell cell = CallSiteCell.cells.get(27);
		if (cell == null) {
			try {
				cell = CallSiteCell.keep(27, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType()), null);
			} catch (LinkageError error) {
				cell = CallSiteCell.keep(27, null, error);
			}
		}
		try {
			return (String)((CallSite)cell.get()).getTarget().invokeExact(text);
		} catch (Throwable thrown) {
			throw CallSiteCell.pass(thrown);
		}
	}

	/**
	 * Immutable pair of a linked value and the error that stopped linking; each keep call here
	 * passes one or the other.
	 */
	private static final class CallSiteCell {
		/**
		 * One slot per index used above, 0 through 27; a null slot means not linked yet.
		 */
		static final AtomicReferenceArray<CallSiteCell> cells = new AtomicReferenceArray<>(28);

		final Object value;

		final LinkageError error;

		CallSiteCell(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}

		/**
		 * compareAndSet stores only into an empty slot, so when two threads link the same index
		 * both return the first cell; the other result, success or error, is dropped.
		 */
		static CallSiteCell keep(int index, Object value, LinkageError error) {
			CallSiteCell.cells.compareAndSet(index, null, new CallSiteCell(value, error));
			return CallSiteCell.cells.get(index);
		}

		/**
		 * An error cell throws the same LinkageError instance on each call.
		 */
		Object get() {
			if (this.error != null) {
				throw this.error;
			}
			return this.value;
		}

		/**
		 * The arguments are lookup, name and type as passed by the site helpers; arguments[2] is
		 * the expected MethodType.
		 */
		static Object site(MethodHandle bootstrap, Object... arguments) {
			Object callSite;
			Object made;
			try {
				made = bootstrap.invokeWithArguments(arguments);
				// A null or non-CallSite result, such as the null from OOOOO00's catch, becomes a
				// ClassCastException.
				if (!(made instanceof CallSite)) {
					throw new ClassCastException();
				} else {
					callSite = made;
					// The target type must equal the requested type exactly, otherwise the
					// caller's invokeExact would fail later; the mismatch is reported here
					// instead.
					if (((CallSite)callSite).getTarget().type().equals(arguments[2])) {
						return made;
					} else {
						throw new WrongMethodTypeException();
					}
				}
			} catch (Error error) {
				// Errors pass through unwrapped; everything else becomes BootstrapMethodError, a
				// LinkageError the helpers can cache.
				throw error;
			} catch (Throwable thrown) {
				throw new BootstrapMethodError(thrown);
			}
		}

		/**
		 * Links a constant: the bootstrap must take a Lookup first and at least two parameters;
		 * arguments[2] is a Class, and identity on it casts the result to that type.
		 */
		static Object constant(MethodHandle bootstrap, Object... arguments) {
			Object result;
			try {
				if (bootstrap.type().parameterCount() >= 2 &&  bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
					result = bootstrap.invokeWithArguments(arguments);
					return MethodHandles.identity((Class)arguments[2]).invoke(result);
				}  else {
					throw new BootstrapMethodError();
				}
			} catch (Error error) {
				throw error;
			} catch (Throwable thrown) {
				throw new BootstrapMethodError(thrown);
			}
		}

		/**
		 * Maps IllegalAccessException to IllegalAccessError, NoSuchMethodException to
		 * NoSuchMethodError, NoSuchFieldException to NoSuchFieldError, and anything else to
		 * IncompatibleClassChangeError.
		 */
		static LinkageError failure(ReflectiveOperationException exception) {
			LinkageError error;
			// A cause that is already a LinkageError is returned as is, without a new wrapper.
			if (exception.getCause() instanceof LinkageError) {
				error = (LinkageError)exception.getCause();
			} else {
				error = new IncompatibleClassChangeError(exception.getMessage());
				if (exception instanceof IllegalAccessException) {
					error = new IllegalAccessError(exception.getMessage());
				}
				if (exception instanceof NoSuchMethodException) {
					error = new NoSuchMethodError(exception.getMessage());
				}
				if (exception instanceof NoSuchFieldException) {
					error = new NoSuchFieldError(exception.getMessage());
				}
				// Keeps the root cause when there is one, else the exception itself, so the stack
				// trace still shows the original failure.
				error.initCause(exception.getCause() != null ? exception.getCause() : exception);
			}
			return error;
		}

		/**
		 * Same unchecked rethrow as the outer rethrow; the throwable leaves unchanged.
		 */
		static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
			throw (T) thrown;
		}
	}
}
