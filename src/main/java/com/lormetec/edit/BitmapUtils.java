package com.lormetec.edit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lormetec.gif.decode.GifDecoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class BitmapUtils {
    /** Saves as PNG; false when the bitmap is missing or the file can't be written. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            return false;
        }
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /** {width, height} of a picture file ({-1, -1} when unreadable). */
    public static int[] getBitmapSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[] {options.outWidth, options.outHeight};
    }

    /** The picture scaled down (keeping its shape) to fit maxWidth x maxHeight. */
    public static Bitmap ratio(String path, float maxWidth, float maxHeight) {
        Bitmap src = BitmapFactory.decodeFile(path);
        if (src == null) {
            return null;
        }
        float scale = Math.min(1f, Math.min(maxWidth / src.getWidth(), maxHeight / src.getHeight()));
        if (scale >= 1f) {
            return src;
        }
        Bitmap out = Bitmap.createScaledBitmap(src, Math.max(1, Math.round(src.getWidth() * scale)),
                Math.max(1, Math.round(src.getHeight() * scale)), true);
        src.recycle();
        return out;
    }

    /** Bytes the bitmap holds in memory. */
    public static int calculateBitmapSize(Bitmap bitmap) {
        return bitmap == null ? 0 : bitmap.getByteCount();
    }

    /** The frames of a GIF given as bytes. */
    public static List<Bitmap> transferToBitmaps(byte[] gif) {
        List<Bitmap> list = new ArrayList<Bitmap>();
        File tmp = null;
        try {
            tmp = File.createTempFile("tgl_word", ".gif");
            try (OutputStream out = new FileOutputStream(tmp)) {
                out.write(gif);
            }
            GifDecoder decoder = new GifDecoder(tmp.getAbsolutePath());
            for (int i = 0; decoder.parseOk() && i < decoder.getFrameCount(); i++) {
                list.add(decoder.getFrame(i).image);
            }
        } catch (Exception e) {
            list.clear();
        } finally {
            if (tmp != null) {
                tmp.delete();
            }
        }
        return list;
    }
}
