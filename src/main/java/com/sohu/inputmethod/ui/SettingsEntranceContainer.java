/*
 * Draws an input method's settings panel as a grid of toggle and entry items with an underlined
 * footer link, and runs the action of the item the user picks. loadItems builds the items from
 * stored preferences and SettingManager flags. onMeasure fits the items into columns and derives
 * the view height, and onDraw computes each item's bounds, which hitTest later reads to map touch
 * or accessibility hover positions to item ids. A press is held in touchedId together with a
 * delayed handler message, and lifting over the same item calls handleItemAction, which toggles a
 * setting or opens a popup and sets needsClose to ask the service to close the panel. show and
 * showDialog place popups over a full-screen overlay, and dismissAll and release tear them down.
 */
package com.sohu.inputmethod.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.NewCandidateViewContainer;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouAppApplication;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import unnamed.RectUtils;
import unnamed.ThemeManager;
import unnamed.SkinEntry;
import unnamed.SkinDrawableFilter;
import unnamed.TextStyle;
import unnamed.SkinManager;
import unnamed.SafePopupWindow;
import unnamed.SettingsEntranceHandler;
import unnamed.SettingsDismissListener;
import unnamed.SettingsTouchListener;
import unnamed.SettingsCloseClickListener;
import unnamed.SettingsPopupClickListener;
import unnamed.SettingsPopupDismissListener;
import unnamed.SettingsItem;
import unnamed.SettingsImageSet;
import unnamed.DialogPopupWindow;
import unnamed.DrawableStates;
import unnamed.ResourceCache;
import unnamed.AccessUtils;

/**
 * The view must be measured before it is drawn, and drawn before a touch can hit anything: column
 * and row counts come from onMeasure, and the item bounds that hitTest reads are only assigned in
 * onDraw.
 */
public class SettingsEntranceContainer extends View {
    private Context context;
    private Context appContext;
    /**
     * Keyed by item id, 1001 to 1012. SparseArray keeps its keys in ascending order, so index
     * order is id order and 1012, which is always added, is always the last entry; drawContent and
     * computeColumns rely on that to leave it out of the grid as the footer.
     */
    private SparseArray<SettingsItem> items;
    private SogouIME ime;
    private float density = 1.0f;
    /**
     * -1 means the view has never been measured, which forces onMeasure to compute the layout on
     * its first pass.
     */
    private int viewHeight = -1;
    private int viewWidth;
    private int itemWidth;
    private int innerWidth;
    private int itemHeight;
    private int innerHeight;
    private int startX;
    private int startY;
    private Rect paddingRect;
    private float textSize;
    private double textHeight;
    private Paint paint;
    /**
     * Stays -1 until computeColumns runs from onMeasure; drawContent divides by it, so it must be
     * set before the first draw.
     */
    private int columnCount = -1;
    private int columnOffset;
    /**
     * Set by the item actions that should end the session; the touch and hover handlers read it
     * right after handleItemAction, clear it, and then ask the service to close the settings
     * panel.
     */
    private boolean needsClose = false;
    private int colPadding;
    private int colGap;
    private int rowGapTop;
    private int rowGapBottom;
    private int smallGap;
    private int itemPadding;
    private int iconSize;
    private int textBottomOffset;
    private int skinId;
    private int textColor;
    private int highlightColor;
    private SettingsImageSet imageSet;
    private int itemCount;
    private int rowCount;
    /**
     * Left, top, right and bottom fractions that loadTheme hands to RectUtils.toRect with the
     * current width to build paddingRect; the landscape set gives wider side margins than the
     * portrait set.
     */
    private static final RectF PORTRAIT_PADDING = new RectF(0.027f, 0.046f, 0.027f, 0.0f);
    private static final RectF LANDSCAPE_PADDING = new RectF(0.063f, 0.044f, 0.063f, 0.0f);
    private PopupWindow popupWindow;
    private PopupWindow overlayPopup;
    private View overlayView;
    private SettingsPopupView settingsView;
    /**
     * -1 while no item is pressed or hovered; otherwise the id of the item whose background is
     * drawn in the highlight state.
     */
    private int touchedId = -1;
    private int inputType;
    private int inputMode;
    private DialogPopupWindow dialog;
    private boolean highlightEnabled = false;
    private boolean debugEnabled = false;
    private boolean cloudInputEnabled = false;
    private boolean slideInputEnabled = false;
    private boolean floatItemEnabled = false;
    /**
     * Per instance: the slide-input help toast is shown at most once for each container.
     */
    private boolean toastShown = false;
    private boolean largeKeyItemEnabled = false;
    private boolean symbolsItemEnabled = false;
    private boolean largeScreenMode = false;
    private int dialogOffset;
    private boolean isFloatMode = false;
    /**
     * Cleared by showDialog; otherwise it only changes through setShowingDetail.
     */
    private boolean settingsPending = false;
    /**
     * False until the first handleItemAction call; after that it stays true unless an id that
     * matches no case is passed.
     */
    private boolean actionHandled = false;
    private Vibrator vibrator;
    /**
     * Vibrator patterns alternate off and on durations in milliseconds, so this waits 1 ms and
     * then vibrates for 20 ms; vibrate passes repeat index -1 so the pattern plays once.
     */
    private static final long[] VIBRATE_PATTERN = new long[] {1, 20};

    /**
     * Feedback for a pressed item: the highlight is cleared, except under accessibility, where the
     * item's code word is spoken and the item stays highlighted; it always vibrates and redraws.
     */
    private void onItemSelected(int itemId) {
        touchedId = -1;

        if (AccessUtils.getInstance().isAccessibilityOn()) {
            AccessUtils.getInstance().speakCodeWord(itemId);
            touchedId = itemId;
        }

        vibrate();
        invalidate();
    }

    private void vibrate() {
        // The Vibrator is fetched from the context on first use and kept for later calls.
        if (null == vibrator) {
            vibrator = (Vibrator) context.getSystemService(
                    Context.VIBRATOR_SERVICE);
        }

        vibrator.vibrate(VIBRATE_PATTERN, -1);
    }

