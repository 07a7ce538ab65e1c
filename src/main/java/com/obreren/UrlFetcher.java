/*
 * Fetches the body of an HTTP URL as text, routing each library call through a method handle that
 * is linked on first use. fetchUrl opens the connection, sets three request headers and 30-second
 * timeouts, connects, and on status 200 reads the body line by line into a StringBuffer. Each call
 * such as openConnection or readLine goes through a small static wrapper. On its first run the
 * wrapper has bootstrap build a ConstantCallSite from an entry in the descriptors table, then
 * keeps that site, or the error from linking it, in its own LinkageCell slot. The static
 * initializer fills descriptors before any wrapper can link, and the constructor throws once the
 * system clock passes a fixed instant.
 */
package com.obreren;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReferenceArray;

public class UrlFetcher {
    // Reverses the character XOR, walking from the end with two alternating keys.
    public static String unscramble(String text) {
        int unusedKey = 4 << 3 ^ 3;
        // The length comes from the String.length call site in cell 3, which is descriptor 0. An
        // empty text gives length 0, so next starts at -1, the loop never runs and an empty string
        // is returned.
        int length = UrlFetcher.stringLength(text);
        char[] chars = new char[length];
        // The << operator binds tighter than ^, so this is (2<<3)^2 = 16^2 = 18.
        int evenKey = 2 << 3 ^ 2;
        int index;
        // Both cursors start at the last position because the walk runs from the end toward index
        // 0.
        int next = index = length - 1;
        // Evaluated as ((2^5)<<3)^1 = (7<<3)^1 = 56^1 = 57.
        int oddKey = (2 ^ 5) << 3 ^ 1;
        // Each pass handles two characters: the one at index with oddKey, then the one before it
        // with evenKey. For a 3-character text, position 2 gets oddKey, position 1 gets evenKey,
        // and the next pass gives position 0 oddKey. So a character's key depends on its distance
        // from the end, not on its position from the start.
        while (isNonNegative(next)) {
            int position = index;
            char current = UrlFetcher.charAt(text, position);
            index--;
            chars[position] = (char)(current ^ oddKey);
            // With an odd length, the oddKey character just written was at position 0 and index is
            // now -1. This break stops the loop before it reads position -1.
            if (!isNonNegative(index)) {
                break;
            }
            int previousPosition = index;
            index--;
            // charAtAlt links its own cell (5) but resolves the same descriptor 1, String.charAt,
            // as charAt.
            chars[previousPosition] = (char)(UrlFetcher.charAtAlt(text, previousPosition) ^ evenKey);
            // next feeds index back into the loop test. If previousPosition was 0, next is -1 and
            // the loop ends.
            next = index;
            "".length();
            if (null != null) {
                return null;
            }
        }
        return new String(chars);
    }

    // unscramble runs through hidden links; these go to the decoder that the descriptor table names (CommandUtil)
    public static String decode(String s) { return com.zenmeren.germplugin.api.util.CommandUtil.decrypt(s); }
    /**
     * Forwards unchanged to CommandUtil.decrypt, like decode. The constructor builds its failure
     * message through decode.
     */
    public static String decrypt(String s) { return com.zenmeren.germplugin.api.util.CommandUtil.decrypt(s); }

    /**
     * Field types for descriptors whose kind part has three or more characters, indexed by the
     * number in that descriptor's third part. No entry filled in by initDescriptors has such a
     * kind, so those entries never index this empty array.
     */
    private static Class[] classTable;
    /**
     * Entries have the form "owner:name:type:kind". Each wrapper passes bootstrap the position of
     * its entry as a decimal string, such as "2" for URL.openConnection.
     */
    private static String[] descriptors;

    // Resolves a call site from a descriptor "owner:name:type:kind"; the length of the kind part selects the lookup.
    private static CallSite bootstrap(MethodHandles.Lookup lookup, String index, MethodType type) throws IllegalAccessException, NoSuchMethodException {
        CallSite callSite;
        try {
            Class target;

            // A non-numeric or out-of-range index throws here. The catch below turns that into a
            // null result.
            String descriptor = descriptors[Integer.parseInt(index)];
            // JVM method descriptors use ';' and '/' but never ':', so the type stays in one
            // piece. For example, "java.net.URL:openConnection:()Ljava/net/URLConnection;:  "
            // splits into owner, name, descriptor and a two-space kind.
            String[] split = descriptor.split(":");
            String className = split[0];
            target = Class.forName(className);
            String fieldMethod = split[1];
            MethodHandle handle = null;
            // Only the kind's length matters. Length 2 means an instance method, lengths 0 and 1 a
            // static method, 3 an instance getter, 4 a static getter, 5 an instance setter, and 6
            // or more a static setter.
            int length = split[3].length();
            if (length <= 2) {
                // The descriptor is parsed with this class's loader so that the reference types
                // named in it, such as java/io/InputStream, resolve to classes.
                MethodType descType = MethodType.fromMethodDescriptorString(split[2], UrlFetcher.class.getClassLoader());
                if (length == 2) {
                    // findVirtual puts the receiver first in the handle type, so String.length
                    // becomes (String)int. That is exactly the stringToIntType the wrapper
                    // expects.
                    handle = lookup.findVirtual(target, fieldMethod, descType);
                    "".length();
                    if (" ".length() <= 0) {
                        return null;
                    }
                } else {
                    handle = lookup.findStatic(target, fieldMethod, descType);
                }
                "".length();
                if (" ".length() <= 0) {
                    return null;
                }
            } else {
                // For field kinds, the third part is an index into classTable rather than a
                // descriptor string.
                Class<?> fieldType = classTable[Integer.parseInt(split[2])];
                if (length == 3) {
                    handle = lookup.findGetter(target, fieldMethod, fieldType);
                    "".length();
                    if (-" ".length() > 0) {
                        return null;
                    }
                } else if (length == 4) {
                    handle = lookup.findStaticGetter(target, fieldMethod, fieldType);
                    "".length();
                    if (null != null) {
                        return null;
                    }
                } else if (length == 5) {
                    handle = lookup.findSetter(target, fieldMethod, fieldType);
                    "".length();
                    if (" ".length() <= 0) {
                        return null;
                    }
                } else {
                    handle = lookup.findStaticSetter(target, fieldMethod, fieldType);
                }
            }
            // A ConstantCallSite keeps its target permanently. Combined with LinkageCell caching,
            // bootstrap runs about once per cell.
            callSite = new ConstantCallSite(handle);
        } catch (Exception e) {
            // Any failure, such as a missing class or member, is printed and turns into a null
            // result instead of an exception. LinkageCell.site then rejects the null because it is
            // not a CallSite.
            e.printStackTrace();
            return null;
        }
        return callSite;
    }

