/*
 * Shows the bottom menu with exit, share, copy and settings icons, sliding it up from below and
 * fading it in. One static instance is built on the application context and reused across
 * activities. The activity is held weakly, replaced on each show(activity), and used by onClick.
 * hide() runs the slide-down fade, whose end calls dismiss(), while dismissImmediately() closes at
 * once. While the menu is open, onTouch replays touches that CommonLib.convertEventToView maps
 * onto the toolbar, and treats a down outside the menu as a close.
 */
package sogou.mobile.explorer.hotwordsbase.basefunction;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

import sogou.mobile.explorer.hotwordsbase.mini.menu.MenuPopupView;
import sogou.mobile.explorer.hotwordsbase.utils.CommonLib;

import unnamed.BrowserHelper;
import unnamed.ColorResourceIds;
import unnamed.DimenResourceIds;
import unnamed.HotwordsBrowserController;
import unnamed.ShareManager;
import unnamed.IdResourceIds;
import unnamed.LayoutResourceIds;

/**
 * Define self menu in this class.
 */
public class HotwordsBaseFunctionToolbarMenu extends MenuPopupView implements View.OnClickListener, View.OnTouchListener {

    private LinearLayout menuLayout;

    /**
     * Built once and kept across activities; hide() clears it only below API 11 (HONEYCOMB).
     */
    private static HotwordsBaseFunctionToolbarMenu instance = null;

    private ImageView exitIcon;
    private ImageView sendIcon;
    private ImageView copyIcon;
    private ImageView settingIcon;

    private int toolbarMenuHeight;
    private int paddingRight;

    private AnimatorSet showAnimatorSet;
    private ObjectAnimator showAlphaAnimator;
    private ObjectAnimator showTranslationAnimator;

    private AnimatorSet hideAnimatorSet;
    private ObjectAnimator hideAlphaAnimator;
    private ObjectAnimator hideTranslationAnimator;

    /**
     * Public so other code can post or remove this dismiss on the shared handler returned by
     * getMenuHandler().
     */
    public Runnable dismissRunnable = new Runnable() {

        @Override
        public void run() {
            dismiss();
        }
    };

    float touchX = 0.0F;
    float touchY = 0.0F;

    // Weak, as the menu outlives the activities it is shown in.
    private WeakReference<HotwordsBaseFunctionBaseActivity> activity;

    private static Handler handler = new Handler();

    public static Handler getMenuHandler() {
        return handler;
    }

    public static HotwordsBaseFunctionToolbarMenu getInstance(HotwordsBaseFunctionBaseActivity activity) {
        synchronized (HotwordsBaseFunctionToolbarMenu.class) {
            // A later call with another activity returns the existing menu; show(activity) rebinds
            // it to that activity.
            if (instance == null) {
                instance = new HotwordsBaseFunctionToolbarMenu(activity);
            }
            return instance;
        }
    }

    private HotwordsBaseFunctionToolbarMenu(HotwordsBaseFunctionBaseActivity activity) {
        // The application context keeps the popup's views from referencing an activity; the window
        // to show in comes from show(activity).
        super(activity.getApplicationContext());
        this.activity = new WeakReference<HotwordsBaseFunctionBaseActivity>(activity);
        loadDimensions();
        initLayout();
        initAnimators();
        bindIcons();
    }

    private void bindIcons() {
        exitIcon = (ImageView) menuLayout.findViewById(IdResourceIds.hotwords_menu_exit_icon);
        sendIcon = (ImageView) menuLayout.findViewById(IdResourceIds.hotwords_menu_send_icon);
        copyIcon = (ImageView) menuLayout.findViewById(IdResourceIds.hotwords_menu_copy_icon);
        settingIcon = (ImageView) menuLayout.findViewById(IdResourceIds.hotwords_menu_setting_icon);


        exitIcon.setOnClickListener(this);
        sendIcon.setOnClickListener(this);
        copyIcon.setOnClickListener(this);
        settingIcon.setOnClickListener(this);
    }

