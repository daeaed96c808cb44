/*
 * Wraps a GifDecoderThread built from a raw resource or a stream and tracks whether it has
 * finished parsing. attachScheduler hands a PlayerRunnable to the scheduler's pool once, and that
 * runnable calls the decoder's run method on a pool thread. PlayerStatusListener clears loading
 * and copies the decoded size when parsing succeeds. getCurrentFrame and setSize forward to the
 * decoder and do nothing useful once release has cleared it.
 */
package unnamed;

import android.content.Context;

import java.io.InputStream;

public class GifPlayer {

    GifDecoderThread decoder = null;
    boolean loading = true;
    public int width = 0;
    public int height = 0;

    private boolean listenerRegistered = false;

    private GifParseListener statusListener = new PlayerStatusListener(this);

    public GifPlayer(Context context, int srcResId) {
        load(context.getResources().openRawResource(srcResId));
    }

    public GifPlayer(InputStream stream) {
        load(stream);
    }

    private void load(InputStream stream) {
        if (decoder != null) {
            decoder.interrupt();
            decoder.release();
            decoder = null;
        }
        try {
            // If construction throws, the exception is swallowed and decoder stays null, so
            // getCurrentFrame returns null and setSize does nothing.
            decoder = new GifDecoderThread(stream, statusListener);
        } catch (Exception e) {
        }
    }

    public void setSize(int width, int height) {
        if (decoder == null) {
            return;
        }
        decoder.setDesiredSize(width, height);
    }

    public void attachScheduler(AnimationScheduler scheduler) {
        if (!listenerRegistered && !isLoaded() && scheduler != null) {
            scheduler.execute(new PlayerRunnable(this));
            listenerRegistered = true;
        }
    }

    public GifFrame getCurrentFrame() {
        return decoder == null ? null : decoder.nextFrame();
    }

    public boolean isLoaded() {
        return !loading;
    }

    public void release() {
        if (decoder != null) {
            decoder.interrupt();
            decoder.release();
            decoder = null;
        }
    }

}
