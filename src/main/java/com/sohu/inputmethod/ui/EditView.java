/*
 * Draws an on-screen editing panel for the input method, made of image keys around a select
 * button, labelled text keys and two side keys, in a portrait or a landscape layout. A SkinManager
 * notification runs applyTheme, which builds the paints and reads the padding and margin rects.
 * setData then runs updateLayoutMetrics and layoutKeys, which need that theme data and the service
 * passed to setService. Each draw clears keyRects and each key-drawing helper registers its touch
 * rectangle again, so touch and hover look keys up in the last drawn frame. Lifting a press runs
 * performAction, which sends key events to the service and bumps usage counters, while keys
 * accepted by isActionKey also arm a delayed handler message whose key performPendingAction
 * replays.
 */
package com.sohu.inputmethod.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.SogouAppApplication;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

import unnamed.ThemeLayoutManager;
import unnamed.ThemeManager;
import unnamed.SkinEntry;
import unnamed.SkinDrawableFilter;
import unnamed.EditImageResources;
import unnamed.EditViewHandler;
import unnamed.DirtyRectInvalidator;
import unnamed.TextStyle;
import unnamed.SkinManager;
import unnamed.ThemeIniReader;
import unnamed.DrawableStates;
import unnamed.ResourceCache;
import unnamed.AccessUtils;
import unnamed.IniDocument;
import unnamed.IniFileLoader;

public class EditView extends View implements Observer {
    // base layout sizes, indexed by layout type
    private static final int[] WIDTH_RATIOS = {456, 456, 800, 776};
    private static final int[] HEIGHT_RATIOS = {283, 236, 132, 136};
    /**
     * Sizes shared by both layouts and by the portrait drawing helpers; layoutKeys fills them from
     * scale in portrait, and textKeyWidth and textKeyHeight also from content fractions in
     * landscape.
     */
    private int textKeyWidth;
    private int textKeyHeight;
    private int sideIconWidth;
    private int sideIconHeight;
    private int sideKeyHeight;
    private int sideMargin;
    private int textOffsetX;
    private int columnTopOffset;
    private int smallGap;
    private int keyGap;
    private int originX;
    private int originY;
    private int targetTextHeight;
    private int contentHeight;
    private int orientation;
    /**
     * Landscape metrics, each a fixed fraction of contentWidth or contentHeight computed in the
     * layoutType 1 branch of layoutKeys.
     */
    private int landKeyImageWidth;
    private int landKeyImageHeight;
    private int landSmallImageWidth;
    private int landSmallImageHeight;
    private int landTextGap;
    private int landKeySpacing;
    private int landTopOffset;
    private int landRowGap;
    private int landTouchPaddingY;
    /**
     * Cached by measureTextHeight; its top value is subtracted when placing every text baseline,
     * so it must be filled by adjustTextSize before the first draw.
     */
    private Paint.FontMetricsInt fontMetrics;
    private Paint textPaint;
    private Rect paddingRect;
    private Drawable backgroundDrawable;
    /**
     * Source of button backgrounds, icons and labels by image index; set by applyTheme and read on
     * every draw.
     */
    private EditImageResources imageResources;
    private DirtyRectInvalidator dirtyRectInvalidator;
    private SogouIME ime;
    private int landTouchPaddingX;
    private int landArrowAreaWidth;
    private int landStartX;
    private int landArrowOffsetX;
    /**
     * Key armed for a long press on ACTION_DOWN, or -1 once cancelKeyLongPress or resetHover has
     * run.
     */
    private int longPressKey;
    private Paint highlightPaint;
    private Rect marginRect;
    private Drawable changeDisableDrawable;
    private Drawable resetDisableDrawable;
    /**
     * Set while a phone-theme background could not yet be built because the view size was still
     * zero; onMeasure retries when both sizes are positive.
     */
    private boolean resetBackgroundPending;
    private int color;
    private Drawable indicatorDrawable;
    private int pressCounter;
    private Drawable arrowDrawable;
    /**
     * leftOffset, rightOffset and bottomOffset come from ThemeLayoutManager only while the IME's
     * location cache is ready, and are zero otherwise.
     */
    private int leftOffset;
    private Drawable functionBg;
    private int rightOffset;
    private int bottomOffset;
    private int contentWidth;
    /**
     * Passed to SkinManager.getSkinEntry in update to pick the skin entry for this view.
     */
    private int candidateId;
    // 0 = portrait layout, 1 = landscape layout
    private int layoutType;
    private int screenWidth;
    private int viewWidth;
    private int viewHeight;
    private int areaWidth;
    private int areaHeight;
    private int arrowTouchWidth;
    private int arrowTouchHeight;
    private int arrowImageWidth;
    private int arrowImageHeight;
    private int selectButtonSize;
    private int arrowSideOffset;
    private int centerGapX;
    private int arrowVerticalOffset;
    private int centerGapY;
    private int centerTopOffset;
    private final int paddingBase = 20;
    private final int gapBase = 20;
    private final int keyBase = 76;
    private final float sideRatio = 0.053F;
    private boolean visible = false;
    private boolean actionPending = false;
    private int centerAreaSize = 0;
    private int centerRowGap = 0;
    /**
     * Height in pixels of the current text paint's font, bottom minus top; -1 until adjustTextSize
     * first measures it.
     */
    private double textHeight = -1.0;
    /**
     * Portrait layout factor chosen in layoutKeys; every portrait size is a base number multiplied
     * by it.
     */
    private float scale = 1.0F;
    /**
     * Key id drawn in the pressed state and performed on release; -1 means no key is pressed.
     */
    private int hoverIndex = -1;
    /**
     * Receives message 0, posted 400 ms after a press on a repeating key and removed on release or
     * cancel.
     */
    private Handler longPressHandler = new EditViewHandler(this);
    private boolean selecting = false;
    /**
     * True after a copy or cut key ran while a selection existed; getSecondaryKeyState then draws
     * key 10 as selected.
     */
    private boolean secondaryMode = false;
    /**
     * Maps key id to its touch rectangle in view coordinates; rebuilt on each draw, so before the
     * first draw no key can be hit.
     */
    private SparseArray<RectF> keyRects;
    private Context context;
    private Context appContext;
    private float density;

    /**
     * Returns the counter value from before the increment, as post-increment does.
     */
    public static int incrementPressCounter(EditView view) {
        return view.pressCounter++;
    }

    /**
     * Static accessors give other classes reach into this view's private state and methods; each
     * setter returns the value it stored.
     */
    public static int setHoverIndex(EditView view, int hoverIndex) {
        view.hoverIndex = hoverIndex;
        return hoverIndex;
    }

    public static void triggerPendingAction(EditView view) {
        view.performPendingAction();
    }

    public static void triggerAction(EditView view, int key) {
        view.performAction(key);
    }

    public static int setPressCounter(EditView view, int pressCounter) {
        view.pressCounter = pressCounter;
        return pressCounter;
    }

    public EditView(Context context) {
        super(context);
        // A View skips onDraw by default when it has no background, so drawing must be enabled
        // explicitly for onDrawContent to run.
        this.setWillNotDraw(false);
        this.keyRects = new SparseArray<>();
        this.context = context;
        this.appContext = SogouAppApplication.getAppContext();
        this.density = this.context.getResources().getDisplayMetrics().density;
        // At construction screenWidth and viewHeight are still zero, so a phone-theme background
        // is only marked pending here and is built later in onMeasure.
        this.updateBackground();
    }

