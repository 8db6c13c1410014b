package crypto;

import java.security.GeneralSecurityException;

/**
 * Decoding of EncryptedUrls. No decoder is kept here: every call fails, and the caller keeps the
 * address of the app's setting.
 */
public class UrlDecryptor {
    public static String decrypt(String key, String encrypted) throws GeneralSecurityException {
        throw new GeneralSecurityException("encoded addresses are not decoded here");
    }
}
