// Stand-in for the speech SDK's recognition session (outside code, an online recognition service).
// No recognition service can be reached here: the session reports error 14 (server not reachable)
// to the manager's listener and ends.
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.telephony.TelephonyManager;

public class NetworkTask implements Runnable {
    public static final int ERROR_NO_SERVICE = 14;
    private final RequestManager manager;
    private volatile boolean finished;

    public NetworkTask(RequestManager manager, int sessionType, int bufferSize, int chunkSize,
            int connectTimeout, int maxRetries, int startOffset, int endOffset, int priority,
            int flags, String url, Context context, TelephonyManager telephonyManager,
            ConnectivityManager connectivityManager, boolean secure, boolean persistent,
            boolean autoRetry, int retryInterval) {
        this.manager = manager;
    }

    @Override
    public void run() {
        EngineEventListener listener = manager.getListener();
        if (!finished && listener != null) {
            listener.onError(ERROR_NO_SERVICE);
        }
        finished = true;
    }

    /** The session has no message loop of its own. */
    public Handler getHandler() {
        return null;
    }

    public boolean isReady() {
        return false;
    }

    public boolean isFinished() {
        return finished;
    }

    public void stop() {
        finished = true;
    }
}
