package com.sohu.inputmethod.sogou.xiaomi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.settings.internet.StatisticsData;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

import unnamed.BitmapUtils;
import unnamed.CandidateCursor;
import unnamed.CandidateTouchButton;
import unnamed.CandidateView;
import unnamed.CloudInputRouter;
import unnamed.DrawableStates;
import unnamed.SkinDrawableFilter;
import unnamed.ThemeIniReader;
import unnamed.EmojiView;
import unnamed.ExpressionCandidateView;
import unnamed.ExpressionFunctionListener;
import unnamed.FloatCandidateController;
import unnamed.GameToolbarView;
import unnamed.KeyActionListener;
import unnamed.MiAdvertiseButton;
import unnamed.SecondaryView;
import unnamed.SymbolView;
import unnamed.ThemeKeys;
import unnamed.ThemeLayoutManager;
import unnamed.ThemeManager;
import unnamed.SkinManager;
import unnamed.CandidateBuilder;
import unnamed.SkinEntry;
import unnamed.AccessUtils;

/**
 * Observes the skin source so that each notification re-applies the theme, and acts as the
 * prediction row's candidate listener by forwarding every callback to functionListener.
 */
public class NewCandidateViewContainer extends VirtualViewGroup implements Observer, CandidateBuilder {
    /**
     * Chooses which skin entry is read; 25 selects the double-line layout in update and
     * setKeyboardResizeInfo, and 25 or 12 force a zero popup offset in setTheme.
     */
    public int candidateId;

    /**
     * The word row; it is the only panel whose right edge is pulled in by the advert button's
     * width.
     */
    private CandidateView predictionView;
    /**
     * When true, setTheme grows the bar to the candidate list's current height, drops the side
     * insets and skips cloud and correction theming, and drawContent stretches the background to
     * full width.
     */
    private boolean isHandWriting;
    /**
     * Only passed on to ThemeLayoutManager.updateBounds in setKeyboardResizeInfo.
     */
    private boolean isQwertyKeyboard;
    /**
     * Full bar height in pixels, margins included; row placement in setTheme measures up from this
     * value minus the bottom margin.
     */
    private int mHeight;
    /**
     * Display width, replaced by the float or English-mode width in setKeyboardResizeInfo; every
     * right edge in the layout is measured from it.
     */
    private int mWidth;
    /**
     * Derived from the skin margins in setTheme and setDoubleLineTheme and applied as view
     * padding.
     */
    private int mPaddingLeft;
    private int mPaddingRight;

    /**
     * Height of one candidate row; also the base width of the touch and advert buttons.
     */
    private int mCandidateViewHeight;
    // the candidate text height setKeyboardResizeInfo fits the skin's text size to (SettingsPopupView scales it)
    private int candidateTextSize;
    /**
     * Null until setService; some handlers check it, while onCloseButton, setKeyboardResizeInfo
     * and the emoji branch of handleBackspace call it directly, so setService has to come first.
     */
    private SogouIME mService;
    /**
     * Skin margins in pixels. setTheme keeps an existing Rect, so margins set by applyUserTheme or
     * rescaled by applyBackgroundTheme survive into the layout.
     */
    private Rect mMargins;
    /**
     * Set from ThemeManager.isBuiltInTheme in setKeyboardResizeInfo; when true, setTheme uses the
     * skin's wallpaper drawable and drawContent insets the background by
     * ThemeLayoutManager.leftPos and rightPos.
     */
    private boolean hasBackgroundImage;

    private CandidateCursor mCandidateList;
    /**
     * Advert button; hidden with GONE at creation and whenever another panel takes the row.
     */
    private MiAdvertiseButton mMiCandiateButton;
    private SymbolView mSymbolContainer;
    /**
     * Expression panel; its function listener is attached in setService, and in single-line layout
     * its bounds extend over the touch button's column.
     */
    private ExpressionCandidateView mNumberContainer;
    private EmojiView mEmojiContainer;
    private GameToolbarView mGameToolbarContainer;
    private SecondaryView mSecondaryContainer;
    /**
     * True for the two-row layout; applyUserTheme then doubles the row height, and drawContent
     * paints the background only when this is false or a wallpaper theme is active.
     */
    private boolean isDoubleLine;
    /**
     * Upper row of the double-line layout, created only by ensureDoubleLineBar; while visible it
     * makes setInputState choose drawable 4 and getCandidateOffset subtract a second row.
     */
    private FloatCandidateController floatCandidateController;
    /**
     * Cloud result view handed in through setCloudView; the container clears and removes it when
     * replaced.
     */
    private CandidateCloudView mCloudContainer;
    /**
     * Background painted by drawContent and, in double-line mode, set as the view background.
     */
    private Drawable mBackgroundDrawable;
    private CandidateCorrectView mCorrectContainer;
    /**
     * Vertical popup offset in pixels, rounded; setTheme computes it and applyBackgroundTheme may
     * recompute it from the scale.
     */
    private int mPopupOffsetVertical;
    /**
     * Skin background style; style 1 sizes the bar from an image file in applyUserTheme. -1 until
     * a skin with a phone skin is read.
     */
    private int mBgStyle;
    /**
     * Bar height the background was sized for; 0 makes applyBackgroundTheme skip scaling.
     */
    private int mBgOriginalHeight;
    /**
     * Factor mapping the background image's content height onto the candidate rows, set by
     * applyUserTheme for style 1.
     */
    private float mBgHeightScale;
    /**
     * Last scale computed by applyBackgroundTheme, exposed through getBgScale; stays 1 until then.
     */
    private float mBgScale;
    /**
     * Right-hand button whose drawable index encodes state: 0 composing, 1 idle, 2 candidates or
     * symbols, 3 emoji or secondary, 4 float bar.
     */
    private CandidateTouchButton touchButton;
    /** handles the function bar's keys (set with the service) */
    private CandidateBuilder functionListener;

    /**
     * Only sets defaults; no children exist until initViews runs.
     */
    public NewCandidateViewContainer(Context context) {
        super(context);
        this.predictionView = null;
        this.isHandWriting = false;
        this.isQwertyKeyboard = false;
        this.mCloudContainer = null;
        this.mCorrectContainer = null;
        this.mBackgroundDrawable = null;
        this.hasBackgroundImage = false;
        this.isDoubleLine = false;
        this.mBgStyle = -1;
        this.mBgHeightScale = 1.0f;
        this.mBgScale = 1.0f;
    }

    /**
     * Commits the text from the cloud view and closes the input window: input is reset and the
     * cloud hidden before the commit, so the committed text is not followed by stale composing
     * state. Does nothing without a service.
     */
    public void commitCandidate(String inputText) {
        if (this.mService != null) {
            this.mService.resetInput();
            dismissCloud();
            this.mService.onKeyHandled(0, inputText);
            this.mService.requestHideSelf(0);
            this.mService.refreshPlatformView();
            StatisticsData statistics = StatisticsData.getInstance(this.context);
            statistics.cloudCommitCount++;
            StatisticsData.getInstance(this.context).commitCount++;
            SogouIME sogouIME = this.mService;
            // Sets a static flag on the service class; the local variable is only a receiver and
            // is not read.
            SogouIME.enableFlagE = true;
        }
    }

    /**
     * Commits the text like commitCandidate but keeps the window open and shows the candidate
     * window; outside English mode the popup is dismissed and the language flag updated before the
     * candidate view is refreshed.
     */
    public void commitAndOpenMore(String inputText) {
        if (this.mService != null) {
            this.mService.onKeyHandled(0, inputText);
            this.mService.logKeyEvent("more");
            this.mService.showCandidateWindow();
            if (!this.mService.isEnglishMode()) {
                this.mService.dismissCandidatePopup();
                this.mService.updateLanguageFlag(true);
            }
            this.mService.refreshCandidateView();
            StatisticsData statistics = StatisticsData.getInstance(this.context);
            statistics.cloudCommitCount++;
            StatisticsData.getInstance(this.context).moreCount++;
        }
    }

    /**
     * Routes the key by which panel is visible: symbol panel returns to the keyboard, emoji panel
     * returns and hides the candidate controller, otherwise the label is committed and key code
     * -45 sent. With the expression panel visible none of these run, but commitCorrection still
     * runs whenever a service exists.
     */
    public void handleBackspace(String label) {
        if (this.mSymbolContainer.isVisible()) {
            showKeyboardLayout();
            this.touchButton.selectDrawable(1, false);
            SettingManager.getInstance(this.context).setStringSettingX("", false);
            StatisticsData.getInstance(this.context).cloudHitCount++;
        } else if (!this.mNumberContainer.isVisible()) {
            if (this.mEmojiContainer.isVisible()) {
                showKeyboardLayout();
                this.touchButton.selectDrawable(1, false);
                this.mService.hideCandidateController(true);
            } else if (this.mService != null) {
                this.mService.hideFanlingxi(true);
                this.mService.hideFanlingxiPanel(false);
                this.mService.onKeyHandled(0, label);
                this.mService.sendKeyCode(-45, null, false, 0, 0);
                StatisticsData.getInstance(this.context).symbolCount++;
            }
        }
        if (this.mService != null) {
            this.mService.commitCorrection();
        }
    }

