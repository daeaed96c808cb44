/*
 * Shows the settings screen. It requests no title bar, reads the channel from
 * HotwordsSwitchManager and loads the layout, then reads the shortcut app id from the intent and
 * sets up the rows. onNewIntent repeats the last two steps. Each row only switches to the click
 * color when tapped, the push row and its divider are always hidden, and one fixed channel also
 * hides the introduce and about rows.
 */
package sogou.mobile.explorer.hotwordsbase.basefunction;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import unnamed.BrowserHelper;
import unnamed.ColorResourceIds;
import unnamed.HotwordsBrowserController;
import unnamed.HotwordsLog;
import unnamed.HotwordsSwitchManager;
import unnamed.IdResourceIds;
import unnamed.LayoutResourceIds;

public class HotwordsBaseSettingsActivity extends Activity {

    /**
     * Read once in onCreate and checked in initViews to decide which rows to hide.
     */
    private String channel;
    /**
     * Taken from the shortcut app id extra; stays null when the intent or the extra is missing,
     * and is only logged here.
     */
    private String appId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        channel = HotwordsSwitchManager.getInstance(getApplicationContext()).getChannel();
        setContentView(LayoutResourceIds.hotwords_settings_activity);
        parseIntent();
        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseIntent();
        initViews();
    }

    private void parseIntent() {
        Intent i = getIntent();
        if (i != null) {
            appId = i.getStringExtra(HotwordsBrowserController.shortcutAppIdKey);
        }
        HotwordsLog.debug("push setting", "setting appId = " + appId);
    }

    private void initViews() {
        // introduce
        final TextView introduce = (TextView) findViewById(IdResourceIds.introduce);
        introduce.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tap handlers of all four rows only set this background color.
                introduce.setBackgroundResource(ColorResourceIds.hotwords_setting_item_click_color);
            }
        });

        // help
        final TextView help = (TextView) findViewById(IdResourceIds.help);
        help.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                help.setBackgroundResource(ColorResourceIds.hotwords_setting_item_click_color);
            }
        });

        // feedback
        final TextView feedback = (TextView) findViewById(IdResourceIds.feedback);
        feedback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                feedback.setBackgroundResource(ColorResourceIds.hotwords_setting_item_click_color);
            }
        });

        // about
        final TextView about = (TextView) findViewById(IdResourceIds.about);
        about.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                about.setBackgroundResource(ColorResourceIds.hotwords_setting_item_click_color);
            }
        });

        // Push setting is hidden.
        View push = findViewById(IdResourceIds.push_setting);
        View line = findViewById(IdResourceIds.push_setting_line);
        push.setVisibility(View.GONE);
        line.setVisibility(View.GONE);

        // channel is android market, hide introduce and about.
        if ("store_mf_androidmarket".equals(channel)) {
            // Comparing from the literal side means a null channel just leaves both rows shown.
            introduce.setVisibility(View.GONE);
            about.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed, and the activity is closed through BrowserHelper instead of the
            // default back handling.
            BrowserHelper.finishActivity(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
