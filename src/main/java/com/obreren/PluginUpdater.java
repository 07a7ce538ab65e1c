/*
 * Runs the plugin's licence, login and update checks against a remote service and acts on the
 * answers: it keeps the plugin enabled or disables it, writes a cache file, and downloads newer
 * plugin files. Every remote call goes through sendRequest, which encrypts, signs and posts the
 * fields, then checks the reply's signature, nonce and token before returning the decrypted JSON.
 * Each caller tries the primary URL and keys first, then the backup ones once. State shared
 * between calls lives in UpdaterConfig: the logged-in and enabled flags, a retry counter and the
 * user JSON that the version methods parse. checkRemoteStatus logs in and starts the repeating
 * verifyLicense timer.
 */
package com.obreren;

import com.zenmeren.germplugin.api.dynamic.DynamicBase;
import com.zenmeren.germplugin.api.util.LogUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.CookieHandler;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Objects;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class PluginUpdater {
	/**
	 * Holds all shared state; its user JSON is replaced by verifyLicense and checkRemoteStatus,
	 * and the version methods read it back.
	 */
	private UpdaterConfig config;
	/**
	 * Handle of the repeating check started by startUpdateTimer; initCacheTask cancels it, and
	 * nothing in this class restarts it except another startUpdateTimer call.
	 */
	private BukkitTask updateTask;
	/**
	 * Hex digest of the first usable local IPv4 address, set once in the constructor and sent with
	 * every request.
	 */
	private String ipHash;

	public UpdaterConfig getConfig() {
		return config;
	}

	/**
	 * Success needs a string field equal to a decoded value and a code of 200. Success resets the
	 * retry counter, replaces the user JSON with a nested object and caches the raw reply. Up to
	 * five failed checks in a row still return true, since the counter only grows from 0 to 5.
	 * After that, the plugin is disabled only if a cache file existed and parsed. Any exception,
	 * including a missing user JSON field, gives false.
	 */
	public boolean verifyLicense() {try {
		String json;
		// A reply counts as failed when it is null, empty or equal to a decoded marker string. In
		// that case the same call is sent once more with the backup URL and keys. The same
		// three-way test guards every request in this class.
		if (!isNotNull(json = sendRequest(StringDecoder.decode("")+config.getUserJson().get(DynamicBase.ALLATORIxDEMO("")).getAsString(), false)) ||
				!isZero(json.equals("") ? 1 : 0) ||
				isNonZero(json.equals(StringDecoder.decode("")) ? 1 : 0)) {
			if (!isNotNull(json = sendRequest(DynamicBase.ALLATORIxDEMO("")+config.getUserJson().get(StringDecoder.decode("")).getAsString(), true)) ||
					!isZero(json.equals("") ? 1 : 0) ||
					isNonZero(json.equals(DynamicBase.ALLATORIxDEMO("")) ? 1 : 0)) {
				LogUtil.info(config.getPluginName() + StringDecoder.decode(""));
				return false;
			}
		}
		JsonObject object = new JsonParser().parse(json).getAsJsonObject();
		if (isNonZero(object.get(DynamicBase.ALLATORIxDEMO("")).getAsString().equals(StringDecoder.decode("")) ? 1 : 0) && equalsInt(object.get(DynamicBase.ALLATORIxDEMO("")).getAsInt(), 200)) {
			config.setRetryCount(0);
			// The request parameter for the next call is read from this nested object, so later
			// calls depend on the reply that was stored here.
			config.setUserJson(object.get(StringDecoder.decode("")).getAsJsonObject());
			saveResult(json);
			return true;
		}
		// Example: with the counter at 4, a bad reply sets it to 5 and still returns true; the
		// next bad reply fails this test and falls through.
		if (isLessThan(config.getRetryCount(), 5)) {
			config.setRetryCount(config.getRetryCount() + 1);
			return true;
		}
		// loadCache deletes the cache file it reads, so this disable path runs at most once per
		// saved reply.
		if (isNonZero(loadCache() ? 1 : 0)) {
			Bukkit.getPluginManager().disablePlugin(config.getPlugin());
			LogUtil.info(config.getPluginName() + DynamicBase.ALLATORIxDEMO("") + describeCode(object.get(StringDecoder.decode("")).getAsInt()));
		}
	}catch (Exception e) {
		return false;
	}

		return false;
	}

	/**
	 * Resolves and hashes the local address before the expiry check, so an expired build has its
	 * fields set when the Throwable below is raised.
	 */
	public PluginUpdater(UpdaterConfig config) {
		this.config = config;
		String localAddress;
		// If the lookup yields null, ipHash stays null and the expiry check below is skipped.
		if (isNull(localAddress = getLocalAddress())){
			return;
		}
		ipHash = digestHex(localAddress);
		// Fixed millisecond timestamp; any construction after it fails.
		Date date = new Date(1660752000778L);
		if (isNonZero(new Date().after(date) ? 1 : 0)) {
			// The Throwable is neither an Exception nor an Error, so callers that catch only
			// Exception do not stop it.
			throw sneakyThrow(new Throwable(DynamicBase.ALLATORIxDEMO("")));
		}
	}

	public void initCache() {
		loadCache();
	}

	/**
	 * Builds the request in several steps. Fields from param are set, then fixed session, nonce,
	 * time, signature, client, hash, address and plugin fields are added. The JSON is padded,
	 * encrypted with AES under the API key and signed with a digest. It is posted to the chosen
	 * URL. Only a reply that passes the signature, nonce and token checks is decrypted and
	 * returned as JSON text. useBackupUrl switches the URL, the static hash and the web key
	 * together.
	 */
	public String sendRequest(String param,boolean useBackupUrl) {
		// The timestamp is in whole seconds, and it goes into both the body and the token digest
		// on the next lines.
		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		// Fresh random nonce; the reply must echo it back, or it is rejected further down.
		String uuid = UUID.randomUUID().toString();
		// Request token made from the session id, API key and timestamp; it is hashed again with a
		// value from the reply to check that reply.
		String str = digestHex(config.getSessionId() + config.getApiKey()+timestamp);

		JsonObject post = new JsonObject();
		JsonObject ret = new JsonObject();

		try {
			// param is a list of entries split on a decoded separator, and each entry is split at
			// its first key/value separator. An entry without that separator makes indexOf return
			// -1, so substring throws and the exception path is taken.
			String[] params = param.split(DynamicBase.ALLATORIxDEMO(""));
			for (String p : params) {
				String name = keyBeforeSeparator(p);
				String value = valueAfterSeparator(p);
				post.addProperty(name, value);
			}

			post.addProperty(StringDecoder.decode(""), config.getSessionId());
			post.addProperty(DynamicBase.ALLATORIxDEMO(""), uuid);
			post.addProperty(StringDecoder.decode(""), timestamp);
			post.addProperty(DynamicBase.ALLATORIxDEMO(""), str);
			post.addProperty(StringDecoder.decode(""), config.getClientId());
			post.addProperty(DynamicBase.ALLATORIxDEMO(""), useBackupUrl ? config.getStaticMd5Backup() : config.getStaticMd5());
			post.addProperty(StringDecoder.decode(""), ipHash);
			post.addProperty(DynamicBase.ALLATORIxDEMO(""), config.getPluginId());
			post.addProperty(StringDecoder.decode(""), useBackupUrl ? config.getWebKeyBackup() : config.getWebKey());

			// pad the payload to the AES block size
			String postJson = post.toString();
			// Length is counted in chars. For example, a 37-char body has remainder 5, and
			// appending repeats until the remainder is 0. A body whose length is already a
			// multiple of 16 gets nothing added.
			int i = postJson.length() % 16;
			while (isNonZero(i)) {
				postJson+=DynamicBase.ALLATORIxDEMO("");
				i = postJson.length() % 16;
			}

			// The AES key is the UTF-8 bytes of the whole API key, and the IV is its first 16
			// chars. The result is lowercase hex.
			String res = encryptAes(postJson,config.getApiKey());
			// The request signature hashes the hex ciphertext between the two configured sign
			// parts and the API key. The reply is checked with a separate pair of parts.
			String code = digestHex(res+config.getSignParts()[0] + config.getApiKey() + config.getSignParts()[1]);
			// Form body made of a decoded field name, the URL-encoded ciphertext, a second decoded
			// field name and the signature.
			param = StringDecoder.decode("")+URLEncoder.encode(res,DynamicBase.ALLATORIxDEMO(""))+StringDecoder.decode("")+code;

			String result = (httpRequest(useBackupUrl ? config.getBackupPostUrl() : config.getPostUrl(), param));

			// An empty or marker reply from the server becomes an empty string, which every caller
			// treats as a failure.
			if (!isZero(result.equals(DynamicBase.ALLATORIxDEMO("")) ? 1 : 0) || isNonZero(result.equals("") ? 1 : 0)) {
				return "";
			}
			JsonObject res1 = (new JsonParser()).parse(result.trim()).getAsJsonObject();
			// The reply's payload field is URL-decoded before it is hashed, so the signature
			// covers the decoded hex text.
			String res2 = URLDecoder.decode(res1.get(StringDecoder.decode("")).getAsString(), DynamicBase.ALLATORIxDEMO(""));
			String code2 = res1.get(StringDecoder.decode("")).getAsString();
			String str2 = digestHex(res2+config.getResponseSignParts()[0] + config.getApiKey() + config.getResponseSignParts()[1]);

			// On a signature mismatch the method stops before decrypting and returns the string
			// form of a decoded literal parsed as JSON.
			if (isNotNull(str2) && isZero(str2.equals(code2) ? 1 : 0)) {
				return (new JsonParser().parse(DynamicBase.ALLATORIxDEMO(""))).getAsString();
			}

			postJson = decryptAes(res2, config.getApiKey()).trim();

			ret = (new JsonParser()).parse(postJson).getAsJsonObject();
			// The nonce check ties the reply to this request, so a reply recorded from an earlier
			// call fails here.
			if (isZero(uuid.equals(ret.get(StringDecoder.decode("")).getAsString()) ? 1 : 0)) {
				return (new JsonParser().parse(DynamicBase.ALLATORIxDEMO(""))).getAsString();
			}
			// Expected token equals digest(request token + a long taken from the reply). Example:
			// token t and value 42 give digestHex(t + "42"), which must equal the reply's token
			// field.
			str = Objects.requireNonNull(digestHex(str + ret.get(StringDecoder.decode("")).getAsLong()));
			if (isZero(str.equals(ret.get(DynamicBase.ALLATORIxDEMO("")).getAsString()) ? 1 : 0)) {
				return (new JsonParser().parse(StringDecoder.decode(""))).getAsString();
			}
		} catch (Exception e) {
            e.printStackTrace();
		}
		// Reached after success with the decrypted object, or after any exception. In the
		// exception case ret holds whatever was last assigned: an empty object, printed as "{}",
		// when the failure came before decryption.
		return ret.toString();
	}

	private static boolean isNegative(int n) {
		return n < 0;
	}

	/**
	 * Writes the raw reply to the cache file in UTF-8, replacing any old file. It does nothing
	 * while no user JSON is set, and it ignores IO errors.
	 */
	public void saveResult(String data) {
		if (isNull(config.getUserJson())){
			return;
		}
		File file = new File(config.getPlugin().getDataFolder(), config.getCacheFilePrefix() + StringDecoder.decode(""));
		try {
			if(isNonZero(file.exists() ? 1 : 0)) file.delete();
			file.createNewFile();
			OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8);
			writer.write(data);
			writer.flush();
			writer.close();
		} catch (IOException e) {
			//ignore
		}
	}

	/**
	 * Everything after the first separator, which may itself contain further separators.
	 */
	private static String valueAfterSeparator(String s) {
		return s.substring(s.indexOf(DynamicBase.ALLATORIxDEMO(""))+1);
	}

	/**
	 * Everything before the first separator; throws when the separator is missing.
	 */
	private static String keyBeforeSeparator(String s) {
		return s.substring(0, s.indexOf(StringDecoder.decode("")));
	}

	/**
	 * Login retry loop. A failed checkRemoteStatus bumps the shared counter and reschedules itself
	 * after 1200 ticks, which is 60 seconds at Bukkit's 20 ticks per second. When the counter
	 * passes 5, the plugin is disabled instead. Starting from 0, the sixth failure in a row
	 * disables it. Success resets the counter.
	 */
	public void retryCheck() {
		if (isZero(checkRemoteStatus() ? 1 : 0)) {
			config.setRetryCount(config.getRetryCount() + 1);
			if (isGreaterThan(config.getRetryCount(), 5)) {
				config.setEnabled(false);
				Bukkit.getPluginManager().disablePlugin(config.getPlugin());
				return;
			}
			LogUtil.info(config.getPluginName() + StringDecoder.decode(""));
			Bukkit.getScheduler().runTaskLaterAsynchronously(config.getPlugin(), this::retryCheck, 1200);
			return;
		}
		config.setRetryCount(0);
	}

	/**
	 * Walks the chars from the end, XORing them alternately with g and then k, so the last char
	 * always uses g. For example, a last char 'A' (65) XOR 102 gives 39. Applying the method twice
	 * gives back the input, because XOR with the same value undoes itself.
	 */
	public static String xorDecode(String src) {
		char[] chars = src.toCharArray();
		char[] res = new char[chars.length];
		int k = 0b101101, g = 0b1100110,len = chars.length;

		len--;
		while (isNonNegative(len)) {
			char c = chars[len];
			c = (char) (c^g);
			res[len] = c;
			len--;
			if(isNonNegative(len)) {
				c = chars[len];
				c = (char) (c^k);
				res[len] = c;
				len--;
			} else{
				break;
			}
		}
		return new String(res);

	}

	/**
	 * Both arguments are in seconds and are multiplied by 20 to get ticks. A cooldown of 0 uses
	 * the configured timeout as the period. For example, runLater 600 and cooldown 600 give a
	 * first run after 12000 ticks and then one every 12000 ticks, about ten minutes. The task runs
	 * off the main thread.
	 */
	public void startUpdateTimer(long runLater, int cooldownSeconds) {
		BukkitScheduler scheduler = Bukkit.getScheduler();
		Plugin plugin = config.getPlugin();
		Runnable runnable = ()->{
			// A failed licence check, a config that is not ready, or one that is not active
			// disables the plugin from inside the timer.
			if(!isNonZero(verifyLicense() ? 1 : 0)
					|| !isNonZero(config.isReady() ? 1 : 0)
					|| isZero(config.isActive() ? 1 : 0)){
				Bukkit.getPluginManager().disablePlugin(config.getPlugin());
				return;
			}
		};
		if(isZero(cooldownSeconds)){
			updateTask = scheduler.runTaskTimerAsynchronously(plugin,runnable, runLater*20,config.getTimeout()*20L);
		}else{
			updateTask = scheduler.runTaskTimerAsynchronously(plugin,runnable, runLater*20,cooldownSeconds*20L);
		}
	}

	/**
	 * Follows redirects, turns 404, 403 and 502 into exceptions, then streams the body into file
	 * 1024 bytes at a time. The file is recreated and missing parent folders are made. A body with
	 * no length that isn't chunked is refused. Any failure is logged and returns false; both
	 * streams are closed in finally.
	 */
	public boolean downloadFile(URL url, File file) {
		BufferedInputStream input = null;
		FileOutputStream output = null;
		try {
			// The cast needs an HTTP or HTTPS URL, and any other scheme throws ClassCastException,
			// which ends in the catch below.
			HttpURLConnection urlConnection = (HttpURLConnection) resolveRedirect(url.openConnection());
			switch (urlConnection.getResponseCode()) {
				case 404: throw new IllegalStateException("404" + DynamicBase.ALLATORIxDEMO(""));
				case 403: throw new IllegalStateException("403" + StringDecoder.decode(""));
				case 502: throw new IllegalStateException("502" + DynamicBase.ALLATORIxDEMO(""));
			}
			int total = urlConnection.getContentLength();
			boolean isChunked = StringDecoder.decode("").equalsIgnoreCase(urlConnection.getHeaderField(DynamicBase.ALLATORIxDEMO("")));
			// getContentLength gives -1 when the length is unknown; only a chunked transfer is
			// allowed to go ahead without one.
			if (isNegative(total) && isZero(isChunked ? 1 : 0)) {
				LogUtil.info(config.getPluginName() + StringDecoder.decode("") + file.getName() + DynamicBase.ALLATORIxDEMO(""));
				return false;
			}
			input = new BufferedInputStream(urlConnection.getInputStream());
			if(isZero(file.getParentFile().exists() ? 1 : 0)) file.getParentFile().mkdirs();
			if(isNonZero(file.exists() ? 1 : 0)) file.delete();
			file.createNewFile();
			output = new FileOutputStream(file);

			byte[] buffer = new byte[1024];
			int readLen ;
			long downloaded = 0, lastProgressAt = System.currentTimeMillis();
			while (notEquals(readLen = input.read(buffer), -1)) {
				downloaded += readLen;
				output.write(buffer, 0, readLen);
				// For chunked bodies there is no total, so only a one-second timestamp is kept and
				// the percent step is skipped.
				if (isNonZero(isChunked ? 1 : 0)) {
					if (isPositive(compareLongs(System.currentTimeMillis() - lastProgressAt, 1000))) {
						lastProgressAt = System.currentTimeMillis();
						continue;
					}
					continue;
				}
				// Example: 2048 of 20480 bytes gives (2048*100)/20480 = 10. The percent only
				// counts when it is a multiple of 10 and at least 500 ms have passed since the
				// last mark.
				int percent = (int) (downloaded * 100 / total);
				if (isZero(percent % 10) && isPositive(compareLongs(System.currentTimeMillis() - lastProgressAt, 500))) {
					lastProgressAt = System.currentTimeMillis();
				}
			}
			LogUtil.info(config.getPluginName() + StringDecoder.decode("") + file.getName() + DynamicBase.ALLATORIxDEMO(""));
		} catch (Exception e) {
			LogUtil.info(config.getPluginName() + StringDecoder.decode("") + file.getName() + DynamicBase.ALLATORIxDEMO("") + e.getMessage());
			return false;
		} finally {
			try {
				if(isNotNull(input)) input.close();
				if(isNotNull(output)) output.close();
			} catch (Exception e) {//ignore
			}
		}
		return true;
	}
	/**
	 * When logged in, the method refreshes the user JSON and parses the update info from one of
	 * its string fields. If the remote version code is higher than the config's, it downloads from
	 * the given URL and returns the message from that download. In every other case it returns a
	 * decoded message.
	 */
	public String getUpdateNotice() {
		if (isNonZero(config.isLoggedIn() ? 1 : 0)) {
			try{
				verifyLicense();
				JsonObject updateInfo = new JsonParser().parse(config.getUserJson().get(DynamicBase.ALLATORIxDEMO("")).getAsString().trim()).getAsJsonObject();
				if (isNotNull(updateInfo) && !isAtMost(updateInfo.get(StringDecoder.decode("")).getAsInt(), config.getVersionCode())) {
					String notice = updateInfo.get(StringDecoder.decode("")).getAsString();
					// The URL must start with one of two decoded prefixes; any other URL is
					// rejected before anything is downloaded.
					if (isZero(notice.startsWith(DynamicBase.ALLATORIxDEMO("")) ? 1 : 0) && !isNonZero(notice.startsWith(StringDecoder.decode("")) ? 1 : 0)) {
						return DynamicBase.ALLATORIxDEMO("");
					}
					String s = downloadPluginFileWithMessage(notice, config.getPluginName());
					if(isNonZero(s.endsWith(DynamicBase.ALLATORIxDEMO("")) ? 1 : 0)) {
						Bukkit.getScheduler().runTaskLaterAsynchronously(config.getPlugin(), () -> LogUtil.info(config.getPluginName() + StringDecoder.decode("")), 10);
					}
					return s;
				}
			} catch (Exception exception) {
				LogUtil.info(config.getPluginName() + StringDecoder.decode("") + exception);
				return DynamicBase.ALLATORIxDEMO("");
			}
			return DynamicBase.ALLATORIxDEMO("");
		}
		return DynamicBase.ALLATORIxDEMO("");
	}

	private static boolean isLessThan(int i1, int i2) {
		return i1 < i2;
	}

	private static boolean notEquals(int left, int right) {
		return left != right;
	}

	private static int compareLongs(long left, long right) {
		return Long.compare(left, right);
	}

	public BukkitTask getUpdateTask() {
		return updateTask;
	}

	private static boolean isNonNegative(int n) {
		return n >= 0;
	}

	private static boolean equalsInt(int int1, int int2) {
		return int1 == int2;
	}

	/**
	 * Sends the account and the given card to the service. It returns a decoded message on
	 * success, the description of the returned code otherwise, or the exception text. Without an
	 * account it returns a decoded message and sends nothing.
	 */
	public String validateCard(String card) {
		if (!isNotNull(config.getAccount()) || isNonZero(config.getAccount().isEmpty() ? 1 : 0)) {
			return StringDecoder.decode("");
		}
		String reg = sendRequest(DynamicBase.ALLATORIxDEMO("")+config.getAccount()+StringDecoder.decode("")+card,false);
		if (!isNotNull(reg) || !isZero(reg.equals("") ? 1 : 0) || isNonZero(reg.equals(DynamicBase.ALLATORIxDEMO("")) ? 1 : 0)){
			reg = sendRequest(StringDecoder.decode("")+config.getAccount()+DynamicBase.ALLATORIxDEMO("")+card,true);
			if (!isNotNull(reg) || !isZero(reg.equals("") ? 1 : 0) || isNonZero(reg.equals(StringDecoder.decode("")) ? 1 : 0)) {
				LogUtil.info(config.getPluginName() + DynamicBase.ALLATORIxDEMO(""));
				return StringDecoder.decode("");
			}
		}
		try {
			JsonObject regImpl = (new JsonParser()).parse(reg).getAsJsonObject();
			if (isNonZero(regImpl.get(DynamicBase.ALLATORIxDEMO("")).getAsString().equals(StringDecoder.decode("")) ? 1 : 0) && equalsInt(regImpl.get(DynamicBase.ALLATORIxDEMO("")).getAsInt(), 200)) {
				return StringDecoder.decode("");
			}
			return describeCode(regImpl.get(DynamicBase.ALLATORIxDEMO("")).getAsInt());
		} catch (Exception e) {
			return e.getMessage();
		}
	}

	/**
	 * Reads two characters per output byte, so an odd trailing character is ignored. Each pair,
	 * joined to a decoded prefix, goes through Integer.decode and is narrowed to a byte, so 255
	 * becomes -1.
	 */
	public static byte[] hexToBytes(String str) {
		byte[] ret = new byte[str.length() / 2];
		int i = 0;
		while (isLessThan(i, ret.length)) {
			ret[i] = Byte.valueOf(Integer.decode(DynamicBase.ALLATORIxDEMO("") + str.substring(i * 2, i * 2 + 1) + str.substring(i * 2 + 1, i * 2 + 2)).byteValue());
			i++;
		}
		return ret;
	}

	/**
	 * Posts param to requestURL with 30-second connect and read timeouts and returns the reply
	 * lines joined without line breaks. A body is written only when param is non-empty.
	 * Non-success HTTP codes make getInputStream throw IOException to the caller.
	 */
	private String httpRequest(String requestURL,String param) throws IOException {
		String result ;
		URL realUrl =new URL(requestURL);
		HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();
		conn.setConnectTimeout(30000);
		conn.setReadTimeout(30000);
		conn.setRequestMethod(DynamicBase.ALLATORIxDEMO(""));
		conn.setRequestProperty(StringDecoder.decode(""), DynamicBase.ALLATORIxDEMO(""));
		// Replaces the JVM-wide default cookie handler with the config's manager on every call,
		// which also affects other HTTP code in the process.
		CookieHandler.setDefault(config.getCookieManager());
		if(isNotNull(param)&&isZero(param.isEmpty() ? 1 : 0)) {
			conn.setDoOutput(true);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			out.writeBytes(param);
			out.flush();
			out.close();
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
		StringBuilder sb = new StringBuilder();
		String line;
		while (isNotNull(line = in.readLine())){
			sb.append(line);
		}
		in.close();
		conn.disconnect();
		result = String.valueOf(sb);

		return result;
	}

	private static boolean isAtMost(int left, int right) {
		return left <= right;
	}

	/**
	 * Only file names ending in a decoded suffix are downloaded, into a decoded folder. Any other
	 * name gets a message back and nothing is fetched.
	 */
	public String downloadPluginFileWithMessage(String url, String file) throws IOException {
		if (isNonZero(file.endsWith(StringDecoder.decode("")) ? 1 : 0)) {
			return downloadFileWithMessage(new URL(url), new File(DynamicBase.ALLATORIxDEMO(""), file));
		}
		return StringDecoder.decode("")+file+DynamicBase.ALLATORIxDEMO("");
	}

	private static boolean isPositive(int n) {
		return n > 0;
	}

	/**
	 * Same name check as the method above, but the outcome comes back as a boolean and a refused
	 * name is logged.
	 */
	public boolean downloadPluginFile(String url, String file) throws IOException {
		if (isNonZero(file.endsWith(StringDecoder.decode("")) ? 1 : 0)) {
			return downloadFile(new URL(url), new File(DynamicBase.ALLATORIxDEMO(""), file));
		}
		LogUtil.info(config.getPluginName() + StringDecoder.decode("") + file + DynamicBase.ALLATORIxDEMO(""));
		return false;
	}

	/**
	 * Logs in with the account and password. A reply code other than 200 is thrown as its
	 * description and logged. A matching status string sets the logged-in and enabled flags,
	 * caches the reply, stores the nested user JSON, starts the ten-minute update timer and
	 * returns true. Every other outcome returns false.
	 */
	public boolean checkRemoteStatus() {
		String json;
		if (!isNotNull(json = sendRequest(DynamicBase.ALLATORIxDEMO("")+config.getAccount()+StringDecoder.decode("")+config.getPassword(), false)) ||
				!isZero(json.equals("") ? 1 : 0) ||
				isNonZero(json.equals(DynamicBase.ALLATORIxDEMO("")) ? 1 : 0)) {
			if (!isNotNull(json = sendRequest(StringDecoder.decode("")+config.getAccount()+DynamicBase.ALLATORIxDEMO("")+config.getPassword(), true)) ||
					!isZero(json.equals("") ? 1 : 0) ||
					isNonZero(json.equals(StringDecoder.decode("")) ? 1 : 0)) {
				LogUtil.info(config.getPluginName() + DynamicBase.ALLATORIxDEMO(""));
				return false;
			}
		}
		try {
			JsonObject test = (new JsonParser()).parse(json).getAsJsonObject();
			if (notEquals(test.get(StringDecoder.decode("")).getAsInt(), 200)) throw new RuntimeException(describeCode(test.get(DynamicBase.ALLATORIxDEMO("")).getAsInt()));
			if (isNonZero(test.get(StringDecoder.decode("")).getAsString().equals(DynamicBase.ALLATORIxDEMO("")) ? 1 : 0)) {
				config.setLoggedIn(true);
				config.setEnabled(true);
				saveResult(json);
				// Only an UnsupportedOperationException from the user-info lookup is handled here;
				// login still counts as successful. Other errors reach the outer catch.
				try {
					config.setUserJson(test.get(StringDecoder.decode("")).getAsJsonObject());
					LogUtil.info(config.getPluginName() + DynamicBase.ALLATORIxDEMO("") + config.getUserJson().get(StringDecoder.decode("")).getAsString());
				} catch (UnsupportedOperationException noUserInfo) {
					LogUtil.info(config.getPluginName() + DynamicBase.ALLATORIxDEMO(""));
				}
				// A timer is started on each successful login, and updateTask keeps only the
				// newest handle.
				startUpdateTimer(600, 600);
				return true;
			}
			LogUtil.info(config.getPluginName() + StringDecoder.decode("") + (test.get(DynamicBase.ALLATORIxDEMO("")).getAsString())) ;
		} catch (Exception e) {
			LogUtil.info(config.getPluginName() + StringDecoder.decode("") + (e.getMessage())) ;
		}
		return false;
	}

	/**
	 * Reverses encryptAes: hex is turned back into bytes, then decrypted with the same key and IV
	 * rule. Bad padding or a wrong key throws to the caller.
	 */
	public static String decryptAes(String sSrc, String skey) throws Exception {
		byte[] bytes;
		bytes = hexToBytes(sSrc);
		Cipher cipher = Cipher.getInstance(DynamicBase.ALLATORIxDEMO(""));
		SecretKeySpec keySpec = new SecretKeySpec(skey.getBytes(StandardCharsets.UTF_8),StringDecoder.decode(""));
		// Requires a key of at least 16 chars. The IV uses the platform default charset, while the
		// key uses UTF-8.
		IvParameterSpec ivParameterSpec = new IvParameterSpec(skey.substring(0, 16).getBytes());
		cipher.init(Cipher.DECRYPT_MODE, keySpec, ivParameterSpec);
		bytes = cipher.doFinal(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	}

	/**
	 * Follows 301, 302 and 307 replies by opening the URL given in a decoded header, recursing
	 * until a non-redirect answer arrives. HttpURLConnection's built-in following does not cross
	 * between http and https, but this loop does.
	 */
	public URLConnection resolveRedirect(URLConnection con) throws Exception {
		HttpURLConnection http = (HttpURLConnection) con;
		if (!notEquals(http.getResponseCode(), 302) || !notEquals(http.getResponseCode(), 301) || equalsInt(http.getResponseCode(), 307)) {

			String location = http.getHeaderField(StringDecoder.decode(""));
			URL url = new URL(location);
			con = url.openConnection();
			return resolveRedirect(con);
		}
		return con;
	}

	/**
	 * Digest of origin's default-charset bytes as lowercase hex. It returns null only when the
	 * decoded algorithm name is unavailable.
	 */
	public static String digestHex(String origin) {
		MessageDigest digest ;
		try {
			digest = MessageDigest.getInstance(StringDecoder.decode(""));
			return bytesToHex(digest.digest(origin.getBytes()));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the first IPv4 address of an interface that is up, not loopback and not virtual. It
	 * returns an empty string when there is none or when the lookup fails, logging the error in
	 * the second case.
	 */
	private String getLocalAddress() {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while (isNonZero(interfaces.hasMoreElements() ? 1 : 0)) {
				NetworkInterface nif = interfaces.nextElement();
				if (isNonZero(nif.isLoopback() ? 1 : 0) || isNonZero(nif.isVirtual() ? 1 : 0)) continue;
				if (isZero(nif.isUp() ? 1 : 0)) continue;
				Enumeration<InetAddress> enumIpAddr = nif.getInetAddresses();
				while (isNonZero(enumIpAddr.hasMoreElements() ? 1 : 0)) {
					InetAddress mInetAddress = enumIpAddr.nextElement();
					if (isNotNull(mInetAddress) && isNonZero(mInetAddress instanceof Inet4Address ? 1 : 0)) {
						return mInetAddress.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			LogUtil.info(config.getPluginName() + DynamicBase.ALLATORIxDEMO("") + e.toString());
		}
		return "";
	}

	/**
	 * Each byte is masked to 0–255 and written as two hex digits. For example, -1 gives "ff", and
	 * 10 gives "a", which is padded to "0a".
	 */
	private static String bytesToHex(byte[] data) {
		StringBuffer sb = new StringBuffer();
		int i = 0;
		while (isLessThan(i, data.length)) {
			String hex = Integer.toHexString(data[i] & 0xFF);
			if (equalsInt(hex.length(), 1)) {
				hex = '0' + hex;
			}
			sb.append(hex);
			i++;
		}
		return sb.toString();
	}

	private static boolean isSameRef(Object o1, Object o2) {
		return o1 == o2;
	}

	/**
	 * The key is the UTF-8 bytes of the whole skey, so its byte length must be a valid AES key
	 * size. The IV is the first 16 chars. The output is lowercase hex, which decryptAes accepts.
	 */
	public static String encryptAes(String sSrc, String skey) throws Exception {
		String s;
		Cipher cipher = Cipher.getInstance(DynamicBase.ALLATORIxDEMO(""));
		SecretKeySpec keySpec = new SecretKeySpec(skey.getBytes(StandardCharsets.UTF_8),StringDecoder.decode(""));
		IvParameterSpec ivParameterSpec = new IvParameterSpec(skey.substring(0, 16).getBytes());
		cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivParameterSpec);
		byte[] bytes = cipher.doFinal(sSrc.getBytes(StandardCharsets.UTF_8));
		s = bytesToHex(bytes);
		return s;
	}

	private static boolean isNonZero(int i1) {
		return i1 != 0;
	}

	/**
	 * DES with the API key's chars 0–8 as key and chars 24–32 as IV, Base64-encoded. It needs an
	 * API key of at least 32 chars.
	 */
	private String encryptDes(String str) throws Exception {
		DESKeySpec key = new DESKeySpec(config.getApiKey().substring(0, 8).getBytes(StandardCharsets.UTF_8));
		SecretKey secretKey = SecretKeyFactory.getInstance(DynamicBase.ALLATORIxDEMO("")).generateSecret(key);
		Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
		cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(config.getApiKey().substring(24, 32).getBytes()));
		return new String(new Base64().encode(cipher.doFinal(str.getBytes(StandardCharsets.UTF_8))));
	}

	/**
	 * Only runs when logged in. It cancels the running update task, then, if user JSON exists,
	 * asks the service about the account and logs whether the reply code was 200. It doesn't start
	 * a new timer.
	 */
	public void initCacheTask() {
		if (!isNonZero(config.isLoggedIn() ? 1 : 0))return;
		if (isNotNull(updateTask)) {
			updateTask.cancel();
		}
		if (isNull(config.getUserJson())){
			return;
		}
		try {
			String json;
			if (!isNotNull(json = sendRequest(DynamicBase.ALLATORIxDEMO("")+config.getAccount(), false)) ||
					!isZero(json.equals("") ? 1 : 0) ||
					isNonZero(json.equals(StringDecoder.decode("")) ? 1 : 0)) {
				if (!isNotNull(json = sendRequest(DynamicBase.ALLATORIxDEMO("")+config.getAccount(), true)) ||
						!isZero(json.equals("") ? 1 : 0) ||
						isNonZero(json.equals(StringDecoder.decode("")) ? 1 : 0)) {
					LogUtil.info(config.getPluginName() + DynamicBase.ALLATORIxDEMO(""));
					return;
				}
			}
			JsonObject object = new JsonParser().parse(json).getAsJsonObject();
			if (isNonZero(object.get(StringDecoder.decode("")).getAsString().equals(DynamicBase.ALLATORIxDEMO("")) ? 1 : 0)&& equalsInt(object.get(StringDecoder.decode("")).getAsInt(), 200)) {
				LogUtil.info(config.getPluginName() + DynamicBase.ALLATORIxDEMO(""));
			} else {
				LogUtil.info(config.getPluginName() + StringDecoder.decode("") + describeCode(object.get(DynamicBase.ALLATORIxDEMO("")).getAsInt()));
			}
		} catch (Exception exception) {
			LogUtil.info(config.getPluginName() + StringDecoder.decode("") + exception.getMessage());
		}
	}

	/**
	 * DES decrypt using chars 8–16 as key and 16–24 as IV, which is a different slice from
	 * encryptDes. Null input gives null.
	 */
	private String decryptDes(String str) throws Exception {
		if (isNull(str)){
			return null;
		}
		String key = config.getApiKey().substring(8, 16);
		String iv = config.getApiKey().substring(16, 24);
		Base64 base64 = new Base64();
		byte[] strByte = base64.decode(str.getBytes(StandardCharsets.UTF_8));
		DESKeySpec desKey = new DESKeySpec(key.getBytes(StandardCharsets.UTF_8));
		SecretKey secretKey = SecretKeyFactory.getInstance(DynamicBase.ALLATORIxDEMO("")).generateSecret(desKey);
		Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
		IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
		cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);
		return new String(cipher.doFinal(strByte));
	}

	private static boolean isZero(int i) {
		return i == 0;
	}

	/**
	 * Same sign as Long.compare: -1, 0 or 1.
	 */
	private static int compareLongValues(long value1, long value2) {
		if (value1 < value2) return -1;
		if (value1 == value2) return 0;
		return 1;
	}

	/**
	 * Works like getUpdateNotice but doesn't refresh the licence first. It compares against the
	 * versionCode passed in and reports success as a boolean, logging through the given plugin's
	 * scheduler 10 ticks after a good download.
	 */
	public boolean scheduleUpdate(Plugin plugin, String file, int versionCode) {
		if (isNonZero(config.isLoggedIn() ? 1 : 0)) {
			try {
				JsonObject updateInfo = new JsonParser().parse(config.getUserJson().get(DynamicBase.ALLATORIxDEMO("")).getAsString().trim()).getAsJsonObject();
				if (isNotNull(updateInfo) && !isAtMost(updateInfo.get(StringDecoder.decode("")).getAsInt(), versionCode)) {
					String url = updateInfo.get(DynamicBase.ALLATORIxDEMO("")).getAsString();
					if (isZero(url.startsWith(StringDecoder.decode("")) ? 1 : 0) && !isNonZero(url.startsWith(DynamicBase.ALLATORIxDEMO("")) ? 1 : 0)) {
						return false;
					}
					boolean status = downloadPluginFile(url, file);
					if (isNonZero(status ? 1 : 0)) {
						Bukkit.getScheduler().runTaskLaterAsynchronously(plugin, () -> LogUtil.info(config.getPluginName() + DynamicBase.ALLATORIxDEMO("")), 10);
					}
					return status;
				}
			} catch (Exception e) {
				LogUtil.info(config.getPluginName() + StringDecoder.decode("") + e);
				return false;
			}
		}
		return false;
	}

	private static boolean isNotNull(Object object) {
		return object != null;
	}

	/**
	 * Returns false when no cache file exists. Otherwise it reads the file, deletes it and parses
	 * it, returning true only if the parse succeeds.
	 */
	public boolean loadCache() {
		boolean status = true;
		File file = new File(config.getPlugin().getDataFolder(), config.getCacheFilePrefix() + DynamicBase.ALLATORIxDEMO(""));
		if (!isNonZero(file.exists() ? 1 : 0)) {
			return false;
		}
		try (FileReader reader = new FileReader(file);
			 BufferedReader bufferedReader = new BufferedReader(reader)) {
			StringBuilder builder = new StringBuilder();
			String line;
			while (isNotNull(line = bufferedReader.readLine())) {
				builder.append(line);
			}
			// Deletion happens before parsing, so even a corrupt cache file is removed.
			file.delete();

			JsonObject json = new JsonParser().parse(String.valueOf(builder)).getAsJsonObject();
			LogUtil.info(config.getPluginName() + json.toString());
		} catch (Exception exception) {
			status = false;
		}
		return status;
	}

	/**
	 * Same download steps as downloadFile, but each outcome comes back as a message string built
	 * from the file name, including the exception text on failure.
	 */
	public String downloadFileWithMessage(URL url, File file) {
		BufferedInputStream input = null;
		FileOutputStream output = null;
		try {
			HttpURLConnection urlConnection = (HttpURLConnection) resolveRedirect(url.openConnection());

			switch (urlConnection.getResponseCode()) {
				case 404: throw new IllegalStateException("404" + StringDecoder.decode(""));
				case 403: throw new IllegalStateException("403" + DynamicBase.ALLATORIxDEMO(""));
				case 502: throw new IllegalStateException("502" + StringDecoder.decode(""));
			}

			int total = urlConnection.getContentLength();
			boolean isChunked = DynamicBase.ALLATORIxDEMO("").equalsIgnoreCase(urlConnection.getHeaderField(StringDecoder.decode("")));

			// The unknown-length refusal returns a message instead of logging.
			if (isNegative(total) && isZero(isChunked ? 1 : 0)) {
				return DynamicBase.ALLATORIxDEMO("") + file.getName() + StringDecoder.decode("");
			}
			input = new BufferedInputStream(urlConnection.getInputStream());

			if(isZero(file.getParentFile().exists() ? 1 : 0)) file.getParentFile().mkdirs();
			if(isNonZero(file.exists() ? 1 : 0)) file.delete();
			file.createNewFile();
			output = new FileOutputStream(file);

			byte[] buffer = new byte[1024];
			int readLen ;
			long downloaded = 0,lastProgressAt = System.currentTimeMillis();
			while (notEquals(readLen = input.read(buffer), -1)) {
				downloaded += readLen;
				output.write(buffer, 0, readLen);
				if (isNonZero(isChunked ? 1 : 0)) {
					if (isPositive(compareLongValues(System.currentTimeMillis() - lastProgressAt, 1000))) {
						lastProgressAt = System.currentTimeMillis();
						continue;
					}
					continue;
				}

				int percent = (int) (downloaded * 100 / total);
				if (isZero(percent % 10) && isPositive(compareLongValues(System.currentTimeMillis() - lastProgressAt, 500))) {
					lastProgressAt = System.currentTimeMillis();
				}
			}
			return DynamicBase.ALLATORIxDEMO("") + file.getName() + StringDecoder.decode("");
		} catch (Exception e) {
			return DynamicBase.ALLATORIxDEMO("") + file.getName() + StringDecoder.decode("") + e.getMessage();
		} finally {
			try {
				if(isNotNull(input)) input.close();
				if(isNotNull(output)) output.close();
			} catch (Exception e) {
				//ignore
			}
		}
	}
	/**
	 * Builds the changelog for the config's own version and code.
	 */
	public String getVersionText() {
		return buildChangelog(config.getVersion(), config.getVersionCode());
	}

	/**
	 * Builds text only when logged in and the stored remote version code is greater than
	 * versionCode. It contains the plugin name, version, a description field and each entry of an
	 * array field on its own line. Otherwise, or on a parse error, it returns null. Example:
	 * remote 13 against local 12 builds text, while 12 against 12 returns null.
	 */
	public String buildChangelog(String version, int versionCode) {
		if (isNonZero(config.isLoggedIn() ? 1 : 0)) {
			if(isNull(config.getUserJson())){
				return null;
			}
			try {
				StringBuilder builder = new StringBuilder();
				JsonObject updateInfo = new JsonParser().parse(config.getUserJson().get(StringDecoder.decode("")).getAsString().trim()).getAsJsonObject();
				if (isNotNull(updateInfo) && !isAtMost(updateInfo.get(DynamicBase.ALLATORIxDEMO("")).getAsInt(), versionCode)) {
					builder.append(StringDecoder.decode("")).append(config.getPluginName()).append(DynamicBase.ALLATORIxDEMO(""));
					builder.append(StringDecoder.decode("")).append(version).append("\n");
					builder.append(DynamicBase.ALLATORIxDEMO("")).append(updateInfo.get(StringDecoder.decode("")).getAsString()).append("\n");
					builder.append(DynamicBase.ALLATORIxDEMO("")).append(StringDecoder.decode(""));
					// Each array element must be a primitive, since getAsString throws for nested
					// objects and the catch then returns null.
					for (JsonElement element : updateInfo.get(DynamicBase.ALLATORIxDEMO("")).getAsJsonArray()) {
						builder.append(StringDecoder.decode("")).append(element.getAsString()).append("\n");
					}
					builder.append(DynamicBase.ALLATORIxDEMO(""));
					return String.valueOf(builder);
				}
			} catch (Exception exception) {
				LogUtil.info(config.getPluginName() + StringDecoder.decode("") + exception);
			}
		}
		return null;
	}

	private static boolean isNull(Object object) {
		return object == null;
	}

	/**
	 * Every path through this method returns false; it only writes its outcome to the log. A
	 * missing ipHash stops it before any request is sent.
	 */
	public boolean checkLatestVersion() {
		// The second test compares references, so it matches only an interned empty string.
		if (!isNotNull(ipHash) || isSameRef(ipHash, "")) {
			LogUtil.info(config.getPluginName() + DynamicBase.ALLATORIxDEMO(""));
			return false;
		}
		String json;
		if (!isNotNull(json = sendRequest(StringDecoder.decode("")+config.getAccount(), false)) ||
				!isZero(json.equals("") ? 1 : 0) ||
				isNonZero(json.equals(DynamicBase.ALLATORIxDEMO("")) ? 1 : 0)) {
			if (!isNotNull(json = sendRequest(StringDecoder.decode("")+config.getAccount(), true)) ||
					!isZero(json.equals("") ? 1 : 0) ||
					isNonZero(json.equals(DynamicBase.ALLATORIxDEMO("")) ? 1 : 0)) {
				LogUtil.info(config.getPluginName() + StringDecoder.decode(""));
				return false;
			}
		}
		try {
			JsonObject test = (new JsonParser()).parse(json).getAsJsonObject();
			if(notEquals(test.get(DynamicBase.ALLATORIxDEMO("")).getAsInt(), 200)){
				throw new RuntimeException(describeCode(test.get(StringDecoder.decode("")).getAsInt()));
			}
			if (isNonZero(test.get(DynamicBase.ALLATORIxDEMO("")).getAsString().equals(StringDecoder.decode("")) ? 1 : 0)) {
				LogUtil.info(config.getPluginName() + DynamicBase.ALLATORIxDEMO(""));
				return false;
			}
			LogUtil.info(config.getPluginName() + StringDecoder.decode("") + test.get(DynamicBase.ALLATORIxDEMO("")).getAsString());
		} catch (Exception e) {
			LogUtil.info(config.getPluginName() + StringDecoder.decode("") + e.getMessage()) ;
		}
		return false;
	}

	/**
	 * Maps a service code to a decoded message. Codes not listed, including 200, get the decoded
	 * default message.
	 */
	public static String describeCode(int code) {
		switch (code) {
			case 600:
				return StringDecoder.decode("");
			case 601:
				return DynamicBase.ALLATORIxDEMO("");
			case 602:
				return StringDecoder.decode("");
			case 202:
				return DynamicBase.ALLATORIxDEMO("");
			case 204:
				return DynamicBase.ALLATORIxDEMO("");
			case 240:
				return DynamicBase.ALLATORIxDEMO("");
			case 206:
				return DynamicBase.ALLATORIxDEMO("");
			case 208:
				return DynamicBase.ALLATORIxDEMO("");
			case 210:
				return DynamicBase.ALLATORIxDEMO("");
			case 212:
				return DynamicBase.ALLATORIxDEMO("");
			case 214:
				return DynamicBase.ALLATORIxDEMO("");
			case 216:
				return DynamicBase.ALLATORIxDEMO("");
			case 218:
				return DynamicBase.ALLATORIxDEMO("");
			case 220:
				return DynamicBase.ALLATORIxDEMO("");
			case 222:
				return DynamicBase.ALLATORIxDEMO("");
			case 224:
				return DynamicBase.ALLATORIxDEMO("");
			case 226:
				return DynamicBase.ALLATORIxDEMO("");
			case 228:
				return DynamicBase.ALLATORIxDEMO("");
			case 230:
				return DynamicBase.ALLATORIxDEMO("");
			case 232:
				return DynamicBase.ALLATORIxDEMO("");
			case 234:
				return DynamicBase.ALLATORIxDEMO("");
			case 236:
				return DynamicBase.ALLATORIxDEMO("");
			case 238:
				return DynamicBase.ALLATORIxDEMO("");
			case 242:
				return DynamicBase.ALLATORIxDEMO("");
			case 244:
				return DynamicBase.ALLATORIxDEMO("");
			case 246:
				return DynamicBase.ALLATORIxDEMO("");
			case 248:
				return DynamicBase.ALLATORIxDEMO("");
			case 250:
				return DynamicBase.ALLATORIxDEMO("");
			case 252:
				return DynamicBase.ALLATORIxDEMO("");
			case 254:
				return DynamicBase.ALLATORIxDEMO("");
			case 256:
				return DynamicBase.ALLATORIxDEMO("");
			case 258:
				return DynamicBase.ALLATORIxDEMO("");
			case 260:
				return DynamicBase.ALLATORIxDEMO("");
			case 262:
				return DynamicBase.ALLATORIxDEMO("");
			case 201:
				return StringDecoder.decode("");
			case 203:
				return StringDecoder.decode("");
			case 205:
				return StringDecoder.decode("");
			case 207:
				return StringDecoder.decode("");
			case 209:
				return StringDecoder.decode("");
			case 211:
				return StringDecoder.decode("");
			case 213:
				return StringDecoder.decode("");
			case 215:
				return StringDecoder.decode("");
			case 217:
				return StringDecoder.decode("");
			case 219:
				return StringDecoder.decode("");
			case 221:
				return StringDecoder.decode("");
			case 223:
				return StringDecoder.decode("");
			case 225:
				return StringDecoder.decode("");
			case 227:
				return StringDecoder.decode("");
			case 229:
				return StringDecoder.decode("");
			case 231:
				return StringDecoder.decode("");
			case 233:
				return StringDecoder.decode("");
			case 235:
				return StringDecoder.decode("");
			case 237:
				return StringDecoder.decode("");
			case 239:
				return StringDecoder.decode("");
			case 400:
				return StringDecoder.decode("");
			case 241:
				return StringDecoder.decode("");
			case 243:
				return StringDecoder.decode("");
			case 245:
				return StringDecoder.decode("");
			case 247:
				return StringDecoder.decode("");
			case 249:
				return StringDecoder.decode("");
			case 251:
				return StringDecoder.decode("");
			case 253:
				return StringDecoder.decode("");
			case 255:
				return StringDecoder.decode("");
			case 257:
				return StringDecoder.decode("");
			case 259:
				return StringDecoder.decode("");
			case 261:
				return StringDecoder.decode("");
			case 500:
				return DynamicBase.ALLATORIxDEMO("");
		}
		return DynamicBase.ALLATORIxDEMO("");
	}

	private static boolean isGreaterThan(int i1, int i2) {
		return i1 > i2;
	}

	/**
	 * Sends a request with no account data and logs the reason for any reply code other than 200.
	 * Like checkLatestVersion, it returns false on every path.
	 */
	public boolean checkAndApplyUpdate() {
		String json;
		if (!isNotNull(json = sendRequest(StringDecoder.decode(""), false)) ||
				!isZero(json.equals("") ? 1 : 0) ||
				isNonZero(json.equals(DynamicBase.ALLATORIxDEMO("")) ? 1 : 0)) {
			if (!isNotNull(json = sendRequest(StringDecoder.decode(""), true)) ||
					!isZero(json.equals("") ? 1 : 0) ||
					isNonZero(json.equals(DynamicBase.ALLATORIxDEMO("")) ? 1 : 0)) {
				LogUtil.info(config.getPluginName() + StringDecoder.decode(""));
				return false;
			}
		}
		try {
			JsonObject test = (new JsonParser()).parse(json).getAsJsonObject();
			if(notEquals(test.get(DynamicBase.ALLATORIxDEMO("")).getAsInt(), 200)){
				throw new RuntimeException(describeCode(test.get(StringDecoder.decode("")).getAsInt()));
			}
		} catch (Exception e) {
			LogUtil.info(config.getPluginName() + DynamicBase.ALLATORIxDEMO("") + e.getMessage()) ;
		}
		return false;
	}

	/**
	 * When logged in, it refreshes the licence and formats either the current version next to the
	 * newer remote version string, or the current version twice when nothing newer exists. It
	 * returns null if the update info is null, and an empty string when not logged in or on an
	 * error.
	 */
	public String formatVersionInfo(String current, int versionCode) {
		if (isNonZero(config.isLoggedIn() ? 1 : 0)) {
			try {
				verifyLicense();
				StringBuilder builder = new StringBuilder();
				JsonObject updateInfo = new JsonParser().parse(config.getUserJson().get(DynamicBase.ALLATORIxDEMO("")).getAsString().trim()).getAsJsonObject();
				if (isNull(updateInfo)) {
					return null;
				}
				if (isGreaterThan(updateInfo.get(StringDecoder.decode("")).getAsInt(), versionCode)) {
					builder.append(DynamicBase.ALLATORIxDEMO("")).append(current).append(StringDecoder.decode(""))
							.append(updateInfo.get(DynamicBase.ALLATORIxDEMO("")).getAsString()).append(StringDecoder.decode(""));
				} else {
					builder.append(DynamicBase.ALLATORIxDEMO("")).append(current).append(StringDecoder.decode("")).append(current);
				}
				return String.valueOf(builder);
			} catch (Exception exception) {
				LogUtil.info(config.getPluginName() + DynamicBase.ALLATORIxDEMO("") + exception);
				return "";
			}
		} else {
			return "";
		}
	}

	// Throws the given throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is erased, so this cast is never checked at runtime and any checked Throwable escapes
		// as is. The RuntimeException return type only lets callers write throw sneakyThrow(...).
		throw (T) thrown;
	}

}
