/*
 * Posted on a cache hit. run delivers the bitmap through onIconLoaded on the Handler's thread, so
 * listeners cannot tell memory loads from file loads. The constructor's context parameter is the
 * AppIconLoader.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * 回调从内存缓存中取得的图标
 *
 */
class PostMemoryIconTask implements Runnable {

    /**
     * 上层调用对象
     */
    final AppIconLoader owner;

    /**
     * 监听对象
     */
    final IconCallback callback;

    /**
     * 图标ID
     */
    final Integer id;

    /**
     * 图片内容
     */
    final Bitmap bitmap;

    PostMemoryIconTask(AppIconLoader context, IconCallback callback,
                       Integer id, Bitmap bitmap) {
        this.owner = context;
        this.callback = callback;
        this.id = id;
        this.bitmap = bitmap;

    }

    @Override
    public void run() {
        callback.onIconLoaded(id, bitmap);
    }

}
