package com.sohu.inputmethod.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.inputmethod.sogou.xiaomi.R;

import unnamed.AppInfo;
import unnamed.HomeHandler;
import unnamed.ImageStore;

/**
 * The person centre's home: the account's portrait and name, its input total and world rank (as the
 * centre request last reported them), and the ways into grade, medals, friends, themes and sharing.
 */
public class MyCenterHomeActivity extends Activity implements View.OnClickListener {
    private final Handler handler = new HomeHandler(this);
    private ImageView portraitView;
    private TextView statusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_center_home);
        portraitView = (ImageView) findViewById(R.id.my_center_home_portrait);
        statusView = (TextView) findViewById(R.id.my_center_home_status);
        ((TextView) findViewById(R.id.my_center_home_name)).setText(AppInfo.getCurrentUser(this));
        int[] entries = {R.id.my_center_home_grade, R.id.my_center_home_medal, R.id.my_center_home_friends,
                R.id.my_center_home_theme, R.id.my_center_home_show};
        for (int id : entries) {
            findViewById(id).setOnClickListener(this);
        }
        AppInfo.fetchRewardData(this, handler, 1);
        showTotals();
        CenterRequest.post(this, 2, handler, 3);
    }

    private void showTotals() {
        ImageStore store = ImageStore.getInstance(this);
        String rank = store.getWorldRank();
        ((TextView) findViewById(R.id.my_center_home_total)).setText(String.valueOf(store.getTotalInput()));
        ((TextView) findViewById(R.id.my_center_home_rank)).setText(rank == null ? "-" : rank);
    }

    @Override
    public void onClick(View v) {
        Class<?> screen;
        int id = v.getId();
        if (id == R.id.my_center_home_grade) {
            screen = MyCenterGradeActivity.class;
        } else if (id == R.id.my_center_home_medal) {
            screen = MyCenterMedalActivity.class;
        } else if (id == R.id.my_center_home_friends) {
            screen = MyCenterFriendsUpDownActivity.class;
        } else if (id == R.id.my_center_home_theme) {
            screen = MyCenterThemeActivity.class;
        } else {
            screen = PersonCenterShowActivity.class;
        }
        startActivity(new Intent(this, screen));
    }

    public static ImageView getPortraitView(MyCenterHomeActivity activity) {
        return activity.portraitView;
    }

    /** The centre answered: the new totals. */
    public static void handleSpecialResult(MyCenterHomeActivity activity) {
        activity.statusView.setText("");
        activity.showTotals();
    }

    /** The request failed: the totals kept from before stay. */
    public static void handleNormalResult(MyCenterHomeActivity activity) {
        activity.statusView.setText(R.string.my_center_load_failed);
    }
}
