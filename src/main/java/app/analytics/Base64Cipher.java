package app.analytics;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Text that was XORed with a key and then Base64-encoded.
 */
public class Base64Cipher {

    /**
     * Decodes the Base64 text and undoes the XOR with the key's bytes; throws
     * IllegalArgumentException when the text is not Base64.
     */
    public static String base64Decrypt(String key, String text) {
        byte[] data = Base64.decode(text, Base64.NO_WRAP);
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < data.length; i++) {
            data[i] ^= keyBytes[i % keyBytes.length];
        }
        return new String(data, StandardCharsets.UTF_8);
    }
}
