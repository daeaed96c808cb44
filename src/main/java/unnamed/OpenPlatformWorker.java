/*
 * A network request worker whose constructor replaces mHttpHelper with an InternetConnection built
 * from the inherited mContext and Environment.MESSAGE_FILE_PATH.
 */
package unnamed;

import android.content.Context;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

import org.apache.http.client.HttpClient;

public class OpenPlatformWorker extends BaseNetRequest {

    public OpenPlatformWorker(Context context) {
        super(context);
        mHttpHelper = new InternetConnection(mContext, Environment.MESSAGE_FILE_PATH);
    }

    @Override
    public void onWork(HttpClient myClient, BackgroundTask task) {
    }
}
