/*
 * Draws a horizontal, scrollable row of function keys, turns taps on them into actions for a
 * CandidateBuilder listener, and can drag a floating input window. A skin entry arrives through
 * update or applySkinEntry and sets padding, backgrounds, labels and the key count.
 * onLayoutChanged then works out contentHeight, availableWidth and keyWidth, builds one hit
 * rectangle per key and sets the scrollable content size. Each touch passes through onDragTouch,
 * which sends it to the window drag, to scrolling through onScrollTouch, or to onTouchEvent for
 * the keys, with coordinates shifted by the scroll offset. drawKeys compares the current scroll
 * window with the previous one to find which keys to draw, and refreshStatusCounts counts the
 * settings flags that are still fresh.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.platform.PlatformAppInfo;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.NewCandidateViewContainer;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

/**
 * A view that displays the function key bar.
 */
public class CandidateView extends BaseTouchView implements Observer {
    private int skinId;
    private boolean symbolMode = false;
    private boolean auxiliaryMode = false;
    private boolean headerShown = false;
    private Paint.FontMetricsInt fontMetrics;
    private Paint textPaint;
    /**
     * Starting paint text size; initView also scales it by display density and the layout ratio to
     * get the target text height.
     */
    private int baseTextSize = 16;
    /**
     * Target text height in pixels for measureTextSize; at density 2 and ratio 1 it is 16 * 2 =
     * 32.
     */
    private int maxTextWidth;
    private double textHeight;
    private Rect padding;
    private IconSet iconSet;
    private Drawable[] keyIcons;
    private Drawable keyBackground;
    private Vector<RectF> keyRects;
    private CandidateBuilder candidateListener;
    /**
     * Side of the square each key icon is drawn in; set by setViewHeight and capped by the icon's
     * own size in drawKey.
     */
    private int keySize;
    /**
     * viewHeight minus the skin's top and bottom padding; recomputed in onLayoutChanged.
     */
    private int contentHeight;
    /**
     * Movement of 2 dp in pixels that a raw-coordinate move must reach before dragWindow moves the
     * window.
     */
    private int touchSlopPx;
    /**
     * Stays -1 until setViewHeight runs; onLayoutChanged and the offset getters read it, not the
     * height passed to them.
     */
    private int viewHeight = -1;
    /**
     * firstVisibleIndex and lastVisibleIndex bound the keys drawKeys paints; they change as the
     * scroll window moves and are reset by clearKeyRects.
     */
    public int firstVisibleIndex = 0;
    public int lastVisibleIndex = 0;
    /**
     * Highest key index; in every branch shown visibleKeyCount equals lastKeyIndex + 1 (4, 5 or 6
     * keys).
     */
    private int lastKeyIndex;
    private int visibleKeyCount;
    private float keyWidth;
    /**
     * currentRect is the scroll window of this draw and previousRect the one before; drawKeys
     * compares their left edges to tell the scroll direction.
     */
    private Rect currentRect = new Rect();
    private Rect previousRect = new Rect();
    private int availableWidth;
    private boolean pendingRefresh = false;
    /**
     * Scheduled for 180 ms with the key index on each key press and cancelled once the gesture
     * scrolls or moves away.
     */
    DelayedCallbackHandler longPressHelper = new DelayedCallbackHandler(this);
    public boolean dragging = false;
    private int doubleKeySize;
    private Drawable symbolIcons[];
    private Drawable normalIcons[];
    /**
     * While true, move events drag the floating window instead of scrolling or pressing keys.
     */
    private boolean dragMode = false;
    /**
     * -1 here means no drag start has been captured yet, so the next move in drag mode calls
     * startFloatDrag.
     */
    private float downRawX;
    private float downRawY;
    /**
     * Touch position inside the view at drag start, subtracted from raw coordinates so the window
     * keeps its place under the finger.
     */
    private float touchOffsetX;
    private float touchOffsetY;
    /**
     * Lets dragWindow count the drag statistic once per gesture.
     */
    private boolean firstDrag = false;
    private int parentWidth;
    private int parentHeight;
    private int screenWidth;
    private int screenHeight;
    private int statusBarOffset;
    /**
     * 12 hours in milliseconds; older history and night-mode timestamps stop counting and their
     * settings are cleared.
     */
    private static long HISTORY_EXPIRE_MILLIS = 43200000L;
    /**
     * 36 hours in milliseconds; older app-list timestamps clear the apps flag.
     */
    private static long APP_EXPIRE_MILLIS = 129600000L;
    private NewCandidateViewContainer candidateContainer;
    private boolean historyActive = false;
    private boolean statusActive = false;
    private boolean appActive = false;
    private boolean appsActive = false;
    private boolean firstOptionActive = false;
    private boolean secondOptionActive = false;
    /**
     * Package groups scanned by refreshStatusCounts; while null the scan is skipped.
     */
    private ArrayList<ArrayList<PlatformAppInfo>> appInfoGroups;
    /**
     * Number of status flags that are currently active, rebuilt from zero on every
     * refreshStatusCounts call.
     */
    private int activeCount = 0;
    private int optionCount = 0;
    private boolean fifthEnabled = true;
    /**
     * Released through EnabledSwitch when the view leaves its window.
     */
    public static final long[] SHIFT_KEY_STATES = {1L, 50L};
    /**
     * pressedIndex, activeIndex and highlightState hold key indices, with -1 meaning none;
     * getKeyState and getHighlightState show a key as pressed when it matches pressedIndex or
     * highlightState.
     */
    int pressedIndex = -1;
    private int centerOffset;
    /**
     * Badge anchor points at four fifths across the top of the fitted icon of key 0 and key 2, set
     * in layoutKeys.
     */
    private int symbolIconX = 0;
    private int symbolIconY = 0;
    private int numberIconX = 0;
    private int numberIconY = 0;
    private boolean floatAllowed;
    /**
     * True only when the extra key is enabled and the floating window is not allowed.
     */
    private boolean useFloatMode;
    /**
     * Set when the finger leaves the key it went down on, so ACTION_UP fires no action.
     */
    boolean scrolled = false;
    int activeIndex = -1;
    int highlightState = -1;
    private boolean optionS = false;
    /**
     * Four-key layout with its own icon array and key-code mapping; unlike symbolMode it changes
     * the key count.
     */
    private boolean useSymbolLayout = false;
    private boolean lastTouchInside = true;
    private int pendingFlagValue = 0;
    private boolean touchUp = false;
    private boolean touchDown = false;
    boolean touchReleased = false;
    private int themeId;
    private Handler handler = new CandidateViewHighlightHandler(this);
    private String[] keyLabels;
    /** 0 while a touch may still be a tap on a key, 1 once it scrolls the bar */
    private int touchMode = 0;
    /**
     * System touch slop in pixels; a move must go past it before it counts as a scroll or closes
     * popups.
     */
    private int touchSlop;
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    /**
     * Once true, the rest of the gesture goes to dispatchScrollTouch and the keys get nothing
     * more.
     */
    private boolean scrollIntercepted = false;
    /**
     * Set at the end of onLayoutChanged; drawKeys draws nothing and ACTION_DOWN does not check a
     * running fling until it is true.
     */
    private boolean layoutReady = false;
    private float downTouchX;
    private float downTouchY;
    private float totalScrollX;
    private float totalScrollY;
    private int touchTarget = -1;
    private int touchFlags;
    /** shown in the bar; the delayed clear of the highlight only acts then */
    boolean active = false;
    private boolean showsBorder = false;

    /**
     * The scroller and touch slop are set up before initView; padding stays null until
     * applySkinEntry, and onLayoutChanged, buildKeyRects and drawKeys read it, so a skin entry has
     * to be applied before layout.
     */
    public CandidateView(Context context) {
        super(context);
        setViewName("SogouIMEFunctionCandidateView");
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        initView(context);
    }

