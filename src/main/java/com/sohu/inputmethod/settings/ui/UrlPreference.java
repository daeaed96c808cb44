package com.sohu.inputmethod.settings.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.util.AttributeSet;

/**
 * An entry that opens a web address; its hint is shown as the summary.
 */
public class UrlPreference extends Preference {
    private String url;

    public UrlPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setHint(String hint) {
        setSummary(hint);
    }

    @Override
    protected void onClick() {
        super.onClick();
        if (url == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getContext().startActivity(intent);
        } catch (Exception e) {
        }
    }
}
