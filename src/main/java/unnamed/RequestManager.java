/*
 * Configures and drives a NetworkTask that runs on its own thread, keeping the settings given to
 * the constructor and handing them to each new task in startTask. Control reaches the running task
 * through its Handler: restart, restartAfter and cancel post message codes to it only when the
 * task exists, has a handler and reports isReady. A listener must be set before startTask, because
 * the no-network path calls it directly.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.widget.Toast;

public class RequestManager {

    private int sessionType;
    private int bufferSize;
    private int chunkSize;
    private int connectTimeout;
    private int maxRetries;
    private int startOffset;
    private int endOffset;
    private int priority;
    private int flags;
    private String url;
    private EngineEventListener listener;
    private Context context;
    private TelephonyManager telephonyManager;
    private ConnectivityManager connectivityManager;
    private NetworkTask task;
    private boolean secure;
    private boolean persistent;
    private boolean autoRetry = true;
    /**
     * Defaults to 30; the constructor replaces it with reconnectTime only when autoRetry is false.
     */
    private int retryInterval = 30;
    private Handler handler;
    /**
     * Defaults to 16000 and is read and written through getTimeout and setTimeout; this manager is
     * passed to NetworkTask as its first argument.
     */
    private int readTimeout = 16000;

    public RequestManager(int sessionType, int bufferSize, int chunkSize,
            int connectTimeout, int maxRetries, int startOffset, int endOffset,
            int priority, int flags, String url, Context context,
            boolean secure, String configFilePath,
            boolean persistent, boolean autoRetry, int reconnectTime) {
        this.sessionType = sessionType;
        this.bufferSize = bufferSize;
        this.chunkSize = chunkSize;
        this.connectTimeout = connectTimeout;
        this.maxRetries = maxRetries;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.priority = priority;
        this.flags = flags;
        this.url = url;
        this.context = context;
        this.telephonyManager = (TelephonyManager) this.context
                .getSystemService(Context.TELEPHONY_SERVICE);
        this.connectivityManager = (ConnectivityManager) this.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // The shared error log config is initialised only while it is still null, so once an init
        // has succeeded a later manager's configFilePath is ignored.
        if (ErrorLogConfig.config == null) {
            ErrorLogConfig.init(configFilePath, this.context.getPackageName());
        }

        // If init still left the config null, only a short toast is shown and construction carries
        // on.
        if (ErrorLogConfig.config == null) {
            Toast.makeText(this.context, "Please set network_audio_err_file_dir",
                    Toast.LENGTH_SHORT).show();

        }

        this.secure = secure;
        this.persistent = persistent;
        this.autoRetry = autoRetry;
        // Example: autoRetry false with reconnectTime 10 gives retryInterval 10, while autoRetry
        // true keeps 30 whatever reconnectTime is.
        if (!autoRetry) {
            retryInterval = reconnectTime;
        }
    }

    public int getTimeout() {
        return readTimeout;
    }

    public void setTimeout(int timeout) {
        this.readTimeout = timeout;
    }

    public EngineEventListener getListener() {
        return listener;
    }

    public void setListener(EngineEventListener listener) {
        this.listener = listener;
    }

    public void stopTask() {
        if (task != null) {
            task.stop();
        }
    }
    
    public void restart(){
        if(task != null && task.getHandler()!=null && task.isReady()){
            
            // A task that is still running is stopped first, then the calling thread sleeps one
            // second; readiness is checked again afterwards so message 3 is posted only if the
            // task is still ready after stopping.
            if(!task.isFinished()){
                task.stop();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if(task != null && task.getHandler()!=null && task.isReady())
                task.getHandler().obtainMessage(3).sendToTarget();
        }
    }

    /**
     * Same steps as restart but the pause is the caller's value in milliseconds, passed to
     * Thread.sleep, which throws IllegalArgumentException for a negative value.
     */
    public void restartAfter(long s) {
        if (task != null && task.getHandler() != null && task.isReady()) {

            if (!task.isFinished()) {
                task.stop();

                try {
                    Thread.sleep(s);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // The task is copied to a local so the null check, handler lookup and isReady test all
            // use one object even if the field is replaced during the pause.
            NetworkTask current = task;
            Handler taskHandler = current != null ? current.getHandler() : null;
            if (taskHandler != null && current.isReady()) {
                Message message = taskHandler.obtainMessage(3);
                message.sendToTarget();
            }

        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void startTask() {
        // 启动任务
        if (autoRetry && !NetworkUtils.isNetworkAvailable(connectivityManager)) {

            // When autoRetry is on and no network is available, event 11 is reported and no task
            // or thread is created.
            listener.onEvent(11);
        } else {
            // Each call builds a fresh task from the stored settings and replaces the field, so an
            // earlier task keeps running but can no longer be reached by stopTask, restart or
            // cancel; after cancel the TelephonyManager passed here is null.
            task = new NetworkTask(this, sessionType, bufferSize, chunkSize,
                    connectTimeout, maxRetries, startOffset, endOffset,
                    priority, flags, url, context, telephonyManager,
                    connectivityManager, secure, persistent, autoRetry,
                    retryInterval);

            try {
                new Thread(task).start();
            } catch (IllegalThreadStateException e) {
                e.printStackTrace();
            }
        }

    }

    public void cancel() {

        if(task != null && task.getHandler()!=null && task.isReady()){
            // Pending messages are dropped first so 8 is the only one queued. Afterwards
            // stopTask() and restart() do nothing until startTask() runs again.
            task.getHandler().removeCallbacksAndMessages(null);
            task.getHandler().obtainMessage(8).sendToTarget();
        }
        // These fields are cleared even when no message could be sent.
        task = null;
        handler = null;
        telephonyManager = null;
    }
}
