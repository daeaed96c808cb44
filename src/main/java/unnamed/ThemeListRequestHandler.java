package unnamed;

import android.content.Context;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

import org.apache.http.client.HttpClient;

/**
 * The theme shop's list request (task 85): fetches the list (theme_main_list) into
 * THEME_NET_RES_PATH + THEME_MAIN_XML_NAME and tells the shop: stage 26 when a new list is there
 * to read, any other stage when the fetch failed.
 */
public class ThemeListRequestHandler extends BaseNetRequest {

    public ThemeListRequestHandler(Context context) {
        super(context);
        mHttpHelper = new InternetConnection(mContext, Environment.THEME_NET_RES_PATH + Environment.THEME_MAIN_XML_NAME);
    }

    @Override
    public void onWork(HttpClient httpClient, BackgroundTask task) {
        int code = mHttpHelper.fetchBlacklist();
        done = code == 200;
        if (mForegroundListener != null) {
            mForegroundListener.onProgress(done ? 26 : code);
        }
    }

    public void recycle() {
        mForegroundListener = null;
        if (mHttpHelper != null) {
            mHttpHelper.disconnect();
        }
    }
}