    public EditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setWillNotDraw(false);
        this.keyRects = new SparseArray<>();
        this.context = context;
        this.appContext = SogouAppApplication.getAppContext();
        this.density = this.context.getResources().getDisplayMetrics().density;
        this.updateBackground();
    }

    public void setCandidateId(int candidateId) {
        this.candidateId = candidateId;
    }

    public void setService(SogouIME service) {
        this.ime = service;
    }

    public void setViewHeight(int height) {
        // contentHeight is set here but layoutKeys overwrites it with viewHeight minus
        // bottomOffset, so the new height reaches the keys only after the next setData.
        this.contentHeight = height;
        this.viewHeight = height;
        this.requestLayout();
    }

    /**
     * Entry point that recomputes all metrics; it needs setService and applyTheme to have run,
     * because updateLayoutMetrics calls ime.isFloatMode and layoutKeys reads paddingRect,
     * marginRect and textPaint.
     */
    public void setData(boolean selecting) {
        this.selecting = selecting;
        // Reread on every call so a rotation since the last call picks the matching layout;
        // secondaryMode is cleared so key 10 starts unselected.
        this.orientation = this.context.getResources().getConfiguration().orientation;
        this.secondaryMode = false;
        this.updateLayoutMetrics();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public boolean isSelecting() {
        return this.selecting;
    }

    public void resetActionPending() {
        // Clears the flag that performAction sets after every key except 11.
        this.actionPending = false;
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only SkinManager notifications apply; other observables are ignored.
        if(observable instanceof SkinManager) {
            this.applyTheme(((SkinManager) observable).getSkinEntry(this.candidateId), ((SkinManager) observable).getEditImageResources());
        }
    }

    private void adjustTextSize() {
        // Searches in whole-point steps for the largest text size whose font height stays under
        // targetTextHeight. When the start is too tall it shrinks until the height is at most the
        // target. Otherwise it grows until the height reaches the target and then steps back one
        // size. For example, with target 23 and a start of size 18 at height 21, size 19 gives 22
        // and size 20 gives 24, which stops the loop, so the result is size 19 at height 22.
        float textSize = this.textPaint.getTextSize();
        this.textHeight = this.measureTextHeight(this.textPaint);
        if(this.textHeight > this.targetTextHeight) {
            while(this.textHeight > this.targetTextHeight) {
                textSize -= 1.0F;
                this.textPaint.setTextSize(textSize);
                this.textHeight = this.measureTextHeight(this.textPaint);
            }
        } else {
            while(this.textHeight < this.targetTextHeight) {
                textSize += 1.0F;
                this.textPaint.setTextSize(textSize);
                this.textHeight = this.measureTextHeight(this.textPaint);
            }
            textSize -= 1.0F;
            this.textPaint.setTextSize(textSize);
            // Measuring again after the step back leaves textHeight and fontMetrics matching the
            // size actually kept, which the baseline math in the draw helpers relies on.
            this.textHeight = this.measureTextHeight(this.textPaint);
        }
        // The highlight paint takes the same size so selected and normal labels line up.
        this.highlightPaint.setTextSize(textSize);
    }

    private void layoutKeys() {
        // The usable width leaves out the blank side areas reported by ThemeLayoutManager.
        this.contentWidth = this.screenWidth - this.leftOffset - this.rightOffset;
        // contentHeight excludes the bottom offset, while viewHeight keeps the height used by
        // onMeasure.
        this.contentHeight = this.viewHeight - this.bottomOffset;
        this.layoutType = 0;
        // Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE, which selects the landscape
        // layout.
        if(this.orientation == 2) {
            this.layoutType = 1;
        }
        switch(this.layoutType) {
            case 0: {
                // Portrait fits a fixed base area into the available space while keeping its
                // aspect ratio. The smaller of the two scale factors wins and the other dimension
                // is shrunk to match. For example, with 600 by 300 available, widthScale is
                // 600/456, about 1.316, and heightScale is 300/283, about 1.060. Height limits, so
                // scale is about 1.060 and areaWidth becomes (int)(456 × 1.060) = 483.
                this.areaWidth = this.contentWidth - this.paddingRect.left - this.paddingRect.right - this.marginRect.left - this.marginRect.right - this.getPaddingLeft() - this.getPaddingRight();
                float widthScale = (float) this.areaWidth / WIDTH_RATIOS[this.layoutType];
                this.areaHeight = this.contentHeight - this.paddingRect.top - this.paddingRect.bottom - this.marginRect.bottom;
                float heightScale = (float) this.areaHeight / HEIGHT_RATIOS[this.layoutType];
                if(heightScale < widthScale) {
                    this.scale = heightScale;
                    this.areaWidth = (int) (WIDTH_RATIOS[this.layoutType] * this.scale);
                } else {
                    this.scale = widthScale;
                    this.areaHeight = (int) (HEIGHT_RATIOS[this.layoutType] * this.scale);
                }
                // Every portrait size below is a base number times scale; at scale 1.060 the text
                // target is (int)(23 × 1.060) = 24 pixels.
                this.targetTextHeight = (int) (23.0F * this.scale);
                this.adjustTextSize();
                this.arrowTouchWidth = (int) (this.scale * 50.0F);
                this.arrowTouchHeight = (int) (this.scale * 50.0F);
                this.arrowImageWidth = (int) (27.0F * this.scale);
                this.arrowImageHeight = (int) (41.0F * this.scale);
                this.arrowSideOffset = (int) (76.0F * this.scale);
                this.centerGapX = (int) (this.scale * 20.0F);
                this.arrowVerticalOffset = (int) (57.0F * this.scale);
                this.centerGapY = (int) (35.0F * this.scale);
                this.centerTopOffset = (int) (30.0F * this.scale);
                this.selectButtonSize = (int) (242.0F * this.scale);
                this.sideKeyHeight = (int) (119.0F * this.scale);
                this.textKeyWidth = (int) (73.0F * this.scale);
                this.textKeyHeight = (int) (77.0F * this.scale);
                this.sideIconWidth = (int) (34.0F * this.scale);
                this.sideIconHeight = (int) (25.0F * this.scale);
                this.sideMargin = (int) (6.0F * this.scale);
                this.textOffsetX = (int) (this.scale * 20.0F);
                this.columnTopOffset = (int) (this.scale * 14.0F);
                this.smallGap = (int) (10.0F * this.scale);
                this.centerAreaSize = (int) (128.0F * this.scale);
                this.centerRowGap = (int) (this.scale * 14.0F);
                this.keyGap = (int) (this.scale * 20.0F);
                break;
            }
            case 1:
                // Landscape does not scale one base area; each size is its own fraction of the
                // content width or height.
                this.targetTextHeight = (int) (0.03333F * this.contentWidth);
                this.adjustTextSize();
                this.landKeyImageWidth = (int) (0.049F * this.contentWidth);
                this.landKeyImageHeight = (int) (this.contentHeight * 0.1395F);
                this.textKeyWidth = (int) (this.contentWidth * 0.0469F);
                this.textKeyHeight = (int) (this.contentHeight * 0.1395F);
                this.landTextGap = (int) (0.0125F * this.contentWidth);
                this.landKeySpacing = (int) (0.08073F * this.contentWidth);
                this.landSmallImageWidth = (int) (this.contentWidth * 0.0469F);
                this.landSmallImageHeight = (int) (0.161F * this.contentHeight);
                this.landArrowAreaWidth = (int) (0.14F * this.contentWidth);
                this.landTopOffset = (int) (0.236F * this.contentHeight);
                this.landRowGap = (int) (0.202F * this.contentHeight);
                this.landTouchPaddingY = (int) (0.0268F * this.contentHeight);
                this.landTouchPaddingX = (int) (0.0078F * this.contentWidth);
                // Centers five columns, each an icon, a text gap and a text key, separated by four
                // spacings. For example, with contentWidth 1000 the column is 49 + 46 + 12 = 107,
                // so five columns take 535 and four spacings of 80 take 320, which leaves (1000 -
                // 855) / 2 = 72 for the start.
                this.landStartX = (this.contentWidth - (this.landKeyImageWidth + this.textKeyWidth + this.landTextGap) * 5 - this.landKeySpacing * 4) / 2;
                break;
            default:
                break;
        }
    }

    private void updateLayoutMetrics() {
        ThemeManager themeManager = ThemeManager.getInstance();
        // Starts from the full display width; float mode replaces it further down, after the
        // side-blank check has used the display width.
        this.screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        if(this.keyRects == null) {
            this.keyRects = new SparseArray<>();
        }
        if(SogouIME.instance != null && SogouIME.instance.isLocationCacheReady()) {
            this.leftOffset = ThemeLayoutManager.leftPos;
            this.rightOffset = ThemeLayoutManager.rightPos;
            this.bottomOffset = ThemeLayoutManager.centerWidth;
        } else {
            this.leftOffset = 0;
            this.rightOffset = 0;
            this.bottomOffset = 0;
        }
        if(ThemeLayoutManager.hasLeftOrRight() && themeManager != null) {
            // A side blank only counts when it is wider than 5.3 percent of the screen plus 20
            // density-scaled units. For example, with a 1080 pixel screen and a density factor of
            // 3, the threshold is (int)(57.24 + 60) = 117.
            int minBlankWidth = (int) (0.053F * this.screenWidth + 20.0F * Environment.FRACTION_BASE_DENSITY);
            // The wider blank wins, with ties going to the left. The left side needs at least the
            // threshold and the right side strictly more than it. When neither side qualifies, the
            // disabled drawables keep their previous values.
            if(ThemeLayoutManager.leftWidth >= ThemeLayoutManager.rightWidth && ThemeLayoutManager.leftWidth >= minBlankWidth) {
                this.changeDisableDrawable = ThemeIniReader.loadDrawable(themeManager.loadResource((CharSequence) "images.ini", this.context), "Single_Kb_Change_Disable_Left", "NORMAL");
                this.resetDisableDrawable = ThemeIniReader.loadDrawable(themeManager.loadResource((CharSequence) "images.ini", this.context), "Single_Kb_Reset_Disable_Left", "NORMAL");
            } else if(ThemeLayoutManager.rightWidth > ThemeLayoutManager.leftWidth && ThemeLayoutManager.rightWidth > minBlankWidth) {
                this.changeDisableDrawable = ThemeIniReader.loadDrawable(themeManager.loadResource((CharSequence) "images.ini", this.context), "Single_Kb_Change_Disable_Right", "NORMAL");
                this.resetDisableDrawable = ThemeIniReader.loadDrawable(themeManager.loadResource((CharSequence) "images.ini", this.context), "Single_Kb_Reset_Disable_Right", "NORMAL");
            }
        }
        if(this.ime.isFloatMode()) {
            this.screenWidth = Environment.getCurrentScreenWidth(this.context);
        }
        this.viewWidth = this.screenWidth;
        this.layoutKeys();
        // originX is the left edge of the key area, after skin padding, skin margin and the left
        // blank; the draw helpers add it to every x position.
        this.originX = this.paddingRect.left + this.marginRect.left + this.leftOffset;
        this.originY = 0;
    }

    private void applyTheme(SkinEntry skinEntry, EditImageResources resources) {
        this.logDebug(" set theme for function candidate view");
        // A null entry is ignored, which leaves the previous paints and rects in place.
        if(skinEntry != null) {
            this.functionBg = new ColorDrawable(Environment.IMEFunctionBgColor);
            this.imageResources = resources;
            this.paddingRect = skinEntry.getPadding();
            this.marginRect = skinEntry.getMargin();
            this.logDebug("----------------------------------- padding rect = " + this.paddingRect);
            this.logDebug("----------------------------------- margin rect = " + this.marginRect);
            this.arrowDrawable = this.getContext().getResources().getDrawable(2130838235);
            TextStyle textStyle = skinEntry.getTextStyle();
            // Label color is chosen in this order: the default theme uses a resource color, custom
            // color mode uses the saved preference, the black text option uses the style color
            // fully opaque, and otherwise the style color is drawn at alpha 153 out of 255.
            if(ThemeManager.getInstance().isDefaultTheme()) {
                this.color = SkinDrawableFilter.filterColor(this.getResources().getColor(2131558583));
            } else if(SogouIME.customColorMode) {
                String colorString = PreferenceManager.getDefaultSharedPreferences(this.appContext)
                        .getString(this.context.getString(2131233261), ResourceCache.getDefaultColor());
                // Accepts a stored value with or without the leading '#', so "FF0000" and
                // "#FF0000" both parse.
                this.color = SkinDrawableFilter.filterColor(Color.parseColor(!colorString.startsWith("#") ? "#" + colorString : colorString));
            } else if(SettingManager.getInstance(this.context).getTextOptionB().equals("black")) {
                int styleColor = textStyle.color;
                this.color = SkinDrawableFilter.filterColor(Color.argb(255, Color.red(styleColor), Color.green(styleColor), Color.blue(styleColor)));
            } else {
                int styleColor = textStyle.color;
                this.color = SkinDrawableFilter.filterColor(Color.argb(153, Color.red(styleColor), Color.green(styleColor), Color.blue(styleColor)));
            }
            // Only a starting size; layoutKeys later runs adjustTextSize, which replaces it. For
            // example, a style size of 60 at density 3 starts at 60 / 3 × 0.8 = 16.
            float textSize = (float) (textStyle.textSize / this.density * 0.8);
            this.textPaint = new Paint();
            this.textPaint.setColor(this.color);
            this.textPaint.setTextSize(textSize);
            this.textPaint.setAntiAlias(true);
            TextStyle secondaryStyle = skinEntry.getSecondaryTextStyle();
            // Highlight color: the default theme uses the secondary style color, the black text
            // option uses a fixed color, and otherwise the primary style color is used.
            int highlightColor = ThemeManager.getInstance().isDefaultTheme() ? SkinDrawableFilter.filterColor(secondaryStyle.color)
                    : SettingManager.getInstance(this.context).getTextOptionB().equals("black") ? -14379571 : SkinDrawableFilter.filterColor(textStyle.color);
            this.highlightPaint = new Paint();
            this.highlightPaint.setColor(highlightColor);
            this.highlightPaint.setTextSize(textSize);
            this.highlightPaint.setAntiAlias(true);
            // Redraw and remeasure follow, but key sizes are not recomputed here; setData does
            // that.
            this.invalidate();
            this.requestLayout();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Parent specs are ignored: the view is always exactly viewWidth by viewHeight.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(this.viewWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(this.viewHeight, View.MeasureSpec.EXACTLY));
        // A pending phone-theme background is retried only once both sizes are positive;
        // afterwards the pending flag is cleared whatever the retry returned.
        if(this.viewWidth > 0 && this.viewHeight > 0) {
            if(this.resetBackgroundPending) {
                this.updateBackgroundForPhoneTheme();
            }
            this.resetBackgroundPending = false;
        }
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        boolean handled = true;
        // Without accessibility, hover falls through to the default View handling and keys are
        // neither announced nor performed.
        if(!AccessUtils.getInstance().isAccessibilityOn()) {
            handled = super.onHoverEvent(event);
        } else {
            float x = event.getX();
            float y = event.getY();
            // Unless the IME ignores outside touches, ACTION_OUTSIDE closes the function view.
            if(event.getAction() == MotionEvent.ACTION_OUTSIDE && this.ime != null && !this.ime.isOutsideTouchIgnored()) {
                this.ime.handleOutsideTouch();
                this.ime.closeFunctionView();
            }
            // Hover over no key drops the hovered key and any armed long press; the switch below
            // only runs while the pointer is over a key.
            int key = this.mapKeyIndex(this.findKeyAt(x, y));
            if(key == -1) {
                if(this.hoverIndex != -1) {
                    this.resetHover();
                    this.invalidate();
                }
            } else {
                this.clearHover();
                switch(event.getAction()) {
                    // HOVER_MOVE announces only when the hovered key changes, so moving within
                    // one key speaks once.
                    case MotionEvent.ACTION_HOVER_MOVE:
                        if(this.hoverIndex != key) {
                            this.hoverIndex = key;
                            AccessUtils.getInstance().speakKeyCode(key);
                            this.invalidate();
                        }
                        break;
                    // HOVER_ENTER restarts the press counter and announces the key under the
                    // pointer.
                    case MotionEvent.ACTION_HOVER_ENTER:
                        // Entering restarts the press counter that the static accessors expose.
                        this.pressCounter = 0;
                        if(key != -1) {
                            this.hoverIndex = key;
                            AccessUtils.getInstance().speakKeyCode(key);
                            this.invalidate();
                            break;
                        }
                        this.resetHover();
                        break;
                    // HOVER_EXIT over a key performs the last hovered key, giving
                    // lift-to-activate.
                    case MotionEvent.ACTION_HOVER_EXIT:
                        if(this.hoverIndex != -1) {
                            this.performAction(this.hoverIndex);
                            this.hoverIndex = -1;
                            this.invalidate();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return handled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed, since the method always returns true, so no touch reaches views
        // underneath.
        float x = event.getX();
        float y = event.getY();
        if(event.getAction() == MotionEvent.ACTION_OUTSIDE && this.ime != null && !this.ime.isOutsideTouchIgnored()) {
            this.ime.handleOutsideTouch();
            this.ime.closeFunctionView();
        }
        int key = this.mapKeyIndex(this.findKeyAt(x, y));
        // Sliding or lifting off every key clears the pressed key, so releasing outside the keys
        // performs nothing.
        if(key == -1) {
            if(this.hoverIndex != -1) {
                this.resetHover();
                this.invalidate();
            }
        } else {
            // Long-press bookkeeping runs before hoverIndex is updated for this event.
            this.handleTouchAction(event, key);
            this.clearHover();
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.pressCounter = 0;
                    if(key != -1) {
                        this.hoverIndex = key;
                        this.invalidate();
                        break;
                    }
                    this.resetHover();
                    break;
                // The action fires on release, for the key under the finger when it was last
                // pressed or moved onto.
                case MotionEvent.ACTION_UP:
                    if(this.hoverIndex != -1) {
                        this.performAction(this.hoverIndex);
                        this.hoverIndex = -1;
                        this.invalidate();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Sliding onto another key moves the pressed state there, so releasing
                    // performs that key instead.
                    if(this.hoverIndex != key) {
                        this.hoverIndex = key;
                        this.invalidate();
                    }
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        this.onDrawContent(canvas);
    }

    private void handleTouchAction(MotionEvent event, int key) {
        // Keys that do not repeat cancel any armed long press. For repeating keys, a press arms
        // message 0 after 400 ms, a release removes it, and moving onto a different key cancels
        // it.
        if(!this.isActionKey(key)) {
            this.cancelKeyLongPress();
        } else {
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.longPressKey = key;
                    if(this.longPressHandler != null) {
                        Message message = this.longPressHandler.obtainMessage(0);
                        this.longPressHandler.sendMessageDelayed(message, 400L);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if(this.longPressHandler != null) {
                        this.longPressHandler.removeMessages(0);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if(key != this.longPressKey) {
                        this.cancelKeyLongPress();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void resetHover() {
        // Unlike cancelKeyLongPress, this also drops the pressed key, so no key draws pressed and
        // a release performs nothing.
        this.longPressKey = -1;
        this.hoverIndex = -1;
        if(this.longPressHandler != null) {
            this.longPressHandler.removeMessages(0);
        }
    }

    private void cancelKeyLongPress() {
        this.longPressKey = -1;
        if(this.longPressHandler != null) {
            this.longPressHandler.removeMessages(0);
        }
    }

    // keys that repeat while held down
    private boolean isActionKey(int key) {
        return key == 1 || key == 5 || key == 2 || key == 4 || key == 6;
    }

    private int[] getKeyState(int key) {
        // The states are shared DrawableStates arrays. The text-key helpers compare the result
        // with STATE_PRESSED by reference, which works because this method returns the constants
        // themselves.
        int[] state = DrawableStates.STATE_NORMAL;
        if(this.hoverIndex == key) {
            state = DrawableStates.STATE_PRESSED;
        } else if(this.selecting && key == 3) {
            state = DrawableStates.STATE_SELECTED;
        }
        return state;
    }

    private int[] getSecondaryKeyState(int key) {
        // While selecting, keys 1 to 5 are drawn selected; key 10 is drawn selected after copy or
        // cut left a selection. Labels of selected keys use highlightPaint.
        int[] state = DrawableStates.STATE_NORMAL;
        if(this.selecting && (key == 1 || key == 2 || key == 4 || key == 5 || key == 3)) {
            state = DrawableStates.STATE_SELECTED;
        } else if(this.secondaryMode && key == 10) {
            state = DrawableStates.STATE_SELECTED;
        }
        return state;
    }

    private double measureTextHeight(Paint paint) {
        // Also refreshes fontMetrics, which the draw helpers use to turn a centered text box into
        // a baseline. For example, with a key 80 high, text height 30 and top -28, the baseline
        // sits 25 + 28 = 53 below the key's top.
        this.fontMetrics = this.textPaint.getFontMetricsInt();
        return this.fontMetrics.bottom - this.fontMetrics.top;
    }

    private int findKeyAt(float x, float y) {
        if(this.keyRects != null) {
            int size = this.keyRects.size();
            // Edges are inclusive. SparseArray iterates in ascending key order, so where rects
            // overlap the lowest key id wins.
            for(int index = 0; index < size; index++) {
                RectF rect = this.keyRects.valueAt(index);
                if(rect.left <= x && rect.right >= x && rect.top <= y && rect.bottom >= y) {
                    return this.keyRects.keyAt(index);
                }
            }
            return -1;
        }
        return -1;
    }

    private int mapKeyIndex(int key) {
        return key;
    }

    private void drawStateDrawable(Canvas canvas, Drawable drawable, int[] state, Rect rect) {
        if(drawable != null) {
            // The state decides which image a StateListDrawable shows; the skin filter then wraps
            // the drawable before it is drawn.
            drawable.setState(state);
            drawable.setBounds(rect);
            SkinDrawableFilter.filterDrawable(drawable).draw(canvas);
        }
    }

    private void drawScaledDrawable(Canvas canvas, Drawable drawable, int[] state, Rect rect, int key) {
        if(drawable != null) {
            drawable.setState(state);
            // Bounds are shrunk to the drawable's intrinsic aspect ratio so icons are not
            // stretched.
            drawable.setBounds(this.fitRectToDrawable(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), rect));
            SkinDrawableFilter.filterDrawable(drawable).draw(canvas);
        }
    }

    // shrinks the rect so it keeps the drawable's aspect ratio, centered
    private Rect fitRectToDrawable(int drawWidth, int drawHeight, Rect rect) {
        // The passed rect is changed in place and returned. For example, a 100 by 50 rect with a
        // 40 by 40 drawable takes the else branch, where diff is 100 - 50 × 40 / 40 = 50, so 25 is
        // cut from each side, leaving a centered 50 by 50 square.
        int rectWidth = rect.right - rect.left;
        int rectHeight = rect.bottom - rect.top;
        this.logDebug("correctRect----------------------rectWidth = " + rectWidth + "    rectHeight = " + rectHeight);
        this.logDebug("correctRect----------------------drawWidth = " + drawWidth + "    drawHeight = " + drawHeight);
        // The cross products are compared as long so large sizes cannot overflow before the
        // comparison.
        if((long) drawWidth * rectHeight > (long) drawHeight * rectWidth) {
            int diff = rectHeight - rectWidth * drawHeight / drawWidth;
            rect.top += diff / 2;
            rect.bottom -= diff - diff / 2;
        } else {
            int diff = rectWidth - rectHeight * drawWidth / drawHeight;
            rect.left += diff / 2;
            rect.right -= diff - diff / 2;
        }
        this.logDebug("end--------correctRect----------------------rectWidth = " + (rect.right - rect.left) + "    rectHeight = "
                + (rect.bottom - rect.top));
        return rect;
    }

    private void drawImageKey(Canvas canvas, int x, int y, int touchWidth, int touchHeight, int imageWidth, int imageHeight, int key, int imageIndex, boolean highlighted) {
        // The touch rect and the image share their top-left corner, but the touch rect uses its
        // own touch size, so it can reach further right and down than the drawn image.
        this.keyRects.put(key, new RectF(x, y, x + touchWidth, y + touchHeight));
        Drawable drawable = this.imageResources.getIconDrawable(imageIndex);
        Rect rect = new Rect(x, y, x + imageWidth, y + imageHeight);
        this.drawScaledDrawable(canvas, drawable, this.getSecondaryKeyState(key), rect, key);
        this.logDebug("image    --id = " + key + "  -----rect left = " + rect.left + "    right = " + rect.right + "   top = "
                + rect.top + "   bottom = " + rect.bottom + "      width = " + (rect.right - rect.left) + "   height = "
                + (rect.bottom - rect.top));
    }

    private void drawLayoutA(Canvas canvas, int x, int y) {
        // Landscape draws five columns. The top row holds text keys 7, 8, 9, 10 and 6; the bottom
        // row holds text key 3 and then image keys 2, 4, 5 and 1. Each next column starts one
        // column width plus one spacing to the right.
        int column = x + this.landStartX;
        this.drawTextKey(canvas, column, y + this.landTopOffset, this.landKeyImageWidth, this.landKeyImageHeight, 7, 6, false);
        this.drawTextKey(canvas, column, this.landTopOffset + y + this.landKeyImageHeight + this.landRowGap, this.landKeyImageWidth, this.landKeyImageHeight, 3, 9, false);
        int column2 = column + (this.landKeyImageWidth + this.landTextGap + this.textKeyWidth + this.landKeySpacing);
        this.drawTextKey(canvas, column2, y + this.landTopOffset, this.landKeyImageWidth, this.landKeyImageHeight, 8, 7, false);
        this.drawImageKeyB(canvas, column2 + this.landArrowOffsetX, this.landTopOffset + y + this.landKeyImageHeight + this.landRowGap, this.landSmallImageWidth, this.landSmallImageHeight, 2, 17, false);
        int column3 = column2 + (this.landKeyImageWidth + this.landTextGap + this.textKeyWidth + this.landKeySpacing);
        this.drawTextKey(canvas, column3, y + this.landTopOffset, this.landKeyImageWidth, this.landKeyImageHeight, 9, 10, false);
        this.drawImageKeyB(canvas, column3 + this.landArrowOffsetX, this.landTopOffset + y + this.landKeyImageHeight + this.landRowGap, this.landSmallImageWidth, this.landSmallImageHeight, 4, 18, false);
        int column4 = column3 + (this.landKeyImageWidth + this.landTextGap + this.textKeyWidth + this.landKeySpacing);
        this.drawTextKey(canvas, column4, y + this.landTopOffset, this.landKeyImageWidth, this.landKeyImageHeight, 10, 8, false);
        this.drawImageKeyB(canvas, column4 + this.landArrowOffsetX, this.landTopOffset + y + this.landKeyImageHeight + this.landRowGap, this.landSmallImageWidth, this.landSmallImageHeight, 5, 16, false);
        int column5 = column4 + (this.landKeyImageWidth + this.landTextGap + this.textKeyWidth + this.landKeySpacing);
        this.drawTextKey(canvas, column5, y + this.landTopOffset, this.landKeyImageWidth, this.landKeyImageHeight, 6, 5, false);
        this.drawImageKeyB(canvas, column5 + this.landArrowOffsetX, this.landTopOffset + y + this.landKeyImageHeight + this.landRowGap, this.landSmallImageWidth, this.landSmallImageHeight, 1, 15, false);
    }

    private void drawTextKey(Canvas canvas, int x, int y, int width, int height, int key, int imageIndex, boolean highlighted) {
        // The touch area spans icon, gap and text, grown by the landscape touch padding on every
        // side; the same rect is used for the pressed background.
        this.keyRects.put(key, new RectF(x - this.landTouchPaddingX, y - this.landTouchPaddingY, this.textKeyWidth + x + this.landTextGap + width + this.landTouchPaddingX, y + height + this.landTouchPaddingY));
        Rect rect = new Rect(x - this.landTouchPaddingX, y - this.landTouchPaddingY, this.textKeyWidth + x + this.landTextGap + width + this.landTouchPaddingX, y + height + this.landTouchPaddingY);
        // The button background is only drawn while the key is pressed; otherwise only the icon
        // and label show.
        if(this.getKeyState(key) == DrawableStates.STATE_PRESSED) {
            this.drawStateDrawable(canvas, this.imageResources.getButtonDrawable(imageIndex), this.getKeyState(key), rect);
        }
        Drawable drawable = this.imageResources.getIconDrawable(imageIndex);
        Rect iconRect = new Rect(x, (this.textKeyHeight - height) / 2 + y, x + width, (this.textKeyHeight + height) / 2 + y);
        this.drawScaledDrawable(canvas, drawable, this.getSecondaryKeyState(key), iconRect, key);
        this.textPaint.setColor(this.color);
        String locale = this.getResources().getConfiguration().locale.toString();
        String label;
        // With the Tibetan IME and the bo_CN locale, fixed string resources replace the skin
        // labels for image indexes 4 to 10; every other case uses the skin label.
        if(imageIndex == 7 && IMEInterface.isTibetanIME(SogouIME.instance.getImeInterface()) && locale.equals("bo_CN")) {
            label = SogouAppApplication.mAppContxet.getResources().getString(2131233517);
        } else if(imageIndex == 8 && IMEInterface.isTibetanIME(SogouIME.instance.getImeInterface()) && locale.equals("bo_CN")) {
            label = SogouAppApplication.mAppContxet.getResources().getString(2131232098);
        } else if(imageIndex == 6 && IMEInterface.isTibetanIME(SogouIME.instance.getImeInterface()) && locale.equals("bo_CN")) {
            label = SogouAppApplication.mAppContxet.getResources().getString(2131233392);
        } else if((imageIndex == 9 || imageIndex == 4) && IMEInterface.isTibetanIME(SogouIME.instance.getImeInterface()) && locale.equals("bo_CN")) {
            label = SogouAppApplication.mAppContxet.getResources().getString(2131233390);
        } else if(imageIndex == 10 && IMEInterface.isTibetanIME(SogouIME.instance.getImeInterface()) && locale.equals("bo_CN")) {
            label = SogouAppApplication.mAppContxet.getResources().getString(2131232096);
        } else if(imageIndex == 5 && IMEInterface.isTibetanIME(SogouIME.instance.getImeInterface()) && locale.equals("bo_CN")) {
            label = SogouAppApplication.mAppContxet.getResources().getString(2131232097);
        } else {
            label = this.imageResources.getLabel(imageIndex);
        }
        // The label starts after the icon and the text gap and is vertically centered in
        // textKeyHeight.
        canvas.drawText(label, x + width + this.landTextGap,
                (float) (y + (this.textKeyHeight - this.textHeight) / 2.0 - this.fontMetrics.top),
                this.getSecondaryKeyState(key) == DrawableStates.STATE_SELECTED ? this.highlightPaint : this.textPaint);
    }

    private void drawImageKeyB(Canvas canvas, int x, int y, int width, int height, int key, int imageIndex, boolean highlighted) {
        // Vertical touch padding is 7/8 of the text keys'. For example, a padding of 16 gives 14
        // above and below.
        this.keyRects.put(key, new RectF(x - this.landTouchPaddingX, (int) (y - this.landTouchPaddingY * 0.875), x + width + this.landTouchPaddingX, (int) (y + height + this.landTouchPaddingY * 0.875)));
        Rect rect = new Rect(x - this.landTouchPaddingX, y - (int) (this.landTouchPaddingY * 0.875F), x + width + this.landTouchPaddingX, y + height + (int) (this.landTouchPaddingY * 0.875F));
        if(this.getKeyState(key) == DrawableStates.STATE_PRESSED) {
            this.drawStateDrawable(canvas, this.imageResources.getButtonDrawable(imageIndex), this.getKeyState(key), rect);
        }
        Drawable drawable = this.imageResources.getIconDrawable(imageIndex);
        Rect iconRect = new Rect(x, y, x + width, y + height);
        this.drawScaledDrawable(canvas, drawable, this.getSecondaryKeyState(key), iconRect, key);
    }

    private void drawDeleteEnterKey(Canvas canvas, int x, int y, int iconWidth, int iconHeight, int key, int imageIndex, boolean highlighted) {
        // Side keys always draw button background 13 in their current state. Key 6 gets icon 11
        // and any other key gets icon 12, centered in a textKeyWidth by sideKeyHeight cell.
        this.keyRects.put(key, new RectF(x, y, this.textKeyWidth + x, this.sideKeyHeight + y));
        this.logDebug("drawButtonForDeleteandEnter  x=" + x + " y=" + y + " id=" + key + "  textImageWidth=" + iconWidth
                + " textImageHeight=" + iconHeight);
        Drawable drawable = this.imageResources.getButtonDrawable(13);
        Rect rect = new Rect(x, y, this.textKeyWidth + x, this.sideKeyHeight + y);
        this.drawStateDrawable(canvas, drawable, this.getKeyState(key), rect);
        int iconX = (this.textKeyWidth - iconWidth) / 2 + x;
        if(key == 6) {
            Drawable icon = this.imageResources.getIconDrawable(11);
            Rect iconRect = new Rect(iconX, (this.sideKeyHeight - iconHeight) / 2 + y, iconX + iconWidth, (this.sideKeyHeight + iconHeight) / 2 + y);
            this.drawScaledDrawable(canvas, icon, this.getSecondaryKeyState(key), iconRect, key);
        } else {
            Drawable icon = this.imageResources.getIconDrawable(12);
            Rect iconRect = new Rect(iconX, (this.sideKeyHeight - iconHeight) / 2 + y, iconX + iconWidth, (this.sideKeyHeight + iconHeight) / 2 + y);
            this.drawScaledDrawable(canvas, icon, this.getSecondaryKeyState(key), iconRect, key);
        }
    }

    private void drawTextKeyState(Canvas canvas, int x, int y, int width, int height, int key, int labelIndex, boolean highlighted) {
        // Portrait text keys use the shared background 13. The label is shifted right by
        // textOffsetX, and some Tibetan strings get their own horizontal offsets.
        this.keyRects.put(key, new RectF(x, y, x + width, y + height));
        Drawable drawable = this.imageResources.getButtonDrawable(13);
        Rect rect = new Rect(x, y, this.textKeyWidth + x, this.textKeyHeight + y);
        this.drawStateDrawable(canvas, drawable, this.getKeyState(key), rect);
        String locale = this.getResources().getConfiguration().locale.toString();
        if(labelIndex == 7 && IMEInterface.isTibetanIME(SogouIME.instance.getImeInterface()) && locale.equals("bo_CN")) {
            canvas.drawText(SogouAppApplication.mAppContxet.getResources().getString(2131233517), this.textOffsetX + x - 6,
                    (float) (y + (this.textKeyHeight - this.textHeight) / 2.0 - this.fontMetrics.top), this.getSecondaryKeyState(key) == DrawableStates.STATE_SELECTED ? this.highlightPaint : this.textPaint);
        } else if(labelIndex == 8 && IMEInterface.isTibetanIME(SogouIME.instance.getImeInterface()) && locale.equals("bo_CN")) {
            canvas.drawText(SogouAppApplication.mAppContxet.getResources().getString(2131232098), this.textOffsetX + x,
                    (float) (y + (this.textKeyHeight - this.textHeight) / 2.0 - this.fontMetrics.top), this.getSecondaryKeyState(key) == DrawableStates.STATE_SELECTED ? this.highlightPaint : this.textPaint);
        } else if(labelIndex == 6 && IMEInterface.isTibetanIME(SogouIME.instance.getImeInterface()) && locale.equals("bo_CN")) {
            canvas.drawText(SogouAppApplication.mAppContxet.getResources().getString(2131233392), this.textOffsetX / 2 + x,
                    (float) (y + (this.textKeyHeight - this.textHeight) / 2.0 - this.fontMetrics.top), this.getSecondaryKeyState(key) == DrawableStates.STATE_SELECTED ? this.highlightPaint : this.textPaint);
        } else if((labelIndex == 9 || labelIndex == 4) && IMEInterface.isTibetanIME(SogouIME.instance.getImeInterface()) && locale.equals("bo_CN")) {
            canvas.drawText(SogouAppApplication.mAppContxet.getResources().getString(2131233390), this.textOffsetX + x,
                    (float) (y + (this.textKeyHeight - this.textHeight) / 2.0 - this.fontMetrics.top), this.getSecondaryKeyState(key) == DrawableStates.STATE_SELECTED ? this.highlightPaint : this.textPaint);
        } else if(labelIndex == 10 && IMEInterface.isTibetanIME(SogouIME.instance.getImeInterface()) && locale.equals("bo_CN")) {
            canvas.drawText(SogouAppApplication.mAppContxet.getResources().getString(2131232096), this.textOffsetX / 2 + x - 12,
                    (float) (y + (this.textKeyHeight - this.textHeight) / 2.0 - this.fontMetrics.top), this.getSecondaryKeyState(key) == DrawableStates.STATE_SELECTED ? this.highlightPaint : this.textPaint);
        } else if(labelIndex == 5 && IMEInterface.isTibetanIME(SogouIME.instance.getImeInterface()) && locale.equals("bo_CN")) {
            canvas.drawText(SogouAppApplication.mAppContxet.getResources().getString(2131232097), this.textOffsetX + x,
                    (float) (y + (this.textKeyHeight - this.textHeight) / 2.0 - this.fontMetrics.top), this.getSecondaryKeyState(key) == DrawableStates.STATE_SELECTED ? this.highlightPaint : this.textPaint);
        } else {
            canvas.drawText(this.imageResources.getLabel(labelIndex), this.textOffsetX + x,
                    (float) (y + (this.textKeyHeight - this.textHeight) / 2.0 - this.fontMetrics.top), this.getSecondaryKeyState(key) == DrawableStates.STATE_SELECTED ? this.highlightPaint : this.textPaint);
        }
    }

    private void drawSideButtons(Canvas canvas, int x, int y) {
        this.drawDeleteEnterKey(canvas, x, y, this.sideIconWidth, this.sideIconHeight, 6, 5, false);
        // The gap grows with density and shrinks as scale grows. For example, density 3 at scale
        // 1.06 gives (int)(33 / 1.06) = 31 pixels.
        int gap = (int) (11.0F * this.density / this.scale);
        // Key 11 sits below key 6 with a smaller icon of 60 percent width and 70 percent height.
        this.drawDeleteEnterKey(canvas, x, this.sideKeyHeight + y + gap, (int) (this.sideIconWidth * 0.6), (int) (this.sideIconHeight * 0.7), 11, 12, false);
    }

    private void drawOneKeys(Canvas canvas, int x, int y) {
        // Both paints are shrunk by scale points for this column and restored afterwards, so other
        // labels keep the fitted size.
        float textSize = this.textPaint.getTextSize();
        this.textPaint.setTextSize(textSize - this.scale);
        this.highlightPaint.setTextSize(textSize - this.scale);
        // The top slot depends on the service: with a selection it is key 8 with label 7,
        // otherwise key 7 with label 6. Keys 9 and 10 follow below.
        if(this.ime.hasSelection()) {
            this.drawTextKeyState(canvas, x, y, this.textKeyWidth, this.textKeyHeight, 8, 7, false);
        } else {
            this.drawTextKeyState(canvas, x, y, this.textKeyWidth, this.textKeyHeight, 7, 6, false);
        }
        int gap = (int) (11.0F * this.density / this.scale);
        int secondRowY = y + (this.textKeyHeight + gap);
        this.drawTextKeyState(canvas, x, secondRowY, this.textKeyWidth, this.textKeyHeight, 9, 10, false);
        this.drawTextKeyState(canvas, x, secondRowY + gap + this.textKeyHeight, this.textKeyWidth, this.textKeyHeight, 10, 8, false);
        this.textPaint.setTextSize(textSize);
        this.highlightPaint.setTextSize(textSize);
    }

    private void drawSelectButton(Canvas canvas, int x, int y, int key, int imageIndex, boolean highlighted) {
        // The touch rect is a fixed part of the content area, independent of the drawn image: from
        // 40 percent to 59 percent of contentWidth and from 35 percent to 65 percent of
        // areaHeight, pushed down by half the unused height. For example, with contentWidth 1000
        // and originX 20 it spans x 420 to 610.
        this.keyRects.put(key,
                new RectF((int) (0.4 * this.contentWidth + this.originX), (int) (0.35 * this.areaHeight + (this.contentHeight - this.areaHeight) / 2),
                (int) (0.4 * this.contentWidth + 0.19 * this.contentWidth + this.originX), (int) (0.35 * this.areaHeight + 0.3 * this.areaHeight + (this.contentHeight - this.areaHeight) / 2)));
        Drawable drawable = this.imageResources.getButtonDrawable(imageIndex);
        // The background is a selectButtonSize square, centered horizontally and starting 7
        // percent of areaHeight below the key area's top.
        Rect rect = new Rect((int) (0.5 * this.contentWidth - 0.5 * this.selectButtonSize + this.originX), (int) (0.07 * this.areaHeight + (this.contentHeight - this.areaHeight) / 2),
                (int) (0.5 * this.contentWidth + 0.5 * this.selectButtonSize + this.originX), (int) (0.07 * this.areaHeight + this.selectButtonSize + (this.contentHeight - this.areaHeight) / 2));
        this.drawStateDrawable(canvas, drawable, this.getKeyState(key), rect);
        this.logDebug("drawSelectButtonForNormal    --id = " + key + "  -----rect left = " + rect.left + "    right = " + rect.right
                + "   top = " + rect.top + "   bottom = " + rect.bottom + "      width = " + (rect.right - rect.left)
                + "   height = " + (rect.bottom - rect.top));
        String locale = this.getResources().getConfiguration().locale.toString();
        String label;
        if(imageIndex == 7 && IMEInterface.isTibetanIME(SogouIME.instance.getImeInterface()) && locale.equals("bo_CN")) {
            label = SogouAppApplication.mAppContxet.getResources().getString(2131233517);
        } else if(imageIndex == 8 && IMEInterface.isTibetanIME(SogouIME.instance.getImeInterface()) && locale.equals("bo_CN")) {
            label = SogouAppApplication.mAppContxet.getResources().getString(2131232098);
        } else if(imageIndex == 6 && IMEInterface.isTibetanIME(SogouIME.instance.getImeInterface()) && locale.equals("bo_CN")) {
            label = SogouAppApplication.mAppContxet.getResources().getString(2131233392);
        } else if((imageIndex == 9 || imageIndex == 4) && IMEInterface.isTibetanIME(SogouIME.instance.getImeInterface()) && locale.equals("bo_CN")) {
            label = SogouAppApplication.mAppContxet.getResources().getString(2131233390);
        } else if(imageIndex == 10 && IMEInterface.isTibetanIME(SogouIME.instance.getImeInterface()) && locale.equals("bo_CN")) {
            label = SogouAppApplication.mAppContxet.getResources().getString(2131232096);
        } else if(imageIndex == 5 && IMEInterface.isTibetanIME(SogouIME.instance.getImeInterface()) && locale.equals("bo_CN")) {
            label = SogouAppApplication.mAppContxet.getResources().getString(2131232097);
        } else {
            label = this.imageResources.getLabel(imageIndex);
        }
        float textWidth = this.textPaint.measureText(label);
        // The label is centered in the content area on both axes, using the text paint's width
        // even when the highlight paint draws it.
        float textLeft = this.contentWidth / 2 - textWidth / 2.0F;
        canvas.drawText(label, this.originX + textLeft,
                (float) (this.areaHeight / 2 - this.textHeight / 2.0 - this.fontMetrics.top + (this.contentHeight - this.areaHeight) / 2),
                this.getSecondaryKeyState(key) == DrawableStates.STATE_SELECTED ? this.highlightPaint : this.textPaint);
    }

    private void drawCenterKeys(Canvas canvas, int x, int y) {
        // The select button, key 3, sits at the center with key 1 above, key 2 to the left, key 4
        // to the right and key 5 below. The side keys pass arrowImageHeight as width and
        // arrowImageWidth as height.
        this.drawImageKey(canvas, (this.contentWidth - this.arrowImageWidth) / 2 + this.originX, this.areaHeight / 2 - this.arrowVerticalOffset - this.arrowImageHeight + (this.contentHeight - this.areaHeight) / 2, this.arrowTouchWidth, this.arrowTouchHeight, this.arrowImageWidth, this.arrowImageHeight, 1, 0, false);
        this.drawImageKey(canvas, this.contentWidth / 2 - this.arrowSideOffset - this.arrowImageWidth + this.originX, (int) (this.areaHeight / 2 - this.arrowImageHeight * 0.3 + (this.contentHeight - this.areaHeight) / 2), this.arrowTouchWidth, this.arrowTouchHeight, this.arrowImageHeight, this.arrowImageWidth, 2, 2, false);
        this.drawSelectButton(canvas, this.arrowSideOffset + x + this.arrowTouchWidth + this.centerGapX, this.arrowVerticalOffset + y + this.arrowTouchHeight + this.centerGapY, 3, 4, false);
        this.drawImageKey(canvas, (int) (this.contentWidth / 2 + this.arrowSideOffset * 0.8 + this.originX), (int) (this.areaHeight / 2 - this.arrowImageHeight * 0.3 + (this.contentHeight - this.areaHeight) / 2), this.arrowTouchWidth, this.arrowTouchHeight, this.arrowImageHeight, this.arrowImageWidth, 4, 3, false);
        this.drawImageKey(canvas, this.contentWidth / 2 - this.arrowImageWidth / 2 + this.originX, this.areaHeight / 2 + (int) (this.arrowVerticalOffset * 1.1 + (this.contentHeight - this.areaHeight) / 2), this.arrowTouchWidth, this.arrowTouchHeight, this.arrowImageWidth, this.arrowImageHeight, 5, 1, false);
    }

    private void drawCornerDrawable(Canvas canvas, int left, int top, int right, int bottom) {
        if(this.arrowDrawable != null) {
            // Only the left, top and right come from the caller; the bottom is the top plus the
            // drawable's own height.
            this.arrowDrawable.setBounds(left, top, right, this.arrowDrawable.getIntrinsicHeight() + top);
            // The field keeps the filtered drawable, so each draw filters the result of the
            // previous one.
            this.arrowDrawable = SkinDrawableFilter.filterDrawable(this.arrowDrawable);
            this.arrowDrawable.draw(canvas);
        }
    }

    private void drawLayoutZero(Canvas canvas, int x, int y) {
        // Portrait places three parts: the text-key column on the left, the center keys, and the
        // side keys right-aligned inside the right blank and padding.
        this.drawOneKeys(canvas, this.sideMargin + x, this.columnTopOffset + y + (this.contentHeight - this.areaHeight) / 2);
        this.drawCenterKeys(canvas, this.sideMargin + x + this.textKeyWidth, this.centerTopOffset + y);
        this.drawSideButtons(canvas, this.viewWidth - this.sideMargin - this.textKeyWidth - this.rightOffset - this.getPaddingRight(), this.columnTopOffset + y + (this.contentHeight - this.areaHeight) / 2);
    }

    private void drawBackgroundImages(Canvas canvas, int x, int y) {
        int leftBlank = ThemeLayoutManager.leftWidth;
        int rightBlank = ThemeLayoutManager.rightWidth;
        // Same threshold and side rule as updateLayoutMetrics. The two disabled drawables are
        // 20-unit squares 76 units apart, centered in the wider blank. For example, with a factor
        // of 3, a 300 pixel left blank and contentHeight 600, left = 150 - 30 = 120 and top = 300
        // - 60 - 114 = 126, so the first square ends at 186 and the second spans 414 to 474.
        int minBlankWidth = (int) (0.053F * this.screenWidth + Environment.FRACTION_BASE_DENSITY * 20.0F);
        if(this.changeDisableDrawable != null && this.resetDisableDrawable != null && leftBlank >= rightBlank && leftBlank >= minBlankWidth) {
            int left = (int) (leftBlank / 2 - Environment.FRACTION_BASE_DENSITY * 20.0F / 2.0F);
            int top = (int) (this.contentHeight / 2 - Environment.FRACTION_BASE_DENSITY * 20.0F
                    - Environment.FRACTION_BASE_DENSITY * 76.0F / 2.0F);
            int right = (int) (Environment.FRACTION_BASE_DENSITY * 20.0F) + left;
            int bottom = (int) (Environment.FRACTION_BASE_DENSITY * 20.0F) + top;
            this.changeDisableDrawable.setBounds(left, top, right, bottom);
            this.changeDisableDrawable.draw(canvas);
            int resetTop = (int) (bottom + Environment.FRACTION_BASE_DENSITY * 76.0F);
            int resetBottom = (int) (Environment.FRACTION_BASE_DENSITY * 20.0F) + resetTop;
            this.resetDisableDrawable.setBounds(left, resetTop, right, resetBottom);
            this.resetDisableDrawable.draw(canvas);
        } else if(this.changeDisableDrawable != null && this.resetDisableDrawable != null && rightBlank > leftBlank && rightBlank > minBlankWidth) {
            // The right-side case mirrors the left one, centering on the middle of the right blank
            // measured from screenWidth.
            int left = (int) (this.screenWidth - rightBlank / 2 - Environment.FRACTION_BASE_DENSITY * 20.0F / 2.0F);
            int top = (int) (this.contentHeight / 2 - Environment.FRACTION_BASE_DENSITY * 20.0F
                    - Environment.FRACTION_BASE_DENSITY * 76.0F / 2.0F);
            int right = (int) (Environment.FRACTION_BASE_DENSITY * 20.0F) + left;
            int bottom = (int) (Environment.FRACTION_BASE_DENSITY * 20.0F) + top;
            this.changeDisableDrawable.setBounds(left, top, right, bottom);
            this.changeDisableDrawable.draw(canvas);
            int resetTop = (int) (bottom + Environment.FRACTION_BASE_DENSITY * 76.0F);
            int resetBottom = (int) (Environment.FRACTION_BASE_DENSITY * 20.0F) + resetTop;
            this.resetDisableDrawable.setBounds(left, resetTop, right, resetBottom);
            this.resetDisableDrawable.draw(canvas);
        }
    }

    private void drawFunctionBackground(Canvas canvas) {
        int left = this.leftOffset;
        int top = this.paddingRect.top - this.marginRect.top;
        if(this.functionBg != null) {
            // A new ColorDrawable is built on every draw so a changed IMEFunctionBgColor shows;
            // nothing is drawn until applyTheme has set functionBg.
            this.functionBg = null;
            this.functionBg = new ColorDrawable(Environment.IMEFunctionBgColor);
            this.functionBg = SkinDrawableFilter.filterDrawable(this.functionBg);
            Rect rect = new Rect(left, top, this.contentWidth + left, this.contentHeight + top - this.paddingRect.top - this.paddingRect.bottom + this.marginRect.top);
            this.functionBg.setBounds(rect);
            this.functionBg.draw(canvas);
            this.drawCornerDrawable(canvas, left, top, left + this.contentWidth, top);
        }
    }

    private void clearHover() {
        // Drops the dirty-rect invalidator after clearing it and collapses the indicator to an
        // empty rect.
        if(this.dirtyRectInvalidator != null) {
            this.dirtyRectInvalidator.clearDirtyRect();
            this.dirtyRectInvalidator = null;
        }
        if(this.indicatorDrawable != null) {
            this.indicatorDrawable.setBounds(0, 0, 0, 0);
        }
    }

    public void updateBackground() {
        // In custom color mode the view is transparent. Otherwise a phone-theme background is
        // tried first, and the theme file is only read when that returns false.
        if(SogouIME.customColorMode) {
            this.backgroundDrawable = null;
            this.setBackgroundColor(0);
        } else if(!this.updateBackgroundForPhoneTheme()) {
            Drawable drawable;
            boolean isDefaultTheme = ThemeManager.getInstance().isDefaultTheme() && !SogouIME.customColorMode;
            boolean floatMode;
            if(SogouIME.instance == null) {
                floatMode = false;
            } else {
                floatMode = SogouIME.instance.isFloatMode();
            }
            // The theme directory depends on float mode and on whether the default theme is active
            // and custom color mode is off.
            String themePath = floatMode ? Environment.FLOAT_MODE_THEME_PATH : Environment.SYSTEM_THEME_PATH;
            if(!isDefaultTheme) {
                if(floatMode) {
                    themePath = Environment.FLOAT_MODE_CUSTOM_THEME_PATH;
                } else {
                    themePath = Environment.CUSTOM_THEME_PATH;
                }
            }
            // The built-in default theme path is joined without a separator and loaded through the
            // context. Other themes are read from a file under the theme path and give no drawable
            // when that file is missing. Both try BG_IMAGE with the extra false argument first and
            // fall back to the plain lookup.
            if(!TextUtils.isEmpty(themePath) && themePath.contains("default_theme/")) {
                IniDocument ini = IniFileLoader.load(themePath + "layout/expression.ini", this.context);
                Drawable themed = ThemeIniReader.loadDrawable(ini, "Keyboard", "BG_IMAGE", false);
                drawable = themed == null ? ThemeIniReader.loadDrawable(ini, "Keyboard", "BG_IMAGE") : themed;
            } else {
                String iniPath = themePath + "/layout/expression.ini";
                if(new File(iniPath).isFile()) {
                    IniDocument ini = IniFileLoader.load(iniPath);
                    drawable = ThemeIniReader.loadDrawable(ini, "Keyboard", "BG_IMAGE", false);
                    if(drawable == null) {
                        drawable = ThemeIniReader.loadDrawable(ini, "Keyboard", "BG_IMAGE");
                    }
                } else {
                    drawable = null;
                }
            }

            if(drawable != null && drawable instanceof BitmapDrawable) {
                boolean tileX = SettingManager.getInstance(this.getContext()).isTileX();
                boolean tileY = SettingManager.getInstance(this.getContext()).isTileY();
                // Vertical-only tiling first redraws the image stretched to the display width into
                // a new bitmap, then repeats that bitmap vertically.
                if(!tileX && tileY) {
                    DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
                    Bitmap bitmap = Bitmap.createBitmap(displayMetrics.widthPixels, drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    drawable.setBounds(0, 0, displayMetrics.widthPixels, drawable.getIntrinsicHeight());
                    drawable.draw(canvas);
                    drawable = new BitmapDrawable(this.context.getResources(), bitmap);
                    ((BitmapDrawable) drawable).setTileModeY(Shader.TileMode.REPEAT);
                    drawable.setDither(true);
                } else {
                    boolean tiled;
                    if(tileX) {
                        ((BitmapDrawable) drawable).setTileModeX(Shader.TileMode.REPEAT);
                        tiled = true;
                    } else {
                        ((BitmapDrawable) drawable).setTileModeX(null);
                        tiled = false;
                    }
                    if(tileY) {
                        ((BitmapDrawable) drawable).setTileModeY(Shader.TileMode.REPEAT);
                        tiled = true;
                    } else {
                        ((BitmapDrawable) drawable).setTileModeY(null);
                    }
                    // Dithering is turned on whenever the image repeats on either axis.
                    if(tiled) {
                        drawable.setDither(true);
                    } else {
                        drawable.setDither(false);
                    }
                }
            }
            this.backgroundDrawable = drawable;
            this.setBackgroundDrawable(SkinDrawableFilter.filterDrawable(drawable));
        }
    }

    private boolean updateBackgroundForPhoneTheme() {
        boolean updated = false;
        // Without a phone skin this returns false and changes nothing. The pending flag is set
        // first and only cleared when a background is actually applied, so a zero size or a
        // missing drawable leaves it for onMeasure to retry.
        if(ThemeManager.getInstance().hasPhoneSkin()) {
            this.resetBackgroundPending = true;
            int width = this.screenWidth;
            int height = this.viewHeight;
            this.logDebug("   updateBackgroundForPhoneTheme width = " + width + "  height = " + height + "   mResetBackgroundEnable = " + this.resetBackgroundPending);
            if(width > 0 && height > 0) {
                SkinEntry skin = ThemeIniReader.getSkinEntry("Keyboard", true);
                if(skin != null) {
                    this.resetBackgroundPending = true;
                    int type = skin.getBgStyle();
                    String parameterString = skin.gradientSpec;
                    int[] params = skin.gradientColors;
                    this.backgroundDrawable = skin.drawable;
                    if(this.backgroundDrawable != null) {
                        this.setBackgroundDrawable(SkinDrawableFilter.filterDrawable(this.backgroundDrawable));
                        this.logDebug("   updateBackgroundForPhoneTheme end ");
                        this.resetBackgroundPending = false;
                        updated = true;
                    } else {
                        this.logDebug("   updateBackgroundForPhoneTheme enter ");
                        // A gradient is only built from exactly six color parameters, sized to the
                        // current screen width and view height.
                        if(parameterString != null && params != null && params.length == 6) {
                            Drawable drawable = ThemeIniReader.createGradientDrawable(parameterString, params, -1.0F, width, height);
                            this.logDebug("   updateBackgroundForPhoneTheme  bg == null " + (drawable == null));
                            if(drawable != null) {
                                this.setBackgroundDrawable(SkinDrawableFilter.filterDrawable(drawable));
                                this.logDebug("   updateBackgroundForPhoneTheme end ");
                                this.resetBackgroundPending = false;
                                this.backgroundDrawable = drawable;
                                updated = true;
                            }
                        }
                    }
                }
            }
        }
        return updated;
    }

    private void onDrawContent(Canvas canvas) {
        int x = this.originX;
        int y = this.originY;
        // Clearing first means keys from an earlier layout or selection state cannot be hit once
        // they are no longer drawn.
        this.keyRects.clear();
        this.drawFunctionBackground(canvas);
        // Side images are only drawn in portrait, orientation 1, when the theme has side blanks
        // and the location cache is ready.
        if(this.orientation == 1 && ThemeLayoutManager.hasLeftOrRight() && this.ime != null && this.ime.isLocationCacheReady()) {
            this.drawBackgroundImages(canvas, x, y);
        }
        switch(this.layoutType) {
            case 0:
                this.drawLayoutZero(canvas, x, y);
                break;
            case 1:
                this.drawLayoutA(canvas, x, y);
                break;
            default:
                break;
        }
    }

    private void performAction(int key) {
        if(this.ime != null) {
            // Feedback runs for every key, including ids with no case below.
            this.ime.onKeyActionFeedback(0);
        }
        switch(key) {
            // Keys 1, 2, 4 and 5 each send their own key code and bump their own counter. Every
            // key except 11 sets actionPending, even when no service is attached.
            case 1:
                if(this.ime != null) {
                    this.ime.sendKeyEvent(61810, null, false, 0, 0);
                    StatisticsData.getInstance(this.context).editUpClickCount++;
                }
                this.actionPending = true;
                break;
            case 2:
                if(this.ime != null) {
                    this.ime.sendKeyEvent(61808, null, false, 0, 0);
                    StatisticsData.getInstance(this.context).editLeftClickCount++;
                }
                this.actionPending = true;
                break;
            case 3:
                // The selection toggle and its key event only happen with a service attached; the
                // counter only counts switching selection on.
                this.secondaryMode = false;
                if(this.ime != null) {
                    this.selecting = !this.selecting;
                    this.ime.sendKeyEvent(-37, null, false, 0, 0);
                    if(this.selecting) {
                        StatisticsData.getInstance(this.context).editSelectClickCount++;
                    }
                }
                this.actionPending = true;
                break;
            case 4:
                if(this.ime != null) {
                    this.ime.sendKeyEvent(61809, null, false, 0, 0);
                    StatisticsData.getInstance(this.context).editRightClickCount++;
                }
                this.actionPending = true;
                break;
            case 5:
                if(this.ime != null) {
                    this.ime.sendKeyEvent(61811, null, false, 0, 0);
                    StatisticsData.getInstance(this.context).editDownClickCount++;
                }
                this.actionPending = true;
                break;
            case 6:
                this.secondaryMode = false;
                if(this.ime != null) {
                    // With a selection, the delete code goes first and the selection is cancelled
                    // after. Without one, an active selection mode is ended first and then delete
                    // is sent. Keyboard-type counters read the shared IME instance.
                    if(this.ime.hasSelection()) {
                        this.ime.sendKeyEvent(-5, null, false, 0, 0);
                        this.ime.cancelSelection();
                        this.setSelectingState(false);
                    } else {
                        if(this.selecting) {
                            this.ime.cancelSelection();
                            this.setSelectingState(false);
                        }
                        this.ime.sendKeyEvent(-5, null, false, 0, 0);
                    }
                    StatisticsData.getInstance(this.context).editDeleteClickCount++;
                    if(IMEInterface.isPhoneKeyboard(SogouIME.instance.getKeyboardType())) {
                        StatisticsData.getInstance(this.context).editDeletePhoneKbCount++;
                    } else if(IMEInterface.isQwertyKeyboard(SogouIME.instance.getKeyboardType())) {
                        StatisticsData.getInstance(this.context).editDeleteQwertyKbCount++;
                    }
                }
                this.actionPending = true;
                break;
            case 7:
                this.secondaryMode = false;
                if(this.ime != null) {
                    this.ime.sendKeyEvent(-43, null, false, 0, 0);
                    StatisticsData.getInstance(this.context).editSelectAllClickCount++;
                }
                this.actionPending = true;
                break;
            case 8:
                // Copy and cut set secondaryMode only when a selection exists, which makes key 10
                // draw as selected.
                if(this.ime != null && this.ime.hasSelection()) {
                    this.secondaryMode = true;
                } else {
                    this.secondaryMode = false;
                }
                if(this.ime != null) {
                    this.ime.sendKeyEvent(-32, null, false, 0, 0);
                    StatisticsData.getInstance(this.context).editCopyClickCount++;
                }
                this.actionPending = true;
                break;
            case 9:
                if(this.ime != null && this.ime.hasSelection()) {
                    this.secondaryMode = true;
                } else {
                    this.secondaryMode = false;
                }
                if(this.ime != null) {
                    this.ime.sendKeyEvent(-30, null, false, 0, 0);
                    StatisticsData.getInstance(this.context).editCutClickCount++;
                }
                this.actionPending = true;
                break;
            case 10:
                if(this.ime != null) {
                    this.ime.sendKeyEvent(-31, null, false, 0, 0);
                    this.ime.onPasteClicked();
                    StatisticsData.getInstance(this.context).editPasteClickCount++;
                }
                this.actionPending = true;
                break;
            case 11:
                // Key 11 sends its code without touching actionPending or any counter.
                if(this.ime != null) {
                    this.ime.sendKeyEvent(10, null, false, 0, 0);
                }
                break;
            default:
                break;
        }
    }

    public void setSelectingState(boolean selecting) {
        if(this.selecting != selecting) {
            this.selecting = selecting;
        }
        // Turning selection on asks the service to start selecting. Turning it off collapses any
        // selection to its start through the input connection, so a selection of 3 to 8 becomes a
        // cursor at 3.
        if(this.selecting) {
            this.ime.startSelection();
        } else {
            InputConnection connection = this.ime.getInputConnection();
            ExtractedText extractedText = connection.getExtractedText(new ExtractedTextRequest(), 0);
            if(extractedText != null && extractedText.selectionStart != extractedText.selectionEnd) {
                connection.setSelection(extractedText.selectionStart, extractedText.selectionStart);
            }
        }
    }

    /**
     * Fires the key recorded at the last down, limited to the keys isActionKey accepts, so select
     * (3) and keys 7 to 11 never repeat. Does nothing once cancelKeyLongPress or resetHover has set
     * longPressKey to -1.
     */
    private void performPendingAction() {
        switch(this.longPressKey) {
            case 1:
                this.performAction(1);
                break;
            case 2:
                this.performAction(2);
                break;
            case 4:
                this.performAction(4);
                break;
            case 5:
                this.performAction(5);
                break;
            case 6:
                this.performAction(6);
                break;
            default:
                break;
        }
    }

    /**
     * Discards its message, so the logDebug calls throughout this class produce no output.
     */
    private void logDebug(String message) {}
}
