package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;

import java.io.File;

/**
 * The theme page of the home screen: a preview of the theme in use, the theme packages found on
 * the SD card, a bar that grows while they are read, and going back to the default theme.
 */
public class HomeThemePage {

    final Activity activity;
    final Context context;
    ImageView previewImage;
    View animatedView;
    int targetWidth;
    int widthStep;
    final Handler handler = new HomeThemePageHandler(this);
    final Handler animationHandler = new Handler();
    final Runnable widthAnimationTask = new WidthAnimationTask(this);
    private View rootView;
    private TextView statusText;
    private String[] themeFiles = new String[0];
    /** The app's version code when the page was last read. */
    private int savedCode;

    public HomeThemePage(Activity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
    }

    public void init() {
        savedCode = AppInfo.getVersionCode(context);
    }

    public int getSavedCode() {
        return savedCode;
    }

    /** Reads the preview and the theme packages again. */
    public void refresh() {
        savedCode = AppInfo.getVersionCode(context);
        if (rootView != null) {
            loadPreview();
            scanThemeFiles();
        }
    }

    public View getView() {
        if (rootView == null) {
            rootView = LayoutInflater.from(activity).inflate(R.layout.home_theme_page, null);
            previewImage = (ImageView) rootView.findViewById(R.id.home_theme_preview);
            animatedView = rootView.findViewById(R.id.home_theme_progress);
            statusText = (TextView) rootView.findViewById(R.id.home_theme_status);
            rootView.findViewById(R.id.home_theme_default).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showResetDialog();
                }
            });
            loadPreview();
            scanThemeFiles();
        }
        return rootView;
    }

    /** The preview picture of the theme in use (its res/preview.png), read off the UI thread. */
    private void loadPreview() {
        final String themePath = ThemeManager.getInstance().getCurrentThemePath();
        if (themePath == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapFactory.decodeFile(themePath + "res/preview.png");
                if (bitmap != null) {
                    handler.obtainMessage(1, bitmap).sendToTarget();
                }
            }
        }).start();
    }

    /**
     * Lists the theme packages (.ssf, no hidden files) of the SD card's theme folder; the bar
     * grows to the page width meanwhile, a step a package.
     */
    private void scanThemeFiles() {
        File dir = new File(Environment.SYSTEM_THEME_SCAN_PATH_SD);
        String[] visible = dir.list(new HiddenFileFilter(this));
        String[] packages = dir.list(new SsfFileFilter(this));
        themeFiles = packages == null ? new String[0] : packages;
        int count = visible == null ? 0 : visible.length;
        targetWidth = context.getResources().getDisplayMetrics().widthPixels;
        widthStep = Math.max(1, targetWidth / Math.max(1, count + 1));
        animatedView.getLayoutParams().width = 0;
        animatedView.setVisibility(View.VISIBLE);
        animationHandler.post(widthAnimationTask);
    }

    /** The bar is full: the packages found are shown. */
    void onWidthAnimationFinished() {
        animatedView.setVisibility(View.GONE);
        statusText.setText(String.valueOf(themeFiles.length));
    }

    /** A theme request ended without themes (codes 78, 83, 84): the page says so. */
    void handleSpecialCode() {
        animationHandler.removeCallbacks(widthAnimationTask);
        animatedView.setVisibility(View.GONE);
        statusText.setText(R.string.home_theme_none);
    }

    /** A theme request ended otherwise: the list is read again. */
    void handleDefaultCode() {
        scanThemeFiles();
    }

    void showResetDialog() {
        PopupDialog dialog = new PopupDialog(activity);
        dialog.setContent(context.getString(R.string.home_theme_reset));
        dialog.setPositiveText(R.string.ok);
        dialog.setNegativeText(R.string.cancel);
        dialog.showButtons();
        dialog.setPositiveListener(new ExitConfirmListener(this, dialog));
        dialog.setNegativeListener(new HomeThemeResetCancelListener(this, dialog));
        dialog.show();
    }

    /** Reports the result of a theme request to the page (message 3, arg1 the result code). */
    public void onRequestResult(int code) {
        Message msg = handler.obtainMessage(3);
        msg.arg1 = code;
        handler.sendMessage(msg);
    }

    public void release() {
        animationHandler.removeCallbacks(widthAnimationTask);
        handler.removeCallbacksAndMessages(null);
        if (previewImage != null) {
            previewImage.setImageDrawable(null);
        }
        rootView = null;
    }
}