    public void setPendingRefresh(boolean flag) {
        this.pendingRefresh = flag;
    }

    /**
     * Reacts only to SkinManager notifications and takes the entry for themeId, so setThemeId has
     * to be called before the skin changes for the right entry to be applied.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof SkinManager) {
            applySkinEntry(((SkinManager) observable).getSkinEntry(this.themeId));
        }
    }

    private void initView(Context context) {
        keyRects = new Vector<>();
        // Example: base size 16, density 3, ratio 1.0 gives a target height of 48 px.
        maxTextWidth = (int) (((float) baseTextSize) * context.getResources().getDisplayMetrics().density * ThemeLayoutManager.getRatioFactor());
        textPaint = new Paint();
        textPaint.setColor(SkinDrawableFilter.filterColor(context.getResources().getColor(android.R.color.white)));
        textPaint.setTextSize((float) baseTextSize);
        textPaint.setAntiAlias(true);
        measureTextSize();
        touchSlopPx = (int) (2.0f * context.getResources().getDisplayMetrics().density);
        // With no IME instance the floating window counts as not allowed.
        floatAllowed = SogouIME.instance == null ? false : SogouIME.instance.isFloatWindowAllowed();
        optionS = SettingManager.getInstance(context).isExtraKeyEnabled();
        useFloatMode = optionS && !floatAllowed;
        // Symbol layout has keys 0..3. Otherwise the extra-key setting picks six keys (0..5) or
        // five keys (0..4). keyIcons may still be null here, and getKeyIcon loads it on first use.
        if (useSymbolLayout) {
            lastKeyIndex = 3;
            visibleKeyCount = 4;
            keyIcons = symbolIcons;
        } else {
            if (optionS) {
                visibleKeyCount = 6;
                lastKeyIndex = 5;
            } else {
                visibleKeyCount = 5;
                lastKeyIndex = 4;
            }
            SettingManager.getInstance(context).setDirty(useFloatMode);
            keyIcons = normalIcons;
        }
    }

    private void measureTextSize() {
        // Steps the text size 1 px at a time until the font's top-to-bottom height is as close to
        // maxTextWidth as it can get without going over; after 100 steps that miss the target, the
        // starting size is restored.
        float textHeight1 = textPaint.getTextSize();
        float currentTextSize = textHeight1;
        textHeight = measureTextHeight(textPaint);
        int iterations = 0;
        // Shrinking branch: it stops at the first size whose height is at or below the target.
        if (textHeight > ((double) maxTextWidth)) {
            while (iterations < 100 && textHeight > ((double) maxTextWidth)) {
                iterations++;
                currentTextSize -= 1.0f;
                textPaint.setTextSize(currentTextSize);
                textHeight = measureTextHeight(textPaint);
            }
            if (iterations == 100 && textHeight > ((double) maxTextWidth)) {
                textPaint.setTextSize(textHeight1);
                textHeight = measureTextHeight(textPaint);
            }
        } else {
            // Growing branch: it stops at the first size whose height reaches the target, then
            // steps back one; with heights 31 and 33 at sizes 26 and 27 against a target of 32,
            // the paint ends at 26.
            while (iterations < 100 && textHeight < ((double) maxTextWidth)) {
                iterations++;
                currentTextSize += 1.0f;
                textPaint.setTextSize(currentTextSize);
                textHeight = measureTextHeight(textPaint);
            }
            if (iterations == 100 && textHeight < ((double) maxTextWidth)) {
                textPaint.setTextSize(textHeight1);
            } else {
                textPaint.setTextSize(currentTextSize - 1.0f);
            }
            textHeight = measureTextHeight(textPaint);
        }
    }

    public void setCandidateListener(CandidateBuilder listener) {
        candidateListener = listener;
    }

    public void setFifthEnabled(boolean enabled) {
        fifthEnabled = enabled;
    }

    /**
     * Swaps the key count and icon array, then lays out again at the current view size so keyWidth
     * and the hit rectangles match the new count before redrawing.
     */
    public void switchSymbolLayout(boolean enabled) {
        if (enabled) {
            useSymbolLayout = true;
            lastKeyIndex = 3;
            visibleKeyCount = 4;
            keyIcons = symbolIcons;
            onLayoutChanged(getViewWidth(), getViewHeight(), getViewWidth(), getViewHeight());
        } else {
            useSymbolLayout = false;
            if (optionS) {
                visibleKeyCount = 6;
                lastKeyIndex = 5;
            } else {
                visibleKeyCount = 5;
                lastKeyIndex = 4;
            }
            SettingManager.getInstance(context).setDirty(useFloatMode);
            keyIcons = normalIcons;
            onLayoutChanged(getViewWidth(), getViewHeight(), getViewWidth(), getViewHeight());
        }
        invalidateCandidates();
    }

    /**
     * Sets keySize before setFloatMode, which may lay out again using it.
     */
    public void setViewHeight(int height) {
        this.viewHeight = height;
        if (Environment.LARGE_SCREEN_MODE_ENABLE) {
            // Large-screen example: viewHeight 100 and ratio 1.0 give keySize 50 and doubleKeySize
            // 100.
            keySize = (int) (((double) viewHeight) * 0.5d);
            keySize = (int) (((float) keySize) * ThemeLayoutManager.getRatioFactor());
        } else {
            // Otherwise the key side is 60% of the theme spacing, scaled by the layout ratio.
            keySize = (int) (((double) ThemeLayoutManager.spacing) * 0.6d);
            keySize = (int) (((float) keySize) * ThemeLayoutManager.getRatioFactor());
        }
        doubleKeySize = keySize * 2;
        floatAllowed = SogouIME.instance == null ? false : SogouIME.instance.isFloatWindowAllowed();
        setFloatMode(optionS);
    }

    public void setFloatMode(boolean enabled) {
        // optionS is stored even on the early return, so a later layout switch or skin reload uses
        // the new value.
        optionS = enabled;
        int newVisibleCount;
        int newLastKeyIndex;
        boolean newFloatMode = enabled && !floatAllowed;
        // Nothing changes in symbol layout or when float mode is unchanged; the layout is rebuilt
        // only when the key count really changes.
        if (useSymbolLayout || useFloatMode == newFloatMode) {
            return;
        }
        useFloatMode = newFloatMode;
        if (useFloatMode) {
            newVisibleCount = 6;
            newLastKeyIndex = 5;
        } else {
            newVisibleCount = 5;
            newLastKeyIndex = 4;
        }
        SettingManager.getInstance(context).setDirty(useFloatMode);
        if (newVisibleCount != visibleKeyCount || newLastKeyIndex != lastKeyIndex) {
            visibleKeyCount = newVisibleCount;
            lastKeyIndex = newLastKeyIndex;
            onLayoutChanged(getViewWidth(), getViewHeight(), getViewWidth(), getViewHeight());
        }
    }

    public int getCenterOffset() {
        return centerOffset;
    }

    public int getTopOffset() {
        // Example: viewHeight 100 and contentHeight 80 give 2 + 10 = 12.
        return 2 + ((viewHeight - contentHeight) / 2);
    }

    private void setCenterOffset(int i) {
        // Called with viewHeight; with 100 and 80 the result is 100 - 90 = 10, half the vertical
        // padding.
        centerOffset = (int) (((float) i) - ((viewHeight + contentHeight) / 2));
    }

    private Drawable getKeyIcon(int index) {
        // Reloads icons whenever the skin's icon set is missing or expired, so every draw and
        // layout picks up a new skin without an explicit reset.
        if (iconSet == null || iconSet.isExpired()) {
            iconSet = SkinManager.getInstance(context).getIconSet();
            if (iconSet != null) {
                loadIcons(iconSet);
            }
        }
        if (keyIcons == null && iconSet != null) {
            loadIcons(iconSet);
        }
        // Returns null for an index past the array, so callers skip drawing that key.
        if (keyIcons != null && keyIcons.length > index) {
            Drawable icon = keyIcons[index];
            if (icon != null) {
                return icon;
            }
        }
        return null;
    }

