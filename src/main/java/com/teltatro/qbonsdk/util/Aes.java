/*
 * Encrypts and decrypts with AES under a 128-bit key derived from a password, and converts between
 * byte arrays and uppercase hex strings. Both directions build the key the same way, by seeding a
 * SHA1PRNG generator with the password bytes and passing it to a KeyGenerator, so a round trip
 * works only when that seeded generator yields the same key both times. The string variants wrap
 * the byte methods with the hex helpers, and any exception inside encrypt or decrypt is printed
 * and yields null.
 */
package com.teltatro.qbonsdk.util;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class Aes {

	public static byte[] decrypt(String encrypedtext, String pwd) {
		return decrypt(parseHexStr2Byte(encrypedtext), pwd);
	}

	/**
	 * Any failure, such as a ciphertext the cipher rejects, is printed and returns null.
	 */
	public static byte[] decrypt(byte[] encoded, String pwd) {
		byte[] enCodeFormat = null;
		try {
			
			KeyGenerator keyGen = KeyGenerator.getInstance("AES");
			SecureRandom sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
			// Seeding before the generator produces any output is what ties the key to the
			// password.
			sr.setSeed(pwd.getBytes());
			keyGen.init(128, sr);
			byte[] key = keyGen.generateKey().getEncoded();
			SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
			Cipher cipher = Cipher.getInstance("AES");

			cipher.init(Cipher.DECRYPT_MODE, skeySpec);
			byte[] original = cipher.doFinal(encoded);
			enCodeFormat = original;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return enCodeFormat;
	}

	public static byte[] encrypt(String data, String pwd) {
		byte[] enCodeFormat = null;
		try {

			KeyGenerator keyGen = KeyGenerator.getInstance("AES");
			SecureRandom sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
			sr.setSeed(pwd.getBytes());
			keyGen.init(128, sr);
			byte[] key = keyGen.generateKey().getEncoded();
			SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
			Cipher cipher = Cipher.getInstance("AES");

			// The plaintext is encoded as UTF-8, while pwd uses the platform default charset.
			byte[] byteContent = data.getBytes("utf-8");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
			byte[] result = cipher.doFinal(byteContent);
			enCodeFormat = result;

		} catch (Exception e) {
			e.printStackTrace();

		}
		return enCodeFormat;
	}

	public static String encrypttoStr(String encrypedtext, String pwd) {
		return parseByte2HexStr(encrypt(encrypedtext, pwd));
	}

	public static String parseByte2HexStr(byte buf[]) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < buf.length; i++) {
			// Masking with 0xFF turns negative bytes positive, so -1 becomes "ff" and 10 becomes
			// "a", which is then padded to "0A".
			String hex = Integer.toHexString(buf[i] & 0xFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			sb.append(hex.toUpperCase());
		}
		return sb.toString();
	}

	public static byte[] parseHexStr2Byte(String hexStr) {
		if (hexStr.length() < 1) {
			return null;
		}
		// Each pair of characters forms one byte, and an odd trailing character is ignored; "0AFF"
		// gives 0*16+10=10 and 15*16+15=255, stored as byte -1, while a non-hex character throws
		// NumberFormatException.
		byte[] result = new byte[hexStr.length() / 2];

		String hexStrup = hexStr;

		for (int i = 0; i < hexStr.length() / 2; i++) {
			int high = Integer.parseInt(
					hexStrup.substring(i * 2, i * 2 + 1), 16);
			int low = Integer.parseInt(
					hexStrup.substring(i * 2 + 1, i * 2 + 2), 16);
			result[i] = (byte) (high * 16 + low);
		}

		return result;
	}
}
