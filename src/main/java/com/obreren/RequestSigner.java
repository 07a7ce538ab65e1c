/*
 * Holds the state for one signed post request: the target URL, session id, keys, md5 digests,
 * client and server signature pairs, credentials, a retry counter and a cookie handler. Setters
 * return this so calls can be chained. The constructors and the two configure overloads reset the
 * request fields, draw a fresh random UUID request id, take the JVM-wide default cookie handler
 * and put fallback values in place of a null md5 or null signature arrays. Each constructor, but
 * neither configure overload, compares the clock with passTime and throws once that moment has
 * passed. The static decode function builds the fallback signature strings and log messages.
 */
package com.obreren;

import com.zenmeren.germplugin.api.util.LogUtil;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.Date;
import java.util.UUID;

import lombok.SneakyThrows;
import org.apache.commons.codec.digest.DigestUtils;

public class RequestSigner {
    private String sessionId;
    private String postUrl = null;
    private String key;
    private String webKey;
    private String staticMd5;
    private CookieHandler cookieHandler;
    private JsonObject userJson;
    private String requestId;
    private String clientName;
    private String md5;
    private String[] clientSign;
    private String[] serverSign;
    private String name, user, password;
    private int retryCount;
    /**
     * Milliseconds since the epoch, as Date(long) reads them. The field is static and not final,
     * so it is shared by every instance and all three constructors check against it.
     */
    private static long passTime = 1660752000778L;

    public String getStaticMd5() {
        return staticMd5;
    }

    public RequestSigner setKey(String key) {
        this.key = key;
        return this;
    }

    // XORs the characters from the last one backwards, alternating between two keys.
    public static String decode(String s) {
        // Because XOR is applied twice with the same key at the same position, decode is its own
        // inverse: decode(decode(s)) returns s.
        int length = s.length();
        char[] out = new char[length];

        int shift1 = 116;
        int shift2 = 119;

        // Walking from the end means the last character always gets shift1, whatever the length.
        // For a length of 3, index 2 is XORed with 116, index 1 with 119 and index 0 with 116. For
        // a length of 2, index 1 gets 116 and index 0 gets 119.
        int i = length - 1;

        while (i >= 0) {
            out[i] = (char) (s.charAt(i) ^ shift1);
            i--;

            // Stops an odd-length string from reading index -1 after its first character has taken
            // shift1.
            if (i < 0) {
                break;
            }
            out[i] = (char) (s.charAt(i) ^ shift2);
            i--;
        }
        return new String(out);
    }

    public static String decrypt(String s) { return decode(s); }

    @SneakyThrows
    public RequestSigner(String postUrl, String sessionId, String key, String md5){
        this.postUrl = postUrl;
        this.sessionId = sessionId;
        this.key = key;
        this.webKey = "";
        this.staticMd5 = "";
        this.requestId = UUID.randomUUID().toString();
        // CookieHandler.getDefault returns the system-wide handler, which is null if none has been
        // installed, so the stored handler can be null.
        this.cookieHandler = CookieManager.getDefault();
        this.userJson = new JsonObject();

        // A null md5 is stored as an empty string, so getMd5 does not return null right after this
        // constructor.
        this.md5 = notNull(md5)?md5:"";

        this.clientSign = new String[]{RequestSigner.decode(""), decode("")};
        this.serverSign = new String[]{RequestSigner.decode(""), decode("")};

        // Refuses to work after the expiry date.
        Date d = new Date(passTime);

        Date e = new Date();
        if (e.after(d)) {
            // The @SneakyThrows annotation lets this checked Throwable leave the constructor
            // without a throws clause. Callers that catch only Exception will not catch it,
            // because Throwable is not a subclass of Exception.
            throw new Throwable(RequestSigner.decode(""));

        }
    }

    @SneakyThrows
    public RequestSigner(){
        Date d = new Date(passTime);

        Date e = new Date();
        if (e.after(d)) {
            throw new Throwable(decode(""));

        }
    }

