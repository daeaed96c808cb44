package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import sogou.mobile.explorer.hotwordsbase.minibrowser.HotwordsBaseMiniDialogForLingXiActivity;

/**
 * Launches the mini browser dialog activity for a URI.
 */
public class MiniBrowserLauncher {

    /**
     * Open the URI within host activity in the type of dialog.
     * 
     * @param context the host activity's context
     * @param uri the URI to be opened
     */
    public static void openInMiniBrowser(Context context, String uri) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // If the URI cannot be parsed, the intent is sent with no data.
        Uri uri2 = UrlUtils.parse(uri);
        if (uri2 != null) {
            intent.setData(uri2);
        }
        // NEW_TASK lets the start work from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The class name is fixed within this app's own package.
        intent.setClassName(context.getPackageName(), HotwordsBaseMiniDialogForLingXiActivity.class.getName());
        try {
            // If the context is not an Activity, the cast below throws after the activity has
            // already started. The catch then only logs it.
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(AnimIds.hotwords_activity_enter, 
                    AnimIds.hotwords_fade_out_left);
        } catch (Exception e) {
            HotwordsLog.debug("Mini WebView", "exception when start activity");
            e.printStackTrace();
        }
    }
}
