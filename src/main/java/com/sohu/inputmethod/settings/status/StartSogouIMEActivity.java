package com.sohu.inputmethod.settings.status;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.CloseClickListener;
import unnamed.DialogData;
import unnamed.NegativeClickListener;
import unnamed.PositiveClickListener;

/**
 * The prompt SogouStatusService shows while this keyboard is not the default one: its text with a
 * positive, a negative and a close button. Which button was used is collected in the report.
 */
public class StartSogouIMEActivity extends Activity {
    private boolean buttonClicked;
    private final StringBuilder report = new StringBuilder();
    private Activity currentActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = this;
        DialogData data = SogouStatusService.getPrompt();
        if (data == null) {
            finish();
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setText(data.content);
        layout.addView(text);
        addButton(layout, data.positiveButton, new PositiveClickListener(this, data));
        addButton(layout, data.negativeButton, new NegativeClickListener(this, data));
        Button close = new Button(this);
        close.setText(android.R.string.cancel);
        close.setOnClickListener(new CloseClickListener(this));
        layout.addView(close);
        setContentView(layout);
    }

    private void addButton(LinearLayout layout, DialogData.ButtonData data, android.view.View.OnClickListener listener) {
        if (data != null) {
            Button button = new Button(this);
            button.setText(data.text);
            button.setOnClickListener(listener);
            layout.addView(button);
        }
    }

    @Override
    protected void onDestroy() {
        Log.d("StartSogouIMEActivity", "clicked=" + buttonClicked + report);
        currentActivity = null;
        super.onDestroy();
    }

    public static void setButtonClicked(StartSogouIMEActivity activity, boolean clicked) {
        activity.buttonClicked = clicked;
    }

    public static StringBuilder getReportBuilder(StartSogouIMEActivity activity) {
        return activity.report;
    }

    public static Activity getCurrentActivity(StartSogouIMEActivity activity) {
        return activity.currentActivity;
    }
}
