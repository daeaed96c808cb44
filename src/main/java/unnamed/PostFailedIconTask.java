/*
 * Posted by AppIconLoader when neither the cache nor loadBitmap yields a bitmap. run calls
 * onIconFailed on the Handler's thread.
 */
package unnamed;

/**
 * 回调图标加载失败
 *
 */
class PostFailedIconTask implements Runnable {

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

    PostFailedIconTask(AppIconLoader owner, IconCallback callback, Integer id) {
        this.owner = owner;
        this.callback = callback;
        this.id = id;
    }

    @Override
    public void run() {
        callback.onIconFailed(id);
    }

}
