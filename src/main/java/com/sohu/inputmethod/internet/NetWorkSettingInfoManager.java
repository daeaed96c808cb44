/*
 * Builds the server URLs, query strings, headers and request bodies the input method sends, and
 * packs device, account and settings data into encrypted cookie strings. A lazily created
 * singleton reads every base URL from string resources once. getRequestUrl and the other build
 * methods pick a base and a command by protocol number, then pass the result through
 * appendUploadParams, which adds the parameters for that protocol. The body and header setters
 * fill Apache HttpClient requests, and most of them call getCookie first; through encryptData that
 * call refreshes the static appVersion and buildId, which the later version and build-id headers
 * copy. getInstance must have run once before any static helper that reads appContext.
 */
package com.sohu.inputmethod.internet;

import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.util.CoreString;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringBufferInputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import unnamed.OpenMode;
import unnamed.NetSettingsListener;
import unnamed.EmoticonAdInfo;
import unnamed.CryptoUtil;
import unnamed.FileInfo;
import unnamed.MultiMediaFileInfo;
import unnamed.ThemeManager;
import unnamed.AccessUtils;
import unnamed.RequestBodyEncryptor;
import unnamed.TaskInfo;
import unnamed.WdnVersionInfo;

/**
 * The URLs are per-instance fields, but the context, version, build id, proxy settings and field
 * lists are static, so the static helpers share state with the one singleton.
 */
public class NetWorkSettingInfoManager {
    /**
     * Set only by the constructor; isProxyEnabled and every SettingManager lookup read it, so they
     * need getInstance to have run first.
     */
    private static Context appContext;
    private final String defaultServerUrl;
    /**
     * Field-name lists filled in the static block; the order of each array fixes the order of
     * fields in the encoded bodies built from it.
     */
    private static String[] formFieldNames;
    private static String[] formFieldNamesAlt;
    /**
     * Last version name seen. getCookie and getCookieString overwrite it on every call,
     * getUserAgent fills it only while it is still null, and the header setters copy whatever it
     * holds into the version header.
     */
    private static String appVersion;
    /**
     * Time string from the most recent encryptData call; the build-id header copies the value it
     * holds at the moment that header is set.
     */
    private static String buildId;
    /**
     * Reused by buildPredictUrl, which clears it at the start of each call and returns a String
     * copy of it.
     */
    private StringBuilder requestLogBuilder;
    private final String serverUrl;
    private static String[] binaryFieldNames;
    private static String[] binaryFieldNamesAlt;
    private final String resourceUrl;
    public static String[] minimalFieldNames;
    private final String cfgUrl;
    /**
     * Source of the file name, size, total, start and maximum-size values for protocols 3, 5, 6
     * and 12; setUploadFileInfo must have stored it before those URLs are built.
     */
    private NetSettingsListener uploadFileInfo;
    /**
     * Written by isProxyEnabled on each call and read right after by the HttpParams builders; port
     * 0 together with a null host means no proxy.
     */
    private static int proxyPort;
    private static String proxyHost;
    private final String secondaryCfgUrl;
    private final String secondaryServerUrl;
    private final String predictUrl;
    private final String keyboardUrl;
    private final String imeUrl;
    private final String imeBackupUrl;
    private final String dianpingUrl;
    private final String logUrl;
    private final String lbsUrl;
    private final String statisticsUrl;
    private final String papayaUrl;
    private final String platformAppsUrl;
    private final String alternativeCoreUrl;
    private final String speechUrl;
    private final String wdnUrl;
    private final String dictUrl;
    private final String dictSearchUrl;
    private final String skinUrl;
    private final String picUrl;
    private final String switchUrl;
    private final String virtualAppUrl;
    private final String fallbackUrl;
    private final String servletUrl;
    private final String logServletUrl;
    private final String couponBaseUrl;
    private final String emojiUrl;
    private final String updateUrl;
    private final String publicKeyUrl;
    private final String soversionUrl;
    /**
     * Not final, unlike the other URLs: setCustomUrl replaces it, and protocol 117 returns
     * whatever value it holds at that time.
     */
    private String customUrl;
    private final String quickPhraseUrl;
    private final String quickPhraseGameUrl;

    /**
     * volatile so that a thread passing the unlocked check in getInstance sees a fully constructed
     * object.
     */
    private static volatile NetWorkSettingInfoManager instance;
    /**
     * Read only by protocol 18 in appendUploadParams, which appends its fields only when it holds
     * a MultiMediaFileInfo.
     */
    private FileInfo fileInfo;

    /**
     * Double-checked locking: the outer check keeps later calls free of the lock, and the inner
     * check stops two threads that both passed the outer one from each building an instance. Only
     * the first caller's context is used; later arguments are ignored. The application context is
     * stored, so the static field keeps no activity alive.
     */
    public static NetWorkSettingInfoManager getInstance(final Context app) {
        if (NetWorkSettingInfoManager.instance == null) {
            synchronized (NetWorkSettingInfoManager.class) {
                if (NetWorkSettingInfoManager.instance == null) {
                    NetWorkSettingInfoManager.instance = new NetWorkSettingInfoManager(app.getApplicationContext());
                }
            }
        }
        return NetWorkSettingInfoManager.instance;
    }

    /**
     * Reads every base URL once from string resources, so each final URL stays fixed for the life
     * of the singleton. It also publishes the context as the static appContext, which static
     * helpers such as isProxyEnabled depend on.
     */
    private NetWorkSettingInfoManager(final Context app) {
        this.requestLogBuilder = new StringBuilder();
        NetWorkSettingInfoManager.appContext = app;
        this.serverUrl = app.getString(R.string.server_url);
        this.resourceUrl = app.getString(R.string.resource_url);
        this.cfgUrl = app.getString(R.string.cfg_url);
        this.defaultServerUrl = app.getString(R.string.server_ip_url);
        this.secondaryCfgUrl = app.getString(R.string.secondary_cfg_url);
        this.secondaryServerUrl = app.getString(R.string.secondary_server_ip_url);
        this.predictUrl = app.getString(R.string.predict_url);
        this.keyboardUrl = app.getString(R.string.keyboard_url);
        this.imeUrl = app.getString(R.string.ime_url);
        this.imeBackupUrl = app.getString(R.string.ime_backup_url);
        this.dianpingUrl = app.getString(R.string.wdn_dianping_url);
        this.logUrl = app.getString(R.string.log_url);
        this.lbsUrl = app.getString(R.string.lbs_url);
        this.statisticsUrl = app.getString(R.string.statistics_url);
        this.papayaUrl = app.getString(R.string.papaya_url);
        this.platformAppsUrl = app.getString(R.string.platform_apps_url);
        this.alternativeCoreUrl = app.getString(R.string.alternative_core_url);
        this.speechUrl = app.getString(R.string.speech_url);
        this.wdnUrl = app.getString(R.string.wdn_url);
        this.dictUrl = app.getString(R.string.dict_url);
        this.dictSearchUrl = app.getString(R.string.dict_search_url);
        this.skinUrl = app.getString(R.string.skin_url);
        this.picUrl = app.getString(R.string.submit_pic_url_v2);
        this.switchUrl = app.getString(R.string.switch_url);
        this.virtualAppUrl = app.getString(R.string.virtual_app_url);
        this.fallbackUrl = app.getString(R.string.fallback_url);
        this.servletUrl = app.getString(R.string.servlet_url);
        this.logServletUrl = app.getString(R.string.log_servlet_url);
        this.couponBaseUrl = app.getString(R.string.coupon_base_url);
        this.emojiUrl = app.getString(R.string.emoji_url);
        this.updateUrl = app.getString(R.string.update_url);
        this.publicKeyUrl = app.getString(R.string.publickey_url);
        this.soversionUrl = app.getString(R.string.soversion_url);
        this.customUrl = app.getString(R.string.custom_url);
        this.quickPhraseUrl = app.getString(R.string.quickphrase_url);
        this.quickPhraseGameUrl = app.getString(R.string.quickphrase_game_url);
    }

    /**
     * Call this before building URLs for protocols 3, 5, 6 or 12, which read their file and chunk
     * fields from this listener.
     */
    public void setUploadFileInfo(final NetSettingsListener uploadFileInfo) {
        this.uploadFileInfo = uploadFileInfo;
    }

    public NetSettingsListener getUploadFileInfo() {
        return this.uploadFileInfo;
    }

