package com.evrovan.theme;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.sohu.inputmethod.sogou.xiaomi.R;

/** The theme search screen the shop's bar opens: its search field. */
public class ThemeSearchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText field = new EditText(this);
        field.setHint(R.string.theme_search);
        setContentView(field);
    }
}