    // Refuses construction once the fixed date has passed.
    public UrlFetcher() {
        try {
            // The instant is given in milliseconds since the epoch and is checked against the
            // current clock on every construction.
            Date date = new Date(1660752000778L);
            // The boolean becomes 1 or 0 so that isNonZero can test it. A clock past the instant
            // throws.
            if (isNonZero(new Date().after(date) ? 1 : 0)) {
                throw new Throwable(UrlFetcher.decode(""));
            }
        } catch (Throwable throwable) {
            // The thrown Throwable lands in this catch. rethrow then throws it again without the
            // compiler requiring a throws clause, and since rethrow always throws, the outer throw
            // is never reached.
            throw rethrow(throwable);
        }
    }

    /**
     * Returns the body with emptyText's string appended after each line. Returns "" when the
     * status is not 200. On any failure it closes whatever was opened and rethrows.
     */
    public String fetchUrl(String url) throws IOException {
        // This stays null unless the status is exactly 200. The final check turns null into "".
        String jsonResponse = null;
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        BufferedReader reader = null;
        OutputStream outputStream = null;
        try {
            URL url1 = new URL(url);
            // openConnection returns the base URLConnection type. For a non-HTTP scheme such as
            // file:, this cast throws ClassCastException, which the catch below handles like any
            // other failure.
            HttpURLConnection httpURLConnection = (HttpURLConnection)UrlFetcher.openConnection(url1);
            urlConnection = httpURLConnection;
            // Headers must be set before connect, because setRequestProperty on a connected
            // HttpURLConnection throws IllegalStateException. Each setter has its own wrapper and
            // cell (7, 10 and 13).
            UrlFetcher.setFirstRequestProperty(urlConnection, UrlFetcher.firstHeaderName(""), UrlFetcher.firstHeaderValue(""));
            UrlFetcher.setSecondRequestProperty(urlConnection, UrlFetcher.secondHeaderName(""), UrlFetcher.secondHeaderValue(""));
            UrlFetcher.setThirdRequestProperty(urlConnection, UrlFetcher.thirdHeaderName(""), UrlFetcher.thirdHeaderValue(""));
            // Both timeouts are 30000 ms, which is 30 seconds. A server that stalls longer ends in
            // a SocketTimeoutException, which goes through the cleanup path.
            UrlFetcher.setConnectTimeout(urlConnection, 30000);
            UrlFetcher.setReadTimeout(urlConnection, 30000);
            UrlFetcher.setDoOutput(urlConnection, true);
            UrlFetcher.setDoInput(httpURLConnection, true);
            // connect opens the link. responseCode then sends the request and reads the status
            // line.
            UrlFetcher.connect(urlConnection);
            // Only exactly 200 is read. Any other status, including other 2xx codes or -1 for an
            // unreadable status line, leaves jsonResponse null.
            if (UrlFetcher.responseCode(httpURLConnection) == 200) {
                inputStream = UrlFetcher.inputStream(urlConnection);
                // The charset name comes from the charsetName wrapper. An unsupported name makes
                // this constructor throw UnsupportedEncodingException, which the catch handles.
                reader = new BufferedReader(new InputStreamReader(inputStream, UrlFetcher.charsetName("")));
                StringBuffer sb = new StringBuffer();
                String line = null;
                BufferedReader bufferedReader = reader;
                // readLine strips line terminators, so each line is appended and then followed by
                // emptyText's string. The loop ends when readLine returns null at end of stream.
                while ((line = UrlFetcher.readLine(bufferedReader)) != null) {
                    bufferedReader = reader;
                    UrlFetcher.appendBuffer(sb, line);
                    UrlFetcher.appendBufferAlt(sb, UrlFetcher.emptyText(""));
                    "".length();
                    if ((0x7D ^ 0x7C) > "  ".length()) {
                        return null;
                    }
                }
                // toString copies the accumulated text into the result that the final check
                // returns.
                jsonResponse = UrlFetcher.bufferToString(sb);
            }
        } catch (Throwable throwable) {
            // Close failures are ignored; the original failure is rethrown.
            if (null != reader) {
                try {
                    // Resources are closed in reverse order of opening: reader, output stream,
                    // input stream, then the connection. A close failure cannot hide the original
                    // error.
                    UrlFetcher.closeReader(reader);
                } catch (IOException iOException) {}
            }
            if (null != outputStream) {
                try {
                    UrlFetcher.closeOutput(outputStream);
                } catch (IOException iOException) {}
            }
            if (null != inputStream) {
                try {
                    UrlFetcher.closeInput(inputStream);
                } catch (IOException ioException) {}
            }
            if (null != urlConnection) {
                UrlFetcher.disconnect(urlConnection);
            }
            // Java's precise rethrow lets a caught Throwable be rethrown from a method declaring
            // only IOException, because the try body can throw only IOException or unchecked
            // exceptions.
            throw throwable;
        }
        // The success path closes the same resources through the Alt wrappers. Those link their
        // own cells (33 to 36) against the same descriptors, 16 to 19.
        if (null != reader) {
            try {
                UrlFetcher.closeReaderAlt(reader);
            } catch (IOException iOException) {}
        }
        if (null != outputStream) {
            try {
                UrlFetcher.closeOutputAlt(outputStream);
            } catch (IOException iOException) {}
        }
        if (null != inputStream) {
            try {
                UrlFetcher.closeInputAlt(inputStream);
            } catch (IOException iOException) {}
        }
        if (null != urlConnection) {
            HttpURLConnection httpURLConnection = urlConnection;
            UrlFetcher.disconnectAlt(httpURLConnection);
        }
        // A body never read, because the status was not 200, is reported as an empty string rather
        // than null.
        if (null == jsonResponse) return "";
        return jsonResponse;
    }