    /**
     * Maps a protocol number to a full URL. Most cases only choose a command and a base, then fall
     * through to the common tail. That tail forms base + servlet path + "?cmd=" + command and runs
     * it through appendUploadParams. The other cases return early with a fixed URL, a GIF beacon
     * from buildGifUrl, or their own appendUploadParams call. Example: protocol 21 gives serverUrl
     * + servlet path + "?cmd=softwareupdate", and then "&manually=1&oldapkmd5=…" is appended.
     */
    public String getRequestUrl(final int protocol) {
        String cmd = null;
        String base = null;
        switch (protocol) {
            case 0: {
                cmd = "register";
                base = this.serverUrl;
                break;
            }
            case 1: {
                cmd = "login";
                base = this.serverUrl;
                break;
            }
            case 2: {
                cmd = "feedback";
                base = this.serverUrl;
                break;
            }
            case 3: {
                cmd = "keyupdate";
                base = this.serverUrl;
                break;
            }
            // Cases 4 and 21 share the update command; appendUploadParams tells them apart by
            // adding manually=1 only for 21.
            case 4:
            case 21: {
                cmd = "softwareupdate";
                base = this.serverUrl;
                break;
            }
            // Case 63 carries no command. The base is chosen by server mode, and
            // appendUploadParams has no case for 63, so the URL is that base unchanged.
            case 63: {
                String realBase;
                if (SogouIME.instance.isSecondaryServerMode()) {
                    realBase = this.secondaryServerUrl;
                } else {
                    realBase = this.defaultServerUrl;
                }
                return this.appendUploadParams(protocol, realBase);
            }
            case 5: {
                cmd = "keyupload";
                base = this.serverUrl;
                break;
            }
            case 6: {
                cmd = "keymerge";
                base = this.serverUrl;
                break;
            }
            case 7: {
                // Returns updateUrl + "update.gif"; the log text itself goes in the body that
                // buildPostParams builds for protocol 7.
                return this.buildGifUrl("update", this.updateUrl);
            }
            case 8: {
                // The beacon URL carries no type; buildPostParams case 8 sends both the log text
                // and the type in the body.
                return this.buildGifUrl("log", this.servletUrl);
            }
            case 9: {
                cmd = "kpi";
                base = this.logUrl;
                break;
            }
            case 10: {
                cmd = "moretheme";
                base = this.serverUrl;
                break;
            }
            case 11: {
                cmd = "improve";
                base = this.logUrl;
                break;
            }
            case 12: {
                cmd = "voice";
                base = this.serverUrl;
                break;
            }
            case 13: {
                cmd = "downloadapk";
                base = this.serverUrl;
                break;
            }
            case 14: {
                cmd = "themerecommend";
                base = this.serverUrl;
                break;
            }
            case 15: {
                cmd = "themead";
                base = this.serverUrl;
                break;
            }
            case 16: {
                cmd = "themewidget";
                base = this.serverUrl;
                break;
            }
            case 17: {
                cmd = "hotdict";
                base = this.serverUrl;
                break;
            }
            // The multimedia command runs against lbsUrl; appendUploadParams case 18 adds the file
            // fields only when fileInfo is a MultiMediaFileInfo.
            case 18: {
                cmd = "multimedia";
                base = this.lbsUrl;
                break;
            }
            // Returned bare; callers needing its query use buildQueryParams case 20, which gives
            // the same fields without the leading "?".
            case 20: {
                return this.statisticsUrl;
            }
            case 22: {
                return this.alternativeCoreUrl;
            }
            case 23: {
                cmd = "recommendpapaya";
                base = this.papayaUrl;
                break;
            }
            case 24: {
                return NetWorkSettingInfoManager.appContext.getString(R.string.get_relate_contacts);
            }
            case 25: {
                cmd = "qrcode";
                base = this.serverUrl;
                break;
            }
            case 26: {
                cmd = "appspb";
                base = this.serverUrl;
                break;
            }
            case 28: {
                // Passes the bare server URL, because appendUploadParams case 28 adds the servlet
                // path and the netswitch command itself, followed by the switch flags.
                return this.appendUploadParams(protocol, this.serverUrl);
            }
            case 29: {
                // Speech URLs add their command directly as "?cmd=…" and skip appendUploadParams.
                return String.valueOf(this.speechUrl) + "?cmd=speechstatistics";
            }
            case 30: {
                cmd = "dualisticdict";
                base = this.serverUrl;
                break;
            }
            case 31: {
                cmd = "platformapps";
                base = this.platformAppsUrl;
                break;
            }
            case 32: {
                return this.buildGifUrl("alive", this.servletUrl);
            }
            case 33: {
                cmd = "themegroup";
                base = this.serverUrl;
                break;
            }
            case 35: {
                cmd = "themekeyword";
                base = this.serverUrl;
                break;
            }
            case 36: {
                cmd = "papayaclick";
                base = this.papayaUrl;
                break;
            }
            case 37: {
                cmd = "themerecom_new";
                base = this.serverUrl;
                break;
            }
            case 38: {
                cmd = "platformnewapps";
                base = this.serverUrl;
                break;
            }
            case 39: {
                cmd = "hmtcomm";
                base = this.serverUrl;
                break;
            }
            case 40: {
                cmd = "improvecomm";
                base = this.serverUrl;
                break;
            }
            case 41: {
                cmd = "facepic";
                base = this.serverUrl;
                break;
            }
            case 42: {
                cmd = "themerecom_check";
                base = this.serverUrl;
                break;
            }
            // Builds predictUrl + "?channel=01-12&s=sg&m=<digest>&e=<account>" and returns it
            // without going through appendUploadParams. The device identifier is hashed with MD5
            // before it goes on the URL.
            case 100003: {
                final StringBuilder builder = new StringBuilder();
                builder.append(this.predictUrl);
                builder.append("?");
                String product = "channel=".concat("01-12");
                builder.append(product);
                product = "&s=";
                builder.append(product);
                product = "sg";
                builder.append(product);
                final SettingManager sm = SettingManager.getInstance(NetWorkSettingInfoManager.appContext);
                // falls back to a zero id when MD5 is unavailable
                String deviceId = "00000000";
                try {
                    deviceId = CoreString.getMD5(sm.getDeviceIdentifier());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Whatever deviceId holds after the try, hashed or the fallback, goes into the m
                // parameter.
                product = "&m=" + deviceId;
                builder.append(product);
                product = "&e=" + sm.getAccountName();
                builder.append(product);
                return builder.toString();
            }
            case 100004: {
                return this.keyboardUrl;
            }
            // Returns the stored advertised emotion URL, or an empty string when no ad info is
            // stored; the StringBuilder only copies the value.
            case 100005: {
                final StringBuilder builder = new StringBuilder();
                final EmoticonAdInfo adInfo = SettingManager.getInstance(NetWorkSettingInfoManager.appContext).getAdvertiseInfo();
                String product;
                if (adInfo != null) {
                    product = adInfo.emotionUrl;
                } else {
                    product = "";
                }
                return builder.append(product).toString();
            }
            // Same lookup as 100005, but reads the eggs URL field of the stored ad info.
            case 100006: {
                final StringBuilder builder = new StringBuilder();
                final EmoticonAdInfo adInfo = SettingManager.getInstance(NetWorkSettingInfoManager.appContext).getAdvertiseInfo();
                String product;
                if (adInfo != null) {
                    product = adInfo.eggsUrl;
                } else {
                    product = "";
                }
                return builder.append(product).toString();
            }
            // Cases 43 and 44 share one command; appendUploadParams adds visit_type=0 for 43 and
            // visit_type=1 for 44.
            case 43:
            case 44: {
                cmd = "recommend_data";
                base = this.serverUrl;
                break;
            }
            case 46: {
                cmd = "newexpression";
                base = this.serverUrl;
                break;
            }
            case 47: {
                cmd = "expressionkeyword";
                base = this.serverUrl;
                break;
            }
            case 48: {
                cmd = "netnotifi";
                base = this.serverUrl;
                break;
            }
            case 50: {
                cmd = "expsearchclick";
                base = this.serverUrl;
                break;
            }
            case 51: {
                cmd = "expadclick";
                base = this.serverUrl;
                break;
            }
            case 52: {
                cmd = "dimproductkp";
                base = this.serverUrl;
                break;
            }
            case 53: {
                cmd = "lbsdict";
                base = this.serverUrl;
                break;
            }
            case 54: {
                // Cases 54 and 55 return the same breaklog beacon. The type that tells them apart,
                // native or anr, is sent in the body by buildPostParams.
                return this.buildGifUrl("breaklog", this.logServletUrl);
            }
            case 55: {
                return this.buildGifUrl("breaklog", this.logServletUrl);
            }
            case 56: {
                return String.valueOf(this.couponBaseUrl) + "virtualapprecom/virtualapprecom.php";
            }
            // Four protocols share the realtimepb command, and appendUploadParams adds a different
            // type to each: 58 plugin click, 60 shortcut, 108 and 109 the two ocr values. For
            // example, 60 ends in "&type=pb_shortcut".
            case 58:
            case 60:
            case 108:
            case 109: {
                cmd = "realtimepb";
                base = this.serverUrl;
                break;
            }
            case 61: {
                cmd = "recommendpop";
                base = this.serverUrl;
                break;
            }
            case 64: {
                cmd = "status";
                base = this.serverUrl;
                break;
            }
            case 65: {
                cmd = "statuspb";
                base = this.serverUrl;
                break;
            }
            case 66: {
                // appendUploadParams case 66 appends "id=…&v=…&range=…" directly after wdnUrl,
                // with no "?" of its own.
                return this.appendUploadParams(protocol, this.wdnUrl);
            }
            case 67: {
                cmd = "recommendtip";
                base = this.serverUrl;
                break;
            }
            case 69: {
                cmd = "qqexp";
                base = this.serverUrl;
                break;
            }
            case 72: {
                cmd = "pcdata";
                base = this.serverUrl;
                break;
            }
            case 74: {
                cmd = "exppop";
                base = this.serverUrl;
                break;
            }
            case 75: {
                cmd = "zhushoupush";
                base = this.serverUrl;
                break;
            }
            case 76: {
                cmd = "launcher";
                base = this.serverUrl;
                break;
            }
            case 77: {
                return String.valueOf(this.speechUrl) + "?cmd=offlinespeechpb";
            }
            case 78: {
                return this.appendUploadParams(protocol, this.skinUrl);
            }
            case 79: {
                cmd = "expinfo";
                base = this.serverUrl;
                break;
            }
            case 80: {
                // appendUploadParams case 80 adds the servlet path, the getpicfromskin command and
                // the screen height. A 1920-pixel-high screen, for example, adds "&height=1920".
                return this.appendUploadParams(protocol, this.picUrl);
            }
            case 81: {
                // Cases 81 and 82 share one base; appendUploadParams starts each with a different
                // "?xtype=" value, and 81 also adds h and wdsp.
                return this.appendUploadParams(protocol, this.dianpingUrl);
            }
            case 82: {
                return this.appendUploadParams(protocol, this.dianpingUrl);
            }
            case 83: {
                cmd = "checklbs";
                base = this.serverUrl;
                break;
            }
            case 84: {
                return this.buildGifUrl("androidinputalive", this.servletUrl);
            }
            case 85: {
                return this.buildGifUrl("androidappalive", this.servletUrl);
            }
            case 86: {
                cmd = "mainpage";
                base = this.serverUrl;
                break;
            }
            case 87: {
                cmd = "skinpreviewadinfo";
                base = this.serverUrl;
                break;
            }
            case 88: {
                cmd = "skindownloadrankinfo";
                base = this.serverUrl;
                break;
            }
            case 89: {
                cmd = "theme_main_list";
                base = this.serverUrl;
                break;
            }
            case 90: {
                cmd = "soft_mainpage_pinback";
                base = this.serverUrl;
                break;
            }
            case 91: {
                cmd = "hanzi_tingxie";
                base = this.serverUrl;
                break;
            }
            case 92: {
                cmd = "expPkgAd";
                base = this.serverUrl;
                break;
            }
            case 93: {
                cmd = "exprecommendpage";
                base = this.serverUrl;
                break;
            }
            case 94: {
                cmd = "exprspecialtypage";
                base = this.serverUrl;
                break;
            }
            case 95: {
                cmd = "expdetailpage";
                base = this.serverUrl;
                break;
            }
            case 96: {
                cmd = "expauthorpage";
                base = this.serverUrl;
                break;
            }
            case 97: {
                cmd = "expVirtualReco";
                base = this.serverUrl;
                break;
            }
            case 98: {
                cmd = "getwebthemeinfo";
                base = this.serverUrl;
                break;
            }
            case 99: {
                cmd = "defake";
                base = this.serverUrl;
                break;
            }
            case 100: {
                cmd = "expSymbol";
                base = this.serverUrl;
                break;
            }
            case 101: {
                cmd = "expSymbolHot";
                base = this.serverUrl;
                break;
            }
            case 102: {
                cmd = "expHot";
                base = this.serverUrl;
                break;
            }
            case 103: {
                cmd = "dictpro";
                base = this.serverUrl;
                break;
            }
            case 105: {
                // switchUrl is joined directly to "swc.php", so it must end with its own
                // separator.
                return String.valueOf(this.switchUrl) + "swc.php";
            }
            case 106: {
                return this.appendUploadParams(protocol, this.virtualAppUrl);
            }
            case 107: {
                return this.fallbackUrl;
            }
            case 115: {
                return this.appendUploadParams(protocol, this.emojiUrl);
            }
            case 116: {
                return this.publicKeyUrl;
            }
            case 117: {
                return this.customUrl;
            }
            case 118: {
                // The only URL literal in this switch; unlike 116, it is not read from resources.
                return "http://srv.android.example/api/publickey.php";
            }
            case 119: {
                return String.valueOf(this.couponBaseUrl) + "coupon/mcdn_keylist.php";
            }
            case 120: {
                // appendUploadParams case 120 adds "?id=" with the encryptData output of android
                // id + "##" + device identifier.
                return this.appendUploadParams(
                        protocol,
                        String.valueOf(this.couponBaseUrl) + "coupon/mcdn_jump.php");
            }
            case 121: {
                return this.soversionUrl;
            }
            case 122: {
                return this.buildGifUrl("feedback_nologs", this.logServletUrl);
            }
            case 123: {
                return this.quickPhraseUrl;
            }
            case 124: {
                return this.quickPhraseGameUrl;
            }
            case 130: {
                return String.valueOf(this.resourceUrl) + "expression/emoji_update.php";
            }
            case 127: {
                return String.valueOf(this.resourceUrl) + "quickphrase/zlist.php";
            }
            case 128: {
                return String.valueOf(this.resourceUrl) + "quickphrase/gamekeyboard.php";
            }
            case 129: {
                return String.valueOf(this.resourceUrl) + "quickphrase/gamephrase.php";
            }
            case 100001: {
                return this.appendUploadParams(protocol, this.imeUrl);
            }
            case 100002: {
                return this.appendUploadParams(protocol, this.imeBackupUrl);
            }
            // An unlisted protocol leaves cmd and base null, and StringBuilder writes each of them
            // as the text "null" in the tail below.
            default:
                break;
        }
        // Common tail for command-based cases. For example, protocol 17 gives serverUrl + servlet
        // path + "?cmd=hotdict"; appendUploadParams has no case for 17, so nothing more is added.
        final StringBuilder builder2 = new StringBuilder();
        builder2.append(base).append("SogouServlet?cmd=").append(cmd);
        return this.appendUploadParams(protocol, builder2.toString());
    }

    /**
     * Joins the parts with no separator, so the base must carry its own trailing slash: base "X/"
     * and type "alive" give "X/alive.gif".
     */
    public String buildGifUrl(final String type, final String base) {
        return new StringBuilder(64).append(base).append(type).append(".gif").toString();
    }

    /**
     * Returns a query string with no leading "?" or "&", for callers that attach it themselves.
     * Unknown protocols give an empty string. Case 130 reads params[0], so callers must pass at
     * least one value there.
     */
    public String buildQueryParams(final int protocol, final String... params) {
        final StringBuilder builder = new StringBuilder();
        switch (protocol) {
            case 124: {
                builder.append("pkg_id=").append(SettingManager.getInstance(NetWorkSettingInfoManager.appContext).getQuickPhrasePackageId());
                break;
            }
            case 56: {
                builder.append("d=").append(SettingManager.getInstance(NetWorkSettingInfoManager.appContext).getVirtualAppRecomParam());
                break;
            }
            case 119: {
                builder.append("d=").append(SettingManager.getInstance(NetWorkSettingInfoManager.appContext).getCouponKeyListParam());
                break;
            }
            case 130: {
                builder.append("date=").append(params[0]);
                break;
            }
            // Mirrors case 20 of appendUploadParams, without the leading "?". The version and
            // coordinates are joined with "+" and Base64-encoded from UTF-8; with no stored
            // location both coordinates stay 0.0, giving "version+0.0+0.0".
            case 20: {
                try {
                    final SettingManager sm = SettingManager.getInstance(NetWorkSettingInfoManager.appContext);
                    final StringBuilder ims_gps = new StringBuilder();
                    final String ime_version = (SogouIME.instance != null) ? SogouIME.instance.getImeVersion() : "unknown";
                    double longitude = 0.0;
                    double latitude = 0.0;
                    final Location loction = SettingManager.getInstance(NetWorkSettingInfoManager.appContext).getLocation();
                    if (loction != null) {
                        longitude = loction.getLongitude();
                        latitude = loction.getLatitude();
                    }
                    ims_gps.setLength(0);
                    ims_gps.append(ime_version).append("+").append(longitude).append("+").append(latitude);
                    final byte[] temp = ims_gps.toString().getBytes("UTF-8");
                    final String base64 = CryptoUtil.encodeBase64(temp);
                    final String tail = sm.getExtVersion();
                    // durTot example: start 1000 and end 4500 give 3500; an end that is not after
                    // the start gives 0 instead of a negative number.
                    long durTot = 0L;
                    if (StatisticsData.endTime > StatisticsData.startTime) {
                        durTot = StatisticsData.endTime - StatisticsData.startTime;
                    }
                    logDebug("-----------------------------------------------");
                    logDebug("----------------------total spend time: " + durTot);
                    logDebug("-----------------------------------------------");
                    // The whole fragment is one chain at the end, so an exception thrown earlier
                    // in the try leaves the builder empty.
                    builder.append("durtot=").append(durTot).append("&h=").append(sm.getAndroidID()).append("&r=").append(sm.getDefaultUserId()).append("&v=").append(sm.getVersionName()).append("&fc=").append(SogouIME.currentKeyboardName).append("&base=").append(base64).append("&ext_ver=").append(tail);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 123: {
                final String time = SettingManager.getInstance(NetWorkSettingInfoManager.appContext).getQuickPhraseTime();
                // No stored quick-phrase time is sent as time=0, which asks from the start of the
                // range.
                if (time == null) {
                    builder.append("time=").append("0");
                    break;
                }
                builder.append("time=").append(time);
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Starts with the plain cookie string from getCookieString(false), then appends "&"-prefixed
     * fields for the protocol. Cases 8, 127 and 129 read params[1], so they need two values; the
     * other listed cases need one. Unlisted protocols send the cookie alone.
     */
    public String buildPostParams(final int protocol, final String... params) {
        final StringBuilder builder = new StringBuilder();
        // Goes through getInstance rather than this; once the singleton exists, both refer to the
        // same object.
        builder.append(getInstance(NetWorkSettingInfoManager.appContext).getCookieString(false));
        switch (protocol) {
            case 7: {
                builder.append("&").append("log=").append(params[0]);
                break;
            }
            case 8: {
                builder.append("&").append("log=").append(params[0]);
                builder.append("&").append("type=").append(params[1]);
                break;
            }
            case 11: {
                builder.append("&").append("log=").append(params[0]);
                break;
            }
            case 54: {
                builder.append("&").append("log=").append(params[0]);
                builder.append("&").append("type=").append("native");
                break;
            }
            case 55: {
                builder.append("&").append("log=").append(params[0]);
                builder.append("&").append("type=").append("anr");
                break;
            }
            case 121: {
                builder.append("&soversion=").append(params[0]);
                break;
            }
            case 122: {
                builder.append("&").append("type=").append(params[0]);
                break;
            }
            case 127: {
                builder.append("&").append("start=").append(params[0]);
                builder.append("&").append("end=").append(params[1]);
                break;
            }
            case 128: {
                builder.append("&").append("date=").append(params[0]);
                break;
            }
            case 129: {
                builder.append("&").append("id=").append(params[0]);
                builder.append("&").append("date=").append(params[1]);
                break;
            }
            default:
                break;
        }
        return builder.toString();
    }

    /**
     * Only protocol 114 builds anything: resourceUrl + "dict/search.php" with start, end, fixed os
     * and v, and the keyword last, appended as given with no URL encoding. Example: start 0, end
     * 20, keyword "ab" gives "...search.php?start=0&end=20&os=android&v=8.0&keyword=ab". Other
     * protocols give an empty string, and appendUploadParams adds nothing for 114.
     */
    public String buildDictSearchUrl(final int protocol, final String keyword, final int start, final int end) {
        final StringBuilder builder = new StringBuilder();
        switch (protocol) {
            case 114: {
                builder.append(this.resourceUrl).append("dict/").append("search").append(".php").append("?start=")
                        .append(start).append("&end=").append(end).append("&os=android&v=8.0&keyword=").append(keyword);
                break;
            }
            default:
                break;
        }
        return this.appendUploadParams(protocol, builder.toString());
    }

    /**
     * Appends params after the base as key=value pairs joined by "&", without adding "?".
     * appendUploadParams then adds the version and platform flags for 70, 71 and 73. A null map
     * adds no pairs. Values are not URL-encoded.
     */
    public String buildDictUrl(final int protocol, final HashMap<String, String> params) {
        final StringBuilder builder = new StringBuilder();
        switch (protocol) {
            case 70: {
                builder.append(this.dictSearchUrl);
                break;
            }
            case 71: {
                builder.append(this.dictUrl);
                break;
            }
            case 73: {
                builder.append(this.dictUrl);
                break;
            }
            default:
                break;
        }
        if (params != null) {
            boolean isFirst = true;
            // HashMap keeps no key order, so {a=1, b=2} can come out as "a=1&b=2" or "b=2&a=1";
            // isFirst keeps a "&" off the first pair either way.
            for (final String key : params.keySet()) {
                if (isFirst) {
                    builder.append(key).append("=").append(params.get(key));
                    isFirst = false;
                    continue;
                }
                builder.append("&").append(key).append("=").append(params.get(key));
            }
        }
        return this.appendUploadParams(protocol, builder.toString());
    }

    /**
     * Protocol 62 always uses cfgUrl. Protocol 68 reads the IME's server mode directly, so it
     * needs the IME singleton to exist. Any other protocol returns null, which callers must check
     * for.
     */
    public String buildCloudRequestUrl(final int protocol, final int index) {
        String url;
        switch (protocol) {
            case 62:
                url = this.appendRequestParams(protocol, this.cfgUrl, index);
                break;
            case 68:
                url = this.appendRequestParams(protocol,
                        SogouIME.instance.isSecondaryServerMode() ? this.secondaryCfgUrl : this.cfgUrl, index);
                break;
            default:
                url = null;
                break;
        }
        return url;
    }

    /**
     * Protocols 110–113 pick a cell-dictionary command; only 113 adds paging. For example, cateId
     * 5, start 0, end 30 give "...cmd=cellcatelist&cate_id=5&start=0&end=30". appendUploadParams
     * has no case for 110–113, so the URL returns unchanged; other protocols give an empty string.
     */
    public String buildCellDictUrl(final int protocol, final long cateId, final int start, final int end) {
        final StringBuilder builder = new StringBuilder();
        switch (protocol) {
            case 110: {
                builder.append(this.serverUrl).append("SogouServlet?cmd=").append("cellrecomm");
                break;
            }
            case 111: {
                builder.append(this.serverUrl).append("SogouServlet?cmd=").append("cellcate");
                break;
            }
            case 112: {
                builder.append(this.serverUrl).append("SogouServlet?cmd=").append("provincelist");
                break;
            }
            case 113: {
                builder.append(this.serverUrl).append("SogouServlet?cmd=").append("cellcatelist").append("&cate_id=")
                        .append(cateId).append("&start=").append(start).append("&end=").append(end);
                break;
            }
            default:
                break;
        }
        return this.appendUploadParams(protocol, builder.toString());
    }

    /**
     * value is inserted raw, with no URL encoding. Protocol 8 here builds a servlet log URL on
     * logUrl with the type in the query, unlike the GIF beacon that getRequestUrl returns for 8.
     * None of these protocols has an appendUploadParams case, so each URL returns as built.
     */
    public String buildSearchUrl(final int protocol, final String value, final int start, final int end) {
        final StringBuilder builder = new StringBuilder();
        switch (protocol) {
            case 8: {
                builder.append(this.logUrl).append("SogouServlet?cmd=").append("log").append("&type=").append(value);
                break;
            }
            case 33: {
                builder.append(this.serverUrl).append("SogouServlet?cmd=").append("themegroupdetail").append("&cate_id=")
                        .append(value).append("&start=").append(start).append("&end=").append(end).append("&os=android");
                break;
            }
            case 34: {
                builder.append(this.serverUrl).append("SogouServlet?cmd=").append("themesearch").append("&keyword=")
                        .append(value).append("&start=").append(start).append("&end=").append(end).append("&os=android");
                break;
            }
            case 45: {
                builder.append(this.serverUrl).append("SogouServlet?cmd=").append("expressionsearch").append("&keyword=")
                        .append(value).append("&start=").append(start).append("&end=").append(end).append("&os=android");
                break;
            }
            case 57: {
                builder.append(this.serverUrl).append("SogouServlet?cmd=").append("lbspro").append("&pro=").append(value);
                break;
            }
            case 59: {
                builder.append(this.serverUrl).append("SogouServlet?cmd=").append("shortcut").append("&pkg=").append(value);
                break;
            }
            default:
                break;
        }
        return this.appendUploadParams(protocol, builder.toString());
    }

    /**
     * Null data leaves any entity already on the request in place.
     */
    public void setBodyBytes(final HttpPost request, final byte[] data) {
        if (data != null) {
            final ByteArrayEntity entity = new ByteArrayEntity(data);
            request.setEntity(entity);
        }
    }

    /**
     * The UnsupportedEncodingException comes from the StringEntity constructor and is passed to
     * the caller.
     */
    public void setBodyString(final HttpPost request, final String data) throws UnsupportedEncodingException {
        if (data != null) {
            final StringEntity entity = new StringEntity(data);
            request.setEntity(entity);
        }
    }

    /**
     * Sets the full header block, then streams the file as the body. getCookie must run before the
     * version and build-id headers, because through encryptData it refreshes appVersion and
     * buildId, which those headers copy. The request must be an HttpPost whenever a file is given.
     */
    public void setFileBody(final HttpRequestBase request, final File file,
            final boolean isToGZip) {
        request.setHeader("S-COOKIE", this.getCookie());
        request.setHeader("Content-Type", "text/plain");
        request.setHeader("Accept", "*/*");
        request.setHeader("User-Agent", this.getUserAgent());
        request.setHeader("SOGOU_PLATFORM", "Android");
        request.setHeader("SOGOU_VERSION", NetWorkSettingInfoManager.appVersion);
        request.setHeader("SOGOU_BIULDID", NetWorkSettingInfoManager.buildId);
        if (file != null) {
            InputStreamEntity entity = null;
            try {
                final FileInputStream fis = new FileInputStream(file);
                if (isToGZip) {
                    // The flag only labels the body as "gz"; the file bytes are sent unchanged, so
                    // the file must already be compressed when the flag is set.
                    request.setHeader("Content-Encoding", "gz");
                }
                // The length comes from available() at open time. If opening fails, entity stays
                // null and null is still set as the entity.
                entity = new InputStreamEntity(fis, fis.available());
            } catch (FileNotFoundException e2) {
                e2.printStackTrace();
            } catch (IOException e3) {
                e3.printStackTrace();
            }
            ((HttpPost) request).setEntity(entity);
        }
    }

    /**
     * Same header block and ordering as setFileBody. With isToEncrypt, the body is the Base64 text
     * from encryptData; otherwise it is the raw content. StringBufferInputStream keeps only the
     * low eight bits of each char, which keeps Base64 text intact but not characters above that
     * range. The request must be an HttpPost.
     */
    public void setStringBody(final HttpRequestBase request, final String content,
            final boolean isToEncrypt) {
        request.setHeader("S-COOKIE", this.getCookie());
        request.setHeader("Content-Type", "text/plain");
        request.setHeader("Accept", "*/*");
        request.setHeader("User-Agent", this.getUserAgent());
        request.setHeader("SOGOU_PLATFORM", "Android");
        request.setHeader("SOGOU_VERSION", NetWorkSettingInfoManager.appVersion);
        request.setHeader("SOGOU_BIULDID", NetWorkSettingInfoManager.buildId);
        try {
            StringBufferInputStream body;
            if (isToEncrypt) {
                body = new StringBufferInputStream(encryptData(content));
            } else {
                body = new StringBufferInputStream(content);
            }
            final InputStreamEntity entity = new InputStreamEntity(body, body.available());
            ((HttpPost) request).setEntity(entity);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // The arguments of these log lines are still evaluated on every call, even though logDebug
        // has an empty body.
        logDebug("-------- HttpPost header Info ----------");
        logDebug("         The Content-Type = application/x-www-form-urlencoded");
        logDebug("         The SOGOU_PLATFORM = Android");
        logDebug("         The SOGOU_VERSION = " + NetWorkSettingInfoManager.appVersion);
        logDebug("         The SOGOU_BIULDTIME = " + NetWorkSettingInfoManager.buildId);
        logDebug("         The entity Content type = "
                + String.valueOf(((HttpPost) request).getEntity().getContentType()));
        logDebug("         The entity body = "
                + ((HttpPost) request).getEntity().toString());
        logDebug("----------------------------------------");
    }

    /**
     * Sends every map entry as a UTF-8 form field, in the map's iteration order; params must be
     * non-null. The cookie header comes first for the same reason as in setFileBody.
     */
    public void setFormBody(final HttpRequestBase request, final Map<String, String> params) {
        request.setHeader("S-COOKIE", this.getCookie());
        request.setHeader("Content-Type", "application/x-www-form-urlencoded");
        request.setHeader("Accept", "*/*");
        request.setHeader("User-Agent", this.getUserAgent());
        request.setHeader("SOGOU_PLATFORM", "Android");
        request.setHeader("SOGOU_VERSION", NetWorkSettingInfoManager.appVersion);
        request.setHeader("SOGOU_BIULDID", NetWorkSettingInfoManager.buildId);
        final List<NameValuePair> formparams = new ArrayList<NameValuePair>();
        for (final String key : params.keySet()) {
            formparams.add(new BasicNameValuePair(key, params.get(key)));
        }

        try {
            final UrlEncodedFormEntity entity = new UrlEncodedFormEntity(formparams, "UTF-8");
            ((HttpPost) request).setEntity(entity);
        } catch (UnsupportedEncodingException e) {
            logDebug(e.getMessage());
        }
        logDebug("-------- HttpPost header Info ----------");
        logDebug("         The Content-Type = application/x-www-form-urlencoded");
        logDebug("         The Accept-Encoding = gzip,deflate");
        logDebug("         The SOGOU_PLATFORM = Android");
        logDebug("         The SOGOU_VERSION = " + NetWorkSettingInfoManager.appVersion);
        logDebug("         The SOGOU_BIULDTIME = " + NetWorkSettingInfoManager.buildId);
        logDebug("         The entity Content type = "
                + String.valueOf(((HttpPost) request).getEntity().getContentType()));
        logDebug("         The entity body = "
                + ((HttpPost) request).getEntity().toString());
        logDebug("----------------------------------------");
    }

    /**
     * Two flags choose the field list. useBinary selects a binaryFieldNames list and an
     * octet-stream content type; otherwise a formFieldNames list and a form content type are used.
     * useAltFields picks the Alt variant of either. Only the listed fields are sent, in list
     * order, so other keys in params are dropped. params must be non-null.
     */
    public void setEncodedFormBody(final HttpRequestBase request, final Map<String, String> params,
            final boolean useAltFields, final boolean useBinary) {
        // setHeader replaces earlier values, so the Content-Type set inside the branch below is
        // the one that is sent.
        request.setHeader("Content-Type", "application/x-www-form-urlencoded");
        request.setHeader("Accept", "*/*");
        request.setHeader("Accept-Encoding", "gzip");
        final List<NameValuePair> formparams = new ArrayList<NameValuePair>();
        final StringBuilder rawData = new StringBuilder();
        rawData.setLength(0);
        String[] binFields = null;
        if (useBinary) {
            request.setHeader("Content-Type", "application/octet-stream");
            request.setHeader("Content-Encoding", "UTF-8");
            if (useAltFields) {
                binFields = NetWorkSettingInfoManager.binaryFieldNamesAlt;
            } else {
                binFields = NetWorkSettingInfoManager.binaryFieldNames;
            }
        } else {
            request.setHeader("Content-Type", "application/x-www-form-urlencoded");
            if (useAltFields) {
                binFields = NetWorkSettingInfoManager.formFieldNamesAlt;
            } else {
                binFields = NetWorkSettingInfoManager.formFieldNames;
            }
        }
        // rawData skips null values and gets no leading "&". For example, with binaryFieldNames
        // and params {can=a, esp=b}, "ename" is skipped and the result is "can=a&esp=b".
        // formparams, in contrast, gets every listed field, null values included.
        boolean isFirst = true;
        for (String fieldName: binFields) {
            String value = params.get(fieldName);
            if (isFirst) {
                if (value != null) {
                    rawData.append(fieldName).append("=").append(params.get(fieldName));
                    isFirst = false;
                }
            } else {
                if (value != null) {
                    rawData.append("&").append(fieldName).append("=").append(params.get(fieldName));
                }
            }
            formparams.add(new BasicNameValuePair(fieldName, value));
        }
        try {
            HttpEntity entity;
            // The binary branch encrypts the UTF-8 bytes of rawData with encryptAes. The form
            // branch encrypts the url-encoded stream of formparams. So rawData matters only for
            // binary bodies and formparams only for form bodies; errors are logged and leave no
            // entity.
            if (useBinary) {
                entity = RequestBodyEncryptor.encryptAes(rawData.toString().getBytes("UTF-8"));
            } else {
                HttpEntity tmp = new UrlEncodedFormEntity(formparams, "UTF-8");
                // The form length is narrowed to int for encryptStream.
                entity = RequestBodyEncryptor.encryptStream(tmp.getContent(), (int) tmp.getContentLength());
            }
            ((HttpPost) request).setEntity(entity);
        } catch (UnsupportedEncodingException e) {
            logDebug(e.getMessage());
        } catch (IOException e2) {
            logDebug(e2.getMessage());
        }
    }

    /**
     * Chooses fields the same way as setEncodedFormBody, but accepts null params (every value is
     * then null and rawData holds only the suffix), and the binary branch sends plain bytes with
     * no encryption.
     */
    public void setEncodedFormBodyWithSuffix(final HttpRequestBase request, final Map<String, String> params,
            final boolean useAltFields, final boolean useBinary, final String suffix) {
        request.setHeader("Content-Type", "application/x-www-form-urlencoded");
        request.setHeader("Accept", "*/*");
        request.setHeader("Accept-Encoding", "gzip");
        final List<NameValuePair> formparams = new ArrayList<NameValuePair>();
        final StringBuilder rawData = new StringBuilder();
        rawData.setLength(0);
        String[] binFields = null;
        if (useBinary) {
            request.setHeader("Content-Type", "application/octet-stream");
            request.setHeader("Content-Encoding", "UTF-8");
            if (useAltFields) {
                binFields = NetWorkSettingInfoManager.binaryFieldNamesAlt;
            } else {
                binFields = NetWorkSettingInfoManager.binaryFieldNames;
            }
        } else {
            request.setHeader("Content-Type", "application/x-www-form-urlencoded");
            if (useAltFields) {
                binFields = NetWorkSettingInfoManager.formFieldNamesAlt;
            } else {
                binFields = NetWorkSettingInfoManager.formFieldNames;
            }
        }
        boolean isFirst = true;
        for (String fieldName: binFields) {
            String value = null;
            if (params != null) {
                value = params.get(fieldName);
            }
            if (isFirst) {
                if (value != null) {
                    rawData.append(fieldName).append("=").append(params.get(fieldName));
                    isFirst = false;
                }
            } else {
                if (value != null) {
                    rawData.append("&").append(fieldName).append("=").append(params.get(fieldName));
                }
            }
            formparams.add(new BasicNameValuePair(fieldName, value));
        }
        // The suffix is added verbatim with no separator: rawData "can=a" with suffix "&x=1"
        // becomes "can=a&x=1". It affects only the binary branch, since the form branch encodes
        // formparams.
        rawData.append(suffix);
        try {
            HttpEntity entity;
            if (useBinary) {
                // Unlike setEncodedFormBody, the bytes are wrapped as they are, without
                // encryptAes.
                entity = new ByteArrayEntity(rawData.toString().getBytes("UTF-8"));
            } else {
                HttpEntity tmp = new UrlEncodedFormEntity(formparams, "UTF-8");
                entity = RequestBodyEncryptor.encryptStream(tmp.getContent(), (int) tmp.getContentLength());
            }
            ((HttpPost) request).setEntity(entity);
        } catch (UnsupportedEncodingException e) {
            logDebug(e.getMessage());
        } catch (IOException e2) {
            logDebug(e2.getMessage());
        }
    }

    /**
     * Sends exactly the keys in fieldsToUpload, in array order, as a form encrypted with
     * encryptStream; a key missing from params is sent with a null value. No cookie, user-agent or
     * version headers are added. If encryption throws, entity stays null and null is still set.
     */
    public void setFormBodyForKeys(final HttpRequestBase request, final Map<String, String> params,
            final String[] fieldsToUpload) {
        request.setHeader("Content-Type", "application/x-www-form-urlencoded");
        request.setHeader("Accept", "*/*");
        final List<NameValuePair> formparams = new ArrayList<NameValuePair>();
        String[] array;
        for (int length = (array = fieldsToUpload).length, i = 0; i < length; ++i) {
            final String key = array[i];
            formparams.add(new BasicNameValuePair(key, params.get(key)));
        }
        try {
            HttpEntity entity = null;
            final UrlEncodedFormEntity tmp = new UrlEncodedFormEntity(formparams, "UTF-8");
            try {
                entity = RequestBodyEncryptor.encryptStream(tmp.getContent(), (int) tmp.getContentLength());
            } catch (IOException e) {
                e.printStackTrace();
            }
            ((HttpPost) request).setEntity(entity);
        } catch (UnsupportedEncodingException e2) {
            logDebug(e2.getMessage());
        }
    }

    /**
     * UTF-16LE writes two bytes per BMP character with no byte-order mark, so "ab" becomes the 4
     * bytes 61 00 62 00. If the charset lookup throws, buf stays null and no entity is set.
     */
    public void setUtf16Body(@NonNull final HttpRequestBase request, @NonNull final String value) {
        request.setHeader("Content-Type", "application/x-www-form-urlencoded");
        request.setHeader("Accept", "*/*");
        request.setHeader("Accept-Encoding", "gzip");
        byte[] buf = null;
        try {
            buf = value.getBytes("UTF-16LE");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (buf != null) {
            final HttpEntity entity = new ByteArrayEntity(buf);
            ((HttpPost) request).setEntity(entity);
        }
    }

    /**
     * Sets minimal headers with no cookie, so encryptData does not run and buildId and appVersion
     * are left as they are.
     */
    public void setBasicHeaders(final HttpGet client) {
        client.setHeader("Content-Type", "text/plain");
        client.setHeader("Accept", "*/*");
        client.setHeader("SOGOU_PLATFORM", "Android");
    }

    /**
     * The same header block the body setters use, with the cookie first so the version and
     * build-id headers match the cookie just built.
     */
    public void setFullHeaders(final HttpGet client) {
        client.setHeader("S-COOKIE", this.getCookie());
        client.setHeader("Content-Type", "text/plain");
        client.setHeader("Accept", "*/*");
        client.setHeader("User-Agent", this.getUserAgent());
        client.setHeader("SOGOU_PLATFORM", "Android");
        client.setHeader("SOGOU_VERSION", NetWorkSettingInfoManager.appVersion);
        client.setHeader("SOGOU_BIULDID", NetWorkSettingInfoManager.buildId);
    }

    /**
     * Only protocols 81 and 62 get headers here; any other protocol leaves the request untouched.
     */
    public void setHeadersForRequest(final HttpGet client, final int protocol) {
        if (protocol == 81) {
            client.setHeader("Content-Type", "application/x-www-form-urlencoded");
            client.setHeader("Accept", "*/*");
            client.setHeader("Accept-Encoding", "gzip");
        } else if (protocol == 62) {
            client.setHeader("Content-Type", "text/plain");
            client.setHeader("Accept", "*/*");
        }
    }

    /**
     * Each call encrypts a fresh cookie, which also updates the static buildId.
     */
    public void setCookieHeader(final HttpURLConnection client) {
        client.setRequestProperty("S-COOKIE", this.getCookie());
    }

    /**
     * Connect and read timeouts both come from getTimeout. The proxy is decided once, when the
     * params are built, so params built on Wi-Fi carry no proxy route even if used later on mobile
     * data.
     */
    public HttpParams createHttpParams() {
        final HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, this.getTimeout());
        HttpConnectionParams.setSoTimeout(httpParams, this.getTimeout());
        HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
        if (isProxyEnabled()) {
            final HttpHost proxy = new HttpHost(NetWorkSettingInfoManager.proxyHost,
                    NetWorkSettingInfoManager.proxyPort, "http");
            httpParams.setParameter("http.route.default-proxy", proxy);
        }
        return httpParams;
    }

    /**
     * "input" gives 500 ms timeouts, and "input1" and "input3" give 1500 ms. Any other mode, null
     * included, sets no timeout and leaves the library default; the literal-first equals means
     * null gives no error.
     */
    public HttpParams createHttpParamsForMode(final String mode) {
        final HttpParams httpParams = new BasicHttpParams();
        if ("input".equals(mode)) {
            HttpConnectionParams.setConnectionTimeout(httpParams, 500);
            HttpConnectionParams.setSoTimeout(httpParams, 500);
        } else if ("input1".equals(mode) || "input3".equals(mode)) {
            HttpConnectionParams.setConnectionTimeout(httpParams, 1500);
            HttpConnectionParams.setSoTimeout(httpParams, 1500);
        }
        HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
        if (isProxyEnabled()) {
            final HttpHost proxy = new HttpHost(NetWorkSettingInfoManager.proxyHost,
                    NetWorkSettingInfoManager.proxyPort, "http");
            httpParams.setParameter("http.route.default-proxy", proxy);
        }
        return httpParams;
    }

    /**
     * Registers plain HTTP on port 80 as the only scheme, so https URLs have no scheme in this
     * manager. The pool allows 20 connections in total and 20 per route, so one host can take the
     * whole pool. Timeouts and proxy come from createHttpParams once and stay fixed for the
     * manager's life.
     */
    public ThreadSafeClientConnManager createConnectionManager() {
        final SchemeRegistry httpScheme = new SchemeRegistry();
        httpScheme.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        final HttpParams httpParams = this.createHttpParams();
        ConnManagerParams.setMaxTotalConnections(httpParams, 20);
        ConnManagerParams.setMaxConnectionsPerRoute(httpParams, new ConnPerRouteBean(20));
        return new ThreadSafeClientConnManager(httpParams, httpScheme);
    }

    public int getTimeout() {
        // One fixed value in milliseconds, used for both the connect and the socket timeout in
        // createHttpParams.
        return 20000;
    }

    /**
     * Along with the result, this updates the static proxy fields that its callers read next. With
     * no active network it returns false and leaves the previous proxy values in place. It returns
     * true only when the host is non-empty and the port is non-zero.
     */
    private static boolean isProxyEnabled() {
        final ConnectivityManager cm = (ConnectivityManager) NetWorkSettingInfoManager.appContext
                .getSystemService("connectivity");
        final NetworkInfo netInfo = cm.getActiveNetworkInfo();
        boolean hasProxy = false;
        if (netInfo != null) {
            // type 1 is Wi-Fi, which never goes through the carrier proxy
            if (netInfo.getType() == 1) {
                NetWorkSettingInfoManager.proxyPort = 0;
                NetWorkSettingInfoManager.proxyHost = null;
            } else {
                // On non-Wi-Fi networks the system default proxy is used; with no proxy configured
                // the host is empty or null, and the check below then gives false.
                NetWorkSettingInfoManager.proxyHost = Proxy.getDefaultHost();
                NetWorkSettingInfoManager.proxyPort = Proxy.getDefaultPort();
            }
            logDebug("[[getProxy]] host = " + NetWorkSettingInfoManager.proxyHost
                    + " port = " + NetWorkSettingInfoManager.proxyPort);
            hasProxy = (!TextUtils.isEmpty(NetWorkSettingInfoManager.proxyHost) && NetWorkSettingInfoManager.proxyPort != 0);
        }
        return hasProxy;
    }

    /**
     * Returns null when decryption throws, so callers must handle a null result.
     */
    public static String decryptString(final String encrypedString) {
        String decrypted = null;
        try {
            decrypted = CryptoUtil.decrypt(encrypedString, "ENCRYPTION_KEY_PLACEHOLDER");
        } catch (Exception ex) {}
        return decrypted;
    }

    /**
     * Adds the query for cloud-config requests. Protocol 62 adds "?cfgno=<index>&rcfg=1" only when
     * the IME reports that cloud config is required; otherwise the base returns unchanged.
     * Example: index 3 gives base + "?cfgno=3&rcfg=1". Protocol 68 adds the task fields for
     * request id index. Other types add nothing.
     */
    private String appendRequestParams(final int type, final String baseUrl, final int index) {
        StringBuilder requestParams = new StringBuilder();
        switch (type) {
            case 62: {
                if (SogouIME.instance != null && SogouIME.instance.isCloudConfigRequired()) {
                    requestParams.append("?cfgno=").append(index).append("&rcfg=").append(1);
                    break;
                }
                break;
            }
            case 68: {
                try {
                    final SettingManager sm = SettingManager.getInstance(NetWorkSettingInfoManager.appContext);
                    // The task for this request id. With no task, h, v and se become empty and
                    // assn and direct become 0.
                    final TaskInfo tk = (SogouIME.instance != null)?SogouIME.instance.taskInfos.get(index):null;
                    if (SogouIME.instance == null || !SogouIME.instance.isSecondaryServerMode()) {
                        requestParams.append("?h=").append((tk != null) ? tk.name : "")
                                    .append("&v=").append((tk != null)?tk.description:"").append("&rid=").append(index)
                                    .append("&rd=").append(SogouIME.instance.getRequestSequence()).append("&pro=").append(7)
                                    .append("&assn=").append((tk != null && tk.selected)?1:0).append("&se=").append((tk != null) ? tk.title : "")
                                    .append("&pin=").append((SogouIME.instance.pinyinInput)?1:0).append("&mpro=").append(1)
                                    .append("&direct=").append((tk == null) ? 0 : tk.level);
                    } else {
                        // Secondary server mode sends a shorter query, without pro, se or direct.
                        requestParams.append("?h=").append((tk != null) ? tk.name : "")
                                    .append("&v=").append((tk != null) ? tk.description : "").append("&rid=").append(index)
                                    .append("&rd=").append(SogouIME.instance.getRequestSequence()).append("&mpro=").append(1)
                                    .append("&assn=").append((tk != null && tk.selected) ? 1 : 0).append("&pin=")
                                    .append((SogouIME.instance.pinyinInput) ? 1 : 0);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                break;
            }
        }
        logDebug("======= The url to connect server = " + baseUrl + requestParams.toString() + " ======");
        return baseUrl + requestParams.toString();
    }

    /**
     * Appends the parameters for one protocol to base. Most fragments start with "&" because the
     * base already ends in "?cmd=…". Those for bare bases start with "?" (20, 81, 82, 120, 125,
     * 126) or with nothing (66, 115). Cases 28 and 80 add the servlet path themselves. Protocols
     * with no case return base unchanged.
     */
    private String appendUploadParams(final int protocol, final String base) {
        final StringBuilder builder = new StringBuilder();
        switch (protocol) {
            case 28: {
                final boolean settingStatus = SettingManager.getInstance(NetWorkSettingInfoManager.appContext).isFanLingxiEnabled();
                final int extraOpenMode = SettingManager.getInstance(NetWorkSettingInfoManager.appContext).getFanLingxiPolicy();
                String flxSwitch;
                // The enabled flag and the policy (0, 1 or any other value) choose one of six
                // OpenMode values. For example, disabled with policy 2 gives OPEN_PASSIVE, and
                // enabled with policy 0 gives OPEN_INITIATIVE.
                if (settingStatus) {
                    if (extraOpenMode == 0) {
                        flxSwitch = OpenMode.OPEN_INITIATIVE.getValue();
                    } else if (extraOpenMode == 1) {
                        flxSwitch = OpenMode.OPEN_INITIATIVE_AND_PASSIVE_SETTING.getValue();
                    } else {
                        flxSwitch = OpenMode.ALL_OEPN.getValue();
                    }
                } else {
                    if (extraOpenMode == 0) {
                        flxSwitch = OpenMode.ALL_CLOSE.getValue();
                    } else if (extraOpenMode == 1) {
                        flxSwitch = OpenMode.ONLY_PASSIVE_SETTING.getValue();
                    } else {
                        flxSwitch = OpenMode.OPEN_PASSIVE.getValue();
                    }
                }
                // Boolean switches are sent as 1 or 0; the switch modes and the flx value are sent
                // as stored.
                builder.append("SogouServlet?cmd=netswitch")
                            .append("&lx=")
                            .append(SettingManager.getInstance(NetWorkSettingInfoManager.appContext).isLxEnabled() ? 1 : 0)
                            .append("&lxping=")
                            .append(SettingManager.getInstance(NetWorkSettingInfoManager.appContext).isLxPingEnabled() ? 1 : 0)
                            .append("&lxswitch=")
                            .append(SettingManager.getInstance(NetWorkSettingInfoManager.appContext).getLxSwitchMode())
                            .append("&flx=")
                            .append(flxSwitch)
                            .append("&flxping=")
                            .append(SettingManager.getInstance(NetWorkSettingInfoManager.appContext).getFlxPing())
                            .append("&flxswitch=")
                            .append(SettingManager.getInstance(NetWorkSettingInfoManager.appContext).getFlxSwitchMode());
                break;
            }
            case 102: {
                builder.append("&d=").append(SettingManager.getInstance(NetWorkSettingInfoManager.appContext).getExpHotParam());
                builder.append("&t=").append(SettingManager.getInstance(NetWorkSettingInfoManager.appContext).getExpHotTimeParam());
                break;
            }
            case 101: {
                builder.append("&d=").append(SettingManager.getInstance(NetWorkSettingInfoManager.appContext).getExpSymbolHotParam());
                break;
            }
            case 100: {
                builder.append("&d=").append(SettingManager.getInstance(NetWorkSettingInfoManager.appContext).getExpSymbolParam());
                break;
            }
            case 97: {
                builder.append("&d=").append(SettingManager.getInstance(NetWorkSettingInfoManager.appContext).getExpVirtualRecoParam());
                break;
            }
            case 115: {
                final SettingManager sm = SettingManager.getInstance(NetWorkSettingInfoManager.appContext);
                final IMEInterface ime = IMEInterface.getInstance(NetWorkSettingInfoManager.appContext);
                // Without an IME interface nothing is appended, and the URL is the bare emojiUrl.
                if (ime == null) {
                    break;
                }
                // Sends the current capped and total core-info counts next to the last reported
                // counts and the last report time.
                builder.append("h=").append(sm.getAndroidID()).append("&v=").append(sm.getVersionName()).append("&n=").append(sm.readCoreInfoCapped(ime)).append("&tt=").append(sm.readCoreInfoTotal(ime)).append("&ln=").append(sm.getLastCoreInfoCapped()).append("&ltt=").append(sm.getLastCoreInfoTotal()).append("&lt=").append(sm.getLastReportTime());
                break;
            }
            case 94: {
                builder.append("&d=").append(SettingManager.getInstance(NetWorkSettingInfoManager.appContext).getExprSpecialtyParam());
                break;
            }
            case 93: {
                builder.append("&d=").append(SettingManager.getInstance(NetWorkSettingInfoManager.appContext).getExpRecommendParam());
                break;
            }
            case 92: {
                builder.append("&d=").append(SettingManager.getInstance(NetWorkSettingInfoManager.appContext).getExpPkgAdParam());
                break;
            }
            case 90: {
                builder.append("&type=pb_entrance_recommend_app_click");
                break;
            }
            case 125: {
                builder.append("?d=").append(SettingManager.getInstance(NetWorkSettingInfoManager.appContext).getConfigDataParam());
                break;
            }
            case 126: {
                builder.append("?d=").append(SettingManager.getInstance(NetWorkSettingInfoManager.appContext).getExtraDataParam());
                break;
            }
            case 120: {
                final SettingManager sm = SettingManager.getInstance(NetWorkSettingInfoManager.appContext);
                // encryptData returns null on failure, and StringBuilder then writes "?id=null".
                builder.append("?id=").append(encryptData(String.valueOf(sm.getAndroidID()) + "##" + sm.getDeviceIdentifier()));
                break;
            }
            case 108: {
                builder.append("&type=").append("ocr_clientpkg");
                break;
            }
            case 82: {
                builder.append("?xtype=").append("dianping");
                break;
            }
            case 81: {
                builder.append("?xtype=").append("wdn")
                        .append("&h=").append(SettingManager.getInstance(NetWorkSettingInfoManager.appContext).getAndroidID())
                        .append("&wdsp=").append(SettingManager.getInstance(NetWorkSettingInfoManager.appContext).getWdspValue());
                break;
            }
            case 80: {
                // The height is read from the display metrics at the time the URL is built.
                final int height = NetWorkSettingInfoManager.appContext.getResources().getDisplayMetrics().heightPixels;
                builder.append("SogouServlet?cmd=").append("getpicfromskin").append("&height=").append(height);
                break;
            }
            case 74: {
                builder.append("&d=").append(SettingManager.getInstance(NetWorkSettingInfoManager.appContext).getExpPopParam());
                break;
            }
            case 70: {
                builder.append("&v=").append(SettingManager.getInstance(NetWorkSettingInfoManager.appContext).getVersionName()).append("&brand=1").append("&platform=5").append("&ifmobile=1").append("&filename=").append("uud_base.zip");
                break;
            }
            case 71: {
                builder.append("&v=").append(SettingManager.getInstance(NetWorkSettingInfoManager.appContext).getVersionName()).append("&brand=1").append("&platform=5").append("&ifbak=1").append("&ifmobile=1");
                break;
            }
            case 73: {
                builder.append("&v=").append(SettingManager.getInstance(NetWorkSettingInfoManager.appContext).getVersionName()).append("&brand=1").append("&platform=5").append("&ifbak=1").append("&ifmobile=1").append("&filename=").append("uud_base.zip");
                break;
            }
            case 66: {
                // v is the base version plus the offset, so 100 and 3 give "&v=103"; range is sent
                // as its own value.
                builder.append("id=").append(SettingManager.getInstance(NetWorkSettingInfoManager.appContext).getDeviceHash()).append("&v=").append(Integer.toString(WdnVersionInfo.getBaseVersion() + WdnVersionInfo.getVersionOffset())).append("&range=").append(Integer.toString(WdnVersionInfo.getRange()));
                break;
            }
            // uploadFileInfo is read outside any try here, so a listener that was never set throws
            // to the caller.
            case 3: {
                builder.append("&d=").append(this.uploadFileInfo.getData());
                builder.append("&celld=").append(SettingManager.getInstance(NetWorkSettingInfoManager.appContext).getCellDictParam());
                builder.append("&andr_id=").append(SettingManager.getInstance(NetWorkSettingInfoManager.appContext).getAndroidID());
                builder.append("&dad=").append(SettingManager.getInstance(NetWorkSettingInfoManager.appContext).getDadParam());
                break;
            }
            case 4: {
                builder.append("&oldapkmd5=").append(Environment.OLDAPKMD5);
                break;
            }
            case 12: {
                // Unlike case 3, a failure here is printed and leaves the fragment cut off where
                // it stopped.
                try {
                    builder.append("&fileName=").append(this.uploadFileInfo.getFileName()).append("&fileSize=").append(this.uploadFileInfo.getFileSize()).append("&fileTotal=").append(this.uploadFileInfo.getFileTotal()).append("&fileStart=").append(this.uploadFileInfo.getFileStart()).append("&fileMaxSize=").append(this.uploadFileInfo.getFileMaxSize());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 25: {
                // Ends the URL with an empty qrurl parameter.
                builder.append("&qrurl=");
                break;
            }
            case 55: {
                builder.append("&type=").append("anr");
                break;
            }
            case 58: {
                builder.append("&type=").append("pb_platform_plugin_click");
                break;
            }
            case 60: {
                builder.append("&type=").append("pb_shortcut");
                break;
            }
            case 21: {
                builder.append("&manually=1");
                builder.append("&oldapkmd5=").append(Environment.OLDAPKMD5);
                break;
            }
            // The same fields as buildQueryParams case 20, but starting with "?" because
            // statisticsUrl is a bare base.
            case 20: {
                try {
                    final SettingManager sm = SettingManager.getInstance(NetWorkSettingInfoManager.appContext);
                    final StringBuilder ims_gps = new StringBuilder();
                    final String ime_version = (SogouIME.instance != null)?SogouIME.instance.getImeVersion():"unknown";
                    double longitude = 0.0;
                    double latitude = 0.0;
                    final Location loction = SettingManager.getInstance(NetWorkSettingInfoManager.appContext).getLocation();
                    if (loction != null) {
                        longitude = loction.getLongitude();
                        latitude = loction.getLatitude();
                    }
                    ims_gps.setLength(0);
                    ims_gps.append(ime_version).append("+").append(longitude).append("+").append(latitude);
                    final byte[] temp = ims_gps.toString().getBytes("UTF-8");
                    final String base64 = CryptoUtil.encodeBase64(temp);
                    final String tail = sm.getExtVersion();
                    long durTot = 0L;
                    if (StatisticsData.endTime > StatisticsData.startTime) {
                        durTot = StatisticsData.endTime - StatisticsData.startTime;
                    }
                    logDebug("-----------------------------------------------");
                    logDebug("----------------------total spend time: " + durTot);
                    logDebug("-----------------------------------------------");
                    builder.append("?durtot=").append(durTot).append("&h=").append(sm.getAndroidID()).append("&r=").append(sm.getDefaultUserId()).append("&v=").append(sm.getVersionName()).append("&fc=").append(SogouIME.currentKeyboardName).append("&base=").append(base64).append("&ext_ver=").append(tail);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                break;
            }
            // instanceof also rejects null. The thrown exception is caught just below, so no file
            // fields are appended.
            case 18: {
                try {
                    if (this.fileInfo instanceof MultiMediaFileInfo) {
                        builder.append("&fileName=").append(this.fileInfo.getFileName()).append("&fileType=").append(((MultiMediaFileInfo) this.fileInfo).getFileType()).append("&fileSize=").append(this.fileInfo.getFileSize()).append("&fileTotal=").append(this.fileInfo.getFileTotal()).append("&fileStart=").append(this.fileInfo.getFileStart()).append("&fileDuration=").append(((MultiMediaFileInfo) this.fileInfo).getDuration()).append("&fileSampleRate=").append(((MultiMediaFileInfo) this.fileInfo).getSampleRate());
                    } else {
                        throw new Exception("mFileInfo is not a MultiMediaFileInfo");
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                break;
            }
            // The stored user name and password are decrypted with the fixed key before they go on
            // the URL. Any failure is swallowed silently, and the fragment is cut off at that
            // point.
            case 5: {
                try {
                    builder.append("&u=").append(CryptoUtil.decrypt(SettingManager.getInstance(NetWorkSettingInfoManager.appContext).getUserName(), "ENCRYPTION_KEY_PLACEHOLDER")).append("&p=").append(CryptoUtil.decrypt(SettingManager.getInstance(NetWorkSettingInfoManager.appContext).getPassword(), "ENCRYPTION_KEY_PLACEHOLDER")).append("&fileName=").append(this.uploadFileInfo.getFileName()).append("&fileSize=").append(this.uploadFileInfo.getFileSize()).append("&fileTotal=").append(this.uploadFileInfo.getFileTotal()).append("&fileStart=").append(this.uploadFileInfo.getFileStart());
                } catch (Exception ex) {}
                break;
            }
            // Same as case 5, plus fileMaxSize.
            case 6: {
                try {
                    builder.append("&u=").append(CryptoUtil.decrypt(SettingManager.getInstance(NetWorkSettingInfoManager.appContext).getUserName(), "ENCRYPTION_KEY_PLACEHOLDER")).append("&p=").append(CryptoUtil.decrypt(SettingManager.getInstance(NetWorkSettingInfoManager.appContext).getPassword(), "ENCRYPTION_KEY_PLACEHOLDER")).append("&fileName=").append(this.uploadFileInfo.getFileName()).append("&fileSize=").append(this.uploadFileInfo.getFileSize()).append("&fileTotal=").append(this.uploadFileInfo.getFileTotal()).append("&fileStart=").append(this.uploadFileInfo.getFileStart()).append("&fileMaxSize=").append(this.uploadFileInfo.getFileMaxSize());
                } catch (Exception ex2) {}
                break;
            }
            case 56: {
                builder.append("&d=").append(SettingManager.getInstance(NetWorkSettingInfoManager.appContext).getVirtualAppRecomParam());
                break;
            }
            case 41: {
                builder.append("&d=").append(SettingManager.getInstance(NetWorkSettingInfoManager.appContext).getFacePicParam());
                break;
            }
            case 47: {
                builder.append("&d=").append(SettingManager.getInstance(NetWorkSettingInfoManager.appContext).getExpressionKeywordParam());
                break;
            }
            case 46: {
                builder.append("&d=").append(SettingManager.getInstance(NetWorkSettingInfoManager.appContext).getNewExpressionParam());
                break;
            }
            case 44: {
                builder.append("&visit_type=1");
                break;
            }
            case 43: {
                builder.append("&visit_type=0");
                break;
            }
            case 31: {
                builder.append("&d=").append(SettingManager.getInstance(NetWorkSettingInfoManager.appContext).getPlatformAppsParam());
                break;
            }
            case 89: {
                builder.append("&d=").append(SettingManager.getInstance(NetWorkSettingInfoManager.appContext).getThemeMainListParam());
                break;
            }
            case 88: {
                builder.append("&d=").append(SettingManager.getInstance(NetWorkSettingInfoManager.appContext).getDictVersion());
                break;
            }
            case 86: {
                builder.append("&d=").append(SettingManager.getInstance(NetWorkSettingInfoManager.appContext).getMainPageParam());
                break;
            }
            case 109: {
                builder.append("&type=").append("ocr_resultinfo");
                break;
            }
            case 54: {
                builder.append("&type=").append("native");
                break;
            }
            case 48: {
                // Sends the notification parameter, installed app versions, a version string, an
                // app name lookup, and the stored notification action and xml id.
                builder.append("&d=").append(SettingManager.getInstance(NetWorkSettingInfoManager.appContext).getNetNotifyParam()).append("&vcode=").append(SettingManager.getInstance(NetWorkSettingInfoManager.appContext).buildInstalledAppVersions()).append("&exist=").append(SettingManager.getInstance(NetWorkSettingInfoManager.appContext).getVersionString()).append("&name=").append(Environment.getAppName(NetWorkSettingInfoManager.appContext, "com.evrovan.androidtool")).append("&action=").append(SettingManager.getInstance(NetWorkSettingInfoManager.appContext).getNetNotifyAction()).append("&xmlid=").append(SettingManager.getInstance(NetWorkSettingInfoManager.appContext).getNetNotifyXmlId());
                break;
            }
            case 23: {
                builder.append("&d=").append(SettingManager.getInstance(NetWorkSettingInfoManager.appContext).getPapayaParam());
                break;
            }
            default: {
                break;
            }
        }
        // Plain concatenation, so base must already end with whatever separator the fragment
        // needs.
        logDebug("======= The url to connect server = " + base + builder.toString() + " ======");
        return base + builder.toString();
    }

    /**
     * Changes only what protocol 117 returns from now on.
     */
    public void setCustomUrl(final String url) {
        this.customUrl = url;
    }

    /**
     * Builds "sgplat=Android;sgver=<SDK_INT>;sgfr=<user id>;sgappver=<version>"; SDK 23, for
     * example, gives "sgver=23;". appVersion is filled only while null, so it usually holds the
     * value the last getCookie stored.
     */
    public String getUserAgent() {
        final SettingManager sm = SettingManager.getInstance(NetWorkSettingInfoManager.appContext);
        if (NetWorkSettingInfoManager.appVersion == null) {
            NetWorkSettingInfoManager.appVersion = sm.getVersionName();
        }
        final StringBuilder builder = new StringBuilder();
        builder.append("sgplat=").append("Android" + ";");
        builder.append("sgver=").append(Build.VERSION.SDK_INT + ";");
        builder.append("sgfr=").append(String.valueOf(sm.getDefaultUserId()) + ";");
        builder.append("sgappver=").append(NetWorkSettingInfoManager.appVersion);
        logDebug("--------------- user-agent = " + builder.toString() + " ---------");
        return builder.toString();
    }

    /**
     * Always returns the encrypted form, or null if encryptData fails, and overwrites the static
     * appVersion. It builds the same field list as getCookieString, so a field added to one must
     * be added to the other.
     */
    public String getCookie() {
        final SettingManager sm = SettingManager.getInstance(NetWorkSettingInfoManager.appContext);
        final String version = NetWorkSettingInfoManager.appVersion = sm.getVersionName();
        final StringBuilder builder = new StringBuilder();
        builder.append("a=").append(sm.getSettingVersionTag());
        builder.append("&b=").append("SogouInput");
        builder.append("&c=").append(version);
        builder.append("&d=").append(NetWorkSettingInfoManager.appContext.getString(R.string.edition_tag));
        builder.append("&e=").append("Android");
        builder.append("&f=").append(sm.getSdkVersionString());
        builder.append("&g=").append("zh_CN");
        builder.append("&h=").append(Environment.getScreenResolution(NetWorkSettingInfoManager.appContext));
        builder.append("&i=").append(sm.getDeviceModel());
        builder.append("&j=").append(sm.getDefaultUserId());
        builder.append("&k=").append(sm.getDeviceIdentifier());
        builder.append("&l=").append(sm.getSubscriberIdOrDefault());
        builder.append("&m=").append("460");
        builder.append("&n=").append("00");
        builder.append("&o=").append(sm.getOrCreateUserId());
        builder.append("&p=").append(sm.getActiveNetworkType());
        builder.append("&q=").append(sm.getNetworkTypeName());
        builder.append("&r=").append(sm.getAndroidID());
        builder.append("&s=").append(sm.getMacAddressOrEmpty());
        builder.append("&t=").append(sm.getDeviceBrand());
        builder.append("&u=").append(Environment.getFractionBaseDensity(NetWorkSettingInfoManager.appContext));
        builder.append("&v=").append(sm.getThemeVersion());
        builder.append("&w=").append(sm.getExtraCookieValue());
        builder.append("&x=").append("xiaomi");
        builder.append("&y=").append(sm.getBlankValue());
        builder.append("&sn=").append(sm.getSerialNumber());
        builder.append("&mn=").append(sm.getDeviceManufacturer());
        builder.append("&mi=").append(Environment.getMiuiVersion());
        builder.append("&bd=").append(sm.getAccountName());
        // tts is 1 when accessibility is reported on and 0 otherwise.
        if (AccessUtils.getInstance().isAccessibilityOn()) {
            builder.append("&tts=").append(1);
        } else {
            builder.append("&tts=").append(0);
        }
        logDebug("--------------- cookie head = " + builder.toString() + " ---------");
        return encryptData(builder.toString());
    }

    /**
     * Same fields as getCookie, returned plain or encrypted according to the flag, with no
     * logging; buildPostParams puts the plain form at the start of its bodies.
     */
    public String getCookieString(final boolean isUseEncrypt) {
        final SettingManager sm = SettingManager.getInstance(NetWorkSettingInfoManager.appContext);
        final String version = NetWorkSettingInfoManager.appVersion = sm.getVersionName();
        final StringBuilder builder = new StringBuilder();
        builder.append("a=").append(sm.getSettingVersionTag());
        builder.append("&b=").append("SogouInput");
        builder.append("&c=").append(version);
        builder.append("&d=").append(NetWorkSettingInfoManager.appContext.getString(R.string.edition_tag));
        builder.append("&e=").append("Android");
        builder.append("&f=").append(sm.getSdkVersionString());
        builder.append("&g=").append("zh_CN");
        builder.append("&h=").append(Environment.getScreenResolution(NetWorkSettingInfoManager.appContext));
        builder.append("&i=").append(sm.getDeviceModel());
        builder.append("&j=").append(sm.getDefaultUserId());
        builder.append("&k=").append(sm.getDeviceIdentifier());
        builder.append("&l=").append(sm.getSubscriberIdOrDefault());
        builder.append("&m=").append("460");
        builder.append("&n=").append("00");
        builder.append("&o=").append(sm.getOrCreateUserId());
        builder.append("&p=").append(sm.getActiveNetworkType());
        builder.append("&q=").append(sm.getNetworkTypeName());
        builder.append("&r=").append(sm.getAndroidID());
        builder.append("&s=").append(sm.getMacAddressOrEmpty());
        builder.append("&t=").append(sm.getDeviceBrand());
        builder.append("&u=").append(Environment.getFractionBaseDensity(NetWorkSettingInfoManager.appContext));
        builder.append("&v=").append(sm.getThemeVersion());
        builder.append("&w=").append(sm.getExtraCookieValue());
        builder.append("&x=").append("xiaomi");
        builder.append("&y=").append(sm.getBlankValue());
        builder.append("&sn=").append(sm.getSerialNumber());
        builder.append("&mn=").append(sm.getDeviceManufacturer());
        builder.append("&mi=").append(Environment.getMiuiVersion());
        builder.append("&bd=").append(sm.getAccountName());
        if (AccessUtils.getInstance().isAccessibilityOn()) {
            builder.append("&tts=").append(1);
        } else {
            builder.append("&tts=").append(0);
        }
        return isUseEncrypt ? encryptData(builder.toString()) : builder.toString();
    }

    /**
     * Public static entry point that only forwards to encryptData.
     */
    public static String getEncryDataProxy(final String strIn) {
        return encryptData(strIn);
    }

    /**
     * Two-layer envelope. The time string and a random number salt two digests. The first 10 chars
     * of digest(time+rand+data) are added after "|" as a check value, and the data is encrypted
     * with a per-request key2. That result is Base64-encoded and wrapped as time|rand|payload,
     * then encrypted again with the fixed key and Base64-encoded. Any exception gives null.
     */
    public static String encryptData(String strIn) {
        String upload_cookie = null;
        try {
            final String rand = generateRandomNumber();
            // Stored in the static field so that headers set after this call carry the same time
            // string as the cookie.
            NetWorkSettingInfoManager.buildId = getCurrentTimeString();
            logDebug("================ begin encrypt the data ====================");
            final StringBuilder builder = new StringBuilder();
            builder.append(NetWorkSettingInfoManager.buildId).append(rand).append(strIn);
            final String rand_mask = CryptoUtil.digest(builder.toString().getBytes()).substring(0, 10);
            logDebug("     The rand_mask = " + rand_mask);
            final StringBuilder builder2 = new StringBuilder();
            builder2.append(NetWorkSettingInfoManager.buildId).append(rand).append("ENCRYPTION_KEY_PLACEHOLDER");
            final String key_value_mask = CryptoUtil.digest(builder2.toString().getBytes());
            // the per-request key is the last 16 characters of the digest
            final String key2 = key_value_mask.substring(key_value_mask.length() - 16,
                    key_value_mask.length());
            logDebug("     The key2 used = " + key2);
            // For example, data "a=1" with a mask of ten characters m becomes "a=1|m" before
            // encryption.
            strIn = String.valueOf(strIn) + "|" + rand_mask;
            logDebug("     The upload raw data = " + strIn);
            final byte[] aesBuff = CryptoUtil.prepareForEncryption(strIn.getBytes("UTF-8"));
            final byte[] encrptyed_aesBuff = CryptoUtil.encrypt(aesBuff, key2);
            final String aes_based64_data = CryptoUtil.encodeBase64(encrptyed_aesBuff);
            logDebug("     The base 64 data = " + aes_based64_data);
            final StringBuilder builder3 = new StringBuilder();
            builder3.append(NetWorkSettingInfoManager.buildId).append("|")
                    .append(rand).append("|").append(aes_based64_data);
            // The outer layer carries the time and the random number next to the inner ciphertext,
            // so both travel inside the one returned value.
            final byte[] encrypted_cookie = CryptoUtil.encrypt(builder3.toString().getBytes("UTF-8"),
                    "ENCRYPTION_KEY_PLACEHOLDER");
            upload_cookie = CryptoUtil.encodeBase64(encrypted_cookie);
            logDebug("     The real upload data = " + upload_cookie);
            logDebug("================ End encrypt the data ====================");
        } catch (Exception e) {
            logDebug(e.getMessage());
        }
        return upload_cookie;
    }

    /**
     * Takes the remainder by 99999 and adds 10000; for example, a draw of 123456 gives 23457 +
     * 10000 = 33457.
     */
    private static String generateRandomNumber() {
        final Random random = new Random();
        final int randomValue = Math.abs(random.nextInt()) % 99999 + 10000;
        return String.valueOf(randomValue);
    }

    /**
     * Calendar fields 1, 2, 5, 11, 12 and 13 are year, zero-based month, day of month, 24-hour
     * hour, minute and second. They are joined unpadded, so the string length varies with the
     * time.
     */
    private static String getCurrentTimeString() {
        final Calendar tCal = Calendar.getInstance();
        final StringBuilder builder = new StringBuilder();
        builder.append(tCal.get(1)).append(tCal.get(2)).append(tCal.get(5))
                .append(tCal.get(11)).append(tCal.get(12)).append(tCal.get(13));
        logDebug("------ The Current tiem is = " + builder.toString() + " -------");
        return builder.toString();
    }

    /**
     * Returns a mutable StringBuffer that starts with "plv=" and has no leading separator, so
     * callers can append more fields to it.
     */
    public StringBuffer getPlatformParams() {
        final StringBuffer builder = new StringBuffer();
        builder.append("plv=")
               .append(SettingManager.getInstance(NetWorkSettingInfoManager.appContext).getPlatformVersion())
               .append("&tn=")
               .append(
                       SettingManager.getInstance(NetWorkSettingInfoManager.appContext)
                                     .getNetworkTypeName()).append("&os=android")
               .append("&osv=").append(Build.VERSION.RELEASE).append("&mid=")
               .append(SettingManager.getInstance(NetWorkSettingInfoManager.appContext).getAndroidID())
               .append("&sp=")
               .append(SettingManager.getInstance(NetWorkSettingInfoManager.appContext).getCarrierName());
        return builder;
    }

    /**
     * Returns "" when the IME singleton is absent; otherwise it builds the query for prediction
     * request type using the task stored under rd. The IME's request info is written into a local
     * builder and embedded as req. Unlisted types return "", because requestLogBuilder was just
     * cleared. rtype is 1 in primary and 2 in secondary server mode; hs is 0 for the default theme
     * and 2 otherwise.
     */
    public String buildPredictUrl(final int type, final int rd) {
        if (SogouIME.instance == null) {
            return "";
        }
        this.requestLogBuilder.setLength(0);
        final SettingManager sm = SettingManager.getInstance(NetWorkSettingInfoManager.appContext);
        final TaskInfo tk = (SogouIME.instance != null) ? SogouIME.instance.taskInfos
                .get(rd) : null;
        final StringBuilder builder = new StringBuilder();
        builder.setLength(0);
        SogouIME.instance.appendRequestInfo(builder);
        switch (type) {
            // Type 6 adds ft, the task status code, or -1 when there is no task.
            case 6: {
                this.requestLogBuilder.append("?type=").append(type).append("&h=")
                        .append((tk != null) ? tk.name : "").append("&ks=")
                        .append(SogouIME.instance.getKeySequence()).append("&rid=")
                        .append(rd).append("&v=").append((tk != null) ? tk.description : "")
                        .append("&assn=").append((tk != null && tk.selected) ? 1 : 0)
                        .append("&wt=").append(0L).append("&hs=")
                        .append((ThemeManager.getInstance().isDefaultTheme()) ? 0 : 2)
                        .append("&pro=").append(7).append("&ft=")
                        .append((tk != null) ? tk.statusCode : -1).append("&t=")
                        .append(SogouIME.instance.inputMode).append("&req=")
                        .append(builder.toString()).append("&mpro=").append(1).append("&rtype=")
                        .append(!SogouIME.instance.isSecondaryServerMode() ? 1 : 2);
                break;
            }
            case 4: {
                this.requestLogBuilder.append("?type=").append(type).append("&h=")
                        .append((tk != null) ? tk.name : "").append("&ks=")
                        .append(SogouIME.instance.getKeySequence()).append("&rid=")
                        .append(rd).append("&v=").append((tk != null) ? tk.description : "")
                        .append("&assn=").append((tk != null && tk.selected) ? 1 : 0)
                        .append("&wt=").append(0L).append("&hs=")
                        .append((ThemeManager.getInstance().isDefaultTheme()) ? 0 : 2)
                        .append("&pro=").append(7).append("&t=")
                        .append(SogouIME.instance.inputMode).append("&req=")
                        .append(builder.toString()).append("&mpro=").append(1).append("&rtype=")
                        .append(!SogouIME.instance.isSecondaryServerMode() ? 1 : 2);
                break;
            }
            // Type 7 adds close=1 only for a pinned task.
            case 7: {
                this.requestLogBuilder.append("?type=").append(type).append("&h=")
                        .append((tk != null) ? tk.name : "").append("&ks=")
                        .append(SogouIME.instance.getKeySequence()).append("&rid=")
                        .append(rd).append("&v=").append((tk != null) ? tk.description : "")
                        .append("&assn=").append((tk != null && tk.selected) ? 1 : 0)
                        .append("&wt=").append(0L).append("&hs=")
                        .append((ThemeManager.getInstance().isDefaultTheme()) ? 0 : 2)
                        .append("&pro=").append(7).append("&close=")
                        .append((tk != null && tk.pinned) ? 1 : 0).append("&t=")
                        .append(SogouIME.instance.inputMode).append("&req=")
                        .append(builder.toString()).append("&mpro=").append(1).append("&rtype=")
                        .append(!SogouIME.instance.isSecondaryServerMode() ? 1 : 2);
                break;
            }
            case 1: {
                // The wait time is the task's end minus start when positive: start 200 and end 650
                // give wt=450; with no task, or an end not after the start, it is 0.
                final long himeWaitTime = (tk != null && tk.endTime > tk.startTime) ? (tk.endTime - tk.startTime) : 0L;
                requestLogBuilder.append("?type=").append(type).append("&h=")
                        .append((tk != null) ? tk.name : "").append("&ks=")
                        .append(SogouIME.instance.getKeySequence()).append("&rid=")
                        .append(rd).append("&v=").append((tk != null) ? tk.description : "")
                        .append("&assn=").append((tk != null && tk.selected) ? 1 : 0)
                        .append("&wt=").append(himeWaitTime).append("&hs=")
                        .append((ThemeManager.getInstance().isDefaultTheme()) ? 0 : 2)
                        .append("&pro=").append(7).append("&t=")
                        .append(SogouIME.instance.inputMode).append("&req=")
                        .append(builder.toString()).append("&mpro=").append(1).append("&rtype=")
                        .append(!SogouIME.instance.isSecondaryServerMode() ? 1 : 2);
                break;
            }
            // Type 2 adds cpos, ctype and cstatus from the task's retry count, error code and sort
            // order, each 0 with no task.
            case 2: {
                this.requestLogBuilder.append("?type=").append(type).append("&h=")
                        .append((tk != null) ? tk.name : "").append("&ks=")
                        .append(SogouIME.instance.getKeySequence()).append("&rid=")
                        .append(rd).append("&v=").append((tk != null) ? tk.description : "")
                        .append("&assn=").append((tk != null && tk.selected) ? 1 : 0)
                        .append("&wt=").append(0L).append("&cpos=")
                        .append((tk == null) ? 0 : tk.retryCount).append("&ctype=")
                        .append((tk == null) ? 0 : tk.errorCode).append("&cstatus=")
                        .append((tk == null) ? 0 : tk.sortOrder).append("&hs=")
                        .append((ThemeManager.getInstance().isDefaultTheme()) ? 0 : 2)
                        .append("&pro=").append(7).append("&t=")
                        .append(SogouIME.instance.inputMode).append("&req=")
                        .append(builder.toString()).append("&mpro=").append(1).append("&rtype=")
                        .append(!SogouIME.instance.isSecondaryServerMode() ? 1 : 2);
                break;
            }
            // Type 8 adds the fixed flag cion=1.
            case 8: {
                this.requestLogBuilder.append("?type=").append(type).append("&h=")
                        .append((tk != null) ? tk.name : "").append("&ks=")
                        .append(SogouIME.instance.getKeySequence()).append("&rid=")
                        .append(rd).append("&v=").append((tk != null) ? tk.description : "")
                        .append("&assn=").append((tk != null && tk.selected) ? 1 : 0)
                        .append("&wt=").append(0L).append("&hs=")
                        .append((ThemeManager.getInstance().isDefaultTheme()) ? 0 : 2)
                        .append("&pro=").append(7).append("&cion=").append(1).append("&t=")
                        .append(SogouIME.instance.inputMode).append("&req=")
                        .append(builder.toString()).append("&mpro=").append(1).append("&rtype=")
                        .append(!SogouIME.instance.isSecondaryServerMode() ? 1 : 2);
                break;
            }
        }
        return this.requestLogBuilder.toString();
    }

    /**
     * Empty body: messages are still built at every call site but nothing is written.
     */
    private static void logDebug(final String message) {
    }

    static {
        // The four field lists fix which params go into the encoded bodies and in what order. The
        // binary lists are subsets used for octet-stream bodies. minimalFieldNames is public,
        // unlike the others.
        proxyPort = 0;
        NetWorkSettingInfoManager.formFieldNames = new String[]{"ename",
                "can", "candt", "can2", "candt2", "esp", "asp", "is", "cu",
                "lbs", "ks", "req", "pn", "stext", "id", "name", "class", "t",
                "sid", "mod", "fa", "fr", "ffr", "ispad"};
        NetWorkSettingInfoManager.formFieldNamesAlt = new String[]{"can", "candt", "can2", "candt2", "esp", "asp", "lbs", "req", "pname", "cwd", "is", 
									"cu", "ename", "t", "pl", "wpl", "mod", "fa", "fr", "ffr", "ispad"};
        NetWorkSettingInfoManager.binaryFieldNames = new String[]{"ename",
                "can", "candt", "esp", "asp", "is", "cu",
                "lbs", "ks", "req", "pn", "stext", "id", "name", "class", "t"};
        NetWorkSettingInfoManager.binaryFieldNamesAlt = new String[]{"can", "candt", "esp", "asp", "lbs", "cwd", "cu", "pn", "ks", "is", "t", "req", 
									"ename" };
        NetWorkSettingInfoManager.minimalFieldNames = new String[] { "req", "lbs"};
    }
}