    public RequestSigner setMd5(String md5){
        this.md5 = md5;
        return this;
    }

    public RequestSigner setSessionId(String sessionId){
        this.sessionId = sessionId;
        return this;
    }

    public String[] getClientSign(){
        return clientSign;
    }

    public RequestSigner setWebKey(String webKey){
        this.webKey = webKey;
        return this;
    }

    public RequestSigner setRequestId(String requestId){
        // A null id is replaced with a new random UUID, so requestId is not set to null through
        // this setter.
        if (isNull(requestId)) {
            this.requestId = UUID.randomUUID().toString();
            return this;

        } else {
            this.requestId = requestId;
            return this;

        }
    }

    public String getKey(){
        return key;
    }

    public RequestSigner setUser(String user){
        this.user = user;
        return this;
    }

    public int getRetryCount(){
        return retryCount;
    }

    public String getSessionId(){
        return sessionId;
    }

    public String getUser(){
        return user;
    }

    public RequestSigner setName(String name){
        this.name = name;
        return this;
    }

    /**
     * Unlike setSigns, this stores a null array as it is given.
     */
    public RequestSigner setClientSign(String[] clientSign){
        this.clientSign = clientSign;
        return this;
    }

    public RequestSigner setClient(String client){
        this.clientName = client;
        return this;
    }

    public RequestSigner setUserJson(JsonObject userJson){
        this.userJson = userJson;
        return this;
    }

    public String getRequestId(){
        return requestId;
    }

    @SneakyThrows
    public RequestSigner(String postUrl, String sessionId, String key, String md5, String[] clientSign, String[] serverSign){
        this.postUrl = postUrl;
        this.sessionId = sessionId;
        this.key = key;
        this.webKey = "";
        this.staticMd5 = "";
        this.requestId = UUID.randomUUID().toString();
        this.cookieHandler = CookieManager.getDefault();
        this.userJson = new JsonObject();

        this.md5 = notNull(md5)?md5:"";
        // Only null arrays are replaced. A non-null array is stored by reference whatever its
        // length, so a caller that changes it later also changes what getClientSign returns.
        this.clientSign = notNull(clientSign)?clientSign:new String[]{decode(""), RequestSigner.decode("")};
        this.serverSign = notNull(serverSign)?serverSign:new String[]{decode(""), RequestSigner.decode("")};

        Date d = new Date(passTime);

        Date e = new Date();
        if (e.after(d)) {
            throw new Throwable(decode(""));

        }
    }

    public RequestSigner setStaticMd5(String staticMd5){
        this.staticMd5 = staticMd5;
        return this;
    }

    public String[] getServerSign(){
        return serverSign;
    }

    public RequestSigner setRetryCount(int retryCount){
        this.retryCount = retryCount;
        return this;
    }

    public String getName(){
        return name;
    }

    public String getClient(){
        return clientName;
    }

    /**
     * Each argument is handled on its own: setSigns(null, arr) resets the client pair to its
     * fallback and stores arr as the server pair.
     */
    public RequestSigner setSigns(String[] client, String[] server){
        if (notNull(client)) {
            this.clientSign = client;
        } else {
            this.clientSign = new String[]{RequestSigner.decode(""), decode("")};
        }
        if (notNull(server)) {
            this.serverSign = server;
        } else {
            this.serverSign = new String[]{RequestSigner.decode(""), decode("")};
        }
        return this;
    }

    public String getWebKey(){
        return webKey;
    }

    public JsonObject getUserJson(){
        return userJson;
    }

    public RequestSigner setMd5FromFile(File file){
        // Try-with-resources closes the stream even when hashing fails. md5Hex reads the whole
        // stream, so large files are hashed without being loaded into memory.
        try (FileInputStream inputStream = new FileInputStream(file)) {
            md5 = DigestUtils.md5Hex(inputStream);
        } catch (IOException fileNotFound) {
            LogUtil.info(this.name + RequestSigner.decode(""));
        }

        return this;
    }

