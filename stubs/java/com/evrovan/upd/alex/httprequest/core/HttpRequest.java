/*
 * Stand-in for the upd library's HTTP request: sends one form request on HttpURLConnection in a
 * background thread (method 0 = POST with the body params, else GET), query params on the URL,
 * retries on I/O errors, fills the trace, counts a traced request's traffic (NetFlowReporter) and
 * answers the callback on the main thread (2xx success, else failure; status 0 when no answer came).
 */
package com.evrovan.upd.alex.httprequest.core;

import android.os.Handler;
import android.os.Looper;

import com.evrovan.passportsdk.http.RequestTrace;
import com.evrovan.passportsdk.prefs.NetFlowReporter;
import com.evrovan.passportsdk.util.ContextUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class HttpRequest {
    private final int method;
    private final int requestType;
    private final String url;
    private final StringCallback callback;
    private HashMap<String, String> queryParams = new HashMap<>();
    private HashMap<String, String> bodyParams = new HashMap<>();
    private int maxRetry = 1;
    private RequestTrace trace;

    public HttpRequest(int method, int requestType, String url, StringCallback callback) {
        this.method = method;
        this.requestType = requestType;
        this.url = url;
        this.callback = callback;
    }

    public void setQueryParams(HashMap<String, String> params) {
        queryParams = params;
    }

    public void setBodyParams(HashMap<String, String> params) {
        bodyParams = params;
    }

    public void setMaxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    public HttpRequest setTrace(RequestTrace trace) {
        this.trace = trace;
        return this;
    }

    /** Query values come encoded by the caller (cinfo); body values are encoded here. */
    private static String form(Map<String, String> params, boolean encode) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            String v = e.getValue() == null ? "" : e.getValue();
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                    .append(encode ? URLEncoder.encode(v) : v);
        }
        return sb.toString();
    }

    public void execute() {
        String query = form(queryParams, false);
        final String fullUrl = query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
        if (trace != null) {
            trace.setRequestUrl(fullUrl);
            trace.setStartTime(System.currentTimeMillis());
        }
        new Thread(() -> {
            int status = 0;
            String body = null;
            List<Header> headers = new ArrayList<>();
            StringBuilder headersText = new StringBuilder();
            for (int attempt = 0; attempt < Math.max(1, maxRetry); attempt++) {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(fullUrl).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    if (method == 0) {
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        try (OutputStream out = conn.getOutputStream()) {
                            out.write(form(bodyParams, true).getBytes("UTF-8"));
                        }
                    }
                    status = conn.getResponseCode();
                    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    if (in != null) {
                        byte[] b = new byte[4096];
                        for (int n; (n = in.read(b)) > 0; ) {
                            buf.write(b, 0, n);
                        }
                        in.close();
                    }
                    body = buf.toString("UTF-8");
                    for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
                        if (h.getKey() != null) {
                            headers.add(new BasicHeader(h.getKey(), String.join(",", h.getValue())));
                            headersText.append(h.getKey()).append(": ").append(String.join(",", h.getValue())).append('\n');
                        }
                    }
                    conn.disconnect();
                    break;
                } catch (IOException e) {
                    status = 0;
                    body = e.toString();
                }
            }
            final int code = status;
            final String response = body;
            final Header[] headerArray = headers.toArray(new Header[0]);
            if (trace != null) {
                trace.setEndTime(System.currentTimeMillis());
                trace.setDuration(trace.getEndTime() - trace.getStartTime());
                trace.setStatusCode(code + "");
                NetFlowReporter flow = NetFlowReporter.getInstance(ContextUtil.getAppContext());
                flow.recordUpFlow(fullUrl, null, form(bodyParams, true));
                flow.recordDownFlow(fullUrl, headerArray, response);
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                if (code >= 200 && code < 300) {
                    callback.onSuccess(response, this, code, headerArray, response, headersText.toString());
                } else {
                    callback.onFail(response, this, code, headerArray, response, headersText.toString());
                }
            });
        }, "HttpRequest").start();
    }
}
