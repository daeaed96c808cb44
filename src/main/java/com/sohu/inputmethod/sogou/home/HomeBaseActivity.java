package com.sohu.inputmethod.sogou.home;

import android.app.Activity;
import android.view.View;

/**
 * Base of the home screen: the pager asks it for the view of each page, the keyboard page first,
 * the theme page second.
 */
public abstract class HomeBaseActivity extends Activity {

    public abstract View getKeyboardView();

    public abstract View getThemeView();

    public View getFirstPageView() {
        return getKeyboardView();
    }

    public View getSecondPageView() {
        return getThemeView();
    }
}
