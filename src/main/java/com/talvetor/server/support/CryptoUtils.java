/*
 * Provides two static string helpers: md5 turns UTF-8 text into a lowercase hex MD5 digest, and
 * rsaEncrypt encrypts UTF-8 text with an RSA public key held in the code and returns the
 * ciphertext as one line of Base64. Neither method throws a checked exception; each failure is
 * printed and replaced by a fallback return value.
 */
package com.talvetor.server.support;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class CryptoUtils {
	
	/**
	 * Returns 32 lowercase hex characters, two per digest byte; a null s throws
	 * NullPointerException from getBytes.
	 */
	public static String md5(String s) {
		try {
			// Create MD5 Hash
			MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
			digest.update(s.getBytes("UTF-8"));
			byte messageDigest[] = digest.digest(); // Create Hex String
			StringBuilder hexString = new StringBuilder(messageDigest.length * 2);
			for (byte aMessageDigest : messageDigest) {
				// pad single hex digit with a leading zero
				if ((aMessageDigest & 0xff) < 0x10)
					hexString.append("0");
				// Masking with 0xff turns a negative byte such as -1 into 255, so toHexString
				// gives "ff" rather than eight digits; a byte of 0x0a gives "a", which the check
				// above pads to "0a".
				hexString.append(Integer.toHexString(aMessageDigest & 0xff));
			}
			return hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// Reached only if MD5 or UTF-8 is unavailable, and then the caller gets the input text
		// back instead of a digest.
		return s;
	}

	public static String rsaEncrypt(String src) {
		String content = "";

		try {
			byte[] data = src.getBytes("UTF-8");
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDQ220P4nXmJU6vualcOuk2f7YY\r"
					+ "vKGomOo9AKEHIKoZ1OxcFwm2kBDchwNb9bF4zx1QQpfAWqpbmqJscque1JAhTVyz\r"
					+ "ros1RD1fz0DErrK92lRLzF6Yh5MjaOAoepHu0W0FAi78upSgJ/2yrMqmL0htw9wV\r"
					+ "kHri/nx7zYO2GwsoYQIDAQAB\r";
			byte[] publicKeyBytes = Base64.decode(publicKey.getBytes("UTF-8"), Base64.DEFAULT);
			PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(
					publicKeyBytes));

			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, pubKey);

			// PKCS#1 v1.5 padding limits the input to the key's modulus length minus 11 bytes;
			// longer text raises IllegalBlockSizeException, which is caught and leaves content
			// empty.
			byte[] result = cipher.doFinal(data);

			content = android.util.Base64.encodeToString(result, Base64.DEFAULT);

			// Base64.DEFAULT wraps its output with newlines, and removing them keeps the result on
			// one line.
			content = content.replace("\n", "");
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (InvalidKeySpecException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return content;
	}
}
