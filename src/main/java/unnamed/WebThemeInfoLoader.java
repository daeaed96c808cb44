/*
 * Fetches one theme's description from a set URL as a background request and builds a
 * ThemeItemInfo from it. onWork signals the start to the foreground listener only outside
 * background mode. It then downloads through the connection helper, copies the file into the theme
 * directory, and on success fills the theme from the helper's result map. The listener gets the
 * status code in every case, and onError reports 115. setUrl must come before the request runs,
 * because the url goes straight to the helper.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.evrovan.theme.ThemeItemInfo;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.util.FileOperator;

import java.io.File;

import org.apache.http.client.HttpClient;

public class WebThemeInfoLoader extends BaseNetRequest {

    public static String TAG = "WebThemeInfoController";

    public static boolean DEBUG = false;

    private String url;
    private ThemeItemInfo themeInfo = null;
    public WebThemeInfoLoader(Context context) {
        super(context);
        // The helper writes downloads to MESSAGE_FILE_PATH, which downloadThemeInfo copies from.
        mHttpHelper=new InternetConnection(mContext, Environment.MESSAGE_FILE_PATH);
    }

    @Override
    public void onWork(HttpClient httpClient, BackgroundTask info) {

        if (mForegroundListener != null && !mIsBackgroundMode) {
            mForegroundListener.onRequestStart();
        }
        // 114 means a copied download, 32 and 33 pass through from the fetch, and 115 covers every
        // other outcome.
        int code = downloadThemeInfo();
        log("WebThemeInfoController ===== "+code);
        // The theme is built only on 114; on other codes getThemeInfo keeps returning the previous
        // result or null.
        if(code == 114){
            themeInfo = new ThemeItemInfo();
            themeInfo.path = Environment.THEME_NET_RES_PATH;
            themeInfo.skinName = "default";
            themeInfo.name = mHttpHelper.getResultMap().get(
                    "name");
            themeInfo.squareImageUrl = mHttpHelper.getResultMap().get(
                    "square_image");
            themeInfo.candidateImageUrl = mHttpHelper.getResultMap().get(
                    "candidate_image");

            themeInfo.authorName = mHttpHelper.getResultMap().get(
                            "author_name");
            themeInfo.downloadUrl = mHttpHelper.getResultMap().get(
                    "download_url");
            themeInfo.id = mHttpHelper.getResultMap().get(
                    "id");
            themeInfo.isNetTheme = true;

            themeInfo.createTime =  mHttpHelper.getResultMap().get(
                    "create_time");

            themeInfo.size =  mHttpHelper.getResultMap().get(
                    "size");

            themeInfo.shareTitle =  mHttpHelper.getResultMap().get(
                    "share_title");
            themeInfo.shareContent =  mHttpHelper.getResultMap().get(
                    "share_content");
            themeInfo.shareUrl =  mHttpHelper.getResultMap().get(
                    "share_url");
        }

        // Reached for every code, including failures. If cancel() has already cleared the
        // listener, nothing is reported.
        if (mForegroundListener != null) {
            mForegroundListener.onFinish(code);
        }
    }

    @Override
    public void onError(HttpClient httpClient, BackgroundTask info) {
        // A failed request reports 115, the same code as a failed download or copy.
        super.onError(httpClient, info);
        if (mForegroundListener != null) {
            mForegroundListener.onFinish(115);
        }
    }

    public void setUrl(String url){
        this.url = url;
    }

    public ThemeItemInfo getThemeInfo(){
        return themeInfo;
    }

    private int downloadThemeInfo() {
        int result = 115;
        // The previous copy is deleted first, so a failed run cannot leave an earlier theme's file
        // for readers.
        File file = new File(Environment.THEME_NET_RES_PATH
                + Environment.SINGLE_THEME_INFO_XML_NAME);
        if (file.exists()) {
            file.delete();
        }
        File dirFile = new File(Environment.THEME_NET_RES_PATH);
        // Creates the theme directory, and any missing parents, before the copy writes into it.
        if(!dirFile.exists()){
            dirFile.mkdirs();
        }
        // Only 200 counts as success; 32 and 33 are returned unchanged, and any other value stays
        // 115.
        int mResultInt = mHttpHelper.fetchById(url);
        log("downlad result is :" + mResultInt);
        if (mResultInt == 200) {
            // download success
            log("download success!!");
            // copy file
            if (!FileOperator.copyFile(Environment.MESSAGE_FILE_PATH,
                    Environment.THEME_NET_RES_PATH,
                    Environment.SINGLE_THEME_INFO_XML_NAME)) {
                log("copy file failed!!!!!!!!!!!!");
            } else {
                result = 114;
            }
        } else if (mResultInt == 32) {
            result = 32;
        } else if (mResultInt == 33) {
            result = 33;
        } else {
            log("web theme info download fail");
        }
        return result;
    }


    /**
     * Clearing the listener first means a running onWork reports nothing afterwards; addStatus(1)
     * flags the request object and the helper is asked to disconnect.
     */
    public void cancel() {
        mForegroundListener = null;
        if (mRequest != null) {
            mRequest.addStatus(1);
        }
        if(mHttpHelper != null){
            mHttpHelper.disconnect();
        }
    }

    /**
     * Messages reach logcat only while DEBUG is true.
     */
    private void log(String msg){
        if(DEBUG){
            Log.d(TAG, msg);
        }
    }
}
