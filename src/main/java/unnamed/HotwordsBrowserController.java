/*
 * Process-wide singleton that ties the browser UI together. It holds the current activity in a
 * static field, a cached title bar and toolbar, and a progress animator. Navigation calls go to
 * the current activity's web view and do nothing when no activity is set. setProgress drives the
 * title bar through ProgressAnimatorListener, which writes each animated value back into
 * lastProgress. destroy clears the session, then the held activity and layout, then drops the
 * instance so the next getInstance builds a fresh one.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import sogou.mobile.explorer.hotwordsbase.common.HotwordsBaseActivity;
import sogou.mobile.explorer.hotwordsbase.common.HotwordsToolbar;
import sogou.mobile.explorer.hotwordsbase.mini.titlebar.ui.TitleBar;
import sogou.mobile.explorer.hotwordsbase.utils.CommonLib;

public class HotwordsBrowserController {
    public static String shortcutAppIdKey = "shortcut_appid";
    private static HotwordsBrowserController instance;
    /**
     * This field is static, so it outlives releaseInstance; only release and setCurrentActivity
     * change it.
     */
    private static HotwordsBaseActivity currentActivity;
    private ValueAnimator progressAnimator;
    /**
     * One-shot flag that takeCurrentUrl reads and clears.
     */
    private boolean suppressNextText = false;
    private FrameLayout contentLayout;
    private HotwordsToolbar toolbar;
    /**
     * Package-private so the animator listener can store each frame's value, and setProgress
     * animates from here.
     */
    int lastProgress = 0;
    TitleBar titleBar;
    private boolean enabled = false;

    private HotwordsBrowserController() {
    }

	private View attachedView;
	private boolean sdkShowing = false;

    public synchronized static HotwordsBrowserController getInstance() {
        if (null == instance) {
            instance = new HotwordsBrowserController();
        }
        return instance;
    }

    public HotwordsToolbar getToolbar() {
        return toolbar;
    }

    public void setToolbar(HotwordsToolbar toolbar) {
        this.toolbar = toolbar;
    }

    public synchronized static void releaseInstance() {
        instance = null;
    }

    public static void setCurrentActivity(HotwordsBaseActivity activity) {
        currentActivity = activity;
    }

    public static HotwordsBaseActivity getCurrentActivity() {
        return currentActivity;
    }

    public void release() {
        HotwordsLog.debug("HotwordsBaseBrowserController", "--- current activity release : " + currentActivity);
        // The toolbar and title bar stay cached on the instance; only the activity and the layout
        // are cleared.
        currentActivity = null;
        contentLayout = null;
    }

    /**
     * Needs a current activity whose content view is a FrameLayout. Each call adds another
     * full-size layout, and only the newest is kept in the field.
     */
    public synchronized FrameLayout addContentLayout() {
        contentLayout = new FrameLayout(getCurrentActivity());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(lp);
        FrameLayout rootView = (FrameLayout) getCurrentActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        rootView.addView(contentLayout);
        return contentLayout;
    }

    public void pauseActivity() {
        HotwordsBaseActivity activity = getCurrentActivity();
        if (activity != null) {
            activity.pause();
        }
    }

    public void resumeActivity() {
        HotwordsBaseActivity activity = getCurrentActivity();
        if (activity != null) {
            activity.resume();
        }
    }

    /**
     * The context is used only when the bar is first built; later calls return the cached bar
     * whatever context they pass.
     */
    public synchronized TitleBar getTitleBar(Context context) {
        if (titleBar == null) {
            titleBar = new TitleBar(context);
        }
        return titleBar;
    }

    public void setTitleBar(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    public void suppressNextText() {
        suppressNextText = true;
    }

    /**
     * Returns "" when suppressed or when no activity is set, and clears the flag either way, so
     * suppressNextText affects only one call.
     */
    public String takeCurrentUrl() {
        HotwordsBaseActivity activity = getCurrentActivity();
        String url = "";
        if (suppressNextText) {
            url = "";
        } else if (activity != null) {
            url = activity.getCurrentUrl();
        }

        suppressNextText = false;
        return url;
    }
    
    public boolean isHotwordsEnabled() {
    	return HotwordsConfig.getInstance().isHotwordsEnabled();
    }

    /**
     * With no current activity the URL is dropped and the callback is passed nowhere.
     */
    public void loadUrlWithCallback(String url, JsCallback callback) {
        String uri = UrlUtils.normalizeUrl(url);
        HotwordsBaseActivity activity = getCurrentActivity();
        if (activity != null) {
            activity.loadUrl(uri, callback);
        }
    }

    public void resetProgress() {
        if (titleBar != null) {
            if (progressAnimator != null) {
                progressAnimator.cancel();
			}
            // -1 is the same value the listener sends once progress reaches 100.
            titleBar.setProgress(-1);
            lastProgress = 0;
        }
    }

    /**
     * Only 0 and values above 80 animate. 0 marks a new load: lastProgress resets and the bar runs
     * from 0 to 80. Values 1 to 80, and -1 after its cancel step, return early. A value above 80
     * animates from lastProgress to that value.
     */
    public void setProgress(int progress) {
        if (titleBar != null) {
            HotwordsLog.log("" + progress);
            if (progress == -1) {
                // With no animator yet, -1 sets nothing on the bar.
                if (progressAnimator != null) {
                    progressAnimator.cancel();
                    titleBar.setProgress(-1);
                }
			}

            boolean isResetState = false;
            if (progress == 0) {
                isResetState = true;
            }

            if (isResetState) {
                lastProgress = 0;
                progress = 80;
            } else {
                if (progress <= 80) {
                    return;
                }
            }

            if (null == progressAnimator) {
                progressAnimator = new ValueAnimator();
                progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                progressAnimator.addUpdateListener(new ProgressAnimatorListener(this));
			}

            progressAnimator.setIntValues(lastProgress, progress);
            // Duration is milliseconds per point of progress: 50 on a mobile connection, 10
            // otherwise, and 5 when heading to 100. For example, 0 to 80 on mobile takes 50 × 80 =
            // 4000 ms, and 80 to 100 takes 5 × 20 = 100 ms.
            int durationStep = 50;
            if (!CommonLib.isMobileConnected(getCurrentActivity())) {
                durationStep = 10;
            }
            if (progress == 100) {
                durationStep = 5;
            }
            long duration = durationStep * (progress - lastProgress);
            // When the target is below lastProgress, such as 90 after reaching 95, the product is
            // negative and becomes 0, so the bar goes straight to 90.
            if (duration < 0) {
                duration = 0;
            }
            progressAnimator.setDuration(duration);
            HotwordsLog.log("progress:" + progress + "   mLastProgess:" + lastProgress + " duration:" + duration);

            if (progressAnimator.isStarted()) {
                progressAnimator.cancel();
            }
            progressAnimator.start();
        }
	}

    public void addViewToActivity(Activity activity, View view) {
        FrameLayout root = (FrameLayout) activity.getWindow().getDecorView();
        root.addView(view);
    }

	public void setAttachedView(View attachedView) {
		// Null is ignored, so the held view can only be replaced by another view or cleared
		// through detachView.
		if (null == attachedView) {
			return;
		}
		this.attachedView = attachedView;
	}

	 public void detachView(View detachView) {
		 // The views are compared by identity, so passing a different view leaves the held one in
		 // place.
		 if (attachedView == detachView) {
			 attachedView = null;
		 }
	 }

	public static void dismissCurrent() {
		if (null != currentActivity) {
			BrowserHelper.finishActivity(currentActivity);
		}
	}

	/**
	 * The order matters: release runs on the old instance before releaseInstance drops it.
	 */
	public static void destroy() {
		BrowserSession.clear();
		HotwordsBrowserController.getInstance().release();
		HotwordsBrowserController.releaseInstance();
	}

    public void setSdkShowing(boolean isShowing) {
        HotwordsLog.info("sdk showing", "isSDKShowing = " + isShowing);
        this.sdkShowing = isShowing;
    }

	public boolean shouldInjectJs(Context context, String url) {
        // result is only logged. The outcome depends only on the URL being non-empty and its
        // domain matching one fixed host exactly, so subdomains and other hosts get false.
        boolean result = true;

        HotwordsLog.info("HotwordsBaseBrowserController", "isInjectJs = " + result);

        String domain = UrlUtils.getDomain(url);
        HotwordsLog.info("HotwordsBaseBrowserController", "domain = " + domain);
		return !TextUtils.isEmpty(url) && TextUtils.equals(domain, "i.meituan.com");
	}

    /** Goes back in the current page's history; false when there is nothing to go back to. */
    public boolean back() {
        HotwordsBaseActivity activity = getCurrentActivity();
        if (activity != null && activity.webView != null && activity.webView.canGoBack()) {
            activity.webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Does nothing when there is no forward history, and unlike back it returns no result.
     */
    public void forward() {
        HotwordsBaseActivity activity = getCurrentActivity();
        if (activity != null && activity.webView != null && activity.webView.canGoForward()) {
            activity.webView.goForward();
        }
    }

    public void refresh() {
        HotwordsBaseActivity activity = getCurrentActivity();
        if (activity != null && activity.webView != null) {
            activity.webView.reload();
        }
    }

    /** Closes the current browser screen. */
    public void finish() {
        HotwordsBaseActivity activity = getCurrentActivity();
        if (activity != null) {
            BrowserHelper.finishActivity(activity);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
