/*
 * Carries one submitPreviewLoad request onto the EmojiPreviewLoader pool. run hands the id, file
 * name, url and listener to loadPreview, which tries memory, then the local file, then a download,
 * and posts the result to the Handler.
 */
package unnamed;

class PreviewLoadTask implements Runnable {

    final EmojiPreviewLoader              owner;
    final Integer                        id;
    final String                        fileName;
    final String                        url;
    final PreviewCallback          listener;

    PreviewLoadTask(EmojiPreviewLoader owner, Integer id, String fileName, String previewUrl,
                    PreviewCallback listener) {

        this.owner                 = owner;
        this.id                    = id;
        this.fileName              = fileName;
        this.url                   = previewUrl;
        this.listener              = listener;
    }

    @Override
    public void run() {
        owner.loadPreview(id, fileName, url, listener);
    }
}