    /**
     * The first visible panel in this order wins: expression, the service's fanlingxi panel,
     * secondary, emoji. Each branch except the fanlingxi one restores the keyboard row and resets
     * the touch button to state 1; with none visible nothing happens.
     */
    public void handleSymbolKey(String label) {
        if (this.mNumberContainer.isVisible()) {
            showKeyboardLayout();
            this.touchButton.selectDrawable(1, false);
            if (this.mService != null) {
                this.mService.onKeyHandled(0, label);
                this.mService.hideExpressionPanel();
            }
        } else if (this.mService != null && this.mService.isFanlingxiShowing()) {
            this.mService.hideFanlingxiPanel(false);
            this.mService.onKeyHandled(0, label);
        } else if(this.mSecondaryContainer.isVisible()) {
            showKeyboardLayout();
            this.touchButton.selectDrawable(1, false);
            if(this.mService != null) {
                this.mService.onKeyHandled(0, label);
                this.mService.hideShortcutPhraseView();
            }
        } else if (this.mEmojiContainer.isVisible()) {
            showKeyboardLayout();
            this.touchButton.selectDrawable(1, false);
            if (this.mService != null) {
                this.mService.onKeyHandled(0, label);
                this.mService.hideCandidateController(true);
            }
        }
    }

    /**
     * Returns to the keyboard row with the touch button idle and the service's candidate codes
     * reset; requires setService to have run.
     */
    public void onCloseButton() {
        StatisticsData.getInstance(this.context).candidateCount++;
        this.touchButton.selectDrawable(1, false);
        this.mService.resetCandidateCodes();
        showKeyboardLayout();
    }

    /**
     * Commits the label and opens the service's input panel; ignored without a service.
     */
    public void handleSearch(String label) {
        if (this.mService != null) {
            this.mService.onKeyHandled(0, label);
            this.mService.showInputPanel();
        }
    }

    /**
     * Commits the label and launches the service's operation link; ignored without a service.
     */
    public void handleSymbol(String label) {
        if (this.mService != null) {
            this.mService.onKeyHandled(0, label);
            this.mService.launchOperationLink();
        }
    }

    /**
     * Creates every child once and adds them all to the same row; the prediction row, candidate
     * list and symbol panel start enabled, the others disabled. Must run before setService,
     * setTheme and the show methods, which use these fields directly.
     */
    public void initViews() {
        this.logDebug("[initViews]");
        this.touchButton = new CandidateTouchButton(this.context);
        this.addChild(this.touchButton);
        this.mCandidateList = new CandidateCursor(this.context, this);
        this.mCandidateList.setEnabledState(true);
        this.mCandidateList.setMode(0);
        this.addChild(this.mCandidateList);
        this.mSymbolContainer = new SymbolView(this.context);
        this.mSymbolContainer.setEnabledState(true);
        this.mSymbolContainer.setMode(1);
        this.addChild(this.mSymbolContainer);
        this.mNumberContainer = new ExpressionCandidateView(this.context);
        this.mNumberContainer.setEnabledState(false);
        this.mNumberContainer.setMode(1);
        this.addChild(this.mNumberContainer);
        this.mEmojiContainer = new EmojiView(this.context);
        this.mEmojiContainer.setEnabledState(false);
        this.addChild(this.mEmojiContainer);

        this.mSecondaryContainer = new SecondaryView(this.context);
        this.mSecondaryContainer.setEnabledState(false);
        this.addChild(this.mSecondaryContainer);

        this.mGameToolbarContainer = new GameToolbarView(this.context);
        this.mGameToolbarContainer.setEnabledState(false);
        this.addChild(this.mGameToolbarContainer);
        this.predictionView = new CandidateView(this.context);
        this.predictionView.setEnabledState(true);
        this.predictionView.setShowsBorder(true);
        this.predictionView.setMode(1);
        this.predictionView.setCandidateListener(this);
        this.addChild(this.predictionView);
        this.mMiCandiateButton = new MiAdvertiseButton(this.context);
        this.addChild(this.mMiCandiateButton);
        // Hidden until setTheme or showKeyboardLayout decides the advert may show.
        this.mMiCandiateButton.setVisibility(View.GONE);
    }

    /**
     * Returns the top of the candidate row measured from the bar's top. Example: height 200, row
     * 80, bottom margin 10 gives 110; with the float bar visible a second row is taken off, giving
     * 30; before margins exist the margin is ignored, giving 120.
     */
    public int getCandidateOffset() {
        if (this.mMargins == null) {
            return this.mHeight - this.mCandidateViewHeight;
        }
        if (this.floatCandidateController != null && this.floatCandidateController.isVisible()) {
            return this.mHeight - this.mCandidateViewHeight * 2 - this.mMargins.bottom;
        }
        return this.mHeight - this.mCandidateViewHeight - this.mMargins.bottom;
    }

    /**
     * -1 signals that no margins have been read yet.
     */
    public int getBottomMargin() {
        if (this.mMargins != null) {
            return this.mMargins.bottom;
        }
        return -1;
    }

    public int getCandidateViewHeight() {
        return this.mCandidateViewHeight;
    }

    public int getCandidateTextSize() {
        return this.candidateTextSize;
    }

    public void setCandidateId(int candidateId) {
        this.candidateId = candidateId;
    }

    public int getCandidateId() {
        return this.candidateId;
    }

