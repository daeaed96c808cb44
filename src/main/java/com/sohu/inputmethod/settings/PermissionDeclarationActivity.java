/*
 * Shows the permission declaration layout; each override only calls through to its superclass, so
 * the screen adds no behaviour of its own.
 */
package com.sohu.inputmethod.settings;

import android.app.Activity;
import android.os.Bundle;

import com.sohu.inputmethod.sogou.xiaomi.R;

public class PermissionDeclarationActivity extends Activity {
    private String tag= "PermissionDeclarationActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_declaration_layout);
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
