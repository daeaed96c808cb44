/*
 * Draws a scrollable grid of platform items, each an icon with a label, directly onto the canvas
 * of a LinearLayout that sits inside a PlatformScrollView, and turns taps or accessibility hovers
 * on those items into setting toggles or launches of PlatformTransferActivity. rebuildItems fills
 * itemMap and itemKeys in a fixed order, onMeasure turns the item count and widths into a grid of
 * columns and rows, and drawItems paints only the rows inside the rectangle last passed to
 * setScrollDrawRect. While painting, drawItem records each item's rectangle in itemRects, and
 * findItemAt hit-tests touches against those rectangles, so an item can be touched only after it
 * has been drawn. performItemAction then dispatches on the item's order number. Nothing is painted
 * until setCanScrollVertical(true) is called, and setService should supply the input method
 * service before items are tapped.
 */
package com.sohu.inputmethod.platform;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.NewCandidateViewContainer;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouAppApplication;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.FloatModePosition;
import unnamed.HandwritePenPopup;
import unnamed.OpenPlatformItems;
import unnamed.PlatformItem;
import unnamed.RectUtils;
import unnamed.PlatformViewHandler;
import unnamed.PopupDismissListener;
import unnamed.PlatformViewCallback;
import unnamed.InvalidateRunnable;
import unnamed.InputStatistics;
import unnamed.ClickLogger;
import unnamed.ActionCallback;
import unnamed.PingbackSender;
import unnamed.SkinDrawableFilter;
import unnamed.SkinManager;
import unnamed.PlatformIcons;
import unnamed.DrawableStates;
import unnamed.AccessUtils;
import unnamed.InputConstants;
import unnamed.AppInfo;

public class PlatformView extends LinearLayout{
	/**
	 * The context handed to the constructor; settings, resources, toasts and activity launches go
	 * through it, and the static getAppContext returns this one rather than appContext.
	 */
	private Context context;
	/**
	 * Application context from SogouAppApplication, used only to open the default
	 * SharedPreferences.
	 */
	private Context appContext;
	private Paint textPaint;
	private Drawable backgroundDrawable;

	/**
	 * Twelve hours in milliseconds (12*60*60*1000 = 43,200,000); loadSettings switches off a timed
	 * badge whose stored stamp is at least this old.
	 */
	private static long REFRESH_INTERVAL = 12*60*60*1000; 
	private static long LONG_REFRESH_INTERVAL = 3*24*60*60*1000;
	
	private boolean isLargeScreen = false;
	
	/**
	 * Line height (bottom minus top) of textPaint as left by fitTextSize; it is part of rowHeight,
	 * of each hit rectangle and of the label baseline.
	 */
	private double textLineHeight;
	/**
	 * Overwritten by every measureTextHeight call; drawItem reads its top to place label
	 * baselines.
	 */
	private Paint.FontMetricsInt fontMetrics;
	private float density;
	
	/**
	 * Target label line height in pixels, textSizeDp times density, e.g. 19*3.0 = 57 at density
	 * 3.0.
	 */
	private int textTargetHeight;
	private int textSizeDp = 19;
	private int gridIconDp = 75;
	/**
	 * iconSize, largeIconSize, itemSpacing and labelSpacing are pixel values that initView derives
	 * from the dp fields beside them.
	 */
	private int iconSize;
	private int largeIconSize;
	private int iconDp = 38;
	private int largeIconDp = 30;
	private int itemSpacing;
	/**
	 * In large-screen mode initView multiplies innerPadding and labelDp by scaleFactor and
	 * truncates to int, so 4 becomes 6 and 18 becomes 27.
	 */
	private int innerPadding = 4;
	private int labelSpacing;
	private int labelDp = 18;

	/**
	 * Width from the last relayout in onMeasure; drawTip also uses it as the right bound for the
	 * tip bubble.
	 */
	private int viewWidth;
	private int contentWidth;
	/**
	 * -1 means no layout yet, which forces onMeasure to recompute the grid.
	 */
	private int contentHeight = -1;
	/**
	 * Grid height without vertical padding, rowCount*rowHeight after a relayout;
	 * adjustScrollPosition compares row tops against it.
	 */
	private int scrollAreaHeight;
	/**
	 * Size of itemMap, recomputed in computeLayout and at the start of every drawItems pass; the
	 * index checks in the drawing and action methods compare against it.
	 */
	private int itemTotal;
	private int rowCount;
	/**
	 * Grid shape filled by computeLayout; these stay -1 until the first relayout.
	 */
	private int columnCount = -1;
	private int rowHeight = -1;
	private int columnWidth = -1;
	private int itemWidth;
	/**
	 * itemWidth converted to pixels; the minimum column width that computeLayout divides the
	 * content width by.
	 */
	private int cellWidth;
	private int baseItemWidth = 80; /* 大屏模式下一个item的宽度 */
	private int baseItemWidthSmall = 80; /* 其他情况下一个item的宽度 */
	private float scaleFactor = 1.5f;
	/**
	 * Index of the pressed or hovered item, or -1. getItemState paints this item pressed, and
	 * onTouchEvent runs an action only when the release lands on the same index.
	 */
	private int touchedItem = -1;
	/**
	 * Stored by setParentHeight and only written to the debug log.
	 */
	private int parentHeight = -1;
	private int scrolledTop = 0;
	/**
	 * Items by name. itemKeys holds the same names in insertion order, and a name's position in
	 * itemKeys is the item index used for grid placement, itemRects keys, touchedItem and
	 * performItemAction.
	 */
	private HashMap<String, PlatformItem> itemMap;
	private ArrayList<String> itemKeys;
	/**
	 * Item index to hit rectangle. drawItems clears it at the start of each pass and drawItem
	 * refills it, so it only holds items painted in the last pass.
	 */
	private SparseArray<RectF> itemRects;
	
	private SogouIME imeService;
	/**
	 * Intent built by the last launch in performItemAction, readable through getTransferIntent.
	 */
	private Intent transferIntent;
	
	/**
	 * Static and shared by all instances. It starts at -1 and rises once per newly added item.
	 * rebuildItems resets it to -1, so during a build it equals the index of the last added
	 * item.
	 */
	private static int itemCount = -1;
	private static int visibleCount = 0;
	
	/**
	 * Inclusive range of rows painted, set by adjustScrollPosition and moved by drawItems as the
	 * scroll rectangle changes; being public, it can also be read or set from outside.
	 */
	public int scrollFirstRow = 0;
	public int scrollLastRow = 0;
	
	private PlatformIcons resourceProvider;
	
	public int textColor = -1;

	/**
	 * setScrollDrawRect copies the current rectangle into lastScrollRect before storing the new
	 * one, and drawItems compares their tops to tell the scroll direction.
	 */
	private Rect scrollDrawRect = new Rect();
	private Rect lastScrollRect = new Rect();
	
	/**
	 * From isCloudInputEnabled; the item with order 14 shows a badge while this is false, and
	 * tapping that item sets it true.
	 */
	private boolean hasSmartTip = false;

	/**
	 * Badge flags; loadSettings expires the first two after REFRESH_INTERVAL. recordStatistic
	 * pairs them crosswise: timedFeatureSixOn drives the badge of order 7, timedFeatureSevenOn
	 * that of order 6, and timedFeatureTenOn that of order 10.
	 */
	private boolean timedFeatureSixOn = false; 
	private boolean timedFeatureSevenOn = false;
	private boolean timedFeatureTenOn = false;
	
	/**
	 * Static badge-draw counters shared by all instances; recordStatistic adds to a badge-show
	 * statistic only when its counter first reaches 1, so at most once while the class stays
	 * loaded.
	 */
	private static int clickCountSix = 0;
	private static int clickCountSeven = 0;
	private static int clickCountTen = 0;

	private boolean isReady = true;
	
	/**
	 * From isItemThirteenBadgeOn; recordStatistic shows the badge of order 13 while it is true.
	 */
	private boolean showEmoticon = true;
	
	/**
	 * Pixel padding from RectUtils.toRect, applied to the view in setTheme.
	 */
	private Rect contentPadding;
	private Drawable highlightDrawable;
	private boolean tibetanMode = false;
	 
	/**
	 * Mirrors of toggle settings, read in rebuildItems and changed by the toggle methods;
	 * resolveItemDrawable switches each matching icon to the checked or normal state from them.
	 */
	private boolean darkModeOn = false;
	private boolean quickShareOn = false;
	private boolean quickCorrectOn = false;
	private boolean slideInputOn = false;
	private boolean englishPreOn = false;
	private boolean hasShownHint = false;
	private boolean gameKeyboardOn = false;
	private boolean lingxiOn = false;
	// 浮动键盘开关
	private boolean floatKeyboardOn = false;
	/**
	 * Padding as fractions (left, top, right, bottom) handed to RectUtils.toRect together with the
	 * current width; both constants hold the same values.
	 */
	private static final RectF NORMAL_PADDING = new RectF(0.026f, 0.05f, 0.026f, 0.0f);	
	private static final RectF LARGE_PADDING = new RectF(0.026f, 0.05f, 0.026f, 0.0f);

	private int loadedCount = 0;
	
	/**是否应当显示tip*/
	private boolean tipAllowed = false;
	/**
	 * Index of the item the tip bubble points at; it stays -1, so no tip is drawn, unless
	 * rebuildItems sets it outside Tibetan mode.
	 */
	private int tipIndex = -1;
	/**tip是否显示过*/
	private boolean tipShown = false;
	/**首次绘制tip时关闭tip设置*/
	private boolean tipNeeded = true;
	
	/**
	 * Receives what=1 messages posted after a press or hover and a what=6 message 3.5 s after the
	 * tip first appears. release removes its messages and sets it null, after which onTouchEvent
	 * returns at once.
	 */
	Handler messageHandler = new PlatformViewHandler(this);
	/**
	 * Only read and decremented through the static accessors.
	 */
	private int pendingMessages = 0;
	
	private ActionCallback viewListener = new PlatformViewCallback(this); 
	
	/**
	 * Reset to 0 by every touch event; incremented only through incrementPressCount.
	 */
	private int pressCount = 0;
	/** 多项重叠时是否取序号较大的一项 */
	private boolean preferLastHit = false;
	private InvalidateRunnable pendingTask;
	/**
	 * Created on first use by showPopupWindow and kept for later shows.
	 */
	private HandwritePenPopup popupWindow;
	
	
	/**
	 * These static accessors let code outside this class read and change private state and call
	 * private methods. incrementPressCount and decrementPendingMessages use postfix operators and
	 * return the value before the change: a count of 3 returns 3 and leaves 4 or 2.
	 */
	public static Context getAppContext(PlatformView view) {
		return view.context;
	}

