/*
 * Posted after an icon misses the cache, is loaded by loadBitmap and is cached. run delivers it
 * through onIconLoaded on the Handler's thread, the same callback a cache hit uses.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * 回调从资源或文件中加载的图标
 *
 */
class PostFileIconTask implements Runnable {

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

    PostFileIconTask(AppIconLoader owner, IconCallback callback,
                     Integer id, Bitmap bitmap) {
        this.owner = owner;
        this.callback = callback;
        this.id = id;
        this.bitmap = bitmap;

    }

    @Override
    public void run() {
        callback.onIconLoaded(id, bitmap);
    }

}
