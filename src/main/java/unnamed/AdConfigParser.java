/*
 * Copies fields of a JSON object into an EmoticonAdInfo, recursing into nested objects and arrays
 * of objects and writing every match into the same info instance. Each key's value is tried first
 * as an array, then as text that parses to a non-empty object, and only otherwise matched against
 * a fixed list of field names; unknown keys are dropped. Read failures are swallowed per key, so a
 * malformed config still fills what it can, and a later or deeper write to a field overwrites an
 * earlier one. Some keys also fill a derived field via Integer.parseInt, EmoticonAdInfo.parseTime
 * or parseAppIntent.
 */
package unnamed;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置文件解析类
 * 
 */
public class AdConfigParser {

    /**
     * 把json中的字段写入info，嵌套的对象和数组递归解析；版本字段的键为"v"
     */
    public static void parseJson(EmoticonAdInfo info, JSONObject jObj) {
        // Shared scratch slots for the current key's value; each branch resets its slot before
        // reading, so a value read for an earlier key never leaks into the next field.
        String value = null;
        int iValue = -1;
        // Keys come in the order JSONObject.keys() yields them, and a nested level is parsed as
        // soon as its key is reached, so that order decides which write survives when a field
        // appears at several levels.
        for (Iterator<String> ite = jObj.keys(); ite.hasNext();) {
            String key = ite.next();
            log("loadJsonData[1]---key=" + key);
            // Recreated for every key so a result left from the previous key cannot select the
            // wrong branch.
            JSONArray jArray = null;
            JSONObject jObj2 = null;
            try {
                // Throws, leaving jArray null, unless the value is a JSONArray.
                jArray = jObj.getJSONArray(key);
            } catch (JSONException e) {
            }
            try {
                // The value's string form is parsed as an object; this fails for arrays and plain
                // scalars, and it also makes a string holding object text count as nested, e.g. a
                // value of "{"id":"7"}" recurses and sets info.id to "7".
                jObj2 = new JSONObject(jObj.getString(key));
            } catch (JSONException e) {
            }
            // The array test wins over the object test; an empty array or empty object falls
            // through to the field matching below, where the key is handled like a plain value.
            if (jArray != null && jArray.length() > 0) {
                for (int i = 0; i < jArray.length(); i++) {
                    try {
                        log("loadJson[2]---- jArray.getString(" + i + ")=" + jArray.getString(i));
                        // Each element is fetched as text and reparsed as an object; an element
                        // that is not object text throws, and only that element is skipped while
                        // the rest of the array is still parsed.
                        parseJson(info, new JSONObject(jArray.getString(i)));
                    } catch (JSONException e) {
                    }
                }
            } else if (jObj2 != null && jObj2.length() > 0) {
                log("loadJson[3]---- jObj=" + jObj2.toString());
                // The same info is passed down, so nested fields land on the object being filled
                // rather than on a separate child.
                parseJson(info, jObj2);
            } else {
                // At most one key name matches; keys outside this list change nothing.
                if ("id".equals(key)) {
                    value = null;
                    try {
                        // value stays null when getString throws, and then info.id keeps whatever
                        // it held before.
                        value = jObj.getString(key);
                    } catch (JSONException e) {
                    }
                    if (value != null) {
                        info.id = value;
                    }
                } else if ("imgUrl".equals(key)) {
                    value = null;
                    try {
                        value = jObj.getString(key);
                    } catch (JSONException e) {
                    }
                    if (value != null) {
                        info.imgUrl = value;
                    }
                } else if ("redirectType".equals(key)) {
                    value = null;
                    try {
                        value = jObj.getString(key);
                    } catch (JSONException e) {
                    }
                    if (value != null) {
                        info.redirectType = value;
                        // redirectType must be decimal integer text: "2" sets apiVersion to 2,
                        // while "abc" makes Integer.parseInt throw NumberFormatException, which
                        // escapes this method and the recursive calls and stops the whole parse;
                        // fields already written keep their new values.
                        info.apiVersion = Integer.parseInt(info.redirectType);
                    }
                } else if ("appIntent".equals(key)) {
                    value = null;
                    try {
                        value = jObj.getString(key);
                    } catch (JSONException e) {
                    }
                    if (value != null) {
                        info.appIntent = value;
                        // The raw string is stored before parseAppIntent is called, and the call
                        // happens only when a value was read.
                        info.parseAppIntent();
                    }
                } else if ("browserUrl".equals(key)) {
                    value = null;
                    try {
                        value = jObj.getString(key);
                    } catch (JSONException e) {
                    }
                    if (value != null) {
                        info.browserUrl = value;
                    }
                } else if ("emotionUrl".equals(key)) {
                    value = null;
                    try {
                        value = jObj.getString(key);
                    } catch (JSONException e) {
                    }
                    if (value != null) {
                        info.emotionUrl = value;
                    }
                } else if ("emoVersion".equals(key)) {
                    value = null;
                    try {
                        value = jObj.getString(key);
                    } catch (JSONException e) {
                    }
                    if (value != null) {
                        info.emoVersion = value;
                    }
                }else if ("eggsUrl".equals(key)) {
                    value = null;
                    try {
                        value = jObj.getString(key);
                    } catch (JSONException e) {
                    }
                    if (value != null) {
                        info.eggsUrl = value;
                    }
                }else if ("eggVersion".equals(key)) {
                    value = null;
                    try {
                        value = jObj.getString(key);
                    } catch (JSONException e) {
                    }
                    if (value != null) {
                        info.eggVersion = value;
                    }
                }else if ("clickableTime".equals(key)) {
                    // Unlike the string keys, clickableTime is always assigned once its key is
                    // seen: a value getInt cannot read as an int replaces any earlier value with
                    // -1.
                    iValue = -1;
                    try {
                        iValue = jObj.getInt(key);
                    } catch (JSONException e) {
                    }
                    info.clickableTime = iValue;
                } else if ("beginTime".equals(key)) {
                    value = null;
                    try {
                        value = jObj.getString(key);
                    } catch (JSONException e) {
                    }
                    if (value != null) {
                        info.beginTime = value;
                        // beginTime feeds loadTime; the three time keys below pair the same way
                        // with saveTime, showTime and fetchTime, each through
                        // EmoticonAdInfo.parseTime on the raw text.
                        info.loadTime = EmoticonAdInfo.parseTime(info.beginTime);
                    }
                }else if ("eggBeginTime".equals(key)) {
                    value = null;
                    try {
                        value = jObj.getString(key);
                    } catch (JSONException e) {
                    }
                    if (value != null) {
                        info.eggBeginTime = value;
                        info.saveTime = EmoticonAdInfo.parseTime(info.eggBeginTime);
                    }
                }else if ("eggEndTime".equals(key)) {
                    value = null;
                    try {
                        value = jObj.getString(key);
                    } catch (JSONException e) {
                    }
                    if (value != null) {
                        info.eggEndTime = value;
                        info.showTime = EmoticonAdInfo.parseTime(info.eggEndTime);
                    }
                }else if ("expireTime".equals(key)) {
                    value = null;
                    try {
                        value = jObj.getString(key);
                    } catch (JSONException e) {
                    }
                    if (value != null) {
                        info.expireTime = value;
                        info.fetchTime = EmoticonAdInfo.parseTime(info.expireTime);
                    }
                } else if ("period".equals(key)) {
                    value = null;
                    try {
                        value = jObj.getString(key);
                    } catch (JSONException e) {
                    }
                    if (value != null) {
                        // clickTime holds period in milliseconds: "2" gives 2 * 3600 * 1000 =
                        // 7200000. The product is int arithmetic, so it is exact only up to 596
                        // hours; larger values wrap before the assignment.
                        info.period = value;
                        //unit is hour
                        info.clickTime = Integer.parseInt(info.period) * 3600 * 1000;
                    }
                } else if ("showPoint".equals(key)) {
                    value = null;
                    try {
                        value = jObj.getString(key);
                    } catch (JSONException e) {
                    }
                    if (value != null) {
                        info.showPoint = value;
                        // showPoint text becomes the int type field, with the same integer-text
                        // precondition as redirectType.
                        info.type = Integer.parseInt(info.showPoint);
                    }
                } else if ("v".equals(key)) {
                    value = null;
                    try {
                        value = jObj.getString(key);
                    } catch (JSONException e) {
                    }
                    if (value != null) {
                        info.version = value;
                    }
                }
            }
        }
    }

