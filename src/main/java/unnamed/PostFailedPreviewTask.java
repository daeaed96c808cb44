/*
 * Posted when the memory cache, the local file and the download all yield no bitmap. run calls
 * onPreviewFailed on the Handler's thread.
 */
package unnamed;

class PostFailedPreviewTask implements Runnable {

    final EmojiPreviewLoader        owner;
    final PreviewCallback          listener;

    final Integer                      id;

    PostFailedPreviewTask(EmojiPreviewLoader owner, PreviewCallback listener, Integer id) {

        this.owner              = owner;
        this.listener           = listener;
        this.id                 = id;
    }

    @Override
    public void run() {
        listener.onPreviewFailed(id);
    }
}
