package com.sohu.inputmethod.sogou.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import unnamed.DictManager;

/**
 * "My dictionaries": the cell dictionary manager's list. Leaving the screen loads the changed
 * selection into the keyboard.
 */
public class MyDictActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(DictManager.getInstance(this).getView());
    }

    @Override
    protected void onPause() {
        super.onPause();
        DictManager.getInstance(this).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DictManager.release();
    }
}
