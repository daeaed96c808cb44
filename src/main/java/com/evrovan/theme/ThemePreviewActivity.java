package com.evrovan.theme;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;

import java.io.File;

import unnamed.UrlBitmapCache;
import unnamed.BitmapUtils;
import unnamed.UrlBitmapLoadListener;

/**
 * One theme of the shop (extra "themeInfo"): its picture, name, author and description, and a
 * button that downloads the package to the theme folder and hands it to the installer
 * (sogou.action.install.theme), which installs and applies it.
 */
public class ThemePreviewActivity extends Activity {
    private ThemeItemInfo themeInfo;
    private TextView statusView;
    private Button downloadButton;
    private final UrlBitmapCache images = new UrlBitmapCache();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themeInfo = (ThemeItemInfo) getIntent().getSerializableExtra("themeInfo");
        if (themeInfo == null) {
            finish();
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final ImageView preview = new ImageView(this);
        layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (160 * getResources().getDisplayMetrics().density)));
        addText(layout, themeInfo.name);
        addText(layout, themeInfo.author);
        addText(layout, themeInfo.description);
        downloadButton = new Button(this);
        downloadButton.setText(R.string.theme_download_apply);
        downloadButton.setEnabled(themeInfo.downloadUrl != null);
        downloadButton.setOnClickListener(v -> download());
        layout.addView(downloadButton);
        statusView = addText(layout, null);
        setContentView(layout);
        images.setCacheDir(Environment.THEME_NET_RES_PATH);
        String url = themeInfo.previewUrl != null ? themeInfo.previewUrl : themeInfo.thumbnailUrl;
        if (url != null) {
            images.loadBitmap(0, url, "preview_" + Integer.toHexString(url.hashCode()), new UrlBitmapLoadListener() {
                @Override
                public void onBitmapLoaded(String loaded, Integer index, Bitmap bitmap) {
                    preview.setImageBitmap(bitmap);
                }

                @Override
                public void onLoadFailed(Integer index) {
                }
            });
        }
    }

    private TextView addText(LinearLayout layout, String text) {
        TextView view = new TextView(this);
        view.setText(text);
        layout.addView(view);
        return view;
    }

    private void download() {
        downloadButton.setEnabled(false);
        statusView.setText(R.string.theme_downloading);
        final String id = themeInfo.themeId == null || themeInfo.themeId.length() == 0 ? "theme" : themeInfo.themeId;
        final File target = new File(Environment.SYSTEM_THEME_SCAN_PATH_SD, id.replaceAll("[^A-Za-z0-9_.-]", "_") + ".ssf");
        new Thread(() -> {
            final boolean ok = BitmapUtils.downloadToFile(themeInfo.downloadUrl, target.getPath());
            runOnUiThread(() -> {
                if (isFinishing()) {
                    return;
                }
                if (ok) {
                    statusView.setText(null);
                    sendBroadcast(new Intent("sogou.action.install.theme", Uri.fromFile(target)).setPackage(getPackageName()));
                } else {
                    statusView.setText(R.string.theme_download_failed);
                    downloadButton.setEnabled(true);
                }
            });
        }).start();
    }

    @Override
    protected void onDestroy() {
        images.cancelAll();
        super.onDestroy();
    }
}