    private void loadIcons(IconSet iconSet) {
        // Maps key positions to icon-set entries. The normal array holds seven icons so drawKey
        // can shift positions 4 and up by one when the extra key is off; the symbol array reuses
        // four of the same entries.
        keyIcons = new Drawable[]{iconSet.getIcon(2), iconSet.getIcon(4), iconSet.getIcon(1), iconSet.getIcon(0), iconSet.getIcon(6), iconSet.getIcon(7), iconSet.getIcon(5)};
        normalIcons = new Drawable[]{iconSet.getIcon(2), iconSet.getIcon(4), iconSet.getIcon(1), iconSet.getIcon(0), iconSet.getIcon(6), iconSet.getIcon(7), iconSet.getIcon(5)};
        symbolIcons = new Drawable[]{iconSet.getIcon(2), iconSet.getIcon(1), iconSet.getIcon(0), iconSet.getIcon(7)};
        if (useSymbolLayout) {
            keyIcons = symbolIcons;
        } else {
            keyIcons = normalIcons;
        }
    }

    public void resetBounds() {
        stopScrolling();
        // Only scrolls when the content is actually offset.
        if (scrollX != 0) {
            scrollContentTo(0, 0);
        }
    }

    private void updateVisibleRange() {
        int keyLeft;
        int leftEdge = padding.left;
        // Recomputed only when nothing is visible yet or the bar sits at scroll 0; otherwise
        // drawKeys keeps the range.
        if (lastVisibleIndex == 0 || scrollX == 0) {
            resetBounds();
            firstVisibleIndex = 0;
            int i = 0;
            while (true) {
                if (i <= lastKeyIndex) {
                    // The first key whose left edge reaches availableWidth ends the range.
                    // Example: padding.left 0, keyWidth 100, availableWidth 350 and lastKeyIndex 4
                    // stop at i = 4 (left 400), so lastVisibleIndex is 3.
                    if (((int) (((float) leftEdge) + (((float) i) * keyWidth))) >= availableWidth) {
                        lastVisibleIndex = i - 1;
                        keyLeft = i;
                        break;
                    }
                    i++;
                } else {
                    keyLeft = i;
                    break;
                }
            }
            // When every key fits, the loop ends with keyLeft equal to visibleKeyCount and the
            // whole row is visible.
            if (lastVisibleIndex == 0 || keyLeft == visibleKeyCount) {
                lastVisibleIndex = lastKeyIndex;
            }
        }
    }

    private void layoutKeys() {
        boolean ok;
        int leftEdge = padding.left;
        int topEdge = (viewHeight - contentHeight) / 2;
        float size = (float) (Environment.LARGE_SCREEN_MODE_ENABLE ? 68 : 52);
        float sizeActual = size * context.getResources().getDisplayMetrics().density;
        // Starts at one seventh of the width. The loop begins at 8 keys while visibleKeyCount is 4
        // to 6 in every setting shown, so when a seventh is wider than 52 dp (68 dp on large
        // screens) the keys end up sharing the width evenly.
        keyWidth = ((float) availableWidth) / 7.0f;
        if (keyWidth > sizeActual && !floatAllowed) {
            int keyCount = 8;
            while (true) {
                if (keyCount > visibleKeyCount) {
                    ok = false;
                    break;
                }
                // Example: width 1440 at density 2 gives a cap of 104 px; 1440 / 7 = 205.7 is
                // wider, so five keys get 1440 / 5 = 288 each. Width 1080 at density 3 gives
                // 154.3, under the 156 px cap, and stays unchanged.
                float keyActual = ((float) availableWidth) / ((float) keyCount);
                if (keyActual < sizeActual) {
                    keyWidth = keyActual;
                    float keyDecimal = ((float) availableWidth) / sizeActual;
                    if (keyCount > 5 && keyDecimal - ((float) ((int) keyDecimal)) <= 0.4f) {
                        keyWidth = ((float) availableWidth) / ((float) (keyCount - 1));
                    }
                    ok = true;
                    break;
                }
                keyCount++;
            }
            if (!ok) {
                keyWidth = ((float) availableWidth) / ((float) visibleKeyCount);
            }
        }
        // Floor of 1.7 key sides so the icon keeps some margin; keySize 60 makes every key at
        // least 102 px wide.
        if (((float) ((int) (((double) keySize) * 1.7d))) > keyWidth && !floatAllowed) {
            keyWidth = (float) ((int) (((double) keySize) * 1.7d));
        }
        Drawable icon = getKeyIcon(0);
        if (icon != null) {
            icon.setState(DrawableStates.STATE_NORMAL);
        }
        // The square is centred in key 0, narrowed to the icon's aspect ratio, and its top edge
        // four fifths across becomes the badge anchor.
        if (!(icon == null || iconSet.isExpired())) {
            int iconWidth = icon.getIntrinsicWidth();
            int iconHeight = icon.getIntrinsicHeight();
            int keyDiff = (int) (keyWidth - ((float) keySize)) / 2;
            int padH = (contentHeight - keySize) / 2;
            Rect keyRect = new Rect((int) ((((float) leftEdge) + (keyWidth * 0.0f)) + ((float) keyDiff)), topEdge + padH, (int) ((((float) leftEdge) + (keyWidth * 0.0f)) + ((float) keyDiff) + ((float) keySize)), padH + topEdge + keySize);
            keyRect = fitRect(iconWidth, iconHeight, keyRect);
            symbolIconX = keyRect.left + (((keyRect.right - keyRect.left) * 4) / 5);
            symbolIconY = keyRect.top;
        }
        Drawable icon2 = getKeyIcon(2);
        if (icon2 != null) {
            icon2.setState(DrawableStates.STATE_NORMAL);
        }
        if (icon2 != null && !iconSet.isExpired()) {
            int iconWidth = icon2.getIntrinsicWidth();
            int iconHeight = icon2.getIntrinsicHeight();
            int keyDiff = (int) (keyWidth - ((float) keySize)) / 2;
            int padH = (contentHeight - keySize) / 2;
            // Same placement for key 2, starting two key widths from the left edge.
            Rect keyRect = new Rect((int) (((((float) 2) * keyWidth) + ((float) leftEdge)) + ((float) keyDiff)), topEdge + padH, (int) (((((float) 2) * keyWidth) + ((float) leftEdge)) + ((float) keyDiff) + ((float) keySize)), padH + topEdge + keySize);
            keyRect = fitRect(iconWidth, iconHeight, keyRect);
            numberIconX = keyRect.left + (((keyRect.right - keyRect.left) * 4) / 5);
            numberIconY = keyRect.top;
        }
    }

    public void applySkinEntry(SkinEntry skinEntry) {
        // A null entry is ignored and leaves the previous skin in place.
        if (skinEntry != null) {
            loadKeyLabels();
            skinId = skinEntry.getId();
            padding = skinEntry.getPadding();
            Drawable bkg = skinEntry.getBackground();
            if (bkg != null) {
                // Sized with the availableWidth and contentHeight of the previous layout.
                bkg.setBounds(0, 0, availableWidth, contentHeight);
            }
            Drawable bkg2 = SkinDrawableFilter.filterDrawable(SogouIME.transparentBackground ? new ColorDrawable(0) : bkg);
            this.setBackgroundDrawable(bkg2);
            keyBackground = skinEntry.getKeyBackground();
            // initView runs again so density, settings and the key count are re-read for the new
            // skin before setFloatMode and setBounds use them.
            initView(context);
            setFloatMode(optionS);
            setBounds(padding.left, padding.top, padding.right, padding.bottom);
            requestRedraw();
            refreshStatusCounts();
        }
    }

