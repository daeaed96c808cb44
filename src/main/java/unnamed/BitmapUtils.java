package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

/**
 * Bitmap helpers: thumbnails for shares (a picture scaled down by a factor, compressed to JPEG
 * bytes), and pictures read from files or assets scaled to fit a size.
 */
public class BitmapUtils {

    /** reads a picture file's width and height into size[0] and size[1] (0 when unreadable) */
    public static void readBitmapSize(File file, int[] size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        size[0] = Math.max(0, options.outWidth);
        size[1] = Math.max(0, options.outHeight);
    }
    public static Bitmap scaleBitmap(Bitmap bitmap, int factor) {
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / factor),
                Math.max(1, bitmap.getHeight() / factor), true);
    }

    public static byte[] compressBitmap(Bitmap bitmap, boolean recycle) {
        return compressToBytes(bitmap, null, 85, recycle);
    }

    /** the picture compressed (JPEG when format is null) at quality; the original recycled when asked */
    public static byte[] compressToBytes(Bitmap bitmap, Bitmap.CompressFormat format, int quality, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format == null ? Bitmap.CompressFormat.JPEG : format, quality, out);
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    /** the picture scaled by sx across and sy down */
    public static Bitmap scaleBitmap(float sx, float sy, Bitmap bitmap) {
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * sx)),
                Math.max(1, Math.round(bitmap.getHeight() * sy)), true);
    }

    /** writes the picture to path in format at quality; false when it can't be written */
    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null || path == null) {
            return false;
        }
        try {
            java.io.FileOutputStream out = new java.io.FileOutputStream(path);
            try {
                return bitmap.compress(format, quality, out);
            } finally {
                out.close();
            }
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /**
     * Fetches url into the file at path (through path.part, renamed once complete); true when the
     * file is there.
     */
    public static boolean downloadToFile(String url, String path) {
        if (url == null || path == null) {
            return false;
        }
        File part = new File(path + ".part");
        java.net.HttpURLConnection conn = null;
        try {
            conn = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() != java.net.HttpURLConnection.HTTP_OK) {
                return false;
            }
            if (part.getParentFile() != null) {
                part.getParentFile().mkdirs();
            }
            InputStream in = conn.getInputStream();
            java.io.FileOutputStream out = new java.io.FileOutputStream(part);
            try {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            return part.renameTo(new File(path));
        } catch (Exception e) {
            part.delete();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** The picture file decoded with the options; null if unreadable. */
    public static Bitmap decodeFile(File file, BitmapFactory.Options options) {
        return file == null || !file.isFile() ? null : BitmapFactory.decodeFile(file.getPath(), options);
    }

    /** the app's picture res scaled to w x h */
    public static Bitmap loadScaledBitmap(android.content.res.Resources resources, int res, int w, int h) {
        Bitmap b = BitmapFactory.decodeResource(resources, res);
        return b == null || w <= 0 || h <= 0 ? b : Bitmap.createScaledBitmap(b, w, h, true);
    }

    /** a copy of the picture painted in color where it is opaque */
    public static Bitmap tintBitmap(Context context, Bitmap bitmap, int color) {
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setColorFilter(new android.graphics.PorterDuffColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN));
        new android.graphics.Canvas(out).drawBitmap(bitmap, 0, 0, paint);
        return out;
    }

    /** The picture file scaled to fit size x size (kept as is when smaller); null if unreadable. */
    public static Bitmap decodeFile(File file, int size) {
        if (file == null || !file.isFile()) {
            return null;
        }
        return fit(BitmapFactory.decodeFile(file.getPath()), size);
    }

    /**
     * The picture at path, a file or else an asset of the app (e.g. "emoji/x.png"), scaled to fit
     * size x size; null if there is neither.
     */
    public static Bitmap loadBitmap(Context context, String path, int size) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (file.isFile()) {
            return decodeFile(file, size);
        }
        try {
            InputStream in = context.getAssets().open(path);
            try {
                return fit(BitmapFactory.decodeStream(in), size);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static Bitmap fit(Bitmap bitmap, int size) {
        if (bitmap == null || size <= 0 || (bitmap.getWidth() <= size && bitmap.getHeight() <= size)) {
            return bitmap;
        }
        float scale = Math.min(size / (float) bitmap.getWidth(), size / (float) bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
    }

    /** a new size x size copy of the picture (the caller may recycle the original) */
    public static Bitmap scaleToSize(Bitmap bitmap, int size) {
        size = Math.max(1, size);
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        new android.graphics.Canvas(out).drawBitmap(bitmap, null, new android.graphics.Rect(0, 0, size, size),
                new android.graphics.Paint(android.graphics.Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    /** a copy of the picture with corners rounded by radius; the original is recycled when asked */
    public static Bitmap roundCorners(Bitmap bitmap, float radius, boolean recycle) {
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new android.graphics.BitmapShader(bitmap, android.graphics.Shader.TileMode.CLAMP,
                android.graphics.Shader.TileMode.CLAMP));
        new android.graphics.Canvas(out).drawRoundRect(new android.graphics.RectF(0, 0, bitmap.getWidth(),
                bitmap.getHeight()), radius, radius, paint);
        if (recycle) {
            bitmap.recycle();
        }
        return out;
    }
}
