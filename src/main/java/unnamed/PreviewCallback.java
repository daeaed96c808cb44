package unnamed;

import android.graphics.Bitmap;

/**
 *
 * a callback for EmojiPreviewLoader
 *
 */
public interface PreviewCallback {

    /**
     *
     * 预览表情加载完成
     *
     * @param id
     * 	预览id
     * @param bitmap
     * 	预览表情
     */
    void onPreviewLoaded(Integer id, Bitmap bitmap);

    /**
     * 预览表情加载失败
     *
     * @param id
     * 	预览id
     */
    void onPreviewFailed(Integer id);
}
