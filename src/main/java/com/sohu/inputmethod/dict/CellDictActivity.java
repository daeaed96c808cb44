package com.sohu.inputmethod.dict;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sohu.inputmethod.internet.BackgroundService;
import com.sohu.inputmethod.sogou.xiaomi.Environment;

import unnamed.CellCateTab;
import unnamed.ForegroundWindowListener;

/**
 * The cell dictionary screen: it shows the category tab (CellCateTab). The tab reaches the screen
 * through getInstance() and posts to its handler; the screen is the foreground window of the tab's
 * requests and hands their progress on to the tab.
 */
public class CellDictActivity extends Activity implements ForegroundWindowListener {
    private static CellDictActivity instance;

    public Handler handler = new Handler(Looper.getMainLooper());
    private CellCateTab categoryTab;

    public static CellDictActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        Environment.getInstance(getApplicationContext());
        categoryTab = new CellCateTab(this);
        setContentView(categoryTab.createView());
    }

    @Override
    protected void onPause() {
        categoryTab.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        handler.removeCallbacksAndMessages(null);
        // the tab registered this screen as the requests' window
        BackgroundService.getInstance(this).cancelForeground();
        categoryTab.release();
        super.onDestroy();
    }

    public void onRequestStart() {
        categoryTab.onRequestStart();
    }

    public void onProgress(int progress) {
        categoryTab.onProgress(progress);
    }

    public void onSuccess() {
        categoryTab.onSuccess();
    }

    public void onFailure() {
        categoryTab.onFailure();
    }

    public void onCancel() {
        categoryTab.onCancel();
    }

    public void onFinish() {
        categoryTab.onFinish();
    }
}
