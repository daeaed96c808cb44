/*
 * Fragment that lists the text fonts. It seeds the adapter with three built-in entries, so the
 * list is usable before any network reply. lazyLoad runs the load at most once. When online and
 * the view is ready and visible, it shows the loading view and starts GetTextFontTask. When
 * offline, it goes straight to the cached list. addData parses the JSON or cached string on a
 * background executor and posts to the main handler, which appends to the adapter and hides the
 * loading view. It also rate-limits download taps, and on destroy it cancels the running download
 * and drops pending posts.
 */
package com.lormetec.edit.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lormetec.constant.HttpConstant;
import com.lormetec.constant.TextFontInfo;
import com.lormetec.expression.R;
import com.lormetec.util.ExecuteFactory;
import com.lormetec.util.JsonUtils;
import com.lormetec.util.LogUtils;
import com.lormetec.util.NetUtils;
import com.lormetec.util.SPUtils;
import com.lormetec.view.DownloadPopuWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 字体碎片类
 * @类名: TextFontFragment
 * 
 */
public class TextFontFragment extends BaseFragment implements HttpConstant {
    LinearLayout loadingLinearLayout;

    TextFontAdapter mTextFontAdapter;

    DownloadPopuWindow mDownloadPopuWindow;

    private final String TGL_EDIT_TEXT_FONT = "tgl_edit_text_font";

    final String TAG = TextFontFragment.class.getSimpleName();

    /**
     * Progress shown by rows whose font status is 0; the adapter reads it whenever such a row is
     * rebound.
     */
    float downloadProgress;

    private long lastClickTime;

    Handler handler = new Handler();

    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.tgl_edit_hot_text_fragment, null);
        initView(view);
        // Marked prepared before lazyLoad so the load can start at once if the page is already
        // visible.
        isPrepared = true;
        lazyLoad();
        return view;
    }

    /**
     * 初始化列表视图页面
     * 
     * @param view
     */
    private void initView(View view) {
        //列表视图
        ListView listView = (ListView) view.findViewById(R.id.hot_text_list);
        //信息加载中页面
        loadingLinearLayout = (LinearLayout) view
                .findViewById(R.id.tgl_refresh_waterfall_loading);
        List<TextFontInfo> listFont = new ArrayList<TextFontInfo>();
        // Insertion order fixes the positions: white border at 0, default at 1, bold at 2.
        // Position 0 is what the adapter marks when no font is chosen.
        TextFontInfo whiteBorderFont = new TextFontInfo(-102, false, true);
        TextFontInfo defaultFont = new TextFontInfo(-100);
        TextFontInfo boldFont = new TextFontInfo(-101, true, false);
        listFont.add(whiteBorderFont);
        listFont.add(defaultFont);
        listFont.add(boldFont);
        mTextFontAdapter = new TextFontAdapter(this, listFont, myContext);
        listView.setAdapter(mTextFontAdapter);
    }

    /**
     * 设置加载中页面
     */
    private void getFont() {
        loadingLinearLayout.setVisibility(View.VISIBLE);
        new GetTextFontTask(this).execute();
    }

    @Override
    protected void lazyLoad() {
        // hasLoad is set before the request starts, so repeated calls never start a second one.
        // The offline branch sets it too, so coming online later does not refetch.
        if (!hasLoad) {
            if (NetUtils.isConnected(myContext)) {
                // If the view is not ready or not visible, hasLoad stays false and a later call
                // retries.
                if (isPrepared && isVisible) {
                    hasLoad = true;
                    getFont();
                }
            } else {
                if (mTextFontAdapter != null) {
                    hasLoad = true;
                    addData(null, false);
                }
            }
        }
    }

    /**
     * 添加下载信息页面
     * 
     * @param json
     */
    final void addData(final String json, final boolean needNoDownload) {
        ExecuteFactory.execute(new Runnable() {
            @Override
            public void run() {
                final List<TextFontInfo> list;
                // An empty or null json falls back to the cached string, passing needNoDownload
                // through; fresh server data always parses with true.
                if (TextUtils.isEmpty(json)) {
                    list = JsonUtils.parseEditTextFont(
                            (String) SPUtils.get(myContext, TGL_EDIT_TEXT_FONT, ""),
                            myContext, needNoDownload);
                } else {
                    list = JsonUtils.parseEditTextFont(json, myContext, true);
                }
                if (list != null && list.size() > 0) {
                    // The parse runs off the main thread, so view and adapter changes are posted
                    // back through the fragment's handler.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadingLinearLayout.setVisibility(View.GONE);
                            mTextFontAdapter.addItemLast(list, true);
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadingLinearLayout.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns true when less than 500 ms have passed since the last accepted tap, and only
     * accepted taps move lastClickTime. Taps at 0, 300 and 600 ms give false, true, false, since
     * 600 - 0 reaches 500.
     */
    final synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        synchronized (TextFontFragment.this) {
            time = System.currentTimeMillis();
            if (time - lastClickTime < 500) {
                return true;
            }
            lastClickTime = time;
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d(TAG, "onDestroy()");
        if (mTextFontAdapter != null
                && mTextFontAdapter.getDownloadAsyncTask() != null) {
            // cancel(true) allows the running download thread to be interrupted.
            mTextFontAdapter.getDownloadAsyncTask().cancel(true);
            LogUtils.d(TAG, "getDownloadAsyncTask().cancel(true)");
        }
        if (handler != null) {
            // Drops pending addData posts so they never touch views after the fragment is
            // destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }

}
