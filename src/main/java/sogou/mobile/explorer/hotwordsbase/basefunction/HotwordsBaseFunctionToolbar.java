/*
 * Builds the bottom toolbar, whose back, forward, refresh and menu buttons drive the browser
 * controller and toggle the shared toolbar menu. The static instance is set either by the XML
 * constructor or by getInstance, which also attaches it to the controller. onFinishInflate binds
 * the buttons to one click listener and fetches the menu for the current activity.
 */
package sogou.mobile.explorer.hotwordsbase.basefunction;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import sogou.mobile.explorer.hotwordsbase.common.HotwordsBaseActivity;
import sogou.mobile.explorer.hotwordsbase.common.HotwordsToolbar;
import sogou.mobile.explorer.hotwordsbase.utils.CommonLib;

import unnamed.DimenResourceIds;
import unnamed.HotwordsBrowserController;
import unnamed.IdResourceIds;
import unnamed.LayoutResourceIds;

/**
 * The tool bar that appears normally when this function is used.
 */
public class HotwordsBaseFunctionToolbar extends HotwordsToolbar {

    public static HotwordsBaseFunctionToolbar instance = null;

    private HotwordsBaseFunctionToolbarMenu menu;

    private OnClickListener clickListener = new OnClickListener() {
        public void onClick(View view) {
            final int id = view.getId();
            // When back() returns false, the controller has nothing to go back to, so the browser
            // is finished instead.
            if (id == IdResourceIds.hotwords_go_back) {
                boolean result =  HotwordsBrowserController.getInstance().back();
                if (!result) {
                    HotwordsBrowserController.getInstance().finish();
                }
            } else if (id == IdResourceIds.hotwords_forward) {
                HotwordsBrowserController.getInstance().forward();
            } else if (id == IdResourceIds.hotwords_refresh) {
                HotwordsBrowserController.getInstance().refresh();
            } else if (id == IdResourceIds.hotwords_menu) {
                // Passes the current activity, so the menu shows over its window and keeps it for
                // later icon clicks.
                menu.toggle((HotwordsBaseFunctionBaseActivity)HotwordsBrowserController.getCurrentActivity());
            }
        }
    };

    public static HotwordsBaseFunctionToolbarMenu getMenu(HotwordsBaseFunctionToolbar bar) {
        return bar.menu;
    }

    public static HotwordsBaseFunctionToolbar getInstance() {
        if (instance == null) {
            // Built from the current activity and registered with the controller once; later calls
            // return the same toolbar.
            instance = new HotwordsBaseFunctionToolbar(HotwordsBrowserController.getCurrentActivity());
            HotwordsBrowserController.getInstance().setAttachedView(instance);
        }
        return instance;
    }

    public HotwordsBaseFunctionToolbar(Context context) {
        super(context);
        inflate(context, LayoutResourceIds.hotwords_basefunction_toolbar, this);
    }

    public HotwordsBaseFunctionToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The XML path publishes itself as the static instance, so getInstance returns this
        // inflated toolbar instead of building another.
        instance = this;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mMenuGoback = findViewById(IdResourceIds.hotwords_go_back);
        mMenuGoback.setOnClickListener(clickListener);

        mMenuForward = findViewById(IdResourceIds.hotwords_forward);
        mMenuForward.setOnClickListener(clickListener);

        mMenuRefresh = findViewById(IdResourceIds.hotwords_refresh);
        mMenuRefresh.setOnClickListener(clickListener);

        mMenuMore = findViewById(IdResourceIds.hotwords_menu);
        mMenuMore.setOnClickListener(clickListener);

        mMenuSpeedup = findViewById(IdResourceIds.hotwords_speedup);
        mMenuSpeedup.setOnClickListener(clickListener);
        mMenuSpeedup.setEnabled(false);   // Not enabled now.

        HotwordsBaseActivity activity = HotwordsBrowserController.getCurrentActivity();
        // The menu is fetched only when the current activity is a function activity; otherwise the
        // field stays null.
        if (null != activity && activity instanceof  HotwordsBaseFunctionBaseActivity) {
            menu = HotwordsBaseFunctionToolbarMenu.getInstance((HotwordsBaseFunctionBaseActivity)activity);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Below API 11, touches are ignored while the toolbar is shifted down by exactly its own
        // height.
        if (CommonLib.getSDKVersion() < 11 && getTranslationY() == getToolbarHeight()) {
            return false;
        }
        return super.dispatchTouchEvent(event);
    }

    public void closeMenu() {
        // A null menu button means onFinishInflate has not bound the views yet, so there is
        // nothing to close.
        if (null == mMenuMore) {
            return;
        }
        HotwordsBaseFunctionToolbarMenu toolBarMenu = HotwordsBaseFunctionToolbarMenu.getInstance((HotwordsBaseFunctionBaseActivity)HotwordsBrowserController.getCurrentActivity());
        if (toolBarMenu.isShowing()) {
            // Closes at once without starting the hide animation, and clears the menu button's
            // selection.
            toolBarMenu.dismissImmediately();
        }
    }

    private int getToolbarHeight() {
        return getResources().getDimensionPixelSize(DimenResourceIds.hotwords_toolbar_height);
    }

    public void setForwardEnabled(boolean enabled) {
        // Back is enabled on every call; only forward follows the flag.
        mMenuGoback.setEnabled(true);
        mMenuForward.setEnabled(enabled);
    }


    @Override
    public View getSpareView() {
        return mMenuSpare;
    }

    @Override
    public View getMenuView() {
        return mMenuMore;
    }
}
