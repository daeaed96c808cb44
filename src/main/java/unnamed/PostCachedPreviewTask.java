/*
 * Posted by EmojiPreviewLoader to its Handler after a preview is decoded from the local file. run
 * executes on the Handler's thread and reports success through onPreviewLoaded.
 */
package unnamed;

import android.graphics.Bitmap;

class PostCachedPreviewTask implements Runnable {

    final EmojiPreviewLoader        owner;
    final PreviewCallback          listener;

    final Integer                      id;
    final Bitmap                          bitmap;

    PostCachedPreviewTask(EmojiPreviewLoader owner, PreviewCallback listener, Integer id, Bitmap bitmap) {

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
