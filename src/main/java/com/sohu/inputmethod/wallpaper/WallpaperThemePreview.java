package com.sohu.inputmethod.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.util.FileOperator;

import java.io.File;

import unnamed.ThemeManager;
import unnamed.SkinManager;

/**
 * The cropped picture (CropImage's "cropImagePath") as the keyboard's wallpaper; 使用 makes the
 * wallpaper theme of it (the custom theme folder: background.png, the phone skin's Keyboard picture),
 * switches to it and tells the theme screens (LOCAL_UI with the wallpaper-theme flag and its path).
 */
public class WallpaperThemePreview extends Activity {
    private String cropImagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Environment.getInstance(this);
        cropImagePath = getIntent().getStringExtra("cropImagePath");
        setTitle(R.string.wallpaper_preview);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView picture = new ImageView(this);
        picture.setImageBitmap(BitmapFactory.decodeFile(cropImagePath));
        root.addView(picture, new LinearLayout.LayoutParams(-1, 0, 1));
        Button use = new Button(this);
        use.setText(R.string.wallpaper_use);
        use.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                useWallpaper();
            }
        });
        root.addView(use);
        setContentView(root);
    }

    private void useWallpaper() {
        String theme = Environment.CUSTOM_THEME_PATH;
        FileOperator.deleteFile(new File(theme));
        new File(theme, "res").mkdirs();
        if (!FileOperator.copyFile(cropImagePath, theme, "background.png")
                || !FileOperator.writeText("[General]\nname=" + getString(R.string.wallpaper_theme_name) + "\n", theme + "theme.ini")
                || !FileOperator.writeText("[Keyboard]\nBG_IMAGE=../background.png\n", theme + "res/phoneSkin.ini")) {
            finish();
            return;
        }
        ThemeManager.getInstance().switchTheme(".wallpaper", this);
        SkinManager.getInstance(this).reloadTheme();
        Intent done = new Intent("LOCAL_UI");
        done.setPackage(getPackageName());
        done.putExtra("com.sohu.inputmethod.sogou.wallpaper.theme", true);
        done.putExtra("theme_path", theme);
        sendBroadcast(done);
        finish();
    }
}
