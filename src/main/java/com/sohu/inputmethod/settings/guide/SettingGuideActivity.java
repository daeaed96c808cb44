package com.sohu.inputmethod.settings.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIMEHomeActivity;
import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

/**
 * Guides the user to turn this keyboard on (step 1) and make it the default (step 2). The launcher
 * that opened the guide is named in "activity_name_key"; once both steps are done the guide opens
 * that launcher's screen (settings or home) and closes. The keyboard service posts message 101
 * with guideState 1 when it starts, so the guide checks again.
 */
public class SettingGuideActivity extends Activity implements View.OnClickListener {
    public static SettingGuideActivity instance;

    /** 0 while waiting for the user, 1 once the keyboard service reported it started. */
    public int guideState;
    public Handler guideHandler = new GuideHandler(this);

    private String from;
    private Button enableButton;
    private Button defaultButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.setting_guide);
        from = getIntent().getStringExtra("activity_name_key");
        enableButton = (Button) findViewById(R.id.guide_step_enable);
        defaultButton = (Button) findViewById(R.id.guide_step_default);
        enableButton.setOnClickListener(this);
        defaultButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshSteps();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // the keyboard picker is a window over this one: its choice shows when focus comes back
        if (hasFocus) {
            refreshSteps();
        }
    }

    /** Enables the button of the step due; both done opens the target screen. */
    private void refreshSteps() {
        Context context = getApplicationContext();
        boolean enabled = Environment.isInputMethodEnabled(context);
        boolean isDefault = enabled && Environment.checkDefault(context);
        if (enabled && isDefault) {
            openTarget();
            return;
        }
        enableButton.setEnabled(!enabled);
        defaultButton.setEnabled(enabled);
    }

    private void openTarget() {
        // the guide is done for this build: the launchers go on without the start prompt
        SettingManager.getInstance(getApplicationContext()).resetAccountName(true);
        Class<?> target = "SogouIMESettingsLauncher".equals(from) ? SogouIMESettings.class
                : SogouIMEHomeActivity.class;
        Intent intent = new Intent(this, target);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.guide_step_enable) {
            Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (v.getId() == R.id.guide_step_default) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showInputMethodPicker();
        }
    }

    @Override
    protected void onDestroy() {
        guideHandler.removeCallbacksAndMessages(null);
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /** Message 101: the keyboard service started; the steps are checked again. */
    static class GuideHandler extends Handler {
        private final SettingGuideActivity activity;

        GuideHandler(SettingGuideActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 101 && activity.guideState == 1 && !activity.isFinishing()) {
                activity.refreshSteps();
            }
        }
    }
}
