package com.sohu.inputmethod.sogou.xiaomi;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.SkinEntry;

/**
 * The correction shown over the candidate bar: shown, themed, cleared and hidden like the cloud
 * candidate (CandidateCloudView).
 */
public class CandidateCorrectView extends CandidateCloudView {

    public CandidateCorrectView(Context context) {
        super(context);
    }

    public CandidateCorrectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCorrectText(CharSequence text) {
        setCloudText(text);
    }

    public void setCandidateCorrectTheme(SkinEntry theme, int offset, int height) {
        setCandidateCloudTheme(theme, offset, height);
    }
}
