package com.sohu.inputmethod.expression;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.inputmethod.internet.BackgroundService;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;

import java.io.File;
import java.util.ArrayList;

import unnamed.BackgroundTask;
import unnamed.BackgroundTaskFactory;
import unnamed.UrlBitmapCache;
import unnamed.DefaultRequestCallback;
import unnamed.ExpDownloadTaskListener;
import unnamed.DrawableUtils;
import unnamed.ExpDownloadTask;
import unnamed.PreviewActionListener;
import unnamed.PreviewCloseListener;
import unnamed.PreviewDownloadClickListener;
import unnamed.PreviewDownloadListener;
import unnamed.PreviewIconLoadCallback;
import unnamed.PreviewMessageHandler;
import unnamed.ShopItem;
import unnamed.SymbolDownloadController;
import unnamed.ForegroundWindowListener;

/**
 * Shows one symbol package of the shop (extras pkg_id and pkg_name): its icon, text and preview
 * fetched by request 117, and downloads it on request.
 */
public class SymbolPreviewActivity extends Activity implements ForegroundWindowListener {

    private PreviewMessageHandler uiHandler;
    private View progressView;
    private View previewView;
    private View errorView;
    private ImageView iconView;
    private ImageView previewImageView;
    private TextView nameView;
    private TextView authorView;
    private TextView descriptionView;
    private Button downloadButton;
    private ProgressBar downloadProgress;
    private ShopItem currentItem;
    private SymbolDownloadController downloadController;
    private ExpDownloadTaskListener downloadCallback;
    private ExpDownloadTask downloadTask;
    private UrlBitmapCache imageCache;
    private String errorText;

    public static PreviewMessageHandler getUiHandler(SymbolPreviewActivity a) {
        return a.uiHandler;
    }

    public static ShopItem getCurrentItem(SymbolPreviewActivity a) {
        return a.currentItem;
    }

    public static SymbolDownloadController getDownloadController(SymbolPreviewActivity a) {
        return a.downloadController;
    }

    public static void setDownloadCallback(SymbolPreviewActivity a, ExpDownloadTaskListener callback) {
        a.downloadCallback = callback;
    }

    public static View getProgressView(SymbolPreviewActivity a) {
        return a.progressView;
    }

    public static View getPreviewView(SymbolPreviewActivity a) {
        return a.previewView;
    }

    public static View getErrorView(SymbolPreviewActivity a) {
        return a.errorView;
    }

    public static ImageView getIconView(SymbolPreviewActivity a) {
        return a.iconView;
    }

    public static ImageView getPreviewImageView(SymbolPreviewActivity a) {
        return a.previewImageView;
    }

    public static void logMessage(SymbolPreviewActivity a, String message) {
    }

    public static void showLoading(SymbolPreviewActivity a) {
        a.progressView.setVisibility(View.VISIBLE);
        a.previewView.setVisibility(View.GONE);
        a.errorView.setVisibility(View.GONE);
    }

    /** Download button pressed while the package downloads: the download stops. */
    public static void cancelDownload(SymbolPreviewActivity a) {
        if (a.downloadTask != null) {
            a.downloadTask.cancel();
            a.downloadTask = null;
        }
    }

    /** Download button pressed on a package not yet cached: the download starts. */
    public static void startDownload(SymbolPreviewActivity a) {
        if (!Environment.isCanUseSdCard()) {
            a.uiHandler.sendEmptyMessage(9);
            return;
        }
        a.downloadCallback = new PreviewDownloadListener(a);
        a.downloadTask = DrawableUtils.startDownload(a.getApplicationContext(), a.currentItem.id, a.currentItem.name, a.downloadCallback, 1);
    }

    /** Shows the download button as the current item's state gives it. */
    public static void updateProgressView(SymbolPreviewActivity a) {
        if (a.currentItem == null || a.downloadButton == null) {
            return;
        }
        switch (a.currentItem.state) {
            case 1:
                a.downloadButton.setEnabled(false);
                a.downloadButton.setText(a.getString(R.string.expression_shop_downloaded));
                a.downloadProgress.setVisibility(View.GONE);
                break;
            case 3:
                a.downloadButton.setEnabled(true);
                a.downloadButton.setText(a.getString(R.string.cellbackup_dialog_cancel));
                a.downloadProgress.setVisibility(View.VISIBLE);
                a.downloadProgress.setProgress(a.currentItem.progress);
                break;
            default:
                a.downloadButton.setEnabled(true);
                a.downloadButton.setText(a.getString(R.string.symbol_preview_download));
                a.downloadProgress.setVisibility(View.GONE);
                break;
        }
    }

    /** The preview files arrived: the package is shown. */
    public static void showPreview(SymbolPreviewActivity a) {
        a.bindItem();
        a.uiHandler.sendEmptyMessage(6);
    }

