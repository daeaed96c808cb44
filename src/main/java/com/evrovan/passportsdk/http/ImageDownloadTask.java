/*
 * Downloads one image in the background and reports the result to a listener. doInBackground
 * fetches the URL with an Apache HttpClient, retrying up to five times, decodes the bytes into a
 * Bitmap and returns it. onPostExecute treats a null object as failure and calls onFail with the
 * constructor's message; otherwise it calls onSucc with the Bitmap. A null URL makes no request,
 * so the listener gets the failure callback.
 */
package com.evrovan.passportsdk.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evrovan.passportsdk.log.LogManager;
import com.evrovan.passportsdk.util.LogUtil;
import com.evrovan.upd.alex.async.task.BaseAsyncTask;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class ImageDownloadTask extends BaseAsyncTask<Object, Object, Object> {
    private String url;
    private String failMessage;
    private ImageDownloaderListener listener;

    // 超时时间
    private int timeoutMs = 10000;

    public ImageDownloadTask(String url, ImageDownloaderListener listener,
            String failMessage) {
        this.url = url;
        this.failMessage = failMessage;
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object... params) {
        Bitmap bitmap = null;
        if (url != null) {
            // 建立HttpParams对象
            BasicHttpParams httpParameters = new BasicHttpParams();

            // 设置连接超时和请求超时时间
            ConnManagerParams.setTimeout(httpParameters, timeoutMs);
            ConnManagerParams.setMaxTotalConnections(httpParameters, 10);
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutMs);
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutMs);
            HttpConnectionParams.setTcpNoDelay(httpParameters, true);
            HttpProtocolParams.setVersion(httpParameters, HttpVersion.HTTP_1_1);

            HttpGet httpGet = new HttpGet(url);
            // A new client is built for every task, so the pool cap and timeouts apply only to
            // this download.
            DefaultHttpClient mHttpClient = new DefaultHttpClient();

            mHttpClient.setParams(httpParameters);
            // 尝试5次，中间无延迟
            for (int i = 0; i < 5; i++) {
                try {
                    HttpResponse httpResponse = mHttpClient.execute(httpGet);
                    if(httpResponse == null || httpResponse.getEntity()==null){
                        continue;
                    }
                    byte[] data = EntityUtils.toByteArray(httpResponse
                            .getEntity());
                    if (data != null) {
                        bitmap = BitmapFactory.decodeByteArray(data, 0,
                                data.length);
                        break;
                    }
                } catch (ClientProtocolException e) {
                    if (e != null) {
                        LogManager.getInstance(null).addException(e.getMessage(), LogUtil.getExceptionInfo(e));
                    }
                    e.printStackTrace();
                } catch (IOException e) {
                    if (e != null) {
                        LogManager.getInstance(null).addException(e.getMessage(), LogUtil.getExceptionInfo(e));
                    }
                    e.printStackTrace();
                }
            }
            // Releases this task's connections once the tries are over.
            mHttpClient.getConnectionManager().shutdown();
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Object object) {
        if(listener!=null){
            if (object == null) {
                // Code 0 together with failMessage, which may be null if the constructor got null.
                listener.onFail(0, failMessage);
            } else {
                listener.onSucc(object);
            }
            super.onPostExecute(object);
        }
    }

}