	public static int incrementPressCount(PlatformView view) {
		return view.pressCount++;
	}

	public static int setTouchedItem(PlatformView view, int mTouchedItemIndex) {
		view.touchedItem = mTouchedItemIndex;
		return mTouchedItemIndex;
	}

	public static int setPressCount(PlatformView view, int pressCount) {
		view.pressCount = pressCount;
		return pressCount;
	}

	public static void disableItemFeature(PlatformView view, int order) {
		view.disableFeatureTen(order);
	}

	public static float getDensity(PlatformView view) {
		return view.density;
	}

	public static Intent getTransferIntent(PlatformView view) {
		return view.transferIntent;
	}

	public static SogouIME getImeService(PlatformView view) {
		return view.imeService;
	}

	public static void notifyHoverItem(PlatformView view, int pos) {
		view.notifyHoverItemIndex(pos);
	}

	public static int decrementPendingMessages(PlatformView view) {
		return view.pendingMessages--;
	}

	public static boolean setPendingFlag(PlatformView view, boolean b) {
		view.pendingFlag = b;
		return b;
	}

	public static int getPendingMessages(PlatformView view) {
		return view.pendingMessages;
	}

	public static void performItemActionFor(PlatformView view, int order) {
		view.performItemAction(order);
	}

	private boolean unusedFlag = false;
	/**
	 * tibetanMode must be known before initView, because rebuildItems reads it to decide which
	 * items exist.
	 */
	public PlatformView(Context context) {
        super(context);
        this.context = context;
        appContext = SogouAppApplication.getAppContext();
        tibetanMode = isTibetanModeActive();
        initView(context);
    }

