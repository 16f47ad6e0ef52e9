/*
 * Decrypts a URL-safe Base64 token back into a plain string using AES in CBC mode with PKCS5
 * padding. The token's bytes are laid out as one leading byte, then a 16-byte IV, then the
 * ciphertext. The AES key is not the caller's key itself: it is derived by taking an HMAC-SHA256
 * of a fixed input string, keyed with the caller's key. Any crypto failure propagates to the
 * caller as an exception.
 */
package com.ibm.domino.attachservice.util;

import com.ibm.domino.attachservice.servlets.Messages;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.eclipse.osgi.util.NLS;

public class AesEncryptUtil {

	private static final String clazz = AesEncryptUtil.class.getName();
	private static final Logger logger = Logger.getLogger(clazz);

	private static final String KEYINPUT = "filename encryption key";
	private static final String HMAC_SHA256_ALGORITHM = "HmacSHA256";
	private static final String AES_CIPHER_NAME = "AES/CBC/PKCS5Padding";
	private static final String AES_ALGORITHM = "AES";

	public static String decrypt(String data, String key) throws Exception {
		String _method = "decrypt";
		boolean isTraceLogging = logger.isLoggable(Level.FINER);

		if (isTraceLogging) {
			logger.entering(clazz, _method, new Object[] { data, "***" });
		}

		if (StringUtils.isBlank(data) || StringUtils.isBlank(key)) {
			String msg = NLS.bind(Messages.NLS_InvalidParameters, new Object[] { data, "***" });
			throw new IllegalArgumentException(msg);
		}

		// Reverses the URL-safe alphabet ('_' back to '/' and '-' back to '+'). Without this,
		// standard Base64 decoding would misread those characters.
		data = data.replaceAll("[_]", "/").replaceAll("[-]", "+");
		byte[] encryptedData = new Base64().decode(data);
		// Seventeen bytes is the smallest layout that holds the one leading byte plus the 16-byte
		// IV. Byte 0 is skipped and never used.
		if (encryptedData.length < 17) {
			String msg = NLS.bind(Messages.NLS_InvalidParameters, new Object[] { data });
			throw new IllegalArgumentException(msg);
		}
		//obtain IV
		byte[] iv = new byte[16];
		System.arraycopy(encryptedData, 1, iv, 0, 16);

		//obtaining encrypted file name
		int len = encryptedData.length - 17;
		byte[] encryptedFileName = new byte[len];
		System.arraycopy(encryptedData, 17, encryptedFileName, 0, len);

		Cipher cipher = Cipher.getInstance(AES_CIPHER_NAME);
		// The HMAC-SHA256 output is 32 bytes, so the cipher runs as AES-256 no matter how long the
		// caller's key is.
		byte[] hashKey = HMAC_SHA256Encrypt(key, KEYINPUT);
		SecretKeySpec keyspec = new SecretKeySpec(hashKey, AES_ALGORITHM);

		IvParameterSpec ivspec = new IvParameterSpec(iv);
		cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);
		// doFinal strips the PKCS5 padding. A wrong key or corrupted data usually fails here with
		// a padding exception, which reaches the caller.
		byte[] original = cipher.doFinal(encryptedFileName);
		// The bytes are decoded with the platform default charset.
		String originalStr = new String(original);

		if (isTraceLogging) {
			logger.exiting(clazz, _method, originalStr);
		}

		return originalStr;
	}

	/**
	 * The key string is encoded with the platform default charset. It becomes the HMAC key, and
	 * KEYINPUT is the message being signed.
	 */
	private static byte[] HMAC_SHA256Encrypt(String key, String input) throws NoSuchAlgorithmException, InvalidKeyException {
		String _method = "HMAC_SHA256Encrypt";
		boolean isTraceLogging = logger.isLoggable(Level.FINER);

		if (isTraceLogging) {
			logger.entering(clazz, _method, new Object[] { "***", input });
		}

		SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), HMAC_SHA256_ALGORITHM);
		Mac mac = Mac.getInstance(HMAC_SHA256_ALGORITHM);
		mac.init(keySpec);
		byte[] result = mac.doFinal(input.getBytes());
		if (isTraceLogging) {
			logger.exiting(clazz, _method, result);
		}

		return result;
	}

}
