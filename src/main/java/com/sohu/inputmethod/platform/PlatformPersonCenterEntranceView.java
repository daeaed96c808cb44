/*
 * Renders the keyboard panel's personal-center strip in one of two states, chosen by
 * AppInfo.isLoggedIn. The logged-out state is a login button with hint text. The logged-in state
 * is a summary with portrait, user name, a level badge, a row of star images and two reward
 * figures. When inflation ends, onFinishInflate runs initViews, which binds and skin-filters every
 * child and then calls refreshLoginState to pick the state. Clicks funnel into openEntranceTarget,
 * which hides the input method and starts the home or login activity. Each constructor creates two
 * listeners and an image handler for this instance, and release tears them down.
 */
package com.sohu.inputmethod.platform;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.inputmethod.account.PlatformEntranceLoginActivity;
import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.inputmethod.sogou.xiaomi.SogouIMEHomeActivity;
import com.sohu.util.CommonUtil;

import java.util.Map;

import unnamed.ActionCallback;
import unnamed.AccountLoginAction;
import unnamed.SkinDrawableFilter;
import unnamed.ThemeIniReader;
import unnamed.EntranceLoginAction;
import unnamed.AppInfo;
import unnamed.CenterFormatter;
import unnamed.IniDocument;
import unnamed.MiStatSwitch;
import unnamed.PersonCenterClickListener;
import unnamed.PersonCenterImageHandler;
import unnamed.PersonCenterTouchListener;
import unnamed.ThemeManager;

/**
 * Acts as the click listener for its own children; onClick dispatches on the clicked view's id.
 */
public class PlatformPersonCenterEntranceView extends RelativeLayout implements View.OnClickListener {

    /**
     * Receives the portrait result requested through AppInfo.fetchRewardData; release clears its
     * pending messages and then drops it.
     */
    private Handler uiHandler;

    /**
     * Context passed to the constructor and used for every settings, statistics and activity-start
     * call; starting an activity from it needs FLAG_ACTIVITY_NEW_TASK whenever it is not an
     * Activity.
     */
    private Context hostContext;

    /**
     * Static getters hand the view's density, context, login button and portrait view to code
     * outside the class.
     */
    public static float getDensity(PlatformPersonCenterEntranceView view) {
        return view.density;
    }

    public static Context getHostContext(PlatformPersonCenterEntranceView view) {
        return view.hostContext;
    }

    public static Button getLoginButton(PlatformPersonCenterEntranceView view) {
        return view.loginButton;
    }

    public static ImageView getPortraitView(PlatformPersonCenterEntranceView view) {
        return view.portraitView;
    }
    private ImageView portraitView;
    private RelativeLayout loggedOutLayout;
    private RelativeLayout loggedInLayout;
    private ImageView avatarView;
    private TextView loginHintText;
    private Button loginButton;
    private Button transferButton;
    private ImageView arrowView;
    private TextView nameText;
    private TextView rewardLevelText;
    private LinearLayout rewardContainer;
    private TextView rewardTextOne;
    private TextView rewardTextTwo;
    private ImageView dividerTop;
    private ImageView dividerBottom;

    /**
     * Fixed measured height in pixels, set in initViews to 78 times density; onMeasure uses it as
     * the height and Tibetan mode overwrites it with zero.
     */
    private int portraitSizePx;
    /**
     * Copied from Environment.FRACTION_BASE_DENSITY in initViews; it stays 0 until then.
     */
    private float density;
    /**
     * Base colour for the two reward texts; updateRewardStatus passes it through
     * SkinDrawableFilter, so if setTextColor never ran, the filtered value of 0 is used.
     */
    public int textColor = 0x00000000;
    private boolean tibetanMode = false;
    private final String greenColorHex = "#63c25b";
    private final float cornerRadius = 4.0F;
    /**
     * Set by updateRewardStatus when the reward map holds keys a, b and c; it chooses between the
     * full and the reduced logged-in layout.
     */
    boolean hasRewardData = false;
    /**
     * True while the logged-out hint shows the learned-word count; openEntranceTarget then also
     * increments wordHintClickCount.
     */
    private boolean showWordCountHint = false;

