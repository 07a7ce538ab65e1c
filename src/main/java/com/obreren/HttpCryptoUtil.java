/*
 * Signs and sends a card string to a remote endpoint, then verifies the encrypted reply.
 * signRequest turns separator-delimited pairs into a JSON object holding a per-call GUID, a
 * timestamp, a digest sign and the process-wide sessionId, DES-encrypts it with encryptDes, signs
 * the ciphertext with hash and posts it through sendRequest. The reply's digest is checked, the
 * reply is decrypted with decryptDes, and its echoed GUID and result signature are verified before
 * its JSON is returned. The shared state is the cookie manager installed for each connection and
 * the session id fixed at class load. Constructing an instance fails after a fixed instant.
 */
package com.obreren;

import com.zenmeren.germplugin.api.GermSkinAPI;
import com.zenmeren.germplugin.api.KeyType;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.apache.commons.codec.binary.Base64;

public class HttpCryptoUtil {

    public static final String lastError = "";
    public static final String lastResponse = "";
    public static final String pendingPayload = "";

    // 进程内固定的随机UUID
    public final static String sessionId = UUID.randomUUID().toString();

    /**
     * Shared by all requests, so cookies set by one response are sent on later requests in the
     * same process.
     */
    public static CookieManager cookieManager = new CookieManager();
    public static JsonObject jsonCache = new JsonObject();

    /**
     * 发送HTTP请求
     */
    public static String sendRequest(String httpUrl, String param) throws IOException {
        URL url = new URL(httpUrl);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Both the connect and read timeouts are 8000 ms, so a stalled server raises an
        // IOException after about eight seconds.
        connection.setConnectTimeout(8000);
        connection.setReadTimeout(8000);
        connection.setRequestMethod(KeyType.ALLATORIxDEMO(""));
        connection.setRequestProperty(GermSkinAPI.ALLATORIxDEMO(""),
            KeyType.ALLATORIxDEMO(""));

        // Installs the shared manager as the JVM-wide default on every call, which affects any
        // other HttpURLConnection in the process.
        CookieHandler.setDefault(cookieManager);

        // 发送请求参数
        if (isNotNull(param) && isZero(param.isEmpty() ? 1 : 0)) {
            // A body is written only when param is non-null and non-empty. writeBytes drops the
            // high byte of each char, so param should be ASCII, as URL-encoded text is.
            connection.setDoOutput(true);
            DataOutputStream os = new DataOutputStream(connection.getOutputStream());
            os.writeBytes(param);
            os.flush();
            os.close();
        }

        // 读取响应
        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        String lines;
        StringBuffer response = new StringBuffer();
        // readLine strips line terminators, so a multi-line response is joined into one line.
        while (isNotNull(lines = reader.readLine())) {
            response.append(lines);
        }
        reader.close();
        connection.disconnect();

        return response.toString();
    }

    public static String toHex(byte b) {
        String[] hexDigits = {KeyType.ALLATORIxDEMO(""), "", GermSkinAPI.ALLATORIxDEMO(""), KeyType.ALLATORIxDEMO(""),
            GermSkinAPI.ALLATORIxDEMO(""), KeyType.ALLATORIxDEMO(""), GermSkinAPI.ALLATORIxDEMO(""), KeyType.ALLATORIxDEMO(""),
            GermSkinAPI.ALLATORIxDEMO(""), KeyType.ALLATORIxDEMO(""), GermSkinAPI.ALLATORIxDEMO(""), KeyType.ALLATORIxDEMO(""),
            GermSkinAPI.ALLATORIxDEMO(""), KeyType.ALLATORIxDEMO(""), GermSkinAPI.ALLATORIxDEMO(""), KeyType.ALLATORIxDEMO("")};
        // A negative byte is shifted into 0..255 so that both table indexes stay in 0..15. For
        // example, b = -1 gives j = 255, so k = 15 and l = 15.
        int j = b;
        if (isNegative(b)) {
            j = b + 256;
        }
        int k = j / 16;
        int l = j % 16;
        return new StringBuilder().insert(0, hexDigits[k]).append(hexDigits[l]).toString();
    }