    /**
     * Lays out the single-line bar from the row height and sizes computed earlier; themeResources
     * supplies button drawables and labels, skinEntry the margins, background and colors.
     */
    public void setTheme(SkinEntry themeResources, SkinEntry skinEntry) {
        // Scales the skin's popup offset to the current height and rounds. Example: offset 20,
        // skin height 100, mHeight 150 gives 30. applyBackgroundTheme, called below, may overwrite
        // it.
        this.mPopupOffsetVertical = ThemeManager.getInstance().isBuiltInTheme()
                || candidateId == 25
                || candidateId == 12 ? 0
                : (int) (skinEntry.getPopupOffset() * mHeight * 1.0f / skinEntry
                .getHeight() + 0.5f);
        this.logDebug("[setTheme]");
        this.isDoubleLine = false;
        int screenWidth = Environment.getCurrentWidth();
        // Margins are created only once here, so values set by applyUserTheme are kept.
        if (this.mMargins == null) {
            this.mMargins = new Rect(skinEntry.getMargins());
            if (this.mMargins == null) {
                this.mMargins = new Rect(0, 0, 0, 0);
            }
        }
        // Handwriting lets the candidate list be taller than one row. Example: current 120,
        // minimum 90 adds 30 to mHeight and makes the row 120; a current height below the minimum
        // leaves mHeight and uses the minimum.
        if (this.isHandWriting) {
            int currentHeight = this.mCandidateList.getCurrentHeight();
            int minHeight = this.mCandidateList.getMinHeight();
            if (currentHeight > minHeight) {
                this.mHeight += currentHeight - minHeight;
            }
            this.mCandidateViewHeight = Math.max(currentHeight, minHeight);
        }
        this.logDebug("----------mHeight = " + this.mHeight + "    mCandidateViewHeight = " + this.mCandidateViewHeight);
        // Skin background, possibly replaced below when applyBackgroundTheme builds a scaled one.
        this.mBackgroundDrawable = SkinDrawableFilter.filterDrawable(skinEntry.getBackgroundDrawable());
        this.applyBackgroundTheme(skinEntry);
        this.logDebug("----!!!!!!!!!!!------mMargins = " + this.mMargins + "   mPopupOffsetVertical = " + this.mPopupOffsetVertical);
        this.logDebug("      newCandidateviewContainer setbackground SogouIME.mIsWallpaperTheme = " + SogouIME.wallpaperTheme);
        // Wallpaper themes make the view transparent; built-in themes use the wallpaper drawable;
        // id 0x12, which is decimal 18 and not the 12 tested above, gets gray; anything else is
        // transparent.
        if (SogouIME.isWallpaperTheme()) {
            this.setBackgroundColor(0);

        } else if (this.hasBackgroundImage) {
            this.setBackgroundDrawable(SkinDrawableFilter.filterDrawable(skinEntry.getWallpaperDrawable()));
        } else if (candidateId == 0x12) {
            this.setBackgroundColor(Color.GRAY);
        } else {
            this.setBackgroundColor(0);
        }
        // With composing false this selects drawable 4 when the float bar is visible, else 1.
        setInputState(false);
        // Keeps the cloud and correction views at least one row tall.
        if (this.mCloudContainer != null) {
            this.mCloudContainer.setMinimumHeight(this.mCandidateViewHeight);
        }
        if (this.mCorrectContainer != null) {
            this.mCorrectContainer.setMinimumHeight(this.mCandidateViewHeight);
        }
        // Left padding is 90 percent of the left margin, capped at 15 percent of the screen.
        // Example, screen 1080: margin 100 gives 90; margin 200 exceeds 15 percent, so 162 times
        // 0.9 gives 145.
        float leftMarginShare = (float)this.mMargins.left / (float)screenWidth;
        this.mPaddingLeft = (int)((leftMarginShare > 0.15f ? (int)(0.15f * (float)screenWidth) * 0.9f : (float)this.mMargins.left * 0.9f));
        if (Environment.LARGE_SCREEN_MODE_ENABLE) {
            this.mPaddingRight = this.mMargins.right;
        } else {
            // Right padding is the right margin less half a row (integer half), or half the screen
            // when the margin exceeds half of it. Example: margin 60, row 80 gives 20; a negative
            // result is clamped to 0 below.
            float rightMargin = this.mMargins.right;
            float floatWidth = screenWidth;
            this.mPaddingRight = (int)(rightMargin / floatWidth > 0.500000f ? (int)(0.500000f * floatWidth) * 1.0f : (float)this.mMargins.right * 1.0f - this.mCandidateViewHeight / 2);
        }
        if (this.mPaddingRight < 0) {
            this.mPaddingRight = 0;
        }
        // Only left, right and bottom are padded; the top stays 0 so the extra height sits above
        // the row.
        this.setPadding(this.mPaddingLeft, 0, this.mPaddingRight, this.mMargins.bottom);
        this.logDebug("   mPaddingLeft = " + this.mPaddingLeft + "  mPaddingRight = " + this.mPaddingRight + "  mMargins.bottom = " + this.mMargins.bottom);
        this.getResources().getDisplayMetrics();
        // The row sits on the bottom margin, and rowTop..rowBottom is exactly one row high.
        int rowBottom = this.mHeight - this.mMargins.bottom;
        int rowTop = rowBottom - this.mCandidateViewHeight;
        // Screen positions shared through ThemeLayoutManager; the insets below keep the buttons
        // clear of them.
        int leftPos = ThemeLayoutManager.leftPos;
        int rightPos = ThemeLayoutManager.rightPos;
        this.logDebug("----------buttonsTop = " + rowTop + "   mHeight = " + this.mHeight + "    mMargins.bottom = " + this.mMargins.bottom + "   mCandidateViewHeight = " + this.mCandidateViewHeight);
        boolean floatWindowAllowed = SogouIME.instance == null ? false : SogouIME.instance.isFloatWindowAllowed();
        // Inset is how far leftPos reaches past the padding, else 0. Example: leftPos 50, padding
        // 30 gives 20. Handwriting and float windows use no insets.
        int leftInset = !this.isHandWriting && !floatWindowAllowed ? (this.mPaddingLeft > leftPos ? 0 : leftPos - this.mPaddingLeft) : 0;
        int rightInset = !this.isHandWriting && !floatWindowAllowed ? (this.mPaddingRight > rightPos ? 0 : rightPos - this.mPaddingRight) : 0;
        // touchButtonRight is the touch button's right edge. English mode ignores the right inset.
        int touchButtonRight = !SogouIME.englishModeActive ? this.mWidth - this.mPaddingRight - rightInset : this.mWidth - this.mPaddingRight;
        // The button is one row wide, times 129/128, scaled by the share of width left after the
        // insets. Example: row 100, width 1080, insets 40 and 40: (int)100.78 = 100, and
        // 100*1000/1080 = 92, so the button spans touchButtonRight-92 to touchButtonRight.
        int touchButtonLeft = touchButtonRight - (int)(this.mCandidateViewHeight * 1.0078125) * (this.mWidth - leftInset - rightInset) / this.mWidth;
        if (!SogouIME.englishModeActive) {
            this.touchButton.setBounds(touchButtonLeft, rowTop, touchButtonRight, rowBottom, false);
        } else {
            // English mode uses a fixed 58 density-scaled units at the far right, ignoring padding
            // and insets.
            this.touchButton.setBounds((int)((float)this.mWidth - 58.0f * Environment.getFractionBaseDensity(this.context)), rowTop, this.mWidth, rowBottom, false);
        }
        // Array order KEY_A to KEY_D matches drawable indices 0 to 3 used by selectDrawable.
        Drawable[] drawables = new Drawable[]{
                SkinDrawableFilter.wrapPressedDrawable(themeResources.getDrawable(ThemeKeys.KEY_A)),
                SkinDrawableFilter.wrapPressedDrawable(themeResources.getDrawable(ThemeKeys.KEY_B)),
                SkinDrawableFilter.wrapPressedDrawable(themeResources.getDrawable(ThemeKeys.KEY_C)),
                SkinDrawableFilter.wrapPressedDrawable(themeResources.getDrawable(ThemeKeys.KEY_D))};
        this.touchButton.setDrawables(drawables);
        Drawable[] stateDrawables = new Drawable[]{
                SkinDrawableFilter.filterDrawable(themeResources.getStateDrawable(ThemeKeys.KEY_A)),
                SkinDrawableFilter.filterDrawable(themeResources.getStateDrawable(ThemeKeys.KEY_B)),
                SkinDrawableFilter.filterDrawable(themeResources.getStateDrawable(ThemeKeys.KEY_C)),
                SkinDrawableFilter.filterDrawable(themeResources.getStateDrawable(ThemeKeys.KEY_D))};
        this.touchButton.setStateDrawables(stateDrawables);
        this.touchButton.setVisibility(View.VISIBLE);
        String[] labels = new String[]{
                themeResources.getLabel(ThemeKeys.KEY_A),
                themeResources.getLabel(ThemeKeys.KEY_B),
                themeResources.getLabel(ThemeKeys.KEY_C),
                themeResources.getLabel(ThemeKeys.KEY_D)};
        this.touchButton.setNames(labels);
        // Every theme application leaves the touch button in the idle state 1.
        this.touchButton.selectDrawable(1, false);
        int advertLeft = 0;
        int advertRight = 0;
        Drawable drawable = themeResources.getDrawable(ThemeKeys.KEY_F);
        // The advert needs a stored image, an eligible advert type, a KEY_F drawable and
        // non-English mode.
        if (SettingManager.getInstance(this.context).hasAdvertiseImage() && SettingManager.getInstance(this.context).isAdvertiseTypeEligible() && drawable != null && !SogouIME.englishModeActive) {
            // Even when hidden here, the button still receives bounds and drawables so it can be
            // shown later.
            if (this.mCandidateList != null && this.mCandidateList.isCursorShown()) {
                this.mMiCandiateButton.setVisibility(View.GONE);
            } else if (SogouIME.instance != null && (IMEInterface.isTibetanIME(SogouIME.instance.getImeInterface()) || SogouIME.instance.isSpecialIme())) {
                this.mMiCandiateButton.setVisibility(View.GONE);
            } else {
                this.mMiCandiateButton.setVisibility(View.VISIBLE);
            }
            // The advert button sits just left of the touch button and is one scaled row wide,
            // without the 129/128 factor. advertRight-advertLeft is its width.
            advertLeft = touchButtonLeft - this.mCandidateViewHeight * (this.mWidth - leftInset - rightInset) / this.mWidth;
            this.mMiCandiateButton.setBounds(advertLeft, rowTop, touchButtonLeft, rowBottom, false);
            Drawable[] advertDrawables = new Drawable[]{SkinDrawableFilter.filterDrawable(drawable)};
            this.mMiCandiateButton.setDrawables(advertDrawables);
            // The advert text reuses the KEY_B label.
            this.mMiCandiateButton.setText(themeResources.getLabel(ThemeKeys.KEY_B));
            advertRight = touchButtonLeft;
        } else {
            // Zero bounds and advertLeft = advertRight = 0 keep the prediction view at full width.
            this.mMiCandiateButton.setBounds(0, 0, 0, 0, false);
            advertLeft = 0;
        }
        // Panels start after the left padding and the left inset; English mode skips the inset.
        int panelsLeft = !SogouIME.englishModeActive ? this.mPaddingLeft + leftInset : this.mPaddingLeft;
        // In English mode touchButtonLeft is reset to the button's fixed left edge so the panels
        // end there.
        touchButtonLeft = SogouIME.englishModeActive ? (int)((float)this.mWidth - 58.0f * Environment.getFractionBaseDensity(this.context)) : touchButtonLeft;
        this.predictionView.setViewHeight(this.mCandidateViewHeight);
        // Only the prediction view leaves room for the advert button. The panels below extend to
        // touchButtonLeft.
        int predictionRight = touchButtonLeft - (advertRight - advertLeft);
        this.predictionView.setBounds(panelsLeft, rowTop, predictionRight, rowBottom, false);
        // The candidate list alone gets true as the last setBounds argument.
        this.mCandidateList.setCandidateHeight(this.mCandidateViewHeight);
        this.mCandidateList.setBounds(panelsLeft, rowTop, touchButtonLeft, rowBottom, true);
        this.mSymbolContainer.setBounds(panelsLeft, rowTop, touchButtonLeft, rowBottom, false);
        this.mSymbolContainer.setHeight(this.mCandidateViewHeight);
        this.mNumberContainer.setHeight(this.mCandidateViewHeight);
        // The number panel extends to touchButtonRight, over the touch button's area, which showNumberLayout
        // hides.
        this.mNumberContainer.setBounds(panelsLeft, rowTop, touchButtonRight, rowBottom, false);
        // Expression panel colors come from the skin's text style and highlight style.
        this.mNumberContainer.setTextColor(skinEntry.getTextStyle().color);
        this.mNumberContainer.setNormalColor(skinEntry.getTextStyle().normalColor);
        this.mNumberContainer.setHighlightColor(skinEntry.getHighlightStyle().color);
        this.mSecondaryContainer.setHeight(this.mCandidateViewHeight);
        this.mSecondaryContainer.setBounds(panelsLeft, rowTop, touchButtonLeft, rowBottom, false);
        this.mEmojiContainer.setHeight(this.mCandidateViewHeight);
        this.mEmojiContainer.setBounds(panelsLeft, rowTop, touchButtonLeft, rowBottom, false);
        this.mGameToolbarContainer.setHeight(this.mCandidateViewHeight);
        this.mGameToolbarContainer.setBounds(panelsLeft, rowTop, touchButtonLeft, rowBottom, false);
        this.touchButton.setBackground(false, null, -1, -1);
        // The cloud view gets the row height while the correction view gets the full bar height.
        if (!this.isHandWriting) {
            this.setCandidateCloudTheme(themeResources, this.mCandidateViewHeight);
            this.setCandidateCorrectTheme(themeResources, this.mHeight);
        }
        this.invalidate();
    }

