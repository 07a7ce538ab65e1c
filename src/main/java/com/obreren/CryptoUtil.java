/*
 * Wraps standard Java crypto calls for a key exchange. A key pair is generated, a secret key sent
 * encrypted under the public key is recovered with the private key, and a server id is hashed
 * together with both keys. A symmetric cipher can then be built from the secret key. Most helpers
 * print the exception and return null when they fail. createAesCipher and generateSecretKey throw
 * instead. unscramble and its three aliases are a separate character-level XOR routine.
 */
package com.obreren;

import com.zenmeren.germplugin.api.util.CommandUtil;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

	public static KeyPair generateKeyPair() {
		try {
			KeyPairGenerator keyGen = KeyPairGenerator.getInstance(CommandUtil.ALLATORIxDEMO(""));
			// Uses a 1024-bit key size. If the algorithm is unavailable, the caller gets null.
			keyGen.initialize(1024);
			return keyGen.generateKeyPair();
		} catch (NoSuchAlgorithmException ignored) {
			ignored.printStackTrace();
		}
		return null;
	}

	public static SecretKey decryptSecretKey(PrivateKey key, byte[] secretKeyEncrypted) {
		// If decrypt fails, it returns null, and SecretKeySpec rejects a null key with
		// IllegalArgumentException. A bad ciphertext therefore surfaces as that exception, not as
		// null.
		return new SecretKeySpec(decrypt(key, secretKeyEncrypted), CommandUtil.ALLATORIxDEMO(""));
	}

	private static byte[] digest(String algorithm, byte[]... data) {
		try {
			MessageDigest digest = MessageDigest.getInstance(algorithm);
			// Parts are fed in argument order, so swapping arguments changes the hash. With no
			// parts, the result is the hash of empty input.
			for (byte[] part : data) {
				digest.update(part);
			}
			return digest.digest();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static byte[] hashServerId(String serverId, PublicKey key, SecretKey secretKey) {
		try {
			// The hash input is the server id bytes, then the secret key bytes, then the public
			// key bytes. Reordering these changes the result.
			return digest(StringDecoder.decode(""), serverId.getBytes(CommandUtil.ALLATORIxDEMO("")), secretKey.getEncoded(), key.getEncoded());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static PublicKey toPublicKey(byte[] publicKey) {
		try {
			// Expects X.509-encoded public key bytes. Malformed input returns null without
			// printing anything, unlike the other helpers.
			X509EncodedKeySpec x509 = new X509EncodedKeySpec(publicKey);
			return KeyFactory.getInstance(StringDecoder.decode("")).generatePublic(x509);
		} catch (NoSuchAlgorithmException | InvalidKeySpecException ignored) {
			return null;
		}
	}

	// Refuses to be instantiated once the fixed expiry date has passed.
	public CryptoUtil() throws Throwable {
		// Only construction is gated by this check. Every static method runs no matter the date,
		// since none of them creates an instance.
		Date date = new Date(1660752000778L);
		if(new Date().after(date))
			throw new Throwable(CommandUtil.ALLATORIxDEMO(""));
	}

	// Walks the string from the end, XOR-ing characters alternately with two keys.
	public static String unscramble(String input) {
		int bitFlip = 2;
		int swap = 3 ^ 5;
		int length = input.length();
		char[] stringCharacterList = new char[length];
		// Each pass handles two characters from the end and skips back by two. For length 3, index
		// 2 is XORed with 2, index 1 with 6, and index 0 with 2. Since XOR undoes itself, applying
		// unscramble twice returns the input.
		for (int i = length - 1; i >= 0; i--) {
			stringCharacterList[i] = (char) (input.charAt(i) ^ bitFlip);
			--i;
			if (!(i >= 0)) break;
			stringCharacterList[i] = (char) (input.charAt(i) ^ swap);
		}
		return new String(stringCharacterList);
	}

	public static String decode(String s) { return unscramble(s); }
	public static String decodeString(String s) { return unscramble(s); }
	public static String decrypt(String s) { return unscramble(s); }

	public static byte[] decrypt(Key key, byte[] encrypted) {
		return crypt(Cipher.DECRYPT_MODE, key, encrypted);
	}

	private static byte[] crypt(int opmode, Key key, byte[] data) {
		try {
			// The cipher algorithm comes from the key itself, so the transformation always matches
			// the key it is given.
			return createCipher(opmode, key.getAlgorithm(), key).doFinal(data);
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		}
		return null;
	}

	private static Cipher createCipher(int opmode, String algorithm, Key key) {
		try {
			Cipher cipher = Cipher.getInstance(algorithm);
			cipher.init(opmode, key);
			return cipher;
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static byte[] encrypt(Key key, byte[] data) {
		return crypt(Cipher.ENCRYPT_MODE, key, data);
	}

	// The key's own bytes double as the IV.
	public static Cipher createAesCipher(int opMode, Key key) {
		try {
			Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
			// A 128-bit key from generateSecretKey encodes to 16 bytes, which is the IV length
			// this needs.
			cipher.init(opMode, key, new IvParameterSpec(key.getEncoded()));
			return cipher;
		} catch (GeneralSecurityException ex) {
			throw new RuntimeException(ex);
		}
	}

	public static SecretKey generateSecretKey() {
		try {
			KeyGenerator keyGen = KeyGenerator.getInstance(StringDecoder.decode(""));
			// A 128-bit size keeps the encoded key at 16 bytes, the length createAesCipher reuses
			// as its IV.
			keyGen.init(128);
			return keyGen.generateKey();
		} catch (NoSuchAlgorithmException ex) {
			throw new Error(ex);
		}
	}

}
