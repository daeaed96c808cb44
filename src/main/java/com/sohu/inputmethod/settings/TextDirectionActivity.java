package com.sohu.inputmethod.settings;

import android.app.Activity;
import android.os.Bundle;

import com.sohu.inputmethod.sogou.xiaomi.R;

/**
 * The text direction screen the platform grid's "text direction" item opens (through
 * PlatformTransferActivity, transfer type 18). Its callers only start it; it shows its title and
 * a line that says what it is for.
 */
public class TextDirectionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.openplatform_textdirection);
        setContentView(R.layout.text_direction_activity);
    }
}
