package com.lormetec.expression;

import android.view.View;

/** The buttons of a confirm dialog: left cancels, right confirms. */
public interface CustomDialogCallBack {
    void onLeftBtnClick(View v);

    void onRightBtnClick(View v);
}
