package com.lormetec.util;

import android.content.Context;

import com.lormetec.constant.ExpressionMainSort;
import com.lormetec.constant.ExpressionSubSort;
import com.lormetec.constant.ImageInfo;
import com.lormetec.constant.TextFontInfo;
import com.lormetec.constant.TextModelInfo;
import com.lormetec.edit.ACache;
import com.lormetec.expression.ImageTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the API's JSON. A picture is {"id","url","format","source","classifyId","firstClassifyId",
 * "domain","author","nickname","isText"}; a sub-category {"id","name","picList":[pictures]}; a main
 * category {"id","name","subList":[sub-categories]}.
 */
public class JsonUtils {
    public static List<ExpressionMainSort> parseMainSortArray(String json) {
        List<ExpressionMainSort> list = new ArrayList<ExpressionMainSort>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                ExpressionMainSort main = new ExpressionMainSort(o.optInt("id"), o.optString("name"));
                main.getSubClassifyList().addAll(parseSubSortArray(o.optString("subList", "[]"), null));
                list.add(main);
            }
        } catch (Exception e) {
            LogUtils.d("JsonUtils", e.toString());
        }
        return list;
    }

    /** Sub-categories with their pictures; firstClassifyId, when given, is set on each picture. */
    public static List<ExpressionSubSort> parseSubSortArray(String json, String firstClassifyId) {
        List<ExpressionSubSort> list = new ArrayList<ExpressionSubSort>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                ExpressionSubSort sub = new ExpressionSubSort(o.optInt("id"), o.optString("name"));
                JSONArray pics = o.optJSONArray("picList");
                if (pics != null) {
                    for (ImageInfo info : parseImageArray(pics.toString(), sub.getSubClassifyName(), sub.getSubClassifyId() + "")) {
                        if (firstClassifyId != null) {
                            info.setFirstClassifyId(firstClassifyId);
                        }
                        sub.getPicList().add(info);
                    }
                }
                list.add(sub);
            }
        } catch (Exception e) {
            LogUtils.d("JsonUtils", e.toString());
        }
        return list;
    }

    public static ArrayList<ImageInfo> parseImageArray(String json, String classifyName, String classifyId) {
        ArrayList<ImageInfo> list = new ArrayList<ImageInfo>();
        if (json == null) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                ImageInfo info = new ImageInfo(o.optString("url"), o.optInt("source", 0));
                info.setImageId(o.optString("id"));
                info.setFormat(o.optString("format"));
                info.setClassifyId(o.has("classifyId") ? o.optString("classifyId") : classifyId);
                info.setClassifyName(classifyName);
                info.setFirstClassifyId(o.optString("firstClassifyId", null));
                info.setSourceDomain(o.optString("domain", null));
                info.setAuthor(o.optString("author", null));
                info.setNickName(o.optString("nickname", null));
                info.setTextExpression(o.optInt("isText", 0) == 1);
                info.setPicPosition(i);
                list.add(info);
            }
        } catch (Exception e) {
            LogUtils.d("JsonUtils", e.toString());
        }
        return list;
    }

    /** An author's works: the album name, the author's nickname and passport set on each picture. */
    public static ArrayList<ImageInfo> parseImageArray(String json, String albumName, ImageTask imageTask,
            String nickname, String author) {
        ArrayList<ImageInfo> list = parseImageArray(json, albumName, null);
        for (ImageInfo info : list) {
            info.setNickName(nickname);
            info.setAuthor(author);
            if (imageTask != null) {
                imageTask.onImage(info);
            }
        }
        return list;
    }

    /** {"id","color","fontName","fontSize","isGif","limition","hotText":[..]} */
    public static TextModelInfo parseTextModelInfo(String json) {
        try {
            JSONObject o = new JSONObject(json);
            TextModelInfo info = new TextModelInfo(o.optInt("id"), o.optString("color"), o.optString("fontName"),
                    o.optInt("fontSize"), o.optInt("isGif"), o.optString("limition"));
            info.getHotTextList().addAll(parseEditHotText(o.optString("hotText", "[]")));
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    public static List<String> parseEditHotText(String json) {
        List<String> list = new ArrayList<String>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (Exception e) {
            LogUtils.d("JsonUtils", e.toString());
        }
        return list;
    }

    /**
     * Fonts {"id","url","md5","image","size"}; each is marked downloaded when its file is in the
     * font cache. Without withNotDownloaded only the downloaded ones are returned.
     */
    public static List<TextFontInfo> parseEditTextFont(String json, Context context, boolean withNotDownloaded) {
        List<TextFontInfo> list = new ArrayList<TextFontInfo>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                TextFontInfo font = new TextFontInfo(o.optInt("id"), o.optString("url"), o.optString("md5"),
                        o.optString("image"), o.optLong("size"));
                boolean downloaded = ACache.getModelFont(context).file(font.getDownloadUrl()).exists();
                font.setTextStatus(downloaded ? 1 : -1);
                if (downloaded || withNotDownloaded) {
                    list.add(font);
                }
            }
        } catch (Exception e) {
            LogUtils.d("JsonUtils", e.toString());
        }
        return list;
    }
}