    /** Retry after a failed fetch. */
    public static void retryRequest(SymbolPreviewActivity a) {
        a.uiHandler.sendEmptyMessage(1);
        a.startRequest();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the preview reads the Environment paths
        Environment.getInstance(getApplicationContext());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.symbol_package_preview);
        uiHandler = new PreviewMessageHandler(this);
        progressView = findViewById(R.id.symbol_preview_loading);
        previewView = findViewById(R.id.symbol_preview_content);
        errorView = findViewById(R.id.symbol_preview_error);
        iconView = (ImageView) findViewById(R.id.symbol_preview_icon);
        previewImageView = (ImageView) findViewById(R.id.symbol_preview_image);
        nameView = (TextView) findViewById(R.id.symbol_preview_name);
        authorView = (TextView) findViewById(R.id.symbol_preview_author);
        descriptionView = (TextView) findViewById(R.id.symbol_preview_description);
        downloadButton = (Button) findViewById(R.id.symbol_preview_download);
        downloadProgress = (ProgressBar) findViewById(R.id.symbol_preview_progress);
        downloadButton.setOnClickListener(new PreviewDownloadClickListener(this));
        findViewById(R.id.symbol_preview_retry).setOnClickListener(new PreviewActionListener(this));
        findViewById(R.id.symbol_preview_close).setOnClickListener(new PreviewCloseListener(this));
        imageCache = new UrlBitmapCache();
        imageCache.setCacheDir(Environment.SYMBOL_SDCARD_CACHED_ICON_PATH);

        currentItem = new ShopItem();
        currentItem.id = getIntent().getStringExtra("pkg_id");
        currentItem.packageId = currentItem.id;
        currentItem.name = getIntent().getStringExtra("pkg_name");
        currentItem.packageName = currentItem.name;
        uiHandler.sendEmptyMessage(1);
        startRequest();
    }

    private void startRequest() {
        // as the shop does: the service reports its requests to the window in front
        BackgroundService.getInstance(this).registerForegroundWindow(true, this);
        downloadController = new SymbolDownloadController(getApplicationContext());
        downloadController.setSymbolId(currentItem.id);
        downloadController.setForegroundWindowListener(this);
        BackgroundTask request = BackgroundTaskFactory.create(117, currentItem.id, null, currentItem.id, downloadController, false);
        downloadController.bindRequest(request);
        request.setTaskQueue(new DefaultRequestCallback());
        BackgroundService.getInstance(this).postRequest(request);
    }

    /**
     * Fills the views from the shop list entry of the package and the preview files fetched.
     */
    private void bindItem() {
        try {
            ArrayList<ShopItem> items = DrawableUtils.parseShopList(Environment.SYMBOL_SHOP_LIST_FILE_PATH);
            int index = DrawableUtils.findIndexByKey(currentItem.id, items);
            if (index >= 0) {
                ShopItem item = items.get(index);
                item.state = currentItem.state;
                item.progress = currentItem.progress;
                currentItem = item;
            }
        } catch (Exception e) {
            // No list: the extras are all there is.
        }
        if (currentItem.state != 3) {
            currentItem.state = isCached(currentItem) ? 1 : 2;
        }
        nameView.setText(currentItem.packageName);
        authorView.setText(currentItem.author);
        descriptionView.setText(currentItem.description);
        if (currentItem.imageUrl != null) {
            imageCache.loadBitmap(100, currentItem.imageUrl, currentItem.id + "_icon", new PreviewIconLoadCallback(this));
        }
        File[] files = new File(Environment.SYMBOL_PREVIEW_FILE_PATH).listFiles();
        Bitmap preview = null;
        for (int i = 0; files != null && i < files.length && preview == null; i++) {
            preview = BitmapFactory.decodeFile(files[i].getPath());
        }
        if (preview != null) {
            previewImageView.setImageDrawable(new BitmapDrawable(getResources(), preview));
        } else if (currentItem.previewUrl != null) {
            imageCache.loadBitmap(101, currentItem.previewUrl, currentItem.id + "_preview", new PreviewIconLoadCallback(this));
        }
        updateProgressView(this);
    }

    private boolean isCached(ShopItem item) {
        String[] names = new File(Environment.SYMBOL_SDCARD_CACHED_NORMAL_PATH).list();
        for (int i = 0; names != null && i < names.length; i++) {
            int index = names[i].lastIndexOf("_");
            if (index >= 0 && names[i].substring(0, index).equals(item.name)) {
                return true;
            }
        }
        return false;
    }

    /** Shows the shop's text for an error type (none for an unknown type). */
    public void showError(int type, String name) {
        String text = SymbolShop.errorText(this, type, name);
        if (text.length() == 0) {
            return;
        }
        errorText = text;
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFinish() {
    }

    /**
     * Result of the preview request: 124 fetched, anything else failed.
     */
    @Override
    public void onProgress(int state) {
        if (uiHandler == null) {
            return;
        }
        if (state == 124) {
            uiHandler.sendEmptyMessage(4);
        } else {
            uiHandler.sendEmptyMessage(7);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        if (downloadController != null) {
            downloadController.release();
        }
        if (downloadTask != null) {
            downloadTask.setListener(null);
        }
        if (imageCache != null) {
            imageCache.pause();
            imageCache.clear();
        }
    }
}
