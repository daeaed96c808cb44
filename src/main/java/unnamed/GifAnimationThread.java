package unnamed;

import com.sohu.inputmethod.flx.BaseGifImageView;

/**
 * Shows a BaseGifImageView's decoded frames in turn, each for its delay, until stopped or the
 * decoder has no more frames to give.
 */
public class GifAnimationThread implements Runnable {

    final BaseGifImageView view;
    private volatile boolean running;
    private Thread thread;

    public GifAnimationThread(BaseGifImageView view) {
        this.view = view;
    }

    public void start() {
        running = true;
        thread = new Thread(this, "gif-animation");
        thread.start();
    }

    public void stop() {
        running = false;
        if (thread != null) {
            thread.interrupt();
        }
    }

    @Override
    public void run() {
        while (running && view.isPlaying) {
            GifDecoderThread decoder = view.gifDecoder;
            if (decoder == null) {
                break;
            }
            GifFrame frame = decoder.nextFrame();
            int delay = 50;
            if (frame != null) {
                view.currentBitmap = frame.bitmap;
                view.pendingBitmap = null;
                BaseGifImageView.refreshFrame(view);
                delay = frame.delay > 0 ? frame.delay : 100;
            } else if (view.parseFinished) {
                break;
            }
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                break;
            }
        }
    }
}
