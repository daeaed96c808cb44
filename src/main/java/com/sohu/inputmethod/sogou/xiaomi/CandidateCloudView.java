package com.sohu.inputmethod.sogou.xiaomi;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import unnamed.SkinEntry;

/**
 * The cloud candidate shown over the candidate bar: one text in the theme's look, shown by its
 * popup and cleared or hidden by the bar.
 */
public class CandidateCloudView extends TextView {
    private final Rect bgPadding = new Rect();
    private int status;
    private int mode;

    public CandidateCloudView(Context context) {
        super(context);
    }

    public CandidateCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** the keyboard mode the text was given for (0 until one is set) */
    public int getMode() {
        return mode;
    }

    /** 1 while a text is shown, 0 when there is none */
    public int getStatus() {
        return status;
    }

    public void setCloudText(CharSequence text) {
        setText(text);
        status = text == null || text.length() == 0 ? 0 : 1;
        setVisibility(status == 1 ? View.VISIBLE : View.GONE);
    }

    /** takes the theme's background and padding; the row is at least height tall */
    public void setCandidateCloudTheme(SkinEntry theme, int offset, int height) {
        setBackground(theme.getBackground());
        bgPadding.set(theme.getPadding());
        setPadding(bgPadding.left, bgPadding.top, bgPadding.right, bgPadding.bottom);
        setMinimumHeight(height);
    }

    public Rect getBgPadding() {
        return bgPadding;
    }

    public int getContentWidth() {
        return getMeasuredWidth();
    }

    public void setFocusState(boolean focused) {
        setSelected(focused);
    }

    public void clear() {
        setCloudText(null);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
