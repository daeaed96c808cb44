/*
 * Shows a small share menu over the activity window, placed with right-top gravity, and passes the
 * activity's share data to ShareManager. The constructor loads the dimensions first and then
 * builds the layout and animators, which both use them. show() places and fades in the popup.
 * hide() runs a fade and slide whose end posts dismiss() through the static handler. Back and menu
 * keys and a down touch outside the menu all route to hide().
 */
package sogou.mobile.explorer.hotwordsbase.basefunction;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import sogou.mobile.explorer.hotwordsbase.mini.menu.MenuPopupView;
import sogou.mobile.explorer.hotwordsbase.utils.CommonLib;

import unnamed.DimenResourceIds;
import unnamed.ShareManager;
import unnamed.IdResourceIds;
import unnamed.LayoutResourceIds;

/**
 * Define self menu in this class.
 */
public class HotwordsBaseFunctionTitlebarMenu extends MenuPopupView implements View.OnClickListener, View.OnTouchListener {

    private RelativeLayout menuLayout;

    /**
     * getInstance reads and replaces this only under the class lock, while hide() may also set it
     * to null.
     */
    private static HotwordsBaseFunctionTitlebarMenu instance = null;

    private int titlebarHeight;
    private int menuHeight;
    private int menuWidth;

    private AnimatorSet showAnimatorSet;
    private ObjectAnimator showAlphaAnimator;
    private ObjectAnimator showTranslationAnimator;

    private AnimatorSet hideAnimatorSet;
    private ObjectAnimator hideAlphaAnimator;
    private ObjectAnimator hideTranslationAnimator;

    private HotwordsBaseFunctionBaseActivity activity;

    /**
     * Created when the class initializes, so it posts to that thread's looper.
     */
    private static Handler handler = new Handler();

    /**
     * Static entry to the private postDismiss(), so other code can queue a dismiss for a given
     * menu.
     */
    public static void postDismiss(HotwordsBaseFunctionTitlebarMenu menu) {
        menu.postDismiss();
    }

    /**
     * Creates the shared menu on the first call, and again for each other activity, as the menu
     * shows over the window of the activity it was built with.
     */
    public static HotwordsBaseFunctionTitlebarMenu getInstance(HotwordsBaseFunctionBaseActivity activity) {
        synchronized (HotwordsBaseFunctionTitlebarMenu.class) {
            if (instance == null || instance.activity != activity) {
                instance = new HotwordsBaseFunctionTitlebarMenu(activity);
            }
            return instance;
        }
    }

    private HotwordsBaseFunctionTitlebarMenu(HotwordsBaseFunctionBaseActivity activity) {
        super(activity);
        this.activity = activity;
        // Must run before initLayout and initAnimators, which size the layout from menuWidth and
        // menuHeight and slide the hide by menuHeight.
        loadDimensions();
        initLayout();
        initAnimators();

    }

    private void loadDimensions() {
        titlebarHeight = activity.getResources().getDimensionPixelSize(DimenResourceIds.hotwords_hongren_titlebar_height);
        menuHeight = activity.getResources().getDimensionPixelSize(DimenResourceIds.hotwords_hongren_menu_height);
        menuWidth = activity.getResources().getDimensionPixelSize(DimenResourceIds.hotwords_hongren_menu_width);
    }

    private void initLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        menuLayout = (RelativeLayout) inflater.inflate(LayoutResourceIds.hotwords_hongren_titlebar_menu, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(menuWidth, menuHeight);
        menuLayout.setLayoutParams(layoutParams);
        menuLayout.findViewById(IdResourceIds.hotwords_hongren_share_layout).setOnClickListener(this);
        setContentView(menuLayout);
        setFocusable(true);
    }

