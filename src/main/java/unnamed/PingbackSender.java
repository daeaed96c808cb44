/*
 * Shared sender that wraps statistics data in a PingbackRequest, builds a BackgroundTask for it
 * through the factory and posts it to BackgroundService. The map overload sends zero, one or two
 * requests depending on flags of the IME singleton, and the second request of a pair always uses
 * event id 100001 in place of the caller's type. sendUserInfo posts an input-statistics summary
 * unless the service already holds that request.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.sohu.inputmethod.internet.BackgroundService;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import java.util.Map;

public class PingbackSender {
    private static PingbackSender instance;

    private Context context;

    public PingbackSender(Context context) {
        super();
        this.context = context;
    }

    /**
     * Synchronized so concurrent first calls create one instance; the context of the first call is
     * kept and later ones are ignored.
     */
    public static synchronized PingbackSender getInstance(Context context) {
        if(instance == null) {
            instance = new PingbackSender(context);
        }
        return instance;
    }

    public void sendPingback(int eventId, String segment) {
        BackgroundTask task = BackgroundTaskFactory.create(55, null, null, null, new PingbackRequest(context, eventId, segment), null, false);
        task.setCanceled(true);
        BackgroundService.getInstance(context).postRequest(task);
    }

    public void sendPingback(int eventType, String segment, Map<String, String> options) {
        BackgroundTask task;

        // Without an IME instance nothing is sent. In special input mode flags T and U choose the
        // requests; otherwise mPingbackActive and flag S do.
        if(SogouIME.instance != null && SogouIME.instance.isSpecialInputMode()) {
            if(SogouIME.instance.isSpecialFlagT()) {
                task = BackgroundTaskFactory.create(55, null, null, null, new PingbackRequest(context, eventType, segment, options), null, false);
                task.setCanceled(true);
                BackgroundService.getInstance(context).postRequest(task);
                Log.d("PingbackSender", "sogou pingback=" + segment.toString());
            }
            if(SogouIME.instance.isSpecialFlagU()) {
                task = BackgroundTaskFactory.create(55, null, null, null, new PingbackRequest(context, 100001, segment, options), null, false);
                task.setCanceled(true);
                BackgroundService.getInstance(context).postRequest(task);
                Log.d("PingbackSender", "xiaomi pingback=" + segment.toString());
            }

        } else if(SogouIME.instance != null) {
            if(SogouIME.instance.mPingbackActive) {
                task = BackgroundTaskFactory.create(55, null, null, null, new PingbackRequest(context, eventType, segment, options), null, false);
                task.setCanceled(true);
                BackgroundService.getInstance(context).postRequest(task);
            }

            if(SogouIME.instance.isSpecialFlagS()) {
                task = BackgroundTaskFactory.create(55, null, null, null, new PingbackRequest(context, 100001, segment, options), null, false);
                task.setCanceled(true);
                BackgroundService.getInstance(context).postRequest(task);
            }

        }
    }

    public void sendPingback(int eventId, String segment, byte[] bytes) {
        BackgroundTask task = BackgroundTaskFactory.create(55, null, null, null, new PingbackRequest(context, eventId, segment, bytes), null, false);
        task.setCanceled(true);
        // Unlike the other overloads, this task also gets a DefaultRequestCallback through
        // setTaskQueue.
        task.setTaskQueue(new DefaultRequestCallback());
        BackgroundService.getInstance(context).postRequest(task);
    }

    public void sendUserInfo() {
        InputStatistics statistics = InputStatistics.getInstance(context);

        final String userInfo = statistics.getSummary();

        // The null is cast to Map so the compiler picks the constructor overload taking options
        // rather than bytes.
        BackgroundTask task = BackgroundTaskFactory.create(122, null, null, null, new PingbackRequest(context, 100002, userInfo, (Map<String, String>)null), null, false);
        // Skips the post when indexOfRequest finds this request already in the service, so
        // repeated calls do not pile up summaries.
        if(BackgroundService.getInstance(context).indexOfRequest(task) != -1) {
            return;
        }
        task.setCanceled(true);
        BackgroundService.getInstance(context).postRequest(task);
    }
}
