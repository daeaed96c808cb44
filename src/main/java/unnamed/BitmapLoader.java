/*
 * Decodes image files into bitmaps, either at full size or downsampled to given bounds. The
 * sampled path first reads only the image dimensions. It halves them until either one falls below
 * its bound, then checks the estimated pixel memory (four bytes per pixel) against
 * HalfFreeHeapBitmapPool before decoding. When that check fails it returns what the pool's acquire
 * gives instead. Missing files and out-of-memory errors yield null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sohu.util.StreamUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class BitmapLoader extends BitmapUtils {

    public static Bitmap decodeSampledFile(File file, int maxWidth, int maxHeight) {
    	FileInputStream in = null;
        // A bound of -1 becomes a value so large that the halving loop below does not run in
        // practice, so the file decodes at full size.
        maxHeight = maxHeight == -1 ? 268435455 : maxHeight;
        maxWidth = maxWidth == -1 ? 268435455 : maxWidth;
        try {
	        final BitmapFactory.Options options = new BitmapFactory.Options();
	        options.inJustDecodeBounds = true;
	        in = new FileInputStream(file);
	        BitmapFactory.decodeStream(in, null, options);
	        StreamUtil.closeStream(in);
	        int height = options.outHeight;
	        int width = options.outWidth;
	        int inSampleSize = 1;
	        // Example: a 4000x3000 file with bounds 1000x1000 halves to 2000x1500, then 1000x750,
	        // and stops with inSampleSize 4 because the height is now below its bound.
	        while (width >= maxWidth && height >= maxHeight) {
	            inSampleSize *= 2;
	            width /= 2;
	            height /= 2;
	        }
	        boolean enoughMem = HalfFreeHeapBitmapPool.canAllocate(width * height * 4);
	        Bitmap image = null;
	        if (!enoughMem) {
	            image = HalfFreeHeapBitmapPool.acquire();
	        }
	        else {
	            final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
	            decodeOptions.inSampleSize = inSampleSize;
	            in = new FileInputStream(file);
	            image = BitmapFactory.decodeStream(in, null, decodeOptions);
	            StreamUtil.closeStream(in);
	        }
	        return image;
        } catch (FileNotFoundException e) {
        	return null;
        } catch (OutOfMemoryError e) {
        	return null;
        } finally {
        	StreamUtil.closeStream(in);
        }
    }
    
    public static Bitmap decodeFile(File file) {
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(file);
            return BitmapFactory.decodeStream(stream);
        } catch (FileNotFoundException e) {
        } catch (OutOfMemoryError e) {
        } finally {
            StreamUtil.closeStream(stream);
        }
        return null;
    }

}
