/*
 * Post-processes a recognition result string whose tail, after a "|t=0" marker, lists
 * comma-separated start and end byte offsets of segments in the GBK encoding of the string.
 * parseSegments turns those pairs into TextRange objects holding the offsets and the decoded
 * bytes, and profileFirstCandidate passes each segment's text through the IME engine's
 * profileNameForSpeechRecognition, writes any returned text back over the same bytes, and drops
 * everything from the first "|t=" on. Debug logging stays off while the debug flag is false.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.util.CommonUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VoiceInputUtil {
    private static boolean debug = false;

    /**
     * Parse reco result string to get all segment start-end ranges in the string.
     */
    public static TextRange[] parseSegments(String str) {
        TextRange[] ranges = null;
        if (str == null) {
            return null;
        }

        // The pattern needs "|t=0" followed by at least one comma group; for "abc|t=0,3,4" the
        // match is "|t=0,3,4".
        Matcher m = Pattern.compile("\\|t=0(,\\d*)+")
                .matcher(str);
        if (m.find()) {
            String content = m.group();
            logDebug("t=0.... content ==== " + content);
            String[] contents = null;
            if (content != null) {
                contents = content.split(",");
            }

            int cnt = 0;
            if (contents != null) {
                // cnt counts the numbers after "|t=0", so "|t=0,3,4,7,9" gives 4 numbers and 2
                // segments; an odd count or zero leaves ranges null.
                cnt = contents.length - 1;
            }

            logDebug("comma cnt === " + cnt);
            int segCount = cnt / 2;

            if (cnt > 0 && cnt % 2 == 0) {
                ranges = new TextRange[segCount];

                try {
                    // Offsets index the GBK bytes of the whole string, not its chars, so a
                    // two-byte character spans two offsets.
                    byte[] b = str.getBytes("GBK");

                    for (int i = 0; i < segCount; i++) {
                        int tmpStart = CommonUtil.parseInt(contents[2 * i + 1], 0);
                        int tmpEnd = CommonUtil.parseInt(contents[2 * i + 2], 0);

                        logDebug(tmpStart + " === tmpStart,,,,, tmpEnd ===  " + tmpEnd);

                        // A start or end of 0 rejects the whole result with null, so no segment
                        // can begin at byte 0.
                        if (tmpStart == 0 || tmpEnd == 0) {
                            return null;
                        }

                        ranges[i] = new TextRange();
                        ranges[i].start = tmpStart;
                        ranges[i].end = tmpEnd;

                        // The end offset is inclusive: start 3 and end 4 decode two bytes, which
                        // for "abc|t=0,3,4" are "|t". An offset past the byte array throws and is
                        // caught below, leaving ranges null.
                        String tmp = new String(b, tmpStart, tmpEnd - tmpStart + 1, "GBK");
                        ranges[i].name = tmp;
                        logDebug(i + " ,,,, name info ===== " + ranges[i].toString());
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                    ranges = null;
                }
            }
        }

        return ranges;
    }

    public static String profileFirstCandidate(Context context, String result) {
        String earlyResult = null;

        if (context == null || result == null) {
            earlyResult = null;
            return earlyResult;
        }

        String ret = result;
        TextRange[] segRange = VoiceInputUtil.parseSegments(result);
        if (segRange != null && Environment.isNotXperiaZUltra()) {
            try {
                // The offsets were taken from the full string's GBK bytes but are applied to the
                // bytes of the text before "|t="; that text is a prefix, so its bytes are the same
                // leading bytes.
                String resultWithoutPinyin = result.split("\\|t=", 2)[0];
                byte[] b = resultWithoutPinyin.getBytes("GBK");

                for (int i = 0; i < segRange.length; i++) {
                    // outName is sized to the segment's char count, so the engine's output is read
                    // back with that same length.
                    char[] outName = new char[segRange[i].name.toCharArray().length];
                    boolean profileSuccess = IMEInterface.getInstance(context).profileNameForSpeechRecognition(
                            segRange[i].name,
                            outName
                    );
                    String strName = new String(outName);

                    logDebug(profileSuccess + " ==== kernel result,,, input name ==== " + segRange[i].name
                            + " ========   output name   =" + strName);

                    if (profileSuccess) {
                        byte[] c = strName.getBytes("GBK");
                        // Copies exactly end - start + 1 bytes, so the profiled name overwrites
                        // the segment in place and the result keeps its byte length; an index
                        // outside either array throws into the catch below.
                        for (int j = segRange[i].start; j < segRange[i].end + 1; j++) {
                            b[j] = c[j - segRange[i].start];
                        }

                        // profiledNames gets one entry per segment, either the profiled name or
                        // "null", each followed by "|".
                        VoiceStatsReporter.getInstance().profiledNames.append(strName).append("|");
                    }
                    else {
                        VoiceStatsReporter.getInstance().profiledNames.append("null|");
                    }
                }

                ret = new String(b, "GBK");
            }
            catch (Exception e) {
                e.printStackTrace();
                // On any failure the result falls back to the text before the first "|t=", the
                // same as the unprofiled path.
                if (result.contains("|t=")) {
                    ret = result.split("\\|t=", 2)[0];
                }
            }
        }
        else if (result.contains("|t=")) {
            ret = result.split("\\|t=", 2)[0];
        }

        logDebug(result + " === before profiling ,,, ==== profileVoiceInputFirstCand() after === " + ret);
        earlyResult = ret;
        return earlyResult;
    }

    private static void logDebug(String msg) {
        if (debug) {
            Log.d("DemoIME VoiceInputUtil", " ================== " + msg);
        }
    }
}
