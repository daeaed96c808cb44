package unnamed;

import android.content.Context;
import android.util.Log;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.sohu.inputmethod.engine.ErrorTrace;
import com.sohu.inputmethod.internet.NetWorkSettingInfoManager;
import com.sohu.inputmethod.qrapk.dowload.QrAPKinfo;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.sogou.dex.DimProduct;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.util.FileOperator;
import com.sohu.util.StreamUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class InternetConnection {
    public static boolean DEBUG = false;
    /**
     * Still at its default of 0 when the constructor hands it to ConfigXmlHandler; nothing in this
     * class assigns it.
     */
    protected int statusCode;
    Context context;
    /**
     * Built once in the constructor and reused for every parse; it stays null if the factory
     * throws there.
     */
    protected SAXParser saxParser;
    /**
     * The single HTTP helper shared by every request on this instance. It holds the current URL,
     * the pending request and the last status, so only one request can be in progress on it at a
     * time.
     */
    protected AppConfig httpClient;
    /**
     * One handler reused across parses. Only parseDictInfo and parseApkInfo call reset on it
     * before parsing.
     */
    private ConfigXmlHandler xmlHandler;
    /**
     * File that the handlers check or write the reply into and that the SAX parser then reads
     * back; each request overwrites what the previous one left there.
     */
    protected String localPath;
    /**
     * Replaced with the handler's map after each successful XML parse, so it reflects the most
     * recent parsed reply and is null before the first one.
     */
    protected HashMap<String, String> resultMap;
    private HashMap<String, ArrayList<String>> groupMap;
    /**
     * Passed to sendGet by the download methods, but only while timeoutEnabled is true; otherwise
     * they pass 0.
     */
    private int timeoutMs;
    private boolean timeoutEnabled;
    /**
     * Raw set of WordEventListener objects, guarded by its own monitor in addListener.
     */
    Set listeners;
    /**
     * Set to true as a request starts and cleared on success, by disconnect, or by the methods
     * that return the raw status. The response handlers return 18 when they find it false, so
     * clearing it mid-request turns that request's result into 18.
     */
    protected boolean requestActive;
    /**
     * Parsed results copied out of xmlHandler together with resultMap after a successful XML
     * parse.
     */
    private ArrayList<ThemeWidgetInfo> itemList;
    private QrUrlInfo extraInfo;
    private QrAPKinfo apkInfo;
    private DimProduct product;
    private DualisticDictInfo settingsInfo;
    /**
     * Broadcaster built around this instance and handed to xmlHandler as its listener.
     */
    WordEventListener callback;
    int retryCount;

    /**
     * The construction order matters: callback must exist before it is set on xmlHandler, and
     * httpClient must exist before the transfer handler is added to it.
     */
    public InternetConnection(Context context, String localPath)  {
        this.callback = new ListenerBroadcaster(this);
        this.context = context;
        this.httpClient = new AppConfig(this.context);
        this.xmlHandler = new ConfigXmlHandler(this.statusCode);
        this.xmlHandler.setListener(this.callback);
        this.localPath = localPath;
        this.listeners = new HashSet();
        this.httpClient.addTransferHandler(new TransferEventHandler(this));
        try {
            // element names are read as local names, as Android's parser gives them by default
            final SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            this.saxParser = factory.newSAXParser();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Read by downloadToPath, downloadUserDict, downloadFile and downloadFileWithCallback to
     * choose between sendGet(0) and sendGet(timeoutMs), and passed on to the save calls.
     */
    public void setTimeoutEnabled(boolean timeoutEnabled) {
        this.timeoutEnabled = timeoutEnabled;
    }

    /**
     * Takes effect only when setTimeoutEnabled(true) has also been called.
     */
    public void setTimeout(int timeout) {
        this.timeoutMs = timeout;
    }
    /**
     * Synchronized on the set itself so that listeners can be added from several threads without
     * corrupting it.
     */
    public void addListener(WordEventListener listener) {
        synchronized (this.listeners) {
            this.listeners.add(listener);
        }
    }
    /**
     * This and the next three methods register straight on the shared httpClient, so each callback
     * sees every request this instance makes afterwards, not only the next one.
     */
    public void addRequestCallback(RequestCallback callback) {
        this.httpClient.addRequestCallback(callback);
    }
    public void addResponseCallback(ObserverListener callback) {
        this.httpClient.addResponseCallback(callback);
    }
    public void addStatusCallback(TransferListener callback) {
        this.httpClient.addStatusCallback(callback);
    }
    public void addProgressCallback(ProgressListener callback) {
        this.httpClient.addProgressCallback(callback);
    }
    /**
     * Returns the live map from the last successful XML parse, or null if no parse has succeeded
     * yet; a later request replaces it.
     */
    public HashMap<String, ArrayList<String>> getGroupMap() {
        return this.groupMap;
    }
    public HashMap<String, String> getResultMap() {
        return this.resultMap;
    }
    

    /**
     * Form POST to the URL for index 2; the reply goes through handleXmlResponse, so on success
     * resultMap and the other parsed fields are refreshed.
     */
    public int postParams(final Map<String, String> params) {
        final String url = NetWorkSettingInfoManager.getInstance(this.context).getRequestUrl(2);
        return this.postFormRequest(url, params);
    }

    /**
     * Sends a cloud candidate request and reads the suggestions it answers into result; 87 when an
     * answer was read (postXmlRequest's codes otherwise).
     */
    public int sendRequest(final Map<String, String> params, final CandidateResult result, final int id, final boolean special) {
        final SuggestionXmlHandler handler = new SuggestionXmlHandler();
        // Clears the fresh handler so the getters below start from its empty state even if the
        // request fails before any XML is read.
        handler.reset();
        // The result fields are filled whatever code comes back, so on failure they hold the
        // handler's values after reset rather than being left unchanged.
        final int code = this.postXml(params, handler, id, special);
        result.candidates = handler.getSuggestions();
        result.requestId = handler.getResourceId();
        result.sessionCount = String.valueOf(handler.getMissionNumber());
        result.displayType = handler.getLineHeight();
        result.correction = handler.isJumpWebview();
        result.association = handler.isForceSeparator();
        result.hint = handler.isForceItalic();
        result.priority = handler.getAlpha();
        result.cancelUpdate = handler.isDismissSuggestion();
        return code;
    }

    /**
     * Same flow as postParams, for the URL at index 0; postJsonData below uses index 1.
     */
    public int postFormData(final Map<String, String> params) {
        final String url = NetWorkSettingInfoManager.getInstance(this.context).getRequestUrl(0);
        return this.postFormRequest(url, params);
    }

    public int postJsonData(final Map<String, String> params) {
        final String url = NetWorkSettingInfoManager.getInstance(this.context).getRequestUrl(1);
        return this.postFormRequest(url, params);
    }
    
    /**
     * Sends the string as the request body through setBody to the URL at index 3 and parses the
     * XML reply.
     */
    public int postBody(final String param) {
        final String url = NetWorkSettingInfoManager.getInstance(this.context).getRequestUrl(3);
        return this.postRequestPair(url, param);
    }
    
    /**
     * Encrypted or plain post for index 7, with params in the body. The decrypted reply is written
     * to localPath and parsed as XML.
     */
    public int postEncrypted(final DefaultRequestCallback encryptTool, final String... params) {
        return this.postEncryptedWithParams(7, encryptTool, params);
    }
    
    /**
     * Same request building as postEncrypted, but for index 8, and the reply body is thrown away;
     * only the HTTP status is returned.
     */
    public int postEncryptedSecure(final DefaultRequestCallback encryptTool, final String... params) {
        return this.postEncryptedNoResponse(8, encryptTool, params);
    }
    
    /**
     * Mode 1003 in postStringWithMode releases the connection without looking at the body, so only
     * the status comes back.
     */
    public int postLogMessage(final String data) {
        final String url = NetWorkSettingInfoManager.getInstance(this.context).getRequestUrl(99);
        return this.postStringWithMode(url, data, 1003);
    }
    
    /**
     * Unlike the other posts, a 200 reply is read as JSON into a DimProduct, which getDimProduct
     * returns afterwards.
     */
    public int postToPath(final String url, final Map<String, String> params) {
        return this.postRequestMapWithResponse(url, params);
    }
    
    /**
     * Queues the upload only when the gzip file exists and is larger than 10240 bytes (10 KiB); a
     * missing file counts as length 0, so nothing is queued. The work runs later through the
     * queued callback, so this method reports nothing.
     */
    public void uploadImproveFile(final DataCallback dataCallback) {
        final File file = new File(Environment.USERINPUT_UPLOAD_FILE + "improve.gz");
        long fileSize = 0L;
        if (file.exists()) {
            fileSize = file.length();
        }
        if (fileSize > 10240L) {
            final ImproveUploadCallback callback = new ImproveUploadCallback(this, file, dataCallback);
            SogouIME.instance.enqueueUpload(callback);
        }
    }

    /**
     * Sends the whole crash log as one encrypted string parameter for index 54. The file is
     * deleted only on exactly 200, so a failed upload keeps it for a later attempt; -1 means the
     * file did not exist.
     */
    public int uploadNativeCrashLog(final DefaultRequestCallback callback) {
        final File file = new File(ErrorTrace.NATIVE_CRASH_LOG_PATH);
        if (file.exists()) {
            final int code = this.postEncryptedWithParams(54, callback, new String[] { FileOperator.readFileContent(file) });
            if (200 == code) {
                file.delete();
            }
            return code;
        }
        return -1;
    }

    /**
     * Saves the trace's timestamp in settings before uploading. The version line is appended
     * before the file is read, so the uploaded text includes it; a failed upload keeps the file,
     * and each call adds one more such line.
     */
    public int uploadAnrTrace(final DefaultRequestCallback callback) {
        final File file = new File(ErrorTrace.ANR_TRACE_LOCAL_PATH);
        if (file.exists()) {
            final String time = ErrorTrace.getANRFileTime(file);
            if (time != null) {
                SettingManager.getInstance(this.context).setAnrTraceTime(time, false);
            }
            this.writeVersionInfo(file);
            final int code = this.postEncryptedWithParams(55, callback, new String[] { FileOperator.readFileContent(file) });
            if (200 == code) {
                file.delete();
            }
            return code;
        }
        return -1;
    }
    
    /**
     * Opens the file in append mode so the existing trace is kept. It returns false on an
     * IOException, and the finally block closes the writer on both paths.
     */
    private boolean writeVersionInfo(final File file) {
        FileWriter writer = null;
        try {
            writer = new FileWriter(file, true);
            writer.write("Core version: " + SettingManager.getInstance(this.context).getCoreVersion()
                         + "  Dict version: " + SettingManager.getInstance(this.context).getDictVersion()
                         + "  Android version: " + SettingManager.getInstance(this.context).getSdkVersionString()
                         + "  ||||KeyboardState=" + SogouIME.keyboardState + "\n");
        } catch (IOException e) {
            return false;
        }
        finally {
            StreamUtil.closeStream(writer);
        }
        return true;
    }

    /**
     * Uploads only when the gzip file exists and is over 0x200 (512) bytes; otherwise it returns
     * -1. The file is deleted on 200. If the file disappears between the check and the upload,
     * uploadFileKind71 returns 71.
     */
    public int uploadDimProductData() {
        int code = -1;
        long fileLength = 0L;
        final File upfProductkpFile = new File(Environment.DIMPRODUCT_UPLOAD_FILE + "productkp.gz");
        if (upfProductkpFile.exists()) {
            fileLength = upfProductkpFile.length();
        }
        if (fileLength > 0x200L) {
            final String upProductkpUrl = NetWorkSettingInfoManager.getInstance(this.context).getRequestUrl(52);
            code = this.uploadFileKind71(Environment.DIMPRODUCT_UPLOAD_FILE + "productkp.gz", upProductkpUrl);
            if (code == 200) {
                upfProductkpFile.delete();
            }
        }
        return code;
    }
    
    /**
     * No size threshold here: any existing file is sent, and the raw status is returned without
     * XML parsing. The file is deleted on 200, and -1 means there was no file.
     */
    public int uploadHwData() {
        int code = -1;
        final File uploadHwDataFile = new File(Environment.HW_DATA_UPLOAD_FILE + "hwdata.gz");
        if (uploadHwDataFile.exists()) {
            final String upHwDataUrl = NetWorkSettingInfoManager.getInstance(this.context).getRequestUrl(66);
            code = this.uploadFileKind13(Environment.HW_DATA_UPLOAD_FILE + "hwdata.gz", upHwDataUrl);
            if (code == 200) {
                uploadHwDataFile.delete();
            }
        }
        return code;
    }
    
    /**
     * The file must not be null, because getAbsolutePath is called on it. uploadFileKind66 returns
     * 66 if the path does not exist.
     */
    public int uploadFile(final File file) {
        final String url = NetWorkSettingInfoManager.getInstance(this.context).getRequestUrl(44);
        return this.uploadFileKind66(file.getAbsolutePath(), url);
    }

    /**
     * Index 32 would skip parsing in postEncryptedSimple; for 32 here and 119, 118 and 129 below,
     * the decrypted reply is written to localPath and parsed as XML.
     */
    public int postEncryptedPlain(final DefaultRequestCallback encryptTool, final String... params) {
        return this.postEncryptedSimple(32, encryptTool, params);
    }

    /**
     * Both this method and postEncryptedLogged pass false for isNoBody, so postEncryptedFlag
     * releases the connection and returns the raw status without keeping the reply.
     */
    public int postEncryptedQuiet(final DefaultRequestCallback encryptTool, final String... params) {
        return this.postEncryptedFlag(84, encryptTool, false, params);
    }

    public int postEncryptedLogged(final DefaultRequestCallback encryptTool, final String... params) {
        return this.postEncryptedFlag(85, encryptTool, false, params);
    }
    
    public int postEncryptedFlagged(final DefaultRequestCallback encryptTool, final String... params) {
        return this.postEncryptedSimple(119, encryptTool, params);
    }

    /**
     * Like each fetch* method below, this sends a GET to the URL for one fixed index and then
     * saves and parses the reply through fetchWithCode and handleXmlResponse.
     */
    public int fetchSettings() {
        return this.fetchWithCode(46);
    }
    
    /**
     * postServerPath, postSettingPath, postStringPath, postPathParam, postQueryParam and
     * postPathForm differ only in the URL index; each sets the string as the body and parses the
     * XML reply.
     */
    public int postServerPath(final String param) {
        final String url = NetWorkSettingInfoManager.getInstance(this.context).getRequestUrl(22);
        return this.postRequestPair(url, param);
    }

    public int postSettingPath(final String param) {
        final String url = NetWorkSettingInfoManager.getInstance(this.context).getRequestUrl(29);
        return this.postRequestPair(url, param);
    }

    public int fetchUpdate() {
        return this.fetchWithCode(10);
    }
    
    public int fetchDictList() {
        return this.fetchWithCode(4);
    }
    
    public int fetchStatus() {
        return this.fetchWithCode(21);
    }
    
    /**
     * The caller's path string goes in as the only post parameter, while the file-path argument to
     * uploadAndParse is null. The returned status therefore comes only from the JSON step: 1, 2, 3
     * or 4.
     */
    public int uploadJsonResult(final DefaultRequestCallback encryptTool, final JsonParser callback, final String path) {
        return this.uploadAndParse(121, encryptTool, callback, null, true, path);
    }
    
    public int fetchBlacklist() {
        return this.fetchWithCode(89);
    }

    public int fetchPromo() {
        return this.fetchWithCode(42);
    }

    public int fetchNotice() {
        return this.fetchWithCode(80);
    }

    public int fetchHotwords() {
        return this.fetchWithCode(33);
    }

    /**
     * Builds a search-style URL from the string and two ints for index 33, sends it as a GET and
     * parses the reply as XML. The two variants below use indices 34 and 45.
     */
    public int postWithRange(final String param, final int c1, final int c2) {
        return this.sendStatisticsAlt(33, param, c1, c2);
    }
    
    public int postWithRangeAlt(final String param, final int c1, final int c2) {
        return this.sendStatisticsAlt(34, param, c1, c2);
    }

    public int fetchRecommend() {
        return this.fetchWithCode(35);
    }

    public int fetchSkinList() {
        return this.fetchWithCode(15);
    }

    public int postWithRangeThird(final String param, final int c1, final int c2) {
        return this.sendStatisticsAlt(45, param, c1, c2);
    }
    
    public int postStringPath(final String param) {
        final String url = NetWorkSettingInfoManager.getInstance(this.context).getRequestUrl(74);
        return this.postRequestPair(url, param);
    }

    public int fetchAuthorList() {
        return this.fetchWithCode(97);
    }

    public int fetchSkin() {
        return this.fetchWithCode(100);
    }

    public int fetchEmoji() {
        return this.fetchWithCode(102);
    }
    
    /**
     * The reply is saved and parsed like the fetch* methods, but the request is prepared with
     * setMode(0) instead of sendGet.
     */
    public int fetchNetworkStatus() {
        this.requestActive = true;
        final String url = NetWorkSettingInfoManager.getInstance(this.context).getRequestUrl(100005);
        this.httpClient.setUrl(url);
        this.httpClient.setMode(0);
        return this.handleXmlResponse(this.httpClient.getStatusCode());
    }
    
    /**
     * Uses handleFileResponseCode, so the reply is checked at localPath but never parsed, and
     * resultMap is left as it was.
     */
    public int fetchNetworkInfo() {
        this.requestActive = true;
        final String url = NetWorkSettingInfoManager.getInstance(this.context).getRequestUrl(100006);
        this.httpClient.setUrl(url);
        this.httpClient.setMode(0);
        return this.handleFileResponseCode(this.httpClient.getStatusCode());
    }
    
    public int fetchPlugin() {
        return this.fetchWithCode(101);
    }

    /**
     * The key is appended to the index 103 URL exactly as given, with no URL encoding, unlike
     * fetchEncoded. The reply is checked but not parsed.
     */
    public int fetchByKey(final String key) {
        return this.fetchWithUrl(103, key);
    }
    
    /**
     * This method and the next two send a local file through uploadFileToUrl, which returns 20
     * when the path does not exist.
     */
    public int uploadKeyMergeFile(final String pathLog) {
        final String uploadurl = NetWorkSettingInfoManager.getInstance(this.context).getRequestUrl(6);
        return this.uploadFileToUrl(pathLog, uploadurl);
    }
    
    public int uploadVoiceFile(final String pathName) {
        final String uploadurl = NetWorkSettingInfoManager.getInstance(this.context).getRequestUrl(12);
        return this.uploadFileToUrl(pathName, uploadurl);
    }

    public int uploadDictBackup(final String pathName) {
        final String uploadurl = NetWorkSettingInfoManager.getInstance(this.context).getRequestUrl(5);
        return this.uploadFileToUrl(pathName, uploadurl);
    }
    
    public int fetchSync() {
        return this.fetchWithCode(28);
    }
    
    /**
     * Sends the payload as the body to the URL at index 48 and parses the XML reply; postCheckLbs
     * below does the same with index 83.
     */
    public int postPayload(final String payload) {
        this.requestActive = true;
        final String url = NetWorkSettingInfoManager.getInstance(this.context).getRequestUrl(48);
        this.httpClient.setUrl(url);
        this.httpClient.setBody(payload);
        return this.handleXmlResponse(this.httpClient.getStatusCode());
    }
    
    public int postEncryptedMulti(final DefaultRequestCallback encryptTool, final String... params) {
        return this.postEncryptedSimple(118, encryptTool, params);
    }

    public int postCheckLbs(final String payload) {
        this.requestActive = true;
        final String url = NetWorkSettingInfoManager.getInstance(this.context).getRequestUrl(83);
        this.httpClient.setUrl(url);
        this.httpClient.setBody(payload);
        return this.handleXmlResponse(this.httpClient.getStatusCode());
    }
    
    public int fetchTagList() {
        return this.fetchWithCode(41);
    }
    
    /**
     * The long and the two ints go into a cell-dictionary URL for index 110. The reply is checked
     * at localPath but not parsed.
     */
    public int postStatLong(final long l, final int c1, final int c2) {
        return this.sendStatistics(110, l, c1, c2);
    }
    
    /**
     * Passes 0L as the long, so only the two ints vary; postStatIntAlt does the same for index
     * 112.
     */
    public int postStatInt(final int c1, final int c2) {
        return this.sendStatistics(111, 0L, c1, c2);
    }
    
    public int postStatIntAlt(final int c1, final int c2) {
        return this.sendStatistics(112, 0L, c1, c2);
    }
    
    /**
     * The first int is widened to the long slot of sendStatistics, so this method sends three int
     * values.
     */
    public int postStatTriple(final int c1, final int c2, final int c3) {
        return this.sendStatistics(113, c1, c2, c3);
    }

    /**
     * Search-style GET for index 114; unlike postWithRange, the reply is only checked at
     * localPath, not parsed.
     */
    public int postStatString(final String param, final int c1, final int c2) {
        return this.sendSearchStatistics(114, param, c1, c2);
    }
    
    /**
     * isLogged true puts the params into the query string and sends an empty parameter body.
     * isNoBody false then routes the reply to handleTextResponse, which writes it to localPath
     * without parsing.
     */
    public int postEncryptedTagged(final DefaultRequestCallback encryptTool, final String... params) {
        return this.postEncryptedDual(130, encryptTool, true, false, params);
    }
    
    public int fetchTagDetail() {
        return this.fetchWithCode(93);
    }

    public int fetchFlagged() {
        return this.fetchWithCode(94);
    }
    
    /**
     * This method and the next two prepend a fixed "&name=" fragment to the value and append it to
     * the index URL without encoding, then parse the XML reply.
     */
    public int fetchPackageById(final String param) {
        return this.postStringFlagged(95, "&package_id=" + param, true);
    }
    
    public int fetchByAuthor(final String param) {
        return this.postStringFlagged(96, "&author_name=" + param, true);
    }
    
    public int fetchById(final String param) {
        return this.postStringFlagged(98, "&id=" + param, true);
    }
    
    /**
     * Mode 1002 checks the reply at localPath without parsing it.
     */
    public int postStringData(final String data) {
        final String url = NetWorkSettingInfoManager.getInstance(this.context).getRequestUrl(69);
        return this.postStringWithMode(url, data, 1002);
    }

    /**
     * A null path is allowed and hands setFile a null file. A path that does not exist returns 20
     * before httpClient is touched. The false flag given to setFile is the one thing that sets
     * this apart from the uploadFileKind* helpers.
     */
    int uploadFileToUrl(final String filePath, final String uploadurl) {
        int code = 20;
        this.requestActive = true;
        File uploadFile = null;
        if (filePath != null) {
            uploadFile = new File(filePath);
            if (!uploadFile.exists()) {
                return code;
            }
        }
        this.httpClient.setUrl(uploadurl);
        this.httpClient.setFile(uploadFile, false);
        code = this.handleXmlResponse(this.httpClient.getStatusCode());
        return code;
    }

    public int postPathParam(final String param) {
        final String url = NetWorkSettingInfoManager.getInstance(this.context).getRequestUrl(87);
        return this.postRequestPair(url, param);
    }
    
    public int fetchEncodedStatus() {
        return this.fetchWithCode(88);
    }
    
    public int postQueryParam(final String param) {
        final String url = NetWorkSettingInfoManager.getInstance(this.context).getRequestUrl(72);
        return this.postRequestPair(url, param);
    }
    
    /**
     * Adds the sgid cookie and the user agent to the pending requests.
     */
    private void addCookieHeaders() {
    	String sgid = AppInfo.getSgid(context);
    	// When no sgid is available, neither header is added, not even the user agent.
    	if (sgid != null) {
    		String ua = "sgandroid_ime/" + SettingManager.getInstance(context).getVersionName();
    		// Only requests that already exist get the headers, so callers run this after setUrl
    		// and before the send call.
    		if (this.httpClient.getGetRequest() != null) {
    			this.httpClient.getGetRequest().setHeader("Cookie", "XSPU=" + sgid);
    			this.httpClient.getGetRequest().setHeader("User-Agent", ua);
    		}
    		if (this.httpClient.getPostRequest() != null) {
    			this.httpClient.getPostRequest().setHeader("Cookie", "XSPU=" + sgid);
    			this.httpClient.getPostRequest().setHeader("User-Agent", ua);
    		}
    		logDebug("addCookieSgid() sgid ======= " + sgid + " ,,, ua ==== " + ua);
    	}
    }

    /**
     * Builds a dictionary URL from the map for index 73 and sends a GET with the cookie headers.
     * The reply is checked at localPath but not parsed; postHashMapAlt does the same for index 70.
     */
    public int postHashMap(final HashMap<String, String> map) {
        this.requestActive = true;
        final String addr = NetWorkSettingInfoManager.getInstance(this.context).buildDictUrl(73, map);
        this.httpClient.setUrl(addr);
        addCookieHeaders();
        this.httpClient.sendGet(0);
        return this.handleFileResponseCode(this.httpClient.getStatusCode());
    }
    
    public int postHashMapAlt(final HashMap<String, String> map) {
        this.requestActive = true;
        final String addr = NetWorkSettingInfoManager.getInstance(this.context).buildDictUrl(70, map);
        this.httpClient.setUrl(addr);
        addCookieHeaders();
        this.httpClient.sendGet(0);
        return this.handleFileResponseCode(this.httpClient.getStatusCode());
    }
    
    /**
     * Uses HttpURLConnection directly instead of httpClient, with 20-second connect and read
     * timeouts. It returns 81 when the path is missing, when the JSON reply has a nonzero
     * error_code, and on any exception; otherwise it returns the HTTP response code. With a null
     * path, nothing is written or read, so the result stays 81.
     */
    public int uploadMultipart(final String filePath, final HashMap<String, String> params) {
        final String urlStr =
        		NetWorkSettingInfoManager.getInstance(this.context)
        		                         .buildDictUrl(71, params);
        this.requestActive = true;
        File uploadFile = null;
        if (filePath != null) {
            uploadFile = new File(filePath);
            if (!uploadFile.exists()) {
                return 81;
            }
        }
        // A random UUID serves as the multipart boundary, so it is very unlikely to appear inside
        // the file bytes.
        final String boundary = UUID.randomUUID().toString();
        final String PREFIX = "--";
        final String LINE_END = "\r\n";
        int resultCode = 81;
        OutputStream outputStream = null;
        DataOutputStream outstream = null;
        BufferedReader reader = null;
        InputStreamReader inputRd = null;
        HttpURLConnection conn = null;
        FileInputStream fStream1 = null;
        try {
            final URL url = new URL(urlStr);
            conn = (HttpURLConnection)url.openConnection();
            conn.setReadTimeout(20000);
            conn.setConnectTimeout(20000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            conn.setRequestProperty("Cookie", "XSPU=" + AppInfo.getSgid(this.context));
            conn.setRequestProperty("User-Agent", "sgandroid_ime/" + SettingManager.getInstance(this.context).getVersionName());
            // Called after the explicit Cookie header is set, so any cookie this manager sets is
            // added to or replaces that value.
            NetWorkSettingInfoManager.getInstance(this.context).setCookieHeader(conn);
            if (uploadFile != null) {
                outputStream = conn.getOutputStream();
                outstream = new DataOutputStream(outputStream);
                final StringBuffer sb1 = new StringBuffer();
                sb1.append(PREFIX).append(boundary).append(LINE_END);
                sb1.append("Content-Disposition: form-data; name=\"file\"; filename=\"" + uploadFile.getName() + "\"" + LINE_END);
                sb1.append(LINE_END);
                outstream.write(sb1.toString().getBytes());
                fStream1 = new FileInputStream(uploadFile);
                final byte[] buffer = new byte[1024];
                int length = -1;
                while ((length = fStream1.read(buffer)) != -1) {
                    outstream.write(buffer, 0, length);
                }
                outstream.write(LINE_END.getBytes());
                final String sb2 = PREFIX + boundary + PREFIX + LINE_END;
                outstream.write(sb2.getBytes());
                outstream.flush();
                // Opening the input stream sends the request and waits for the reply. The lines
                // are joined without separators, which is enough for JSON.
                inputRd = new InputStreamReader(conn.getInputStream());
                reader = new BufferedReader(inputRd);
                final StringBuilder jsonResultstr = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    jsonResultstr.append(line);
                }
                // The reply must be a JSON object holding an integer error_code. If the key is
                // missing or the body is not JSON, the exception is caught and 81 is returned.
                final JSONObject jsonObject = new JSONObject(jsonResultstr.toString());
                final int errorCode = jsonObject.getInt("error_code");
                if (errorCode != 0) {
                    return 81;
                }
                // The HTTP status is read only after error_code is 0, so a JSON-level error
                // replaces any HTTP status in the result.
                final int code = conn.getResponseCode();
                resultCode = code;
            }
        }
        catch (Exception e4) {
            e4.printStackTrace();
        }
        finally {
            StreamUtil.closeStream(fStream1);
            StreamUtil.closeStream(outstream);
            StreamUtil.closeStream(outputStream);
            StreamUtil.closeStream(reader);
            StreamUtil.closeStream(inputRd);
        }
        return resultCode;
    }
    
    /**
     * Returns 45 when the file is missing. Otherwise it uploads with setFile's flag set to true
     * and parses the XML reply; uploadFileKind66 and uploadFileKind71 below differ only in that
     * returned code.
     */
    private int uploadFileKind45(final String filePath, final String uploadurl) {
        int code = 45;
        this.requestActive = true;
        File uploadFile = null;
        if (filePath != null) {
            uploadFile = new File(filePath);
            if (!uploadFile.exists()) {
                return code;
            }
        }
        this.httpClient.setUrl(uploadurl);
        this.httpClient.setFile(uploadFile, true);
        code = this.handleXmlResponse(this.httpClient.getStatusCode());
        return code;
    }

    
    private int uploadFileKind66(final String filePath, final String uploadurl) {
        int code = 66;
        this.requestActive = true;
        File uploadFile = null;
        if (filePath != null) {
            uploadFile = new File(filePath);
            if (!uploadFile.exists()) {
                return code;
            }
        }
        this.httpClient.setUrl(uploadurl);
        this.httpClient.setFile(uploadFile, true);
        code = this.handleXmlResponse(this.httpClient.getStatusCode());
        return code;
    }
    
    private int uploadFileKind71(final String filePath, final String uploadurl) {
        int code = 71;
        this.requestActive = true;
        File uploadFile = null;
        if (filePath != null) {
            uploadFile = new File(filePath);
            if (!uploadFile.exists()) {
                return code;
            }
        }
        this.httpClient.setUrl(uploadurl);
        this.httpClient.setFile(uploadFile, true);
        code = this.handleXmlResponse(this.httpClient.getStatusCode());
        return code;
    }
    
    /**
     * Unlike the other uploadFileKind helpers, this skips the XML handling: it releases the
     * connection and returns the raw status, or 13 when the file is missing.
     */
    private int uploadFileKind13(final String filePath, final String uploadurl) {
        int code = 13;
        this.requestActive = true;
        File uploadFile = null;
        if (filePath != null) {
            uploadFile = new File(filePath);
            if (!uploadFile.exists()) {
                return code;
            }
        }
        this.httpClient.setUrl(uploadurl);
        this.httpClient.setFile(uploadFile, true);
        code = this.httpClient.getStatusCode();
        this.httpClient.release();
        return code;
    }
    
    /**
     * Deletes the speech file only after a 200 reply, so a failed upload keeps it. It returns 13
     * without any network call when the file is absent.
     */
    public int uploadOfflineSpeech() {
        this.requestActive = true;
        final String uploadpath = Environment.VOICE_RAW_PATH + "offlinespeechpb.gz";
        final File speechFile = new File(uploadpath);
        if (!speechFile.exists()) {
            return 13;
        }
        final String uploadurl = NetWorkSettingInfoManager.getInstance(this.context).getRequestUrl(77);
        this.httpClient.setUrl(uploadurl);
        this.httpClient.setFile(speechFile, true);
        final int code = this.httpClient.getStatusCode();
        this.httpClient.release();
        if (code == 200) {
            speechFile.delete();
        }
        return code;
    }

    public int postPair(final String url, final String param) {
        return this.postRequestPair(url, param);
    }
    
    /**
     * The single-argument URLEncoder.encode uses the platform default charset; "a b&c" becomes
     * "a+b%26c" and is appended to the URL for index 25.
     */
    public int fetchEncoded(final String param) {
        this.requestActive = true;
        final String enc = URLEncoder.encode(param);
        final String url = NetWorkSettingInfoManager.getInstance(this.context).getRequestUrl(25) + enc;
        this.httpClient.setUrl(url);
        this.httpClient.sendGet(0);
        return this.handleXmlResponse(this.httpClient.getStatusCode());
    }
    
    public int postPathForm(final String param) {
        final String url = NetWorkSettingInfoManager.getInstance(this.context).getRequestUrl(43);
        return this.postRequestPair(url, param);
    }

    /**
     * Returns -1 when the params are null for types 63 and 100001, or when bytes are missing for
     * 106 and 117. Otherwise the method sends the request, releases the connection, clears
     * requestActive and returns the last status, which httpClient still holds after release.
     */
    public int sendRequest(int type, final String extraInfo, final Map<String, String> params, final byte[] dataBytes, final DefaultRequestCallback callback) {
        if (params == null && (type == 63 || type == 100001)) {
            return -1;
        }
        final StringBuilder sb = new StringBuilder();
        sb.setLength(0);
        switch (type) {
            case 106: {
                // With no encryptor, the raw bytes go to the type's own URL with "?extraInfo".
                // With one, an envelope built from the real target URL, the query and the bytes is
                // posted to the URL at index 107.
                if (dataBytes != null && dataBytes.length != 0) {
                    if (callback == null) {
                        String url = NetWorkSettingInfoManager.getInstance(this.context).getRequestUrl(type);
                        if (extraInfo != null) {
                            url = url + "?" + extraInfo;
                        }
                        this.httpClient.setUrl(url);
                        this.httpClient.postBytes(dataBytes, null);
                        this.httpClient.release();
                        break;
                    }
                    sb.append(NetWorkSettingInfoManager.getInstance(this.context).getRequestUrl(107));
                    this.requestActive = true;
                    this.httpClient.setUrl(sb.toString());
                    final String encDate = callback.encryptRequest(NetWorkSettingInfoManager.getInstance(this.context).getRequestUrl(type), extraInfo, dataBytes);
                    this.httpClient.postUpload(encDate, null);
                    this.httpClient.release();
                    break;
                }
                else {
                    return -1;
                }
            }
            case 63: {
                if (params == null) {
                    return -1;
                }
                // For 63 and 100001, extraInfo is appended as is with no "?", so it must already
                // carry its own separator. The two cases differ only in the last flag given to
                // postFormFull.
                sb.append(NetWorkSettingInfoManager.getInstance(this.context).getRequestUrl(type));
                if (extraInfo != null) {
                    sb.append(extraInfo);
                }
                this.requestActive = true;
                this.httpClient.setUrl(sb.toString());
                this.httpClient.postFormFull(params, true, true, -1, false);
                break;
            }
            case 100001: {
                sb.append(NetWorkSettingInfoManager.getInstance(this.context).getRequestUrl(type));
                if (extraInfo != null) {
                    sb.append(extraInfo);
                }
                this.requestActive = true;
                this.httpClient.setUrl(sb.toString());
                this.httpClient.postFormFull(params, true, true, -1, true);
                break;
            }
            case 117: {
                if (dataBytes == null || dataBytes.length == 0) {
                    return -1;
                }
                if (callback == null) {
                    String url2 = NetWorkSettingInfoManager.getInstance(this.context).getRequestUrl(type);
                    if (extraInfo != null) {
                        url2 = url2 + "?" + extraInfo;
                    }
                    this.httpClient.setUrl(url2);
                    this.httpClient.postBytes(dataBytes, null);
                    this.httpClient.release();
                    break;
                }
                sb.append(NetWorkSettingInfoManager.getInstance(this.context).getRequestUrl(107));
                this.requestActive = true;
                this.httpClient.setUrl(sb.toString());
                final String encDate = callback.encryptRequest(NetWorkSettingInfoManager.getInstance(this.context).getRequestUrl(type), extraInfo, dataBytes);
                this.httpClient.postUpload(encDate, null);
                this.httpClient.release();
                break;
            }
            case 100002: {
                // Here extraInfo is not added to the URL but passed to postFormFull as an extra
                // argument.
                sb.append(NetWorkSettingInfoManager.getInstance(this.context).getRequestUrl(type));
                this.requestActive = true;
                this.httpClient.setUrl(sb.toString());
                this.httpClient.postFormFull(params, false, true, -1, true, extraInfo);
                break;
            }
            // 108, 109 and the default case all send a plain GET to the type URL with extraInfo
            // appended.
            case 108:
            case 109: {
                sb.append(NetWorkSettingInfoManager.getInstance(this.context).getRequestUrl(type));
                if (extraInfo != null) {
                    sb.append(extraInfo);
                }
                this.requestActive = true;
                this.httpClient.setUrl(sb.toString());
                this.httpClient.sendGet(0);
                break;
            }
            default: {
                sb.append(NetWorkSettingInfoManager.getInstance(this.context).getRequestUrl(type));
                if (extraInfo != null) {
                    sb.append(extraInfo);
                }
                this.requestActive = true;
                this.httpClient.setUrl(sb.toString());
                this.httpClient.sendGet(0);
                break;
            }
        }
        // A second release after the byte-posting branches, which already released, so every path
        // ends with the connection released before the status is read.
        this.httpClient.release();
        this.requestActive = false;
        return this.httpClient.getStatusCode();
    }

    /**
     * Shared by postParams, postFormData and postJsonData: form POST, then save and parse the XML
     * reply.
     */
    private int postFormRequest(final String url, final Map<String, String> params) {
        this.requestActive = true;
        this.httpClient.setUrl(url);
        this.httpClient.postForm(params);
        return this.handleXmlResponse(this.httpClient.getStatusCode());
    }
    
    /**
     * The checks run in this order: 18 if requestActive was cleared, the raw status if it is not
     * 200, -1 if the response is not valid, and otherwise the body is parsed as a DimProduct,
     * which is null if the JSON cannot be read.
     */
    private int postRequestMapWithResponse(final String url, final Map<String, String> uploadMap) {
        this.requestActive = true;
        this.httpClient.setUrl(url);
        final HttpResponse response = this.httpClient.postForm(uploadMap);
        int httpStatus = this.httpClient.getStatusCode();
        if (!this.requestActive) {
            this.httpClient.release();
            httpStatus = 18;
        }
        else if (httpStatus != 200) {
            this.httpClient.release();
        }
        else if (!this.httpClient.isResponseValid()) {
            this.httpClient.release();
            httpStatus = -1;
        }
        else {
            this.product = this.parseDimProduct(response);
        }
        return httpStatus;
    }
    
    public DimProduct getDimProduct() {
        return this.product;
    }
    
    /**
     * Sends the string as the body and saves and parses the XML reply; postPair exposes this for
     * any URL.
     */
    private int postRequestPair(final String catalogIdUrl, final String param) {
        this.requestActive = true;
        this.httpClient.setUrl(catalogIdUrl);
        this.httpClient.setBody(param);
        return this.handleXmlResponse(this.httpClient.getStatusCode());
    }
    
    /**
     * The query string is built with no values and the params go into the post body;
     * buildEncryptedBody receives them as body first and query second. The decrypted reply is then
     * written to localPath and parsed.
     */
    private int postEncryptedWithParams(final int typeIndex, final DefaultRequestCallback encryptTool, final String... params) {
        this.requestActive = true;
        final String extraInfo = NetWorkSettingInfoManager.getInstance(this.context).buildQueryParams(typeIndex, new String[0]);
        final String res = NetWorkSettingInfoManager.getInstance(this.context).buildPostParams(typeIndex, params);
        final String responseStr = this.buildEncryptedBody(typeIndex, encryptTool, res, extraInfo);
        return this.handleXmlResponseWithPath(this.httpClient.getStatusCode(), responseStr);
    }
    
    /**
     * Builds and sends the same request as postEncryptedWithParams, but the reply string is
     * dropped and only the status is returned, with requestActive cleared.
     */
    private int postEncryptedNoResponse(final int typeIndex, final DefaultRequestCallback encryptTool, final String... params) {
        this.requestActive = true;
        final String extraInfo = NetWorkSettingInfoManager.getInstance(this.context).buildQueryParams(typeIndex, new String[0]);
        final String res = NetWorkSettingInfoManager.getInstance(this.context).buildPostParams(typeIndex, params);
        this.buildEncryptedBody(typeIndex, encryptTool, res, extraInfo);
        this.httpClient.release();
        this.requestActive = false;
        return this.httpClient.getStatusCode();
    }

    /**
     * 1001 saves and parses the XML reply, 1002 only checks it, and 1003 returns the raw status.
     * Any other mode returns -1 without releasing the connection.
     */
    private int postStringWithMode(final String url, final String param, final int mode) {
        this.requestActive = true;
        this.httpClient.setUrl(url);
        this.httpClient.setBody(param);
        int code = -1;
        if (mode == 1001) {
            code = this.handleXmlResponse(this.httpClient.getStatusCode());
        }
        else if (mode == 1002) {
            code = this.handleFileResponseCode(this.httpClient.getStatusCode());
        }
        else if (mode == 1003) {
            this.httpClient.release();
            this.requestActive = false;
            code = this.httpClient.getStatusCode();
        }
        return code;
    }
    
    /**
     * Index 32 skips reply handling and returns the raw status. Every other index saves the reply
     * and parses it as XML.
     */
    private int fetchWithCode(final int index) {
        this.requestActive = true;
        final String url = NetWorkSettingInfoManager.getInstance(this.context).getRequestUrl(index);
        this.httpClient.setUrl(url);
        this.httpClient.sendGet(0);
        int code = -1;
        if (index == 32) {
            this.httpClient.release();
            this.requestActive = false;
            code = this.httpClient.getStatusCode();
        }
        else {
            code = this.handleXmlResponse(this.httpClient.getStatusCode());
        }
        return code;
    }
    
    /**
     * logParam ends up as the query string and extraInfo as the post body. For example, isLogged
     * true with params {"a"} builds the query from {"a"} and the body from no values; false swaps
     * them.
     */
    private int postEncryptedDual(final int index, final DefaultRequestCallback encryptTool, final boolean isLogged, final boolean isNoBody, final String... params) {
        this.requestActive = true;
        String logParam = null;
        String extraInfo = null;
        if (isLogged) {
            logParam = NetWorkSettingInfoManager.getInstance(this.context).buildQueryParams(index, params);
            extraInfo = NetWorkSettingInfoManager.getInstance(this.context).buildPostParams(index, new String[0]);
        }
        else {
            logParam = NetWorkSettingInfoManager.getInstance(this.context).buildQueryParams(index, new String[0]);
            extraInfo = NetWorkSettingInfoManager.getInstance(this.context).buildPostParams(index, params);
        }
        final String responseStr = this.buildEncryptedBody(index, encryptTool, extraInfo, logParam);
        int code = -1;
        if (index == 32) {
            this.httpClient.release();
            this.requestActive = false;
            code = this.httpClient.getStatusCode();
        }
        else if (isNoBody) {
            code = this.handleXmlResponseWithPath(this.httpClient.getStatusCode(), responseStr);
        }
        else {
            code = this.handleTextResponse(this.httpClient.getStatusCode(), responseStr);
        }
        return code;
    }

    /**
     * Same decision order as handleXmlResponseWithPath: 18 when inactive, the raw status when not
     * 200, -1 when invalid or when writing fails. On success the reply is written to localPath
     * without being parsed, and requestActive is cleared.
     */
    protected int handleTextResponse(int code, final String responseStr) {
        if (!this.requestActive) {
            code = 18;
            this.httpClient.release();
        }
        else if (code != 200) {
            this.httpClient.release();
        }
        else if (!this.httpClient.isResponseValid()) {
            this.httpClient.release();
            code = -1;
        }
        else if (this.httpClient.writeToFile(this.localPath, responseStr) != 0) {
            this.httpClient.release();
            code = -1;
        }
        else {
            this.httpClient.release();
            this.requestActive = false;
        }
        return code;
    }
    
    /**
     * Index 32 returns the raw status. Other indices write the decrypted reply to localPath and
     * parse it as XML.
     */
    private int postEncryptedSimple(final int index, final DefaultRequestCallback encryptTool, final String... params) {
        this.requestActive = true;
        final String logParam = NetWorkSettingInfoManager.getInstance(this.context).buildQueryParams(index, new String[0]);
        final String extraInfo = NetWorkSettingInfoManager.getInstance(this.context).buildPostParams(index, params);
        final String responseStr = this.buildEncryptedBody(index, encryptTool, extraInfo, logParam);
        int code = -1;
        if (index == 32) {
            this.httpClient.release();
            this.requestActive = false;
            code = this.httpClient.getStatusCode();
        }
        else {
            code = this.handleXmlResponseWithPath(this.httpClient.getStatusCode(), responseStr);
        }
        return code;
    }

    /**
     * dataStrs[0] is the body and dataStrs[1] the query string, so callers must pass both. The
     * result is the decrypted or plain reply, or "" when the encrypted reply is empty or cannot be
     * decrypted.
     */
    private String buildEncryptedBody(final int index, final DefaultRequestCallback encryptTool, final String... dataStrs) {
        String addr = NetWorkSettingInfoManager.getInstance(this.context).getRequestUrl(index);
        HttpResponse resp;
        String responseStr = "";
        byte[] respBytes = null;
        if (encryptTool != null) {
            this.httpClient.setUrl(NetWorkSettingInfoManager.getInstance(this.context).getRequestUrl(107));
            // The real target URL and query are sealed into the envelope, while the request itself
            // goes to the URL at index 107. Both the body and the encrypted reply are converted to
            // bytes with the default charset.
            final String encStr = encryptTool.encryptRequest(addr, dataStrs[1], dataStrs[0].getBytes());
            resp = this.httpClient.postRawString(encStr, (String) null);
            final String encResponseStr = this.httpClient.readBody(resp);
            if (encResponseStr != null && !"".equals(encResponseStr)) {
                try {
                    final byte[] decDatas = encryptTool.decryptBytes(encResponseStr.getBytes());
                    if (decDatas != null) {
                        return new String(decDatas);
                    }
                }
                catch (Exception e) {
                    Log.e("InternetConnection", "responseStr=" + encResponseStr);
                    e.printStackTrace();
                }
            }
            responseStr = "";
        }
        else {
            // A non-empty query is joined with "?", so for example query "v=1" gives addr +
            // "?v=1"; an empty or null query leaves the URL unchanged.
            if (dataStrs != null && dataStrs[1] != null && !"".equals(dataStrs[1])) {
                addr = addr + "?" + dataStrs[1];
            }
            this.httpClient.setUrl(addr);
            if (dataStrs != null) {
                respBytes = dataStrs[0].getBytes();
            }
            resp = this.httpClient.postBytes(respBytes, null);
            responseStr = this.httpClient.readBody(resp);
        }
        return responseStr;
    }
    
    /**
     * The cell-dictionary URL carries the id and two ints. The reply is checked at localPath
     * without parsing, except for index 32, which returns the raw status.
     */
    private int sendStatistics(final int index, final long sentence_id, final int type, final int asso_num) {
        this.requestActive = true;
        final String addr = NetWorkSettingInfoManager.getInstance(this.context).buildCellDictUrl(index, sentence_id, type, asso_num);
        this.httpClient.setUrl(addr);
        this.httpClient.sendGet(0);
        int code = -1;
        if (index == 32) {
            this.httpClient.release();
            this.requestActive = false;
            code = this.httpClient.getStatusCode();
        }
        else {
            code = this.handleFileResponseCode(this.httpClient.getStatusCode());
        }
        return code;
    }
    
    /**
     * Search-style URL from the query and two ints; the reply is only checked, not parsed.
     * sendStatisticsAlt below is the same except that it parses the XML reply.
     */
    private int sendSearchStatistics(final int index, final String query, final int type, final int term_seq) {
        this.requestActive = true;
        final String addr = NetWorkSettingInfoManager.getInstance(this.context).buildSearchUrl(index, query, type, term_seq);
        this.httpClient.setUrl(addr);
        this.httpClient.sendGet(0);
        int code = -1;
        if (index == 32) {
            this.httpClient.release();
            this.requestActive = false;
            code = this.httpClient.getStatusCode();
        }
        else {
            code = this.handleFileResponseCode(this.httpClient.getStatusCode());
        }
        return code;
    }
    
    private int sendStatisticsAlt(final int index, final String query, final int type, final int term_seq) {
        this.requestActive = true;
        final String addr = NetWorkSettingInfoManager.getInstance(this.context).buildSearchUrl(index, query, type, term_seq);
        this.httpClient.setUrl(addr);
        this.httpClient.sendGet(0);
        int code = -1;
        if (index == 32) {
            this.httpClient.release();
            this.requestActive = false;
            code = this.httpClient.getStatusCode();
        }
        else {
            code = this.handleXmlResponse(this.httpClient.getStatusCode());
        }
        return code;
    }

    /**
     * Despite the name, this sends a GET: the fragment is appended to the URL. hasHandler true
     * saves and parses the reply, and false returns the raw status.
     */
    private int postStringFlagged(final int index, final String param, final boolean hasHandler) {
        this.requestActive = true;
        final String url = NetWorkSettingInfoManager.getInstance(this.context).getRequestUrl(index);
        final StringBuilder sb = new StringBuilder();
        sb.append(url);
        if (param != null) {
            sb.append(param);
            this.logDebug("final url:" + sb.toString());
        }
        this.httpClient.setUrl(sb.toString());
        this.httpClient.sendGet(0);
        int code = 0;
        if (hasHandler) {
            code = this.handleXmlResponse(this.httpClient.getStatusCode());
        }
        else {
            this.httpClient.release();
            this.requestActive = false;
            code = this.httpClient.getStatusCode();
        }
        return code;
    }
    
    /**
     * isNoBody true writes and parses the decrypted reply. False releases the connection and
     * returns the raw status, dropping the reply.
     */
    private int postEncryptedFlag(final int index, final DefaultRequestCallback encryptTool, final boolean isNoBody, final String... params) {
        this.requestActive = true;
        final String logParam = NetWorkSettingInfoManager.getInstance(this.context).buildQueryParams(index, new String[0]);
        final String extraInfo = NetWorkSettingInfoManager.getInstance(this.context).buildPostParams(index, params);
        final String responseStr = this.buildEncryptedBody(index, encryptTool, extraInfo, logParam);
        int code = -1;
        if (isNoBody) {
            code = this.handleXmlResponseWithPath(this.httpClient.getStatusCode(), responseStr);
        }
        else {
            this.httpClient.release();
            this.requestActive = false;
            code = this.httpClient.getStatusCode();
        }
        return code;
    }
    
    /**
     * Status codes: when path is set, 6 means the written reply was empty and 5 that it was not,
     * and the method returns there unless needOutput is true. After that, 1 means the callback
     * parsed the JSON, 2 that it rejected it, 3 that there was a reply but no callback, and 4 that
     * the reply was empty.
     */
    public int uploadAndParse(final int index, final DefaultRequestCallback encryptTool, final JsonParser callback, final String path, final Boolean needOutput, final String... params) {
        int status = 0;
        this.requestActive = true;
        final String logParam = NetWorkSettingInfoManager.getInstance(this.context).buildQueryParams(index, new String[0]);
        final String extraInfo = NetWorkSettingInfoManager.getInstance(this.context).buildPostParams(index, params);
        final String responseStr = this.buildEncryptedBody(index, encryptTool, extraInfo, logParam);
        this.logDebug("responseStr : " + responseStr);
        if (path != null) {
            // The reply is written to the file even when it is empty, so an empty file and status
            // 6 mark a request that returned nothing.
            FileOperator.writeText(responseStr, path);
            if (responseStr == null || responseStr.length() == 0) {
                status = 6;
            }
            else {
                status = 5;
            }
            if (!needOutput) {
                return status;
            }
        }
        if (callback != null && responseStr != null && responseStr.length() != 0) {
            final JSONTokener jsonParser = new JSONTokener(responseStr);
            if (callback.parse(jsonParser)) {
                status = 1;
            }
            else {
                status = 2;
            }
        }
        else if (responseStr == null || responseStr.length() == 0) {
            status = 4;
        }
        else {
            status = 3;
        }
        this.logDebug("status : " + status);
        this.httpClient.release();
        this.requestActive = false;
        return status;
    }
    private int fetchWithUrl(final int index, final String param) {
        return this.fetchWithUrlFlag(index, param, true);
    }
    
    /**
     * Like postStringFlagged but with file-only handling: hasHandler true checks the reply at
     * localPath without parsing it.
     */
    private int fetchWithUrlFlag(final int index, final String param, final boolean hasHandler) {
        this.requestActive = true;
        final String url = NetWorkSettingInfoManager.getInstance(this.context).getRequestUrl(index);
        final StringBuilder sb = new StringBuilder();
        sb.append(url);
        if (param != null) {
            sb.append(param);
            this.logDebug("final url:" + sb.toString());
        }
        this.httpClient.setUrl(sb.toString());
        this.httpClient.sendGet(0);
        int code = 0;
        if (hasHandler) {
            code = this.handleFileResponseCode(this.httpClient.getStatusCode());
        }
        else {
            this.httpClient.release();
            this.requestActive = false;
            code = this.httpClient.getStatusCode();
        }
        return code;
    }

    /**
     * Order of checks: 18 if requestActive was cleared, the raw status when it is not 200, -1 for
     * an invalid response or when checkFile at localPath fails. Otherwise the file is parsed and
     * the parsed fields are replaced, and 37 is returned if parsing throws, with requestActive
     * left set.
     */
    protected int handleXmlResponse(int code) {
        if (!this.requestActive) {
            code = 18;
            this.httpClient.release();
        }
        else if (code != 200) {
            this.httpClient.release();
        }
        else if (!this.httpClient.isResponseValid()) {
            this.httpClient.release();
            code = -1;
        }
        else if (this.httpClient.checkFile(this.localPath) != 0) {
            this.httpClient.release();
            code = -1;
        }
        else {
            // The connection is released before parsing because the parser reads from the local
            // file, not from the response.
            this.httpClient.release();
            try {
                this.saxParser.parse(new File(this.localPath), this.xmlHandler);
                this.resultMap = this.xmlHandler.getResultMap();
                this.groupMap = this.xmlHandler.getTextWordMap();
                this.itemList = this.xmlHandler.getThemeWidgets();
                this.extraInfo = this.xmlHandler.getQrUrlInfo();
                this.apkInfo = this.xmlHandler.getQrApkInfo();
                this.settingsInfo = this.xmlHandler.getDualisticDictInfo();
            }
            catch (AbstractMethodError er) {
                er.printStackTrace();
                return 37;
            }
            catch (ExceptionInInitializerError err) {
                err.printStackTrace();
                return 37;
            }
            catch (Exception e) {
                this.logDebug(e.toString());
                e.printStackTrace();
                return 37;
            }
            this.requestActive = false;
        }
        return code;
    }
    
    protected int handleXmlResponseWithPath(int code, final String responseStr) {
        if (!this.requestActive) {
            code = 18;
            this.httpClient.release();
        }
        else if (code != 200) {
            this.httpClient.release();
        }
        else if (!this.httpClient.isResponseValid()) {
            this.httpClient.release();
            code = -1;
        } else {
            // The reply string is written to localPath first. An empty reply still counts as
            // success: parsing is skipped and the fields from the previous parse are kept.
            if (this.httpClient.writeToFile(this.localPath, responseStr) != 0) {
                this.httpClient.release();
                code = -1;
            } else {
                this.httpClient.release();
                if (responseStr != null && !"".equals(responseStr)) {
                    try {
                        this.saxParser.parse(new File(this.localPath), this.xmlHandler);
                        this.resultMap = this.xmlHandler.getResultMap();
                        this.groupMap = this.xmlHandler.getTextWordMap();
                        this.itemList = this.xmlHandler.getThemeWidgets();
                        this.extraInfo = this.xmlHandler.getQrUrlInfo();
                        this.apkInfo = this.xmlHandler.getQrApkInfo();
                        this.settingsInfo = this.xmlHandler.getDualisticDictInfo();
                    }
                    catch (AbstractMethodError er) {
                        er.printStackTrace();
                        return 37;
                    }
                    catch (ExceptionInInitializerError err) {
                        err.printStackTrace();
                        return 37;
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        return 37;
                    }
                }
                this.requestActive = false;
            }
        }
        return code;
    }
    
    /**
     * Same checks as handleXmlResponse, but on success it only releases the connection and clears
     * requestActive; the file at localPath is left unparsed and resultMap is not touched.
     */
    protected int handleFileResponseCode(int code) {
        if (!this.requestActive) {
            code = 18;
            this.httpClient.release();
        }
        else if (code != 200) {
            this.httpClient.release();
        }
        else if (!this.httpClient.isResponseValid()) {
            this.httpClient.release();
            code = -1;
        }
        else if (this.httpClient.checkFile(this.localPath) != 0) {
            this.httpClient.release();
            code = -1;
        }
        else {
            this.httpClient.release();
            this.requestActive = false;
        }
        return code;
    }
    
    /**
     * The body is empty, so debug messages, including URLs and the sgid, go nowhere, although
     * callers still build the strings.
     */
    void logDebug(final String message) {
    }
    
    /**
     * Returns the raw HTTP status of the GET. This method does not read the body or release the
     * connection.
     */
    public int downloadToPath(final String url, final String path) {
        this.logDebug("=========> prepare downloadFile from server, url = " + url + "  to local path = " + path);
        this.httpClient.setUrl(url);
        if (!this.timeoutEnabled) {
            this.httpClient.sendGet(0);
        }
        else {
            this.httpClient.sendGet(this.timeoutMs);
        }
        final int code = this.httpClient.getStatusCode();
        return code;
    }
    
    /**
     * Sends the cookie headers with the GET. It returns 24 when the body was saved to path, 25
     * when saving failed, 404 for a 404 reply, and 0 for any other status.
     */
    public int downloadUserDict(final String url, final String path) {
        this.httpClient.setUrl(url);
        addCookieHeaders();
        HttpResponse resp;
        if (!this.timeoutEnabled) {
            resp = this.httpClient.sendGet(0);
        }
        else {
            resp = this.httpClient.sendGet(this.timeoutMs);
        }
        // The file target is cleared before the status is read, so the body is written only by the
        // explicit saveToFile call below.
        this.httpClient.setFileTarget(null);
        final int code = this.httpClient.getStatusCode();
        this.logDebug("downloadUserDictFile return status code = " + code);
        int retVal = 0;
        if (code == 200) {
            this.logDebug("[[downloadUserDictFile]] download file from local now, path = " + path);
            final int downloadStatus = this.httpClient.saveToFile(resp, path, this.timeoutEnabled);
            this.httpClient.release();
            if (downloadStatus == 0) {
                retVal = 24;
            }
            else {
                retVal = 25;
            }
        } else if (code == 404) {
        	retVal = 404;
        }
        return retVal;
    }

    /**
     * Same as downloadUserDict but without cookie headers, and a 404 reply gives 0 like any other
     * non-200 status.
     */
    public int downloadFile(final String url, final String path) {
        this.logDebug("=========> downloadFile from server, url = " + url + "  to local path = " + path);
        this.httpClient.setUrl(url);
        HttpResponse resp;
        if (!this.timeoutEnabled) {
            resp = this.httpClient.sendGet(0);
        }
        else {
            resp = this.httpClient.sendGet(this.timeoutMs);
        }
        this.httpClient.setFileTarget(null);
        final int code = this.httpClient.getStatusCode();
        this.logDebug("retrurn status code = " + code);
        int retVal = 0;
        if (code == 200) {
            this.logDebug("[[downloadFile]] download file from local now, path = " + path);
            final int downloadStatus = this.httpClient.saveToFile(resp, path, this.timeoutEnabled);
            this.httpClient.release();
            if (downloadStatus == 0) {
                retVal = 24;
            }
            else {
                retVal = 25;
            }
        }
        return retVal;
    }
    /**
     * Accepts 206 as well as 200, so a partial-content reply to a ranged request is saved too.
     * Save results: 0 gives 24 and 2 gives 62; any other result gives 63 when callback.type is 37
     * and 25 otherwise, so callback must be non-null whenever saving fails.
     */
    public int downloadFileWithCallback(final String url, final String path, final BackgroundTask callback) {
        this.logDebug("=========> downloadFile2 from server, url = " + url + "  to local path = " + path);
        this.httpClient.setUrl(url);
        HttpResponse resp;
        if (!this.timeoutEnabled) {
            resp = this.httpClient.sendGet(0);
        }
        else {
            resp = this.httpClient.sendGet(this.timeoutMs);
        }
        this.httpClient.setFileTarget(null);
        final int code = this.httpClient.getStatusCode();
        this.logDebug("retrurn status code = " + code);
        int retVal = 0;
        if (code == 200 || code == HttpURLConnection.HTTP_PARTIAL) {
            this.logDebug("[[downloadFile]] download file from local now, path = " + path);
            final int downloadStatus = this.httpClient.saveToFileWithTask(resp, path, this.timeoutEnabled, callback, this.timeoutMs);
            this.httpClient.release();
            if (downloadStatus == 0) {
                retVal = 24;
            }
            else if (downloadStatus == 2) {
                retVal = 62;
            }
            else if (callback.type == 37) {
                retVal = 63;
            }
            else {
                retVal = 25;
            }
        }
        return retVal;
    }
    
    /**
     * The raw body is stored before parsing, so it is kept on the product even when only some keys
     * are present. A JSONException releases the connection and returns null instead.
     */
    private DimProduct parseDimProduct(final HttpResponse resp) {
        DimProduct product = new DimProduct();
        final String data = this.httpClient.readBody(resp);
        try {
            product.setFullvalidbackstring(data);
            final JSONTokener jsonTokener = new JSONTokener(data);
            final JSONObject json = (JSONObject)jsonTokener.nextValue();
            if (json.has("error")) {
                product.setError(json.getString("error"));
            }
            if (json.has("msg")) {
                product.setMsg(json.getString("msg"));
            }
            if (json.has("id")) {
                product.setpId(json.getString("id"));
            }
            if (json.has("name")) {
                product.setpName(json.getString("name"));
            }
            if (json.has("author")) {
                product.setAuthor(json.getString("author"));
            }
            if (json.has("publish")) {
                product.setPublish(json.getString("publish"));
            }
            if (json.has("price")) {
                product.setPrice(json.getString("price"));
            }
            if (json.has("content")) {
                product.setContent(json.getString("content"));
            }
            if (json.has("barcode")) {
                product.setBarcode(json.getString("barcode"));
            }
            if (json.has("place")) {
                product.setPlace(json.getString("place"));
            }
            if (json.has("manufacturer")) {
                product.setManufacturer(json.getString("manufacturer"));
            }
        }
        catch (JSONException e) {
            this.httpClient.release();
            product = null;
        }
        return product;
    }
    
    /**
     * Sends through the URL at index 107; see uploadBytesWithUrl for the result codes.
     */
    public int uploadBytes(final byte[] content, final byte[] key, final DefaultRequestCallback requestEncryptor) {
        final String url = NetWorkSettingInfoManager.getInstance(this.context).getRequestUrl(107);
        return this.uploadBytesWithUrl(url, content, key, requestEncryptor);
    }
    
    /**
     * Returns 36 when content or key is null. Any non-200 status returns 0. After a 200, 35 means
     * saveBytes succeeded and 36 that it failed.
     */
    public int uploadBytesWithUrl(final String url, final byte[] content, final byte[] key, final DefaultRequestCallback requestEncryptor) {
        int retVal = 0;
        if (content == null) {
            retVal = 36;
            return retVal;
        }
        if (key == null) {
            retVal = 36;
            return retVal;
        }
        // The start time is recorded in the shared statistics fields here, but the end time only
        // after a 200 reply.
        StatisticsData.uploadStartTime = System.currentTimeMillis();
        this.httpClient.setUrl(url);
        HttpResponse resp;
        // Without an encryptor, the url argument is replaced by the index 20 URL plus its query
        // and the raw bytes are posted. With one, the envelope wrapping that index 20 target is
        // posted to url.
        if (requestEncryptor == null) {
            final String uploadUrl = NetWorkSettingInfoManager.getInstance(this.context).getRequestUrl(20);
            final String queryString = NetWorkSettingInfoManager.getInstance(this.context).buildQueryParams(20, new String[0]);
            this.httpClient.setUrl(uploadUrl + "?" + queryString);
            this.logDebug("url:" + uploadUrl + "?" + queryString);
            resp = this.httpClient.postBytes(content, null);
        }
        else {
            this.httpClient.setUrl(url);
            final String encryptedStr = requestEncryptor.encryptRequest(NetWorkSettingInfoManager.getInstance(this.context).getRequestUrl(20), NetWorkSettingInfoManager.getInstance(this.context).buildQueryParams(20, new String[0]), content);
            resp = this.httpClient.postRawString(encryptedStr, (String) null);
        }
        this.httpClient.setFileTarget(null);
        final int code = this.httpClient.getStatusCode();
        if (code != 200) {
            this.httpClient.release();
            return retVal;
        }
        final int saveStatus = this.httpClient.saveBytes(resp, key, requestEncryptor);
        this.httpClient.release();
        StatisticsData.uploadEndTime = System.currentTimeMillis();
        if (saveStatus == 0) {
            retVal = 35;
        }
        else {
            retVal = 36;
        }
        return retVal;
    }

    /**
     * The cloud URL is built from index 68 and positionIndex. withParams selects
     * postXmlRequestAlt, which uses different miss counters and treats 400 on its own.
     */
    public int postXml(final Map<String, String> uploadMap, final DefaultHandler xmlHandler, final int positionIndex, final boolean withParams) {
        final String url = NetWorkSettingInfoManager.getInstance(this.context).buildCloudRequestUrl(68, positionIndex);
        if (withParams) {
            return this.postXmlRequestAlt(url, uploadMap, xmlHandler, positionIndex);
        }
        return this.postXmlRequest(url, uploadMap, xmlHandler, positionIndex);
    }
    /**
     * Returns 88 for null input, or when the status is anything but 200, 404 or 501. For a 200,
     * the status is replaced by the result of parseXmlResponse: 0 gives 87, while 404 or 501 from
     * the parser take the same branches as those HTTP statuses. Timing is stored on the TaskInfo
     * registered for positionIndex, if there is one.
     */
    public int postXmlRequest(final String url, final Map<String, String> uploadMap, final DefaultHandler xmlHandler, final int positionIndex) {
        int retCode = 88;
        if (uploadMap == null || xmlHandler == null) {
            return retCode;
        }
        TaskInfo temp = null;
        if (SogouIME.instance != null) {
            temp = SogouIME.instance.candidateMap.get(positionIndex);
        }
        if (temp != null) {
            temp.startTime = System.currentTimeMillis();
        }
        this.httpClient.setUrl(url);
        HttpResponse resp = this.httpClient.postFormFull(uploadMap, true, false, positionIndex, false);
        int statusCode = this.httpClient.getStatusCode();
        if (statusCode != 200 && statusCode != 404 && statusCode != 501) {
            this.httpClient.closeConnection();
            return retCode;
        }
        if (statusCode == 200) {
            statusCode = this.httpClient.parseXmlResponse(resp, xmlHandler, false);
        }
        this.httpClient.closeConnection();
        if (temp != null) {
            temp.endTime = System.currentTimeMillis();
        }
        // A 404 counts as a miss in the counters of whichever trial mode is active, split by
        // compose mode, adds to the overall count and sends a pingback before returning 86.
        if (statusCode == 404) {
            if (SogouIME.instance != null && SogouIME.instance.isTrialModeOne()) {
                if (SogouIME.instance.isInComposeMode()) {
                    InputStatistics.getInstance(this.context).mode1Miss++;
                }
                else {
                    InputStatistics.getInstance(this.context).mode1Other++;
                }
            }
            else if (SogouIME.instance != null && SogouIME.instance.isTrialModeTwo()) {
                if (SogouIME.instance.isInComposeMode()) {
                    InputStatistics.getInstance(this.context).mode2Miss++;
                }
                else {
                    InputStatistics.getInstance(this.context).mode2Other++;
                }
            }
            else if (SogouIME.instance != null && SogouIME.instance.isTrialModeThree()) {
                if (SogouIME.instance.isInComposeMode()) {
                    InputStatistics.getInstance(this.context).mode3Miss++;
                }
                else {
                    InputStatistics.getInstance(this.context).mode3Other++;
                }
            }
            ++StatisticsData.getInstance(this.context).nlCount;
            if (SogouIME.instance != null) {
                SogouIME.instance.sendPingback(6, positionIndex, new Object[] { 1 });
            }
            return 86;
        }
        if (statusCode == 501) {
            return 85;
        }
        if (statusCode == 0) {
            return 87;
        }
        return 88;
    }

    /**
     * Unlike postXmlRequest, only a 400 status is filtered up front, and its error body is logged
     * before returning 88. Any other status is released and mapped, so for example 500 ends as 88
     * after timing is recorded.
     */
    public int postXmlRequestAlt(final String url, final Map<String, String> uploadMap, final DefaultHandler xmlHandler, final int positionIndex) {
        int retCode = 88;
        if (uploadMap == null) {
            Log.d("InternetConnection", "uploadMap == null");
            return retCode;
        }
        if (xmlHandler == null) {
            Log.d("InternetConnection", "xmlHandler == null");
            return retCode;
        }
        TaskInfo temp = null;
        if (SogouIME.instance != null) {
            temp = SogouIME.instance.candidateMap.get(positionIndex);
        }
        if (temp != null) {
            temp.startTime = System.currentTimeMillis();
        }
        this.httpClient.setUrl(url);
        HttpResponse resp = this.httpClient.postFormFull(uploadMap, true, false, positionIndex, true);
        int statusCode = this.httpClient.getStatusCode();
        if (statusCode == 400) {
            final String errorStr = this.httpClient.getErrorBody(resp);
            Log.d("InternetConnection", "errorLog : " + errorStr);
            return retCode;
        }
        if (statusCode == 200) {
            statusCode = this.httpClient.parseXmlResponse(resp, xmlHandler, true);
        }
        this.httpClient.release();
        if (temp != null) {
            temp.endTime = System.currentTimeMillis();
        }
        // For a 404, the special-mode counter is added to independently, then either the fallback
        // or the other miss counter, before the pingback and 86.
        if (statusCode == 404) {
            if (SogouIME.instance != null && SogouIME.instance.isSpecialInputMode()) {
                InputStatistics.getInstance(this.context).modeQMiss++;
            }
            if (SogouIME.instance != null && (SogouIME.instance.isEmailField() || SogouIME.instance.isChatField())) {
                InputStatistics.getInstance(this.context).fallbackMiss++;
            }
            else {
                InputStatistics.getInstance(this.context).otherMiss++;
            }
            if (SogouIME.instance != null) {
                SogouIME.instance.sendPingback(6, positionIndex, new Object[] { 1 });
            }
            return 86;
        }
        if (statusCode == 501) {
            return 85;
        }
        if (statusCode == 0) {
            return 87;
        }
        return 88;
    }
    
    /**
     * Posts the map through sendRequest for index 82. 404 maps to 86, 501 to 85, a callback parse
     * result of 0 to 87, and everything else to 88.
     */
    public int postWithCallback(final Map<String, String> uploadMap, final ResultCallback callback) {
        final String url = NetWorkSettingInfoManager.getInstance(this.context).getRequestUrl(82);
        int retCode = 88;
        if (uploadMap == null || callback == null) {
            return retCode;
        }
        this.httpClient.setUrl(url);
        HttpResponse resp = this.httpClient.sendRequest(82, uploadMap);
        int statusCode = this.httpClient.getStatusCode();
        if (statusCode != 200 && statusCode != 404 && statusCode != 501) {
            return retCode;
        }
        if (statusCode == 200) {
            statusCode = this.httpClient.parseCallbackResponse(resp, callback);
        }
        this.httpClient.release();
        if (statusCode == 404) {
            return 86;
        }
        if (statusCode == 501) {
            return 85;
        }
        if (statusCode == 0) {
            return 87;
        }
        return 88;
    }
    
    /**
     * The string argument is not sent: the request goes out with a null map, and the string is
     * given to parseWithCallback together with the reply. It returns 18 when inactive, the HTTP
     * status when not 200 or on success, and -1 when the response is invalid or parsing fails.
     */
    public int postWithCallbackPath(final String uploadMap, final ResultCallback callback) {
        int retCode = -1;
        final String url = NetWorkSettingInfoManager.getInstance(this.context).getRequestUrl(81);
        this.requestActive = true;
        this.httpClient.setUrl(url);
        this.httpClient.sendRequest(81, null);
        if (!this.requestActive) {
            this.httpClient.release();
            retCode = 18;
        }
        else if (this.httpClient.getStatusCode() != 200) {
            this.httpClient.release();
            retCode = this.httpClient.getStatusCode();
        }
        else if (!this.httpClient.isResponseValid()) {
            this.httpClient.release();
        }
        else if (this.httpClient.parseWithCallback(uploadMap, callback) != 0) {
            this.httpClient.release();
        }
        else {
            this.httpClient.release();
            this.requestActive = false;
            retCode = this.httpClient.getStatusCode();
        }
        return retCode;
    }
    
    public int uploadEncrypted(final DefaultRequestCallback requestEncryptor, final UploadRequest uploadRequest, final ContentHolder contentHolder) {
        final String uploadUrl = NetWorkSettingInfoManager.getInstance(this.context).getRequestUrl(107);
        return this.uploadEncryptedUrl(uploadUrl, requestEncryptor, uploadRequest, contentHolder);
    }
    
    /**
     * Returns 36 when uploadRequest or contentHolder is null and 0 for a non-200 reply. After a
     * 200, it returns 35 when parseEncryptedResponse returns 0, or 36 otherwise. The HTTP status
     * is stored on uploadRequest and replaced by -2 when parsing fails.
     */
    public int uploadEncryptedUrl(final String uploadUrl, final DefaultRequestCallback requestEncryptor, final UploadRequest uploadRequest, final ContentHolder contentHolder) {
        int retVal = 0;
        long startTime = System.currentTimeMillis();
        if (uploadRequest == null) {
            retVal = 36;
            return retVal;
        }
        if (contentHolder == null) {
            retVal = 36;
            return retVal;
        }
        HttpResponse resp;
        if (requestEncryptor == null) {
            String url;
            // Without an encryptor, the protobuf bytes go to a fixed endpoint on
            // AppConfig.serverHost, or on a built-in fallback host when that is null, using the
            // request's own mode.
            if (AppConfig.serverHost != null) {
                url = "http://" + AppConfig.serverHost + "/swc.php";
            }
            else {
                url = "http://203.0.113.10:15001/swc.php";
            }
            this.httpClient.setUrl(url);
            final byte[] requestBody = uploadRequest.toProtoBytes();
            resp = this.httpClient.postBytesMode(requestBody, uploadRequest.requestMode);
        }
        else {
            // With an encryptor, the envelope wraps the index 105 URL and the protobuf bytes, and
            // is posted to the uploadUrl passed in.
            final String uploadUrlWithParams = NetWorkSettingInfoManager.getInstance(this.context).getRequestUrl(105);
            final String encryptedStr = requestEncryptor.encryptRequest(uploadUrlWithParams, null, uploadRequest.toProtoBytes());
            this.httpClient.setUrl(uploadUrl);
            resp = this.httpClient.postUpload(encryptedStr, uploadRequest);
        }
        uploadRequest.statusCode = this.httpClient.getStatusCode();
        if (uploadRequest.statusCode != 200) {
            this.httpClient.release();
            return 0;
        }
        retVal = this.httpClient.parseEncryptedResponse(resp, requestEncryptor, uploadRequest, contentHolder, 105);
        if (retVal != 0) {
            uploadRequest.statusCode = -2;
        }
        this.httpClient.release();
        // elapsedMs covers the whole call from the start of the method, but is set only when the
        // reply was 200.
        uploadRequest.elapsedMs = System.currentTimeMillis() - startTime;
        if (retVal == 0) {
            retVal = 35;
        }
        else {
            retVal = 36;
        }
        return retVal;
    }

    /**
     * Requests one named white-list entry whose type field carries the local version. The server's
     * data is written over the local file only when the reply holds exactly one item whose flags
     * value is greater than that version. The returned result carries that new value.
     */
    public DownloadResult downloadAdWhiteList(String uploadUrl, String name, int version) {
        HttpResponse resp = null;
        byte[] requestBody = null;

        AdWhiteListRequest adRequest = new AdWhiteListRequest();
        AdWhiteListItem adItem = new AdWhiteListItem();
        adItem.name = name;
        adItem.type = version;
        adItem.value = 1;

        // A newly built request may have no item array, so a one-element array is allocated before
        // item 0 is set.
        if (adRequest.items == null || adRequest.items.length == 0) {
            adRequest.items = new AdWhiteListItem[1];
        }

        adRequest.items[0] = adItem;

        adRequest.query = "h=" + SettingManager.getInstance(context).getAndroidID() + "&r=" + SettingManager.getInstance(context).getDefaultUserId() + "&v=8.11";
        // The buffer is sized by getSerializedSize, so writeTo fills it exactly before ProtoCodec
        // encodes it.
        byte[] data = new byte[adRequest.getSerializedSize()];
        try {
            adRequest.writeTo(CodedOutputByteBufferNano.newInstance(data));
            requestBody = ProtoCodec.encode(data, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return DownloadResult.BUILD_UPLOAD_DATA_FAILED;
        }
        httpClient.setUrl(uploadUrl);
        httpClient.getPostRequest().setHeader("Host", "adservice.example");
        httpClient.getPostRequest().setHeader("Connection", "close");

		resp = httpClient.postBytes(requestBody, "flxAdvertisementWhiteList");

        if (httpClient.getStatusCode() != 200) {

            httpClient.release();
            return DownloadResult.CONNECTION_FAILED;
        }

        // getContentLength returns -1 when the length is unknown, so a reply without a declared
        // length is treated the same as an empty one.
        if (resp.getEntity().getContentLength() <= 0L) {

            httpClient.release();
            return DownloadResult.DOWNLOAD_DATA_NULL;
        }

        FileOutputStream fo = null;
        int returenVersion;
        try {
            GroupResponse groupResponse = GroupResponse.parseFrom(CodedInputByteBufferNano.newInstance(ProtoCodec.decode(EntityUtils.toByteArray(resp.getEntity()))));
            // Returning from inside the try still runs the finally block, so the connection is
            // released on these early exits too. A null first item skips the version check and
            // then fails at its flags, which ends as CREATE_WHITE_LIST_FILE_FAILED.
            if (groupResponse.items.length != 1) {
                return DownloadResult.DOWNLOAD_DATA_NUM_WRONG;
            } else if (groupResponse.items[0] != null) {
                if (groupResponse.items[0].flags <= version) {
                    // the server's list is not newer than the local one
                    return DownloadResult.VERSION_WRONG;
                }
            }
            returenVersion = groupResponse.items[0].flags;
            File whiteListFile = new File(Environment.FLX_INTERNAL_TEMPLATE_STORE_PATH
                    + Environment.FLX_WHITE_LIST_FILE);
            if (!whiteListFile.exists()) {
                whiteListFile.createNewFile();
            }
            // Opened with append false, so the file is truncated and holds only the newly
            // downloaded data.
            fo = new FileOutputStream(whiteListFile, false);
            fo.write(groupResponse.items[0].data);
            fo.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return DownloadResult.CREATE_WHITE_LIST_FILE_FAILED;
        } finally {
            StreamUtil.closeStream(fo);
            httpClient.release();
        }

        DownloadResult result = DownloadResult.DOWNLOAD_SUCCESS;
        result.setVersion(returenVersion);
        return result;
    }

    /**
     * Upload privilege dict content, encrypted when an encryptor is given.
     * @param uploadUrl The upload url
     * @param params The upload parameters
     * @param text The content of user's privilege dictionary
     * @param requestEncryptor task to encrypt
     * @return 35 when success, 36 when the response cannot be handled, 0 when the request fails, -1 for empty text
     */
    public int uploadPrivilegeDict(String uploadUrl, String params, String text, DefaultRequestCallback requestEncryptor) {
        int retVal = 0;
        HttpResponse resp = null;
        Logger.log("InternetConnection", "uploadPrivilegeDict");

        if (text == null || text.isEmpty()) {
            return -1;
        }

        if (null != requestEncryptor) {
            String encryptTool = NetWorkSettingInfoManager.getInstance(SogouIME.getSogouIME()).getRequestUrl(107);
            httpClient.setUrl(encryptTool);
            Logger.log("InternetConnection", "encryptTool url=" + encryptTool);
            Logger.log("InternetConnection", "uploadPrivilegeDict with encryptTool url=" + uploadUrl);
            Logger.log("InternetConnection", "uploadPrivilegeDict with encryptTool param=" + params);

            try {
                // UTF-16LE is a standard charset that every Java platform must support, so the
                // catch below should not run. If it did, resp would stay null and the method would
                // return 0.
                String encryptStr = requestEncryptor.encryptRequest(uploadUrl, params, text.getBytes("UTF-16LE"));
                resp = httpClient.postRawString(encryptStr, "");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            Logger.log("InternetConnection", "uploadPrivilegeDict url=" + uploadUrl);
            httpClient.setUrl(uploadUrl);
            // Without an encryptor, the plain text goes to uploadUrl through postText, and params
            // is not sent.
            resp = httpClient.postText(text);
        }

        if (null == resp) {
            Logger.log("InternetConnection", "uploadPrivilegeDict response is NULL");
            return 0;
        }

        int statusCode = httpClient.getStatusCode();

        Logger.log("InternetConnection", "uploadPrivilegeDict response code=" + statusCode);
        if (statusCode != 200) {
            httpClient.release();
            return 0;
        }

        // The encryptor is passed even when it is null, which is the case on the plain text path.
        retVal = httpClient.parseEncryptedResponse(resp, requestEncryptor);

        httpClient.release();

        if (retVal == 0) {
            retVal = 35;
        }
        else {
            retVal = 36;
        }
        return retVal;
    }

    /**
     * Only cancels the transfer in httpClient; requestActive is not changed, unlike
     * cancelDownload.
     */
    public void stopRequest() {
        this.httpClient.cancel();
    }
    
    /**
     * Aborts the transfer and then disconnects, which clears requestActive, so a handler that runs
     * afterwards for that request returns 18.
     */
    public void cancelDownload() {
        this.logDebug("cancelDownload");
        this.httpClient.abort();
        this.disconnect();
    }
    
    public void disconnect() {
        this.logDebug("disconnect");
        this.requestActive = false;
        this.httpClient.release();
    }
    
    /**
     * Re-parses whatever reply is already at localPath without any network call, after resetting
     * the handler. It returns null when the file is missing or parsing throws a SAXException or
     * IOException.
     */
    public QrUrlInfo parseDictInfo() {
        try {
            if (new File(this.localPath).exists()) {
                this.xmlHandler.reset();
                this.saxParser.parse(new File(this.localPath), this.xmlHandler);
                this.resultMap = this.xmlHandler.getResultMap();
                this.extraInfo = this.xmlHandler.getQrUrlInfo();
                return this.extraInfo;
            }
        }
        catch (SAXException e) {
            e.printStackTrace();
        }
        catch (IOException e2) {
            e2.printStackTrace();
        }
        return null;
    }
    
    /**
     * Same as parseDictInfo, but returns the APK info read from the saved reply.
     */
    public QrAPKinfo parseApkInfo() {
        try {
            if (new File(this.localPath).exists()) {
                this.xmlHandler.reset();
                this.saxParser.parse(new File(this.localPath), this.xmlHandler);
                this.resultMap = this.xmlHandler.getResultMap();
                this.apkInfo = this.xmlHandler.getQrApkInfo();
                return this.apkInfo;
            }
        }
        catch (SAXException e) {
            e.printStackTrace();
        }
        catch (IOException e2) {
            e2.printStackTrace();
        }
        return null;
    }
    
    /**
     * Encrypted post for index 129 whose decrypted reply is written to localPath and parsed as
     * XML.
     */
    public int uploadEncryptedTagged(final DefaultRequestCallback encryptTool, final String... params) {
        return this.postEncryptedSimple(129, encryptTool, params);
    }
}
