/*
 * Handles messages on the looper of the thread that created it, which is the creating thread's
 * looper since no looper is passed in. Code 1233 only triggers a redraw of the view. Code 1235
 * stops playback and passes the Boolean from obj to the view's play listener.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.sohu.inputmethod.flx.BaseGifImageView;

/**
 * gif handler
 */
public class GifViewHandler extends Handler {

    final BaseGifImageView view;

    public GifViewHandler(BaseGifImageView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1233:
                // redraw the current frame
                view.invalidate();
                break;
            case 1235:
                // playback ended, notify the listener
                boolean hasPlayed = (Boolean)msg.obj;
                view.stopPlaying();
                if (view.playListener != null)
                    view.playListener.onPlayed(hasPlayed);
        }
    }
}