    private static String toHex(byte[] bytes) {
        StringBuffer hexSb = new StringBuffer();
        for (int i = 0; lessThan(i, bytes.length); i++) {
            hexSb.append(toHex(bytes[i]));
        }
        return hexSb.toString();
    }

    // 对字符串做摘要并转为十六进制
    public static String hash(String origin) {
        String hashStr;
        try {
            MessageDigest msgDig = MessageDigest.getInstance(GermSkinAPI.ALLATORIxDEMO(""));
            // getBytes uses the platform default charset, so non-ASCII input can hash differently
            // on different JVMs.
            hashStr = toHex(msgDig.digest(origin.getBytes()));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Returns null if the digest algorithm is not available, and callers that call equals
            // on the result then throw.
            return null;
        }
        return hashStr;
    }

    // des加密
    // des密钥及iv向量的来源
    public static final String desKey="";

    public static String encryptDes(String src) throws Exception{
        // The key is chars 0-8 of desKey and the IV is chars 24-32, so desKey must be at least 32
        // characters long. decryptDes uses the two middle slices instead.
        String _d_k = desKey.substring(0,8);
        String _d_i = desKey.substring(24,32);
        DESKeySpec dks = new DESKeySpec(_d_k.getBytes(StandardCharsets.UTF_8));
        SecretKey skf = SecretKeyFactory.getInstance(GermSkinAPI.ALLATORIxDEMO("")).generateSecret(dks);

        Cipher cip = Cipher.getInstance(KeyType.ALLATORIxDEMO(""));
        IvParameterSpec iv = new IvParameterSpec(_d_i.getBytes());
        cip.init(Cipher.ENCRYPT_MODE, skf, iv);

        byte[] buffer = cip.doFinal(src.getBytes(StandardCharsets.UTF_8));

        return new String(new Base64().encode(buffer));
    }

    // des解密
    public static String decryptDes(String src) throws Exception{
        // A null input gives null instead of an exception. Bad Base64 text or bad padding throws
        // from the decode or doFinal calls.
        if (isNull(src)) return null;
        String _d_k = desKey.substring(8,16);
        String _d_i = desKey.substring(16,24);
        byte[] temp = new Base64().decode(src.getBytes(StandardCharsets.UTF_8));

        DESKeySpec desKS = new DESKeySpec(_d_k.getBytes(StandardCharsets.UTF_8));
        SecretKey sck = SecretKeyFactory.getInstance(GermSkinAPI.ALLATORIxDEMO("")).generateSecret(desKS);

        Cipher cip = Cipher.getInstance(KeyType.ALLATORIxDEMO(""));
        IvParameterSpec iv = new IvParameterSpec(_d_i.getBytes());
        cip.init(Cipher.DECRYPT_MODE, sck, iv);
        // The plaintext is decoded with the platform default charset, while encryptDes encodes
        // with UTF-8.
        return new String(cip.doFinal(temp));
    }

    public static String substringBefore(String str, String sp) {
        // If sp is absent, indexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException.
        return str.substring(0, str.indexOf(sp));
    }
    /**
     * Skips exactly one character after the first match, so only single-character separators split
     * correctly. If sp is absent, the whole string is returned.
     */
    public static String substringAfter(String str, String sp) {return str.substring(str.indexOf(sp)+1);}

