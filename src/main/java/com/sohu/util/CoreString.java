package com.sohu.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests of strings, streams and files as lower-case hex.
 */
public class CoreString {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private static String hex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[2 * i] = HEX[(bytes[i] >> 4) & 0xf];
            out[2 * i + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(out);
    }

    /** the MD5 of the string's UTF-8 bytes, null for null */
    public static String getMD5(String text) throws NoSuchAlgorithmException {
        if (text == null) return null;
        MessageDigest md = MessageDigest.getInstance("MD5");
        return hex(md.digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** the MD5 of the rest of the stream, null when it can't be read; the stream stays open */
    public static String md5(InputStream in) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            return hex(md.digest());
        } catch (Exception e) {
            return null;
        }
    }

    /** the MD5 of a file's content, null when it can't be read */
    public static String getFileMD5(File file) {
        if (file == null || !file.isFile()) return null;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return md5(in);
        } catch (IOException e) {
            return null;
        } finally {
            StreamUtil.closeStream(in);
        }
    }
}
