/*
 * Opens a URL in the display web view activity and passes the title as an extra. The public static
 * strings are intent extra keys.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import sogou.mobile.explorer.hotwordsbase.common.HotwordsDisplayWebViewActivity;

public class DisplayWebViewLauncher {

	private static String featureName = "base function";

	public static String recreateWebviewKey = "recreate_webview";
	public static String fromExtraKey =  "sogou.mobile.explorer.hotwords.EXTRA_KEY_FROM";
	public static String showCloseButtonKey =  "sogou.mobile.explorer.hotwords.show.close.button";
	public static String miniShowSearchbarKey = "mini_show_searchbar";
	public static String forceOpenMiniKey = "sogou.mobile.explorer.hotwords.show.force.open.mini";

	public static void openDisplayWebView(Activity activity, String url, String title){
		// A null or empty URL is ignored and nothing starts.
		if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            intent.putExtra("request_title", title);
            // setClass makes the VIEW intent explicit, so only the display activity receives it
            // rather than any app that matches the action.
            intent.setClass(activity, HotwordsDisplayWebViewActivity.class);
            activity.startActivity(intent);
            // Runs after every launch, following startActivity.
            BrowserHelper.afterStartActivity(activity);
        }
	}
}