    /**
     * Paints the skin background first and the children after it through super.drawContent; a
     * StateListDrawable is forced to its pressed state so one fixed look is used.
     */
    @Override
    public void drawContent(Canvas canvas) {
        if (this.mBackgroundDrawable != null && (!this.isDoubleLine || SogouIME.isWallpaperTheme())) {
            if (this.mBackgroundDrawable instanceof StateListDrawable) {
                this.mBackgroundDrawable.setState(DrawableStates.STATE_PRESSED);
            }

            // Background spans full width for handwriting and float windows; built-in themes
            // outside float mode are inset by leftPos and rightPos. Vertical bounds follow the
            // view's top and bottom.
            if (this.isHandWriting) {
                this.mBackgroundDrawable.setBounds(0, this.getTop(), this.mWidth, this.getBottom());
            } else if (this.hasBackgroundImage && SogouIME.instance != null && !SogouIME.instance.isFloatWindowAllowed()) {
                this.mBackgroundDrawable.setBounds(ThemeLayoutManager.leftPos, this.getTop(), this.mWidth - ThemeLayoutManager.rightPos, this.getBottom());
            } else {
                this.mBackgroundDrawable.setBounds(0, this.getTop(), this.mWidth, this.getBottom());
                this.logDebug("          drawAlways  mBackgroundDrawable = " + this.mBackgroundDrawable.getBounds());
            }
            this.mBackgroundDrawable.draw(canvas);
        }
        super.drawContent(canvas);
    }

    /**
     * Resets the touch button, drops the view background and releases the candidate list; the
     * children stay attached, so setTheme can lay them out again.
     */
    @Override
    public void release() {
        this.touchButton.reset();
        this.setBackgroundDrawable(null);
        this.mCandidateList.release();
    }

    @Override
    public void update(Observable observable, Object object) {
        if (this.candidateId == 25) {
            this.setDoubleLineTheme(SkinManager.getInstance(this.getContext()).getCurrentTheme(), SkinManager.getInstance(this.getContext()).getSkinEntry(this.candidateId));
        } else {
            this.setTheme(SkinManager.getInstance(this.getContext()).getCurrentTheme(), SkinManager.getInstance(this.getContext()).getSkinEntry(this.candidateId));
        }
        CloudInputRouter.getInstance(this.context).dispatch();
    }

    /** The function bar's keys and the expression tabs act on the service; initViews comes first. */
    public void setService(SogouIME sogouIME) {
        this.mService = sogouIME;
        this.functionListener = new KeyActionListener(sogouIME);
        this.mNumberContainer.setListener(new ExpressionFunctionListener(sogouIME));
    }

    /**
     * Read by setTheme, setKeyboardResizeInfo and drawContent, so set it before those run.
     */
    public void setIsHandWriting(boolean handWriting) {
        this.isHandWriting = handWriting;
    }

    public boolean isHandWriting() {
        return this.isHandWriting;
    }

    public void setIsQwertyKeyboard(boolean qwertyKeyboard) {
        this.isQwertyKeyboard = qwertyKeyboard;
    }