    public static String signRequest(String card){

        String card1 = card;

        // The timestamp is in seconds, and the GUID is new on each call so that a replayed reply
        // fails the echo check below.
        String timestamp = String.valueOf(System.currentTimeMillis()/1000);
        String guid = UUID.randomUUID().toString();

        String sign = hash(KeyType.ALLATORIxDEMO("")+timestamp);
        JsonObject jsonRequest = new JsonObject();
        String signResp = "", deData = "", request = "", s = "", mSign = "";
        JsonObject jsonResponse = new JsonObject();
        try {

            String[] tempArr = card1.split(GermSkinAPI.ALLATORIxDEMO(""));
            for (int i = 0; lessThan(i, tempArr.length); i++) {
                // Each piece must contain the separator: "a=b" with "=" adds property a with value
                // b. A repeated key overwrites the earlier value.
                jsonRequest.addProperty(substringBefore(tempArr[i], KeyType.ALLATORIxDEMO("")), substringAfter(tempArr[i], GermSkinAPI.ALLATORIxDEMO("")));
            }
            jsonRequest.addProperty(KeyType.ALLATORIxDEMO(""), pendingPayload);
            jsonRequest.addProperty(GermSkinAPI.ALLATORIxDEMO(""), guid);
            jsonRequest.addProperty(KeyType.ALLATORIxDEMO(""), timestamp);
            jsonRequest.addProperty(GermSkinAPI.ALLATORIxDEMO(""), sign);
            jsonRequest.addProperty(KeyType.ALLATORIxDEMO(""), hash(GermSkinAPI.ALLATORIxDEMO("")));
            jsonRequest.addProperty(KeyType.ALLATORIxDEMO(""), lastError);
            jsonRequest.addProperty(GermSkinAPI.ALLATORIxDEMO(""), sessionId);
            jsonRequest.addProperty(KeyType.ALLATORIxDEMO(""), lastResponse);

            System.out.println(GermSkinAPI.ALLATORIxDEMO("")+jsonRequest.toString());

            deData = encryptDes(jsonRequest.toString());
            String deSign = hash(deData+KeyType.ALLATORIxDEMO("")+""+GermSkinAPI.ALLATORIxDEMO(""));

            request = KeyType.ALLATORIxDEMO("")+ URLEncoder.encode(deData, GermSkinAPI.ALLATORIxDEMO(""))+KeyType.ALLATORIxDEMO("")+deSign;

            System.out.println(GermSkinAPI.ALLATORIxDEMO("")+request);

            s = sendRequest("", request);
            System.out.println(KeyType.ALLATORIxDEMO("")+s);

            JsonParser jsonParser = new JsonParser();
            JsonObject r = jsonParser.parse(s).getAsJsonObject();
            deData = URLDecoder.decode(r.get(GermSkinAPI.ALLATORIxDEMO("")).getAsString(), KeyType.ALLATORIxDEMO(""));
            signResp = r.get(GermSkinAPI.ALLATORIxDEMO("")).getAsString();
            mSign = hash(deData+KeyType.ALLATORIxDEMO("")+""+GermSkinAPI.ALLATORIxDEMO(""));
            // If the reply digest does not match, the method returns null before any decryption.
            if (isZero(mSign.equals(signResp) ? 1 : 0)) {
                return null;
            }
            s = decryptDes(deData);
            JsonParser parser = new JsonParser();
            jsonResponse = parser.parse(s).getAsJsonObject();

            // 检查guid
            if (isZero(guid.equals(jsonResponse.get(KeyType.ALLATORIxDEMO("")).getAsString()) ? 1 : 0)) {
                return null;
            }

            // 校验结果签名
            String rSign = hash(sign + jsonResponse.get(GermSkinAPI.ALLATORIxDEMO("")).getAsLong());
            if (isZero(rSign.equals(jsonResponse.get(KeyType.ALLATORIxDEMO("")).getAsString()) ? 1 : 0)) {
                return null;
            }

        } catch (Exception e) {
            // Any exception, such as a missing field or a network failure, falls through to return
            // whatever jsonResponse held. That is "{}" if decryption had not finished.
            e.printStackTrace();
        }

        System.out.println(GermSkinAPI.ALLATORIxDEMO("")+jsonResponse.toString());
        return jsonResponse.toString();


    }

    public HttpCryptoUtil() {
        try {
            // 超过到期时间后拒绝创建实例
            Date sddd2 = new Date(1660752000778L);

            Date nowd = new Date();
            // Throws when the current time is later than the fixed millisecond timestamp. Static
            // calls do not run this check, because they need no instance.
            if (isNonZero(nowd.after(sddd2) ? 1 : 0)) {
                throw new Throwable(GermSkinAPI.ALLATORIxDEMO(""));
            }
        } catch (Throwable ddddd) {
            throw sneakyThrow(ddddd);
        }
    }

    private static boolean lessThan(int left, int right) {
        return left < right;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    /**
     * Used as isZero(cond ? 1 : 0), which is true only when cond is false.
     */
    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isNegative(int value) {
        return value < 0;
    }

    // 不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
