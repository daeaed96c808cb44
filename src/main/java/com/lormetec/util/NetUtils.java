package com.lormetec.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetUtils {
    public static boolean isConnected(Context context) {
        return AppUtils.isNetworkAvailable(context);
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The parameters every request carries: the host package and the system version. */
    public static Bundle getBundleData(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("pkg", context.getPackageName());
        bundle.putString("os", Build.VERSION.RELEASE);
        return bundle;
    }

    /**
     * Sends the request and returns the body, null on any failure. Parameter values are sent as
     * given (callers encode them); with appendParams they go in the URL for GET, else in the body.
     */
    public static String getStringFromUrl(String url, String method, Bundle params, boolean appendParams) {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (String key : params.keySet()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(key).append('=').append(params.get(key));
            }
        }
        boolean get = "GET".equalsIgnoreCase(method);
        String address = url;
        if (get && appendParams && query.length() > 0) {
            address = url + (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(address).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod(get ? "GET" : "POST");
            if (!get) {
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(query.toString().getBytes("UTF-8"));
                out.close();
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** True for a body that looks like a JSON object. */
    public static boolean isCorrectResult(String result) {
        return result != null && result.trim().startsWith("{");
    }
}
