package com.lormetec.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

/** A full-screen popup of an activity; its panel slides in from the bottom. */
public abstract class BasePopu extends PopupWindow {
    protected Activity activity;

    public BasePopu(Activity activity) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.activity = activity;
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        initSharePopupWindowView();
    }

    abstract void initSharePopupWindowView();

    /** Slides the content in from below. */
    void doInAnim() {
        if (getContentView() == null) {
            return;
        }
        TranslateAnimation animation = new TranslateAnimation(0, 0, getContentView().getHeight(), 0);
        animation.setDuration(200);
        getContentView().startAnimation(animation);
    }
}
