package com.sohu.util;

import java.io.Closeable;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Quiet closing of streams and zip files: a null argument or a failing close is ignored.
 */
public class StreamUtil {

    public static void closeStream(Closeable stream) {
        if (stream == null) return;
        try {
            stream.close();
        } catch (Exception e) {
            // nothing to do: the stream is given up either way
        }
    }

    public static void closeZipFile(ZipFile zipFile) {
        closeStream(zipFile);
    }

    public static void closeZipInputStream(ZipInputStream in) {
        closeStream(in);
    }

    public static void closeZipOutputStream(ZipOutputStream out) {
        closeStream(out);
    }
}
