package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, 16-byte blocks) with a text key, Base64 and MD5 hex for the request cookies and the
 * values the settings keep encrypted.
 */
public final class CryptoUtil {
    private CryptoUtil() {
    }

    private static SecretKeySpec key(String key) {
        return new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES");
    }

    /** Pads with zero bytes to a whole number of blocks. */
    public static byte[] prepareForEncryption(byte[] data) {
        return Arrays.copyOf(data, (data.length + 15) / 16 * 16);
    }

    public static byte[] encrypt(byte[] data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key(key));
        return cipher.doFinal(prepareForEncryption(data));
    }

    public static String encrypt(String text, String key) throws Exception {
        return encodeBase64(encrypt(text.getBytes(StandardCharsets.UTF_8), key));
    }

    /** Undoes encrypt(String, String); the zero padding is dropped. */
    public static String decrypt(String base64, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key(key));
        byte[] plain = cipher.doFinal(Base64.getDecoder().decode(base64));
        int end = plain.length;
        while (end > 0 && plain[end - 1] == 0) {
            end--;
        }
        return new String(plain, 0, end, StandardCharsets.UTF_8);
    }

    public static String encodeBase64(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    /** MD5 of data in lower-case hex. */
    public static String digest(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
