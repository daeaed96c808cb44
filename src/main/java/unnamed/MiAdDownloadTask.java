/*
 * Fetches advertising configuration as JSON, stores it, and then downloads the advertised image,
 * all inside onWork of a background network request. onWork sends a GET through sendRequest,
 * parses the body with readJsonResponse and AdConfigParser, writes emoticon and egg settings to
 * SettingManager, saves the info, and then fetches the image through downloadImage into
 * Environment.MI_AD_IMAGE_PATH. Fields carry state between these steps. sendRequest stores the
 * client and request that releaseConnections later shuts down. onWork must set adInfo before
 * downloadImage reads its image URL, and downloadImage sets imageName, which onWork then uses to
 * name the copied custom-theme image.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.sohu.inputmethod.internet.NetWorkSettingInfoManager;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.util.FileOperator;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

public class MiAdDownloadTask extends BaseNetRequest {
    private Context context;
    /**
     * When false, the stored advertise version is never appended to the request URL, even if the
     * saved info is valid; the one-argument constructor leaves it true.
     */
    private boolean adEnabled = true;
    private HttpClient httpClient;
    private HttpGet imageGetRequest;
    /**
     * Latest valid configuration; it is replaced only when newly parsed data passes isValid, and
     * downloadImage reads its image URL from here.
     */
    private EmoticonAdInfo adInfo;
    /**
     * Last path segment of the image URL; set by downloadImage and reused by onWork for the copy
     * and the stored settings.
     */
    private String imageName;
    private String customImageName;
    private HttpClient customHttpClient;
    private HttpGet customGetRequest;
    /**
     * Copy buffer shared by every downloadImage call, read 8 KiB at a time.
     */
    private byte[] buffer = new byte[8192];

    public MiAdDownloadTask(Context context) {
        super(context);
        this.context = context;
    }

    public MiAdDownloadTask(Context context, boolean adEnabled) {
        super(context);
        this.context = context;
        this.adEnabled = adEnabled;
    }

    private void log(String content) {
    }

    @Override
    public void onWork(HttpClient client, BackgroundTask task) {
        // Records the request time before any check, so it is stored even when the method returns
        // at once.
        SettingManager.getInstance(context).setLastAdvertiseRequestTime(System.currentTimeMillis());
        // Nothing is sent when the SSL factory instance cannot be obtained.
        if (CompatSSLSocketFactory.getInstance() == null) {
            return ;
        }

        // A new update is scheduled further down only after a valid configuration is parsed, so
        // the early returns leave none scheduled by this method.
        SettingManager.getInstance(context).cancelAdvertiseUpdate();

        // 获取版本,if enable.
        EmoticonAdInfo adInfo = SettingManager.getInstance(context).getAdvertiseInfo();
        String adVersion = null;
        // The version is sent only for saved info that is valid while advertising is enabled;
        // otherwise the URL goes out without the v parameter.
        if (adInfo != null && adInfo.isValid() && adEnabled) {
            adVersion = adInfo.version;
        }
        // Prepare the target url.
        String url = NetWorkSettingInfoManager.getInstance(context).getRequestUrl(100003);
        if (!TextUtils.isEmpty(adVersion)) {
            url = url + "&v=" + adVersion;
        }

        log("URL = " + url);

        // do GET request for parsing info json data.
        HttpResponse downloadResponse = sendRequest(url);
        // A failed request or any status other than 200 ends the run with nothing saved.
        if (downloadResponse != null && downloadResponse.getStatusLine().getStatusCode() == 200) {
            int totalLength = 0;

            // Without a Content-Length header totalLength stays 0, so the body is not read even if
            // it has content.
            if (downloadResponse.getFirstHeader("Content-Length") != null) {
                totalLength = Integer.parseInt(downloadResponse.getFirstHeader("Content-Length").getValue());
            }

            if (totalLength > 0) {
                JSONObject result_JSON = null;
                if (downloadResponse.getEntity() != null) {
                    log("entity:: length=" + downloadResponse.getEntity().getContentLength());
                    // Returns null on a read or JSON error, which the check below treats the same
                    // as an empty object.
                    result_JSON = readJsonResponse(downloadResponse);
                }
                if (result_JSON == null || result_JSON.length() == 0) {
                    log("result_JSON data is null ---- thread end!!!!");
                    return ;
                }
                // The local adInfo, which shadows the field, holds the freshly parsed data; the
                // field changes only if that data is valid, so an invalid response keeps whatever
                // the field held before.
                adInfo = new EmoticonAdInfo();
                AdConfigParser.parseJson(adInfo, result_JSON);
                if (adInfo.isValid()) {
                    this.adInfo = adInfo;
                }
                // Still null only when neither this response nor an earlier run in this object
                // produced valid info.
                if (this.adInfo == null) {
                    log("result_JSON data is null ---- thread end!!!!");
                    return;
                } else {
                    log("mMiAdData=" + this.adInfo);
                }

                // 触 用于控制表情精灵的View
                boolean refreshEmotionView = false;
                long now = System.currentTimeMillis();
                // Emoticon data is acted on only inside the window from loadTime to fetchTime,
                // both inclusive; with loadTime 1000, fetchTime 2000 and now 1500 the flag is set,
                // while now 2001 leaves it false.
                if (now >= this.adInfo.loadTime && now <= this.adInfo.fetchTime) {
                    refreshEmotionView = true;
                }
                // Only apiVersion 3, 4 and 5 are handled; any other version skips the emoticon
                // update.
                if (this.adInfo.apiVersion >= 3 && this.adInfo.apiVersion <= 5 && refreshEmotionView) {
                    // 根据url或Version是否改变判断是否更新表情精灵
                    String oldEmoVersion = SettingManager.getInstance(context).getEmotionVersion();
                    String oldEmoUrl = SettingManager.getInstance(context).getEmotionUrl();
                    // Only a non-empty new URL or version that differs from the stored one
                    // triggers the update; an empty new value never does. For example, stored URL
                    // a and new URL b set all four settings, while equal values leave them
                    // untouched.
                    if ((!TextUtils.isEmpty(this.adInfo.emotionUrl) && !this.adInfo.emotionUrl.equals(oldEmoUrl))
                            || (!TextUtils.isEmpty(this.adInfo.emoVersion) && !this.adInfo.emoVersion.equals(oldEmoVersion))) {
                        // The trailing false arguments defer writing; commitEdits below stores all
                        // four changes together.
                        SettingManager.getInstance(context).setEmotionNeedUpdate(true, false, false);
                        SettingManager.getInstance(context).setEmotionNeedRefresh(true, false, false);
                        SettingManager.getInstance(context).setEmotionUrl(this.adInfo.emotionUrl, false, false);
                        SettingManager.getInstance(context).setEmotionVersion(this.adInfo.emoVersion, false, false);
                        SettingManager.getInstance(context).commitEdits();
                    }
                }

                // 鸡蛋 用于控制彩蛋消息View
                boolean refreshEggView = false;
                now = System.currentTimeMillis();
                // Same inclusive window test as above, using saveTime and showTime for the egg
                // message.
                if (now >= this.adInfo.saveTime && now <= this.adInfo.showTime) {
                    refreshEggView = true;
                }
                if (this.adInfo.apiVersion >= 3 && this.adInfo.apiVersion <= 5 && refreshEggView) {

                    String oldEggVersion = SettingManager.getInstance(context).getEggVersion();
                    String oldEggUrl = SettingManager.getInstance(context).getEggUrl();
                    // The egg is marked updated only on a non-empty changed URL or version, but
                    // the URL and version below are rewritten on every pass through this branch.
                    if ((!TextUtils.isEmpty(this.adInfo.eggsUrl) && !this.adInfo.eggsUrl.equals(oldEggUrl))
                            || (!TextUtils.isEmpty(this.adInfo.eggVersion) && !this.adInfo.eggVersion.equals(oldEggVersion))) {
                        SettingManager.getInstance(context).setEggUpdated(true,false,false);// 表明彩蛋版本更新
                    }

                    SettingManager.getInstance(context).setEggUrl(this.adInfo.eggsUrl, false, false);
                    SettingManager.getInstance(context).setEggVersion(this.adInfo.eggVersion, false, false);
                    SettingManager.getInstance(context).commitEdits();
                }

                // Persisted before message 180 is posted and before the image is fetched, so a
                // failed image download still keeps the new configuration.
                EmoticonAdInfo.save(context, this.adInfo);

                //通知清空表情精灵缓存
                if(SogouIME.instance != null)
                    SogouIME.instance.getHandler().sendEmptyMessage(180);

                // The next update is due clickTime milliseconds from now; it is scheduled before
                // the image request, so an image failure does not prevent it.
                SettingManager.getInstance(context).scheduleAdvertiseUpdate(System.currentTimeMillis()+this.adInfo.clickTime);
                // sendRequest overwrites httpClient and imageGetRequest, so the previous client is
                // shut down first; otherwise its connection manager would no longer be reachable
                // to close.
                releaseConnections();
                downloadResponse = sendRequest(this.adInfo.imgUrl);
                if (downloadResponse != null && downloadResponse.getStatusLine().getStatusCode() == 200) {
                    // Returns false on a missing length or a short transfer, in which case no
                    // names are stored and no theme is refreshed.
                    boolean downloadOK = downloadImage(downloadResponse);
                    if (!downloadOK) {
                        log("advertise image download failed --- thread out!!!!!!!");
                        releaseConnections();
                        return ;
                    }
                    // 开辟存储rendaotui图片的空间
                    customImageName = "cus_" + imageName;

                    FileOperator.deleteFile(Environment.MI_AD_IMAGE_PATH + customImageName);
                    // 将人岛推的推广内容另存为自定义主题的图片
                    boolean cusImageDownOk = FileOperator.copyFile(Environment.MI_AD_IMAGE_PATH + imageName,
                            Environment.MI_AD_IMAGE_PATH + customImageName);
                    // A copy failure is only logged; both names are still stored and the theme
                    // refresh continues.
                    if(!cusImageDownOk){
                        log("advertise Custom image copy failed --- thread out!!!!!!!");
                    }

                    SettingManager.getInstance(context).setAdImageName(imageName);
                    SettingManager.getInstance(context).setCustomAdImageName(customImageName);

                    // 判断目前的主题是否是自定义主题，如果是则创建新的自定义主题
                    if(ThemeManager.getInstance().isCustomTheme()){
                        AdNotificationManager.getInstance(context).refreshCustomTheme();
                    }

                    // 重新读取皮肤的icon，通过读取新的皮肤的背景图更新
                    SkinManager.getInstance(context).reloadTheme();

                    // 将最新的原始皮肤数据发送出去
                    SkinManager.getInstance(context).refresh();
                    // Type 1 never shows, type 2 shows only while isAdvertiseShown is false, and
                    // type 3 always shows; any other type leaves the show setting as it was.
                    switch (this.adInfo.type) {
                        case 1: // 仅存储, 不显示.
                            SettingManager.getInstance(context).setShowAdvertise(false, false);
                            break;
                        case 2: // 第一次, 存储显示, 再次不显示.
                            if (SettingManager.getInstance(context).isAdvertiseShown()) {
                                SettingManager.getInstance(context).setShowAdvertise(false,false);
                            } else {
                                SettingManager.getInstance(context).setShowAdvertise(true,false);
                            }
                            break;
                        case 3: // 存储立即显示.
                            SettingManager.getInstance(context).setShowAdvertise(true,false);
                            break;
                    }
                    // 通知输入界面关闭输入窗口重新显示.
                    if(SogouIME.instance != null) {
                        SogouIME.instance.getHandler().sendEmptyMessage(161);
                    }
                    // clear the old request.
                    releaseConnections();
                } 
                else {
                    log("download-response error --------- thread end!!!!!!!!!!!");
                    releaseConnections();
                }
            } else {
                log("response has no content ---------- thread out!!!!");
            }
        } else {
            log("reponse is null -------- thread out!!!!!!!!!!!");
        }
    }

    /**
     * Streams the response body into a file named after the last segment of adInfo.imgUrl and
     * reports success only when at least Content-Length bytes arrived.
     */
    private boolean downloadImage(HttpResponse response) {
        boolean downloadOK = false;
        int totalLength = 0;
        if (response != null && response.getStatusLine().getStatusCode() == 200) {
            if (response.getFirstHeader("Content-Length") != null) {
                totalLength = Integer.parseInt(response.getFirstHeader("Content-Length").getValue());
            }
            // A missing or zero Content-Length counts as failure, and no file is touched.
            if (totalLength == 0) {
                log("download-total-length=0 ----- download out !!!!!!!");
                return downloadOK;
            }

            // The previous image file is deleted only after the new one downloads.
            String previousImageFile = SettingManager.getInstance(context).getAdImageName();
            // Takes the text after the last slash, e.g. dir/pic.png gives pic.png; with no slash,
            // lastIndexOf returns -1 and the whole URL is used.
            imageName = adInfo.imgUrl.substring(adInfo.imgUrl.lastIndexOf("/") + 1);
            String imagePath = Environment.MI_AD_IMAGE_PATH;
            File imgParentDir = new File(imagePath);
            if (!imgParentDir.exists()) {
                imgParentDir.mkdirs();
            }
            File imageFile = new File(imagePath + imageName);
            // An existing file of the same name is removed before writing, so after a failed
            // download only the partial new file remains under that name.
            if (imageFile.exists() && imageFile.isFile()) {
                imageFile.delete();
            }

            InputStream is = null;
            BufferedInputStream bis = null;
            FileOutputStream fos = null;
            int downloadLength = 0;
            try {
                is = response.getEntity().getContent();
                bis = new BufferedInputStream(is);
                fos = new FileOutputStream(imagePath + imageName);
                int read;
                // Each chunk is flushed as written, and downloadLength counts the bytes actually
                // received, e.g. reads of 8192 and 1808 give 10000.
                while ((read = bis.read(buffer, 0, buffer.length)) != -1) {
                    fos.write(buffer, 0, read);
                    fos.flush();
                    downloadLength += read;
                }
                fos.flush();
            } catch (IOException e) {
                // An IOException ends the loop early, and the byte count below then decides the
                // result.
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                    if (bis != null) {
                        bis.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                }

                // With Content-Length 10000, receiving 9000 bytes fails and leaves the partial
                // file in place, while 10000 or more succeeds.
                if (downloadLength < totalLength) {
                    log("downloadLength=" + downloadLength + " totalLength=" + totalLength + " download fail!!!");
                } else {
                    downloadOK = true;
                    // The old image is deleted only after a successful download and only when its
                    // name differs, so a download to the same name never removes the new file.
                    if (!TextUtils.isEmpty(previousImageFile) && !previousImageFile.equals(imageName)) {
                        File deleteFile = new File(Environment.MI_AD_IMAGE_PATH + previousImageFile);
                        if (deleteFile.exists() && deleteFile.isFile()) {
                            deleteFile.delete();
                        }
                    }
                }
            }

        } else {
            log("downloadResponse is null -------- download out!!!!!!!!!!!");
        }
        return downloadOK;
    }

    /**
     * Builds a new client on each call, registering plain HTTP on port 80 and HTTPS on 443 over
     * the shared network parameters with TCP_NODELAY on. The client and request are kept in fields
     * so releaseConnections can abort and shut them down. Returns the response whatever its
     * status, or null when execute throws IOException.
     */
    private HttpResponse sendRequest(String url) {
        HttpResponse headResponse = null;
        HttpParams httpParameters = NetWorkSettingInfoManager.getInstance(context).createHttpParams();
        HttpConnectionParams.setTcpNoDelay(httpParameters, true);
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(httpParameters, schemeRegistry);
        httpClient = new DefaultHttpClient(ccm, httpParameters);
        log("request-url=" + url);
        imageGetRequest = new HttpGet(url);
        try {
            headResponse = httpClient.execute(imageGetRequest);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return headResponse;
    }

    /**
     * Reads the body line by line and joins the lines without separators before parsing, and the
     * text must form a JSON object. Returns null on a read error or when parsing fails.
     */
    private JSONObject readJsonResponse(HttpResponse response) {
        StringBuilder builder = new StringBuilder();
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader reader = null;
        String jsonContent = null;

        try {
            is = response.getEntity().getContent();
            isr = new InputStreamReader(is);
            reader= new BufferedReader(isr);
            String line = null;
            while((line = reader.readLine()) != null) {
                builder.append(line);
            }
            log("entity content=" + builder.toString());
            jsonContent = builder.toString();
        } catch (IOException e) {
            log("request-response stream read error!!!!");
            e.printStackTrace();
        } finally {
            try {
                if (isr != null) {
                    isr.close();
                }
                if (reader != null) {
                    reader.close();
                }
                if(is != null) {
                    is.close();
                }
            } catch (IOException e) {
            }
        }
        if (jsonContent != null) {
            try {
                return new JSONObject(jsonContent);
            } catch (JSONException e) {
                log("request-response json data error!!!!");
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Aborts each request and shuts down each client's connection manager, nulling the fields so
     * repeated calls do nothing.
     */
    private void releaseConnections() {
        if (imageGetRequest != null) {
            imageGetRequest.abort();
            imageGetRequest = null;
        }
        if (httpClient != null) {
            httpClient.getConnectionManager().shutdown();
            httpClient = null;
        }
        if(customGetRequest != null){
            customGetRequest.abort();
            customGetRequest = null;
        }
        if(customHttpClient != null){
            customHttpClient.getConnectionManager().shutdown();
            customHttpClient = null;
        }
    }

    /**
     * onFinish, onCancel and onError each release the connections, and onFinish also calls
     * Environment.collectGarbageLegacy.
     */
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
}
