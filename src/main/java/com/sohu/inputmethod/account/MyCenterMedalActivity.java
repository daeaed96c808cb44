package com.sohu.inputmethod.account;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.inputmethod.sogou.xiaomi.R;

import java.io.File;
import java.util.ArrayList;

import unnamed.AppInfo;
import unnamed.BitmapUtils;
import unnamed.CenterFormatter;
import unnamed.LevelManager;
import unnamed.MedalCloseListener;
import unnamed.MedalExpandListener;
import unnamed.MedalHandler;
import unnamed.MedalImageShareListener;
import unnamed.PageChangeListener;

/**
 * The person centre's medals: one medal a level the account has reached, four a row; the rows after
 * the first fold away (expand / collapse). Touching a medal shares its picture; a layer over it
 * shrinks away meanwhile. The centre request refreshes the level.
 */
public class MyCenterMedalActivity extends Activity {
    private static final int PER_ROW = 4;

    public final Handler handler = new MedalHandler(this);
    public ImageView medalImageView;
    public ArrayList<View> medalRowViews = new ArrayList<View>();
    public View expandLayout;
    public PageChangeListener pageIndicator;
    private LinearLayout medalList;
    private TextView statusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_center_medal);
        medalImageView = (ImageView) findViewById(R.id.my_center_medal_portrait);
        medalList = (LinearLayout) findViewById(R.id.my_center_medal_list);
        statusView = (TextView) findViewById(R.id.my_center_medal_status);
        expandLayout = findViewById(R.id.my_center_medal_expand);
        expandLayout.setOnClickListener(new MedalExpandListener(this));
        findViewById(R.id.my_center_medal_close).setOnClickListener(new MedalCloseListener(this));
        AppInfo.fetchRewardData(this, handler, 1);
        showMedals();
        CenterRequest.post(this, 1, handler, 3);
    }

    /** Lays out one medal a level reached; rows after the first start folded. */
    public void showMedals() {
        statusView.setText("");
        medalList.removeAllViews();
        medalRowViews.clear();
        int count = CenterFormatter.getStarLevels(LevelManager.getInstance(this).getLevel())[0];
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            if (i % PER_ROW == 0) {
                row = new LinearLayout(this);
                medalList.addView(row);
                if (i > 0) {
                    row.setVisibility(View.GONE);
                    medalRowViews.add(row);
                }
            }
            row.addView(medal(i + 1));
        }
        expandLayout.setVisibility(medalRowViews.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** The medal of a level: its picture (kept as a file to share) under a shrinking share layer. */
    private View medal(int level) {
        ImageView view = new ImageView(this);
        view.setImageResource(CenterFormatter.getStarDrawableRes(0));
        ClipDrawable layer = new ClipDrawable(new ColorDrawable(0x80ffffff), Gravity.BOTTOM, ClipDrawable.VERTICAL);
        layer.setLevel(10000);
        view.setBackground(layer);
        String path = new File(AppInfo.getBaseDir(this), "medal_" + level + ".png").getPath();
        if (!new File(path).exists()) {
            Drawable icon = view.getDrawable();
            int size = Math.max(1, icon.getIntrinsicWidth());
            Bitmap bitmap = Bitmap.createBitmap(size, Math.max(1, icon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            icon.draw(new Canvas(bitmap));
            BitmapUtils.saveBitmap(bitmap, path, Bitmap.CompressFormat.PNG, 100);
        }
        view.setOnClickListener(new MedalImageShareListener(this, path, view));
        return view;
    }

    /** The share layer is gone: ready for the next share. */
    public void onShareAnimationEnd() {
        for (int i = 0; i < medalList.getChildCount(); i++) {
            LinearLayout row = (LinearLayout) medalList.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                row.getChildAt(j).getBackground().setLevel(10000);
            }
        }
    }

    public void showLoadFailed() {
        statusView.setText(R.string.my_center_load_failed);
    }

    public void onMedalPageSelected(int index) {
    }
}
