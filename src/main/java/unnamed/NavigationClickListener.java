/*
 * One click listener for the mini browser toolbar. It dispatches on the clicked view's id to back,
 * forward, reload or share, and refreshes the navigation state after back and forward.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import sogou.mobile.explorer.hotwordsbase.minibrowser.HotwordsBaseMiniDialogForLingXiActivity;

/**
 * SUPPRESS CHECKSTYLE
 */
public class NavigationClickListener implements View.OnClickListener {
    final HotwordsBaseMiniDialogForLingXiActivity activity;

    public NavigationClickListener(HotwordsBaseMiniDialogForLingXiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (IdResourceIds.hotwords_mini_browser_go_back_lingxi == id) {
            // canGoBack guards the call, but the state update runs even when there was no page to
            // go back to; forward below works the same way.
            if (HotwordsBaseMiniDialogForLingXiActivity.accessWebView(activity).canGoBack()) {
                HotwordsBaseMiniDialogForLingXiActivity.accessWebView(activity).goBack();
            }
            HotwordsBaseMiniDialogForLingXiActivity.accessUpdateNavigationState(activity);
        } else if (IdResourceIds.hotwords_mini_browser_forward_lingxi == id) {
            if (HotwordsBaseMiniDialogForLingXiActivity.accessWebView(activity).canGoForward()) {
                HotwordsBaseMiniDialogForLingXiActivity.accessWebView(activity).goForward();
            }
            HotwordsBaseMiniDialogForLingXiActivity.accessUpdateNavigationState(activity);
        } else if (IdResourceIds.hotwords_mini_browser_refresh_lingxi == id) {
            // Reload leaves the history as it is, so no navigation-state update follows.
            HotwordsBaseMiniDialogForLingXiActivity.accessWebView(activity).reload();
        } else if (IdResourceIds.hotwords_mini_browser_share_lingxi == id) {
            String url = activity.getShareImageUrl();
            // Image bytes are fetched only when there is no image URL. The share call gets either
            // a URL or bytes, never both; e.g. an empty URL yields bytes and a null URL argument.
            byte[] urlImage = TextUtils.isEmpty(url) ? activity.getShareImageBytes() : null;
            // 调用分享接口
            ShareManager.getInstance().share(activity, activity.getShareTitle(), activity.getShareContent(), url,
                    activity.getShareUrl(), urlImage, 1);
        }
    }
}
