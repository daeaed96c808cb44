package unnamed;

import android.graphics.Bitmap;

import com.sohu.inputmethod.settings.hotdict.HotdictImageView;

/**
 * 网络加载监听序列
 *
 */ 
public interface BitmapLoadListener 
{
    /**
     * 加载回调
     * @param imageView
     * @param bmp
     */
    public void onBitmapLoaded(HotdictImageView imageView, Bitmap bmp);
}
