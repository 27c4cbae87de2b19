/*
 * DES encryption and decryption of byte arrays with a key taken from a password string's bytes in
 * the platform default charset. Both methods build a DESKeySpec, turn it into a SecretKey and run
 * the provider's default "DES" cipher. A round trip therefore needs the same password and the same
 * provider defaults.
 */
package com.brirefen.mengyin.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesUtils {
	/**
	 * 获得encrypt
	 */
	public static byte[] desEncrypt(byte[] src, String password){
		byte[] result = null;
		try {

			SecureRandom sr = new SecureRandom();
			// DESKeySpec uses only the first 8 bytes, so passwords that differ only after byte 8
			// give the same key, and fewer than 8 bytes throws InvalidKeyException.
			DESKeySpec dks = new DESKeySpec(password.getBytes());
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey key = keyFactory.generateSecret(dks);
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.ENCRYPT_MODE, key, sr);

			result = cipher.doFinal(src);
		} catch (Throwable e) {
			// Every failure, including a bad key, is swallowed here, and the caller gets null.
			e.printStackTrace();
		}
		return result;

	}
	/*
	 * 解密
	 */
	public static byte[] desDecrypt(byte[] src, String password) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

		SecureRandom sr = new SecureRandom();
		DESKeySpec dks = new DESKeySpec(password.getBytes());
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey key = keyFactory.generateSecret(dks);
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.DECRYPT_MODE, key, sr);

		return cipher.doFinal(src);
	}
}
