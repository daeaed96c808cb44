/*
 * Uploads the stored advertising statistics as a form POST and, on a 200 response, clears them and
 * schedules the next upload. onWork records the attempt time, cancels the pending upload and calls
 * sendPost. sendPost reads the JSON from MiAdStatisticStore and keeps its client and request in
 * fields for releaseConnections. Any failure, including an empty store, leaves the statistics in
 * place and schedules nothing here.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.sohu.inputmethod.internet.NetWorkSettingInfoManager;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class MiAdStatisticUploadTask extends BaseNetRequest {
    private Context context;

    private HttpClient httpClient;
    private HttpPost postRequest;

    public MiAdStatisticUploadTask(Context context) {
        super(context);
        this.context = context;
    }

    public static void log(String content) {
    }

    @Override
    public void onWork(HttpClient client, BackgroundTask task) {
        // Stored before the SSL check, so the attempt time is recorded even when nothing is sent.
        SettingManager.getInstance(context).setLastStatisticUploadTime(System.currentTimeMillis());
        if (CompatSSLSocketFactory.getInstance() == null) {
            return ;
        }
        // Advertise statistic data upload.
        SettingManager.getInstance(context).cancelAdvertiseStatisticsUpload();

        String url = NetWorkSettingInfoManager.getInstance(context).getRequestUrl(100004);
        log("URL = " + url);

        // Send the statistic data.
        SettingManager.getInstance(context).cancelAdvertiseStatisticsUpload();
        HttpResponse result_post = sendPost(url);
        if (result_post != null && result_post.getStatusLine().getStatusCode() == 200) {
            log("Mi advertise statistic data upload success!!!!!");
            // The next upload is due 1000*60*60*12 = 43,200,000 ms, twelve hours, from now.
            SettingManager.getInstance(context).scheduleAdvertiseStatisticsUpload(System.currentTimeMillis() + (1000 * 60 * 60 * 12));
            // Clearing also saves an empty string to settings, so the entries just sent are not
            // loaded again.
            MiAdStatisticStore.getInstance(context).clear();
        } else {
            log("reponse is null -------- thread out!!!!!!!!!!!");
        }
    }

    /**
     * Returns null without any network call when the store has no entries, which onWork handles
     * like a failed request.
     */
    private HttpResponse sendPost(String url) {
        HttpResponse headResponse = null;
        String jsonStatisticData = MiAdStatisticStore.getInstance(context).toJsonString();
        if (!TextUtils.isEmpty(jsonStatisticData)) {
            HttpParams httpParameters = NetWorkSettingInfoManager.getInstance(context).createHttpParams();
            HttpConnectionParams.setTcpNoDelay(httpParameters, true);
            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
            ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(httpParameters, schemeRegistry);
            httpClient = new DefaultHttpClient(ccm, httpParameters);

            log("request-url=" + url);
            postRequest = new HttpPost(url);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // The whole JSON array string goes in a single form field named v.
            nameValuePairs.add(new BasicNameValuePair("v", jsonStatisticData));
            try {
                postRequest.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                headResponse = httpClient.execute(postRequest);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return headResponse;
    }

    @Override
    public void onFinish(HttpClient client, BackgroundTask task) {
        releaseConnections();
        Environment.collectGarbageLegacy();
    }

    @Override
    public void onCancel(HttpClient client, BackgroundTask task) {
        releaseConnections();
    }

    @Override
    public void onError(HttpClient client, BackgroundTask task) {
        releaseConnections();
    }

    /**
     * Each request is aborted and the connection manager shut down, with the fields nulled so
     * repeated calls do nothing; onFinish, onCancel and onError all call it.
     */
    private void releaseConnections() {
        if (postRequest != null) {
            postRequest.abort();
            postRequest = null;
        }
        if (httpClient != null) {
            httpClient.getConnectionManager().shutdown();
            httpClient = null;
        }
    }
}