    private static boolean isNotSame(java.lang.Object object, java.lang.Object object2) {
        return object != object2;
    }

    private static boolean isNull(java.lang.Object object) {
        return object == null;
    }

    /**
     * The loop in unscramble uses this to test its cursors.
     */
    private static boolean isNonNegative(int n) {
        return n >= 0;
    }

    private static boolean isNotNull(java.lang.Object object) {
        return object != null;
    }

    private static boolean isNonZero(int n) {
        // 0x5E ^ 0x5E is 0, so this is n != 0.
        return n != (0x5E ^ 0x5E);
    }

    private static boolean isAtMost(int n, int n2) {
        return n <= n2;
    }

    private static boolean isEqual(int n, int n2) {
        return n == n2;
    }

    /**
     * Entry positions 0 to 20 match the decimal index strings passed by the wrappers. A two-space
     * kind means an instance method and a one-space kind means a static method.
     */
    private static void initDescriptors()  {
        descriptors = new String[21];
        descriptors[0] = "java.lang.String:length:()I:  ";
        descriptors[1] = "java.lang.String:charAt:(I)C:  ";
        descriptors[2] = "java.net.URL:openConnection:()Ljava/net/URLConnection;:  ";
        // This entry's kind is a single space, so bootstrap links it with findStatic. The
        // header-name wrappers and charsetName resolve through it.
        descriptors[3] = "com.zenmeren.germplugin.api.util.CommandUtil:ALLATORIxDEMO:(Ljava/lang/String;)Ljava/lang/String;: ";
        descriptors[4] = "";
        descriptors[5] = "java.net.HttpURLConnection:setRequestProperty:(Ljava/lang/String;Ljava/lang/String;)V:  ";
        descriptors[6] = "java.net.HttpURLConnection:setConnectTimeout:(I)V:  ";
        descriptors[7] = "java.net.HttpURLConnection:setReadTimeout:(I)V:  ";
        descriptors[8] = "java.net.HttpURLConnection:setDoOutput:(Z)V:  ";
        descriptors[9] = "java.net.HttpURLConnection:setDoInput:(Z)V:  ";
        descriptors[10] = "java.net.HttpURLConnection:connect:()V:  ";
        descriptors[11] = "java.net.HttpURLConnection:getResponseCode:()I:  ";
        descriptors[12] = "java.net.HttpURLConnection:getInputStream:()Ljava/io/InputStream;:  ";
        descriptors[13] = "java.io.BufferedReader:readLine:()Ljava/lang/String;:  ";
        descriptors[14] = "java.lang.StringBuffer:append:(Ljava/lang/String;)Ljava/lang/StringBuffer;:  ";
        descriptors[15] = "java.lang.StringBuffer:toString:()Ljava/lang/String;:  ";
        descriptors[16] = "java.io.BufferedReader:close:()V:  ";
        descriptors[17] = "java.io.OutputStream:close:()V:  ";
        descriptors[18] = "java.io.InputStream:close:()V:  ";
        descriptors[19] = "java.net.HttpURLConnection:disconnect:()V:  ";
        descriptors[20] = "java.util.Date:after:(Ljava/util/Date;)Z:  ";
        // Left empty because none of the entries above uses a field kind.
        classTable = new Class[0];
    }
    /**
     * The unchecked cast to T is erased at run time, so the original Throwable is thrown
     * unchanged. T is inferred as an unchecked type at the call site, so no checked exception is
     * declared. Returning RuntimeException lets callers write "throw rethrow(...)".
     */
    private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrow(java.lang.Throwable throwable) throws T {
        throw (T)throwable;
    }

