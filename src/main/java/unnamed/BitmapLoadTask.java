/*
 * Runnable that decodes one image file for a HotdictImageView, stores it in the owning
 * BitmapCache's map and key list, then hands it to the callback.
 */
package unnamed;

import android.graphics.Bitmap;

import com.sohu.inputmethod.settings.hotdict.HotdictImageView;

import java.lang.ref.SoftReference;

/**
 * 加载BitMap任务
 * 
 */
class BitmapLoadTask implements Runnable
{
    /** 具体路径 */
    final String imagePath;            
    /** 图片控件 */
    final HotdictImageView imageView;  
    /** 回调监听 */
    final BitmapLoadListener callback;
    /** 加载器 */
    final BitmapCache loader;

    /**
     * 构造函数
     * @param bitmapCache
     * @param imageView
     * @param imagePath
     * @param callback
     */
    BitmapLoadTask(BitmapCache bitmapCache, HotdictImageView imageView, String imagePath, BitmapLoadListener callback)
    {
        this.loader = bitmapCache;
        this.imageView = imageView;
        this.imagePath = imagePath;
        this.callback = callback;
    }

    public void run()
    {
        Bitmap bmp;
        int opt = imageView.getSampleSize();
        // A sample size of 0 means decode at full size; any other value is passed to the decoder
        // as the sample size.
        if (opt == 0)
        {
            bmp = BitmapDecoder.decodeBitmap(loader.context, imagePath);
        }
        else
        {
            bmp = BitmapDecoder.decodeBitmapWithSize(loader.context, imagePath, opt);
        }

        // Entries are wrapped in SoftReference so the garbage collector can free them under memory
        // pressure; nothing is cached when decoding fails or either cache structure is absent.
        if (bmp != null && loader.bitmapCache != null && loader.cacheKeys != null)
        {
            loader.bitmapCache.put(imagePath, new SoftReference<Bitmap>(bmp));
            loader.cacheKeys.add(imagePath);
        }

        // The callback runs even when bmp is null, so listeners must handle a failed decode.
        if (callback != null)
        {
            callback.onBitmapLoaded(imageView, bmp);
        }
    }
}
