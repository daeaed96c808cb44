/*
 * Process-wide coordinator for the four file log stores and their upload to the report endpoint.
 * Each add method runs checkLog first, which may start an upload round, trims oversized logs and
 * pushes a two-hour upload-service alarm forward. It then writes its entry to its own store and a
 * copy to the common store. Uploads run in two groups, L (product, netflow, common) and M
 * (exception, response), each gated by a stored next-upload time and network checks. uploading,
 * count and the listener span a round: each of the five types adds one to count when skipped,
 * empty, successful or failed, and checkAutoOff ends the round at five.
 */
package com.evrovan.passportsdk.log;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.evrovan.passportsdk.IResponseUIListener;
import com.evrovan.passportsdk.PassportInternalConstant;
import com.evrovan.passportsdk.http.PassportRequest;
import com.evrovan.passportsdk.log2.LogLevel;
import com.evrovan.passportsdk.log2.LogTag;
import com.evrovan.passportsdk.prefs.NetFlowReporter;
import com.evrovan.passportsdk.prefs.UploadConfigPreferences;
import com.evrovan.passportsdk.service.PassportUploadService;
import com.evrovan.passportsdk.util.CommonUtil;
import com.evrovan.passportsdk.util.LogUtil;
import com.evrovan.passportsdk.util.MobileUtil;
import com.evrovan.passportsdk.util.NetworkUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LogManager {
    /**
     * Used as the key of the entries this class writes about its own uploads into the common log.
     */
    private static final String className = LogManager.class
            .getSimpleName();
    /**
     * 日志最大字节数
     */
    private static final int COMMON_LOG_SIZE = 1000 * 1000;
    /**
     * Limit for the exception, product and response logs, in UTF-8 bytes; the common log uses
     * COMMON_LOG_SIZE instead.
     */
    private static final int LOG_SIZE = 500 * 1000;
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 milliseconds.
     */
    public static final int ONE_DAY = 24 * 60 * 60 * 1000;
    /**
     * Set at the start of an upload round and cleared only by checkAutoOff; while it is set,
     * checkLogUpload does nothing, so rounds never overlap.
     */
    private boolean uploading;
    private static LogManager instance;
    private Context context;

    private ProductLogStore productLogStore;
    private ExceptionLogStore exceptionLogStore;
    private ResponseLogStore responseLogStore;
    private CommonLogStore commonLogStore;

    /**
     * Results counted in the current round: the L group contributes three (product, netflow,
     * common) and the M group two (exception, response), so five means every type has finished.
     */
    private int count;
    /**
     * Receives onSuccess(null) when the round ends; checkLog replaces it on every call, and the
     * add methods pass null.
     */
    private IResponseUIListener ls;
    /**
     * Content handed to the last request of each type, so success removes only what was sent.
     */
    private final Map<LogType, String> sentContent = new HashMap<LogType, String>();

    private LogManager(Context context) {
        this.context = context;

        exceptionLogStore = new ExceptionLogStore(context);
        productLogStore = new ProductLogStore(context);
        responseLogStore = new ResponseLogStore(context);
        commonLogStore = new CommonLogStore(context);

    }

    /**
     * Synchronized so concurrent first calls build a single instance; the context from the first
     * call is kept, and contexts passed later are ignored.
     */
    public static synchronized LogManager getInstance(Context context) {
        if (null == instance) {
            instance = new LogManager(context);
        }

        return instance;
    }

    public void addCommon(String key, String value) {
        if (PassportInternalConstant.DEBUG) {
            Log.v("TAG", "key:" + key + "   value:" + value);
        }
        // Checking before the write means a due upload reads, and trimming measures, the content
        // as it was before this entry.
        checkLog(LogType.commlog, null);
        // Level and tag are set on the shared common writers right before each write because they
        // persist between calls.
        commonLogStore.setLevelAndTag(LogLevel.LEV_L, LogTag.Tag_Common).addEntry(key, value);
    }

    public void addException(String exception, String additionData) {
        checkLog(LogType.exception, null);
        exceptionLogStore.recordException(exception, additionData);
        // An exception is stored twice: merged by count in its own log, and as a plain key and
        // info entry in the common log.
        commonLogStore.setLevelAndTag(LogLevel.LEV_M, LogTag.Tag_Exception).addEntry(exception, additionData);
    }

    public void addProduct(String page, String productId) {
        long s = System.currentTimeMillis();
        if (PassportInternalConstant.DEBUG) {
            Log.v("TAG", "page:" + page + "   detail:" + productId);
        }
        checkLog(LogType.product, null);
        productLogStore.recordProduct(page, productId);
        commonLogStore.setLevelAndTag(LogLevel.LEV_L, LogTag.Tag_Product).addEntry(page, productId);
        long e = System.currentTimeMillis();
    }

    public void addResponse(String time, String startTime, String url,
                            String responseCodeOrTime, String interfaceCode) {
        if (PassportInternalConstant.DEBUG) {
            Log.d("TAG", "serverInterface:" + url + "   time:" + time);
        }
        checkLog(LogType.response, null);
        // recordResponse takes uri, response_time, http_code, passport_code and start_time in that
        // order, so the arguments are reordered from this method's own parameter list.
        responseLogStore.recordResponse(
                url, time, responseCodeOrTime, interfaceCode, startTime);
        commonLogStore.setLevelAndTag(LogLevel.LEV_M, LogTag.Tag_Response).addEntry(url,time);
    }

    /**
     * Order matters: any due upload starts on the current content, then the log just written to and
     * the common log (which every add also writes to) are trimmed, then the alarm is moved. Exceptions are printed and swallowed, so logging never
     * throws to the caller.
     */
    public void checkLog(LogType checkType, IResponseUIListener ls) {
        try {
            // Replaces any listener from an earlier call, including one still waiting on a round
            // that has not finished.
            this.ls = ls;
            checkLogUpload();
            checkLogLength(checkType);
            if (checkType != LogType.commlog) {
                checkLogLength(LogType.commlog);
            }
            alarmUpload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public String getCommon() {
        return commonLogStore.readContent();
    }

    public String getException() {
        return exceptionLogStore.readContent();
    }

    public String getProduct() {
        return productLogStore.readContent();
    }

    public String getResponse() {
        return responseLogStore.readContent();
    }


    /**
     * Returns trimmed content only when a log is over its byte limit, otherwise null. Trimming
     * keeps the newer half of the \r\n-separated entries: with 7 entries it keeps indices 3 to 6,
     * joined without a trailing separator. netflow has no store, so data stays null and null is
     * returned.
     */
    private String parseLogByType(LogType type) throws UnsupportedEncodingException {
        String data = null;
        switch (type) {

            case product:
                data = productLogStore.readContent();
                break;
            case exception:
                data = exceptionLogStore.readContent();
                break;
            case response:
                data = responseLogStore.readContent();
                break;
            case commlog:
                data = commonLogStore.readContent();
                break;
        }
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        int len = getSizeLimit(type);
        // Size is counted in UTF-8 bytes, so non-ASCII text reaches the limit with fewer
        // characters.
        byte[] byteArr = data.getBytes("UTF-8");
        int size = byteArr.length;
        if (size > len) {
            StringBuilder tempList = new StringBuilder();
            String[] itemArr = data.split("\r\n");
            if (itemArr != null) {
                for (int i = itemArr.length / 2; i < itemArr.length; i++) {
                    tempList.append(itemArr[i] + "\r\n");

                }

                String tmpStr = tempList.toString();
                return tmpStr.substring(0,tmpStr.length()-2);
            }
        }
        return null;
    }


    /**
     * Overwrites a store only when parseLogByType returned trimmed content; netflow has no case
     * here, so nothing is written for it.
     */
    private void checkLogLength(LogType type) throws UnsupportedEncodingException {
        String item;
        switch (type) {
            case commlog:
                if ((item = parseLogByType(type)) != null) {
                    commonLogStore.writeContent(item);
                }
                break;
            case exception:
                if ((item = parseLogByType(type)) != null) {
                    exceptionLogStore.writeContent(item);
                }
                break;
            case product:
                if ((item = parseLogByType(type)) != null) {
                    productLogStore.writeContent(item);
                }
                break;
            case response:
                if ((item = parseLogByType(type)) != null) {
                    responseLogStore.writeContent(item);
                }
                break;
        }
    }

    /**
     * 两小时后启动上传服务
     */
    private void alarmUpload() {
        // Each call uses the same action, component and request code 1, and FLAG_CANCEL_CURRENT
        // replaces the previous PendingIntent, so the alarm is moved rather than added.
        Intent mIntent = new Intent(LogManager.class.getSimpleName());
        mIntent.setClass(context, PassportUploadService.class);
        PendingIntent mAlarmSender = PendingIntent.getService(context, 1,
                mIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        // RTC fires at wall-clock time, here 2 hours (7,200,000 ms) from now, and does not wake a
        // sleeping device.
        am.set(AlarmManager.RTC, System.currentTimeMillis() + 1000 * 60 * 60 * 2,
                mAlarmSender);
    }

    /**
     * A failed request still counts as one of the round's five results. The next-upload time stays
     * at the two-minute value set when the request was sent.
     */
    private void sendUploadFailLog(int statusCode, String errorMsg) {
        count++;
        checkAutoOff();
        commonLogStore.setLevelAndTag(LogLevel.LEV_L, LogTag.Tag_Common).addEntry(className, "upload-fail:code:" + statusCode + "  msg:" + errorMsg);
    }

    /**
     * Called on server success, or with a null object when there was nothing to send. Moves the
     * group's next upload time ahead by its configured gap, resets the M defer counter and removes
     * the sent content from the store; netflow has no store to empty. Gap values must parse as long.
     */
    private void sendUploadSuccLog(LogType type, JSONObject object) {
        long nextTime;
        switch (type) {
            case product://L
            case netflow:
            case commlog:
                // The L gap applies to product, netflow and common; each gap preference must parse
                // as a long.
                nextTime = Long.parseLong(UploadConfigPreferences.getInstance(context)
                        .getTimeGapL()) + System.currentTimeMillis();
                UploadConfigPreferences.getInstance(context).setNextTimeL(nextTime + "");
                break;
            case exception://M
            case response:
                nextTime = Long.parseLong(UploadConfigPreferences.getInstance(context)
                        .getTimeGapM()) + System.currentTimeMillis();
                UploadConfigPreferences.getInstance(context).setNextTimeM(nextTime + "");
                // With the counter back at 0, a later due M check on mobile data is deferred three
                // times before it uploads.
                UploadConfigPreferences.getInstance(context).setBufferTimesM("0");
                break;
        }
        // Removed so that each recorded send is subtracted from its store only once.
        String sent = sentContent.remove(type);
        switch (type) {
            case product:
                productLogStore.writeContent(unsent(productLogStore.readContent(), sent));
                break;
            case exception:
                exceptionLogStore.writeContent(unsent(exceptionLogStore.readContent(), sent));
                break;
            case response:
                responseLogStore.writeContent(unsent(responseLogStore.readContent(), sent));
                break;
            case commlog:
                commonLogStore.writeContent(unsent(commonLogStore.readContent(), sent));
                break;
        }
        // Counts this type toward the round's five results.
        count++;
        checkAutoOff();
        // A null object marks the nothing-to-send path, which writes no success entry to the
        // common log.
        if (object != null)
            commonLogStore.setLevelAndTag(LogLevel.LEV_L, LogTag.Tag_Common).addEntry(className, "upload-succ,result:" + object.toString());
    }

    /**
     * Returns the part of current that follows the sent content. Keeps current when it no longer
     * starts with what was sent.
     */
    private static String unsent(String current, String sent) {
        // Example: with current "A\r\nB\r\nC" and sent "A\r\nB", the rest is "\r\nC", and cutting
        // the leading separator gives "C", so entries written after the send are kept. A null sent
        // or an empty current gives the empty string.
        if (sent == null || TextUtils.isEmpty(current)) {
            return "";
        }
        // A store that was trimmed or rewritten since the send, for example by an exception count
        // update, no longer starts with the sent text and is kept whole.
        if (!current.startsWith(sent)) {
            return current;
        }
        String rest = current.substring(sent.length());
        return rest.startsWith("\r\n") ? rest.substring(2) : rest;
    }

    /**
     * netflow falls through with 0, but parseLogByType returns before using the limit because
     * netflow has no content.
     */
    private int getSizeLimit(LogType type) {
        int len = 0;
        switch (type) {
            case commlog:
                len = COMMON_LOG_SIZE;
                break;
            case exception:
            case product:
            case response:
                len = LOG_SIZE;
                break;
        }
        return len;
    }

    /**
     * Builds a report request for one log type and records logstr in sentContent, so a later
     * success removes exactly this text. Store logs are converted with LogUtil.parseLog before
     * sending; netflow content is sent as given.
     */
    private PassportRequest createRequest(LogType type, String logstr) {
        PassportRequest request = null;
        switch (type) {
            case commlog:
                request = new PassportRequest(context,
                        PassportInternalConstant.PASSPORT_URL_REPORT, 11,
                        0, createListener(type));
                request.addBodyParam("type",
                        "debuglog");
                request.addBodyParam("data", LogUtil.parseLog(logstr).toString());
                break;
            case exception:
                request = new PassportRequest(context,
                        PassportInternalConstant.PASSPORT_URL_REPORT, 11,
                        0, createListener(type));
                request.addBodyParam("type",
                        "exception");
                request.addBodyParam("data", LogUtil.parseLog(logstr).toString());
                break;
            case product:

                request = new PassportRequest(context,
                        PassportInternalConstant.PASSPORT_URL_REPORT, 11,
                        0, createListener(type));
                request.addBodyParam("type",
                        "product");
                request.addBodyParam("data", LogUtil.parseLog(logstr).toString());

                break;
            case response:

                request = new PassportRequest(context,
                        PassportInternalConstant.PASSPORT_URL_REPORT, 11,
                        0, createListener(type));
                request.addBodyParam("type",
                        "interface");
                request.addBodyParam("data", LogUtil.parseLog(logstr).toString());

                break;
            case netflow:

                request = new PassportRequest(context,
                        PassportInternalConstant.PASSPORT_URL_REPORT, 11,
                        0, createListener(type));
                request.addBodyParam("type",
                        "netflow");
                request.addBodyParam("data", logstr);
                break;
        }
        long ct = System.currentTimeMillis();
        // ct is the current time in milliseconds. code is the MD5 of the device instance id, the
        // client id and secret strings, and this same ct, and is sent alongside it.
        request.addBodyParam("ct", ct + "");
        request.addBodyParam("client_id",
                "YOUR_CLIENT_ID");
        request.addBodyParam(
                "code",
                CommonUtil.String2MD5(MobileUtil.getInstanceId(context)
                        + "YOUR_CLIENT_ID" + "YOUR_CLIENT_SECRET" + ct));
        request.setReportRequest(true);
        // A second send of the same type before the first result arrives replaces the recorded
        // text.
        sentContent.put(type, logstr);
        return request;
    }

    /**
     * 检查各级日志是否到了上传时间并上传
     */
    private void checkLogUpload() {
        // Only one round runs at a time, and later calls do nothing until checkAutoOff clears
        // uploading.
        if (!uploading) {
            uploading = true;
            long currentTime = System.currentTimeMillis();
            long nextTimeM, nextTimeL;
            nextTimeL = Long.parseLong(UploadConfigPreferences.getInstance(context)
                    .getNextTimeL());
            nextTimeM = Long.parseLong(UploadConfigPreferences.getInstance(context)
                    .getNextTimeM());
            // A next time more than 7 days (604,800,000 ms) ahead is pulled back to now. It is not
            // strictly past now on this call, so the group becomes due from the next check.
            if (currentTime + (1000 * 60 * 60 * 24 * 7) < nextTimeL) {// 如果修改了时间的情况设置下次的时间
                nextTimeL = currentTime;
                UploadConfigPreferences.getInstance(context).setNextTimeL(nextTimeL + "");
            }
            if (currentTime + (1000 * 60 * 60 * 24 * 7) < nextTimeM) {
                nextTimeM = currentTime;
                UploadConfigPreferences.getInstance(context).setNextTimeM(nextTimeM + "");
            }
            // L uploads need Wi-Fi. When L is not due or there is no Wi-Fi, all three L types are
            // counted as done at once.
            if (currentTime > nextTimeL && NetworkUtil.isWifi(context)) {
                uploadLogL();
            } else {
                commonLogStore.setLevelAndTag(LogLevel.LEV_L, LogTag.Tag_Common).addEntry(className, "checkLogUpload().unUploadLogL");
                count += 3;
            }
            // Counts M checks that were due but deferred; it must parse as an int.
            int buffer = Integer.parseInt(
                    UploadConfigPreferences.getInstance(context).getBufferTimesM());
            // A due M group goes up on Wi-Fi, or on any network after three deferrals: starting
            // from 0 on mobile data, three due checks defer and raise the counter to 3, and the
            // fourth uploads. With no network type, the check is always deferred.
            if (currentTime < nextTimeM) {// 时间没到直接叠加
                count += 2;
                commonLogStore.setLevelAndTag(LogLevel.LEV_L, LogTag.Tag_Common).addEntry(className, "checkLogUpload().unUploadLogM");
            } else if ((!TextUtils.isEmpty(NetworkUtil.getNetType(context))
                    && NetworkUtil.isWifi(context))
                    || (!TextUtils.isEmpty(NetworkUtil.getNetType(context))
                    && buffer >= 3)) {// 有wifi了，或者次数够了直接上传,3g也上传
                uploadLogM();
            } else {
                commonLogStore.setLevelAndTag(LogLevel.LEV_L, LogTag.Tag_Common).addEntry(className, "checkLogUpload().unUploadLogM");
                buffer++;
                UploadConfigPreferences.getInstance(context).setBufferTimesM(buffer + "");
                count += 2;
            }
            // If both groups were skipped, count is 3 + 2 = 5 here and the round ends at once;
            // otherwise it ends as the sent requests report back.
            checkAutoOff();
        }
    }

    /**
     * Each request gets its own listener bound to its type, so results reach the matching store
     * and schedule.
     */
    private IResponseUIListener createListener(final LogType type) {
        return new IResponseUIListener() {
            @Override
            public void onSuccess(JSONObject object) {
                sendUploadSuccLog(type, object);
            }

            @Override
            public void onFail(int code, String errorMsg) {
                sendUploadFailLog(code, errorMsg);
            }
        };
    }

    /**
     * 上传M优先级日志
     */
    private void uploadLogM() {
        if (UploadConfigPreferences.getInstance(context).isExceptionEnable()) {// 上传异常日志
            String stat = exceptionLogStore.readContent();
            if (!TextUtils.isEmpty(stat)) {
                commonLogStore.setLevelAndTag(LogLevel.LEV_L, LogTag.Tag_Common).addEntry(className, "uploadLogM().exception");
                createRequest(LogType.exception, stat).send();
                // Sending sets the next M time two minutes ahead, so a failure is retried then; a
                // success later replaces it with the full M gap.
                long nextTime = System.currentTimeMillis() + 1000 * 60 * 2;
                UploadConfigPreferences.getInstance(context).setNextTimeM(nextTime + "");
            } else {
                // An empty log is treated as a success with nothing sent, which advances the M
                // schedule and counts the type.
                sendUploadSuccLog(LogType.exception, null);
            }
        } else {
            commonLogStore.setLevelAndTag(LogLevel.LEV_L, LogTag.Tag_Common).addEntry(className, "uploadLogM().unUploadException");
            // Disabled types still count toward the round of five.
            count++;
        }
        if (UploadConfigPreferences.getInstance(context).isResponseEnable()) {// 上传接口响应日志
            String stat = responseLogStore.readContent();
            if (!TextUtils.isEmpty(stat)) {
                commonLogStore.setLevelAndTag(LogLevel.LEV_L, LogTag.Tag_Common).addEntry(className, "uploadLogM().response");
                createRequest(LogType.response, stat)
                        .send();
                long nextTime = System.currentTimeMillis() + 1000 * 60 * 2;
                UploadConfigPreferences.getInstance(context).setNextTimeM(nextTime + "");
            } else {
                sendUploadSuccLog(LogType.response, null);
            }
        } else {
            commonLogStore.setLevelAndTag(LogLevel.LEV_L, LogTag.Tag_Common).addEntry(className, "uploadLogM().unUploadResponse");
            count++;
        }
    }

    /**
     * 上传L优先级日志
     */
    private void uploadLogL() {
        if (UploadConfigPreferences.getInstance(context).isProductEnable()) {// 上传产品日志
            String stat = productLogStore.readContent();
            if (!TextUtils.isEmpty(stat)) {
                commonLogStore.setLevelAndTag(LogLevel.LEV_L, LogTag.Tag_Common).addEntry(className, "uploadLogL().product");
                createRequest(LogType.product, stat).send();
                // The same two-minute retry time as in uploadLogM, here for the L group.
                long nextTime = System.currentTimeMillis() + 1000 * 60 * 2;
                UploadConfigPreferences.getInstance(context).setNextTimeL(nextTime + "");
            } else {
                sendUploadSuccLog(LogType.product, null);
            }
        } else {
            commonLogStore.setLevelAndTag(LogLevel.LEV_L, LogTag.Tag_Common).addEntry(className, "uploadLogL().unUploadProduct");
            count++;
        }
        if (UploadConfigPreferences.getInstance(context).isNetflowEnable()) {// 上传网络日志
            JSONObject obj = NetFlowReporter.getInstance(context).toJson();
            String content = obj.toString();
            if (!TextUtils.isEmpty(content)) {
                commonLogStore.setLevelAndTag(LogLevel.LEV_L, LogTag.Tag_Common).addEntry(className, "uploadLogL().netFlow");
                createRequest(LogType.netflow, content).send();
                long nextTime = System.currentTimeMillis() + 1000 * 60 * 2;
                UploadConfigPreferences.getInstance(context)
                        .setNextTimeL(nextTime + "");
            } else {// 如果就没有上传内容
                sendUploadSuccLog(LogType.netflow, null);
            }
        } else {
            commonLogStore.setLevelAndTag(LogLevel.LEV_L, LogTag.Tag_Common).addEntry(className, "uploadLogL().unUploadNetFlow");
            count++;
        }

        if (UploadConfigPreferences.getInstance(context).isCommlogEnable()) {// 上传通用日志
            String stat = commonLogStore.readContent();
            if (!TextUtils.isEmpty(stat)) {
                commonLogStore.setLevelAndTag(LogLevel.LEV_L, LogTag.Tag_Common).addEntry(className, "uploadLogL().commonLog");
                createRequest(LogType.commlog, stat).send();
                long nextTime = System.currentTimeMillis() + 1000 * 60 * 2;
                UploadConfigPreferences.getInstance(context).setNextTimeL(nextTime + "");
            } else {
                sendUploadSuccLog(LogType.commlog, null);
            }
            // The flag is cleared after each attempt, whether the log was empty or sent, so each
            // enable allows one common-log upload, and later rounds count the type as disabled.
            UploadConfigPreferences.getInstance(context).setCommlogEnable(false);
        } else {
            commonLogStore.setLevelAndTag(LogLevel.LEV_L, LogTag.Tag_Common).addEntry(className, "uploadLogL().unUploadCommonLog");
            count++;
        }
    }

    /**
     * Ends the round once five results are in: the listener, if any, gets onSuccess(null) once and
     * is dropped, uploading is cleared and count resets.
     */
    private void checkAutoOff() {
        if (count >= 5) {
            if (ls != null) {
                ls.onSuccess(null);
                ls = null;
            }
            uploading = false;
            count = 0;
        }
    }
}
