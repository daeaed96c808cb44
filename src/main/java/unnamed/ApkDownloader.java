package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Downloads an app's apk for the hot-words browser, now or once wifi is connected.
 */
public class ApkDownloader extends WebDownloader {
    private final Context context;
    private BroadcastReceiver wifiReceiver;

    public ApkDownloader(Context context, String url) {
        super(context, url);
        this.context = context.getApplicationContext();
    }

    public void startDownload() {
        start();
    }

    /** Starts the download the first time wifi is connected. */
    public synchronized void waitForWifi() {
        if (wifiReceiver != null) {
            return;
        }
        wifiReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                if (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI) {
                    context.unregisterReceiver(this);
                    wifiReceiver = null;
                    start();
                }
            }
        };
        context.registerReceiver(wifiReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