    /**
     * Shows a freshly reset symbol panel with touch state 2 and hides the other panels; the touch
     * button's visibility is left as it was.
     */
    public void showSymbolLayout() {
        this.predictionView.setVisibility(View.INVISIBLE);
        this.mMiCandiateButton.setVisibility(View.GONE);
        this.mCandidateList.setVisibility(View.INVISIBLE);
        this.mNumberContainer.setVisibility(View.INVISIBLE);
        this.mSecondaryContainer.setVisibility(View.INVISIBLE);
        this.mEmojiContainer.setVisibility(View.INVISIBLE);
        this.touchButton.selectDrawable(2, false);
        this.mSymbolContainer.reset();
        this.mSymbolContainer.setVisibility(View.VISIBLE);
        this.mGameToolbarContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * The expression panel takes the touch button's column too, so the button is set to GONE;
     * showKeyboardLayout and setTheme make it visible again.
     */
    public void showNumberLayout() {
        this.predictionView.setVisibility(View.INVISIBLE);
        this.mMiCandiateButton.setVisibility(View.GONE);
        this.mCandidateList.setVisibility(View.INVISIBLE);
        this.mSymbolContainer.setVisibility(View.INVISIBLE);
        this.touchButton.setVisibility(View.GONE);
        this.mSecondaryContainer.setVisibility(View.INVISIBLE);
        this.mNumberContainer.reset();
        this.mNumberContainer.setVisibility(View.VISIBLE);
        this.mEmojiContainer.setVisibility(View.INVISIBLE);
        this.mGameToolbarContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Restores the normal row. While SogouIME.isBusy the game toolbar replaces the prediction row
     * and the advert button is left unchanged.
     */
    public void showKeyboardLayout() {
        if (SogouIME.isBusy) {
            this.mGameToolbarContainer.setVisibility(View.VISIBLE);
            this.predictionView.setVisibility(View.INVISIBLE);
            this.mCandidateList.setVisibility(View.INVISIBLE);
            this.mSymbolContainer.setVisibility(View.INVISIBLE);
            this.mNumberContainer.setVisibility(View.INVISIBLE);
            this.mSecondaryContainer.setVisibility(View.INVISIBLE);
            this.mEmojiContainer.setVisibility(View.INVISIBLE);
            this.touchButton.setVisibility(View.VISIBLE);
        } else {
            this.predictionView.setActive(true);
            this.predictionView.setVisibility(View.VISIBLE);
            // The advert shows only when festivity, an advert image and an eligible type all hold.
            // If its icons are missing, or present when no longer allowed, update re-applies the
            // whole theme so the bounds and drawables match.
            if (SettingManager.getInstance(this.context).isFestivityAllowed() && SettingManager.getInstance(this.context).hasAdvertiseImage() && SettingManager.getInstance(this.context).isAdvertiseTypeEligible()) {
                if (this.mMiCandiateButton.getIconCount() <= 0) {
                    this.update(SkinManager.getInstance(this.context), null);
                }
                if (SogouIME.instance != null && IMEInterface.isTibetanIME(SogouIME.instance.getImeInterface())) {
                    this.mMiCandiateButton.setVisibility(View.GONE);
                } else {
                    this.mMiCandiateButton.setVisibility(View.VISIBLE);
                }
            } else {
                if (this.mMiCandiateButton.getIconCount() > 0) {
                    this.update(SkinManager.getInstance(this.context), null);
                }
                this.mMiCandiateButton.setVisibility(View.GONE);
            }
            this.mCandidateList.setVisibility(View.INVISIBLE);
            this.mSymbolContainer.setVisibility(View.INVISIBLE);
            this.mNumberContainer.setVisibility(View.INVISIBLE);
            this.mSecondaryContainer.setVisibility(View.INVISIBLE);
            this.touchButton.setVisibility(View.VISIBLE);
            this.mEmojiContainer.setVisibility(View.INVISIBLE);
            this.mGameToolbarContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the emoji panel with touch state 3 and hides the others; the touch button's visibility
     * is unchanged.
     */
    public void showEmojiLayout() {
        this.predictionView.setVisibility(View.INVISIBLE);
        this.mMiCandiateButton.setVisibility(View.GONE);
        this.mCandidateList.setVisibility(View.INVISIBLE);
        this.mSymbolContainer.setVisibility(View.INVISIBLE);
        this.touchButton.selectDrawable(3, false);
        this.mEmojiContainer.setVisibility(View.VISIBLE);
        this.mNumberContainer.setVisibility(View.INVISIBLE);
        this.mSecondaryContainer.setVisibility(View.INVISIBLE);
        this.mGameToolbarContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Like showKeyboardLayout but also resets the touch button to idle.
     */
    public void showKeyboard() {
        this.showKeyboardLayout();
        this.touchButton.selectDrawable(1, false);
    }

    public void resetPrediction() {
        this.predictionView.refreshStatusCounts();
    }

    /**
     * Hides every panel except the candidate list, which it makes visible; each call only changes
     * a view whose visibility differs, and the touch button is left alone.
     */
    public void hideAllViews() {
        if (this.predictionView.isVisible()) {
            this.predictionView.setVisibility(View.INVISIBLE);
        }
        if (this.mMiCandiateButton.isVisible()) {
            this.mMiCandiateButton.setVisibility(View.GONE);
        }
        if (this.mSymbolContainer.isVisible()) {
            this.mSymbolContainer.setVisibility(View.INVISIBLE);
        }
        if (this.mNumberContainer.isVisible()) {
            this.mNumberContainer.setVisibility(View.INVISIBLE);
        }
        if (this.mSecondaryContainer.isVisible()) {
            this.mSecondaryContainer.setVisibility(View.INVISIBLE);
        }
        if (this.mGameToolbarContainer.isVisible()) {
            this.mGameToolbarContainer.setVisibility(View.INVISIBLE);
        }
        if (this.mEmojiContainer.isVisible()) {
            this.mEmojiContainer.setVisibility(View.INVISIBLE);
        }
        if (!this.mCandidateList.isVisible()) {
            this.mCandidateList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * State 0 when composing is true, otherwise 4 while the float bar is visible, else 1.
     */
    public void setInputState(boolean composing) {
        if (composing) {
            this.touchButton.selectDrawable(0, false);
        } else if (this.floatCandidateController != null && this.floatCandidateController.isVisible()) {
            this.touchButton.selectDrawable(4, false);
        } else {
            this.touchButton.selectDrawable(1, false);
        }
    }

    public void setInputState(boolean candidatesShown, boolean composing) {
        // The first test reduces to composing: state 0 whenever composing is true, 2 when only
        // candidatesShown is, otherwise 4 with the float bar visible, else 1.
        if (candidatesShown && composing || !candidatesShown && composing) {
            this.touchButton.selectDrawable(0, false);
        } else if (candidatesShown && !composing) {
            this.touchButton.selectDrawable(2, false);
        } else if (this.floatCandidateController != null && this.floatCandidateController.isVisible()) {
            this.touchButton.selectDrawable(4, false);
        } else {
            this.touchButton.selectDrawable(1, false);
        }
    }

    /** the bar's word row takes part (true), or stands aside while a panel shows the candidates */
    public void setActive(boolean active) {
        this.predictionView.setActive(active);
    }

    /**
     * Uses index 3, the same one the emoji and secondary layouts select.
     */
    public void setFlxInputState() {
        this.touchButton.selectDrawable(3, false);
    }

    /**
     * Makes room for the candidate list by hiding only the advert button; the other panels keep
     * their visibility.
     */
    public void hideVoiceAndShow() {
        if (this.mMiCandiateButton.isVisible()) {
            this.mMiCandiateButton.setVisibility(View.GONE);
        }
        if (!this.mCandidateList.isVisible()) {
            this.mCandidateList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Once initViews has run, the size is always exactly mWidth by mHeight. Before that, the
        // parent's specs pass through.
        if (this.mCandidateList != null) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(this.mHeight, View.MeasureSpec.EXACTLY);
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(this.mWidth, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Full bar height including margins; getCandidateViewHeight gives one row.
     */
    public int getViewHeight() {
        return this.mHeight;
    }

    /**
     * While the float bar is visible, the button is never pressed, whatever is passed.
     */
    public void setButtonMoreEnabled(boolean pressed) {
        if (this.floatCandidateController != null && this.floatCandidateController.isVisible()) {
            this.touchButton.setPressedState(false);
        } else {
            this.touchButton.setPressedState(pressed);
        }
    }

    /**
     * Reads the touch button's highlight state rather than any text buffer.
     */
    public boolean hasInputText() {
        return this.touchButton.isHighlighted();
    }

    /**
     * Empty body; both flags are ignored.
     */
    public void onStateChanged(boolean bl, boolean bl2) {
    }

    /**
     * Each candidate callback returns false until setService has created the listener, otherwise
     * the listener's own result.
     */
    @Override
    public boolean onCandidateSelected(int index, CharSequence text, int x, int y, String input) {
        return functionListener != null && functionListener.onCandidateSelected(index, text, x, y, input);
    }

    @Override
    public boolean onCandidatePressed(int index, CharSequence text) {
        return functionListener != null && functionListener.onCandidatePressed(index, text);
    }

    @Override
    public boolean onCandidateKeySelected(int index, CharSequence text) {
        return functionListener != null && functionListener.onCandidateKeySelected(index, text);
    }

    /** a key of the function bar (CandidateView) was tapped */
    @Override
    public boolean onCandidateAction(int index, CharSequence text, int x, int y, int flag, String input) {
        return functionListener != null && functionListener.onCandidateAction(index, text, x, y, flag, input);
    }

    /**
     * Passes the row's top offset so the cloud view lines up with the candidate row; nothing
     * happens without a cloud view.
     */
    public void setCandidateCloudTheme(SkinEntry themeResources, int height) {
        if (this.mCloudContainer != null) {
            this.mCloudContainer.setCandidateCloudTheme(themeResources, this.getCandidateOffset(), height);
        }
    }

    /**
     * Same as the cloud variant, for the correction view.
     */
    public void setCandidateCorrectTheme(SkinEntry themeResources, int height) {
        if (this.mCorrectContainer != null) {
            this.mCorrectContainer.setCandidateCorrectTheme(themeResources, this.getCandidateOffset(), height);
        }
    }

    /**
     * A previous cloud view is cleared and removed before the new one is stored; the new view is
     * not added as a child here.
     */
    public void setCloudView(CandidateCloudView candidateCloudView) {
        if (this.mCloudContainer != null) {
            this.removeCloudView();
        }
        this.mCloudContainer = candidateCloudView;
    }

    /**
     * A previous correction view is cleared and removed before the new one is stored.
     */
    public void setCorrectView(CandidateCorrectView candidateCorrectView) {
        if (this.mCorrectContainer != null) {
            this.removeCorrectView();
        }
        this.mCorrectContainer = candidateCorrectView;
    }

    /**
     * Clears and detaches the view; the field ends null even when none was set.
     */
    public void removeCloudView() {
        if (this.mCloudContainer != null) {
            this.mCloudContainer.clear();
            this.removeView(this.mCloudContainer);
        }
        this.mCloudContainer = null;
    }

    /**
     * Clears and detaches the correction view; the field ends null either way.
     */
    public void removeCorrectView() {
        if (this.mCorrectContainer != null) {
            this.mCorrectContainer.clear();
            this.removeView(this.mCorrectContainer);
        }
        this.mCorrectContainer = null;
    }

    public CandidateCloudView getCloudView() {
        return this.mCloudContainer;
    }

    public CandidateCorrectView getCorrectView() {
        return this.mCorrectContainer;
    }

    public CandidateView getPredictionView() {
        return this.predictionView;
    }

    public SymbolView getSymbolView() {
        return this.mSymbolContainer;
    }

    public ExpressionCandidateView getNumberView() {
        return this.mNumberContainer;
    }

    public EmojiView getEmojiView() {
        return this.mEmojiContainer;
    }

    /**
     * Hides the cloud view but keeps it attached, unlike removeCloudView.
     */
    public void dismissCloud() {
        if (this.mCloudContainer != null) {
            this.mCloudContainer.hide();
        }
    }

    public void dismissCorrect() {
        if (this.mCorrectContainer != null) {
            this.mCorrectContainer.hide();
        }
    }

    /**
     * Only acts while the static flagCapE is set and both a cloud view and a service exist; the
     * cloud view's focus and the service's cloud-focus flag are kept equal.
     */
    public void updateFocus(boolean focused) {
        if (SogouIME.flagCapE && this.mCloudContainer != null && this.mService != null) {
            if (focused) {
                this.mCloudContainer.setFocusState(focused);
                this.mService.setFocusOnCloud(true);
            } else {
                this.mCloudContainer.clearFocus();
                this.mService.setFocusOnCloud(false);
            }
        }
    }

    public FloatCandidateController getDoubleLineBar() {
        return this.floatCandidateController;
    }

    public CandidateCursor getCandidateList() {
        return this.mCandidateList;
    }

    /**
     * Scales margins, popup offset and background to the current height. Returns false only
     * without a phone skin or when no background could be built; true with mBgOriginalHeight 0
     * means nothing was scaled.
     */
    private boolean applyBackgroundTheme(SkinEntry skinEntry) {
        if (!ThemeManager.getInstance().hasPhoneSkin()) {
            return false;
        }
        this.mBgStyle = skinEntry.getBgStyle();
        // 0 until applyUserTheme has recorded the height the background was sized for.
        if (this.mBgOriginalHeight == 0) {
            return true;
        }
        // Example: height scale 1.0, mHeight 240, original 200 gives 1.2.
        float scale = this.mBgHeightScale * (float)this.mHeight / (float)this.mBgOriginalHeight;
        this.mBgScale = scale;
        if (scale != 1.0f) {
            // Margins are re-read from the skin before scaling, so repeated calls do not compound
            // the scale. Example: margin 10 at scale 1.2 gives 12.
            this.mMargins = new Rect(skinEntry.getMargins());
            this.logDebug("----------------mMargins = " + this.mMargins + "   mPopupOffsetVertical = " + this.mPopupOffsetVertical);
            if (this.mMargins != null) {
                this.mMargins.set((int)(0.5f + scale * (float)this.mMargins.left), (int)(0.5f + scale * (float)this.mMargins.top), (int)(0.5f + scale * (float)this.mMargins.right), (int)(0.5f + scale * (float)this.mMargins.bottom));
            }
            this.mPopupOffsetVertical = (int)(0.5f + scale * (float)skinEntry.getPopupOffset());
        } else {
            // At scale 1 the margins stay as they were and the offset is just the skin offset
            // rounded.
            this.mPopupOffsetVertical = (int)(0.5f + scale * (float)skinEntry.getPopupOffset());
        }
        // A ready skin drawable wins; otherwise a six-value background size is needed to build one
        // from the background name.
        if (skinEntry.getBackgroundDrawable() != null) {
            this.mBackgroundDrawable = SkinDrawableFilter.filterDrawable(skinEntry.getBackgroundDrawable());
            return true;
        }
        int[] bgSize = skinEntry.getBgSize();
        if (bgSize == null || bgSize.length != 6) {
            return true;
        }
        Drawable drawable = ThemeIniReader.buildDrawable(skinEntry.getBgName(), bgSize, scale, this.mWidth, this.mHeight);
        if (drawable != null) {
            this.mBackgroundDrawable = SkinDrawableFilter.filterDrawable(drawable);
            return true;
        }
        return false;
    }

    /**
     * Resets margins from the skin and, with a phone skin, derives the bar height from the
     * background. Returns false without a phone skin, a background name, the image file, or
     * non-zero sizes.
     */
    private boolean applyUserTheme(SkinEntry skinEntry) {
        this.logDebug("   UserThemeManager.getInstance().isPssfTheme() = " + ThemeManager.getInstance().hasPhoneSkin());
        this.mMargins = new Rect(skinEntry.getMargins());
        boolean hasPhoneSkin = ThemeManager.getInstance().hasPhoneSkin();
        if (!hasPhoneSkin) {
            return false;
        }
        this.mBgStyle = skinEntry.getBgStyle();
        this.logDebug("   mBgStyle = " + this.mBgStyle);
        // rowsHeight covers both rows in double-line mode.
        int rowsHeight = this.mCandidateViewHeight;
        if (this.isDoubleLine) {
            rowsHeight = 2 * this.mCandidateViewHeight;
        }
        if (this.mBgStyle == 1) {
            String bgName = skinEntry.getBgName();
            this.logDebug("   backgroundName = " + bgName);
            if (bgName == null || bgName.trim().equals("")) {
                return false;
            }
            String bgPath = ThemeIniReader.getSkinDir() + bgName;
            File file = new File(bgPath);
            this.logDebug("   backgroundPath = " + bgPath);
            if (!file.exists()) {
                return false;
            }
            int[] bgOriginalSize = new int[2];
            // Fills the array from the image file; index 1 is used as the image height below.
            BitmapUtils.readBitmapSize(file, bgOriginalSize);
            this.logDebug("   mCandidateViewHeight = " + this.mCandidateViewHeight + "   bgOriginalSize[0] = " + bgOriginalSize[0] + "   bgOriginalSize[1] = " + bgOriginalSize[1]);
            if (rowsHeight == 0 || bgOriginalSize[0] == 0 || bgOriginalSize[1] == 0) {
                return false;
            }
            int marginTop = this.mMargins.top;
            int marginBottom = this.mMargins.bottom;
            this.logDebug("   margins = " + this.mMargins);
            // When margins consume the whole image height, heights stay unchanged and true is
            // still returned.
            if (bgOriginalSize[1] - marginTop - marginBottom > 0) {
                this.logDebug("   bgOriginalSize[1] = " + bgOriginalSize[1] + "   top = " + marginTop + "   bottom = " + marginBottom);
                // scale the image so that its content area fits the candidate rows
                this.mBgHeightScale = (float)rowsHeight / (float)(bgOriginalSize[1] - marginTop - marginBottom);
                this.logDebug("   mBgHeightScale = " + this.mBgHeightScale);
                // Example: rows 80, image height 160, margins 20 and 20: scale 80/120 is about
                // 0.667, and 160 times that, rounded, gives a bar height of 107. Margins stay in
                // image pixels until applyBackgroundTheme scales them.
                this.mBgOriginalHeight = this.mHeight = (int)(0.5f + (float)bgOriginalSize[1] * this.mBgHeightScale);
            }
        } else {
            // Non-image styles add the margins to the rows. Example: 80 plus 10 plus 10 gives 100;
            // mBgHeightScale is left unchanged.
            this.mBgOriginalHeight = rowsHeight + this.mMargins.top + this.mMargins.bottom;
            this.mHeight = this.mBgOriginalHeight;
        }
        return true;
    }

    /**
     * Sets the double-line flag from the id before sizing; only id 25 is double-line.
     */
    public void setKeyboardResizeInfo() {
        boolean isDoubleLine = false;
        if (this.candidateId == 25) {
            isDoubleLine = true;
        }
        this.isDoubleLine = isDoubleLine;
        setKeyboardResizeInfo(this.isDoubleLine);
    }

    /**
     * Computes the bar's sizes before a theme is applied: height from this id's skin entry, row
     * height from skin entry 1, width from the display or mode. The sizes are read from the
     * isDoubleLine field set by the caller.
     */
    public void setKeyboardResizeInfo(boolean isDoubleLine) {
        Context context = this.context;
        this.hasBackgroundImage = ThemeManager.getInstance().isBuiltInTheme();
        // Needs setService to have run.
        boolean isFloat = this.mService.isFloatWindowAllowed();
        ThemeLayoutManager.updateBounds(context, this.hasBackgroundImage, this.isQwertyKeyboard);
        SkinEntry skin = SkinManager.getInstance(this.getContext()).getSkinEntry(this.candidateId);
        SkinEntry skin2 = SkinManager.getInstance(this.getContext()).getSkinEntry(1);
        mHeight = skin.getHeight();
        logDebug("---0-------mHeight = " + mHeight + "    mCandidateViewHeight = " + mCandidateViewHeight);
        mWidth = context.getResources().getDisplayMetrics().widthPixels;
        if (isFloat) {
            mWidth = Environment.FLOAT_MODE_WIDTH;
        }
        // English mode overrides the float width as well.
        if (SogouIME.englishModeActive){
            mWidth = Environment.GAME_MODE_WIDTH;
        }
        int skin2Height = skin2.getHeight();
        mCandidateViewHeight = skin2Height;
        this.logDebug("----1------mHeight = " + this.mHeight + "    mCandidateViewHeight = " + this.mCandidateViewHeight);
        // May replace mHeight and the margins from the background image or the margins.
        this.applyUserTheme(skin);
        // rescale heights to the resized keyboard bottom width
        if (ThemeLayoutManager.bottomWidth != 0 && !this.isHandWriting && SogouIME.instance != null && !SogouIME.instance.isFloatWindowAllowed()) {
            // First resize records totalWidth = row times bottomWidth over height in integers and
            // the side share beyond the skin row. Example: row 80, height 100, bottomWidth 120
            // gives totalWidth 96, sideWidth 16, row 96, height 120.
            if (ThemeLayoutManager.totalWidth == -1) {
                ThemeLayoutManager.totalWidth = this.mCandidateViewHeight * ThemeLayoutManager.bottomWidth / this.mHeight;
                ThemeLayoutManager.sideWidth = ThemeLayoutManager.totalWidth - skin2Height;
                this.mCandidateViewHeight = ThemeLayoutManager.totalWidth;
                this.mHeight = ThemeLayoutManager.bottomWidth;
            } else if (ThemeLayoutManager.bottomWidth == ThemeLayoutManager.totalWidth) {
                if (this.mCandidateViewHeight == this.mHeight) {
                    this.mCandidateViewHeight = this.mHeight = ThemeLayoutManager.bottomWidth;
                } else {
                    float mCandidateViewHeight = skin2Height + (float)ThemeLayoutManager.sideWidth * this.mCandidateViewHeight / this.mHeight;
                    this.mHeight = (int)(this.mHeight * mCandidateViewHeight / this.mCandidateViewHeight + 0.5);
                    this.mCandidateViewHeight = (int)(mCandidateViewHeight + 0.5);
                }
            } else if (this.mCandidateViewHeight == this.mHeight) {
                this.mCandidateViewHeight = this.mHeight = (int)(skin2Height + (float)ThemeLayoutManager.sideWidth * ThemeLayoutManager.bottomWidth / ThemeLayoutManager.totalWidth + 0.5);
            } else {
                float mCandidateViewHeight = skin2Height + (float)ThemeLayoutManager.sideWidth * ThemeLayoutManager.bottomWidth / ThemeLayoutManager.totalWidth * this.mCandidateViewHeight / this.mHeight;
                this.mHeight = (int)(this.mHeight * mCandidateViewHeight / this.mCandidateViewHeight + 0.5);
                this.mCandidateViewHeight = (int)(mCandidateViewHeight + 0.5);
            }
        }
        // Spacing defaults to the skin row height when not yet set.
        if (ThemeLayoutManager.spacing == 0) {
            ThemeLayoutManager.spacing = skin2Height;
        }
        double scaleFactor = skin2.getScaleFactor();
        int layoutCount = skin2.getLayoutInfo().count;
        // Candidate text size is the skin row times its scale factor and the layout ratio,
        // truncated. Example: 80 times 0.5 times 1.0 gives 40.
        int textSize = (int)(skin2Height * scaleFactor * ThemeLayoutManager.getRatioFactor());
        this.candidateTextSize = textSize;
        ThemeLayoutManager.referenceWidth = layoutCount;
        // The text size is then fitted to the skin layout's item count through ThemeLayoutManager.
        ThemeLayoutManager.baseWidth = ThemeLayoutManager.fitTextSize(layoutCount, textSize);
    }

    /**
     * Only makes the view transparent when asked and a wallpaper theme is active; otherwise the
     * background is left as it is.
     */
    public void setWallpaperBackground(boolean z) {
        if (z) {
            this.logDebug("     2  newCandidateviewContainer setbackground SogouIME.mIsWallpaperTheme = " + SogouIME.isWallpaperTheme());
            if (SogouIME.isWallpaperTheme()) {
                this.setBackgroundColor(0);
            }
        }
    }

    /**
     * Creates the upper-row bar once; later calls do nothing. setDoubleLineTheme lays out nothing
     * until this has run.
     */
    public void ensureDoubleLineBar() {
        if (this.floatCandidateController == null) {
            this.floatCandidateController = new FloatCandidateController(this.context);
            this.floatCandidateController.setEnabledState(true);
            this.floatCandidateController.setMode(1);
            this.addChild(this.floatCandidateController);
        }
    }

    /**
     * Lays out the two-row bar: the candidate row at the bottom and the float bar above it.
     * isDoubleLine is set even when no bar exists, which stops drawContent from painting the
     * background.
     */
    public void setDoubleLineTheme(SkinEntry themeResources, SkinEntry skinEntry) {
        this.isDoubleLine = true;
        if (this.floatCandidateController != null) {
            this.logDebug("[setTheme ====================double]");
            int screenWidth = Environment.getCurrentWidth();
            this.mBackgroundDrawable = SkinDrawableFilter.filterDrawable(skinEntry.getBackgroundDrawable());
            // Unlike setTheme, margins are re-read from the skin on every call.
            this.mMargins = new Rect(skinEntry.getMargins());
            if (this.mMargins == null) {
                this.mMargins = new Rect(0, 0, 0, 0);
            }
            this.setInputState(false);
            // Without a scaled background the row falls back to the candidate list's minimum, and
            // the height becomes the larger of the skin height and margins plus both rows.
            // Example: margins 10 and 10, row 60, bar 60 gives 140, above a skin height of 120.
            if (!applyBackgroundTheme(skinEntry)) {
                this.mCandidateViewHeight = this.mCandidateList.getMinHeight();
                this.mHeight = this.mMargins.top + this.mMargins.bottom + this.mCandidateViewHeight + this.floatCandidateController.getMinHeight() > skinEntry.getHeight() ? this.mCandidateViewHeight + this.floatCandidateController.getMinHeight() + this.mMargins.top + this.mMargins.bottom : skinEntry.getHeight();
                this.logDebug("mHeight = " + this.mHeight);
            }
            // In double-line mode the background is the view background; in wallpaper themes the
            // view is transparent and drawContent paints the drawable instead.
            if (SogouIME.isWallpaperTheme()) {
                this.setBackgroundColor(0);
            } else {
                this.setBackgroundDrawable(this.mBackgroundDrawable);
            }
            if (this.mCloudContainer != null) {
                this.mCloudContainer.setMinimumHeight(this.mCandidateViewHeight);
            }
            if (this.mCorrectContainer != null) {
                this.mCorrectContainer.setMinimumHeight(this.mCandidateViewHeight);
            }
            // Same rule as setTheme but capped at 6 percent of the screen. Example: screen 1080,
            // margin 100 gives 64 times 0.9, so 57.
            float leftMarginShare = (float)this.mMargins.left / (float)screenWidth;
            this.mPaddingLeft = (int)((double)leftMarginShare > (double)0.06f ? (int)((double)0.06f * (double)screenWidth) * 0.9f : (float)this.mMargins.left * 0.9f);
            if (Environment.LARGE_SCREEN_MODE_ENABLE) {
                this.mPaddingRight = this.mMargins.right;
            } else {
                float rightMargin = this.mMargins.right;
                float floatWidth = screenWidth;
                // Right padding is capped at 20 percent of the screen here, otherwise the margin
                // less half a row.
                this.mPaddingRight = (int)(rightMargin / floatWidth > 0.2 ? (int)(screenWidth * 0.2) * 1.0f : (float)this.mMargins.right * 1.0f - this.mCandidateViewHeight / 2);
            }
            if (this.mPaddingRight < 0) {
                this.mPaddingRight = 0;
            }
            this.setPadding(this.mPaddingLeft, 0, this.mPaddingRight, this.mMargins.bottom);
            this.getResources().getDisplayMetrics();
            int rowBottom = this.mHeight - this.mMargins.bottom;
            int rowTop = rowBottom - this.mCandidateViewHeight;
            // No insets or English-mode branch here; the button is exactly one row wide at the
            // right padding.
            int touchButtonRight = this.mWidth - this.mPaddingRight;
            int touchButtonLeft = touchButtonRight - this.mCandidateViewHeight;
            this.touchButton.setBackground(false, null, -1, -1);
            this.touchButton.setBounds(touchButtonLeft, rowTop, touchButtonRight, rowBottom, false);
            // A fifth drawable, KEY_E, backs index 4, which this layout selects below.
            Drawable[] drawables = new Drawable[]{SkinDrawableFilter.wrapPressedDrawable(themeResources.getDrawable(ThemeKeys.KEY_A)), SkinDrawableFilter.wrapPressedDrawable(themeResources.getDrawable(ThemeKeys.KEY_B)), SkinDrawableFilter.wrapPressedDrawable(themeResources.getDrawable(ThemeKeys.KEY_C)), SkinDrawableFilter.wrapPressedDrawable(themeResources.getDrawable(ThemeKeys.KEY_D)), SkinDrawableFilter.wrapPressedDrawable(themeResources.getDrawable(ThemeKeys.KEY_E))};
            this.touchButton.setDrawables(drawables);
            Drawable[] stateDrawables = new Drawable[]{SkinDrawableFilter.filterDrawable(themeResources.getStateDrawable(ThemeKeys.KEY_A)), SkinDrawableFilter.filterDrawable(themeResources.getStateDrawable(ThemeKeys.KEY_B)), SkinDrawableFilter.filterDrawable(themeResources.getStateDrawable(ThemeKeys.KEY_C)), SkinDrawableFilter.filterDrawable(themeResources.getStateDrawable(ThemeKeys.KEY_D)), SkinDrawableFilter.filterDrawable(themeResources.getStateDrawable(ThemeKeys.KEY_E))};
            this.touchButton.setStateDrawables(stateDrawables);
            String[] labels = new String[]{themeResources.getLabel(ThemeKeys.KEY_A), themeResources.getLabel(ThemeKeys.KEY_B), themeResources.getLabel(ThemeKeys.KEY_C), themeResources.getLabel(ThemeKeys.KEY_D), themeResources.getLabel(ThemeKeys.KEY_E)};
            this.touchButton.setNames(labels);
            this.touchButton.setVisibility(View.VISIBLE);
            this.touchButton.selectDrawable(4, false);
            SkinDrawableFilter.filterDrawable(themeResources.getStateDrawable(ThemeKeys.KEY_H)).setState(DrawableStates.STATE_PRESSED);
            int advertRight = 0;
            int advertLeft;
            Drawable drawable = themeResources.getDrawable(ThemeKeys.KEY_F);
            // Same advert rule as setTheme without the English-mode test, and no label is set.
            if (SettingManager.getInstance(this.context).hasAdvertiseImage() && SettingManager.getInstance(this.context).isAdvertiseTypeEligible() && drawable != null) {
                if (this.mCandidateList != null && this.mCandidateList.isCursorShown()) {
                    this.mMiCandiateButton.setVisibility(View.GONE);
                } else if (SogouIME.instance != null && (IMEInterface.isTibetanIME(SogouIME.instance.getImeInterface()) || SogouIME.instance.isSpecialIme())) {
                    this.mMiCandiateButton.setVisibility(View.GONE);
                } else {
                    this.mMiCandiateButton.setVisibility(View.VISIBLE);
                }
                advertLeft = touchButtonLeft - this.mCandidateViewHeight;
                this.mMiCandiateButton.setBounds(advertLeft, rowTop, touchButtonLeft, rowBottom, false);
                Drawable[] advertDrawables = new Drawable[]{SkinDrawableFilter.filterDrawable(drawable)};
                this.mMiCandiateButton.setDrawables(advertDrawables);
                advertRight = touchButtonLeft;
            } else {
                this.mMiCandiateButton.setBounds(0, 0, 0, 0, false);
                advertLeft = 0;
            }
            // All panels, the expression panel included, stop at the touch button's left edge in
            // this layout.
            int panelsLeft = this.mPaddingLeft;
            this.predictionView.setViewHeight(this.mCandidateViewHeight);
            int panelsRight = touchButtonLeft;
            this.predictionView.setBounds(panelsLeft, rowTop, panelsRight - (advertRight - advertLeft), rowBottom, false);
            this.mCandidateList.setCandidateHeight(this.mCandidateViewHeight);
            this.mCandidateList.setBounds(panelsLeft, rowTop, panelsRight, rowBottom, true);
            this.mSymbolContainer.setBounds(panelsLeft, rowTop, panelsRight, rowBottom, false);
            this.mNumberContainer.setBounds(panelsLeft, rowTop, panelsRight, rowBottom, false);
            this.mSecondaryContainer.setBounds(panelsLeft, rowTop, panelsRight, rowBottom, false);
            this.mEmojiContainer.setBounds(panelsLeft, rowTop, panelsRight, rowBottom, false);
            // The bar takes its minimum height directly above the lower row and spans to touchButtonRight, over
            // the touch button's column.
            this.floatCandidateController.setBounds(panelsLeft, rowTop - this.floatCandidateController.getMinHeight(), touchButtonRight, rowTop, false);
            this.floatCandidateController.setVisibility(View.VISIBLE);
            this.floatCandidateController.setCandidateHeight(this.mCandidateViewHeight);
            // KEY_G must exist because its intrinsic size is read before the theme check; it is
            // scaled by 1.5 times the resize icon scale and used as the bar background only for
            // built-in themes.
            Drawable drawable4 = themeResources.getDrawable(ThemeKeys.KEY_G);
            int iconWidth = drawable4.getIntrinsicWidth();
            int iconHeight = drawable4.getIntrinsicHeight();
            float iconScale = (float)(Environment.THEME_RESIZE_ICON_SCALE * 1.5);
            int scaledIconWidth = (int)((float)iconWidth * iconScale);
            int scaledIconHeight = (int)((float)iconHeight * iconScale);
            if (ThemeManager.getInstance().isBuiltInTheme()) {
                this.floatCandidateController.setBackground(true, SkinDrawableFilter.wrapPressedDrawable(themeResources.getDrawable(ThemeKeys.KEY_G)), scaledIconWidth, scaledIconHeight);
            } else {
                this.floatCandidateController.setBackground(false, null, -1, -1);
            }
            // Both the cloud and the correction views get the full bar height here.
            if (!this.isHandWriting) {
                this.setCandidateCloudTheme(themeResources, this.mHeight);
                this.setCandidateCorrectTheme(themeResources, this.mHeight);
            }
            this.invalidate();
        }
    }

    public int getPopupOffsetVertical(){
        return this.mPopupOffsetVertical;
    }

    public float getBgScale(){
        return this.mBgScale;
    }

    /**
     * With accessibility on, hover is converted and fed through the touch path with blind mode
     * enabled only for that dispatch, so children handle it as a touch; otherwise normal hover
     * handling applies.
     */
    @Override
    public boolean onHoverEvent(MotionEvent motionEvent) {
        if (!AccessUtils.getInstance().isAccessibilityOn()) {
            return super.onHoverEvent(motionEvent);
        }
        AccessUtils.getInstance().convertHoverEvent(motionEvent);
        AccessUtils.getInstance().setBlindModeEnabled(true);
        boolean handled = this.dispatchTouchEvent(motionEvent);
        AccessUtils.getInstance().setBlindModeEnabled(false);
        return handled;
    }

    /**
     * Empty body, so every debug message built by the callers is discarded.
     */
    private void logDebug(String text){
    }

	/**
	 * Empty body; the visibility argument is ignored.
	 */
	public void setRightButtonSeparateVisible(int visibility) {
	}

    /**
     * The game toolbar panel, which showKeyboardLayout displays while SogouIME.isBusy.
     */
    public GameToolbarView getAuxView() {
        return mGameToolbarContainer;
    }

	/**
	 * Shows the secondary panel with touch state 3 and hides the others; the advert button and the
	 * touch button's visibility are not changed.
	 */
	public void showSecondaryLayout() {
        this.predictionView.setVisibility(View.INVISIBLE);
        this.mCandidateList.setVisibility(View.INVISIBLE);
        this.mSymbolContainer.setVisibility(View.INVISIBLE);
        this.touchButton.selectDrawable(3, false);
        this.mSecondaryContainer.setVisibility(View.VISIBLE);
        this.mNumberContainer.setVisibility(View.INVISIBLE);
        this.mEmojiContainer.setVisibility(View.INVISIBLE);
        this.mGameToolbarContainer.setVisibility(View.INVISIBLE);
    }

	public SecondaryView getSecondaryView() {
		return mSecondaryContainer;
	}
}
