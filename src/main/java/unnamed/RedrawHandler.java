package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread handler a ScrollBarFader keeps for its host's redraws.
 */
public class RedrawHandler extends Handler {
    public RedrawHandler() {
        super(Looper.getMainLooper());
    }
}
