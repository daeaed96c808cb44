package com.evrovan.passportsdk.util;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The SSO exchange's cipher: AES (ECB, PKCS5) under the MD5 of the key, Base64 text.
 */
public class EnOrDecryped {
    public static String decryptSSO(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(
                MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8")), "AES"));
        return new String(cipher.doFinal(Base64.decode(data)), "UTF-8");
    }
}
