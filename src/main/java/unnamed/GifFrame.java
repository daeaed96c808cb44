package unnamed;

import android.graphics.Bitmap;

/**
 * One decoded GIF frame and how long it shows (ms); frames form a list through next.
 */
public class GifFrame {

    public Bitmap bitmap;

    public int delay;

    public GifFrame next;

    public GifFrame(Bitmap bitmap, int delay) {
        this.bitmap = bitmap;
        this.delay = delay;
    }
}