    /**
     * The order matters: loadTheme creates paint and paddingRect, initSizes reads paddingRect for
     * the start point, and loadItems builds items whose labels are measured with paint later on.
     * loadTheme only sets those two fields when the skin entry exists, so initSizes depends on
     * that entry being found.
     */
    public void init() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        textSize = 14 * density;
        largeScreenMode = Environment.LARGE_SCREEN_MODE_ENABLE;
        skinId = 19;
        loadTheme();
        initSizes();
        loadItems();
    }

    /**
     * Each of the three standard View constructors stores both contexts before init, because init
     * reads them. Java runs the field initializers for handler and outsideTouchListener before the
     * constructor body, so both already exist when init runs.
     */
    public SettingsEntranceContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        appContext = SogouAppApplication.getAppContext();
        init();
    }

    public SettingsEntranceContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        appContext = SogouAppApplication.getAppContext();
        init();
    }

    public SettingsEntranceContainer(Context context) {
        super(context);
        this.context = context;
        appContext = SogouAppApplication.getAppContext();
        init();
    }

    /**
     * Only read by the 1001 action, where a value of 4 or 5 shows a hint toast instead of hiding
     * the candidates.
     */
    public void setInputType(int type) {
        inputType = type;
    }

    public void setInputMode(int mode) {
        inputMode = mode;
    }

    /**
     * Resets the layout to density-scaled defaults and clears the press. Calling it again after a
     * measure also resets colPadding, colGap and itemWidth, which computeColumns and
     * updateItemWidth had adjusted.
     */
    public void initSizes() {
        startX = paddingRect.left;
        startY = paddingRect.top;
        touchedId = -1;
        columnOffset = 0;
        // Distance from a cell's bottom edge up to its label baseline.
        textBottomOffset = (int) (density * 15);
        rowGapTop = ((int) (density * 0));
        rowGapBottom = ((int) (density * 0));
        // These starting gaps only serve as the divisor for the first column count; computeColumns
        // then replaces both with the redistributed spare width.
        colPadding = (int) (density * 5);
        colGap = colPadding;
        itemPadding = (int) (density * 3);
        iconSize = (int) (36 * density);
        itemHeight = (int) (68 * density);
        // 75 dp is only a minimum; updateItemWidth widens it to the widest label.
        itemWidth = (int) (75 * density);
        smallGap = (int) (8 * density);
    }

    /**
     * Reads the current on/off states so that toggle items start drawn as selected or not, then
     * fills items. Between 8 and 12 entries result: 1002 to 1007, 1011 and 1012 are always
     * present, while 1001, 1008, 1009 and 1010 depend on the mode and on SettingManager.
     */
    private void loadItems() {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(appContext);

        highlightEnabled = sharedPrefs.getBoolean(context.getString(R.string.Setting_Name_AutoCandidateSelectValue), false);
        debugEnabled = sharedPrefs.getBoolean(context.getString(R.string.Setting_Name_DebugModeValue), false);
        cloudInputEnabled = sharedPrefs.getBoolean(context.getString(R.string.keyCloudInputSwitchValue), false);
        slideInputEnabled = sharedPrefs.getBoolean(context.getString(R.string.Setting_Name_SlideInputEnableValue), false);
        floatItemEnabled = SettingManager.getInstance(context).isFloatEnabled();
        largeKeyItemEnabled = SettingManager.getInstance(context).isLargeKeyEnabled();
        symbolsItemEnabled = SettingManager.getInstance(this.context).isSymbolsEnabled();
        items = new SparseArray<SettingsItem>();

        // The number given to each SettingsItem picks which item it is; drawing later reads each
        // item's label, drawables and selected flag from these objects.
        SettingsItem dismissItem = new SettingsItem(this, 5);
        SettingsItem inputModeItem = new SettingsItem(this, 6);
        SettingsItem cangjieItem = new SettingsItem(this, 7);
        SettingsItem changeItem = new SettingsItem(this, 4);
        SettingsItem highlightItem = new SettingsItem(this, 8);
        highlightItem.setSelected(highlightEnabled);
        SettingsItem cloudItem = new SettingsItem(this, 22);
        cloudItem.setSelected(cloudInputEnabled);
        SettingsItem debugItem = new SettingsItem(this, 9);
        debugItem.setSelected(debugEnabled);
        SettingsItem slideItem = new SettingsItem(this, 10);
        slideItem.setSelected(slideInputEnabled);
        SettingsItem closeItem = new SettingsItem(this, 12);

        // Large-screen mode leaves out the 1001 entry.
        if (!largeScreenMode) {
            items.put(1001, dismissItem);
        }

        items.put(1002, inputModeItem);
        items.put(1003, cangjieItem);
        items.put(1004, changeItem);
        items.put(1005, highlightItem);
        items.put(1006, debugItem);
        items.put(1007, slideItem);
        items.put(1011, cloudItem);

        // The float entry needs both normal-screen mode and SettingManager's isVersion108 check.
        if (!largeScreenMode && SettingManager.getInstance(this.context).isVersion108()) {
            SettingsItem floatItem = new SettingsItem(this, 11);
            floatItem.setSelected(floatItemEnabled);
            items.put(1008, floatItem);
        }

        if (SettingManager.getInstance(this.context).isLargeKeySupported()) {
            SettingsItem largekeyItem = new SettingsItem(this, 19);
            largekeyItem.setSelected(largeKeyItemEnabled);
            items.put(1009, largekeyItem);
        }

        if (SettingManager.getInstance(this.context).isSymbolsSupported()) {
            SettingsItem symbolsItem = new SettingsItem(this, 21);
            symbolsItem.setSelected(symbolsItemEnabled);
            items.put(1010, symbolsItem);
        }

        items.put(1012, closeItem);
        // needsInit is static, so clearing it here is seen by every instance.
        needsInit = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawContent(canvas);
    }

    /**
     * Item bounds are recomputed on every draw from the measured layout, so they follow any change
     * in column count or gaps.
     */
    private void drawContent(Canvas canvas) {
        int currentX = startX;
        int currentY = startY;

        // lay out every item except the last one (the footer link) in a grid
        for (int i = 0; i < items.size() - 1; i++) {
            // Returns x to the left edge at the start of each row after the first. With 4 columns,
            // i = 4 starts row 1, and i = 5 then lands in that row's second column.
            if (i % columnCount == 0 && i >= columnCount) {
                currentX = startX;
            }

            int left = currentX + colPadding;
            // Rows are numbered by i / columnCount, so the y position is independent of currentX;
            // with rowGapTop and rowGapBottom at 0, row 1 starts exactly itemHeight below startY.
            int top = startY + i / columnCount * (itemHeight + rowGapTop + rowGapBottom) + rowGapTop;
            int right = left + itemWidth;
            int bottom = top + itemHeight;
            items.valueAt(i).bounds = new Rect(left, top, right, bottom);
            currentX = left + itemWidth + colGap;
        }

        // A separate pass draws the items only after every bound is assigned; drawItem looks the
        // item up by key, so the key is passed rather than the index.
        for (int i = 0; i < items.size() - 1; i++) {
            drawItem(canvas, items.keyAt(i));
        }

        drawFooter(canvas);
    }

    private void drawItem(Canvas canvas, int itemId) {
        SettingsItem item = items.get(itemId);
        Rect bounds = item.bounds;
        // Centers the icon horizontally at the top of the cell; for a 150 px wide cell at x = 0
        // and a 72 px icon, iconLeft = (150 - 72) / 2 = 39.
        int iconLeft = bounds.left + (((bounds.right - bounds.left) - iconSize) / 2);
        int iconTop = bounds.top;
        int iconRight = iconLeft + iconSize;
        int iconBottom = iconTop + iconSize;
        Rect iconBounds = new Rect(iconLeft, iconTop, iconRight, iconBottom);
        Drawable iconDrawable = item.iconDrawable;
        Drawable bgDrawable = item.stateDrawable;

        if (bgDrawable != null) {
            Drawable drawable = SkinDrawableFilter.filterDrawable(bgDrawable);

            if (drawable != null) {
                // The background shows the highlight state only while this item is pressed or
                // hovered.
                if (touchedId == itemId) {
                    drawDrawable(canvas, drawable, getStateArray(1), bounds);
                } else {
                    drawDrawable(canvas, drawable, getStateArray(0), bounds);
                }
            }
        }

        if (iconDrawable != null) {
            // The icon shows the highlight state whenever the item's selected flag is on, which
            // for toggle items mirrors the stored setting.
            if (item.selected) {
                drawDrawable(canvas, iconDrawable, getStateArray(1), iconBounds);
            } else {
                drawDrawable(canvas, iconDrawable, getStateArray(0), iconBounds);
            }
        }

        String label = item.label;
        int labelWidth = (int) paint.measureText(label);
        // The label is centered in the cell the same way as the icon, with its baseline
        // textBottomOffset above the cell bottom.
        int textLeft = bounds.left + (((bounds.right - bounds.left) - labelWidth) / 2);
        int textTop = bounds.bottom - textBottomOffset;
        logDebug("==============drawitemview========= textlabel:" +
                label + ",itemrect:" + bounds + ",iconrect:" + iconBounds +
                ",textxpos:" + textLeft + ",textypos:" + textTop +
                ",mtextheight:" + textHeight + ",mtextsize:" + textSize);
        // Selected items use highlightColor for the label, others textColor, each passed through
        // SkinDrawableFilter.
        int textColor = item.selected ? SkinDrawableFilter.filterColor(highlightColor)
                                       : SkinDrawableFilter.filterColor(this.textColor);
        paint.setColor(textColor);
        canvas.drawText(label, textLeft, textTop, paint);
    }

    /**
     * Draws a 2 px divider across the inner width and the 1012 label right-aligned under it;
     * onMeasure reserves exactly that 2 px, textHeight and two smallGaps at the bottom of the
     * view.
     */
    private void drawFooter(Canvas canvas) {
        Drawable lineDrawable = imageSet.getIconDrawable(20);
        // The divider sits textHeight plus two smallGaps above the bottom padding; for viewHeight
        // 394, bottom padding 0, textHeight 38 and smallGap 16, lineTop = 394 - 38 - 32 = 324.
        int lineTop = (int) ((viewHeight - getPaddingBottom()) -
                textHeight - (smallGap * 2));
        int lineBottom = lineTop + 2;
        int lineLeft = startX;
        int lineRight = lineLeft + innerWidth;
        SettingsItem settingsItem = items.get(1012);
        Rect lineBounds = new Rect(lineLeft, lineTop, lineRight, lineBottom);
        drawDrawable(canvas, lineDrawable, getStateArray(0), lineBounds);
        String settingsLabel = settingsItem.label;
        int labelWidth = (int) paint.measureText(settingsLabel);
        int labelTop = lineBottom + (smallGap / 4);
        int labelBottom = (int) (labelTop + textHeight + ((smallGap * 3) / 4));
        // The label's right edge is the right padding away from the view's right edge, and its
        // left edge is one label width before that.
        int labelRight = viewWidth - (paddingRect.right);
        int labelLeft = labelRight - labelWidth;
        // Storing these bounds is what lets hitTest return 1012 for a touch on the link.
        settingsItem.bounds = new Rect(labelLeft, labelTop, labelRight, labelBottom);
        Rect labelBounds = settingsItem.bounds;
        int textY = labelBounds.bottom;
        int textColor = settingsItem.selected ? SkinDrawableFilter.filterColor(highlightColor)
                                             : SkinDrawableFilter.filterColor(this.textColor);
        paint.setColor(textColor);

        // The underline is switched off again right after drawing, because the same paint draws
        // every grid label.
        paint.setUnderlineText(true);
        canvas.drawText(settingsLabel, labelBounds.left, textY, paint);
        paint.setUnderlineText(false);
    }

    /**
     * 1 gives the highlight state set, 2 the selected set, and any other value the normal set.
     */
    private int[] getStateArray(int state) {
        int[] stateArray = DrawableStates.STATE_NORMAL;

        if (1 == state) {
            stateArray = DrawableStates.STATE_HIGHLIGHT;
        } else if (2 == state) {
            stateArray = DrawableStates.STATE_SELECTED;
        }

        return stateArray;
    }

    /**
     * State and bounds are set on the given drawable first, then the filtered drawable is the one
     * drawn.
     */
    private void drawDrawable(Canvas canvas, Drawable drawable, int[] stateSet, Rect bounds) {
        if (drawable != null) {
            drawable.setState(stateSet);
            drawable.setBounds(bounds);
            drawable = SkinDrawableFilter.filterDrawable(drawable);
            drawable.draw(canvas);
        }
    }

    /**
     * FontMetrics.top is negative, so bottom - top is the full line extent; for top -30 and bottom
     * 8 the height is 38.
     */
    private double measureFontHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.bottom - metrics.top;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        int height = MeasureSpec.getSize(heightSpec);

        // A zero width or height falls back to the default measurement and leaves the layout
        // untouched.
        if ((width == 0) || (height == 0)) {
            super.onMeasure(widthSpec, heightSpec);
        } else {
            boolean sizeChanged = false;
            // Computed from the previous viewHeight and viewWidth, so this comparison detects
            // padding changes since the last measure.
            int newInnerHeight = viewHeight - getPaddingTop() - getPaddingBottom();
            int newInnerWidth = (viewWidth - getPaddingLeft()) - getPaddingRight();

            // The layout is rebuilt on the first measure, when the width changes, when the stored
            // height differs from the last measured height, or when the padding has changed.
            if (((viewHeight == -1) || (viewWidth != width)) ||
                    (viewHeight != getMeasuredHeight()) ||
                    (innerHeight != newInnerHeight) ||
                    (innerWidth != newInnerWidth)) {
                sizeChanged = true;
                viewWidth = width;
                innerWidth = viewWidth - getPaddingLeft() - getPaddingRight();
                updateItemWidth();
                computeColumns();
                // Rows plus footer: with 2 rows of 136 px, no row gaps, top padding 50, textHeight
                // 38 and smallGap 16, the height is 272 + 50 + 2 + 38 + 32 = 394.
                viewHeight = (int) ((rowCount * (rowGapTop + itemHeight)) +
                        (rowGapBottom * (rowCount - 1)) + getPaddingTop() +
                        getPaddingBottom() + rowGapTop + 2 + textHeight +
                        (smallGap * 2));
                innerHeight = viewHeight - getPaddingTop() - getPaddingBottom();
            }

            // Without a change, the previous measured size is reported again.
            if (!sizeChanged) {
                setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
            } else {
                setMeasuredDimension(viewWidth, viewHeight);
            }
        }
    }

    /**
     * Fits the grid items, all entries but the last, into columns and then spreads the spare
     * width. Example: innerWidth 1000, itemWidth 150 and both gaps 10 give 1000 / 170 = 5 columns;
     * with 9 items, rowCount = ceil(9 / 5) = 2; the spare 250 px is split into 125 for colPadding,
     * so 125 / 5 = 25 each, and 125 for colGap, also 25 each.
     */
    private void computeColumns() {
        itemCount = 0;

        if (items != null) {
            itemCount = items.size() - 1;
        }

        // At least one column must fit and there must be at least one grid item; with a column
        // count of 0 the integer divisions further down throw ArithmeticException.
        columnCount = innerWidth / (itemWidth + colPadding + colGap);
        // The count is capped at the item count so that a short list leaves no empty columns.
        columnCount = itemCount < columnCount ? itemCount : columnCount;
        rowCount = (int) Math.ceil((double) itemCount / columnCount);

        int remainingWidth = innerWidth - (itemWidth * columnCount);
        int gapSpace = remainingWidth / 2;
        colPadding = gapSpace / columnCount;
        colGap = (remainingWidth - gapSpace) / columnCount;
    }

    /**
     * Widens itemWidth to the widest label of any entry, the footer label included, measured with
     * the current paint; it never shrinks, because the current width is the starting value. A 150
     * px cell with a 180 px label becomes 180 px.
     */
    private void updateItemWidth() {
        int maxWidth = itemWidth;

        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                SettingsItem item = items.valueAt(i);
                int labelWidth = (int) paint.measureText(item.label);

                if (maxWidth < labelWidth) {
                    maxWidth = labelWidth;
                }
            }

            itemWidth = maxWidth;
        }
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        if (!AccessUtils.getInstance().isAccessibilityOn()) {
            return super.onHoverEvent(event);
        }

        int hoveredItem = -1;
        hoveredItem = hitTest(event.getX(), event.getY());

        // The handler is null after release, so hover events are then consumed with no effect.
        if (handler == null) {
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_HOVER_MOVE:

                // Moving onto another item cancels any pending delayed message and announces the
                // new item.
                if (touchedId != hoveredItem) {
                    if (handler != null) {
                        handler.removeMessages(1);
                    }

                    touchedId = hoveredItem;

                    String description = AccessUtils.getCodeWord(touchedId);
                    AccessUtils.getInstance().speakWord(description);
                }

                invalidate();
                break;

            case MotionEvent.ACTION_HOVER_ENTER:

                if (hoveredItem != -1) {
                    touchedId = hoveredItem;

                    // Navigation key codes other than 1005 are spoken at once; any other item gets
                    // message 1 carrying its id after 300 ms, which moving to another item or
                    // exiting removes first.
                    if (AccessUtils.getInstance().isNavigationKeyCode(touchedId) && touchedId != 1005) {
                        AccessUtils.getInstance().speakCodeWord(touchedId);
                    } else if (handler != null) {
                        Message message = handler.obtainMessage(1);
                        message.arg1 = hoveredItem;
                        handler.sendMessageDelayed(message, 300);
                    }

                    invalidate();
                }

                break;

            case MotionEvent.ACTION_HOVER_EXIT:

                if ((hoveredItem != -1) && (hoveredItem == touchedId)) {
                    // Accessibility is already known to be on in this method, so only navigation
                    // key codes are activated; other items get the disabled-feature notice.
                    if (AccessUtils.getInstance().isAccessibilityOn() &&
                            !AccessUtils.getInstance().isNavigationKeyCode(touchedId)) {
                        AccessUtils.getInstance().showFeatureDisabled(1000);
                    } else {
                        handleItemAction(touchedId);

                        if (needsClose) {
                            needsClose = false;

                            if (SogouIME.instance != null) {
                                SogouIME.instance.closeSettingsPanel();
                            }
                        }
                    }
                }

                invalidate();
                touchedId = -1;

                if (handler != null) {
                    handler.removeMessages(1);
                }

                break;

            default:

                if (handler != null) {
                    handler.removeMessages(1);
                }

                touchedId = -1;
                invalidate();
                break;
        }

        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every event, so the view consumes all touches even when no item is hit.
        int hoveredItem = -1;
        hoveredItem = hitTest(event.getX(), event.getY());

        // Events are only processed while an item is pressed or when a new press starts; a gesture
        // that began outside every item is ignored until the next down.
        if ((touchedId != -1) ||
                (event.getAction() == MotionEvent.ACTION_DOWN)) {
            if (handler == null) {
                return true;
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    if (hoveredItem != -1) {
                        touchedId = hoveredItem;

                        if (handler != null) {
                            Message message = handler.obtainMessage(1);
                            message.arg1 = hoveredItem;
                            // Message 1 carries the item id and fires 1000 ms after the press
                            // unless a lift, a move off the item or a cancel removes it first, so
                            // it only arrives when the press is held on the item.
                            handler.sendMessageDelayed(message, 1000);

                            // Only the pressed item's cell is redrawn.
                            final Rect itemBounds = items.get(hoveredItem).bounds;
                            final Rect dirtyRect = itemBounds;
                            invalidate(dirtyRect);
                        }
                    }

                    break;

                case MotionEvent.ACTION_UP:

                    // The action runs only when the finger lifts over the same item it went down
                    // on; lifting anywhere else just clears the press.
                    if ((hoveredItem != -1) && (hoveredItem == touchedId)) {
                        if (AccessUtils.getInstance().isAccessibilityOn() &&
                                !AccessUtils.getInstance().isNavigationKeyCode(touchedId)) {
                            AccessUtils.getInstance().showFeatureDisabled(1000);
                        } else {
                            handleItemAction(touchedId);

                            if (needsClose) {
                                needsClose = false;

                                if (SogouIME.instance != null) {
                                    SogouIME.instance.closeSettingsPanel();
                                }
                            }
                        }

                        touchedId = -1;
                        invalidate();
                    } else {
                        touchedId = -1;
                    }

                    if (handler != null) {
                        handler.removeMessages(1);
                    }

                    break;

                case MotionEvent.ACTION_MOVE:
                    // Sliding off the pressed item cancels the press, so a later lift cannot
                    // activate it.
                    if (hoveredItem != touchedId) {
                        touchedId = -1;
                        if (handler != null) {
                            handler.removeMessages(1);
                        }
                        invalidate();
                    }
                    break;

                default:

                    if (handler != null) {
                        handler.removeMessages(1);
                    }

                    touchedId = -1;
                    invalidate();
                    break;
            }
        }

        return true;
    }

    public boolean isActionHandled() {
        return actionHandled;
    }

    /**
     * Runs the action for an item id and reports whether it took effect: the result is false only
     * when the 1007 toggle refuses the change. Each call first resets needsClose, so only the
     * action that just ran decides whether the panel closes.
     */
    public boolean handleItemAction(int itemId) {
        boolean state = true;
        actionHandled = true;

        if (ime != null) {
            ime.onSettingsItemClick();
        }

        needsClose = false;

        switch (itemId) {
            case 1001:

                // In the listed input types or IME types, a hint toast is shown instead of hiding
                // the candidates; needsClose is set either way.
                if ((inputType == 4) ||
                        (inputType == 5) || IMEInterface.getIMEType(inputMode) == 4 ||
                        IMEInterface.getIMEType(inputMode) == 5) {
                    Toast.makeText(context,
                            context.getResources().getString(R.string.swipeCloseMenuDismissByKeyT9hint),
                            Toast.LENGTH_LONG).show();
                } else if (ime != null) {
                    ime.hideCandidates();
                }

                StatisticsData.getInstance(context).gM++;
                needsClose = true;
                break;

            case 1002:
                // Cases 1002, 1003 and 1004 open a popup sized to the candidate container; they
                // use ime without a null check, so setService must have supplied a service first.
                show(1, ime.getCandidateContainer().getWidth(),
                        ime.getCandidateContainer().getHeight());
                StatisticsData.getInstance(context).nH++;
                break;

            case 1003:
                show(2, ime.getCandidateContainer().getWidth(),
                        ime.getCandidateContainer().getHeight());
                StatisticsData.getInstance(context).nK++;
                break;

            case 1004:
                show(0, ime.getCandidateContainer().getWidth(),
                        ime.getCandidateContainer().getHeight());
                StatisticsData.getInstance(context).gH++;
                break;

            case 1005:
                toggleHighlight();
                break;

            case 1006:
                toggleDebugMode();
                break;

            case 1007:
                state = toggleSlideInput();
                break;

            case 1008:
                toggleFloat();
                break;

            case 1009:
                toggleLargeKey();
                break;

            case 1010:
                toggleSymbols();
                break;

            case 1011:
                toggleCloudInput();
                break;

            case 1012:
                openSettings();
                break;

            // An id with no case leaves actionHandled false, which canDismissOnTouch reports.
            default:
                actionHandled = false;
                break;
        }

        return state;
    }

    /**
     * After this the handler is null, so later touch and hover events are consumed without effect;
     * the skin observer registration made for the current popup view is removed too.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (items != null) {
            items.clear();
        }

        items = null;
        setBackgroundDrawable(null);

        if (settingsView != null) {
            SkinManager skinManager = SkinManager.getInstance(context);

            if (skinManager != null) {
                skinManager.deleteObserver(settingsView);
            }
        }
    }

    /**
     * Refused with a toast while the service reports its cloud input flag; otherwise, with a
     * service present, sends a special key, stores the inverted preference and announces the new
     * state. Without a service nothing changes.
     */
    private void toggleCloudInput() {
        boolean wasEnabled;
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = sharedPrefs.edit();

        if ((ime != null) && ime.getCloudInputFlag()) {
            Toast.makeText(context, context.getResources().getString(R.string.cloudInputSwichToastHint),
                    Toast.LENGTH_SHORT).show();
        } else {
            wasEnabled = sharedPrefs.getBoolean(context.getString(R.string.keyCloudInputSwitchValue), false);

            if (ime != null) {
                ime.handleSpecialKey(-24, null, false, 0, 0);
                editor.putBoolean(context.getString(R.string.keyCloudInputSwitchValue), !wasEnabled);
                editor.commit();
                needsClose = true;
                cloudInputEnabled = !wasEnabled;
                SettingsItem cloudItem = new SettingsItem(this, 22);

                if (cloudInputEnabled) {
                    String toastMsg = context.getResources().getString(R.string.settingon, cloudItem.label);
                    Toast.makeText(context, toastMsg, Toast.LENGTH_SHORT).show();
                } else {
                    String toastMsg = context.getResources().getString(R.string.settingoff, cloudItem.label);
                    Toast.makeText(context, toastMsg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * The engine parameter and needsClose are only set when a service instance exists; the
     * preference and the toast do not depend on it.
     */
    private void toggleHighlight() {
        // The new value is the inverse of the stored preference.
        SettingManager.getInstance(context).migrateAndGetFirstRunFlag();
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        boolean wasEnabled = sharedPrefs.getBoolean(context.getString(R.string.Setting_Name_AutoCandidateSelectValue), false);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean(context.getResources().getString(R.string.Setting_Name_AutoCandidateSelectValue), !wasEnabled);
        editor.commit();
        highlightEnabled = !wasEnabled;
        SettingsItem highlightItem = new SettingsItem(this, 8);

        if (highlightEnabled) {
            String toastMsg = context.getResources().getString(R.string.settingon, highlightItem.label);
            Toast.makeText(context, toastMsg, Toast.LENGTH_SHORT).show();
        } else {
            String toastMsg = context.getResources().getString(R.string.settingoff, highlightItem.label);
            Toast.makeText(context, toastMsg, Toast.LENGTH_SHORT).show();
        }

        if (SogouIME.instance != null) {
            SogouIME.engine(SogouIME.instance).setParameter(6, !wasEnabled ? 1 : 0);
            needsClose = true;
        }

        StatisticsData.getInstance(context).cB++;
    }

    /**
     * Flips the debug mode read from preferences, but only when a service instance exists; the
     * static debug flag and debugEnabled are updated before the special key is sent, and the
     * preference itself is not written in this method.
     */
    private void toggleDebugMode() {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        boolean enable = sharedPrefs.getBoolean(context.getString(R.string.Setting_Name_DebugModeValue), false);

        if (enable) {
            enable = false;
        } else {
            enable = true;
        }

        if (SogouIME.instance != null) {
            if (enable != false) {
                SogouIME.isDebugBuild = true;
                debugEnabled = true;
            } else {
                SogouIME.isDebugBuild = false;
                debugEnabled = false;
            }

            SogouIME.instance.handleSpecialKey(-44, null, false, 0, 0);
            StatisticsData.getInstance(context).cC++;
            needsClose = true;
        }
    }

    /**
     * Flips slide input and returns whether the change was applied. Turning it on is refused while
     * the handwriting entrance preference, which defaults to true, is on, or while candidates are
     * showing; turning it off is never refused.
     */
    private boolean toggleSlideInput() {
        boolean slideEnabled;
        boolean result = false;

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        slideEnabled = !sharedPrefs.getBoolean(context.getString(R.string.Setting_Name_SlideInputEnableValue), false);

        boolean isHandwritingActive = sharedPrefs.getBoolean(context.getString(R.string.keyHandwritingEntranceValue), true)
                && slideEnabled;

        if (isHandwritingActive) {
            Toast.makeText(context, R.string.handwritingandslide, Toast.LENGTH_SHORT).show();
        } else {
            if (SogouIME.instance.isCandidateShowingState() && slideEnabled) {
                Toast.makeText(context, R.string.slideinputdisablehint, Toast.LENGTH_SHORT).show();
            } else {
                if (SogouIME.instance != null) {
                    SogouIME.instance.updateSlideInput(slideEnabled);
                }

                // When turning on, the help toast appears once per instance without accessibility;
                // with accessibility, a setting-on toast names the item by its code word instead.
                if (slideEnabled) {
                    if (!toastShown &&
                            !AccessUtils.getInstance().isAccessibilityOn()) {
                        Toast.makeText(context, R.string.slideinputhelptoast,
                                Toast.LENGTH_SHORT).show();
                        toastShown = true;
                    } else if (AccessUtils.getInstance().isAccessibilityOn()) {
                        String description = AccessUtils.getCodeWord(1007);
                        String toastMsg = context.getResources().getString(R.string.settingon, description);
                        Toast.makeText(context, toastMsg, Toast.LENGTH_SHORT).show();
                    }
                }

                if (!slideEnabled) {
                    SettingsItem slideItem = new SettingsItem(this, 10);
                    String toastMsg = context.getResources().getString(R.string.settingoff, slideItem.label);
                    Toast.makeText(context, toastMsg, Toast.LENGTH_SHORT).show();
                }

                // The field, the preference and the needsClose request are only updated once the
                // change has been accepted.
                slideInputEnabled = slideEnabled;
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putBoolean(context.getString(R.string.Setting_Name_SlideInputEnableValue), slideEnabled);
                editor.commit();
                StatisticsData.getInstance(context).nL++;
                needsClose = true;
                result = true;
            }
        }

        return result;
    }

    /**
     * Flips the float setting held by SettingManager: the state value differs for on and off, and
     * the service's keep-candidates flag follows the new value before it is stored.
     */
    private void toggleFloat() {
        boolean floatEnabled = !SettingManager.getInstance(context).isFloatEnabled();

        if (floatEnabled) {
            SettingsItem floatItem = new SettingsItem(this, 11);
            String toastMsg = context.getResources().getString(R.string.settingon, floatItem.label);
            Toast.makeText(context, toastMsg, Toast.LENGTH_SHORT).show();
            SettingManager.getInstance(context).setFloatState(2, false);
            StatisticsData.getInstance(context).sC++;
        } else {
            SettingsItem floatItem = new SettingsItem(this, 11);
            String toastMsg = context.getResources().getString(R.string.settingoff, floatItem.label);
            Toast.makeText(context, toastMsg, Toast.LENGTH_SHORT).show();
            SettingManager.getInstance(context).setFloatState(3, false);
            StatisticsData.getInstance(context).sD++;
        }

        SogouIME.instance.setKeepCandidates(floatEnabled);
        SettingManager.getInstance(context).setFloatEnabled(floatEnabled, false);
        StatisticsData.getInstance(context).nM++;
        needsClose = true;
    }

    /**
     * Only acts, and only requests a close, when a service instance exists.
     */
    private void openSettings() {
        if (SogouIME.instance != null) {
            SogouIME.instance.onSettingsClick(-1);
            StatisticsData.getInstance(context).cG++;
            needsClose = true;
        }
    }

    /**
     * Returns the first entry, in ascending id order, whose bounds contain the point, edges
     * included. It stops with -1 at the first entry without bounds, so nothing can be hit before
     * the first draw.
     */
    private int hitTest(float x, float y) {
        for (int i = 0; i < items.size(); i++) {
            Rect bounds = items.valueAt(i).bounds;

            if (bounds == null) {
                return -1;
            }

            if ((bounds.left <= x) && (bounds.right >= x) &&
                    (bounds.top <= y) && (bounds.bottom >= y)) {
                return items.keyAt(i);
            }
        }

        return -1;
    }

    /**
     * Everything here depends on the skin entry being found; without one, paint, paddingRect, the
     * colors and the padding all stay unset.
     */
    private void loadTheme() {
        SkinManager skinManager = SkinManager.getInstance(context);
        SkinEntry skinEntry = skinManager.getSkinEntry(skinId);

        if (skinEntry != null) {
            imageSet = skinManager.getSettingsImageSet();
            int orientation = context.getResources().getConfiguration().orientation;

            // Large-screen mode uses the landscape margins in either orientation.
            if (Environment.LARGE_SCREEN_MODE_ENABLE ||
                    (orientation == Configuration.ORIENTATION_LANDSCAPE)) {
                paddingRect = RectUtils.toRect(Environment.getCurrentWidth(),
                        LANDSCAPE_PADDING);
            } else {
                paddingRect = RectUtils.toRect(Environment.getCurrentWidth(),
                        PORTRAIT_PADDING);
            }

            TextStyle textStyle = skinEntry.getTextStyle();

            if (ThemeManager.getInstance().isDefaultTheme()) {
                textColor = getResources().getColor(R.color.settingview_text);
            } else if (SogouIME.useCustomCandidateColor) {
                SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(appContext);
                String colorValue = sharedPrefs.getString(
                        context.getString(R.string.CandidateText_Color_KEY),
                        ResourceCache.getDefaultColor());
                String colorString = colorValue.startsWith("#") ? colorValue
                                                                 : ("#" + colorValue);
                textColor = Color.parseColor(colorString);
            } else {
                textColor = textStyle.color;
            }

            textStyle = skinEntry.getSecondaryStyle();

            if (ThemeManager.getInstance().isDefaultTheme()) {
                highlightColor = textStyle.color;
            } else {
                // Outside the default theme, the highlight is the text color at alpha 153, which
                // is 60% of 255.
                highlightColor = Color.argb(153, Color.red(textColor),
                        Color.green(textColor), Color.blue(textColor));
            }

            paint = new Paint();
            paint.setTextSize(textSize);
            paint.setColor(textColor);
            // textHeight is measured after the text size is set, so it matches the size the labels
            // are drawn at.
            textHeight = measureFontHeight(paint);
            paint.setAntiAlias(true);
            setBackgroundColor(Color.TRANSPARENT);
            // The view padding is set from the same rect, so the getPadding values used by
            // onMeasure and drawFooter agree with startX and startY.
            setPadding(paddingRect.left, paddingRect.top, paddingRect.right,
                    paddingRect.bottom);
        }
    }

    /**
     * Turning the large-key mode on only refreshes handwriting data and records the on state;
     * turning it off shows a toast, switches the service's large keys off, stores the flag and
     * records the off state. needsClose is set in both cases.
     */
    private void toggleLargeKey() {
        boolean largekeyEnabled = !SettingManager.getInstance(context).isLargeKeyEnabled();
        needsClose = true;

        if (largekeyEnabled) {
            if (SogouIME.instance != null) {
                SogouIME.instance.refreshHandwritingData();
            }

            SettingManager.getInstance(context).setLargeKeyState(2, false);
        } else {
            SettingsItem largekeyItem = new SettingsItem(this, 19);
            String toastMsg = context.getResources().getString(R.string.settingoff, largekeyItem.label);
            Toast.makeText(context, toastMsg, Toast.LENGTH_SHORT).show();
            SogouIME.instance.setLargeKeys(largekeyEnabled);
            SettingManager.getInstance(context).setLargeKeyEnabled(largekeyEnabled,
                    false);

            if (!largekeyEnabled) {
                SettingManager.getInstance(context).setLargeKeyState(3, false);
            }
        }
    }

    /**
     * Turning symbols on only refreshes the service's symbol data; turning them off shows a toast,
     * stores the flag and calls commitCorrection on the service.
     */
    private void toggleSymbols() {
        boolean symbolsEnabled = !SettingManager.getInstance(context).isSymbolsEnabled();
        SettingsItem symbolsItem = new SettingsItem(this, 21);
        needsClose = true;

        if (symbolsEnabled) {
            if (SogouIME.instance != null) {
                SogouIME.instance.refreshSymbolData();
            }
        } else {
            String toastMsg = context.getResources().getString(R.string.settingoff, symbolsItem.label);
            Toast.makeText(context, toastMsg, Toast.LENGTH_SHORT).show();
            SettingManager.getInstance(context).setSymbolsEnabled(symbolsEnabled);

            if (!symbolsEnabled) {
                SogouIME.instance.commitCorrection();
            }
        }
    }

    /**
     * The cloud item is shown selected only when the preference is on and the service is not
     * reporting its cloud input flag, matching the condition under which toggleCloudInput refuses.
     * Entry 1011 is always created by loadItems, so the lookup finds it.
     */
    public void setService(SogouIME sogouIME) {
        ime = sogouIME;

        if (ime != null) {
            boolean cloudEnabled = cloudInputEnabled && !ime.getCloudInputFlag();
            items.get(1011).setSelected(cloudEnabled);
        }
    }

    /**
     * Has no body, so the messages built by callers go nowhere.
     */
    static void logDebug(String message) {
    }

    /**
     * Opens a popup panel centered on the screen over the overlay. The service must be set,
     * because createPopup uses it without a null check.
     */
    public void show(int panelId, int width, int height) {
        if ((ime != null) && ime.isHandwritingInputActive()) {
            ime.dismissHWGestureWindow();
        }

        if (panelId == 3) {
            isFloatMode = true;
        } else {
            isFloatMode = false;
        }

        // The overlay is shown first and the panel popup after it; the panel is rebuilt on each
        // call.
        showOverlay();
        createPopup(panelId, width, height);
        popupWindow.update();

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float screenWidth = metrics.widthPixels;
        float screenHeight = metrics.heightPixels;

        if (ime != null) {
            int targetHeight = 0;

            if (SogouIME.instance != null) {
                targetHeight = SogouIME.instance.getVisibleFrameTop();
            }

            int[] candidateLoc = new int[2];
            int[] screenLoc = new int[2];
            // Centered horizontally, and vertically within the area below the visible frame top:
            // with a screen height of 1920, a frame top of 100 and a panel 800 px high, y = (1920
            // - 100 - 800) / 2 + 100 = 610.
            int popupX = (int) ((screenWidth - settingsView.getViewWidth()) / 2f);
            int popupY = (int) (((screenHeight - targetHeight) -
                    settingsView.getViewHeight()) / 2f) + targetHeight;
            NewCandidateViewContainer candidateContainer = ime.getCandidateContainer();
            candidateContainer.getLocationInWindow(candidateLoc);
            candidateContainer.getLocationOnScreen(screenLoc);

            // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE; landscape adds the gap between
            // the container's window and screen positions, while portrait subtracts its screen y,
            // converting the screen position into one relative to the container's window.
            if (context.getResources().getConfiguration().orientation == 2) {
                popupY += candidateLoc[1] - screenLoc[1];
            } else {
                popupY -= screenLoc[1];
            }

            // When the service allows a float window, the y offset ignores the frame top and the
            // container position.
            if ((ime != null) && ime.isFloatWindowAllowed()) {
                popupY = (int) (((screenHeight - targetHeight) -
                        settingsView.getViewHeight()) / 2f);
            }

            if (ime != null) {
                popupWindow.showAtLocation(candidateContainer, 0, popupX,
                        popupY);
                ime.refreshNoExtractKeyboard();
            }

            logDebug("[showpopupwindow] statusBarHeight=" + targetHeight);
        }
    }

    /**
     * Each call builds a new panel view, registers it as a skin observer and applies the current
     * skin right away, then wraps it in a popup of exactly the view's size.
     */
    private void createPopup(int panelId, int width, int height) {
        settingsView = new SettingsPopupView(context, panelId, width, height);
        settingsView.setHWScreenMode(ime.isExtractMode);
        SkinManager skinManager = SkinManager.getInstance(context);
        skinManager.addObserver(settingsView);
        settingsView.update(skinManager, null);
        popupWindow = new SafePopupWindow(context);
        settingsView.setPopupWindow(popupWindow);
        popupWindow.setContentView(settingsView);
        popupWindow.setTouchable(true);

        ColorDrawable background = new ColorDrawable(android.R.color.transparent);
        popupWindow.setBackgroundDrawable(null);

        int popupWidth = settingsView.getViewWidth();
        int popupHeight = settingsView.getViewHeight();
        popupWindow.setWidth(popupWidth);
        popupWindow.setHeight(popupHeight);
        // With clipping disabled the popup may extend past the screen edges, and touches outside
        // it are not delivered to it.
        popupWindow.setClippingEnabled(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(new SettingsDismissListener(this));
    }

    /**
     * A blank full-screen view whose touches go to outsideTouchListener; the popup is not
     * focusable, so it does not take focus from the keyboard window. It is built once and reused.
     */
    private void createOverlay() {
        overlayView = new View(context);
        overlayView.setBackgroundDrawable(null);
        overlayView.setOnTouchListener(outsideTouchListener);
        overlayPopup = new PopupWindow(overlayView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        overlayPopup.setBackgroundDrawable(
                new ColorDrawable(getResources().getColor(R.color.transparent_bg)));
        overlayPopup.setClippingEnabled(false);
        overlayPopup.setOutsideTouchable(false);
        overlayPopup.setTouchable(true);
        overlayPopup.setFocusable(false);
    }

    private void showOverlay() {
        if (ime != null) {
            if (null == overlayPopup) {
                createOverlay();
            }

            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // The size is reset from the display metrics on every show, so a rotation since the
            // last show is taken into account.
            overlayPopup.setWidth(metrics.widthPixels);
            overlayPopup.setHeight(metrics.heightPixels);

            int yOffset = 0;

            int[] candidateLoc = new int[2];
            int[] screenLoc = new int[2];
            NewCandidateViewContainer candidateContainer = ime.getCandidateContainer();
            candidateContainer.getLocationInWindow(candidateLoc);
            candidateContainer.getLocationOnScreen(screenLoc);

            // The same window-relative y correction as in show, so the overlay lines up with the
            // popup placed there.
            if (context.getResources().getConfiguration().orientation == 2) {
                yOffset = candidateLoc[1] - screenLoc[1];
            } else {
                yOffset += -screenLoc[1];
            }

            if ((ime != null) && ime.isFloatWindowAllowed()) {
                yOffset = 0;
            }

            overlayPopup.showAtLocation(candidateContainer, 0, 0, yOffset);
        }
    }

    /**
     * Replaces any showing dialog with a new confirm dialog over the overlay and counts the show
     * in StatisticsData. It uses the service's candidate container without a null check.
     */
    public void showDialog() {
        if ((ime != null) && ime.isHandwritingInputActive()) {
            ime.dismissHWGestureWindow();
        }

        if ((dialog != null) && dialog.isShowing()) {
            dialog.dismiss();
        }

        showOverlay();
        dialog = new DialogPopupWindow(context, false, false);
        dialog.setTitle(R.string.swipedialogclosetitle);
        dialog.setMessage(R.string.swipedialogclosemessage);
        dialog.setPositiveButtonText(R.string.swipedialogcloseconfrim);
        dialog.setNegativeButtonText(R.string.swipedialogclosecancel);
        dialog.setBackgroundDrawable(getResources().getDrawable(
                R.color.dialog_background));
        dialog.setTouchable(true);
        dialog.setFocusable(true);
        dialog.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);

        // The dialog is lifted above the center by half its height, plus 80 dp in portrait; at 400
        // px high and density 2, the offset is 200 + 160 = 360 px.
        int offset = dialog.getHeight() / 2;

        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            dialogOffset = (int) (80 *
                    context.getResources().getDisplayMetrics().density);
            offset += dialogOffset;
        }

        // Cleared before the listeners are attached, so they start from a known state.
        settingsPending = false;
        dialog.setPositiveClickListener(new SettingsCloseClickListener(this));
        dialog.setNegativeClickListener(new SettingsPopupClickListener(this,
                offset));
        dialog.update();
        dialog.showAtLocation(ime.getCandidateContainer(), Gravity.CENTER, 0,
                -offset);

        StatisticsData.getInstance(context).pI++;
        dialog.setOnDismissListener(new SettingsPopupDismissListener(this));
    }

    public boolean isPopupShowing() {
        return (popupWindow != null) && popupWindow.isShowing();
    }

    /**
     * Dismisses the panel, the dialog and the overlay in that order; an exception from any dismiss
     * is swallowed, and the windows after it in that order are then left showing.
     */
    public void dismissAll() {
        try {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }

            if (dialog != null) {
                dialog.dismiss();
            }

            if (overlayPopup != null) {
                overlayPopup.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Touch listener of the overlay view shown behind the popup window.
     */
    // What the panel's listeners and handler reach: the overlay behind the panels is the mask, the
    // close dialog is the main popup and the settings popup is its detail.
    public static PopupWindow getMaskWindow(SettingsEntranceContainer c) { return c.overlayPopup; }
    /**
     * Exposes the confirm dialog, which holds null until showDialog has run.
     */
    public static PopupWindow getMainPopup(SettingsEntranceContainer c) { return c.dialog; }
    public static PopupWindow getDetailPopup(SettingsEntranceContainer c) { return c.popupWindow; }
    /**
     * Rebuilds the panel view and popup through createPopup without showing them, which also
     * registers one more skin observer.
     */
    public static void resizeDetailPopup(SettingsEntranceContainer c, int panelId, int width, int height) {
        c.createPopup(panelId, width, height);
    }
    public static boolean isShowingDetail(SettingsEntranceContainer c) { return c.settingsPending; }
    public static void setShowingDetail(SettingsEntranceContainer c, boolean showing) { c.settingsPending = showing; }
    /**
     * True until an action has been handled, and again after an id that matches no case.
     */
    public static boolean canDismissOnTouch(SettingsEntranceContainer c) { return !c.actionHandled; }
    public static SogouIME getIme(SettingsEntranceContainer c) { return c.ime; }
    public static Context getAppContext(SettingsEntranceContainer c) { return c.appContext; }
    public static SettingsImageSet getImageSet(SettingsEntranceContainer c) { return c.imageSet; }
    /**
     * Routes to onItemSelected for press feedback.
     */
    public static void onItemPressed(SettingsEntranceContainer c, int itemId) { c.onItemSelected(itemId); }
    /**
     * Runs the item action through handleItemAction and drops its result.
     */
    public void onItemClicked(int itemId) { handleItemAction(itemId); }
    public static boolean isPendingClose(SettingsEntranceContainer c) { return c.needsClose; }
    public static void setPendingClose(SettingsEntranceContainer c, boolean close) { c.needsClose = close; }
    /**
     * Sets the highlighted item directly; no redraw is requested here.
     */
    public static void setPressedIndex(SettingsEntranceContainer c, int itemId) { c.touchedId = itemId; }

    /**
     * Receives the touches on the full-screen overlay built in createOverlay.
     */
    private View.OnTouchListener outsideTouchListener = new SettingsTouchListener(this);
    /**
     * Static and shared by all instances; loadItems clears it.
     */
    public static boolean needsInit = true;
    /**
     * Package-visible and nulled by release; the touch and hover handlers treat a null handler as
     * a sign to consume events without acting.
     */
    Handler handler = new SettingsEntranceHandler(this);
}
