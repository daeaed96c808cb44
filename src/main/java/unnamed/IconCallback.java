package unnamed;

import android.graphics.Bitmap;

/**
 * 图标加载接口
 *
 */
public interface IconCallback {

    /**
     * Icon loaded
     */
    void onIconLoaded(Integer viewId, Bitmap bitmap);

    /**
     * Icon failed.
     */
    void onIconFailed(Integer viewId);

}