    private void loadDimensions() {
        toolbarMenuHeight = getResources().getDimensionPixelSize(DimenResourceIds.hotwords_toolbar_menu_height);
        paddingRight = getResources().getDimensionPixelSize(DimenResourceIds.hotwords_toolbar_menu_padding_right);
    }

    private void initLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The popup itself gets the dim color, behind the inflated menu layout.
        setBackgroundColor(getContext().getResources().getColor(ColorResourceIds.hotwords_tab_switch_bg_dim_color));
        menuLayout = (LinearLayout) inflater.inflate(LayoutResourceIds.hotwords_toolbar_menu, null);
        // Width wraps the icons, and height is fixed at toolbarMenuHeight, the same distance the
        // slide animations travel.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, toolbarMenuHeight);
        menuLayout.setLayoutParams(layoutParams);
        setContentView(menuLayout);
        setFocusable(true);
    }

    /**
     * Init animations for translation and alpha.
     */
    public void initAnimators() {
        final int duration = 200;

        showAnimatorSet = new AnimatorSet();
        showTranslationAnimator = ObjectAnimator.ofFloat(menuLayout, "translationY", 0).setDuration(duration);
        showAlphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 0, 1).setDuration(duration);
        showAnimatorSet.playTogether(showTranslationAnimator, showAlphaAnimator);

        hideAnimatorSet = new AnimatorSet();
        // The hide runs 240 ms, 40 ms longer than the show, sliding down by toolbarMenuHeight
        // while fading out; its end callback calls dismiss() directly.
        hideTranslationAnimator = ObjectAnimator.ofFloat(menuLayout, "translationY", toolbarMenuHeight).setDuration(duration + 40);
        hideAlphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 1, 0).setDuration(duration + 40);
        hideAnimatorSet.playTogether(hideTranslationAnimator, hideAlphaAnimator);
        hideAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dismiss();
            }
        });
    }

    public void show(HotwordsBaseFunctionBaseActivity activity) {
        // Rebinds the weak reference, so onClick acts on the activity the menu was last shown for.
        this.activity = new WeakReference<HotwordsBaseFunctionBaseActivity>(activity);

        // measure
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        menuLayout.measure(widthMeasureSpec, heightMeasureSpec);

        // Placed with left-bottom gravity and a vertical offset equal to the toolbar's current
        // height, e.g. 120 for a 120 px toolbar.
        int toolbarHeight = HotwordsBaseFunctionToolbar.getInstance().getHeight();
        showAtLocation((FrameLayout)activity.getWindow().getDecorView(), Gravity.LEFT | Gravity.BOTTOM, 0, toolbarHeight);

        // start to show others.
        startShowAnimation();
        setMenuButtonSelected(true);
    }

    private void startShowAnimation() {
        if (!showAnimatorSet.isStarted()) {
            // Starts the layout toolbarMenuHeight below its place, so the animation to 0 slides it
            // up, e.g. from 150 to 0 over 200 ms while alpha goes from 0 to 1.
            menuLayout.setTranslationY(toolbarMenuHeight);
            showAnimatorSet.start();
        }
    }

    @Override
    public void hide() {
        // Does nothing while a hide runs or when the menu is not showing, so hideAnimatorSet
        // starts once per open.
        if (hideAnimatorSet.isStarted() || this.isShowing() == false) {
            return;
        }

        // The inherited showing flag drops at once; the popup stays until the animation's end
        // calls dismiss().
        showing = false;
        hideAnimatorSet.start();
        if (CommonLib.getSDKVersion() < Build.VERSION_CODES.HONEYCOMB) {
            instance = null;
        }
        setMenuButtonSelected(false);
    }

    public void toggle(HotwordsBaseFunctionBaseActivity activity) {
        if (isShown()) {
            hide();
        } else {
            show(activity);
        }
    }

    private boolean isAnimating() {
        // True while either set is running; onTouch then consumes every touch.
        return (showAnimatorSet.isStarted() || hideAnimatorSet.isStarted());
    }

    /**
     * Forwards touches on the toolbar to it and hides the menu on a touch outside of it.
     * @param v the touched view
     * @param motionEvent the touch event
     * @return false only for a touch that the menu itself should handle.
     */
    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        if (!isAnimating()) {
            MotionEvent event;
            // When a converted event comes back, it is dispatched to the toolbar, and its up both
            // hides the menu and clears the menu button.
            if ((event = CommonLib.convertEventToView(v, motionEvent, HotwordsBaseFunctionToolbar.getInstance())) != null) {
                HotwordsBaseFunctionToolbar.getInstance().dispatchTouchEvent(event);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    hide();
                    HotwordsBaseFunctionToolbar.getInstance().getMenuView().setSelected(false);
                }
            } else {
                Rect rect = new Rect();
                menuLayout.getGlobalVisibleRect(rect);
                int[] location = new int[2];
                v.getLocationInWindow(location);
                rect.offset(-location[0], -location[1]);
                // Otherwise the menu's global visible rect is moved into the touched view's frame.
                // For example, a rect of (0,900)-(720,1050) with the view at (0,0) stays the same,
                // and a down at (300,400) is outside and hides the menu.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && !rect.contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
                    hide();
                    HotwordsBaseFunctionToolbar.getInstance().getMenuView().setSelected(false);
                } else {
                    return false;
                }
            }
        }
        // Reached while animating, or after a touch was replayed on the toolbar or closed the
        // menu, so all such touches are consumed.
        return true;
    }

    public void dismissImmediately() {
        // Goes straight to MenuPopupView's dismiss() without starting hideAnimatorSet, then clears
        // the button selection that show() set.
        super.dismiss();
        setMenuButtonSelected(false);
    }

    public void setMenuButtonSelected(boolean state) {
        // Reads the button from the toolbar singleton, which getInstance creates if none exists
        // yet.
        View menuView = HotwordsBaseFunctionToolbar.getInstance().getMenuView();
        if (menuView != null) {
            menuView.setSelected(state);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // While the menu shows, menu and back keys start the animated hide and are consumed;
        // everything else gets the default handling.
        if ((keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK)
                && isShowing()) {
            hide();
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        HotwordsBaseFunctionBaseActivity activity = this.activity.get();

        if (IdResourceIds.hotwords_menu_exit_icon == id) {
            // Closes without animation before finishing, so the popup is gone before the activity
            // goes.
            dismissImmediately();
            activity.finish();
        } else if (IdResourceIds.hotwords_menu_setting_icon == id) {
            activity.openSettings();
            HotwordsBaseFunctionToolbar.getInstance().getMenuView().setSelected(false);
            dismiss();
        } else if (IdResourceIds.hotwords_menu_send_icon == id) {
            String content = activity.getShareContent();
            // Thumbnail bytes are sent only when content is empty; with text content, the thumb is
            // null.
            byte[] thumbData = TextUtils.isEmpty(content)?activity.getShareThumbData():null;
            ShareManager.getInstance().share(activity,
                    activity.getShareTitle(),
                    activity.getShareSummary(),
                    content,
                    activity.getShareUrl(),
                    thumbData);
            HotwordsBaseFunctionToolbar.getInstance().getMenuView().setSelected(false);
            dismiss();
        } else if (IdResourceIds.hotwords_menu_copy_icon == id) {
            HotwordsBaseFunctionToolbar.getInstance().getMenuView().setSelected(false);
            // Copy reads the controller's current activity rather than the weakly held one.
            activity = (HotwordsBaseFunctionBaseActivity)HotwordsBrowserController.getCurrentActivity();
            BrowserHelper.copyToClipboard(activity, activity.getCopyContent());
            dismiss();
        }
    }
}