    /**
     * 与parseJson相同，但版本字段的键为"version"；嵌套的对象和数组交给parseJson解析
     */
    public static void parseLegacyJson(EmoticonAdInfo info, JSONObject jObj) {
        // Runs the same per-key dispatch as parseJson, but only at this top level; nested objects
        // and array elements go to parseJson, so inside nested data the version comes from "v" and
        // a "version" key there matches nothing.
        String value = null;
        int iValue = -1;
        for (Iterator<String> ite = jObj.keys(); ite.hasNext();) {
            String key = ite.next();
            log("loadJsonData[1]---key=" + key);
            JSONArray jArray = null;
            JSONObject jObj2 = null;
            try {
                jArray = jObj.getJSONArray(key);
            } catch (JSONException e) {
            }
            try {
                jObj2 = new JSONObject(jObj.getString(key));
            } catch (JSONException e) {
            }
            if (jArray != null && jArray.length() > 0) {
                for (int i = 0; i < jArray.length(); i++) {
                    try {
                        log("loadJson[2]---- jArray.getString(" + i + ")=" + jArray.getString(i));
                        parseJson(info, new JSONObject(jArray.getString(i)));
                    } catch (JSONException e) {
                    }
                }
            } else if (jObj2 != null && jObj2.length() > 0) {
                log("loadJson[3]---- jObj=" + jObj2.toString());
                parseJson(info, jObj2);
            } else {
                // Field matching and derived values mirror parseJson branch for branch, except for
                // the version key at the end.
                if ("id".equals(key)) {
                    value = null;
                    try {
                        value = jObj.getString(key);
                    } catch (JSONException e) {
                    }
                    if (value != null) {
                        info.id = value;
                    }
                } else if ("imgUrl".equals(key)) {
                    value = null;
                    try {
                        value = jObj.getString(key);
                    } catch (JSONException e) {
                    }
                    if (value != null) {
                        info.imgUrl = value;
                    }
                } else if ("redirectType".equals(key)) {
                    value = null;
                    try {
                        value = jObj.getString(key);
                    } catch (JSONException e) {
                    }
                    if (value != null) {
                        info.redirectType = value;
                        info.apiVersion = Integer.parseInt(info.redirectType);
                    }
                } else if ("appIntent".equals(key)) {
                    value = null;
                    try {
                        value = jObj.getString(key);
                    } catch (JSONException e) {
                    }
                    if (value != null) {
                        info.appIntent = value;
                        info.parseAppIntent();
                    }
                } else if ("browserUrl".equals(key)) {
                    value = null;
                    try {
                        value = jObj.getString(key);
                    } catch (JSONException e) {
                    }
                    if (value != null) {
                        info.browserUrl = value;
                    }
                } else if ("emotionUrl".equals(key)) {
                    value = null;
                    try {
                        value = jObj.getString(key);
                    } catch (JSONException e) {
                    }
                    if (value != null) {
                        info.emotionUrl = value;
                    }
                } else if ("emoVersion".equals(key)) {
                    value = null;
                    try {
                        value = jObj.getString(key);
                    } catch (JSONException e) {
                    }
                    if (value != null) {
                        info.emoVersion = value;
                    }
                }else if ("eggsUrl".equals(key)) {
                    value = null;
                    try {
                        value = jObj.getString(key);
                    } catch (JSONException e) {
                    }
                    if (value != null) {
                        info.eggsUrl = value;
                    }
                }else if ("eggVersion".equals(key)) {
                    value = null;
                    try {
                        value = jObj.getString(key);
                    } catch (JSONException e) {
                    }
                    if (value != null) {
                        info.eggVersion = value;
                    }
                }else if ("clickableTime".equals(key)) {
                    iValue = -1;
                    try {
                        iValue = jObj.getInt(key);
                    } catch (JSONException e) {
                    }
                    info.clickableTime = iValue;
                } else if ("beginTime".equals(key)) {
                    value = null;
                    try {
                        value = jObj.getString(key);
                    } catch (JSONException e) {
                    }
                    if (value != null) {
                        info.beginTime = value;
                        info.loadTime = EmoticonAdInfo.parseTime(info.beginTime);
                    }
                }else if ("eggBeginTime".equals(key)) {
                    value = null;
                    try {
                        value = jObj.getString(key);
                    } catch (JSONException e) {
                    }
                    if (value != null) {
                        info.eggBeginTime = value;
                        info.saveTime = EmoticonAdInfo.parseTime(info.eggBeginTime);
                    }
                }else if ("eggEndTime".equals(key)) {
                    value = null;
                    try {
                        value = jObj.getString(key);
                    } catch (JSONException e) {
                    }
                    if (value != null) {
                        info.eggEndTime = value;
                        info.showTime = EmoticonAdInfo.parseTime(info.eggEndTime);
                    }
                }else if ("expireTime".equals(key)) {
                    value = null;
                    try {
                        value = jObj.getString(key);
                    } catch (JSONException e) {
                    }
                    if (value != null) {
                        info.expireTime = value;
                        info.fetchTime = EmoticonAdInfo.parseTime(info.expireTime);
                    }
                } else if ("period".equals(key)) {
                    value = null;
                    try {
                        value = jObj.getString(key);
                    } catch (JSONException e) {
                    }
                    if (value != null) {
                        info.period = value;
                        // Hours to milliseconds as in parseJson: "24" gives 86400000.
                        info.clickTime = Integer.parseInt(info.period) * 3600 * 1000;
                    }
                } else if ("showPoint".equals(key)) {
                    value = null;
                    try {
                        value = jObj.getString(key);
                    } catch (JSONException e) {
                    }
                    if (value != null) {
                        info.showPoint = value;
                        info.type = Integer.parseInt(info.showPoint);
                    }
                } else if ("version".equals(key)) {
                    value = null;
                    try {
                        value = jObj.getString(key);
                    } catch (JSONException e) {
                    }
                    if (value != null) {
                        info.version = value;
                    }
                }
            }
        }
    }

    /**
     * Has an empty body, so the parsers' log calls print nothing, though their message strings are
     * still built.
     */
    public static void log(String msg) {
    }
}
