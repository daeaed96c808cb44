/*
 * Posted after a preview is downloaded and decoded. run reports it on the Handler's thread through
 * onPreviewLoaded, the same callback used for memory and disk hits.
 */
package unnamed;

import android.graphics.Bitmap;

class PostDownloadedPreviewTask implements Runnable {

    final EmojiPreviewLoader        owner;
    final PreviewCallback          listener;

    final Integer                      id;
    final Bitmap                          bitmap;

    PostDownloadedPreviewTask(EmojiPreviewLoader owner, PreviewCallback listener, Integer id, Bitmap bitmap) {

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