    /**
     * Removed from MiStatSwitch in release and then nulled.
     */
    private ActionCallback cacheListener;

    /**
     * Added to MiStatSwitch when the transfer button is tapped without a usable data connection;
     * release removes it.
     */
    private ActionCallback loginListener;

    /**
     * All three constructors build identical helpers bound to this view and touch no children,
     * since those exist only after inflation.
     */
    public PlatformPersonCenterEntranceView(Context context) {
        super(context);
        cacheListener = new AccountLoginAction(this);
        loginListener = new EntranceLoginAction(this);
        uiHandler = new PersonCenterImageHandler(this);
        this.hostContext = context;
    }

    public PlatformPersonCenterEntranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cacheListener = new AccountLoginAction(this);
        loginListener = new EntranceLoginAction(this);
        uiHandler = new PersonCenterImageHandler(this);
        this.hostContext = context;
    }

    public PlatformPersonCenterEntranceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        cacheListener = new AccountLoginAction(this);
        loginListener = new EntranceLoginAction(this);
        uiHandler = new PersonCenterImageHandler(this);
        this.hostContext = context;
    }

    /**
     * Must run only after initViews, because it writes straight to the bound child views. Under a
     * custom theme the login button and both dividers follow the colour too, with the dividers
     * taking its skin-filtered variant.
     */
    public void setTextColor(int color) {
        textColor = color;
        loginHintText.setTextColor(color);
        rewardTextOne.setTextColor(color);
        rewardTextTwo.setTextColor(color);
        nameText.setTextColor(color);
        if (ThemeManager.getInstance().isCustomTheme()) {
            loginButton.setTextColor(color);
            int adjustedColor = SkinDrawableFilter.filterColor(color);
            dividerTop.setBackgroundColor(adjustedColor);
            dividerBottom.setBackgroundColor(adjustedColor);
        }
    }

    /**
     * Takes effect at the next measure pass, where it collapses the height to zero.
     */
    public void setTibetanMode(boolean enabled) {
        tibetanMode = enabled;
    }

    /**
     * Order matters here. Children are looked up first and each is recoloured through
     * SkinDrawableFilter. Theme images from cands.ini then replace the defaults. Finally density
     * and height are fixed before refreshLoginState reads the bound views.
     */
    public void initViews() {
        int sdkVersion = Build.VERSION.SDK_INT;
        boolean isCustomTheme = ThemeManager.getInstance().isCustomTheme();
        View rootView = this;

        loggedInLayout = rootView.findViewById(R.id.sogou_keyboard_person_logged_in_layout);
        loggedOutLayout = rootView.findViewById(R.id.sogou_keyboard_person_logged_out_layout);
        loggedInLayout.setOnClickListener(this);
        loggedOutLayout.setOnClickListener(this);
        avatarView = rootView.findViewById(R.id.sogou_keyboard_person_logged_out_icon);
        avatarView.setContentDescription("个人中心");
        Drawable avatarDrawable = SkinDrawableFilter.filterDrawable(avatarView.getDrawable());
        avatarView.setImageDrawable(avatarDrawable);
        avatarView.setOnClickListener(this);
        transferButton = rootView.findViewById(R.id.sogou_keyboard_person_logged_transfer_layout);
        transferButton.setOnClickListener(this);
        loginHintText = rootView.findViewById(R.id.sogou_keyboard_person_login_hint_text);
        loginHintText.setTextColor(SkinDrawableFilter.filterColor(loginHintText.getCurrentTextColor()));
        loginButton = rootView.findViewById(R.id.sogou_keyboard_person_login_button);
        loginButton.setContentDescription("立即登录");

        // A custom theme whose text option is not "black" supplies its own login button image from
        // cands.ini; any other case keeps the layout's background and only skin-filters it.
        if (isCustomTheme && !SettingManager.getInstance(hostContext).getTextOptionB().equals("black")) {
            IniDocument resourceCache = ThemeManager.getInstance().loadResource("cands.ini", hostContext);
            Drawable loginBtnDrawable = ThemeIniReader.loadBitmapDrawable(resourceCache, "Platform_Login_Button", false);
            // Both branches set the same filtered drawable; API level 16 goes through
            // setBackground, and every other level goes through setBackgroundDrawable.
            if (sdkVersion != 16) {
                loginButton.setBackgroundDrawable(SkinDrawableFilter.filterDrawable(loginBtnDrawable));
            } else {
                loginBtnDrawable = SkinDrawableFilter.filterDrawable(loginBtnDrawable);
                loginButton.setBackground(loginBtnDrawable);
            }
        } else if (sdkVersion != 16) {
            loginButton.setBackgroundDrawable(SkinDrawableFilter.filterDrawable(loginButton.getBackground()));
        } else {
            Drawable loginBtnBg = loginButton.getBackground();
            Drawable tintedBg = SkinDrawableFilter.filterDrawable(loginBtnBg);
            loginButton.setBackground(tintedBg);
        }
        loginButton.setTextColor(SkinDrawableFilter.filterColor(loginButton.getCurrentTextColor()));
        loginButton.setOnClickListener(new PersonCenterClickListener(this));
        loginButton.setOnTouchListener(new PersonCenterTouchListener(this));
        portraitView = rootView.findViewById(R.id.sogou_keyboard_person_logged_icon);
        arrowView = rootView.findViewById(R.id.sogou_keyboard_person_logged_right_arrow_icon);
        // The theme ini may be null. The arrow and the default portrait keep their layout images
        // unless it loads and the filtered drawable is non-null.
        IniDocument resourceContent = ThemeManager.getInstance().loadResource("cands.ini", hostContext);
        if (resourceContent != null) {
            Drawable rawDrawable = ThemeIniReader.loadDrawable(resourceContent, "Platform_Arrow_Right", "ICON");
            Drawable tintedDrawable = SkinDrawableFilter.filterDrawable(rawDrawable);
            if (tintedDrawable != null) {
                arrowView.setImageDrawable(tintedDrawable);
            }
        }
        arrowView.setOnClickListener(this);
        nameText = rootView.findViewById(R.id.sogou_keyboard_person_logged_name);
        nameText.setTextColor(SkinDrawableFilter.filterColor(nameText.getCurrentTextColor()));
        rewardLevelText = rootView.findViewById(R.id.sogou_keyboard_person_logged_right_pants_number);
        rewardLevelText.setTextColor(SkinDrawableFilter.filterColor(rewardLevelText.getCurrentTextColor()));
        rewardContainer = rootView.findViewById(R.id.sogou_keyboard_person_logged_right_pants_ll);
        rewardTextOne = rootView.findViewById(R.id.sogou_keyboard_person_logged_bottom_text_one);
        rewardTextOne.setTextColor(SkinDrawableFilter.filterColor(rewardTextOne.getCurrentTextColor()));
        rewardTextTwo = rootView.findViewById(R.id.sogou_keyboard_person_logged_bottom_text_two);
        rewardTextTwo.setTextColor(SkinDrawableFilter.filterColor(rewardTextTwo.getCurrentTextColor()));
        dividerTop = rootView.findViewById(R.id.sogou_keyboard_person_login_line);
        dividerBottom = rootView.findViewById(R.id.sogou_keyboard_person_logged_bottom_line);
        int dividerColor = getResources().getColor(R.color.sogou_keyboard_person_logged_bottom_line_color_normal);
        dividerTop.setBackgroundColor(SkinDrawableFilter.filterColor(dividerColor));
        dividerBottom.setBackgroundColor(SkinDrawableFilter.filterColor(dividerColor));
        if (resourceContent != null) {
            Drawable defaultDrawable = ThemeIniReader.loadDrawable(resourceContent, "Platform_Portrait_Default", "ICON");
            Drawable tintedDefault = SkinDrawableFilter.filterDrawable(defaultDrawable);
            if (tintedDefault != null) {
                // One default image serves both the logged-in portrait and the logged-out avatar.
                portraitView.setImageDrawable(tintedDefault);
                avatarView.setImageDrawable(tintedDefault);
            }
        }
        Environment.getInstance(hostContext);
        density = Environment.FRACTION_BASE_DENSITY;
        // Example: density 2.0 gives 156 pixels; the cast drops any fraction, so density 2.75
        // gives 214.5, stored as 214.
        portraitSizePx = (int) (78 * density);
        refreshLoginState();
    }

    /**
     * Shows exactly one of the two layouts. When logged in, login type 7 hides the transfer button
     * and updateRewardStatus fills the summary. When logged out, the hint compares the engine's
     * learned-word total with the count kept in settings.
     */
    private void refreshLoginState() {
        if (AppInfo.isLoggedIn(hostContext)) {
            loggedInLayout.setVisibility(View.VISIBLE);
            loggedOutLayout.setVisibility(View.GONE);
            int loginType = AppInfo.getLoginType(hostContext);
            if (loginType == 7) {
                transferButton.setVisibility(View.GONE);
            } else {
                transferButton.setVisibility(View.VISIBLE);
            }
            updateRewardStatus();
        } else if (!AppInfo.isLoggedIn(hostContext)) {
            loggedInLayout.setVisibility(View.GONE);
            loggedOutLayout.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.VISIBLE);
            loginHintText.setVisibility(View.VISIBLE);
            int launchCount = SettingManager.getInstance(hostContext).getTotalLearnWordNum();
            int totalWords = (int) IMEInterface.getInstance(hostContext).getTotalWordLearnNum();
            // Example: 180 learned words against a stored 100 gives 80, which is above 50, so the
            // formatted hint shows "80". A difference of 50 or less, including a negative one,
            // uses the plain hint.
            int diff = totalWords - launchCount;
            if (diff > 50) {
                showWordCountHint = true;
                Resources res = hostContext.getResources();
                String hint = res.getString(R.string.sogou_keyboard_personal_login_hint_format, String.valueOf(diff));
                loginHintText.setText(hint);
            } else {
                showWordCountHint = false;
                Resources res = hostContext.getResources();
                String hint = res.getString(R.string.sogou_keyboard_personal_login_hint);
                loginHintText.setText(hint);
            }
        }
    }

    /**
     * Hides and resets the keyboard first when a SogouIME instance exists, then routes by login
     * state. Logged-in users go to the home activity on tab 1 and others go to the login activity.
     * Each path increments its own StatisticsData counter before the start.
     */
    public void openEntranceTarget() {
        SogouIME ime = SogouIME.instance;
        if (ime != null) {
            ime.releaseExpressionViews(true);
            ime.resetInput();
            int requestId = 0;
            ime.requestHideSelf(requestId);
            ime.resetPlatformView();
        }
        boolean loggedIn = AppInfo.isLoggedIn(hostContext);
        if (loggedIn) {
            StatisticsData stats = StatisticsData.getInstance(hostContext);
            stats.homeEntryCount = stats.homeEntryCount + 1;
            Intent intent = new Intent();
            intent.setClass(hostContext, SogouIMEHomeActivity.class);
            // NEW_TASK lets hostContext start the activity even when it is not an Activity;
            // CLEAR_TOP closes any activities stacked above an existing instance of the target in
            // its task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("selected_tab", 1);
            SogouIMEHomeActivity.returnToMainTab = true;
            hostContext.startActivity(intent);
            return;
        }
        StatisticsData stats2 = StatisticsData.getInstance(hostContext);
        stats2.loginEntryCount = stats2.loginEntryCount + 1;
        if (showWordCountHint) {
            StatisticsData stats3 = StatisticsData.getInstance(hostContext);
            stats3.wordHintClickCount = stats3.wordHintClickCount + 1;
        }
        Intent intent = new Intent();
        intent.setClass(hostContext, PlatformEntranceLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        hostContext.startActivity(intent);
    }

    /**
     * The logged-in layout, the arrow and the avatar all open the entrance target. The logged-out
     * layout is registered here but matches no case, so its clicks do nothing; the login button
     * has its own listener.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.sogou_keyboard_person_logged_in_layout:
            case R.id.sogou_keyboard_person_logged_right_arrow_icon:
            case R.id.sogou_keyboard_person_logged_out_icon:
                openEntranceTarget();
                break;
            case R.id.sogou_keyboard_person_logged_transfer_layout:
                boolean isDataConnectionEnabled = SettingManager.getInstance(hostContext)
                        .getAllowDataConnection();
                // With data connections allowed and the AP setting off, the login activity opens
                // with transferType 19. Otherwise loginListener is registered with MiStatSwitch
                // and the switch is started.
                if (isDataConnectionEnabled && !SettingManager.getInstance(hostContext)
                        .getBooleanSettingAP()) {
                    Intent intent = new Intent();
                    intent.setClass(hostContext, PlatformEntranceLoginActivity.class);
                    int TRANSFER_TYPE = 19;
                    intent.putExtra("transferType", TRANSFER_TYPE);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    hostContext.startActivity(intent);
                } else {
                    MiStatSwitch switchService = MiStatSwitch.getInstance(hostContext.getApplicationContext());
                    switchService.addListener(loginListener);
                    switchService.start();
                }
                break;
        }
    }

    /**
     * Fills the logged-in summary. The transaction and reward figures come from fillRewardInfo, or
     * "0" each when it reports failure. The level comes from key a of the reward map, parsed with
     * 0 as the fallback.
     */
    private void updateRewardStatus() {
        int step = 0;
        String[] rewardData = new String[2];
        boolean rewardFilled = CenterFormatter.fillRewardInfo(hostContext, rewardData);
        String trans = null;
        String rewd = null;
        if (rewardFilled) {
            trans = rewardData[0];
            rewd = rewardData[1];
        } else {
            trans = "0";
            rewd = "0";
        }
        hasRewardData = false;
        Map<String, String> rewardDataMap = CenterFormatter.loadRewardMap(hostContext);
        // All three keys must be present; a null map or any missing key leads to the reduced
        // layout.
        if (rewardDataMap != null
                && rewardDataMap.containsKey("a")
                && rewardDataMap.containsKey("b")
                && rewardDataMap.containsKey("c")) {
            String levelStr = rewardDataMap.get("a");
            step = CommonUtil.parseInt(levelStr, 0);
            hasRewardData = true;
        }
        if (hasRewardData) {
            portraitView.setVisibility(View.VISIBLE);
            // Both branches request the portrait asynchronously, and the result arrives through
            // uiHandler.
            AppInfo.fetchRewardData(hostContext, uiHandler, 1);
            nameText.setVisibility(View.VISIBLE);
            nameText.setText(AppInfo.getUserName(hostContext));
            rewardLevelText.setVisibility(View.VISIBLE);
            // The level badge is a green rounded rectangle, skin-filtered, behind the formatted
            // level text.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setColor(Color.parseColor(greenColorHex));
            shape.setCornerRadius(cornerRadius);
            GradientDrawable levelBgTinted = (GradientDrawable) SkinDrawableFilter.filterDrawable(shape);
            rewardLevelText.setBackgroundDrawable(levelBgTinted);
            rewardLevelText.setText(hostContext.getString(R.string.person_center_reward_level, step));
            rewardContainer.setVisibility(View.VISIBLE);
            GradientDrawable starDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#70ac08"), Color.parseColor("#90db26")});
            // Clearing first keeps repeated refreshes from stacking extra stars.
            rewardContainer.removeAllViews();
            // Holds one entry per star tier, giving how many stars of that tier to draw; each
            // inflated view takes that tier's drawable and square size. Example: tiers {2, 1} add
            // two tier-0 stars, then one tier-1 star, three views in all.
            int[] starLevels = CenterFormatter.getStarLevels(step);
            for (int i = 0; i < starLevels.length; i++) {
                int count = starLevels[i];
                for (int j = 0; j < count; j++) {
                    ImageView starView = (ImageView) LayoutInflater.from(hostContext)
                            .inflate(R.layout.view_person_pants, null);
                    int drawableResId = CenterFormatter.getStarDrawableRes(i);
                    starView.setImageResource(drawableResId);
                    Drawable tintedStarDrawable = SkinDrawableFilter.filterDrawable(starView.getDrawable());
                    starView.setImageDrawable(tintedStarDrawable);
                    int starSize = CenterFormatter.getStarSize(i);
                    LayoutParams params = new LayoutParams(starSize, starSize);
                    starView.setLayoutParams(params);
                    rewardContainer.addView(starView);
                }
            }
            arrowView.setVisibility(View.VISIBLE);
            rewardTextOne.setVisibility(View.VISIBLE);
            rewardTextOne.setTextColor(SkinDrawableFilter.filterColor(textColor));
            SkinDrawableFilter.filterColor(textColor);
            String formattedText = String.format(getResources()
                    .getString(R.string.person_center_reward_transaction), trans);
            rewardTextOne.setText(formattedText);
            rewardTextTwo.setVisibility(View.VISIBLE);
            rewardTextTwo.setTextColor(SkinDrawableFilter.filterColor(textColor));
            String rewardText = String.format(getResources()
                    .getString(R.string.person_center_reward_received), rewd);
            rewardTextTwo.setText(rewardText);
        } else {
            // Without reward data the name, portrait and arrow still show, while the badge, stars
            // and both figures become INVISIBLE, so the layout keeps their space.
            portraitView.setVisibility(View.VISIBLE);
            AppInfo.fetchRewardData(hostContext, uiHandler, 1);
            nameText.setVisibility(View.VISIBLE);
            nameText.setText(AppInfo.getUserName(hostContext));
            rewardLevelText.setVisibility(View.INVISIBLE);
            rewardContainer.setVisibility(View.INVISIBLE);
            arrowView.setVisibility(View.VISIBLE);
            rewardTextOne.setVisibility(View.INVISIBLE);
            rewardTextTwo.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The height is portraitSizePx whatever the parent asks. Once Tibetan mode zeroes the field it
     * stays zero, even if the mode is switched off, until initViews computes it again.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tibetan mode collapses the view to zero height
        if (tibetanMode) {
            portraitSizePx = 0;
        }
        super.onMeasure(widthMeasureSpec, portraitSizePx);
        setMeasuredDimension(widthMeasureSpec, portraitSizePx);
    }

    /**
     * Children exist only after inflation finishes, so initViews runs here rather than in the
     * constructors.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Detaches both listeners from the shared MiStatSwitch singleton before nulling them, then
     * frees drawables. It also drops queued handler messages so a late portrait result cannot
     * reach the view. portraitView is nulled only while the handler is still set. After this call
     * the view must not be refreshed.
     */
    public void release() {
        MiStatSwitch.getInstance(hostContext.getApplicationContext()).removeListener(cacheListener);
        cacheListener = null;
        MiStatSwitch.getInstance(hostContext.getApplicationContext()).removeListener(loginListener);
        loginListener = null;
        Environment.unbindDrawablesAndRecyle(this);
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            this.portraitView = null;
            this.uiHandler = null;
        }
    }
}
