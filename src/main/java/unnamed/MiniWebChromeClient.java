/*
 * Chrome client for the mini browser's WebView. It drives the activity's progress indicator from
 * load progress and answers geolocation prompts with a permission dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import sogou.mobile.explorer.hotwordsbase.minibrowser.HotwordsBaseMiniDialogForLingXiActivity;

/**
 * SUPPRESS CHECKSTYLE
 */
public class MiniWebChromeClient extends WebChromeClient {
    final HotwordsBaseMiniDialogForLingXiActivity activity;

    private MiniWebChromeClient(HotwordsBaseMiniDialogForLingXiActivity activity) {
        this.activity = activity;
    }

    /**
     * The AccessMarker argument is ignored; this constructor only delegates to the private one.
     */
    public MiniWebChromeClient(HotwordsBaseMiniDialogForLingXiActivity activity, AccessMarker config) {
        this(activity);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Values 1 to 99 show progress. Exactly 100 hides it, resets the activity progress to 0
        // and syncs cookies to storage. 0 and any other value do nothing.
        if (newProgress > 0 && newProgress < 100) {
            HotwordsBaseMiniDialogForLingXiActivity.accessShowProgress(activity);
        } else if (newProgress == 100) {
            HotwordsBaseMiniDialogForLingXiActivity.accessHideProgress(activity);
            activity.setProgress(0);
            CookieSyncManager.getInstance().sync();
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin,
                                                   final GeolocationPermissionsCallback callback) {
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        // The origin is shown as the dialog message. Only the positive button grants access,
        // passing retain as false so the grant is not remembered.
        PermissionDialog.showPermissionDialog(activity, origin, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.invoke(origin, true, false);
            }
        });
    }
}
