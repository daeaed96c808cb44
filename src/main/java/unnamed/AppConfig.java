package unnamed;

import android.content.Context;

import com.sohu.inputmethod.internet.NetWorkSettingInfoManager;
import com.sohu.inputmethod.sogou.xiaomi.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The HTTP client behind InternetConnection: one request at a time on the url last set; the status
 * code and response stay until the next request.
 */
public class AppConfig {
    /** Whether requests go through the encrypting callback (off: plain requests). */
    public static boolean enabled;
    public static boolean useTaskQueue;
    public static boolean DEBUG;
    public static boolean cloudQueueEnabled;
    public static boolean callbackEnabled;
    /** host:port of the upload server, from a setting. */
    public static String serverHost;

    private final Context context;
    private final NetWorkSettingInfoManager settings;
    private final DefaultHttpClient client;
    private final ArrayList<TransferEventListener> transferHandlers = new ArrayList<TransferEventListener>();
    private final ArrayList<RequestCallback> requestCallbacks = new ArrayList<RequestCallback>();
    private final ArrayList<ObserverListener> responseCallbacks = new ArrayList<ObserverListener>();
    private final ArrayList<TransferListener> statusCallbacks = new ArrayList<TransferListener>();
    private final ArrayList<ProgressListener> progressCallbacks = new ArrayList<ProgressListener>();
    HttpRequestBase request;
    private HttpGet getRequest;
    private HttpPost postRequest;
    private HttpResponse response;
    private int statusCode;
    private volatile boolean canceled;
    private File fileTarget;

    public AppConfig(Context context) {
        this.context = context;
        this.settings = NetWorkSettingInfoManager.getInstance(context);
        this.client = new DefaultHttpClient(this.settings.createConnectionManager(), this.settings.createHttpParams());
        this.client.setRedirectHandler(new NoHostRedirectHandler(this));
        if (serverHost == null) {
            serverHost = context.getString(R.string.swc_server_host);
        }
    }

    public void addTransferHandler(TransferEventListener l) { this.transferHandlers.add(l); }
    public void addRequestCallback(RequestCallback l) { this.requestCallbacks.add(l); }
    public void addResponseCallback(ObserverListener l) { this.responseCallbacks.add(l); }
    public void addStatusCallback(TransferListener l) { this.statusCallbacks.add(l); }
    public void addProgressCallback(ProgressListener l) { this.progressCallbacks.add(l); }

    public void setUrl(String url) {
        this.release();
        this.canceled = false;
        this.getRequest = new HttpGet(url);
        this.postRequest = new HttpPost(url);
    }

    public HttpGet getGetRequest() { return this.getRequest; }
    public HttpPost getPostRequest() { return this.postRequest; }
    public int getStatusCode() { return this.statusCode; }
    public void setFileTarget(File file) { this.fileTarget = file; }

    private HttpResponse execute(HttpRequestBase req, int timeoutMs) {
        this.request = req;
        this.response = null;
        this.statusCode = 0;
        if (this.canceled) {
            return null;
        }
        if (timeoutMs > 0) {
            HttpConnectionParams.setConnectionTimeout(req.getParams(), timeoutMs);
            HttpConnectionParams.setSoTimeout(req.getParams(), timeoutMs);
        }
        try {
            this.response = this.client.execute(req);
            this.statusCode = this.response.getStatusLine().getStatusCode();
        } catch (Exception e) {
            req.abort();
            this.response = null;
        }
        return this.response;
    }

    /** GET on the url, with full headers; an offset above 0 asks for the rest of a partial download. */
    public HttpResponse sendGet(int offset) {
        this.settings.setFullHeaders(this.getRequest);
        if (offset > 0) {
            this.getRequest.setHeader("Range", "bytes=" + offset + "-");
        }
        return this.execute(this.getRequest, 0);
    }

    public HttpResponse setMode(int offset) {
        return this.sendGet(offset);
    }

