/*
 * Encrypts and decrypts strings with AES/CBC/PKCS7Padding and exchanges ciphertext as Base64 with
 * no line breaks. Both directions build the key with deriveKey and use the shared IV constant, so
 * text from encrypt decrypts only under the same password and the same
 * PrefsManager.getHttpoolooloo() value. The myEncryptHttp and myDecryptHttp wrappers pass
 * getHttpoolooloo() itself as the password and return an empty string on failure.
 */
package app.analytics;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {

	public static final String ENCRYPTION_TAG = "ENCRYPTION";
	/**
	 * AES 算法名
	 */
	public static final String CIPHER_TRANSFORM = "AES/CBC/PKCS7Padding";
	public static final String CHARSET_NAME = "UTF-8";

	public static final String DIGEST_ALGORITHM = "SHA-256";
	/**
	 * CBC 模式使用的固定初始向量。
	 */
	public static final byte[] IV = { 66, 89, -81, 81, -1, -77, 2, 104, 98,
			-50, -38, 17, 0, -23, 68, 1 };

	/**
	 * 从密码导出 AES 密钥：对密码加上 PrefsManager.getHttpoolooloo() 后取 SHA-256 摘要。
	 */
	public static SecretKeySpec deriveKey(String password)
			throws NoSuchAlgorithmException, UnsupportedEncodingException {
		/**
		 * 以 SHA-256 摘要作为密钥
		 */
		MessageDigest digest = MessageDigest.getInstance(DIGEST_ALGORITHM);
		// The effective secret is the password plus this value, so if the value changes, earlier
		// ciphertext no longer decrypts.
		password = password + PrefsManager.getHttpoolooloo();
		byte[] bytes = password.getBytes(CHARSET_NAME);
		digest.update(bytes, 0, bytes.length);
		// SHA-256 always yields 32 bytes, so the key is a 256-bit AES key whatever the password
		// length.
		byte[] key = digest.digest();
		SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
		return secretKeySpec;
	}

	/**
	 * 解码使用同密码使用 AES 加密的加密数据。
	 * 
	 * @param base64EncodedCipherText
	 *            数据内容的 Base64 编码。
	 */
	public static String decrypt(final String password,
			String base64EncodedCipherText) throws GeneralSecurityException {

		try {
			final SecretKeySpec key = deriveKey(password);
			IvParameterSpec ivParameterSpec = new IvParameterSpec(IV);
			// Malformed Base64 makes decode throw IllegalArgumentException, which is not a
			// GeneralSecurityException.
			byte[] decodedCipherText = Base64.decode(base64EncodedCipherText, Base64.NO_WRAP);
			Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORM);
			cipher.init(Cipher.DECRYPT_MODE, key, ivParameterSpec);
			// A wrong key or altered ciphertext typically surfaces here as BadPaddingException, a
			// GeneralSecurityException subclass.
			byte[] decryptedBytes = cipher.doFinal(decodedCipherText);
			String message = new String(decryptedBytes, CHARSET_NAME);
			return message;
		} catch (UnsupportedEncodingException e) {
			throw new GeneralSecurityException(e);
		}
	}

	/**
	 * 加密所提供的内容，使用给定的秘钥，并返回 AES 加密的 Base64 编码值。
	 * 
	 * @param plaintext
	 *            要加密的明文内容。
	 */
	public static String encrypt(final String password, final String plaintext)
			throws GeneralSecurityException {
		try {
			final SecretKeySpec key = deriveKey(password);

			Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORM);
			cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(IV));
			byte[] data = plaintext.getBytes(CHARSET_NAME);
			// Padding adds 1 to 16 bytes, so 5 plaintext bytes give 16 ciphertext bytes, or 24
			// Base64 characters, and 16 give 32, or 44.
			byte[] encryptedBytes = cipher.doFinal(data);
			String base64EncodedCipherText = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
			return base64EncodedCipherText;
		} catch (final UnsupportedEncodingException e) {
			throw new GeneralSecurityException(e);
		}
	}

	public static String myDecryptHttp(String message) {
		String outMessage = "";
		try {
			// On a GeneralSecurityException the empty initial value is returned, so callers cannot
			// tell a failure from an empty plaintext.
			outMessage = AesCrypto.decrypt(PrefsManager.getHttpoolooloo(), message);
			return outMessage;
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
			return outMessage;
		}
	}

	public static String myEncryptHttp(String message) {
		try {
			String v = AesCrypto.encrypt(PrefsManager.getHttpoolooloo(), message);
			return v;
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
			return "";
		}
	}
}