    private void loadKeyLabels() {
        // Without the cloud config holder no labels exist, and every action is sent with a null
        // label.
        if (CloudConfigHolder.getInstance() == null) {
            keyLabels = null;
            return;
        }
        if (iconSet == null || iconSet.isExpired()) {
            iconSet = SkinManager.getInstance(context).getIconSet();
            if (iconSet != null) {
                loadIcons(iconSet);
            }
        }
        if (iconSet != null) {
            // Six labels, each registered with the cloud config holder; getKeyLabel returns null
            // for positions past them.
            keyLabels = new String[]{iconSet.getLabel(Integer.valueOf(2)), iconSet.getLabel(Integer.valueOf(1)), iconSet.getLabel(Integer.valueOf(4)), iconSet.getLabel(Integer.valueOf(0)), iconSet.getLabel(Integer.valueOf(3)), iconSet.getLabel(Integer.valueOf(5))};
            String[] labels = keyLabels;
            int keyPos = 0;
            int len$ = labels.length;
            while (keyPos < len$) {
                String keyLabel = labels[keyPos];
                CloudConfigHolder.getInstance().register(keyLabel);
                keyPos++;
            }
        }
    }

    private String getKeyLabel(int pos) {
        if (keyLabels == null || keyLabels.length <= pos) {
            return null;
        }
        return keyLabels[pos];
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setShowsBorder(boolean showsBorder) {
        this.showsBorder = showsBorder;
    }

    public void setThemeId(int themeId2) {
        themeId = themeId2;
    }

    public void setSymbolMode(boolean enabled) {
        // symbolMode disables key 3: its touches are ignored and it is drawn in the disabled
        // state.
        symbolMode = enabled;
        refreshStatusCounts();
    }

    public void refreshStatusCounts() {
        activeCount = 0;
        historyActive = SettingManager.getInstance(context).isSyncEnabled();
        // A timestamp that fails to parse leaves historyTime at the current time, so the flag
        // still counts.
        if (historyActive && SettingManager.getInstance(context).getHistoryFlagTime() != null) {
            long historyTime = System.currentTimeMillis();
            try {
                historyTime = Long.parseLong(SettingManager.getInstance(context).getHistoryFlagTime());
            } catch (Exception e) {
            }
            // Example: a timestamp 13 hours old gives 46,800,000 ms, not below 43,200,000, so
            // history turns off and the sync setting is cleared.
            if (System.currentTimeMillis() - historyTime < HISTORY_EXPIRE_MILLIS) {
                historyActive = true;
            } else {
                historyActive = false;
                SettingManager.getInstance(context).setSyncEnabled(false, false);
            }
        }
        if (historyActive) {
            activeCount++;
        }
        statusActive = SettingManager.getInstance(context).isStatusFlagSet();
        if (statusActive) {
            activeCount++;
        }
        appActive = SettingManager.getInstance(context).isNightMode();
        // A zero timestamp skips the age check, so an active flag with no time still counts.
        if (appActive && SettingManager.getInstance(context).getAppFlagTime() != 0) {
            long userCountTime = SettingManager.getInstance(context).getAppFlagTime();
            if (System.currentTimeMillis() - userCountTime < HISTORY_EXPIRE_MILLIS) {
                appActive = true;
            } else {
                appActive = false;
                SettingManager.getInstance(context).setNightMode(false, false);
            }
        }
        if (appActive) {
            activeCount++;
        }
        // optionCount is kept apart from activeCount.
        optionCount = 0;
        firstOptionActive = SettingManager.getInstance(context).isFirstOptionSet();
        secondOptionActive = SettingManager.getInstance(context).isSecondOptionSet();
        if (firstOptionActive) {
            optionCount++;
        }
        if (secondOptionActive) {
            optionCount++;
        }
        appsActive = SettingManager.getInstance(context).isAppsFlagSet();
        // The scan needs the package groups and a nonzero timestamp; within 36 hours the flag
        // counts at most once, through the early return or the final increment.
        if (appInfoGroups != null && appsActive && SettingManager.getInstance(context).getAppsTime() != 0) {
            long appsTime = SettingManager.getInstance(context).getAppsTime();
            if (System.currentTimeMillis() - appsTime <= APP_EXPIRE_MILLIS) {
                int groupCount = appInfoGroups.size();
                int group = 0;
                while (true) {
                    if (group < groupCount) {
                        ArrayList<PlatformAppInfo> appGroup = appInfoGroups.get(group);
                        int entryCount = appGroup.size();
                        int entry = 0;
                        while (true) {
                            if (entry < entryCount) {
                                String appName = appGroup.get(entry).packageName;
                                // An app that is no longer installed counts once and ends the scan
                                if (getAppLabel(appName) == null) {
                                    appsActive = true;
                                    activeCount++;
                                    return;
                                }
                                entry++;
                            } else {
                                break;
                            }
                        }
                        group++;
                    } else {
                        break;
                    }
                }
            } else {
                // Older than 36 hours: the flag is cleared and not counted.
                appsActive = false;
                SettingManager.getInstance(context).setCandidateFlag(false, false);
            }
        }
        if (appsActive) {
            activeCount++;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        // In accessibility mode each move reschedules message 10000 for 400 ms later, and any
        // other event only cancels it.
        if (AccessUtils.getInstance().isAccessibilityOn()) {
            this.handler.removeMessages(10000);
            if (me.getAction() == MotionEvent.ACTION_MOVE) {
                this.handler.sendEmptyMessageDelayed(10000, 400L);
            }
        }
        // Coordinates here already include the scroll offset added by onDragTouch, so they match
        // keyRects directly.
        float x = me.getX();
        float y = me.getY();
        int keyIndex2 = findKeyIndex(x, y);
        // In symbol mode, events on key 3 are swallowed without any state change.
        if (!symbolMode || keyIndex2 != 3) {
            switch (me.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    scrolled = false;
                    touchDown = true;
                    activeIndex = keyIndex2;
                    touchUp = false;
                    touchReleased = false;
                    if (AccessUtils.getInstance().isBlindModeActive()) {
                        setHighlightIndex(activeIndex);
                        AccessUtils.getInstance().speakFunctionByCode(keyIndex2);
                    }
                    if (keyIndex2 >= 0) {
                        // Any hit key schedules the long press 180 ms ahead; scrolling or a
                        // vertical move cancels it.
                        longPressHelper.schedule(180L, keyIndex2);
                    }
                    if (keyIndex2 >= 0 && keyIndex2 <= 6) {
                        pendingFlagValue = 34;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    touchReleased = true;
                    touchUp = true;
                    // Fires only when the finger did not leave its starting key. highlightState
                    // keeps the key drawn as pressed after activeIndex and pressedIndex are
                    // cleared below.
                    if (!scrolled && activeIndex >= 0) {
                        highlightState = activeIndex;
                        if (candidateListener != null) {
                            String keyLabel = getKeyLabel(activeIndex);
                            int keyCode = activeIndex;
                            // Without the extra key, index 4 and above map to the next key code
                            if (!(optionS || activeIndex < 4)) {
                                // Example: without the extra key, position 4 sends key code 5,
                                // matching the icon shift in drawKey.
                                keyCode++;
                            }
                            // Position 5 does nothing while the fifth key is disabled.
                            if (activeIndex != 5 || fifthEnabled) {
                                if (!AccessUtils.getInstance().isAccessibilityOn()) {
                                    candidateListener.onCandidateAction(mapKeyCode(keyCode), null, keyCenterX(activeIndex), (int) x, (int) y, keyLabel);
                                } else if (AccessUtils.getInstance().isNotBackKey(keyCode)) {
                                    if (2 == keyCode) {
                                        ClickLogger.getInstance().log("pb2");
                                    }
                                    candidateListener.onCandidateAction(mapKeyCode(keyCode), null, keyCenterX(activeIndex), (int) x, (int) y, keyLabel);
                                } else {
                                    // Keys rejected in accessibility mode show a notice for 1000
                                    // and drop their highlight.
                                    AccessUtils.getInstance().showFeatureDisabled(1000);
                                    highlightState = -1;
                                }
                            }
                        }
                    }
                    handler.sendEmptyMessageDelayed(-1, 180L);
                    if (keyIndex2 >= 0 && keyIndex2 <= 6) {
                        lastTouchInside = true;
                        pendingFlagValue = 255;
                    }
                    activeIndex = -1;
                    pressedIndex = -1;
                    invalidateCandidates();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (AccessUtils.getInstance().isBlindModeActive()) {
                        scrolled = false;
                        // Blind mode follows the finger: entering a new key highlights it and
                        // speaks its function instead of counting as a scroll.
                        if (activeIndex != keyIndex2) {
                            activeIndex = keyIndex2;
                            setHighlightIndex(activeIndex);
                            AccessUtils.getInstance().speakFunctionByCode(keyIndex2);
                        }
                    } else if (activeIndex != keyIndex2) {
                        scrolled = true;
                    } else {
                        scrolled = false;
                    }
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    @Override
    public boolean onScrollTouch(MotionEvent event) {
        boolean handled = true;
        // A bar that cannot scroll returns false, so onDragTouch hands the event to the keys.
        if (!isScrollable()) {
            handled = false;
        } else {
            int action = event.getAction();
            trackVelocity(event);
            // Once touchMode is 1, moves skip all checks and report handled.
            if (action != MotionEvent.ACTION_MOVE || touchMode == 0) {
                float x = event.getX();
                float y = event.getY();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouchX = x;
                        lastTouchY = y;
                        downTouchX = x;
                        downTouchY = y;
                        this.totalScrollY = 0.0f;
                        this.totalScrollX = 0.0f;
                        if (layoutReady) {
                            // A touch during a fling that still has at least touchSlop to travel
                            // goes straight into scroll mode; otherwise the fling is stopped.
                            int remaining = Math.abs(scroller.getFinalX() - scroller.getCurrX());
                            if (scroller.isFinished() || remaining < touchSlop) {
                                touchMode = 0;
                                scroller.abortAnimation();
                                break;
                            }
                            touchMode = 1;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Lifting or cancelling ends scroll mode, and settleScroll may start a
                        // fling from the tracked velocity.
                        touchMode = 0;
                        stopScrolling();
                        settleScroll();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // lastTouchX and lastTouchY only change on down or in scroll mode, so the
                        // slop is measured from the down point.
                        boolean horizontal = ((int) Math.abs(x - lastTouchX)) > touchSlop;
                        boolean vertical = ((int) Math.abs(y - lastTouchY)) > touchSlop;
                        // A horizontal move past the slop turns the gesture into a scroll, closes
                        // the IME's popups and panels, counts a statistic and cancels the long
                        // press.
                        if (horizontal) {
                            touchMode = 1;
                            lastTouchX = x;
                            this.totalScrollX += Math.abs(lastTouchX - x);
                            this.totalScrollY = 0.0f;
                            StatisticsData.getInstance(context).functionBarScrollCount++;
                            if (SogouIME.instance != null) {
                                SogouIME.instance.releaseExpressionViews(true);
                                SogouIME.instance.hideExpressionPanel();
                                SogouIME.instance.dismissCandidatePopup();
                                SogouIME.instance.dismissComposingPopup();
                                SogouIME.instance.closeSettingsPanel();
                            }
                            cancelLongPress();
                            stopScrolling();
                            break;
                        }
                        // A vertical move past the slop only cancels the pending press; the bar
                        // does not scroll vertically.
                        if (vertical) {
                            cancelLongPress();
                            stopScrolling();
                        }
                        break;
                    default:
                        break;
                }
                // Returning false while touchMode is 0 lets onDragTouch keep sending the gesture
                // to the keys.
                if (touchMode == 0) {
                    handled = false;
                }
            }
        }
        return handled;
    }

    private int findKeyIndex(float x, float y) {
        if (keyRects == null) {
            return -1;
        }
        int maxIndex = keyRects.size();
        // In symbol layout only the first visibleKeyCount rectangles can be hit.
        if (useSymbolLayout) {
            maxIndex = visibleKeyCount;
        }
        for (int i = 0; i < maxIndex; i++) {
            RectF key = keyRects.elementAt(i);
            // Edges are inclusive, so a shared edge belongs to the lower index: with keyWidth 100
            // from 0, x = 100 hits key 0.
            if (key.left <= x && key.right >= x && key.top <= y && key.bottom >= y) {
                return i;
            }
        }
        return -1;
    }

    private int keyCenterX(int keyIndex) {
        // Null rectangles or an index past the end give 0; the caller passes activeIndex, which is
        // at least 0 there.
        if (keyRects == null || keyIndex >= keyRects.size()) {
            return 0;
        }
        RectF rect = keyRects.elementAt(keyIndex);
        return (int) ((rect.left + rect.right) / 2.0f);
    }

    /**
     * Gets the X center of a key by index.
     */
    /** the keyboard's candidate state, which the IME's dialogs reset */
    public CandidateState getManager() {
        return CandidateState.getInstance(getContext());
    }

    /** the candidate state, with the kind of candidate offered over the bar */
    public CandidateState getCandidateState() {
        return getManager();
    }

    /** the candidate state, holding the correction offered */
    public CandidateState getCorrectionState() {
        return getManager();
    }

    public int getKeyCenterX(int keyIndex) {
        // Same computation as keyCenterX, public; a key from 200 to 300 gives 250.
        if (keyRects == null || keyIndex >= keyRects.size()) {
            return 0;
        }
        RectF rect = keyRects.elementAt(keyIndex);
        return (int) ((rect.left + rect.right) / 2.0f);
    }

    private int mapKeyCode(int keyCode) {
        // In symbol layout, positions 1, 2 and 3 send codes 2, 3 and 5, the same codes the
        // matching icons (set entries 1, 0 and 7) send in the normal layout.
        if (!useSymbolLayout) {
            return keyCode;
        }
        switch (keyCode) {
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 5;
            default:
                return keyCode;
        }
    }

    /**
     * Defers to the base class; layout work happens in onLayoutChanged.
     */
    @Override
    protected void onBoundsChanged(int w, int h, int oldw, int oldh) {
        super.onBoundsChanged(w, h, oldw, oldh);
    }

    /**
     * The size arguments are ignored; height comes from viewHeight and width from getViewWidth, so
     * setViewHeight and applySkinEntry must have run first.
     */
    @Override
    protected void onLayoutChanged(int w, int h, int w2, int h2) {
        int h3 = viewHeight;
        // Order matters: the sizes feed layoutKeys, keyWidth feeds buildKeyRects and the content
        // width, and updateVisibleRange needs both.
        contentHeight = (h3 - padding.top) - padding.bottom;
        availableWidth = (getViewWidth() - padding.left) - padding.right;
        layoutKeys();
        buildKeyRects();
        // Example: keyWidth 288, five keys and 10 px padding on each side give a content width of
        // 1460.
        int requiredWidth = (int) (((keyWidth * ((float) visibleKeyCount)) + ((float) padding.left)) + ((float) padding.right));
        setContentSize(requiredWidth, h3);
        setCenterOffset(h3);
        updateVisibleRange();
        layoutReady = true;
    }

    @Override
    public void clearHighlight() {
        // Redraws only when something was actually highlighted.
        if (activeIndex != -1 || pressedIndex != -1 || highlightState != -1) {
            activeIndex = -1;
            pressedIndex = -1;
            highlightState = -1;
            invalidateCandidates();
        }
    }

    public void buildKeyRects() {
        if (keyRects == null) {
            keyRects = new Vector<>();
        }
        keyRects.clear();
        float leftEdge = (float) padding.left;
        float topEdge = (float) padding.top;
        // One rectangle per key from 0 to lastKeyIndex; the left edge is cut to an int while the
        // width stays a float, so padding.left 10 and keyWidth 102.5 put key 1 at 112..214.5.
        for (int i = 0; i <= lastKeyIndex; i++) {
            keyRects.add(new RectF());
            int keyLeft = (int) (leftEdge + (((float) i) * keyWidth));
            keyRects.elementAt(i).set((float) keyLeft, topEdge, ((float) keyLeft) + keyWidth, topEdge + ((float) contentHeight));
        }
    }

    public void invalidateCandidates() {
        requestRedraw();
    }

    @Override
    public void drawContent(Canvas canvas) {
        // All drawing goes through drawKeys, which does nothing until layoutReady.
        drawKeys(canvas);
    }

    private void drawKeys(Canvas canvas) {
        if (layoutReady) {
            float keyLeft;
            int leftEdge = padding.left;
            int topStart = (viewHeight - contentHeight) / 2;
            // Records this frame's scroll window and moves the last one into previousRect;
            // drawKeys relies on this happening once per draw.
            setBoundsRect(scrollX, scrollY, (scrollX + getViewWidth()) - paddingLeft - paddingRight, (scrollY + getViewHeight()) - paddingTop - paddingBottom);
            if (firstVisibleIndex < 0 || firstVisibleIndex > lastKeyIndex) {
                firstVisibleIndex = 0;
            }
            // Rebuilds the rectangles when fewer than the key count exist; null rectangles are
            // left alone.
            if (keyRects != null && keyRects.size() < visibleKeyCount) {
                keyRects.clear();
                buildKeyRects();
            }
            int w = currentRect.left;
            int w2 = currentRect.right;
            int oldw = previousRect.left;
            int oldw2 = previousRect.right;
            int keyHeight = contentHeight;
            float keyLeftStart = (float) leftEdge;
            float keyStart = (float) topStart;
            // Keys are drawn at 94.8% of their slot width, leaving a gap before the next key.
            float keyWidthSmaller = keyWidth * 0.948f;
            // Scrolled right: walk up from firstVisibleIndex, skip and pass keys whose right edge
            // is at or left of the window, draw the rest, and stop at the first key starting at or
            // beyond its right edge.
            if (w > oldw) {
                int index = firstVisibleIndex;
                while (true) {
                    if (index > lastKeyIndex) {
                        break;
                    }
                    keyLeft = keyLeftStart + (((float) index) * keyWidth);
                    int rightEdge = (int) (keyLeft + keyWidth);
                    // Example: keyWidth 100, window 150..450: key 0 (right 100) is skipped and
                    // firstVisibleIndex becomes 1, keys 1 to 4 are drawn, and key 5 (left 500)
                    // sets lastVisibleIndex to 4.
                    if (rightEdge <= w) {
                        firstVisibleIndex++;
                    } else {
                        if (index == lastKeyIndex) {
                            lastVisibleIndex = lastKeyIndex;
                        }
                        if (keyLeft >= w2) {
                            lastVisibleIndex = index - 1;
                            break;
                        }
                        drawKey(canvas, index, keyLeft, keyStart, keyWidthSmaller, (float) keyHeight);
                    }
                    index++;
                }
            } else if (w < oldw) {
                int index2 = lastVisibleIndex;
                while (true) {
                    if (index2 < 0) {
                        break;
                    }
                    keyLeft = keyLeftStart + (((float) index2) * keyWidth);
                    if (keyLeft >= w2) {
                        lastVisibleIndex--;
                    } else {
                        int rightEdge2 = (int) (keyLeft + keyWidth);
                        if (rightEdge2 <= w) {
                            firstVisibleIndex = index2 + 1;
                            break;
                        }
                        if (index2 == 0) {
                            firstVisibleIndex = index2;
                        }
                        drawKey(canvas, index2, keyLeft, keyStart, keyWidthSmaller, (float) keyHeight);
                    }
                    index2--;
                }
            } else if (w == oldw) {
                int index3 = firstVisibleIndex;
                while (index3 <= lastVisibleIndex) {
                    drawKey(canvas, index3, keyLeftStart + (((float) index3) * keyWidth), keyStart, keyWidthSmaller, (float) keyHeight);
                    index3++;
                }
            }
            int contentWidth = getContentWidth();
            int statusH = (getViewWidth() - paddingLeft) - paddingRight;
            // A pending refresh tells the container once whether the bar can scroll and skips the
            // edge check.
            if (pendingRefresh) {
                pendingRefresh = false;
                if (candidateContainer != null) {
                    candidateContainer.onStateChanged(false, isScrollable());
                    return;
                }
                return;
            }
            // Otherwise the container is told only when this or the previous window starts at 0 or
            // reaches the content's right end.
            if ((w > 0 && oldw > 0 && w2 < contentWidth && oldw2 < contentWidth) || candidateContainer == null) {
                return;
            }
            candidateContainer.onStateChanged(false, isScrollable());
        }
    }

    private void drawKey(Canvas canvas, int index, float left, float top, float width, float height) {
        // Positions past lastKeyIndex, and position 5 while the fifth key is disabled, are not
        // drawn.
        if (index <= lastKeyIndex && (index != 5 || fifthEnabled)) {
            Drawable key = keyBackground;
            // Without the extra key, positions 4 and up use the next icon, as the key code does in
            // onTouchEvent.
            int iconIndex = (optionS || index < 4) ? index : index + 1;
            Drawable icon = getKeyIcon(iconIndex);
            if (icon != null && iconSet != null && !iconSet.isExpired()) {
                icon.setState(getHighlightState(index));
                int drawableWidth = icon.getIntrinsicWidth();
                int drawableHeight = icon.getIntrinsicHeight();
                int actualKeySize = keySize;
                // An icon smaller than keySize is drawn at its smaller side. Example: slot width
                // 97, keySize 60 and a 48x48 icon give side 48 and a horizontal pad of (97 - 48) /
                // 2 = 24.
                if (drawableHeight < actualKeySize || drawableWidth < actualKeySize) {
                    actualKeySize = Math.min(drawableHeight, drawableWidth);
                }
                int zoomPadX = (int) (width - ((float) actualKeySize)) / 2;
                int zoomPadY = (int) (height - ((float) actualKeySize)) / 2;
                // The key background is drawn only in the pressed state.
                if (key != null && getKeyState(index) != DrawableStates.STATE_NORMAL) {
                    key.setState(getKeyState(index));
                    key.setBounds((int) left, (int) top, (int) (left + width), (int) (top + height));
                    Drawable key2 = SkinDrawableFilter.filterDrawable(key, true);
                    key2.draw(canvas);
                }
                drawDrawableRect(canvas, icon, new Rect(((int) left) + zoomPadX, ((int) top) + zoomPadY, (int) (actualKeySize + left + zoomPadX), (int) (actualKeySize + top + zoomPadY)));
                // Key 2 gets a badge beside its icon's top-right corner, raised by 80% of the
                // badge height, when both badge settings are on, the IME is idle and its type is
                // not Tibetan.
                if (index == 2 && SettingManager.getInstance(context).isBadgeEnabled() && SettingManager.getInstance(context).isBadgePending() && !SogouIME.isBusy && SogouIME.instance != null && !IMEInterface.isTibetanIME(SogouIME.instance.getImeType())) {
                    Drawable exp = context.getResources().getDrawable(2130838151);
                    if (exp != null) {
                        int drawableWidth2 = exp.getIntrinsicWidth();
                        int badgeHeight = exp.getIntrinsicHeight();
                        int drawableHeight2 = (int) (((float) badgeHeight) * 0.8f);
                        drawDrawableRect(canvas, exp, new Rect(((int) left) + actualKeySize + zoomPadX, ((int) top) + zoomPadY - drawableHeight2, (int) (actualKeySize + left + zoomPadX + drawableWidth2), ((int) (zoomPadY + top)) - drawableHeight2 + badgeHeight));
                    }
                }
            }
        }
    }

    private Rect drawDrawableRect(Canvas canvas, Drawable drawable, Rect rect) {
        if (drawable == null) {
            return null;
        }
        // The target rectangle is narrowed to the drawable's aspect ratio before bounds are set;
        // the fitted rectangle is returned.
        Rect realRect = fitRect(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), rect);
        drawable.setBounds(realRect);
        Drawable drawable2 = SkinDrawableFilter.filterDrawable(drawable);
        drawable2.draw(canvas);
        return realRect;
    }

    private Rect fitRect(int drawableWidth, int drawableHeight, Rect rect) {
        int width = rect.right - rect.left;
        int height = rect.bottom - rect.top;
        // Shrinks one axis so the drawable keeps its aspect ratio, centring the cut; the products
        // are long to avoid int overflow. Example: a 60x60 rect and a 40x20 drawable give
        // diffHeight 30, so top moves down 15, bottom up 15, leaving 60x30.
        if ((long) drawableWidth * height > (long) drawableHeight * width) {
            int diffHeight = height - ((drawableHeight * width) / drawableWidth);
            // An odd difference puts the extra pixel at the bottom or right edge.
            rect.top += diffHeight / 2;
            rect.bottom -= diffHeight - (diffHeight / 2);
        } else {
            int diffWidth = width - ((drawableWidth * height) / drawableHeight);
            rect.left += diffWidth / 2;
            rect.right -= diffWidth - (diffWidth / 2);
        }
        int newWidth = rect.right - rect.left;
        int newHeight = rect.bottom - rect.top;
        // The passed rect itself is changed and returned.
        return rect;
    }

    /**
     * Gets the drawable state for a key. (Pressed or normal.)
     */
    private int[] getKeyState(int keyIndex) {
        // Decides the key background's state; the icon's state comes from getHighlightState.
        int[] key_state = DrawableStates.STATE_NORMAL;
        if (highlightState == keyIndex || pressedIndex == keyIndex) {
            return DrawableStates.STATE_PRESSED;
        }
        return key_state;
    }

    private int[] getHighlightState(int keyIndex) {
        int[] key_state = DrawableStates.STATE_NORMAL;
        // In symbol mode no key looks pressed and key 3 looks disabled.
        if (symbolMode) {
            if (3 == keyIndex) {
                return DrawableStates.STATE_DISABLED;
            }
            return key_state;
        } else if (highlightState == keyIndex || pressedIndex == keyIndex) {
            return DrawableStates.STATE_PRESSED;
        } else {
            return key_state;
        }
    }

    /**
     * Clears the key rectangles and resets the visible range.
     */
    public void clearKeyRects() {
        // After this findKeyIndex returns -1 and drawKeys skips its rebuild until buildKeyRects
        // creates the list again.
        if (keyRects != null) {
            keyRects.clear();
            keyRects = null;
        }
        firstVisibleIndex = 0;
        lastVisibleIndex = 0;
    }

    /**
     * Releases the references held by this view.
     */
    @Override
    public void onRecycle() {
        // Drops the container, rectangles, drawables and labels the view holds.
        candidateContainer = null;
        clearKeyRects();
        keyBackground = null;
        keyIcons = null;
        keyLabels = null;
        setBackgroundDrawable((Drawable) null);
    }

    public void resetHighlight(int arrowPressedState) {
        // Cancels the pending long press and clears both highlight indices without a redraw.
        cancelLongPress();
        highlightState = -1;
        pressedIndex = -1;
    }

    public void setHighlightPrimary() {
        // Highlights key 0 as pressed without a redraw.
        cancelLongPress();
        pressedIndex = -1;
        highlightState = 0;
    }

    public void setHighlightSecondary() {
        // Highlights key 2 as pressed without a redraw.
        cancelLongPress();
        pressedIndex = -1;
        highlightState = 2;
    }

    private double measureTextHeight(Paint paint) {
        // Full font height from top to bottom, which is taller than the ascent plus descent; the
        // metrics are kept in fontMetrics.
        fontMetrics = paint.getFontMetricsInt();
        return (double) (fontMetrics.bottom - fontMetrics.top);
    }

    public void setBoundsRect(int startX, int startY, int endX, int endY) {
        previousRect.set(currentRect);
        currentRect.set(startX, startY, endX, endY);
    }

    public void setCandidateContainer(NewCandidateViewContainer container) {
        candidateContainer = container;
    }

    public void setHighlightIndex(int keyIndex) {
        // Highlights a key as pressed and clears any tap highlight.
        pressedIndex = keyIndex;
        highlightState = -1;
        invalidateCandidates();
    }

    public void cancelLongPress() {
        longPressHelper.cancel();
    }

    private String getAppLabel(String packageName) {
        PackageManager pm = context.getPackageManager();
        String label = null;
        try {
            // Any lookup failure, such as a package that is not installed, yields null, which
            // refreshStatusCounts treats as a missing app.
            label = pm.getPackageInfo(packageName, 1).applicationInfo.loadLabel(pm).toString();
            return label;
        } catch (Exception e) {
            return label;
        }
    }

    private boolean dragWindow(MotionEvent event) {
        float y;
        float x;
        float eventX = event.getRawX();
        float eventY = event.getRawY();
        // Measured in screen coordinates from the last position the window moved to, so each step
        // must pass 2 dp.
        boolean movedEnough = Math.abs(eventX - downRawX) >= ((float) touchSlopPx) || Math.abs(eventY - downRawY) >= ((float) touchSlopPx);
        if (!floatAllowed) {
            return false;
        }
        if (movedEnough) {
            dragMode = true;
            // Window position is the raw point minus the touch offset and the status bar height,
            // clamped so the whole window stays in the visible frame. Example: screen 1080 wide,
            // window 800, x2 400: 400 + 800 is past 1080, so x is 280.
            float x2 = eventX - touchOffsetX;
            float y2 = (eventY - touchOffsetY) - ((float) statusBarOffset);
            if (x2 <= 0.0f) {
                x = 0.0f;
            } else if (parentWidth + x2 >= ((float) screenWidth)) {
                x = (float) (screenWidth - parentWidth);
            } else {
                x = x2;
            }
            if (y2 <= 0.0f) {
                y = 0.0f;
            } else if (parentHeight + y2 <= ((float) screenHeight)) {
                y = y2;
            } else {
                y = (float) (screenHeight - parentHeight);
            }
            clearHighlight();
            SogouIME.instance.moveFloatWindow((int) x, (int) y);
            if (firstDrag) {
                firstDrag = false;
                StatisticsData.getInstance(context).floatWindowDragCount++;
            }
            // The window moved, so the next step is measured from here.
            downRawX = eventX;
            downRawY = eventY;
        }
        return movedEnough;
    }

    private boolean finishFloatDrag() {
        if (!floatAllowed) {
            return false;
        }
        // Tells the IME the window has settled and closes its popups and panels.
        SogouIME.instance.onFloatWindowMoved();
        if (SogouIME.instance != null) {
            SogouIME.instance.releaseExpressionViews(true);
            SogouIME.instance.hideExpressionPanel();
            SogouIME.instance.dismissCandidatePopup();
            SogouIME.instance.dismissComposingPopup();
            SogouIME.instance.closeSettingsPanel();
        }
        return true;
    }

    private boolean startFloatDrag(MotionEvent event) {
        // A drag starts only when the container and its parent are on screen; otherwise dragMode
        // ends as false.
        if (candidateContainer == null || !candidateContainer.isShown() || candidateContainer.getParent() == null || !((ViewGroup) candidateContainer.getParent()).isShown()) {
            return false;
        }
        resetHighlight(-1);
        clearHighlight();
        downRawX = event.getRawX();
        downRawY = event.getRawY();
        touchOffsetX = event.getX();
        touchOffsetY = event.getY();
        firstDrag = true;
        parentWidth = ((ViewGroup) candidateContainer.getParent()).getWidth();
        parentHeight = ((ViewGroup) candidateContainer.getParent()).getHeight();
        Rect visibleFrame = new Rect();
        candidateContainer.getWindowVisibleDisplayFrame(visibleFrame);
        screenWidth = visibleFrame.width();
        screenHeight = visibleFrame.height();
        if (SogouIME.instance != null) {
            // The status bar offset is the visible frame's top minus the top of the window's
            // content view, or the frame top when there is no IME instance.
            statusBarOffset = visibleFrame.top - SogouIME.instance.getWindow().findViewById(android.R.id.content).getTop();
        } else {
            statusBarOffset = visibleFrame.top;
        }
        return true;
    }

    private void resetDragState() {
        // Only meaningful when the floating window is allowed; otherwise the drag state is left as
        // it is.
        if (floatAllowed) {
            dragMode = false;
            firstDrag = false;
            downRawX = -1.0f;
            downRawY = -1.0f;
            touchOffsetX = -1.0f;
            touchOffsetY = -1.0f;
        }
    }

    @Override
    public boolean onDragTouch(MotionEvent event) {
        boolean handled = true;
        // Masked actions: 0 is ACTION_DOWN, 1 ACTION_UP, 2 ACTION_MOVE, 3 ACTION_CANCEL and 7
        // ACTION_HOVER_MOVE.
        int maskedAction = event.getAction() & 0xff;
        if (maskedAction == 0) {
            // Each new gesture drops interception and drag state and clears the velocity tracker.
            scrollIntercepted = false;
            resetDragState();
            touchStarted = true;
            prepareTouch(touchTarget, touchFlags);
            // The down point is stored in view coordinates; the non-drag move check below measures
            // against it.
            this.downRawX = event.getX();
            this.downRawY = event.getY();
        }
        if (dragMode) {
            if (maskedAction == 2) {
                // The -1 sentinel, set on detach, makes the first move capture the drag start
                // instead of moving the window.
                if (downRawX == -1.0f) {
                    dragMode = startFloatDrag(event);
                    return handled;
                }
                dragWindow(event);
                return handled;
            }
            if (maskedAction != 3 && maskedAction != 1) {
                handled = false;
            } else {
                // Lifting or cancelling ends the window move and reports the event as not handled.
                finishFloatDrag();
                handled = false;
            }
        } else {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                int deltaX = (int) Math.abs(event.getX() - downRawX);
                int deltaY = (int) Math.abs(event.getY() - downRawY);
                // Moving past the slop closes the IME's popups and panels and stops any scrolling.
                if (deltaX > this.touchSlop || deltaY > this.touchSlop) {
                    if (SogouIME.instance != null) {
                        SogouIME.instance.releaseExpressionViews(true);
                        SogouIME.instance.hideExpressionPanel();
                        SogouIME.instance.dismissCandidatePopup();
                        SogouIME.instance.dismissComposingPopup();
                        SogouIME.instance.closeSettingsPanel();
                    }
                    stopScrolling();
                }
            }
            if (scrollIntercepted) {
                handled = dispatchScrollTouch(event);
            } else if (shouldInterceptScroll(event)) {
                scrollIntercepted = true;
                handled = dispatchScrollTouch(event);
                onScrollIntercepted();
            } else {
                if (!touchEnabled) {
                    return handled;
                }
                // The keys work in content coordinates, so a copy of the event is shifted by the
                // scroll offset and recycled after use.
                MotionEvent me = MotionEvent.obtain(event);
                me.offsetLocation(scrollX, scrollY);
                handled = onTouchEvent(me);
                me.recycle();
            }
        }
        // Any gesture end, including hover move, resets interception and drag state and stops
        // scrolling.
        if (maskedAction == 3 || maskedAction == 1 || maskedAction == 7) {
            scrollIntercepted = false;
            resetDragState();
            stopScrolling();
        }
        return handled;
    }

    @Override
    public void onDetachedFromWindow() {
        EnabledSwitch.of(context).release(SHIFT_KEY_STATES);
        if (floatAllowed) {
            // With the floating window allowed, drag mode is armed with the -1 sentinel before the
            // base class detaches.
            dragMode = true;
            downRawX = -1.0f;
            downRawY = -1.0f;
        }
        super.onDetachedFromWindow();
    }

    /** the bar's own dispatch: window drag, scrolling or the keys (onDragTouch) */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A hidden bar returns false so the event goes elsewhere.
        if (!isVisible()) {
            return false;
        }
        return onDragTouch(event);
    }

    /** a new gesture: the velocity of the last one is dropped */
    private void prepareTouch(int target, int flags) {
        touchTarget = target;
        touchFlags = flags;
        if (velocityTracker != null) {
            velocityTracker.clear();
        }
    }

    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /** after the finger lifts, a fast move flings the bar on */
    private void settleScroll() {
        if (velocityTracker == null) {
            return;
        }
        // Velocity in pixels per second. The fling is negated so a leftward swipe scrolls toward
        // larger x, clamped to 0..maxX with vertical scroll fixed; content 1460 in a 1080 view
        // gives maxX 380.
        velocityTracker.computeCurrentVelocity(1000);
        int velocityX = (int) velocityTracker.getXVelocity();
        int maxX = getContentWidth() - getViewWidth();
        if (maxX > 0 && Math.abs(velocityX) > ViewConfiguration.get(context).getScaledMinimumFlingVelocity()) {
            scroller.fling(scrollX, scrollY, -velocityX, 0, 0, maxX, scrollY, scrollY);
            invalidateCandidates();
        }
        // The tracker is recycled after each gesture; trackVelocity obtains a new one on the next
        // event.
        velocityTracker.recycle();
        velocityTracker = null;
    }

    /** true once the gesture has turned into a scroll of the bar (see onScrollTouch) */
    private boolean shouldInterceptScroll(MotionEvent event) {
        return onScrollTouch(event);
    }

    /** the gesture scrolls the bar: moves scroll the content */
    private boolean dispatchScrollTouch(MotionEvent event) {
        // Every event goes through onScrollTouch; moves are also passed to onTouchMove.
        boolean handled = onScrollTouch(event);
        if ((event.getAction() & 0xff) == MotionEvent.ACTION_MOVE) {
            handled |= onTouchMove(event);
        }
        return handled;
    }

    /** the keys lose the gesture: no press stays on them */
    private void onScrollIntercepted() {
        // scrolled is set so no tap fires, and the long press and key highlights are cleared.
        scrolled = true;
        cancelLongPress();
        activeIndex = -1;
        pressedIndex = -1;
        invalidateCandidates();
    }

    @Override
    public void computeScroll() {
        // Each frame of a running fling applies the scroller's x and redraws, so drawKeys sees the
        // scroll direction change.
        if (scroller != null && scroller.computeScrollOffset()) {
            scrollContentTo(scroller.getCurrX(), scrollY);
            invalidateCandidates();
        }
    }

    public int getKeyTop() {
        // Example: viewHeight 100 and keySize 50 give 25, the top of a key icon centred in the
        // whole view.
        return (viewHeight - keySize) / 2;
    }
}