    /** GET for a protocol with its own headers and timeouts (the cloud requests). */
    public HttpResponse sendRequest(int protocol, Map<String, String> params) {
        if (params != null) {
            this.settings.setEncodedFormBody(this.postRequest, params, false, protocol == 82);
            return this.execute(this.postRequest, 0);
        }
        this.settings.setHeadersForRequest(this.getRequest, protocol);
        return this.execute(this.getRequest, 0);
    }

    public HttpResponse setBody(String body) {
        this.settings.setStringBody(this.postRequest, body, false);
        return this.execute(this.postRequest, 0);
    }

    public HttpResponse setFile(File file, boolean gzip) {
        this.settings.setFileBody(this.postRequest, file, gzip);
        return this.execute(this.postRequest, 0);
    }

    public HttpResponse postForm(Map<String, String> params) {
        this.settings.setFormBody(this.postRequest, params);
        return this.execute(this.postRequest, 0);
    }

    public HttpResponse postFormFull(Map<String, String> params, boolean alt, boolean binary, int index, boolean shortTimeout) {
        this.settings.setEncodedFormBody(this.postRequest, params, alt, binary);
        return this.execute(this.postRequest, shortTimeout ? 1500 : 0);
    }

    public HttpResponse postFormFull(Map<String, String> params, boolean alt, boolean binary, int index, boolean shortTimeout, String suffix) {
        this.settings.setEncodedFormBodyWithSuffix(this.postRequest, params, alt, binary, suffix == null ? "" : suffix);
        return this.execute(this.postRequest, shortTimeout ? 1500 : 0);
    }

    public HttpResponse postBytes(byte[] data, String tag) {
        this.postRequest.setHeader("Content-Type", "application/octet-stream");
        this.settings.setBodyBytes(this.postRequest, data);
        return this.execute(this.postRequest, 0);
    }

    public HttpResponse postBytesMode(byte[] data, int mode) {
        this.settings.setBodyBytes(this.postRequest, data);
        return this.execute(this.postRequest, mode > 0 ? mode : 0);
    }

    public HttpResponse postRawString(String data, String tag) {
        try {
            this.settings.setBodyString(this.postRequest, data);
        } catch (IOException e) {
            return null;
        }
        return this.execute(this.postRequest, 0);
    }

    public HttpResponse postUpload(String data, UploadRequest upload) {
        return this.postRawString(data, null);
    }

    public HttpResponse postText(String text) {
        this.settings.setUtf16Body(this.postRequest, text);
        return this.execute(this.postRequest, 0);
    }

    public boolean isResponseValid() {
        return this.response != null && this.response.getEntity() != null;
    }

