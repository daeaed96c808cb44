/*
 * Settings Preference that, on click, opens WebviewActivity in a new task with the Q&A URL string
 * resource passed as the "url_extra" extra.
 */
package com.sohu.inputmethod.settings;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.util.AttributeSet;

import com.sohu.inputmethod.sogou.xiaomi.R;

public class QAActivity extends Preference {

    public QAActivity(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onClick() {
        super.onClick();
        Context context = this.getContext();
        try {
            Intent intent = new Intent();

            intent.setClass(context, WebviewActivity.class);
            // R.string values are ints, so the extra carries the resource id rather than the URL
            // text.
            intent.putExtra("url_extra", R.string.settings_qa_url);
            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a Context that may not be
            // an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
