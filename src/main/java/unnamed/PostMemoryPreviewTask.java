/*
 * Posted when the preview is still in the soft-reference cache. run calls onPreviewLoaded on the
 * Handler's thread, as the disk and download paths do.
 */
package unnamed;

import android.graphics.Bitmap;

class PostMemoryPreviewTask implements Runnable {

    final EmojiPreviewLoader        owner;
    final PreviewCallback          listener;

    final Integer                      id;
    final Bitmap                          bitmap;

    PostMemoryPreviewTask(EmojiPreviewLoader owner,PreviewCallback listener, Integer id, Bitmap bitmap) {

        this.owner              = owner;
        this.listener           = listener;

        this.id                 = id;
        this.bitmap             = bitmap;
    }

    @Override
    public void run() {
        listener.onPreviewLoaded(id, bitmap);
    }
}
