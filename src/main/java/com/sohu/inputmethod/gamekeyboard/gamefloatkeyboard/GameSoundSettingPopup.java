package com.sohu.inputmethod.gamekeyboard.gamefloatkeyboard;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import unnamed.MenuHideListener;
import unnamed.SafePopupWindow;

/**
 * The game keyboard's sound settings (the game menu's sound item): the key sound volume, 0 to 50 as the
 * settings panel keeps it. A change is stored at once and handed to the keyboard; closing the popup tells
 * its hide listener.
 */
public class GameSoundSettingPopup extends SafePopupWindow {
    private final Context context;
    private final SeekBar volume;
    private MenuHideListener hideListener;

    public GameSoundSettingPopup(Context context) {
        super(context);
        this.context = context;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        TextView title = new TextView(context);
        title.setText(R.string.sound_settings);
        title.setTextColor(0xFF000000);
        content.addView(title);
        volume = new SeekBar(context);
        volume.setMax(50);
        volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    setVolume(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        content.addView(volume, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Button close = new Button(context);
        close.setText(android.R.string.ok);
        close.setOnClickListener(v -> dismiss());
        content.addView(close);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    public void setHideListener(MenuHideListener listener) {
        hideListener = listener;
    }

    /** shows the stored volume */
    public void prepare() {
        volume.setProgress(SettingManager.getInstance(context).getKeyVolume());
    }

    private void setVolume(int value) {
        SettingManager settings = SettingManager.getInstance(context);
        settings.setKeyVolume(value, true);
        if (SogouIME.instance != null) {
            SogouIME.instance.setKeyVolume(settings.getKeyVolume());
        }
    }

    @Override
    public void dismiss() {
        boolean showing = isShowing();
        super.dismiss();
        if (showing && hideListener != null) {
            hideListener.onMenuHidden(0);
        }
    }
}
