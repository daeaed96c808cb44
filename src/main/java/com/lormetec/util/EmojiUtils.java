package com.lormetec.util;

import android.content.Context;

import com.lormetec.expression.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The emoji the search server knows, and emoji detection in typed text. */
public class EmojiUtils {
    public static List<String> listEmoji;

    public static void fetchEmojiInfoFromNet(Context context) {
        String result = NetUtils.getStringFromUrl(context.getString(R.string.tgl_url_emoji_list), "GET",
                NetUtils.getBundleData(context), true);
        if (!NetUtils.isCorrectResult(result)) {
            return;
        }
        try {
            JSONObject root = new JSONObject(result);
            JSONArray data = root.optJSONArray("data");
            if (root.optInt("code", -1) != 0 || data == null) {
                return;
            }
            List<String> list = new ArrayList<String>();
            for (int i = 0; i < data.length(); i++) {
                list.add(data.getString(i));
            }
            listEmoji = list;
        } catch (Exception e) {
            LogUtils.d("EmojiUtils", e.toString());
        }
    }

    /** The known emoji found in the text, in the order of the list; null when there are none. */
    public static List<String> getKeyWords(String text) {
        List<String> known = listEmoji;
        if (text == null || known == null) {
            return null;
        }
        List<String> found = new ArrayList<String>();
        for (String emoji : known) {
            if (text.contains(emoji)) {
                found.add(emoji);
            }
        }
        return found.isEmpty() ? null : found;
    }

    public static boolean containsEmoji(String text) {
        return !text.equals(filterEmoji(text));
    }

    /** The text without emoji (code points outside the basic plane, symbols and their joiners). */
    public static String filterEmoji(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            i += Character.charCount(cp);
            if (!isEmoji(cp)) {
                sb.appendCodePoint(cp);
            }
        }
        return sb.toString();
    }

    private static boolean isEmoji(int cp) {
        return cp > 0xFFFF || (cp >= 0x2600 && cp <= 0x27BF) || (cp >= 0x2300 && cp <= 0x23FF)
                || (cp >= 0xFE00 && cp <= 0xFE0F) || cp == 0x200D || cp == 0x20E3;
    }
}