    public RequestSigner decrementRetry(){
        // There is no lower bound, so repeated calls can drive the count below zero.
        this.retryCount--;
        return this;
    }

    public String getMd5(){
        return md5;
    }

    /**
     * Sets the same fields as the four-argument constructor but skips the expiry check. Name,
     * user, password and retryCount are left untouched, so they carry over between configurations.
     */
    public RequestSigner configure(String postUrl, String sessionId, String key, String md5){
        this.postUrl = postUrl;
        this.sessionId = sessionId;
        this.key = key;
        this.webKey = "";
        this.staticMd5 = "";
        this.requestId = UUID.randomUUID().toString();
        this.cookieHandler = CookieManager.getDefault();
        this.userJson = new JsonObject();

        this.md5 = notNull(md5)?md5:"";

        this.clientSign = new String[]{RequestSigner.decode(""), decode("")};
        this.serverSign = new String[]{RequestSigner.decode(""), decode("")};
        return this;
    }

    public RequestSigner setPostUrl(String postUrl){
        this.postUrl = postUrl;
        return this;
    }

    private static boolean notNull(Object o) {
        return !isNull(o);
    }

    public RequestSigner setNameAndUser(String name, String user){
        this.name = name;
        this.user = user;
        return this;
    }

    public RequestSigner incrementRetry(){
        retryCount++;
        return this;
    }

    public CookieHandler getCookieHandler(){
        return cookieHandler;
    }

    public String getPassword(){
        return password;
    }

    public RequestSigner setServerSign(String[] serverSign){
        this.serverSign = serverSign;
        return this;
    }

    public RequestSigner setPassword(String password){
        this.password = password;
        return this;
    }

    public RequestSigner setNameUserPassword(String name, String user, String password){
        this.name = name;
        this.user = user;
        this.password = password;
        return this;
    }

    /**
     * The parameter type is CookieManager rather than CookieHandler. A null argument falls back to
     * the system default.
     */
    public RequestSigner setCookieHandler(CookieManager cookieHandler){
        if (isNull(cookieHandler)) {
            this.cookieHandler = CookieManager.getDefault();
            return this;

        } else {
            this.cookieHandler = cookieHandler;
            return this;

        }
    }

    public String getPostUrl(){
        return postUrl;
    }

    /**
     * Unlike setMd5FromFile, this returns null on a read failure instead of keeping an earlier
     * value, so callers must check the result before using it.
     */
    public String fileMd5(File file){
        try (FileInputStream inputStream = new FileInputStream(file)) {
            return DigestUtils.md5Hex(inputStream);
        } catch (IOException fileNotFound) {
            LogUtil.info(this.name + decode(""));
        }

        return null;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    /**
     * Six-argument form of configure: each null md5 or signature array gets the same fallback the
     * six-argument constructor uses, and there is no expiry check.
     */
    public RequestSigner configure(String postUrl, String sessionId, String key, String md5, String[] clientSign, String[] serverSign) {
        this.postUrl = postUrl;
        this.sessionId = sessionId;
        this.key = key;
        this.webKey = "";
        this.staticMd5 = "";
        this.requestId = UUID.randomUUID().toString();
        this.cookieHandler = CookieManager.getDefault();
        this.userJson = new JsonObject();

        this.staticMd5 = this.staticMd5;

        if (notNull(md5)) {
            this.md5 = md5;
        } else {
            this.md5 = "";
        }
        if (notNull(clientSign)) {
            this.clientSign = clientSign;
        } else {
            this.clientSign = new String[]{RequestSigner.decode(""), decode("")};
        }
        if (notNull(serverSign)) {
            this.serverSign = serverSign;
        } else {
            this.serverSign = new String[]{RequestSigner.decode(""), decode("")};
        }
        return this;
    }
}