    public PlatformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        appContext = SogouAppApplication.getAppContext();
        tibetanMode = isTibetanModeActive();
		initView(context);
    }

    /**
     * With no running SogouIME.instance the current field value is kept, which is still false
     * during construction.
     */
    private boolean isTibetanModeActive() {
		boolean m = tibetanMode;
		if(SogouIME.instance!=null)
			m = IMEInterface.isTibetanIME(SogouIME.instance.getKeyboardType());
    	return m;
	}

	/**
	 * Most branches of performItemAction and the toggle helpers call into this service, so it
	 * should be set before the first tap.
	 */
	public void setService(SogouIME service) {
    	imeService = service;
    }

    public void setParentHeight(int height) {
    	this.parentHeight = height;
    }
    
	/**
	 * Reads badge flags from settings. The two timed flags are switched off, and the setting
	 * persisted false, once their stamp is REFRESH_INTERVAL or more in the past; with no stored
	 * stamp the flag stays as read. Always returns true.
	 */
	public boolean loadSettings() {
		hasSmartTip = SettingManager.getInstance(context).isCloudInputEnabled();
		
		timedFeatureSixOn = SettingManager.getInstance(context).isSyncEnabled();
		if(timedFeatureSixOn) {
			if(SettingManager.getInstance(context).getHotDictDownloadTime()!=null) {
				// The stored time is parsed as a millisecond timestamp. A non-numeric value
				// throws NumberFormatException out of loadSettings.
				long last = Long.parseLong(SettingManager.getInstance(context).getHotDictDownloadTime());
				// Example: stamp 1,000 and now 43,201,000 give a difference of 43,200,000, which
				// is not below the interval, so the flag turns off.
				long now = System.currentTimeMillis();
				if(now-last<REFRESH_INTERVAL) {
					timedFeatureSixOn = true;
				}else {
					timedFeatureSixOn = false;
					SettingManager.getInstance(context).setSyncEnabled(false, false);
				}
			}
		}
		
		timedFeatureSevenOn = SettingManager.getInstance(context).isNightMode();
		if(timedFeatureSevenOn) { 
			// A stamp of 0 skips the expiry check and keeps the flag as read.
			if(SettingManager.getInstance(context).getLastUpdateTime()!=0) {
				long last = SettingManager.getInstance(context).getLastUpdateTime();
				long now = System.currentTimeMillis();
				if(now-last<REFRESH_INTERVAL) {
					timedFeatureSevenOn = true;
				}else {
					timedFeatureSevenOn = false;
					SettingManager.getInstance(context).setNightMode(false, false);
				}
			}
		}
		
		// Order 10's badge flag has no expiry here; tapping the order 10 item clears it through
		// disableFeatureTen.
		timedFeatureTenOn = SettingManager.getInstance(context).isItemTenBadgeOn();

		showEmoticon = SettingManager.getInstance(context).isItemThirteenBadgeOn();
		
		isReady = true;
		return true;
	}

	private boolean pendingFlag = false;
	
	/**
	 * Adds an item only when its name is new, returning false and changing nothing on a duplicate.
	 * A new item also appends its display name to InputConstants.recentEntries: the string
	 * resource whose name equals the item name, or the raw name when there is no such resource.
	 */
	private boolean addItem(PlatformItem item) {
		if(!itemMap.containsKey(item.getName())) {
			itemMap.put(item.getName(), item);
			itemKeys.add(item.getName());
            String key = item.getName();
	         int keyId = context.getResources().getIdentifier(key, "string", "com.sohu.inputmethod.sogou.xiaomi");
	         // getIdentifier returns 0 for an unknown resource, hence the positive test.
	         if(keyId>0) {
		         String name = context.getResources().getString(keyId);
	         	 InputConstants.recentEntries.add(name);
	         }else {
		         InputConstants.recentEntries.add(key);
	         }
	         
			// Keeps itemCount equal to the index of the item just added, which rebuildItems reads
			// for tipIndex.
			itemCount++;
			return true;
		}else
			return false;
	}

	/**
	 * Rebuilds the item list from scratch: it empties the collections, resets the static counters,
	 * refreshes the toggle mirrors so icons show current states, then adds items in a fixed order
	 * that becomes their grid order. In Tibetan mode only the theme, dark-mode and feedback items
	 * are added.
	 */
	private void rebuildItems() {
		if(itemMap==null) {
			itemMap = new HashMap<String, PlatformItem>();
		}else {
			itemMap.clear();
		}
		if(itemKeys==null) {
			itemKeys = new ArrayList<String>();
		}else {
			itemKeys.clear();
		}
		
		// These counters are static, so rebuilding here also resets them for every other instance.
		visibleCount = 0;
		itemCount = -1;
		loadedCount = 0;
		SharedPreferences preDefault = PreferenceManager.getDefaultSharedPreferences(appContext);
		darkModeOn = preDefault.getBoolean(context.getString(R.string.pref_dark_keyboard_mode_enable), false);
		quickShareOn = SettingManager.getInstance(context).isQuickShareOn();
		quickCorrectOn = SettingManager.getInstance(context).isQuickCorrectOn();
		slideInputOn = preDefault.getBoolean(context.getString(R.string.pref_slide_input_enable), false);
		englishPreOn = preDefault.getBoolean(context.getString(R.string.pref_key_english_predict), false);
		gameKeyboardOn = SettingManager.getInstance(context).isGameKeyboardOn();
		floatKeyboardOn = FloatModePosition.getInstance(context).isEnabled();
		lingxiOn = SettingManager.getInstance(context).isLxEnabled();
		addItem(OpenPlatformItems.THEME);
		addItem(OpenPlatformItems.DARK_MODE_SWITCH);
		if (!tibetanMode) {
			// Example: with QUICK_SHARE added, THEME through HARDWARE_KEYBOARD take indexes 0 to 5
			// and tipIndex becomes 5; without it they take 0 to 4 and tipIndex is 4.
			if (SettingManager.getInstance(context).getQuickShareLevel() >= 2) {
				addItem(OpenPlatformItems.QUICK_SHARE);
			}
			addItem(OpenPlatformItems.QUICK_CORRECT);

			addItem(OpenPlatformItems.GAME_KEYBOARD);
			addItem(OpenPlatformItems.HARDWARE_KEYBOARD);
			// Read before ENGLISH_PREDICT is added, so this is the index of the
			// item added just before it. drawTip and isItemVisible look it up as a key of
			// itemRects.
			tipIndex = itemCount;
			addItem(OpenPlatformItems.ENGLISH_PREDICT);
			if (SogouIME.getSogouIME() != null
					&& SogouIME.getSogouIME().isClipboardListening()) {
				addItem(OpenPlatformItems.CLIPBOARD);
			}
			// KEYBOARD_RESIZE is left out while the floating keyboard is on.
			if (!floatKeyboardOn) {
				addItem(OpenPlatformItems.KEYBOARD_RESIZE);
			}
		}
		addItem(OpenPlatformItems.KEYBOARD_FEEDBACK);

		if (!tibetanMode) {
			addItem(OpenPlatformItems.SLIDE_INPUT);
			addItem(OpenPlatformItems.CANDIDATE_SIZE);
			// LINGXI is added only outside large-screen mode and when settings report it
			// available.
			if(!isLargeScreen && SettingManager.getInstance(context).isLingxiAvailable())
			addItem(OpenPlatformItems.LINGXI);
			// FLOAT_KEYBOARD needs a running SogouIME.instance whose locale language is not bo.
			if (SogouIME.instance != null && !"bo".equals(SogouIME.instance.currentLocaleLanguage))
			addItem(OpenPlatformItems.FLOAT_KEYBOARD);
			addItem(OpenPlatformItems.MORE_SET);
		}
	}

    /**
     * Order matters: density and the pixel sizes come first because fitTextSize inside setTheme
     * needs textTargetHeight; loadSettings and rebuildItems follow, and the tip flag is decided
     * last.
     */
    private void initView(Context context) {
		isLargeScreen = Environment.LARGE_SCREEN_MODE_ENABLE;
		density = context.getResources().getDisplayMetrics().density;
		
		itemRects = new SparseArray<RectF>();

		// Large-screen scaling applies only when the service exists and does not allow a float
		// window. Example at density 3.0: itemWidth 80*1.5 = 120 dp gives cellWidth 360 px, and
		// labelSpacing becomes 27*3 = 81 px instead of 54.
		if (Environment.LARGE_SCREEN_MODE_ENABLE && SogouIME.instance!=null && (!SogouIME.instance.isFloatWindowAllowed())) {
			itemWidth = (int) (baseItemWidth*scaleFactor);
			innerPadding *= scaleFactor;
			labelDp *= scaleFactor;
		} else {
			itemWidth = baseItemWidthSmall;
		}
		cellWidth = (int)(itemWidth*density);
		textTargetHeight = (int) (textSizeDp*density);
		iconSize = (int) (iconDp*density);
		largeIconSize = (int) (largeIconDp*density);
		itemSpacing = (int) (innerPadding*density);
		labelSpacing = (int) (labelDp*density);
		
		setTheme();
		
		loadSettings();
		
		rebuildItems();

    	// The tip is allowed only if its setting is on and the view is built in portrait; this is
    	// decided once, here.
    	tipAllowed = SettingManager.getInstance(context).isPlatformTipEnabled();
    	tipAllowed = tipAllowed && (context.getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT);
	}
    
    // calculate height of text
    private double measureTextHeight(Paint paint)
    {
        // Measures textPaint whatever paint is passed in, and stores its font metrics in
        // fontMetrics as a side effect.
        fontMetrics = textPaint.getFontMetricsInt();
        return fontMetrics.bottom - fontMetrics.top;
    }

    // calculate text size that suite the target size 
    private void fitTextSize() {
        // Steps the font size one pixel at a time. Starting too tall, it shrinks until the line
        // height is at most textTargetHeight; starting short, it grows until the height reaches
        // the target, then backs off one step to land just below. setTheme starts it at 19 px, so
        // at density 3.0 it grows toward a 57 px line.
        float textSize = textPaint.getTextSize();
        textLineHeight = measureTextHeight(textPaint);
        if (textLineHeight > textTargetHeight) {
            while (textLineHeight > textTargetHeight) {
                textSize--;
                textPaint.setTextSize(textSize);
                textLineHeight = measureTextHeight(textPaint);
            }
        }
        else {
            while (textLineHeight < textTargetHeight) {
                textSize++;
                textPaint.setTextSize(textSize);
                textLineHeight = measureTextHeight(textPaint);
            }
            // The growth loop stops on the first size that reaches the target; this step undoes
            // that last increase.
            textSize--;
            textPaint.setTextSize(textSize);
            textLineHeight = measureTextHeight(textPaint);
        }
    }

    /**
     * Runs after a relayout. When the row range is unset (scrollLastRow 0) or the parent sits at
     * the top, it scrolls the parent to 0 and sets the range from row 0 to the last row whose top,
     * i*rowHeight + paddingTop, is not below scrollAreaHeight.
     */
    private void adjustScrollPosition() {
        int firstRowMin = 0;
        int lastRowMin = firstRowMin + rowCount;
        
        int paddingTop = getPaddingTop();
            // The parent must be a PlatformScrollView; the cast throws ClassCastException
            // otherwise.
            PlatformScrollView parent = (PlatformScrollView)getParent();
            // scroll back to the top and recompute the visible row range
            if (scrollLastRow == 0 || parent.getScrollY() == 0) {
                parent.scrollTo(0, 0);
                // initialize first/last row index
                scrollFirstRow = firstRowMin;
                int i;
                for (i = firstRowMin; i < lastRowMin; i++) {
                    if ((i - firstRowMin) * rowHeight + paddingTop > scrollAreaHeight) {
                        scrollLastRow = i - 1;
                        break;
                    }
                }
                // Example: rowHeight 200, paddingTop 50 and 3 rows give scrollAreaHeight 600; tops
                // 50, 250 and 450 all fit, the loop ends with i = 3, and scrollLastRow becomes 2.
                if (scrollLastRow == 0 || i == lastRowMin) {
                    scrollLastRow = lastRowMin - 1;
                }
            }
    }

    /**
     * Derives the grid from contentWidth and cellWidth. Example: contentWidth 1024 and cellWidth
     * 240 give 4 columns of 256 px, and 13 items need ceil(13/4) = 4 rows. A contentWidth below
     * cellWidth makes columnCount 0, and the next division throws ArithmeticException.
     */
    private void computeLayout() {
        itemTotal = itemMap!=null ? itemMap.size() : 0;
        columnCount = contentWidth / cellWidth;
        columnWidth = contentWidth / columnCount;
        // Row height stacks the icon, the gap, one label line and the spacing below the label.
        rowHeight = (int) (iconSize+itemSpacing+textLineHeight+labelSpacing);
        rowCount = (int) Math.ceil((double)itemTotal / columnCount);
    }

	/**
	 * Reapplies padding, the skin's icon provider and a fresh label paint, then forces a relayout
	 * because padding and label height feed the grid.
	 */
	public void setTheme() {
        if(Environment.LARGE_SCREEN_MODE_ENABLE){
            contentPadding = RectUtils.toRect(Environment.getCurrentWidth(), LARGE_PADDING);
        }else{
            contentPadding = RectUtils.toRect(Environment.getCurrentWidth(), NORMAL_PADDING);
        }
        resourceProvider = SkinManager.getInstance(context).getPlatformIcons();
        textPaint = new Paint();
        textPaint.setColor(SkinDrawableFilter.filterColor(textColor));
        // The dp number is used as a raw pixel size here only as the starting point for
        // fitTextSize.
        textPaint.setTextSize(textSizeDp);
        textPaint.setAntiAlias(true);
        
        fitTextSize();

        setBackgroundColor(Color.TRANSPARENT);
        backgroundDrawable = context.getResources().getDrawable(R.drawable.background_flag);
        setPadding(contentPadding.left, contentPadding.top, contentPadding.right, contentPadding.bottom);
        
        // needsRelayout makes the next onMeasure recompute the grid even when sizes are unchanged.
        needsRelayout = true;
        requestLayout();
	}

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
    	return super.onInterceptTouchEvent(event);
    }
    
    /**
     * Consumes every event. It acts only on a DOWN or while an item is pressed. A DOWN on an item
     * marks it pressed and posts message 1 with the index after 1000 ms; moving to another index,
     * the release, or any other action cancels that message. A release on the pressed item runs
     * performItemAction, except that with accessibility on, an item AccessUtils does not list as
     * non-platform only shows the disabled notice.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {


		// pressCount restarts on every event, whatever the action.
		pressCount = 0;
		// The index comes from itemRects, so only items painted in the last pass can be hit.
		int touchedItemIndex = findItemAt(event.getX(), event.getY());
		logDebug("onTouchEvent  touchedItem=" + touchedItemIndex);
		if (touchedItem != -1 || event.getAction() == MotionEvent.ACTION_DOWN) {
			// After release the handler is null and every touch is swallowed without effect.
			if (messageHandler == null)
				return true;
			// Any pending task and the highlight bounds are cleared before each handled event.
			clearPending();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				if (touchedItemIndex != -1) {
					touchedItem = touchedItemIndex;
					if (messageHandler != null) {
						Message msg = messageHandler
								.obtainMessage(1);
						msg.arg1 = touchedItemIndex;
						messageHandler.sendMessageDelayed(msg, 0x3e8);
						refreshView();
					}
				}
				break;
			}
			case MotionEvent.ACTION_MOVE:
				logDebug("ACTION_MOVE  touchedItem=" + touchedItemIndex
						+ "  mTouchedItemIndex=" + touchedItem);
				// Sliding off the pressed item, including onto empty space (-1), drops the press;
				// later moves are ignored because touchedItem is -1 and the action is not a DOWN.
				if (touchedItemIndex != touchedItem) {
					touchedItem = -1;
					if (messageHandler != null) {
						messageHandler.removeMessages(1);
					}
					refreshView();
				}
				break;
			case MotionEvent.ACTION_UP:
				logDebug("ACTION_UP  touchedItem=" + touchedItemIndex
						+ "  mTouchedItemIndex=" + touchedItem);
				if (touchedItemIndex != -1 && touchedItemIndex == touchedItem) {
					String key = itemKeys.get(touchedItem);
					if (AccessUtils.getInstance().isAccessibilityOn()
							&& !AccessUtils.getInstance()
									.isNotOpenPlatformItem(key)) {
						AccessUtils.getInstance().showFeatureDisabled(0x3e8);
					} else {
						performItemAction(touchedItem);
					}
					touchedItem = -1;

				} else {
					touchedItem = -1;
				}
				if (messageHandler != null) {
					messageHandler
							.removeMessages(1);
				}
				refreshView();
				break;
			default:
				if (messageHandler != null) {
					messageHandler
							.removeMessages(1);
				}
				touchedItem = -1;
				refreshView();
				break;
			}
			return true;
		}
		return true;
	
    }
    
	/**
	 * Used only with accessibility on; otherwise the superclass handles hovering. Entering an item
	 * marks it: an item AccessUtils lists as non-platform, other than openplatform_set_cht_switch,
	 * has its name spoken, while any other posts message 1 after 300 ms. Moving to another index
	 * cancels that message and speaks the new index, which may be -1. Leaving over the marked item
	 * runs listed items' actions and shows the disabled notice for the rest.
	 */
	@Override
	public boolean onHoverEvent(MotionEvent event) {
		if(!AccessUtils.getInstance().isAccessibilityOn()){
			return super.onHoverEvent(event);
		}	
		int touchedItemIndex = findItemAt(event.getX(), event.getY());
		switch (event.getAction()) {
		case MotionEvent.ACTION_HOVER_ENTER:

			if (touchedItemIndex != -1) {
				touchedItem = touchedItemIndex;
				String key = itemKeys.get(touchedItem);
				if (AccessUtils.getInstance().isNotOpenPlatformItem(key)
						&& !key.equals("openplatform_set_cht_switch")) {
					AccessUtils.getInstance().speakBoardName(touchedItemIndex);
					
				} else {
					if (messageHandler != null) {
						Message msg = messageHandler
								.obtainMessage(1);
						msg.arg1 = touchedItemIndex;
						messageHandler.sendMessageDelayed(msg, 0x12c);
						refreshView();
					}
				}

			}
			break;
		case MotionEvent.ACTION_HOVER_MOVE:
			if(touchedItem != touchedItemIndex)
			{
				if (messageHandler != null) {
					messageHandler
							.removeMessages(1);
				}
				AccessUtils.getInstance().speakBoardName(touchedItemIndex);				
				touchedItem = touchedItemIndex;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_HOVER_EXIT:
			if (messageHandler != null) {
				messageHandler
						.removeMessages(1);
			}
			if (touchedItemIndex != -1 && touchedItemIndex == touchedItem) {
				String key = itemKeys.get(touchedItem);
				if (AccessUtils.getInstance().isNotOpenPlatformItem(key)) {
					// Accessibility was already checked on entry; the feedback item additionally
					// records pb6 through ClickLogger.
					if(AccessUtils.getInstance().isAccessibilityOn() && key.equals("openplatform_set_keyboard_feedback"))
						ClickLogger.getInstance().record("pb6");
					performItemAction(touchedItem);
				} else {
					AccessUtils.getInstance().showFeatureDisabled(0x3e8);
				}
				touchedItem = -1;

			} else {
				touchedItem = -1;
			}
			refreshView();

			break;
		default:
			if (messageHandler != null) {
				messageHandler
						.removeMessages(1);
			}
			touchedItem = -1;
			refreshView();
			break;
		}
		return true;
	}

    // calculate matched item index at (x, y)
    private int findItemAt(float x, float y)
    {
        // Tests the point against every recorded rectangle, edges included. When rectangles
        // overlap, the lower item index wins unless preferLastHit picks the higher one; the result
        // is -1 with no hit or before anything has been drawn.
        logDebug("x="+x+"    y="+y);
        logDebug("mParentHeight ="+parentHeight+" mScrolledTop="+scrolledTop);
        int itemIndex = -1;

        for (int i = 0,mapSize = itemRects.size(); i < mapSize; i++) 
        {
        	RectF itemRect = itemRects.valueAt(i); 
        	if (itemRect.left <= x && itemRect.right >= x &&
        			itemRect.top <= y && itemRect.bottom >= y) {
        		// The key is the item index, not the position inside the sparse array.
        		int pos = Integer.valueOf(itemRects.keyAt(i));
        		if (itemIndex == -1) {
        			itemIndex = pos;
        		} else {
        			if (preferLastHit) {
        				itemIndex = itemIndex >= pos ? itemIndex : pos;
        			} else {
        				itemIndex = itemIndex <= pos ? itemIndex : pos;
        			}
        		}
        	}
        }
        return itemIndex;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    	super.onSizeChanged(w, h, oldw, oldh);
    }
    
    private boolean needsRelayout = false;

    /**
     * Ignores measure modes: with a non-zero width and height it sizes itself to the given width
     * and to the full grid height, leaving the scroll parent to show part of it. Zero in either
     * dimension falls back to LinearLayout's own measuring.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	boolean changed = false;
    	
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        if (width != 0 && height != 0) {
        	
        	int scrollContainerHeight = contentHeight - getPaddingTop() - getPaddingBottom();
        	int tmpWidth = viewWidth - getPaddingLeft() - getPaddingRight();
        	
            // Relayout when forced, on first layout, on a new width, or when the stored heights or
            // content width no longer match the current measured height and padding.
            if (needsRelayout || contentHeight == -1 || viewWidth != width || 
            		contentHeight != getMeasuredHeight() || 
            		scrollAreaHeight != scrollContainerHeight || 
            		contentWidth != tmpWidth) {
                // layout has changed
                viewWidth = width;
                contentWidth = viewWidth - getPaddingLeft() - getPaddingRight();
                computeLayout();
                // Example: 4 rows of 240 px with 54 px top padding and 0 bottom padding give 1014
                // px.
                contentHeight = rowCount * rowHeight + getPaddingTop() + getPaddingBottom();
                scrollAreaHeight = contentHeight - getPaddingTop() - getPaddingBottom();
                needsRelayout = false;
                changed = true;
            }
            if (!changed) {
                // An unchanged layout keeps the previous measured size.
                setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
            }
            else {
                setMeasuredDimension(viewWidth, contentHeight);
                // The row range is reset only after a recompute.
                adjustScrollPosition();
            }
        }
        else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
    
    public void refreshView() {
		invalidate();
    }

	@Override
	public void onDraw(Canvas canvas) {
    	drawItems(canvas);
    }
	
	/**
	 * Paints only rows that overlap the vertical span of scrollDrawRect and moves scrollFirstRow
	 * and scrollLastRow with it. The branch follows the scroll direction: a larger top than last
	 * time scans down from scrollFirstRow, a smaller one scans up from scrollLastRow, and an equal
	 * one repaints the stored range. Item rectangles are rebuilt on every pass.
	 */
	private void drawItems(Canvas canvas) 
    {
    	// Until setCanScrollVertical(true), nothing is painted and itemRects keeps its old
    	// content.
    	if(!canScrollVertical)
    	return;

    	// A first row outside 0..rowCount restarts the scan at row 0.
    	if((scrollFirstRow<0)||(scrollFirstRow>rowCount))
    		scrollFirstRow = 0;
    	
    	itemRects.clear();
    	// The label colour is filtered again on each pass, so a skin change takes effect on the
    	// next redraw.
    	textPaint.setColor(SkinDrawableFilter.filterColor(textColor));
		
		int curTop = scrollDrawRect.top;
		int curBtm = scrollDrawRect.bottom;

		int lastTop = lastScrollRect.top;
		int lastBtm = lastScrollRect.bottom;
		float curY;
	    float curX;
		float itemHeight = rowHeight;
	    float itemWidth = columnWidth;
		int tmpTop = getPaddingTop();
	    itemTotal = itemMap!=null ? itemMap.size() : 0;
		if (curTop > lastTop) {
			// Example: paddingTop 50, rowHeight 200, span 300..900, scrollFirstRow 0. Row 0 ends
			// at 250, so it is skipped and scrollFirstRow becomes 1; rows 1 to 4 start at 250,
			// 450, 650 and 850 and are drawn; row 5 starts at 1050, past 900, so scrollLastRow
			// becomes 4.
			for(int row = scrollFirstRow; row < rowCount; row++) {
		        curY = tmpTop + row * rowHeight;
		        if ((int)(curY + itemHeight) <= curTop) {
		            scrollFirstRow++;
		            continue;
		        }
		        // draw each row
		        if (row == rowCount - 1) {
		        	scrollLastRow = rowCount - 1;
		        }
		        if (curY >= curBtm) {
		        	scrollLastRow = row - 1;
		            break;
		        }
		        
		        int start = row * columnCount;
		        int column = 0;
		        // A row holds items row*columnCount onward and stops at itemTotal, so the last row
		        // may be short. The pressed background is painted before the icon and label so it
		        // sits underneath them.
		        for (int col = start; col < itemTotal && column < columnCount;col++, column++) {
		        	curX = getPaddingLeft() + (float)column * itemWidth;
		            drawItemIcon(canvas, col, curX, curY, itemWidth, itemHeight);
		            drawItem(canvas, col, curX, curY, itemWidth, itemHeight);
		        }
		    }
		}else if (curTop < lastTop) {
			// Scanning upward, rows that start at or below the span's bottom drop off
			// scrollLastRow, and the first row ending at or above the top fixes scrollFirstRow
			// just after it.
			for (int row = scrollLastRow; row >= 0; row--) {
				curY = tmpTop + row*rowHeight;
				if(curY>=curBtm) {
		            scrollLastRow--;
					continue;
				}
		        if ((int)(curY + itemHeight) <= curTop) {
		            scrollFirstRow = row+1;
		            break;
		        }
		        if (row == 0) {
		            scrollFirstRow = row;
		        }
		        
		        int start = row * columnCount;
		        int column = 0;
		        for (int col = start; col < itemTotal && column < columnCount;col++, column++) {
		        	curX = getPaddingLeft() + (float)column * itemWidth;
		            drawItemIcon(canvas, col, curX, curY, itemWidth, itemHeight);
		            drawItem(canvas, col, curX, curY, itemWidth, itemHeight);
		        }
			}
		}else if (curTop == lastTop){
			// No scroll since the last rectangle: repaint the rows already in range.
			for(int row = scrollFirstRow; row <= scrollLastRow; row++) {
		        curY = tmpTop + row*rowHeight;
		        
		        int start = row * columnCount;
		        int column = 0;
		        for (int col = start; col < itemTotal && column < columnCount;col++, column++) {
		        	curX = getPaddingLeft() + (float)column * itemWidth;
		        	drawItemIcon(canvas, col, curX, curY, itemWidth, itemHeight);
		            drawItem(canvas, col, curX, curY, itemWidth, itemHeight);
		        }
			}
		}
		// 在指定项上方显示提示气泡
		if (!preferLastHit && tipAllowed) {
			if (tipShown) {
				drawTip(canvas, tipIndex, context.getString(2131233483));
			} else {
				// 指定项处于可见区域内时才显示
				PlatformScrollView parent = (PlatformScrollView) getParent();
				int viewHeight = parent.getMeasuredHeight();
				// isItemVisible reads itemRects as filled earlier in this same pass.
				if (isItemVisible(0, viewHeight, tipIndex)) {
					drawTip(canvas, tipIndex, context.getString(2131233483));
					messageHandler.sendEmptyMessageDelayed(6, 3500L);
					tipShown = true;
				}
			}
		}
    }


	/**
	 * Returns false in preferLastHit mode, before any item is recorded, or for an index that was
	 * not painted in the last pass.
	 */
	private boolean isItemVisible(int from, int to, int index) {
		if (preferLastHit) {
			return false;
		}
		if (itemRects == null) {
			return false;
		}
		if (itemRects.size() <= 0) {
			return false;
		}
		// index is an item index, the key of its rectangle in itemRects. An item counts as
		// visible when its vertical middle lies within [from, to].
		if (index < 0 || index >= itemTotal) {
			return false;
		}
		RectF rectf = itemRects.get(index);
		if (rectf == null) {
			return false;
		}
		// Example: a rectangle from 460 to 700 has its middle at 580, so it counts as visible for
		// the range 0 to 600 but not for 0 to 500.
		int middleHeight = (int) (0.5f * (rectf.top + rectf.bottom));
		if (from <= middleHeight && middleHeight <= to) {
			return true;
		}
		return false;
	}

	/**
	 * Maps 1 to the checked state, 2 to pressed and any other value to normal.
	 */
	private int[] getStateArray(int mode) {
		int[] states = DrawableStates.STATE_NORMAL;
		if (1 == mode) {
			states = DrawableStates.CHECKED_STATE;
		} else if (2 == mode) {
			states = DrawableStates.STATE_PRESSED;
		}
		return states;
	}
 
    /**
     * Paints one item's icon, badge and label in the cell at offsetX, offsetY and records its hit
     * rectangle. The icon box is an iconSize square centred across the cell at the top, then
     * shrunk to the drawable's aspect ratio; disabled items draw at largeIconSize inside it, and
     * person-centre items at largeIconSize or iconSize depending on AppInfo.useCompactIcon.
     */
    private void drawItem(Canvas canvas, int index, float offsetX, float offsetY, float itemWidth, float itemHeight) {
        // In preferLastHit mode the last item is never painted, so it also gets no hit rectangle.
        if (index >= itemTotal || (preferLastHit && index == itemTotal - 1)) {
            return;
        }
        
        String itemKey = itemKeys.get(index);
        PlatformItem item = itemMap.get(itemKey);
        
        if (item == null) {
        	return;
        }
         
    	Drawable icon = resolveItemDrawable(item);
    	Rect drawRect = new Rect();
        int badgeSize = 0;
    	if(icon!=null){
            int imgSize = iconSize;
            // Example: a 256 px column and a 114 px icon leave 71 px on each side.
            int horInsets = (int)(itemWidth - imgSize)/2;
            int vertInsets = 0;
            drawRect = new Rect((int) offsetX+horInsets,(int) offsetY+vertInsets,(int) (offsetX+horInsets+imgSize),
    			(int) (offsetY+vertInsets+imgSize));
            Drawable cacheDrawable = SkinDrawableFilter.filterDrawable(icon);
            if(cacheDrawable!=null){
    			drawRect = fitRect(cacheDrawable.getIntrinsicWidth(), cacheDrawable.getIntrinsicHeight(), drawRect);
            }
            // The badge side is the fitted icon width over 4.3, e.g. 114/4.3 truncates to 26 px.
            badgeSize = (int) ((drawRect.right - drawRect.left) / 4.3f);
            if(!item.isEnabled()){
    			int inset = (drawRect.right - drawRect.left - largeIconSize)/2;
    			drawScaledDrawables(canvas, cacheDrawable, null,new Rect(drawRect.left+inset,drawRect.top+inset,drawRect.left+inset+largeIconSize,
    				drawRect.top+inset+largeIconSize));
            }else if(item.isPersonCenter()){
                if(AppInfo.useCompactIcon(context)){
                    int inset = (drawRect.right - drawRect.left - largeIconSize)/2;
                    	inset = (drawRect.right - drawRect.left - largeIconSize)/2;
                    	drawDrawables(canvas, cacheDrawable, null,new Rect(drawRect.left+inset,drawRect.top+inset,drawRect.left+inset+largeIconSize,
                    		drawRect.top+inset+largeIconSize));
                }else{
                    int inset = (drawRect.right - drawRect.left - iconSize)/2;
                        drawDrawables(canvas, cacheDrawable, null, new Rect(drawRect.left+inset, drawRect.top+inset, drawRect.left+inset+iconSize,
        				drawRect.top+inset+iconSize));
		        }
            }else{
            	drawDrawables(canvas, cacheDrawable, null, drawRect);
            }
            // The hit rectangle is the drawn icon box extended down by the gap and one label line,
            // so the label is tappable too; it is recorded only when an icon was resolved.
            Rect oDrawRect = new Rect(drawRect);
            oDrawRect.bottom = (int) (drawRect.bottom+itemSpacing+textLineHeight);
            itemRects.put(index, new RectF(oDrawRect));
        }
    	// recordStatistic also adds to first-show statistics, so it runs on every draw of the
    	// item.
    	int shouldShowBadge = recordStatistic(item);
    	
    	if(shouldShowBadge!=0){
            drawBadge(shouldShowBadge, drawRect, canvas, index, badgeSize);
    	}
        String locale = getResources().getConfiguration().locale.toString();
        String itemName = item.getName();
        String itemLabel = null;
        if(itemName!=null && itemName.equals("openplatform_theme")){
            // These three items use dedicated Tibetan strings when the keyboard type is Tibetan
            // and the locale is bo_CN; all others go through resolveItemLabel.
            if(IMEInterface.isTibetanIME(SogouIME.instance.getKeyboardType()) && locale.equals("bo_CN")){
                itemLabel = SogouAppApplication.mAppContxet.getResources().getString(R.string.op_title_skins_tibet);
            }else{
                itemLabel = resolveItemLabel(item);
            }
        }else if(itemName!=null && itemName.equals("openplatform_set_drarkmode_switch")){
            if(IMEInterface.isTibetanIME(SogouIME.instance.getKeyboardType())&& locale.equals("bo_CN")){
                itemLabel = SogouAppApplication.mAppContxet.getResources().getString(R.string.op_night_mode_tibet);
            }else{
                itemLabel = resolveItemLabel(item);
            }
        } else if (itemName != null && itemName.equals("openplatform_set_keyboard_feedback")) {
        	if (IMEInterface.isTibetanIME(SogouIME.instance.getKeyboardType()) && locale.equals("bo_CN")) {
        		itemLabel = SogouAppApplication.mAppContxet.getResources().getString(R.string.dl_misc_feedback_title);
        	} else {
        		itemLabel = resolveItemLabel(item);
        	}
        	
        }else{
            itemLabel = resolveItemLabel(item);
        }

		// The label is cut to the column width; a null result draws no label.
		String text = ellipsizeText(itemLabel, itemWidth, textPaint);
		if (text != null) {
			float textWidth = textPaint.measureText(text);
			textPaint.setColor(textColor);
			// x centres the measured text in the column; the baseline is the icon height plus the
			// gap minus fontMetrics.top, which is negative, so the text's ascent starts just under
			// the icon.
			canvas.drawText(text, (itemWidth - textWidth) / 2 + offsetX,
					drawRect.bottom - drawRect.top + itemSpacing
							- fontMetrics.top + offsetY, textPaint);
			textPaint.setColor(textColor);
		}

    }

	/**
	 * Paints the pressed background for the item in touchedItem and nothing for the others. It
	 * uses the provider's state drawable for the item id in a gridIconDp square centred across the
	 * cell and raised 6 dp above the row top, e.g. 225 px wide and 18 px up at density 3.0.
	 */
	private void drawItemIcon(Canvas canvas, int index, float offsetX , float offsetY , float itemWidth , float itemHeight) {
	    if ((index < 0) || (index >= itemTotal)) {
	        return;
	    }
	    
        int[] state = getItemState(index);
        
        // getItemState returns one of the shared arrays itself, so a reference comparison
        // identifies the normal state.
        if (state == DrawableStates.STATE_NORMAL) {
            return;
        }
        
        String itemKey = itemKeys.get(index);
        PlatformItem item = itemMap.get(itemKey);
        
        Drawable icon = loadItemIcon(item);
        
    	if (icon != null) {
            int imgSize = (int) (gridIconDp*density);
            
            Rect rect1 = new Rect((int) ((itemWidth - imgSize) / 2 + offsetX), (int) (offsetY - 6 * density),
                    (int) ((imgSize + itemWidth) / 2 + offsetX), (int) (imgSize + offsetY));
            icon.setState(getItemState(index));
            icon.setBounds(rect1);
			SkinDrawableFilter.filterDrawable(icon).draw(canvas);
    	}
	}

	/**
	 * Lets the pending InvalidateRunnable clear its rectangle before dropping it, and collapses
	 * the highlight bounds to an empty rectangle.
	 */
	private void clearPending() {
		if (pendingTask != null) {
			pendingTask.clearRect();
			pendingTask = null;
		}
		if (highlightDrawable != null) {
			highlightDrawable.setBounds(0, 0, 0, 0);
		}
	}
	
    /**
     * Forgets the hit rectangles and resets the row range; release calls it.
     */
    public void clearItemLayout() {
        if (itemRects != null) {
        	itemRects.clear();
        	itemRects = null;
        }
        scrollFirstRow = 0;
        scrollLastRow = 0;
    }
    
    /**
     * Tears down pending messages, item collections, hit rectangles and the background. Afterwards
     * touches are swallowed because the handler is null.
     */
    public void release() {
    	if(messageHandler!=null) {
    		messageHandler.removeCallbacksAndMessages(null);
    		messageHandler = null;
    	}
    	if(itemMap!=null) itemMap.clear();
        itemMap = null;
        if(itemKeys!=null) itemKeys.clear();
        itemKeys = null;
        
        this.clearItemLayout();
        backgroundDrawable = null;
        
        this.setBackgroundDrawable(null);
    }

    
    private boolean canScrollVertical = false;
    public void setCanScrollVertical(boolean canScroll) {
    	canScrollVertical = canScroll;
    }
    
    /**
     * The span is compared against row positions in this view's coordinates; the previous span is
     * kept so drawItems can tell the scroll direction.
     */
    public void setScrollDrawRect(int left,int top,int right,int bottom) {
    	lastScrollRect.set(scrollDrawRect);
    	scrollDrawRect.set(left, top, right, bottom);
    }

    /**
     * Negative ids fall back to state drawable 0; a null item gives null.
     */
    private Drawable loadItemIcon(PlatformItem item) {
    	if (item == null) {
    		return null;
    	}
    	
    	Drawable icon = null;
    	if (item.getId()<0) {
            icon = resourceProvider.getStateDrawable(0);
    	} else {
            icon = resourceProvider.getStateDrawable(item.getId());
    	}
    	
        return icon;
    }

	/**
	 * Only stores the flag; rebuildItems reads it when the item list is built.
	 */
	public void setTibetanMode(boolean mode) {
		tibetanMode = mode;
		if(tibetanMode==false) {
		}
	}
	
	/**
	 * Two sources. With id -1 or no skin provider, a cached icon wins, then an enabled item's
	 * drawable named by its logo resource in its package, or a disabled item's package logo.
	 * Otherwise the skin icon is fetched on every call and switched to checked or normal from the
	 * matching toggle mirror, so icons follow toggles on the next redraw. The default icon fills
	 * any gap, and the result is cached on the item.
	 */
	private Drawable resolveItemDrawable(PlatformItem item) {
        Drawable resources = null;
    	if(item!=null){
            if(item.getId()==-1||resourceProvider==null){
    			if(item.getIcon()!=null){
    				resources = item.getIcon();
    				return resources;
    			}
    			if(item.isEnabled()){
    				// getIdentifier here uses this app's Resources with the item's package name.
    				int resId = getResources().getIdentifier(item.getLogoResource(),"drawable",item.getPackageName());
    				if(resId!=0){
    					resources = getResources().getDrawable(resId);
    				}
    			}else{
    				resources = loadPackageLogo(item);
    				if(resources==null&&item.getIcon()!=null){
    					resources = item.getIcon();
    				}
    			}
            }else{
    			resources = resourceProvider.getIconDrawable(item.getId());
    			// a theme with no icon for the item (the built-in one has none): the picture named after it
    			int named = getResources().getIdentifier(item.getName(), "drawable", context.getPackageName());
    			if(resources==null&&named!=0){
    				resources = getResources().getDrawable(named);
    			}
    			if(resources!=null){
    				if(item.getName().equals("openplatform_set_drarkmode_switch")){
    					if(darkModeOn){
    						resources.setState(getStateArray(1));
    					}else{
    						resources.setState(getStateArray(0));
    					}
    				}else if(item.getName().equals("openplatform_quickshare")){
    					if(quickShareOn){
    						resources.setState(getStateArray(1));
    					}else{
    						resources.setState(getStateArray(0));
    					}
    				}else if(item.getName().equals("openplatform_quickcorrect")){
    					if(quickCorrectOn){
    						resources.setState(getStateArray(1));
    					}else{
    						resources.setState(getStateArray(0));
    					}
    				}else if(item.getName().equals("openplatform_englishpre")){
    					if(englishPreOn){
    						resources.setState(getStateArray(1));
    					}else{
    						resources.setState(getStateArray(0));
    					}
    				}else if(item.getName().equals("openplatform_slideinput")){
    					if(slideInputOn){
    						resources.setState(getStateArray(1));
    					}else{
    						resources.setState(getStateArray(0));
    					}
    				}else if(item.getName().equals("openplatform_gamekeyboard")){
    					if(gameKeyboardOn){
    						resources.setState(getStateArray(1));
    					}else{
    						resources.setState(getStateArray(0));
    					}
    				}else if(item.getName().equals("openplatform_lingxi")){
    					if(lingxiOn){
    						resources.setState(getStateArray(1));
    					}else{
    						resources.setState(getStateArray(0));
    					}
					}else if(item.getName().equals("openplatform_floatkeyboard")){
						if(floatKeyboardOn){
							resources.setState(getStateArray(1));
						}else{
							resources.setState(getStateArray(0));
						}
    				}
    			}
            }
            if(resources==null){
    			resources = getResources().getDrawable(R.drawable.default_platform_icon);
            }
            // Within this class the cache is read back only on the id -1 or no-provider path.
            item.setIcon(resources);
    	}
    	return resources;
    }

	private Drawable loadPackageLogo(PlatformItem item) {
		Drawable resources = null;
		// Only packages whose name contains com.evrovan.inputmethod are searched for a drawable
		// named logo. An uninstalled package yields null.
		if(item!=null && item.getPackageName().contains("com.evrovan.inputmethod")) {
			PackageManager pm = context.getPackageManager();
			try {
				// The logo is looked up in the other package's own Resources.
				Resources res = pm.getResourcesForApplication(item.getPackageName());
				int imgResId = res.getIdentifier("logo", "drawable", item.getPackageName());
				if(imgResId!=0)
					resources = res.getDrawable(imgResId);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return resources;
	}

	/**
	 * Label order: with a skin provider and an id other than -1, the skin label or the string
	 * named after the item; else an enabled item's string named after it in its own package; else
	 * a disabled item's raw name. A label still null becomes the op_download string, and a null
	 * item gives null.
	 */
	private String resolveItemLabel(PlatformItem item) {
		String itemName = null;
        if(item!=null){
            if(item.getId()!=-1&&resourceProvider!=null){
            	itemName = resourceProvider.getLabel(item.getId());
            	// a theme that gives the item no label (the built-in one gives none): the string named after it
            	int named = getResources().getIdentifier(item.getName(), "string", context.getPackageName());
            	if(TextUtils.isEmpty(itemName)&&named!=0){
            		itemName = getResources().getString(named);
            	}
            }else if(item.isEnabled()){
	             int stringId = getResources().getIdentifier(item.getName(), "string", item.getPackageName());
	             if(stringId!=0){
	                 itemName = getResources().getString(stringId);
	             }
	         }else{
	        	 if(item.getName()!=null){
	              	itemName = item.getName();
	              }
	         }
            if(itemName==null){
                 itemName = getResources().getString(R.string.op_download);
             }
         }
        return itemName;
	}

	/**
	 * Dismisses the popup only when it is showing; any exception is printed and swallowed.
	 */
	public void dismissPopup() {
		try {
			if(popupWindow!=null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Only touchedItem is pressed; every other index draws normal.
     */
    private int[] getItemState(int index) {
        int[] my = DrawableStates.STATE_NORMAL;
    	if (touchedItem == index) {
			my = DrawableStates.STATE_PRESSED;
		}
        return my;
    }

    /**
     * 返回该项是否需要显示角标，并在角标首次出现时记录统计
     * @param item
     * @return
     */
    private int recordStatistic(PlatformItem item) {
    	// Disabled items never get a badge. Orders 6, 7 and 10 get one while their timed flag is
    	// on (order 7 reads timedFeatureSixOn, order 6 reads timedFeatureSevenOn), 14 while
    	// hasSmartTip is false and 13 while showEmoticon is true; any other order returns 0.
    	int result = 0;
    	if(item.isEnabled()==false)
    		return 0;
    	
    	if(item.getOrder()==7) {
    		if(timedFeatureSixOn) {
	    		result = 1;
	    		clickCountSeven++;
	            if(clickCountSeven==1)
	            	StatisticsData.getInstance(context).platformItem7BadgeShowCount++;
    		}
    	}else if(item.getOrder()==10) {
    		if(timedFeatureTenOn) {
	    		result = 1;
	    		clickCountTen++;
	            if(clickCountTen==1)
	            	StatisticsData.getInstance(context).platformItem10BadgeShowCount++;
    		}
    	}else if(item.getOrder()==6) {
    		if(timedFeatureSevenOn) {
	    		result = 1;
	    		clickCountSix++;
	            if(clickCountSix==1)
	            	StatisticsData.getInstance(context).platformItem6BadgeShowCount++;
    		}
    	}else if(item.getOrder()==14) {
    		if(hasSmartTip) {
    			result = 0;
    		}else {
                result=1;
    		}
    	}else if(item.getOrder()==13) {
    		if(showEmoticon) {
                result=1;
    		}
    	}
    	return result;
    }

	/**
	 * Does nothing, so the strings callers build for it are discarded.
	 */
	private void logDebug(String text) {
	}

	/**
	 * Places a badgeSize square at the top-right corner of the icon box, e.g. right 185, top 0 and
	 * size 26 give 159,0 to 185,26, then fits the badge drawable into it.
	 */
	private void drawBadge(int shouldShowBadge, Rect drawRect, Canvas canvas, int itemIndex, int badgeSize) {
		int iconOffset = 0;
		
		Rect badgeRect = new Rect(drawRect.right-badgeSize, drawRect.top+iconOffset,
				drawRect.right, drawRect.top+badgeSize+iconOffset);
		if(shouldShowBadge>0)
			drawFitted(canvas,getResources().getDrawable(R.drawable.badge),badgeRect);
	}

	// shorten the text with "..." until it fits the given width; null when nothing fits
	private String ellipsizeText(String text, float maxWidth, Paint paint) {
		if (text == null) {
			text = null;
		} else {
			// Text narrower than maxWidth is returned unchanged. Otherwise characters come off the
			// end one at a time, each prefix measured with "..." appended, until it fits: a 300 px
			// label in a 240 px column shrinks until prefix plus dots measures 240 or less.
			float textWidth = paint.measureText(text);
			if (!(textWidth < maxWidth)) {
				int length = text.length();
				while (textWidth > maxWidth && !(textWidth <= 0.0f) && !(maxWidth <= 0.0f) && length >= 1) {
					length--;
					textWidth = paint.measureText(text.substring(0, length) + "...");
				}
				if (length > 0) {
					text = text.substring(0, length) + "...";
				} else {
					text = null;
				}
			}
		}
		return text;
	}
	
	 /**
	  * Turns the tip off for this view and redraws; the stored tip setting is not changed here.
	  */
	 public void resetTip(){
			tipShown = false;
			tipAllowed = false;
			refreshView();
	    }

	/**
	 * Draws a bubble with the tip text above the item's recorded rectangle and a small arrow
	 * between them, then turns the stored tip setting off the first time. An item not painted in
	 * this pass gets no tip.
	 */
	private void drawTip(Canvas canvas, int itemIndex, String tip) {
		if (itemIndex < 0) {
			return;
		}
		if (itemIndex >= itemTotal) {
			return;
		}
		RectF rect = itemRects.get(itemIndex);
		if (rect == null) {
			return;
		}

		// At density 3.0 the arrow is 30 by 9 px, the text 45 px and each padding 15 px.
		int arrowH = (int) (10f * density);
		int arrowV = (int) (3f * density);

		Paint paint = new Paint();
		float tipSize = 15f * density;
		int tipPaddingH = (int) (5f * density);
		int tipPaddingV = (int) (5f * density);

		paint.setColor(getResources().getColor(R.color.tip_text_color));
		paint.setTextSize(tipSize);
		paint.setAntiAlias(true);
		Paint.FontMetrics metrics = paint.getFontMetrics();
		// 算出提示气泡的位置
		int w = (int) paint.measureText(tip) + 2 * tipPaddingH;// get width
		// The bubble height covers the text line, the arrow height and the padding above and
		// below.
		int h = (int) (metrics.bottom - metrics.top) + arrowV + 2 * tipPaddingV; // get
																				// height

		// 提示点的坐标
		int arrowX1 = (int) (0.5f * (rect.left + rect.right) - 0.5f * arrowH);
		// Example: an item spanning x 100 to 214 with top 500 centres the arrow on 157, from x 142
		// to 172 and y 491 to 500.
		int arrowY1 = (int) rect.top - arrowV;
		int arrowX2 = arrowX1 + arrowH;
		int arrowY2 = arrowY1 + arrowV;

		int x1 = (int) (0.5f * (rect.left + rect.right) - 0.5f * w);
		int y1 = arrowY1 - h;
		int x2 = x1 + w;
		int y2 = y1 + h;
		// A 230 px bubble centred on 157 starts at x 42; it is moved to the left padding when it
		// would start at or before it, or in from the right edge when it would reach viewWidth.
		if (x1 <= getPaddingLeft()) {
			x1 = getPaddingLeft();
			x2 = x1 + w;
		} else if (x2 >= viewWidth) {
			x2 = viewWidth - getPaddingRight();
			x1 = x2 - w;
		}
		// The bubble's top is kept at least 2 dp below the view's top edge.
		if (y1 <= 2.0f * density) {
			y1 = (int) (2.0f * density);
			y2 = y1 + h;
		}

		// 绘图
		Drawable bg = getResources().getDrawable(R.drawable.tip);
		bg.setBounds(x1, y1, x2, y2);
		bg.draw(canvas);
		// 绘制文字，先求得baseline
		int tx = x1 + tipPaddingH;
		// Baseline that centres the text line vertically within the whole bubble rectangle.
		int ty = (int) ((0.5f * (y1 + y2)) - 0.5f * (metrics.bottom - metrics.top) - metrics.top);
		canvas.drawText(tip, tx, ty, paint);
		// 提示点
		Drawable tipPoint = getResources().getDrawable(R.drawable.tippoint);
		tipPoint.setBounds(arrowX1, arrowY1, arrowX2, arrowY2);
		tipPoint.draw(canvas);

		if(tipNeeded) {
			tipNeeded = false;
			SettingManager.getInstance(context).setPlatformTipEnabled(false, true);
		}
	}
    
	/**
	 * Draws into the given box without fitting and returns it, or null when there is no drawable;
	 * only the foreground passes through SkinDrawableFilter here.
	 */
	private Rect drawDrawables(Canvas canvas, Drawable cacheDrawable, Drawable foreground, Rect rect) {
		if(cacheDrawable==null)
			rect = null;
		else {
			cacheDrawable.setBounds(rect);
			cacheDrawable.draw(canvas);
			if (foreground!=null) {
				foreground.setBounds(rect);
				SkinDrawableFilter.filterDrawable(foreground).draw(canvas);
			}
		}
		return rect;
	}
    
	/**
	 * Like drawDrawables but first fits the box to the drawable's aspect ratio, changing the
	 * caller's Rect in place.
	 */
	private Rect drawScaledDrawables(Canvas canvas, Drawable cacheDrawable, Drawable foreground, Rect rect) {
    	Rect result = null;
		if(cacheDrawable==null)
			result = null;
		else {
			result = fitRect(cacheDrawable.getIntrinsicWidth(), cacheDrawable.getIntrinsicHeight(), rect);
			cacheDrawable.setBounds(result);
			cacheDrawable.draw(canvas);
			if (foreground!=null) {
				foreground.setBounds(result);
				foreground.draw(canvas);
			}
		}
		return result;
	}

    /**
     * Fits the box, then draws the skin-filtered drawable; a null drawable gives null.
     */
    private Rect drawFitted(Canvas canvas, Drawable cacheDrawable, Rect rect){
    	Rect result = null;
		if(cacheDrawable!=null){
			result = fitRect(cacheDrawable.getIntrinsicWidth(), cacheDrawable.getIntrinsicHeight(), rect);
			cacheDrawable.setBounds(result);
			SkinDrawableFilter.filterDrawable(cacheDrawable).draw(canvas);
		}
		return result;
	}

	/**
	 * Shrinks rect1 in place, keeping it centred, to the drawable's width-to-height ratio and
	 * returns the same object. Example: a 114 by 114 box and a 100 by 50 drawable: 100*114 >
	 * 50*114, so the height shrinks by 114 - 57 = 57, with 28 off the top and 29 off the bottom.
	 */
	private Rect fitRect(int width, int height, Rect rect1) {
		int length1 = rect1.right-rect1.left;
		int length2 = rect1.bottom-rect1.top;
			// The cross products are taken as long so large sizes cannot overflow the comparison;
			// a drawable wider than the box trims height, otherwise width is trimmed.
			if((long)width*length2>(long)height*length1) {
				int offset = (length2-(length1*height/width));
				rect1.top += (offset/2);
				rect1.bottom -= (offset-offset/2);
			}else{
				int offset = (length1-(length2*width/height));
				rect1.left += (offset/2);
				rect1.right -= (offset-offset/2);
			}
			length1 = rect1.right-rect1.left;
			length2 = rect1.bottom-rect1.top;
			
		return rect1;
	}

	/**
	 * Flips quick correct from the stored setting. Turning on only asks the running service to
	 * enable it; turning off shows the off toast with the item label, stores false, updates the
	 * mirror and tells the service.
	 */
	private void toggleInputSetting(String name) {
		boolean ok = !SettingManager.getInstance(context).isQuickCorrectOn();
		if (ok) {
			if (SogouIME.instance != null) {
				SogouIME.instance.enableQuickCorrect();
			}
		} else {
			String string = context.getResources().getString(2131233348, name);
			Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
			SettingManager.getInstance(context).setQuickCorrectOn(ok);
			quickCorrectOn = ok;
			if (!ok) {
				SogouIME.instance.disableQuickCorrect();
			}
		}
	}

	/**
	 * Flips quick share from the stored setting. Turning on asks the service to enable it and
	 * stores status 2; turning off shows the off toast, tells the service, stores the switch off
	 * and stores status 3.
	 */
	private void toggleKeyboardSetting(String name) {
		boolean ok = !SettingManager.getInstance(context).isQuickShareOn();
		if (ok) {
			if (SogouIME.instance != null) {
				SogouIME.instance.enableQuickShare();
			}
			SettingManager.getInstance(context).setQuickShareStatus(2, false);
		} else {
			String string = context.getResources().getString(2131233348, name);
			Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
			SogouIME.instance.setQuickShareState(ok);
			SettingManager.getInstance(context).setQuickShareOn(ok, false);
			if (!ok) {
				SettingManager.getInstance(context).setQuickShareStatus(3, false);
			}
		}
	}

	/**
	 * The new state is the opposite of the stored preference; it sets SogouIME.keyboardDarkMode
	 * and the mirror, sends key code -44 to the service, counts the toggle and shows the on or off
	 * toast. Nothing happens without a running SogouIME.instance.
	 */
	private void toggleDarkMode(String name) {
		boolean turnOn = !PreferenceManager.getDefaultSharedPreferences(appContext)
				.getBoolean(context.getString(R.string.pref_dark_keyboard_mode_enable), false);
		if (SogouIME.instance != null) {
			String string;
			if (turnOn) {
				SogouIME.keyboardDarkMode = true;
				darkModeOn = true;
				string = context.getResources().getString(2131233351, name);
			} else {
				SogouIME.keyboardDarkMode = false;
				darkModeOn = false;
				string = context.getResources().getString(2131233348, name);
			}
			SogouIME.instance.handleKeyCode(-44, null, false, 0, 0);
			StatisticsData.getInstance(context).darkModeToggleCount++;
			Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * When the service blocks English prediction only a notice is shown. Otherwise the service
	 * gets key code -24, the preference is flipped and committed synchronously, the mirror follows
	 * and the matching toast appears; without a service nothing changes.
	 */
	private void toggleEnglishPre(String name) {
		if (imeService != null && imeService.isEnglishPredictBlocked()) {
			Toast.makeText(context, context.getResources().getString(2131233349), Toast.LENGTH_SHORT).show();
		} else {
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
			SharedPreferences.Editor editor = pref.edit();
			boolean on = pref.getBoolean(context.getString(R.string.pref_key_english_predict), false);
			if (imeService != null) {
				imeService.handleKeyCode(-24, null, false, 0, 0);
				editor.putBoolean(context.getString(R.string.pref_key_english_predict), !on);
				editor.commit();
				englishPreOn = !on;
				if (englishPreOn) {
					String string = context.getResources().getString(2131233351, name);
					Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
				} else {
					String string = context.getResources().getString(2131233348, name);
					Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Flips and stores the game keyboard setting, updates the mirror and shows the matching toast.
	 */
	private void toggleGameKeyboard(String name) {
		boolean on = SettingManager.getInstance(context).isGameKeyboardOn();
		SettingManager.getInstance(context).setGameKeyboardOn(!on, true);
		gameKeyboardOn = !on;
		if (gameKeyboardOn) {
			String string = context.getResources().getString(2131233351, name);
			Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
		} else {
			String string = context.getResources().getString(2131233348, name);
			Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Sets the mirror to the opposite of FloatModePosition's current state and shows a toast;
	 * performItemAction then calls enterFloatMode. The on toast is skipped for keyboard type 5,
	 * and for type 4 in landscape.
	 */
	private void toggleFloatKeyboard(String name) {
		floatKeyboardOn = !FloatModePosition.getInstance(context).isEnabled();
		if (floatKeyboardOn) {
			String string = context.getResources().getString(2131233351, name);
			if (SogouIME.instance != null) {
				int keyboardType = SogouIME.instance.getKeyboardType();
				boolean landscape = SogouIME.instance.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
				if (keyboardType != 5 && (keyboardType != 4 || !landscape)) {
					Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			String string = context.getResources().getString(2131233348, name);
			Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Shows a long notice when the service blocks the panel, otherwise opens it; the click is
	 * counted either way.
	 */
	private void openSecondaryPanel(String name) {
		if (imeService.isSecondaryPanelBlocked()) {
			Toast.makeText(context, context.getResources().getString(2131233350), Toast.LENGTH_LONG).show();
		} else if (imeService != null) {
			imeService.showSecondaryPanel();
		}
		StatisticsData.getInstance(context).secondaryPanelClickCount++;
	}

	/**
	 * Turning on is refused with a notice while the apostrophe preference is on (its default is
	 * true) or the service blocks slide input; turning off always proceeds. On success the service
	 * is told, the mirror updates, the preference is committed and the toggle counted.
	 */
	private void toggleSlideInput(String name) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
		boolean turnOn = !pref.getBoolean(context.getString(R.string.pref_slide_input_enable), false);
		if (pref.getBoolean(context.getString(R.string.pref_phone_keyboard_apostrophe), true) && turnOn) {
			Toast.makeText(context, 2131232194, Toast.LENGTH_SHORT).show();
		} else if (SogouIME.instance.isSlideInputBlocked() && turnOn) {
			Toast.makeText(context, 2131232195, Toast.LENGTH_SHORT).show();
		} else {
			if (SogouIME.instance != null) {
				SogouIME.instance.setSlideInputEnabled(turnOn);
			}
			if (turnOn) {
				// The first enable without accessibility shows a one-time hint per view; with
				// accessibility on, the plain on toast is used instead.
				if (!hasShownHint && !AccessUtils.getInstance().isAccessibilityOn()) {
					Toast.makeText(context, 2131231512, Toast.LENGTH_SHORT).show();
					hasShownHint = true;
				} else if (AccessUtils.getInstance().isAccessibilityOn()) {
					String string = context.getResources().getString(2131233351, name);
					Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
				}
			}
			if (!turnOn) {
				String string = context.getResources().getString(2131233348, name);
				Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
			}
			slideInputOn = turnOn;
			SharedPreferences.Editor editor = pref.edit();
			editor.putBoolean(context.getString(R.string.pref_slide_input_enable), turnOn);
			editor.commit();
			StatisticsData.getInstance(context).slideInputToggleCount++;
		}
	}

	private void notifyHoverItemIndex(int mTouchedItemIndex) {
		if(AccessUtils.getInstance().isAccessibilityOn()){
			AccessUtils.getInstance().speakBoardName(mTouchedItemIndex);
		}
	}
	
	/**
	 * Gives key feedback, then dispatches on the item's order: 22 to 36 are built-in actions such
	 * as platform events, the handwriting view, setting toggles and the pen popup, and any other
	 * order launches PlatformTransferActivity and counts the click. Most built-in branches also
	 * call releaseExpressionViews(true) on the service.
	 */
	private void performItemAction(int itemIndex) {
		if(imeService!=null) imeService.onKeyActionFeedback(0);
		
        if (itemIndex >= itemTotal) {
            return;
        }
		
        String itemKey = itemKeys.get(itemIndex);
        PlatformItem item = itemMap.get(itemKey);
		if (item == null) {
			return;
		}
		
    	if(item.getOrder()==22) { 
    		imeService.handlePlatformEvent(1003); 
    	}else if(item.getOrder()==24 && imeService!=null) {
    		imeService.showHandwritingView();
    		InputStatistics.getInstance(context).handwritingClickCount++;
    	}else if(item.getOrder()==23){
    		toggleDarkMode(resolveItemLabel(item));
    		imeService.releaseExpressionViews(true);
    	}
    	else if(item.getOrder()==36){ 
    		// Order 36 turns the tip off, in settings and in this view, before showing the pen
    		// popup.
    		SettingManager.getInstance(context).setPlatformTipEnabled(false, true);
    		tipAllowed = false;
    		showPopupWindow();
    	}
    	else {
    		if(item.getOrder()==25){
    			if(!AccessUtils.getInstance().isAccessibilityOn())
    			{
    				toggleKeyboardSetting(resolveItemLabel(item));
    				imeService.releaseExpressionViews(true);
    				return;
    			}
    			// With accessibility on, order 25 only shows the disabled notice.
    			AccessUtils.getInstance().showFeatureDisabled(0x3e8);
    			return;
    		}
    		if(item.getOrder()==26){
    			toggleInputSetting(resolveItemLabel(item));
    			imeService.releaseExpressionViews(true);
    		}else if(item.getOrder()==27){
    			toggleEnglishPre(resolveItemLabel(item));
    			imeService.releaseExpressionViews(true);
    			InputStatistics.getInstance(context).englishPredictClickCount ++;
    		}else if(item.getOrder()==33){
    			toggleGameKeyboard(resolveItemLabel(item));
    			imeService.releaseExpressionViews(true);
     		}else if(item.getOrder()==35){
    			 toggleFloatKeyboard(resolveItemLabel(item));
    			 imeService.releaseExpressionViews(true);
    			 imeService.enterFloatMode();
     		}else if(item.getOrder()==28){
    			openSecondaryPanel(resolveItemLabel(item));
    			imeService.releaseExpressionViews(true);
    		}else if(item.getOrder()==29){
    			imeService.handlePlatformEvent(1002);
    		}else if(item.getOrder()==31){
    			imeService.handlePlatformEvent(1004);
    		}else if(item.getOrder()==34){
    			imeService.handlePlatformEvent(1008);
    			imeService.releaseExpressionViews(true);
    		}else if(item.getOrder()==32){
    			imeService.handlePlatformEvent(1012);/* 更多设置 */
    			imeService.releaseExpressionViews(true);
    		}else if(item.getOrder()==30){
    			toggleSlideInput(resolveItemLabel(item));
    			imeService.releaseExpressionViews(true);
    		}else{
                if(item.isEnabled()) {
                }
                // The transfer path needs the service; without it nothing happens.
                if (null != imeService) {
                    imeService.prepareForTransfer();				
                    // Tapping order 10 also clears its badge flag and setting.
                    disableFeatureTen(item.getOrder());
			
                    transferIntent = new Intent(context,PlatformTransferActivity.class);
                    transferIntent.putExtra("packageName", item.getPackageName());
                    transferIntent.putExtra("transferType", item.getOrder());
                    if(item.getName()!=null && item.getName().equals("openplatform_theme")
                            && SettingManager.getInstance(context).hasRecommendTheme()){
                        transferIntent.putExtra("showDetailTab", 1);
                    }
			
                    // Disabled items carry the service's stats bundle as extras.
                    if(item.isEnabled()==false) {
                        Bundle bundle = imeService.buildStatsBundle();
                        transferIntent.putExtras(bundle);
                    }
			
                    transferIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    
                    // Order 17 passes the item description under the downloandUrl key.
                    if(item.getOrder()==17) {
                    	transferIntent.putExtra("downloandUrl", item.getDescription());
                    }
                    // Orders 1 to 5 and 14 take the second branch; both branches start the
                    // activity as a new task.
                    if (item.getOrder() != 1
                            && item.getOrder() != 2
                            && item.getOrder() != 3
                            && item.getOrder() != 4
                            && item.getOrder() != 5
                            && item.getOrder() != 14) {
                    	transferIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(transferIntent);
                    } else {
    					boolean vipChg = item.getOrder() == 2;
    					boolean mobileChg = item.getOrder() == 3;
    					// While a VIP or mobile page is showing, orders 2 and 3 switch the
    					// transfer type to 15 and 16 and clear the existing task.
    					if((vipChg||mobileChg) && SogouIME.instance != null
    							&& (SogouIME.instance.isVipPageShowing(true)||SogouIME.instance.isMobilePageShowing(true))){
    						int item_order = item.getOrder();
    						if(vipChg){
    							item_order = 15;
    						}else
    						if(mobileChg){
    							item_order = 16;
    						}
    						transferIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            transferIntent.putExtra("transferType", item_order);
    					}
    					transferIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(transferIntent);
                    }
                    // Click statistics per order; badge clicks count only while the badge flag is
                    // on. Order 13 also turns its badge setting off, order 14 enables auto update
                    // and hides its badge, and an order without a case sends pingback 58 with the
                    // package name.
                    switch(item.getOrder()) {
    				case 1:
    					StatisticsData.getInstance(context).platformItem1ClickCount++;
    					break;
    				case 2:
    					StatisticsData.getInstance(context).platformItem2ClickCount++;
    					break;
    				case 3:
    					StatisticsData.getInstance(context).platformItem3ClickCount++;
    					break;
    				case 4:
    					StatisticsData.getInstance(context).platformItem4ClickCount++;
    					break;
    				case 5:
    					StatisticsData.getInstance(context).platformItem5ClickCount++;
    					break;
    				case 6:
    					StatisticsData.getInstance(context).platformItem6ClickCount++;
   					 if(timedFeatureSevenOn)
   		            	StatisticsData.getInstance(context).platformItem6BadgeClickCount++;
    					break;
    				case 7:
    					StatisticsData.getInstance(context).platformItem7ClickCount++;
   					 if(timedFeatureSixOn)
   		            	StatisticsData.getInstance(context).platformItem7BadgeClickCount++;
     					break;
    				case 8:
     					StatisticsData.getInstance(context).platformItem8ClickCount++;
     					break;
 					case 9:
 						StatisticsData.getInstance(context).platformItem9ClickCount++;
 						break;
 					case 10:
  						StatisticsData.getInstance(context).platformItem10ClickCount++;
    					 if(timedFeatureTenOn)
     		            	StatisticsData.getInstance(context).platformItem10BadgeClickCount++;
   					break;
    				case 13:
    					SettingManager.getInstance(context).setItemThirteenBadgeOn(false, false);
    					StatisticsData.getInstance(context).platformItem13ClickCount++;
    					break;
    				case 14:
    					SettingManager.getInstance(context).setAutoUpdateEnabled(true, false);
    					hasSmartTip = true;
    					StatisticsData.getInstance(context).platformItem14ClickCount++;
    					break;
    				case 18:
    					StatisticsData.getInstance(context).platformItem18ClickCount++;
    					break;
     				
    				default:
    					PingbackSender.getInstance(context).sendPingback(58, "&a=" + item.getPackageName());
    					break;
    				}
				
                }
    		}
    	}
    	
	}
	
	/**
	 * Only order 10 with its badge on is affected; the flag and its setting are turned off.
	 */
	private void disableFeatureTen(int order) {
		if(this.timedFeatureTenOn && order==10) {
			this.timedFeatureTenOn = false;
			SettingManager.getInstance(context).setItemTenBadgeOn(false, false);
		}
	}

	/**
	 * Needs the service. Creates the popup once with a dismiss listener and, when hidden, shows it
	 * anchored to the candidate container with no gravity at x 0.
	 */
	private void showPopupWindow() {
		if(imeService==null) return;
		if(popupWindow==null) {
			popupWindow = new HandwritePenPopup(context);
			popupWindow.setOnDismissListener(new PopupDismissListener(this));
		}
		if(!popupWindow.isShowing()) {		
			int loc[] = new int[2];
			int loc2[] = new int[2];
			NewCandidateViewContainer canContainer = imeService.getCandidateContainer();
			canContainer.getLocationInWindow(loc);
			canContainer.getLocationOnScreen(loc2);
			// In landscape the y offset is the container's window y minus its screen y; in
			// portrait it is minus the screen y. Example: portrait screen y 1500 gives -1500;
			// landscape window y 800 and screen y 820 give -20. With a float window allowed the
			// offset is 0.
			int offsetY = context.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE?
					loc[1]-loc2[1]:-loc2[1];
			
			int popupVerticalDelta = this.imeService!=null && imeService.isFloatWindowAllowed() ? 0 : offsetY;
			
			popupWindow.showAtLocation(imeService.getCandidateContainer(), Gravity.NO_GRAVITY, 0, popupVerticalDelta);
		}
	}
}