    private static boolean dateAfter(Date date, Date date2) {
        LinkageCell object = LinkageCell.cells.get(0);
        if (object == null) {
            try {
                object = LinkageCell.keep(0, LinkageCell.site(UrlFetcher.bootstrapHandle(), MethodHandles.lookup(), "20", UrlFetcher.dateAfterType()), null);
            } catch (LinkageError linkageError) {
                object = LinkageCell.keep(0, null, linkageError);
            }
        }
        try {
            return (boolean)((CallSite)object.get()).getTarget().invokeExact(date, date2);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    // A lazily linked call site or the error its linking raised, one per cell.
    private static final class LinkageCell {
        /**
         * Slots 0 to 36 are used, one per wrapper. Slot 1 holds the bootstrap handle that the
         * other slots are linked with.
         */
        static final AtomicReferenceArray<LinkageCell> cells = new AtomicReferenceArray<>(37);
        /**
         * Holds a CallSite for the wrapper cells or a MethodHandle for slot 1. It is null when
         * linking failed.
         */
        final Object value;
        final LinkageError error;

        LinkageCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet stores only into an empty slot. When two threads link the same cell at
         * once, the first cell stored wins and both callers get it back. A stored error is also
         * permanent: later calls rethrow it without trying to link again.
         */
        static LinkageCell keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new LinkageCell(value, error));
            return cells.get(index);
        }

        /**
         * Rethrows the stored linking error on every access, so a cell that failed once keeps
         * failing the same way.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * The arguments are (lookup, index string, expected type), and bootstrap is invoked with
         * them. Error subclasses pass through unchanged, and any other failure is wrapped in
         * BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object result = bootstrap.invokeWithArguments(arguments);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // The target type must equal the expected type exactly. For example, findVirtual
                // on URL.openConnection gives (URL)URLConnection, which equals
                // urlToConnectionType, while a handle with a wider parameter type would be
                // rejected.
                if (!((CallSite) result).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Turns a reflective failure into the matching LinkageError. For example,
         * NoSuchMethodException becomes NoSuchMethodError, and anything unmatched becomes
         * IncompatibleClassChangeError. If the exception already wraps a LinkageError, that error
         * is returned as it is.
         */
        static LinkageError failure(ReflectiveOperationException cause) {
            if (cause.getCause() instanceof LinkageError) {
                return (LinkageError) cause.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof IllegalAccessException) {
                error = new IllegalAccessError(cause.getMessage());
            }
            if (cause instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(cause.getMessage());
            }
            if (cause instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(cause.getMessage());
            }
            // The new error's cause is the wrapped cause when there is one, otherwise the
            // reflective exception itself.
            error.initCause(cause.getCause() == null ? cause : cause.getCause());
            return error;
        }

        /**
         * Uses the same erased-cast trick as rethrow, so a wrapper can rethrow its target's
         * checked exceptions without wrapping them.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }

    /**
     * Looks up a static handle of type (Lookup, String, MethodType)CallSite once and caches it in
     * cell 1. Reflective failures go through failure, so callers only ever see a LinkageError from
     * here.
     */
    private static MethodHandle bootstrapHandle() {
        LinkageCell object = LinkageCell.cells.get(1);
        if (object == null) {
            try {
                object = LinkageCell.keep(1, MethodHandles.lookup().findStatic(UrlFetcher.class, "", UrlFetcher.bootstrapType()), null);
            } catch (ReflectiveOperationException reflectiveOperationException) {
                object = LinkageCell.keep(1, null, LinkageCell.failure(reflectiveOperationException));
            } catch (LinkageError linkageError) {
                object = LinkageCell.keep(1, null, linkageError);
            }
        }
        return (MethodHandle)object.get();
    }

    /**
     * The parameter list matches bootstrap's: the lookup, the descriptor index as a string, and
     * the expected call-site type.
     */
    private static MethodType bootstrapType() {
        Class<?>[] clsArray = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, clsArray);
    }

    private static MethodType dateAfterType() {
        Class<?>[] clsArray = new Class[]{Date.class, Date.class};
        return MethodType.methodType(Boolean.TYPE, clsArray);
    }

