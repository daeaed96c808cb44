/*
 * Holds one emoticon/egg advertisement record: raw config strings, fields parsed from appIntent,
 * and timestamps that default to -1. isValid, isEmotionValid and isEggValid gate the record for
 * the general ad, the emoticon part and the egg part. parseAppIntent must run before canLaunch or
 * buildIntent, because those read only the parsed action, packageName and launchFlags. load fills
 * a record from a JSON string via AdConfigParser, toString writes a JSON form, and save passes a
 * valid record to SettingManager.setAdvertiseInfo.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sohu.inputmethod.settings.SettingManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class EmoticonAdInfo {
    public String id;
    public String imgUrl;
    public String redirectType;
    public String browserUrl;
    public String emotionUrl;
    public String eggsUrl;
    public String appIntent;
    /**
     * Stays -1 until set; isEmotionValid and isEggValid require 3 or more.
     */
    public int apiVersion = -1;

    public String action; //已解析的appIntent
    public String packageName; //已解析的appIntent
    /**
     * -1 means no launchFlags entry was parsed; canLaunch requires 0 or more.
     */
    public int launchFlags = -1; //已解析的appIntent
    public int clickableTime;
    public String beginTime;
    public String expireTime;
    public String emoVersion;
    public String eggVersion;
    public String eggBeginTime;
    public String eggEndTime;
    public String period;
    public String version;
    public String showPoint;


    /**
     * These timestamps and type all start at -1, and nothing in this class changes them.
     */
    public long loadTime = -1;
    public long fetchTime = -1;
    public long saveTime = -1;
    public long showTime = -1;
    public long clickTime = -1;
    public int type = -1;

    /**
     * Writes only the config strings and clickableTime; apiVersion, the parsed intent fields, the
     * timestamps and type are left out. A null string removes its key instead of storing null.
     */
    @Override
    public String toString() {
        JSONObject object = new JSONObject();
        try {
            object.put("id", this.id);
            object.put("imgUrl", this.imgUrl);
            object.put("redirectType", this.redirectType);
            object.put("appIntent", this.appIntent);
            object.put("browserUrl", this.browserUrl);
            object.put("emotionUrl", this.emotionUrl);
            object.put("eggsUrl", this.eggsUrl);
            object.put("clickableTime", this.clickableTime);
            object.put("beginTime", this.beginTime);
            object.put("expireTime", this.expireTime);
            object.put("emoVersion", this.emoVersion);
            object.put("eggVersion", this.eggVersion);
            object.put("eggBeginTime",this.eggBeginTime);
            object.put("eggEndTime",this.eggEndTime);
            object.put("period", this.period);
            object.put("showPoint", this.showPoint);
            object.put("version", this.version);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Requires ten fields to be non-null, and empty strings pass. emotionUrl, eggsUrl and the
     * emo/egg fields are not checked here.
     */
    public boolean isValid() {
        return this.id != null &&
                this.imgUrl != null &&
                this.redirectType != null &&
                this.appIntent != null &&
                this.browserUrl != null &&
                this.beginTime != null &&
                this.expireTime != null &&
                this.period != null &&
                this.showPoint != null &&
                this.version != null;
    }

    /**
     * Unlike the plain null checks, emotionUrl must also be non-empty.
     */
    public boolean isEmotionValid() {
        return  this.id != null &&
                this.apiVersion >= 3 &&
                !TextUtils.isEmpty(this.emotionUrl) &&
                this.beginTime != null &&
                this.expireTime != null &&
                this.emoVersion != null;
    }

    public boolean isEggValid() {
        return  this.id != null &&
                this.apiVersion >= 3 &&
                !TextUtils.isEmpty(this.eggsUrl) &&
                this.eggBeginTime != null &&
                this.eggEndTime != null &&
                this.eggVersion != null;
    }

    /**
     * Example: "action=a.B;launchFlags=0x10;package=p" gives action a.B, launchFlags 16 and
     * package p. Pieces that do not split into exactly two parts, and unknown keys, are skipped. A
     * later duplicate key overwrites an earlier one.
     */
    public void parseAppIntent() {
        if (!TextUtils.isEmpty(this.appIntent)) {
            // appIntent 形如 key=value;key=value，只取 action、launchFlags（十六进制）和 package
            String[] intentArrays = this.appIntent.split(";");
            // An appIntent made only of ';' characters splits to an empty array and ends here.
            if (intentArrays == null || intentArrays.length == 0) {
                return;
            }

            for (String intentArray : intentArrays) {
                String[] array = intentArray.split("=");
                if (array == null || array.length != 2) {
                    continue;
                }

                switch (array[0]) {
                    case "action":
                        this.action = array[1];
                        break;
                    case "launchFlags":
                        String valueString = array[1];
                        // Everything up to the last 'x' is dropped, so "0x10" and "x10" both parse
                        // as hex 10, which is 16. A non-hex value, or one above 0x7fffffff, throws
                        // NumberFormatException out of parseAppIntent, and fields set from earlier
                        // pieces are kept.
                        if (array[1].contains("x")) {
                            int indexOfX = array[1].lastIndexOf("x");
                            valueString = array[1].substring(indexOfX + 1);
                        }
                        this.launchFlags = Integer.parseInt(valueString, 16);
                        break;
                    case "package":
                        this.packageName = array[1];
                        break;
                }
            }
        }
    }

    /**
     * Valid only after parseAppIntent. Flags of 0 pass, but -1, meaning no launchFlags entry, does
     * not.
     */
    public boolean canLaunch() {
         return !TextUtils.isEmpty(this.action) &&
                !TextUtils.isEmpty(this.packageName) &&
                 this.launchFlags >= 0;
    }

    public Intent buildIntent() {
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(this.packageName)) {
            intent.setPackage(this.packageName);
        }
        if (!TextUtils.isEmpty(this.action)) {
            intent.setAction(this.action);
        }
        // Only positive flags are added, so -1 and 0 add nothing. NEW_TASK is always added, which
        // lets the intent be started from a non-activity context.
        if (this.launchFlags > 0) {
            intent.addFlags(this.launchFlags);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void save(Context context, EmoticonAdInfo info) {
        if (context == null || info == null || !info.isValid()) {
            return;
        }
        SettingManager tempManager = SettingManager.getInstance(context);
        tempManager.setAdvertiseInfo(info);
    }

    /**
     * Returns epoch milliseconds for text in "yyyy-MM-dd HH:mm:ss" form, read in the default time
     * zone. Null, empty or unparseable input gives 0.
     */
    public static long parseTime(String timeString) {
        long time = 0;
        if (!TextUtils.isEmpty(timeString)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = null;
            try {
                date = sdf.parse(timeString);
            } catch(ParseException e) {
                e.printStackTrace();
            }

            if (date != null) {
                time = date.getTime();
            }

        }
        return time;
    }

    /**
     * If the string does not parse as JSON or yields an empty object, the method returns without
     * touching Info. Otherwise AdConfigParser.parseLegacyJson fills Info.
     */
    public static void load(String myJSONStr, EmoticonAdInfo Info) {
        JSONObject json = null;
        try {
            json = new JSONObject(myJSONStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(json == null || json.length() == 0){
            logMessage("saved pref string is not correct!!! loadDataBySettings end!!!!   json="+json);
            return;
        }

        AdConfigParser.parseLegacyJson(Info, json);
    }

    /**
     * Has an empty body, so the message from load is discarded.
     */
    public static void logMessage(String msg) {
    }
}
