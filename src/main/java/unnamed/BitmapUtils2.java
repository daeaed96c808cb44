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
public class BitmapUtils2 {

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
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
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
}
