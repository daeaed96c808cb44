package com.lormetec.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.lormetec.callback.GetEmojiDrawable;
import com.lormetec.callback.GetSearchExpressionResult;
import com.lormetec.callback.SearchExpressionResultCallBack;
import com.lormetec.callback.SearchListExpressionResultCallBack;
import com.lormetec.callback.ShareCallBack;
import com.lormetec.callback.SharePicCallback;
import com.lormetec.constant.SogouExpressionResult;

import java.io.File;

/** The state the host hands over in openADT, and small helpers shared by the screens. */
public class TGLUtils {
    public static ShareCallBack shareCallBack;
    public static GetSearchExpressionResult getSearchExpressionResult;
    public static boolean isSupportExpression;
    public static GetEmojiDrawable getEmojiDrawable;
    public static SharePicCallback sharePicCallback;
    public static String packages;
    public static volatile boolean initFinish;
    public static int statusBarTop;
    public static SogouExpressionResult sogouExpressionResult;
    public static SearchExpressionResultCallBack searchExpressionResultCallBack;
    public static SearchListExpressionResultCallBack searchListExpressionResultCallBack;

    private static boolean indexSurival;
    private static boolean moreExpressionSurival;

    public static void setIsIndexSurival(boolean b) { indexSurival = b; }
    public static boolean isIndexSurival() { return indexSurival; }
    public static void setIsMoreExpressionSurival(boolean b) { moreExpressionSurival = b; }
    public static boolean isMoreExpressionSurival() { return moreExpressionSurival; }

    /** Forgets what the host handed over, when the index screen goes. */
    public static void clean() {
        shareCallBack = null;
        getSearchExpressionResult = null;
        getEmojiDrawable = null;
        sharePicCallback = null;
        sogouExpressionResult = null;
        searchExpressionResultCallBack = null;
        searchListExpressionResultCallBack = null;
    }

    /** Puts the picture's path on the clipboard, for a field that takes no pictures. */
    public static void textAddClipBoard(Context context, String path, boolean showToast) {
        if (path == null) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("expression", path));
        if (showToast) {
            ToastTools.showShort(context, "当前输入框不支持发送图片，已复制到剪贴板");
        }
    }

    public static int getDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    /** Deletes the shared copies left in the download folder, off the caller's thread. */
    public static void delSFileAsync() {
        ExecuteFactory.execute(new Runnable() {
            @Override
            public void run() {
                File dir = new File(SDcardUtil.savePath == null ? "" : SDcardUtil.savePath);
                File[] files = dir.listFiles();
                if (files != null) {
                    for (File f : files) {
                        if (f.isFile() && f.getName().startsWith("s_")) {
                            f.delete();
                        }
                    }
                }
            }
        });
    }

    /** Deletes the given folder under the save path (half-finished downloads). */
    public static void delCacheDir(String folder) {
        if (SDcardUtil.savePath == null) {
            return;
        }
        delete(new File(SDcardUtil.savePath, folder));
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        f.delete();
    }
}