    /**
     * Init animations for translation and alpha.
     */
    public void initAnimators() {
        final int duration = 200;

        showAnimatorSet = new AnimatorSet();
        // A single-value ObjectAnimator animates from the view's current translationY to 0.
        // startShowAnimation resets translationY to 0 first, so the visible show effect is the
        // alpha fade from 0 to 1 over 200 ms.
        showTranslationAnimator = ObjectAnimator.ofFloat(menuLayout, "translationY", 0).setDuration(duration);
        showAlphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 0, 1).setDuration(duration);
        showAnimatorSet.playTogether(showTranslationAnimator, showAlphaAnimator);

        hideAnimatorSet = new AnimatorSet();
        // The hide runs 240 ms, 40 ms longer than the show, sliding the layout down by menuHeight
        // while fading the menu out.
        hideTranslationAnimator = ObjectAnimator.ofFloat(menuLayout, "translationY", menuHeight).setDuration(duration + 40);
        hideAlphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 1, 0).setDuration(duration + 40);
        hideAnimatorSet.playTogether(hideTranslationAnimator, hideAlphaAnimator);
        hideAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Queues dismiss() instead of calling it here, so the popup is removed on a later
                // pass of the handler's looper rather than inside the animator callback.
                postDismiss();
            }
        });
    }

    public void show() {
        // measure
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        menuLayout.measure(widthMeasureSpec, heightMeasureSpec);

        // Passes offsets of 12 and titlebarHeight + 80; for example, a titlebarHeight of 96 px
        // gives a vertical offset of 176.
        showAtLocation((FrameLayout)activity.getWindow().getDecorView(), Gravity.RIGHT | Gravity.TOP, 12, titlebarHeight + 80);

        // start to show others.
        startShowAnimation();
        setMenuButtonSelected(true);
    }

    private void startShowAnimation() {
        if (!showAnimatorSet.isStarted()) {
            menuLayout.setTranslationY(0);
            showAnimatorSet.start();
        }
    }

    @Override
    public void hide() {
        // Returns early while a hide is running or when the menu is not showing, so the end
        // listener fires once per hide.
        if (hideAnimatorSet.isStarted() || this.isShowing() == false) {
            return;
        }

        // Clears the inherited showing flag before the fade starts; the view stays on screen until
        // the animation ends and dismiss() runs.
        showing = false;
        hideAnimatorSet.start();
        // Below API 11 the static instance is dropped, so the next getInstance call builds a new
        // menu.
        if (CommonLib.getSDKVersion() < 11) {
            instance = null;
        }
        setMenuButtonSelected(false);
    }

    Runnable dismissRunnable = new Runnable() {

        @Override
        public void run() {
            dismiss();
        }
    };

    private void postDismiss() {
        handler.removeCallbacks(dismissRunnable);
        handler.post(dismissRunnable);
    }

    public void toggle() {
        if (isShown()) {
            hide();
        } else {
            show();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Moves the menu's global visible rect into the touched view's frame, the frame of getX
        // and getY. For example, a rect of (600,200)-(900,500) and a view at (0,50) give
        // (600,150)-(900,450). A down at (300,300) is then outside, so the menu hides and the
        // touch is consumed.
        Rect rect = new Rect();
        menuLayout.getGlobalVisibleRect(rect);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        rect.offset(-location[0], -location[1]);
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && !rect.contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
            hide();
            return true;
        }
        return false;
    }

    public void setMenuButtonSelected(boolean state) {
        View menuView = activity.getMenuButton();
        if (menuView != null) {
            menuView.setSelected(state);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // While the menu shows, menu and back keys start the animated hide and are consumed; any
        // other key, or any key when not showing, gets the default handling.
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

        if (IdResourceIds.hotwords_hongren_share_layout == id) {
            hide();
            String content = activity.getShareContent();
            // Thumbnail bytes are fetched only when there is no text content: content "" fetches
            // them, while "abc" sends null.
            byte[] thumbData = TextUtils.isEmpty(content)?activity.getShareThumbData():null;
            ShareManager.getInstance().share(activity,
                    activity.getShareTitle(),
                    activity.getShareSummary(),
                    content,
                    activity.getShareUrl(),
                    thumbData);
        }
    }
}