    public String readBody(HttpResponse resp) {
        if (resp == null || resp.getEntity() == null) {
            return "";
        }
        try {
            return EntityUtils.toString(resp.getEntity(), "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    public String getErrorBody(HttpResponse resp) {
        return this.readBody(resp);
    }

    /** Writes the response body to path; 0 when written. */
    public int checkFile(String path) {
        if (!this.isResponseValid()) {
            return -1;
        }
        return this.saveToFile(this.response, path, false);
    }

    public int writeToFile(String path, String content) {
        if (path == null) {
            return -1;
        }
        OutputStream out = null;
        try {
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            out = new FileOutputStream(file);
            out.write(content == null ? new byte[0] : content.getBytes("UTF-8"));
            return 0;
        } catch (IOException e) {
            return -1;
        } finally {
            close(out);
        }
    }

    public int saveToFile(HttpResponse resp, String path, boolean resume) {
        return this.saveToFileWithTask(resp, path, resume, null, 0);
    }

    /**
     * Streams the body into path, after the offset already there when resuming a partial (206)
     * answer; reports progress. 0 done, 2 canceled, -1 failed.
     */
    public int saveToFileWithTask(HttpResponse resp, String path, boolean resume, BackgroundTask task, int offset) {
        if (resp == null || resp.getEntity() == null || path == null) {
            return -1;
        }
        HttpEntity entity = resp.getEntity();
        int total = (int) entity.getContentLength();
        InputStream in = null;
        OutputStream out = null;
        File file = new File(path);
        try {
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            in = entity.getContent();
            boolean append = resume && this.statusCode == 206;
            out = new FileOutputStream(file, append);
            for (TransferListener l : this.statusCallbacks) {
                l.onStartTransfer(total);
            }
            byte[] buf = new byte[8192];
            int current = append ? offset : 0;
            if (append && total >= 0) {
                total += offset;
            }
            int n;
            while ((n = in.read(buf)) != -1) {
                // the task's canceled mark only sends it to the background; a cancelled task has the status
                if (this.canceled || (task != null && (task.getStatus() & BackgroundTask.STATUS_CANCELED) != 0)) {
                    out.close();
                    file.delete();
                    return 2;
                }
                out.write(buf, 0, n);
                current += n;
                this.notifyProgress(current, total);
            }
            for (TransferListener l : this.statusCallbacks) {
                l.onFinishTransfer(current, total);
            }
            return 0;
        } catch (IOException e) {
            return -1;
        } finally {
            close(out);
            close(in);
        }
    }

    private void notifyProgress(int current, int total) {
        for (TransferListener l : this.statusCallbacks) {
            l.onTransfer(current, total);
        }
        for (TransferEventListener l : this.transferHandlers) {
            TransferProgressEvent event = new TransferProgressEvent(this, this);
            event.setCurrent(current);
            event.setTotal(total);
            l.onTransferEvent(event);
        }
    }

    /** The body, decrypted with the callback when one is given; null when there is none. */
    private static byte[] decodeBody(HttpResponse resp, DefaultRequestCallback encryptor) throws IOException {
        byte[] data = EntityUtils.toByteArray(resp.getEntity());
        return encryptor == null || data == null ? data : encryptor.decryptBytes(data);
    }

    /**
     * The cloud input's answer: the body, decrypted with the callback when given, goes into key (the
     * engine's cloud output buffer) and its length into IMEInterface.mCloudDownLen; 0 when read.
     */
    public int saveBytes(HttpResponse resp, byte[] key, DefaultRequestCallback encryptor) {
        try {
            byte[] data = decodeBody(resp, encryptor);
            if (data == null) {
                return -1;
            }
            int len = Math.min(data.length, key.length);
            System.arraycopy(data, 0, key, 0, len);
            com.sohu.inputmethod.engine.IMEInterface.mCloudDownLen = len;
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    /** Parses the XML body with handler; 0 once it is parsed (as its callers read it), -1 when it can't be. */
    public int parseXmlResponse(HttpResponse resp, DefaultHandler handler, boolean gzip) {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.newSAXParser().parse(resp.getEntity().getContent(), handler);
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    /** The status code when the body was read, 0 otherwise. */
    public int parseCallbackResponse(HttpResponse resp, ResultCallback callback) {
        return this.readBody(resp).length() == 0 ? 0 : this.statusCode;
    }

    /** Saves the body to path; 0 when saved. */
    public int parseWithCallback(String path, ResultCallback callback) {
        return path == null ? 0 : this.checkFile(path);
    }

    public int parseEncryptedResponse(HttpResponse resp, DefaultRequestCallback encryptor) {
        try {
            return decodeBody(resp, encryptor) == null ? -1 : 0;
        } catch (Exception e) {
            return -1;
        }
    }

    public int parseEncryptedResponse(HttpResponse resp, DefaultRequestCallback encryptor, UploadRequest upload,
            ContentHolder holder, int protocol) {
        try {
            byte[] data = decodeBody(resp, encryptor);
            if (data == null) {
                return -1;
            }
            holder.setContent(new CacheData(data));
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    public void closeConnection() {
        this.release();
    }

    /** Gives the connection back; the status code stays. */
    public void release() {
        if (this.response != null) {
            try {
                EntityUtils.consume(this.response.getEntity());
            } catch (IOException e) {
                if (this.request != null) {
                    this.request.abort();
                }
            }
            this.response = null;
        }
    }

    public void cancel() {
        this.canceled = true;
    }

    public void abort() {
        this.canceled = true;
        if (this.request != null) {
            this.request.abort();
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }
}
