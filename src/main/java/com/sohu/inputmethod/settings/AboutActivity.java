package com.sohu.inputmethod.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sohu.inputmethod.sogou.xiaomi.R;

import unnamed.AboutClickListener;

/**
 * About screen: the app's version. Taps on the logo are counted; after five, a tap on the version
 * shows the default user id.
 */
public class AboutActivity extends Activity {
    private int clickCount;

    public static int getClickCount(AboutActivity activity) {
        return activity.clickCount;
    }

    public static int setClickCount(AboutActivity activity, int count) {
        activity.clickCount = count;
        return count;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        findViewById(R.id.about_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCount++;
            }
        });
        TextView version = (TextView) findViewById(R.id.about_version);
        try {
            version.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
        }
        version.setOnClickListener(new AboutClickListener(this));
    }
}
