package com.lormetec.pingback;

import android.content.Context;
import android.os.Bundle;

import com.lormetec.constant.CompilationInfo;
import com.lormetec.expression.R;
import com.lormetec.util.NetUtils;

import java.util.List;

/**
 * A statistics record of the maker (page, action, version, visit time and the values set),
 * sent as one GET to the pingback address when run.
 */
public class PingbackThread implements Runnable {
    /** Action "visit a page". */
    public static final String ACTION_ID_1 = "1";
    /** Source "recently used, first tap". */
    public static final String SRC_ID_r34 = "r34";
    /** How many records have been sent since start. */
    public static volatile long current_amount;

    private final Context context;
    private final Bundle params = new Bundle();

    public PingbackThread(String pageNo, String actionId, String version, String flagTime, Context context) {
        this.context = context.getApplicationContext();
        put("pageNo", pageNo);
        put("actionId", actionId);
        put("v", version);
        put("flagTime", flagTime);
    }

    protected final void put(String key, String value) {
        if (value != null) {
            params.putString(key, value);
        }
    }

    public void setPlatform_version(String value) {
        put("platform_version", value);
    }
    public void setSubsort_id(String value) {
        put("subsort_id", value);
    }
    public void setSubsort_name(String value) {
        put("subsort_name", value);
    }
    public void setLastVisiblePosition(String value) {
        put("lastVisiblePosition", value);
    }
    public void setPic_id(String value) {
        put("pic_id", value);
    }
    public void setPic_type(String value) {
        put("pic_type", value);
    }
    public void setCompilation_id(String value) {
        put("compilation_id", value);
    }
    public void setSend_type(String value) {
        put("send_type", value);
    }
    public void setSend_result(String value) {
        put("send_result", value);
    }
    public void setSearch(String value) {
        put("search", value);
    }
    public void setSearch_type(String value) {
        put("search_type", value);
    }
    public void setPic_position(String value) {
        put("pic_position", value);
    }
    public void setShow_positon(String value) {
        put("show_positon", value);
    }
    public void setPic_url(String value) {
        put("pic_url", value);
    }
    public void setFormat(String value) {
        put("format", value);
    }
    public void setSendPackage(String value) {
        put("sendPackage", value);
    }
    public void setFirst_sort_id(String value) {
        put("first_sort_id", value);
    }
    public void setFrom_page(String value) {
        put("from_page", value);
    }
    public void setIs_edit(String value) {
        put("is_edit", value);
    }
    public void setCollect(String value) {
        put("collect", value);
    }
    public void setHasOperation(String value) {
        put("hasOperation", value);
    }
    public void setStartTime(String value) {
        put("startTime", value);
    }
    public void setEndTime(String value) {
        put("endTime", value);
    }
    public void setAimed_local(String value) {
        put("aimed_local", value);
    }
    public void setAimed_microsoft(String value) {
        put("aimed_microsoft", value);
    }
    public void setAimed_sogou(String value) {
        put("aimed_sogou", value);
    }
    public void setAimed_sogou_search(String value) {
        put("aimed_sogou_search", value);
    }

    public void setPageIndexCount(String favoriteCount, String historyCount, String collectCount,
            String localCount, List<CompilationInfo> compilations) {
        put("favoriteCount", favoriteCount);
        put("historyCount", historyCount);
        put("collectCount", collectCount);
        put("localCount", localCount);
        put("compilationCount", compilations == null ? "0" : String.valueOf(compilations.size()));
    }

    public void setCollectionPageCount(String arrange, String delete, String createCompilation,
            String createOk, String pointUpload, String uploadOk) {
        put("arrangeCount", arrange);
        put("deleteCount", delete);
        put("createCompilationCount", createCompilation);
        put("createOkCount", createOk);
        put("pointUploadCount", pointUpload);
        put("uploadOkCount", uploadOk);
    }

    public void setImageDetailCollectCount(String add, String remove) {
        put("addCollectCount", add);
        put("removeCollectCount", remove);
    }

    public void setImageDetailCompilationOperation(String point, String create, String createOk) {
        put("pointCompilationCount", point);
        put("createCompilationCount", create);
        put("createCompilationOkCount", createOk);
    }

    public void setEditCount(String edit, String preview, String hotText, String color, String bg,
            String font, String downloadFont, String move, String scale, String whirl) {
        put("editCount", edit);
        put("previewCount", preview);
        put("hotTextCount", hotText);
        put("colorCount", color);
        put("bgCount", bg);
        put("fontCount", font);
        put("moveCount", move);
        put("scaleCount", scale);
        put("whirlCount", whirl);
        put("downloadFontCount", downloadFont);
    }

    @Override
    public void run() {
        if (NetUtils.getStringFromUrl(context.getString(R.string.tgl_url_pingback), "GET", params, true) != null) {
            synchronized (PingbackThread.class) {
                current_amount++;
            }
        }
    }
}
