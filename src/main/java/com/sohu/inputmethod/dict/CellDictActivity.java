package com.sohu.inputmethod.dict;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * The cell dictionary screen. Its category tab (CellCateTab) reaches it through getInstance() and
 * posts to its handler while the screen is open.
 */
public class CellDictActivity extends Activity {
    private static CellDictActivity instance;

    public Handler handler = new Handler(Looper.getMainLooper());

    public static CellDictActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