    private static String message(String text) {
        LinkageCell object = LinkageCell.cells.get(2);
        if (object == null) {
            try {
                object = LinkageCell.keep(2, LinkageCell.site(UrlFetcher.bootstrapHandle(), MethodHandles.lookup(), "4", UrlFetcher.stringToStringType()), null);
            } catch (LinkageError linkageError) {
                object = LinkageCell.keep(2, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)object.get()).getTarget().invokeExact(text);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * This type is shared by every String-to-String wrapper: the three header names, the three
     * header values, charsetName and emptyText.
     */
    private static MethodType stringToStringType() {
        Class<?>[] clsArray = new Class[]{String.class};
        return MethodType.methodType(String.class, clsArray);
    }

    /**
     * Each wrapper below follows the same pattern. It reads its own cell. On first use it links
     * the descriptor whose index it passes, checked against the type from its helper, and stores
     * the call site or the LinkageError. It then calls the target with invokeExact.
     */
    private static int stringLength(String text) {
        LinkageCell object = LinkageCell.cells.get(3);
        if (object == null) {
            try {
                object = LinkageCell.keep(3, LinkageCell.site(UrlFetcher.bootstrapHandle(), MethodHandles.lookup(), "0", UrlFetcher.stringToIntType()), null);
            } catch (LinkageError linkageError) {
                object = LinkageCell.keep(3, null, linkageError);
            }
        }
        try {
            // invokeExact requires the static types at the call, including this (int) cast on the
            // result, to match the site type (String)int exactly. Without the cast the call would
            // fail with WrongMethodTypeException.
            return (int)((CallSite)object.get()).getTarget().invokeExact(text);
        } catch (Throwable throwable) {
            // Whatever the target throws propagates unchanged, including checked exceptions.
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * The result type is primitive int, matching what findVirtual produces for String.length.
     */
    private static MethodType stringToIntType() {
        Class<?>[] clsArray = new Class[]{String.class};
        return MethodType.methodType(Integer.TYPE, clsArray);
    }

    /**
     * Cell 4 and descriptor 1. An index outside the text makes the target throw
     * StringIndexOutOfBoundsException.
     */
    private static char charAt(String text, int index) {
        LinkageCell object = LinkageCell.cells.get(4);
        if (object == null) {
            try {
                object = LinkageCell.keep(4, LinkageCell.site(UrlFetcher.bootstrapHandle(), MethodHandles.lookup(), "1", UrlFetcher.stringIntToCharType()), null);
            } catch (LinkageError linkageError) {
                object = LinkageCell.keep(4, null, linkageError);
            }
        }
        try {
            return (char)((CallSite)object.get()).getTarget().invokeExact(text, index);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * The receiver String comes first, followed by the int position.
     */
    private static MethodType stringIntToCharType() {
        Class<?>[] clsArray = new Class[]{String.class, Integer.TYPE};
        return MethodType.methodType(Character.TYPE, clsArray);
    }

    /**
     * Cell 5 links descriptor 1 separately from charAt, so bootstrap runs again for the same
     * method.
     */
    private static char charAtAlt(String text, int index) {
        LinkageCell object = LinkageCell.cells.get(5);
        if (object == null) {
            try {
                object = LinkageCell.keep(5, LinkageCell.site(UrlFetcher.bootstrapHandle(), MethodHandles.lookup(), "1", UrlFetcher.stringIntToCharType()), null);
            } catch (LinkageError linkageError) {
                object = LinkageCell.keep(5, null, linkageError);
            }
        }
        try {
            return (char)((CallSite)object.get()).getTarget().invokeExact(text, index);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Cell 6 and descriptor 2. The URLConnection return type is narrowed by the cast in fetchUrl.
     */
    private static URLConnection openConnection(URL url) {
        LinkageCell linkageCell = LinkageCell.cells.get(6);
        if (linkageCell == null) {
            try {
                linkageCell = LinkageCell.keep(6, LinkageCell.site(UrlFetcher.bootstrapHandle(), MethodHandles.lookup(), "2", UrlFetcher.urlToConnectionType()), null);
            } catch (LinkageError linkageError) {
                linkageCell = LinkageCell.keep(6, null, linkageError);
            }
        }
        try {
            return (URLConnection)((CallSite)linkageCell.get()).getTarget().invokeExact(url);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * The URL is the receiver, because descriptor 2 is linked with findVirtual.
     */
    private static MethodType urlToConnectionType() {
        Class<?>[] clsArray = new Class[]{URL.class};
        return MethodType.methodType(URLConnection.class, clsArray);
    }

    /**
     * Cell 7 and descriptor 5. The second and third header setters reuse the same descriptor and
     * type but keep separate cells.
     */
    private static void setFirstRequestProperty(HttpURLConnection connection, String key, String value) {
        LinkageCell object = LinkageCell.cells.get(7);
        if (object == null) {
            try {
                object = LinkageCell.keep(7, LinkageCell.site(UrlFetcher.bootstrapHandle(), MethodHandles.lookup(), "5", UrlFetcher.setRequestPropertyType()), null);
            } catch (LinkageError linkageError) {
                object = LinkageCell.keep(7, null, linkageError);
            }
        }
        try {
            ((CallSite)object.get()).getTarget().invokeExact(connection, key, value);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * The HttpURLConnection receiver comes first, then the header name and value, with a void
     * result.
     */
    private static MethodType setRequestPropertyType() {
        Class<?>[] clsArray = new Class[]{HttpURLConnection.class, String.class, String.class};
        return MethodType.methodType(Void.TYPE, clsArray);
    }

    /**
     * Cell 8 and descriptor 3, the static entry. Its single String argument matches
     * stringToStringType.
     */
    private static String firstHeaderName(String text) {
        LinkageCell object = LinkageCell.cells.get(8);
        if (object == null) {
            try {
                object = LinkageCell.keep(8, LinkageCell.site(UrlFetcher.bootstrapHandle(), MethodHandles.lookup(), "3", UrlFetcher.stringToStringType()), null);
            } catch (LinkageError linkageError) {
                object = LinkageCell.keep(8, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)object.get()).getTarget().invokeExact(text);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Cell 9 and descriptor 4. The other header values use cells 12 and 15 with the same
     * descriptor.
     */
    private static String firstHeaderValue(String text) {
        LinkageCell object = LinkageCell.cells.get(9);
        if (object == null) {
            try {
                object = LinkageCell.keep(9, LinkageCell.site(UrlFetcher.bootstrapHandle(), MethodHandles.lookup(), "4", UrlFetcher.stringToStringType()), null);
            } catch (LinkageError linkageError) {
                object = LinkageCell.keep(9, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)object.get()).getTarget().invokeExact(text);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Cell 10 and descriptor 5. This sets the second header, after the first and before the third.
     */
    private static void setSecondRequestProperty(HttpURLConnection connection, String key, String value) {
        LinkageCell object = LinkageCell.cells.get(10);
        if (object == null) {
            try {
                object = LinkageCell.keep(10, LinkageCell.site(UrlFetcher.bootstrapHandle(), MethodHandles.lookup(), "5", UrlFetcher.setRequestPropertyType()), null);
            } catch (LinkageError linkageError) {
                object = LinkageCell.keep(10, null, linkageError);
            }
        }
        try {
            ((CallSite)object.get()).getTarget().invokeExact(connection, key, value);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Cell 11 and descriptor 3, the same static entry as firstHeaderName.
     */
    private static String secondHeaderName(String text) {
        LinkageCell object = LinkageCell.cells.get(11);
        if (object == null) {
            try {
                object = LinkageCell.keep(11, LinkageCell.site(UrlFetcher.bootstrapHandle(), MethodHandles.lookup(), "3", UrlFetcher.stringToStringType()), null);
            } catch (LinkageError linkageError) {
                object = LinkageCell.keep(11, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)object.get()).getTarget().invokeExact(text);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Cell 12 and descriptor 4.
     */
    private static String secondHeaderValue(String text) {
        LinkageCell object = LinkageCell.cells.get(12);
        if (object == null) {
            try {
                object = LinkageCell.keep(12, LinkageCell.site(UrlFetcher.bootstrapHandle(), MethodHandles.lookup(), "4", UrlFetcher.stringToStringType()), null);
            } catch (LinkageError linkageError) {
                object = LinkageCell.keep(12, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)object.get()).getTarget().invokeExact(text);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Cell 13 and descriptor 5. This is the last header set before the timeouts.
     */
    private static void setThirdRequestProperty(HttpURLConnection connection, String key, String value) {
        LinkageCell object = LinkageCell.cells.get(13);
        if (object == null) {
            try {
                object = LinkageCell.keep(13, LinkageCell.site(UrlFetcher.bootstrapHandle(), MethodHandles.lookup(), "5", UrlFetcher.setRequestPropertyType()), null);
            } catch (LinkageError linkageError) {
                object = LinkageCell.keep(13, null, linkageError);
            }
        }
        try {
            ((CallSite)object.get()).getTarget().invokeExact(connection, key, value);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Cell 14 and descriptor 3.
     */
    private static String thirdHeaderName(String text) {
        LinkageCell object = LinkageCell.cells.get(14);
        if (object == null) {
            try {
                object = LinkageCell.keep(14, LinkageCell.site(UrlFetcher.bootstrapHandle(), MethodHandles.lookup(), "3", UrlFetcher.stringToStringType()), null);
            } catch (LinkageError linkageError) {
                object = LinkageCell.keep(14, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)object.get()).getTarget().invokeExact(text);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Cell 15 and descriptor 4.
     */
    private static String thirdHeaderValue(String text) {
        LinkageCell object = LinkageCell.cells.get(15);
        if (object == null) {
            try {
                object = LinkageCell.keep(15, LinkageCell.site(UrlFetcher.bootstrapHandle(), MethodHandles.lookup(), "4", UrlFetcher.stringToStringType()), null);
            } catch (LinkageError linkageError) {
                object = LinkageCell.keep(15, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)object.get()).getTarget().invokeExact(text);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Cell 16 and descriptor 6. A negative value makes setConnectTimeout throw
     * IllegalArgumentException, and 0 means no timeout.
     */
    private static void setConnectTimeout(HttpURLConnection connection, int value) {
        LinkageCell object = LinkageCell.cells.get(16);
        if (object == null) {
            try {
                object = LinkageCell.keep(16, LinkageCell.site(UrlFetcher.bootstrapHandle(), MethodHandles.lookup(), "6", UrlFetcher.connectionIntType()), null);
            } catch (LinkageError linkageError) {
                object = LinkageCell.keep(16, null, linkageError);
            }
        }
        try {
            ((CallSite)object.get()).getTarget().invokeExact(connection, value);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Shared by both timeout setters. The int is the timeout in milliseconds.
     */
    private static MethodType connectionIntType() {
        Class<?>[] clsArray = new Class[]{HttpURLConnection.class, Integer.TYPE};
        return MethodType.methodType(Void.TYPE, clsArray);
    }

    /**
     * Cell 17 and descriptor 7, which reuses connectionIntType. It follows the same rules for
     * negative and zero values as the connect timeout.
     */
    private static void setReadTimeout(HttpURLConnection connection, int value) {
        LinkageCell object = LinkageCell.cells.get(17);
        if (object == null) {
            try {
                object = LinkageCell.keep(17, LinkageCell.site(UrlFetcher.bootstrapHandle(), MethodHandles.lookup(), "7", UrlFetcher.connectionIntType()), null);
            } catch (LinkageError linkageError) {
                object = LinkageCell.keep(17, null, linkageError);
            }
        }
        try {
            ((CallSite)object.get()).getTarget().invokeExact(connection, value);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Cell 18 and descriptor 8. Calling it on an already connected connection throws
     * IllegalStateException, so fetchUrl calls it before connect.
     */
    private static void setDoOutput(HttpURLConnection connection, boolean value) {
        LinkageCell object = LinkageCell.cells.get(18);
        if (object == null) {
            try {
                object = LinkageCell.keep(18, LinkageCell.site(UrlFetcher.bootstrapHandle(), MethodHandles.lookup(), "8", UrlFetcher.connectionBooleanType()), null);
            } catch (LinkageError linkageError) {
                object = LinkageCell.keep(18, null, linkageError);
            }
        }
        try {
            ((CallSite)object.get()).getTarget().invokeExact(connection, value);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Shared by setDoOutput and setDoInput, each of which takes the receiver and a flag.
     */
    private static MethodType connectionBooleanType() {
        Class<?>[] clsArray = new Class[]{HttpURLConnection.class, Boolean.TYPE};
        return MethodType.methodType(Void.TYPE, clsArray);
    }

    /**
     * Cell 19 and descriptor 9. This is the last setting applied before connect.
     */
    private static void setDoInput(HttpURLConnection connection, boolean value) {
        LinkageCell object = LinkageCell.cells.get(19);
        if (object == null) {
            try {
                object = LinkageCell.keep(19, LinkageCell.site(UrlFetcher.bootstrapHandle(), MethodHandles.lookup(), "9", UrlFetcher.connectionBooleanType()), null);
            } catch (LinkageError linkageError) {
                object = LinkageCell.keep(19, null, linkageError);
            }
        }
        try {
            ((CallSite)object.get()).getTarget().invokeExact(connection, value);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Cell 20 and descriptor 10. It shares connectionType with the disconnect wrappers.
     */
    private static void connect(HttpURLConnection connection) {
        LinkageCell object = LinkageCell.cells.get(20);
        if (object == null) {
            try {
                object = LinkageCell.keep(20, LinkageCell.site(UrlFetcher.bootstrapHandle(), MethodHandles.lookup(), "10", UrlFetcher.connectionType()), null);
            } catch (LinkageError linkageError) {
                object = LinkageCell.keep(20, null, linkageError);
            }
        }
        try {
            ((CallSite)object.get()).getTarget().invokeExact(connection);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * A single HttpURLConnection receiver with a void result, used by connect and both disconnect
     * wrappers.
     */
    private static MethodType connectionType() {
        Class<?>[] clsArray = new Class[]{HttpURLConnection.class};
        return MethodType.methodType(Void.TYPE, clsArray);
    }

    /**
     * Cell 21 and descriptor 11. getResponseCode returns -1 when no status code can be read, and
     * fetchUrl treats that like any non-200 status.
     */
    private static int responseCode(HttpURLConnection connection) {
        LinkageCell object = LinkageCell.cells.get(21);
        if (object == null) {
            try {
                object = LinkageCell.keep(21, LinkageCell.site(UrlFetcher.bootstrapHandle(), MethodHandles.lookup(), "11", UrlFetcher.connectionToIntType()), null);
            } catch (LinkageError linkageError) {
                object = LinkageCell.keep(21, null, linkageError);
            }
        }
        try {
            return (int)((CallSite)object.get()).getTarget().invokeExact(connection);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * The result is primitive int, so the (int) cast in responseCode keeps invokeExact's types
     * matching.
     */
    private static MethodType connectionToIntType() {
        Class<?>[] clsArray = new Class[]{HttpURLConnection.class};
        return MethodType.methodType(Integer.TYPE, clsArray);
    }

    /**
     * Cell 22 and descriptor 12. fetchUrl calls it only after a 200 status, so an error status
     * never reaches getInputStream.
     */
    private static InputStream inputStream(HttpURLConnection connection) {
        LinkageCell object = LinkageCell.cells.get(22);
        if (object == null) {
            try {
                object = LinkageCell.keep(22, LinkageCell.site(UrlFetcher.bootstrapHandle(), MethodHandles.lookup(), "12", UrlFetcher.connectionToInputStreamType()), null);
            } catch (LinkageError linkageError) {
                object = LinkageCell.keep(22, null, linkageError);
            }
        }
        try {
            return (InputStream)((CallSite)object.get()).getTarget().invokeExact(connection);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * The return type is the base InputStream, matching the field that fetchUrl assigns.
     */
    private static MethodType connectionToInputStreamType() {
        Class<?>[] clsArray = new Class[]{HttpURLConnection.class};
        return MethodType.methodType(InputStream.class, clsArray);
    }

    /**
     * Cell 23 and descriptor 3. The returned name is handed to InputStreamReader.
     */
    private static String charsetName(String text) {
        LinkageCell object = LinkageCell.cells.get(23);
        if (object == null) {
            try {
                object = LinkageCell.keep(23, LinkageCell.site(UrlFetcher.bootstrapHandle(), MethodHandles.lookup(), "3", UrlFetcher.stringToStringType()), null);
            } catch (LinkageError linkageError) {
                object = LinkageCell.keep(23, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)object.get()).getTarget().invokeExact(text);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Cell 24 and descriptor 13. It returns null at end of stream, which ends fetchUrl's loop.
     */
    private static String readLine(BufferedReader reader) {
        LinkageCell object = LinkageCell.cells.get(24);
        if (object == null) {
            try {
                object = LinkageCell.keep(24, LinkageCell.site(UrlFetcher.bootstrapHandle(), MethodHandles.lookup(), "13", UrlFetcher.readerToStringType()), null);
            } catch (LinkageError linkageError) {
                object = LinkageCell.keep(24, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)object.get()).getTarget().invokeExact(reader);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * The BufferedReader receiver returns the next line as a String.
     */
    private static MethodType readerToStringType() {
        Class<?>[] clsArray = new Class[]{BufferedReader.class};
        return MethodType.methodType(String.class, clsArray);
    }

    /**
     * Cell 25 and descriptor 14. append returns the same buffer, which fetchUrl ignores. A null
     * value appends the text "null".
     */
    private static StringBuffer appendBuffer(StringBuffer buffer, String value) {
        LinkageCell object = LinkageCell.cells.get(25);
        if (object == null) {
            try {
                object = LinkageCell.keep(25, LinkageCell.site(UrlFetcher.bootstrapHandle(), MethodHandles.lookup(), "14", UrlFetcher.bufferAppendType()), null);
            } catch (LinkageError linkageError) {
                object = LinkageCell.keep(25, null, linkageError);
            }
        }
        try {
            return (StringBuffer)((CallSite)object.get()).getTarget().invokeExact(buffer, value);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * The receiver comes first and the result is the buffer itself, matching
     * StringBuffer.append(String).
     */
    private static MethodType bufferAppendType() {
        Class<?>[] clsArray = new Class[]{StringBuffer.class, String.class};
        return MethodType.methodType(StringBuffer.class, clsArray);
    }

    /**
     * Cell 26 links descriptor 14 separately from appendBuffer. It appends the separator after
     * each line.
     */
    private static StringBuffer appendBufferAlt(StringBuffer buffer, String value) {
        LinkageCell object = LinkageCell.cells.get(26);
        if (object == null) {
            try {
                object = LinkageCell.keep(26, LinkageCell.site(UrlFetcher.bootstrapHandle(), MethodHandles.lookup(), "14", UrlFetcher.bufferAppendType()), null);
            } catch (LinkageError linkageError) {
                object = LinkageCell.keep(26, null, linkageError);
            }
        }
        try {
            return (StringBuffer)((CallSite)object.get()).getTarget().invokeExact(buffer, value);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Cell 27 and descriptor 4. fetchUrl appends its result after each line.
     */
    private static String emptyText(String text) {
        LinkageCell object = LinkageCell.cells.get(27);
        if (object == null) {
            try {
                object = LinkageCell.keep(27, LinkageCell.site(UrlFetcher.bootstrapHandle(), MethodHandles.lookup(), "4", UrlFetcher.stringToStringType()), null);
            } catch (LinkageError linkageError) {
                object = LinkageCell.keep(27, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)object.get()).getTarget().invokeExact(text);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Cell 28 and descriptor 15. It is called once, after the read loop.
     */
    private static String bufferToString(StringBuffer buffer) {
        LinkageCell object = LinkageCell.cells.get(28);
        if (object == null) {
            try {
                object = LinkageCell.keep(28, LinkageCell.site(UrlFetcher.bootstrapHandle(), MethodHandles.lookup(), "15", UrlFetcher.bufferToStringType()), null);
            } catch (LinkageError linkageError) {
                object = LinkageCell.keep(28, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)object.get()).getTarget().invokeExact(buffer);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * A StringBuffer receiver with a String result.
     */
    private static MethodType bufferToStringType() {
        Class<?>[] clsArray = new Class[]{StringBuffer.class};
        return MethodType.methodType(String.class, clsArray);
    }

    /**
     * Cell 29 and descriptor 16. The throws clause is needed so that fetchUrl can catch
     * IOException around the call; without it, that catch would not compile.
     */
    private static void closeReader(BufferedReader reader) throws IOException {
        LinkageCell object = LinkageCell.cells.get(29);
        if (object == null) {
            try {
                object = LinkageCell.keep(29, LinkageCell.site(UrlFetcher.bootstrapHandle(), MethodHandles.lookup(), "16", UrlFetcher.closeReaderType()), null);
            } catch (LinkageError linkageError) {
                object = LinkageCell.keep(29, null, linkageError);
            }
        }
        try {
            ((CallSite)object.get()).getTarget().invokeExact(reader);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * This type is shared by closeReader and closeReaderAlt.
     */
    private static MethodType closeReaderType() {
        Class<?>[] clsArray = new Class[]{BufferedReader.class};
        return MethodType.methodType(Void.TYPE, clsArray);
    }

    /**
     * Cell 30 and descriptor 17. It declares IOException for the same reason as closeReader.
     */
    private static void closeOutput(OutputStream stream) throws IOException {
        LinkageCell object = LinkageCell.cells.get(30);
        if (object == null) {
            try {
                object = LinkageCell.keep(30, LinkageCell.site(UrlFetcher.bootstrapHandle(), MethodHandles.lookup(), "17", UrlFetcher.closeOutputType()), null);
            } catch (LinkageError linkageError) {
                object = LinkageCell.keep(30, null, linkageError);
            }
        }
        try {
            ((CallSite)object.get()).getTarget().invokeExact(stream);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Shared by both output close wrappers.
     */
    private static MethodType closeOutputType() {
        Class<?>[] clsArray = new Class[]{OutputStream.class};
        return MethodType.methodType(Void.TYPE, clsArray);
    }

    /**
     * Cell 31 and descriptor 18, used on the failure path.
     */
    private static void closeInput(InputStream stream) throws IOException {
        LinkageCell object = LinkageCell.cells.get(31);
        if (object == null) {
            try {
                object = LinkageCell.keep(31, LinkageCell.site(UrlFetcher.bootstrapHandle(), MethodHandles.lookup(), "18", UrlFetcher.closeInputType()), null);
            } catch (LinkageError linkageError) {
                object = LinkageCell.keep(31, null, linkageError);
            }
        }
        try {
            ((CallSite)object.get()).getTarget().invokeExact(stream);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Shared by both input close wrappers.
     */
    private static MethodType closeInputType() {
        Class<?>[] clsArray = new Class[]{InputStream.class};
        return MethodType.methodType(Void.TYPE, clsArray);
    }

    /**
     * Cell 32 and descriptor 19. It declares no checked exception, so fetchUrl calls it without a
     * try.
     */
    private static void disconnect(HttpURLConnection connection) {
        LinkageCell object = LinkageCell.cells.get(32);
        if (object == null) {
            try {
                object = LinkageCell.keep(32, LinkageCell.site(UrlFetcher.bootstrapHandle(), MethodHandles.lookup(), "19", UrlFetcher.connectionType()), null);
            } catch (LinkageError linkageError) {
                object = LinkageCell.keep(32, null, linkageError);
            }
        }
        try {
            ((CallSite)object.get()).getTarget().invokeExact(connection);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Cell 33 and descriptor 16. It closes the reader on the success path.
     */
    private static void closeReaderAlt(BufferedReader reader) throws IOException {
        LinkageCell object = LinkageCell.cells.get(33);
        if (object == null) {
            try {
                object = LinkageCell.keep(33, LinkageCell.site(UrlFetcher.bootstrapHandle(), MethodHandles.lookup(), "16", UrlFetcher.closeReaderType()), null);
            } catch (LinkageError linkageError) {
                object = LinkageCell.keep(33, null, linkageError);
            }
        }
        try {
            ((CallSite)object.get()).getTarget().invokeExact(reader);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Cell 34 and descriptor 17, on the success path.
     */
    private static void closeOutputAlt(OutputStream stream) throws IOException {
        LinkageCell object = LinkageCell.cells.get(34);
        if (object == null) {
            try {
                object = LinkageCell.keep(34, LinkageCell.site(UrlFetcher.bootstrapHandle(), MethodHandles.lookup(), "17", UrlFetcher.closeOutputType()), null);
            } catch (LinkageError linkageError) {
                object = LinkageCell.keep(34, null, linkageError);
            }
        }
        try {
            ((CallSite)object.get()).getTarget().invokeExact(stream);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Cell 35 and descriptor 18, on the success path.
     */
    private static void closeInputAlt(InputStream stream) throws IOException {
        LinkageCell object = LinkageCell.cells.get(35);
        if (object == null) {
            try {
                object = LinkageCell.keep(35, LinkageCell.site(UrlFetcher.bootstrapHandle(), MethodHandles.lookup(), "18", UrlFetcher.closeInputType()), null);
            } catch (LinkageError linkageError) {
                object = LinkageCell.keep(35, null, linkageError);
            }
        }
        try {
            ((CallSite)object.get()).getTarget().invokeExact(stream);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    /**
     * Cell 36 and descriptor 19. This is the highest cell index, which is why cells has 37 slots.
     */
    private static void disconnectAlt(HttpURLConnection connection) {
        LinkageCell object = LinkageCell.cells.get(36);
        if (object == null) {
            try {
                object = LinkageCell.keep(36, LinkageCell.site(UrlFetcher.bootstrapHandle(), MethodHandles.lookup(), "19", UrlFetcher.connectionType()), null);
            } catch (LinkageError linkageError) {
                object = LinkageCell.keep(36, null, linkageError);
            }
        }
        try {
            ((CallSite)object.get()).getTarget().invokeExact(connection);
        } catch (Throwable throwable) {
            throw LinkageCell.pass(throwable);
        }
    }

    static {
        // Class initialization runs this before any static method or constructor, so descriptors
        // is filled before the first wrapper asks bootstrap to link.
        UrlFetcher.initDescriptors();
    }
}
