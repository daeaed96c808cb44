package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Decodes a picture from an http address or a file path; null when it can't be had. */
public class BitmapDecoder {

    public static Bitmap decodeBitmap(Context context, String path) {
        return decodeBitmapWithSize(context, path, 1);
    }

    public static Bitmap decodeBitmapWithSize(Context context, String path, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        if (!path.startsWith("http")) {
            return BitmapFactory.decodeFile(path, options);
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(path).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != 200) {
                return null;
            }
            InputStream in = conn.getInputStream();
            byte[] data = in.readAllBytes();
            in.close();
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
