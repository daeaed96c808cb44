/*
 * Builds and runs the expanded candidate panel of the input service. It makes a filter category
 * view, a filter column with a close button under it, more, clear and bar views, a paged candidate
 * grid, a divider and an indicator line, plus two key buttons in portrait. applyTheme styles these
 * from the current skin and runs again whenever SkinManager notifies update. layoutCandidates
 * sizes them in proportion to the given width and height, and retries any background that was
 * still waiting for a size. Clicks come back through onItemClick, and drags through onDrag, which
 * moves the bar, category view, filter column and grid together. superInvalidate has to run before
 * applyTheme, layoutCandidates or release, because those use the views it creates.
 */
package com.sohu.inputmethod.sogou.xiaomi;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.settings.internet.StatisticsData;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import unnamed.CandidateGridView;
import unnamed.DrawableStates;
import unnamed.SkinDrawableFilter;
import unnamed.ThemeIniReader;
import unnamed.MoreCandsBarListener;
import unnamed.MoreCandsBarView;
import unnamed.MoreCandsButtonListener;
import unnamed.MoreCandsFilterCategoryView;
import unnamed.MoreCandsFilterView;
import unnamed.MoreCandsImageButton;
import unnamed.MoreCandsTextButton;
import unnamed.ResourceCache;
import unnamed.SkinEntry;
import unnamed.StateDrawableView;
import unnamed.BaseTouchView;
import unnamed.ThemeKeys;
import unnamed.ThemeLayoutManager;
import unnamed.ThemeManager;
import unnamed.SkinManager;
import unnamed.TextStyle;
import unnamed.AccessUtils;

/**
 * The container listens to its own children. The bar calls onDrag and onDragEnd, and the buttons
 * it wires call onItemClick. As an Observer it receives skin changes.
 */
public class MoreCandsContainer extends VirtualViewGroupLight implements
        MoreCandsBarListener, MoreCandsButtonListener, Observer {
    private final String logTag = "MoreCandsContainer";

    private CandidateGridView candidateList;
    private SogouIME inputService;

    private MoreCandsFilterView candidateText;
    private BaseTouchView dividerView;
    private BaseTouchView indicatorLine;
    private MoreCandsBarView moreArrow;
    private MoreCandsFilterCategoryView candTextView;

    private MoreCandsTextButton closeButton;
    private MoreCandsImageButton moreButton;
    private MoreCandsTextButton clearAllButton;

    private MoreCandsImageButton leftKeyButton;
    private MoreCandsImageButton rightKeyButton;

    /**
     * Largest top the bar may reach while dragging. onDrag clamps the bar's top between 0 and this
     * value.
     */
    private int maxScroll;
    
    /**
     * Size of the single-hand key buttons before scaling. It is multiplied by
     * Environment.FRACTION_BASE_DENSITY to get pixels, and it also feeds checkWidth.
     */
    private final int buttonSize = 20;
    private final int iconSize = 20;
    /**
     * Vertical space left between the two single-hand key buttons, scaled by the same density
     * factor as buttonSize.
     */
    private final int iconHeight = 76;
    
    /**
     * Share of the screen width that goes into checkWidth. A side area narrower than checkWidth
     * gets no key buttons.
     */
    private final float leftRatio = 0.053f;
    private final float paddingRatio = 0.095f;
    private final float gapRatio = 0.095f;
    private final float widthRatio = 0.248f;
    private final float heightRatio = 0.306f;

    private TextStyle theme;
    /**
     * Picks the skin entry used by update and by the delayed background retry in layoutCandidates,
     * so set it before the first skin notification.
     */
    private int candidateId;

    /**
     * Smallest drag, in pixels, that onDrag acts on. applyTheme sets it to twice the display
     * density, so a density of 3 gives 6 px.
     */
    private int touchSlop;

    /**
     * Fallback typeface for the filter column and close button when the skin's text style carries
     * none.
     */
    private Typeface typeface;

    /**
     * Height passed to the last layoutCandidates call.
     */
    private int viewHeight;
    
    private boolean initialized = false;
    
    /**
     * Cleared by the close and clear buttons, and set from outside through setmIsSingleFilterOn.
     */
    private boolean singleFilterOn = false;

    /**
     * Side offsets from single-hand mode. layoutCandidates copies leftPos and rightPos into these,
     * and they stay 0 otherwise.
     */
    private int leftInset = 0;
    private int rightInset = 0;

    /**
     * Integer.MIN_VALUE marks a panel that has not been laid out yet or was released.
     * resetAvailableSize sets 0, and layoutCandidates stores the real size.
     */
    private int availableWidth = Integer.MIN_VALUE;
    private int availableHeight = Integer.MIN_VALUE;

    /**
     * Set by applyTheme when dynamic backgrounds are on. Cleared once layoutCandidates gets a
     * cached background for its size.
     */
    private boolean backgroundPending = false;
    /**
     * Set by applyBackground when a skin region image still needs a size. layoutCandidates retries
     * once when a positive height arrives, then clears it whether or not the retry worked.
     */
    private boolean drawablePending = false;

    /**
     * When true, setIndicatorVisible keeps the indicator hidden. layoutCandidates forces it on
     * while accessibility is active.
     */
    private boolean scrollLocked = false;

    /**
     * Screen width worked out by applyTheme, reused by layoutCandidates to size a pending region
     * background.
     */
    private int screenWidth;
        
    /**
     * Grid height from the last layout. onDrag uses it so the grid keeps this height as it moves.
     */
    private int listHeight;

    /**
     * Creates every child view. Only closeButton, candidateText and candidateList are registered
     * with addChild here. The category view gets the service stored by setService, so setService
     * should come first for it to receive one.
     */
    public void superInvalidate() {
        candTextView = new MoreCandsFilterCategoryView(context);
        candTextView.setIme(inputService);

        closeButton = new MoreCandsTextButton(context);
        addChild(closeButton);

        moreButton = new MoreCandsImageButton(context);

        clearAllButton = new MoreCandsTextButton(context);

        candidateText = new MoreCandsFilterView(context);
        candidateText.setExpanded(true);
        candidateText.setEqualColumnWidth(true);
        candidateText.setEqualCellWidth(true);
        candidateText.setOrientation(2);
        // The filter column takes its item drawables from the skin's FILTER_ITEMS state drawable.
        // applyTheme sets these again after each skin change.
        candidateText.setFilterData(SkinManager.getInstance(context).getCurrentTheme().getStateDrawable(ThemeKeys.FILTER_ITEMS));
        addChild(candidateText);

        moreArrow = new MoreCandsBarView(context);
        // The bar reports drags to this container, which moves the other views along with it.
        moreArrow.setListener(this);

        // The grid gets this container so that handlePull and isScrollable can be reached from it.
        candidateList = new CandidateGridView(context, this);
        candidateList.setExpanded(true);
        candidateList.setEqualColumnWidth(true);
        candidateList.setEqualCellWidth(true);
        candidateList.setOrientation(2);
        candidateList.setFitChildSize(true);
        candidateList.setSingleRow(true);
        candidateList.setPagingEnabled(true);
        candidateList.setDividerEnabled(false);

        // The list shows the resource-defined row count (candlist_num_columns) and 5 columns.
        candidateList.setRowAndColumnCount(getResources().getInteger(R.integer.candlist_num_columns), 5);
        addChild(candidateList);

        dividerView = new StateDrawableView(context);
        indicatorLine = new StateDrawableView(context);
        
        // The key buttons exist only when the panel is created in portrait. Every later use checks
        // them for null, so in landscape they are skipped.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏显示切换键盘
            leftKeyButton = new MoreCandsImageButton(context);
            rightKeyButton = new MoreCandsImageButton(context);
        }
    }

    public MoreCandsContainer(Context context) {
        super(context);
    }

    /**
     * Only notifications from SkinManager are handled. Each one restyles the whole panel with the
     * current theme and the entry for candidateId.
     */
    @Override
    public void update(Observable observable, Object o) {
        if (observable instanceof SkinManager) {
            applyTheme(SkinManager.getInstance(getContext()).getCurrentTheme(),
                    SkinManager.getInstance(getContext()).getSkinEntry(candidateId));
        }
    }

    /**
     * Returns true only once a background has been set. Without a phone skin it returns false at
     * once, and applyTheme then uses the entry's plain background. A ready drawable is used as it
     * is. Otherwise the image comes from a file path plus a region array of exactly six values,
     * scaled to width by height.
     */
    private boolean applyBackground(SkinEntry skinEntry, int width, int height) {
        if (!ThemeManager.getInstance().hasPhoneSkin()) {
            return false;
        }

        Drawable drawable = skinEntry.getBackground();
        if (drawable != null) {
            setBackgroundDrawable(SkinDrawableFilter.filterDrawable(drawable));
            return true;
        }
        String path = skinEntry.getBackgroundPath();
        if (path == null) {
            return false;
        }
        int[] coordinates = skinEntry.getBackgroundRegion();
        if (coordinates == null || coordinates.length != 6) {
            return false;
        }
        
        // Marked before the size check so that a call without a usable size leaves the request
        // pending. layoutCandidates then retries once it knows a real height.
        drawablePending = true;
                    
        // applyTheme passes availableHeight, which is Integer.MIN_VALUE before the first layout
        // and 0 after resetAvailableSize. Both end here with the background still pending.
        if (width <= 0 || height <= 0) { 
            return false;
        }

        drawable =  ThemeIniReader.loadRegionDrawable(path, coordinates, -1, width, height);
        if (drawable != null) {
            setBackgroundDrawable(SkinDrawableFilter.filterDrawable(drawable));
            drawablePending = false;
            return true;
        }
        return false;
    }

    /**
     * Restyles every child from the theme (themeData) and the skin entry. It works out the screen
     * width and touch slop, sets the background, and picks text colours by theme type. It then
     * styles each child and decides whether the key buttons are shown. It dereferences theme's
     * fields, so the skin entry must supply a text style.
     */
    private void applyTheme(SkinEntry themeData, SkinEntry skinEntry) {
        int color;
        int textSize;
        int textColor;
        int textColor1;
        boolean dither;

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int backgroundWidth = metrics.widthPixels;
        // In floating-window mode the screen width comes from Environment instead of the display
        // metrics. applyBackground and layoutCandidates both reuse this value.
        if (SogouIME.instance != null && SogouIME.instance.isFloatWindowAllowed()) {
            backgroundWidth = Environment.getCurrentScreenWidth(context);
        }

        screenWidth = backgroundWidth;
        touchSlop = (int) (metrics.density * 2.0f);
        
        // When applyBackground sets nothing, the entry's plain background is used. Tiling is
        // handled only when its current state is a BitmapDrawable.
        if (!applyBackground(skinEntry, backgroundWidth, availableHeight)) {
            Drawable background = skinEntry.getBackground();
            if (background != null) {
                background.setState(DrawableStates.STATE_NORMAL);

                Drawable current = background.getCurrent();
                if ((current != null) && ((current instanceof BitmapDrawable))) {
                    boolean tileX = SettingManager.getInstance(context).isTileX();
                    boolean tileY = SettingManager.getInstance(context).isTileY();
                    // Only the case of vertical tiling without horizontal tiling goes to the else
                    // branch. Every other combination sets repeat per axis directly, and dithering
                    // is on whenever either axis repeats.
                    if ((tileX) || (!tileY)) {
                        boolean tiled = false;
                        if (tileX) {
                            ((BitmapDrawable) current).setTileModeX(Shader.TileMode.REPEAT);
                            tiled = true;
                        } else {
                            ((BitmapDrawable) current).setTileModeX(null);
                            tiled = false;
                        }
                        if (tileY) {
                            ((BitmapDrawable) current).setTileModeY(Shader.TileMode.REPEAT);
                            tiled = true;
                            dither = tiled;
                        } else {
                            ((BitmapDrawable) current).setTileModeY(null);
                            dither = tiled;
                        }
                        if (dither) {
                            current.setDither(true);
                            setBackgroundDrawable(SkinDrawableFilter.filterDrawable(background));
                        } else {
                            current.setDither(false);
                            setBackgroundDrawable(SkinDrawableFilter.filterDrawable(background));
                        }
                    } else {
                        // With vertical tiling alone, the image is first drawn stretched to the
                        // full width into a bitmap, and that bitmap then repeats downward. A
                        // 1080-wide screen and a 200-px intrinsic height give a 1080×200 bitmap
                        // tiled vertically.
                        Bitmap bitmap = Bitmap.createBitmap(backgroundWidth,
                                background.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        background.setBounds(0, 0, backgroundWidth,
                                background.getIntrinsicHeight());
                        background.draw(canvas);
                        background = new BitmapDrawable(getContext().getResources(), bitmap);
                        ((BitmapDrawable) background).setTileModeY(Shader.TileMode.REPEAT);
                        background.setDither(true);
                        setBackgroundDrawable(SkinDrawableFilter.filterDrawable(background));
                    }
                } else {
                    background.setDither(false);
                    setBackgroundDrawable(SkinDrawableFilter.filterDrawable(background));
                }
            }
        }

        theme = skinEntry.getTextStyle();

        // Built-in themes keep these resource colours. A custom theme replaces them below, either
        // with fixed values when the text option is "black" or with the skin's own text colours.
        color = getResources().getColor(R.color.moreCandsFilterViewTextColor);
        textSize = getResources().getColor(R.color.moreCandsFilterViewTextColor);
        textColor = getResources().getColor(R.color.moreCandsFilterViewTextColor);
        textColor1 = getResources().getColor(R.color.moreCandsFilterViewCloseTextColor);

        if (!ThemeManager.getInstance().isBuiltInTheme()) {
            if (SettingManager.getInstance(context).getTextOptionB().equals("black")) {
                // -1 is 0xFFFFFFFF in ARGB, so these colours become opaque white.
                color = -1;
                textSize =  textColor = -1;
                textColor1 = -14114854;
            } else {
                color = theme.textColor;
                textSize = theme.textColor;
                textColor = theme.secondaryTextColor;
                textColor1 = theme.textColor;
            }
        }

        dividerView.setDrawable(themeData.getDrawable(ThemeKeys.DIVIDER));
        dividerView.setVisibility(View.VISIBLE);
        indicatorLine.setDrawable(themeData.getDrawable(ThemeKeys.INDICATOR));
        indicatorLine.setVisibility(View.INVISIBLE);

        candTextView.setVisibility(View.VISIBLE);
        // The category view uses 90% of the skin's text size, so a size of 40 becomes 36.
        candTextView.setTextStyle(theme.textSize * 0.9f, color);
        candTextView.setBackground(SkinDrawableFilter.filterDrawable(themeData.getDrawable(ThemeKeys.FILTER_CATEGORY)));

        candidateText.setFilterData(SkinManager.getInstance(context).getCurrentTheme().getStateDrawable(ThemeKeys.FILTER_ITEMS));
        candidateText.setVisibility(View.VISIBLE);
        candidateText.setMaxCount(25);
        if (theme.typeface != null) {
            candidateText.setTypeface(theme.typeface);
        } else {
            candidateText.setTypeface(typeface);
        }

        // While SogouIME.isBusy is set, the filter column ignores the theme colours chosen above
        // and uses two fixed resource colours. Its text is then drawn at the full skin text size
        // rather than 80%.
        if (SogouIME.isBusy) {
            candidateText.setTextStyle(theme.textSize,
                    context.getResources().getColor(R.color.moreCandsFilterViewTextColor1),
                    context.getResources().getColor(R.color.moreCandsFilterViewCloseTextColor));
        }
        else {
            candidateText.setTextStyle(theme.textSize * 0.8f, textSize, textColor);
        }
        candidateText.applyAttributes(themeData.getStateDrawable(ThemeKeys.FILTER_VIEW));
        candidateText.setBackground(SkinDrawableFilter.filterDrawable(themeData.getDrawable(ThemeKeys.FILTER_VIEW)));

        // Each button's key is the string form of its ThemeKeys constant. Each button reports
        // clicks back to this container, and onItemClick tells them apart by identity.
        closeButton.setText(themeData.getLabel(ThemeKeys.CLOSE_BUTTON));
        closeButton.applyAttributes(themeData.getStateDrawable(ThemeKeys.CLOSE_BUTTON));
        closeButton.setVisibility(View.VISIBLE);
        if (theme != null) {
            closeButton.setTypeface(theme.typeface);
        } else {
            closeButton.setTypeface(typeface);
        }
        closeButton.setTextStyle(theme.textSize * 0.75f, textColor1);
        closeButton.setKey(String.valueOf(ThemeKeys.CLOSE_BUTTON));
        closeButton.setAnchorView((View) this);
        closeButton.setListener((MoreCandsButtonListener) this);

        Drawable[] iconBottons = new Drawable[] { SkinDrawableFilter.filterDrawable(themeData.getDrawable(ThemeKeys.MORE_BUTTON)) };
        moreButton.setDrawables(iconBottons);
        moreButton.applyAttributes(themeData.getStateDrawable(ThemeKeys.MORE_BUTTON));
        moreButton.setVisibility(View.VISIBLE);
        // Index 0 selects the only drawable in the array set just above.
        moreButton.selectDrawable(0, false);
        moreButton.setKey(String.valueOf(ThemeKeys.MORE_BUTTON));
        moreButton.setAnchorView((View) this);
        moreButton.setListener((MoreCandsButtonListener) this);

        clearAllButton.setText(themeData.getLabel(ThemeKeys.CLEAR_BUTTON));
        clearAllButton.applyAttributes(themeData.getStateDrawable(ThemeKeys.CLEAR_BUTTON));
        clearAllButton.setVisibility(View.VISIBLE);
        clearAllButton.setTextStyle(theme.textSize * 0.90f, color);
        clearAllButton.setKey(String.valueOf(ThemeKeys.CLEAR_BUTTON));
        clearAllButton.setAnchorView((View) this);
        clearAllButton.setListener((MoreCandsButtonListener) this);

        String[] filterStrings = context.getResources().getStringArray(R.array.cands_filter_strings);
        ArrayList<String> filterLabels = new ArrayList<String>();
        filterLabels.add(filterStrings[0]);
        filterLabels.add(filterStrings[1]);
        filterLabels.add(filterStrings[2]);
        // Color & 0xBBFFFFFF keeps the RGB bits and masks the alpha byte with 0xBB, so opaque
        // 0xFF112233 becomes 0xBB112233. This list keeps the first of three entries at full
        // strength and the last list keeps the last.
        ArrayList<Integer> firstBrightColors = new ArrayList<Integer>();
        firstBrightColors.add(Integer.valueOf(color));
        firstBrightColors.add(Integer.valueOf(color & 0xBBFFFFFF));
        firstBrightColors.add(Integer.valueOf(color & 0xBBFFFFFF));
        ArrayList<Integer> lastBrightColors = new ArrayList<Integer>();
        lastBrightColors.add(Integer.valueOf(color & 0xBBFFFFFF));
        lastBrightColors.add(Integer.valueOf(color & 0xBBFFFFFF));
        lastBrightColors.add(Integer.valueOf(color));
        // A text size of 40 gives 32, 24 and 24 here, and 24, 24 and 32 in the list below.
        ArrayList<Float> firstLargeSizes = new ArrayList<Float>();
        firstLargeSizes.add(Float.valueOf(theme.textSize * 0.8f));
        firstLargeSizes.add(Float.valueOf(theme.textSize * 0.6f));
        firstLargeSizes.add(Float.valueOf(theme.textSize * 0.6f));
        ArrayList<Float> lastLargeSizes = new ArrayList<Float>();
        lastLargeSizes.add(Float.valueOf(theme.textSize * 0.6f));
        lastLargeSizes.add(Float.valueOf(theme.textSize * 0.6f));
        lastLargeSizes.add(Float.valueOf(theme.textSize * 0.8f));

        Drawable[] arrowDrawables = new Drawable[] { SkinDrawableFilter.filterDrawable(themeData.getDrawable(ThemeKeys.MORE_ARROW)) };
        moreArrow.setDrawables(arrowDrawables);
        moreArrow.applyAttributes(themeData.getStateDrawable(ThemeKeys.MORE_ARROW));
        moreArrow.setVisibility(View.VISIBLE);

        candidateList.setVisibility(View.VISIBLE);

        ThemeManager themeManager = ThemeManager.getInstance();
        int gapWidth = ThemeLayoutManager.gapWidth;
        int tmpLeftWidth = getResources().getDisplayMetrics().widthPixels;
        int leftWidth = ThemeLayoutManager.leftWidth; // 左边键盘宽度
        int rightWidth = ThemeLayoutManager.rightWidth; // 右边键盘宽度
        // Smallest side area that gets key buttons: 5.3% of the display width plus one scaled
        // button. With a 1080-px width and a density factor of 3, that is int(57.24 + 60) = 117.
        int checkWidth = (int) (tmpLeftWidth * leftRatio + buttonSize * Environment.FRACTION_BASE_DENSITY); // 防止在距离很近时显示左右按钮
        // A wide enough left area wins ties with the right and gets the Left images. The right
        // area needs to be strictly wider than both the left area and checkWidth to get the Right
        // images, and in every other case both buttons are hidden.
        if (leftKeyButton != null && rightKeyButton != null && (leftWidth >= rightWidth) && (leftWidth >= checkWidth)) {
            leftKeyButton.setDrawable(ThemeIniReader.loadDrawable(themeManager.loadResource(
                    (CharSequence) "images.ini", context), "Single_Kb_Change_Disable_Left",
                    "NORMAL"));
            leftKeyButton.setVisibility(View.VISIBLE);
            leftKeyButton.selectDrawable(0, false);
            leftKeyButton.setAnchorView((View) this);
            rightKeyButton.setDrawable(ThemeIniReader.loadDrawable(themeManager.loadResource((CharSequence) "images.ini", context), "Single_Kb_Reset_Disable_Left", "NORMAL"));
            rightKeyButton.setVisibility(View.VISIBLE);
            rightKeyButton.selectDrawable(0, false);
            rightKeyButton.setAnchorView((View) this);
        } else if ((rightWidth > leftWidth) && (rightWidth > checkWidth) && leftKeyButton != null && rightKeyButton != null) {
            leftKeyButton.setDrawable(ThemeIniReader.loadDrawable(themeManager.loadResource((CharSequence) "images.ini", context), "Single_Kb_Change_Disable_Right", "NORMAL"));
            leftKeyButton.setVisibility(View.VISIBLE);
            leftKeyButton.selectDrawable(0, false);
            leftKeyButton.setAnchorView((View) this);
            rightKeyButton.setDrawable(ThemeIniReader.loadDrawable(themeManager.loadResource((CharSequence) "images.ini", context), "Single_Kb_Reset_Disable_Right", "NORMAL"));
            rightKeyButton.setVisibility(View.VISIBLE);
            rightKeyButton.selectDrawable(0, false);
            rightKeyButton.setAnchorView((View) this);
        } else if ((leftKeyButton != null) && (rightKeyButton != null)) {
            leftKeyButton.setVisibility(View.INVISIBLE);
            rightKeyButton.setVisibility(View.INVISIBLE);
        }

        // Only marks that a dynamic background is wanted. layoutCandidates loads it once the size
        // is known.
        if (SogouIME.isDynamicBackgroundEnabled()) {
            backgroundPending = true;
        }
    }

    /**
     * Sets the stored size to 0, which still counts as no usable height for applyBackground.
     */
    public void resetAvailableSize() {
        availableWidth = 0;
        availableHeight = 0;
    }

    /**
     * Lays out the children for a panel of width by height. It sets the scroll lock, resets the
     * indicator and button states, applies any delayed background, and then places the filter
     * column, close button, grid and key buttons. Sizes are fixed fractions of the width left
     * after single-hand insets and of the height. scrollLocked is ignored while accessibility is
     * on.
     */
    public void layoutCandidates(int width, int height, boolean scrollLocked) {

        // 播报时 不能滚动扩展行
        if (!AccessUtils.getInstance().isAccessibilityOn()) {
            this.scrollLocked = scrollLocked;
        } else {
            this.scrollLocked = true;
        }

        if (indicatorLine != null) {
            indicatorLine.setVisibility(View.INVISIBLE);
        }
        
        // Going through the pressed state before the normal one makes setState see a change. The
        // drawable is therefore moved back to its normal look even if its last state array was
        // already the normal one.
        if (moreButton.currentDrawable != null) {
            moreButton.currentDrawable.setState(DrawableStates.STATE_PRESSED);
            moreButton.currentDrawable.setState(DrawableStates.STATE_NORMAL);
        }
        
        if (closeButton != null) {
            closeButton.resetState();
            closeButton.invalidate();
        }

        int leftPos = 0;
        int rightPos = 0;
        if (inputService != null && inputService.isSingleHandMode()) {
            leftPos = ThemeLayoutManager.leftPos;
            rightPos = ThemeLayoutManager.rightPos;
        }
        
        // A cached background for the exact size replaces the skin background and clears
        // backgroundPending. Without a positive height, or when the cache returns nothing, the
        // flag stays set.
        if (SogouIME.isDynamicBackgroundEnabled() && height > 0) {
            Drawable background = ResourceCache.getInstance(context).getBackground(width, height);
            if (background != null) {
                setBackgroundDrawable(SkinDrawableFilter.filterDrawable(background));
                backgroundPending = false;
            }
        }
        
        // A delayed region background is retried only when both sizes are known. drawablePending
        // is cleared afterwards even if this retry also failed.
        if(screenWidth > 0 && height > 0){
            if(drawablePending){
                applyBackground(SkinManager.getInstance(context).getSkinEntry(candidateId), screenWidth, height);
            }
            drawablePending = false;
        }

        // The usable width excludes the single-hand side areas. A width of 1080 with leftPos 200
        // and rightPos 0 gives 880.
        int size = width - rightPos - leftPos;

        leftInset = leftPos;
        rightInset = rightPos;
        viewHeight = height;
        availableWidth = size;
        availableHeight = height;

        // The filter column width is 15.09% of the usable width, and the lower bound of 10.49%
        // below cannot be passed for a non-negative width. For a usable width of 1080 and a height
        // of 300: w3 = 163, h3 = 64, h1 = 236 and t2 = 51.
        int w3 = Math.round((float) size * 0.150925F);// 分类按钮宽度
        int h3 = Math.round((float) height * 0.213F);
        if (w3 - Math.round((float) size * 0.104925F) < 0){
            w3 = Math.round((float) size * 0.104925F);
        }

        int t2 = (int) (0.171F * ((float) height)); // 字体大小
        int m1 = Math.round((float) size * 0.007407F);
        int n1 = Math.round((float) height * 0.015075F);
        int g1 = Math.round((float) size * 0.005555F);
        int g2 = Math.round((float) size * 0.012962F);
        int gyd = Math.round((float) height * 0.023587F);
        int h1 = height - h3;
        int h2 = height - gyd - h1 - 1 - Math.round((float) height * 0.007356F);
        int w2 = size - m1 - w3 - g1 - g2;
        int w1 = Math.round((float) size * 0.011111F);
        
        // Width used for the grid's right edge. It follows the floating-window width, a fixed
        // width while SogouIME.isBusy is set, and the display width otherwise, so the grid can
        // extend past the usable width.
        int sw = getResources().getDisplayMetrics().widthPixels;
        if (SogouIME.instance != null && SogouIME.instance.isFloatWindowAllowed())
            sw = Environment.getCurrentScreenWidth(context);
        else if (SogouIME.isBusy)
            sw = Environment.GAME_MODE_WIDTH;

        candidateText.setItemHeight(h1);
        candidateText.setTextSize(t2);
        candidateText.setItemWidth(w3);
        // The filter column runs from y 10 to h1 and the close button from h1 + 1 to height - 8.
        // With a height of 300, that is 10..236 and 237..292.
        candidateText.setBounds(0 + leftInset, 10, w3 + leftInset, h1, false);
        candidateText.setPadding((int) (0.007407F * Environment.getFractionBase(context)),
                (int) (0.01388863F * Environment.getFractionBase(context)),
                (int) (0.007407F * Environment.getFractionBase(context)),
                (int) (0.021369F * Environment.getFractionBase(context)));

        closeButton
                .setBounds(0 + leftInset, h1 + 1, w3 + leftInset, height - 8, false);

        // The grid starts right of the filter column and ends at the screen width minus the right
        // inset. With sw 1080, no insets and w3 163, it spans x 163..1080 over the full height.
        int w4 = sw - rightInset;
        listHeight = height;
        candidateList.setBounds(w3 + leftInset, 0, w4, height, false);
        // The expanded layout gives the grid more top and bottom padding. Both paddings are
        // fractions of Environment.getFractionBase.
        if (SogouIME.instance != null && SogouIME.expandedLayout) {
            candidateList.setPadding((int) (0.008332852f * Environment.getFractionBase(context)),
                    (int) (0.023396f * Environment.getFractionBase(context)),
                    (int) (0.008333f * Environment.getFractionBase(context)),
                    (int) (0.024074f * Environment.getFractionBase(context)));
        } else {
            candidateList.setPadding((int) (0.008332852f * Environment.getFractionBase(context)),
                    (int) (0.015063f * Environment.getFractionBase(context)),
                    (int) (0.008333f * Environment.getFractionBase(context)),
                    (int) (0.015741f * Environment.getFractionBase(context)));
        }

        // 单手上屏 按钮布局
        if (ThemeLayoutManager.hasSavedWidths() && (inputService != null && inputService.isSingleHandMode() )) { 

            int gapWidth = ThemeLayoutManager.gapWidth;
            int leftWidth = ThemeLayoutManager.leftWidth;
            int rightWidth = ThemeLayoutManager.rightWidth;
            // Same threshold as in applyTheme, but based on sw, which can differ from the display
            // width in floating-window or busy mode.
            int checkWidth = (int) (leftRatio * sw + buttonSize * Environment.FRACTION_BASE_DENSITY);

            if (leftKeyButton != null) { // 左侧
                if ((leftWidth >= rightWidth) && (leftWidth >= checkWidth)) {
                    // The button is centred across the wider side area and placed above a gap of
                    // iconHeight centred at gapWidth/2, shifted down by the candidate container's
                    // height. With a factor of 3 and gapWidth 600, it spans y 126..186 before that
                    // shift.
                    int left = (int) (leftWidth / 2 - (buttonSize * Environment.FRACTION_BASE_DENSITY) / 2);
                    int top = (int) (gapWidth / 2 - (buttonSize * Environment.FRACTION_BASE_DENSITY) - (iconHeight * Environment.FRACTION_BASE_DENSITY) / 2);
                    top = top + inputService.getCandidateContainer().getHeight();
                    int right = left + (int) (buttonSize * Environment.FRACTION_BASE_DENSITY);
                    int bottom = top + (int) (buttonSize * Environment.FRACTION_BASE_DENSITY);

                    leftKeyButton.setBounds(left, top, right, bottom, false);
                    leftKeyButton.setDrawable(ThemeIniReader.loadDrawable(
                            ThemeManager.getInstance().loadResource((CharSequence) "images.ini", context),
                            "Single_Kb_Change_Disable_Left", "NORMAL"));
                } else if ((rightWidth > leftWidth) && (rightWidth > checkWidth)) {
                    // On the right-hand side the button centre is sw - rightWidth/2, so the button
                    // stays centred in the right area.
                    int left = (int) (sw - rightWidth / 2 - (buttonSize * Environment.FRACTION_BASE_DENSITY) / 2);
                    int top = (int) (gapWidth / 2 - (buttonSize * Environment.FRACTION_BASE_DENSITY) - (iconHeight * Environment.FRACTION_BASE_DENSITY) / 2);
                    top = top + inputService.getCandidateContainer().getHeight();
                    int right = left + (int) (buttonSize * Environment.FRACTION_BASE_DENSITY);
                    int bottom = top + (int) (buttonSize * Environment.FRACTION_BASE_DENSITY);
                    
                    leftKeyButton.setBounds(left, top, right, bottom, false);
                    leftKeyButton.setDrawable(ThemeIniReader.loadDrawable(
                            ThemeManager.getInstance().loadResource((CharSequence) "images.ini", context),
                            "Single_Kb_Change_Disable_Right", "NORMAL"));
                } else {
                    // If neither side is wide enough, the button loses its drawable but keeps its
                    // bounds and visibility.
                    leftKeyButton.setDrawable((Drawable) null);
                }
            }

            if (rightKeyButton != null) { // 右侧
                if ((leftWidth >= rightWidth) && (leftWidth >= checkWidth)) {
                    int left = (int) (leftWidth / 2 - (buttonSize * Environment.FRACTION_BASE_DENSITY) / 2);
                    // The second button sits just below the iconHeight gap. With a factor of 3 and
                    // gapWidth 600, it spans y 414..474 before the container height is added.
                    int top = (int) (gapWidth / 2 + (iconHeight * Environment.FRACTION_BASE_DENSITY) / 2);
                    top = top + inputService.getCandidateContainer().getHeight();
                    int right = left + (int) (buttonSize * Environment.FRACTION_BASE_DENSITY);
                    int bottom = top + (int) (buttonSize * Environment.FRACTION_BASE_DENSITY);

                    rightKeyButton.setBounds(left, top, right, bottom, false);
                    rightKeyButton.setDrawable(ThemeIniReader.loadDrawable(
                            ThemeManager.getInstance().loadResource((CharSequence) "images.ini", context),
                            "Single_Kb_Reset_Disable_Left", "NORMAL"));
                } else if ((rightWidth > leftWidth) && (rightWidth > checkWidth)) {
                    int left = (int) (sw - rightWidth / 2 - (buttonSize * Environment.FRACTION_BASE_DENSITY) / 2);
                    int top = (int) (gapWidth / 2 + (iconHeight * Environment.FRACTION_BASE_DENSITY) / 2);
                    top = top + inputService.getCandidateContainer().getHeight();
                    int right = left + (int) (buttonSize * Environment.FRACTION_BASE_DENSITY);
                    int bottom = top + (int) (buttonSize * Environment.FRACTION_BASE_DENSITY);
                    
                    rightKeyButton.setBounds(left, top, right, bottom, false);
                    rightKeyButton.setDrawable(ThemeIniReader.loadDrawable(
                            ThemeManager.getInstance().loadResource((CharSequence) "images.ini", context),
                            "Single_Kb_Reset_Disable_Right", "NORMAL"));
                } else {
                    rightKeyButton.setDrawable((Drawable) null);
                }
            }

        } else {
            // Outside single-hand mode, or without saved widths, both key buttons are hidden. The
            // single-hand branch above never makes them visible again itself, which applyTheme
            // does.
            if (leftKeyButton != null) {
                leftKeyButton.setVisibility(View.INVISIBLE);
            }

            if (rightKeyButton != null) {
                rightKeyButton.setVisibility(View.INVISIBLE);
            }
        }
        
        updateResizeIcon();
    }

    private void updateResizeIcon() {
        if (!Environment.THEME_RESIZE_ICON_ENABLE) {
        }
    }

    public MoreCandsFilterCategoryView getCandTextView() {
        return candTextView;
    }

    public MoreCandsFilterView getCandidateText() {
        return candidateText;
    }

    public CandidateGridView getCandidateList() {
        return candidateList;
    }

    public void setCandidateId(int candidateId) {
        this.candidateId = candidateId;
    }

    /**
     * Every button and the bar report here. Each branch compares the view by identity. Nothing
     * happens until setService has supplied a service.
     */
    @Override
    public void onItemClick(BaseTouchView view) {  //处理所有逻辑
        if (inputService == null)
            return;

        if (view == closeButton) {
            // Closing resets the panel state, deactivates the candidate container, shows the
            // normal candidates and closes the panel. The category view is reset with false here
            // and with true when clearing. The candidate view is refreshed last, after the resets.
            inputService.setMoreCandsState(0);

            if (inputService.getCandidateContainer() != null) {
                inputService.getCandidateContainer().setActive(false);
            }

            inputService.setCandidatesShown(true);
            inputService.closeMoreCands();

            candTextView.reset(false);
            candidateText.resetSelection();
            singleFilterOn = false;

            StatisticsData.getInstance(context).moreCandsClickCount++;
            inputService.updateCandidateView();
        } else if (view == moreButton) { //展开或收起
            inputService.setMoreCandsState(0);

            // After sending key code -5, the category selection is renewed. While text is being
            // composed, index 1 falls back to the default index and any other index is selected
            // again. Without composing text, Integer.MAX_VALUE is passed.
            inputService.handleKey(-5, null, false, 0, 0);
            if (inputService.hasComposing()) {
                if (candTextView.getSelectedIndex() == 1) {
                    candTextView.setSelected(candTextView.getDefaultIndex());
                } else {
                    candTextView.setSelected(candTextView.getSelectedIndex());
                }
            } else {
                candTextView.setSelected(Integer.MAX_VALUE);
            }
            StatisticsData.getInstance(context).moreCandsClickCount++;
            StatisticsData.getInstance(context).moreCandsExpandCount++;
        } else if (view == clearAllButton) { // 清空
            inputService.setMoreCandsState(0);

            // Clearing empties the input, sends key code -105, resets both filters and counts the
            // click. Under accessibility it also speaks a confirmation.
            inputService.clearInput();
            inputService.handleKey(-105, null, false, 0, 0);
            candTextView.reset(true);
            candidateText.resetSelection();
            singleFilterOn = false;

            StatisticsData.getInstance(context).moreCandsClickCount++;
            StatisticsData.getInstance(context).moreCandsClearCount++;

            if (AccessUtils.getInstance().isAccessibilityOn()) {
                AccessUtils.getInstance().speakWord( "当前内容已清空");
            }
        } else if (view == moreArrow) {
            StatisticsData.getInstance(context).moreCandsClickCount++;
        }
    }

    /**
     * Moves the bar, category view, filter column and grid by the vertical drag distance, and
     * returns whether anything moved. Moves shorter than touchSlop are ignored. The distance is
     * clamped so the bar's top stays within 0..maxScroll.
     */
    @Override
    public boolean onDrag(BaseTouchView view, float currentY,
            float startY, float windowY) {
        // The distance is cut to an int before the slop check, so with a slop of 6, a drag of 5.9
        // px does nothing.
        int distance = (int) (currentY - startY);
        int location[] = new int[2];
        boolean apply = false;

        if (Math.abs(distance) >= touchSlop) {
            view.getLocation(location);

            // The move is applied only when the view's on-screen y and windowY allow movement
            // in that direction: a drop toward zero needs y above 0, a rise toward maxScroll needs
            // y below maxScroll.
            if (location[1] == windowY
                    ? location[1] >= 0 || location[1] <= maxScroll
                    : (!(location[1] - windowY < 0.0F) || location[1] > 0)
                            && (!(location[1] - windowY > 0.0F) || location[1] < maxScroll)) {
                // Clamping keeps the bar's top between 0 and maxScroll. With the top at 50 and a
                // distance of -80, the distance becomes -50 and the top ends at 0. With maxScroll
                // 400, the top at 380 and a distance of +50, the distance becomes 20 and the top
                // ends at 400.
                if (moreArrow.top + distance < 0) {
                    distance += 0 - moreArrow.top - distance;
                } else if (moreArrow.top + distance > maxScroll) {
                    distance -= moreArrow.top + distance - maxScroll;
                }

                int newTop = moreArrow.top + distance;
                int newBottom = moreArrow.bottom + distance;
                moreArrow.setBounds(moreArrow.left, newTop, moreArrow.right,newBottom, false);

                // All four views shift by the same clamped distance, so their spacing stays as
                // laid out.
                newTop = candTextView.top + distance;
                newBottom = candTextView.bottom + distance;
                candTextView.setBounds(candTextView.left, newTop, candTextView.right,newBottom, false);

                newTop = candidateText.top + distance;
                newBottom = candidateText.bottom + distance;
                candidateText.setBounds(candidateText.left, newTop, candidateText.right,newBottom, false);

                newTop = candidateList.top + distance;
                // The list's bottom is taken from its new top plus listHeight, not from its old
                // bottom, so the list keeps the height set in layoutCandidates.
                newBottom = candidateList.top + distance + listHeight;
                candidateList.setBounds(candidateList.left, newTop, candidateList.right,newBottom, false);

                moreArrow.invalidate();
                candTextView.invalidate();
                candidateText.invalidate();
                candidateList.invalidate();
                apply = true;
            }
        }

        return apply;
    }

    @Override
    public void onDragEnd(BaseTouchView view) { }

    /**
     * Shows a 1-px line right under the bar, spanning the bar's width, unless scrolling is locked.
     * Any other call hides it.
     */
    public void setIndicatorVisible(boolean visible) {
        if (!scrollLocked && visible) {
            indicatorLine.setVisibility(View.VISIBLE);
            indicatorLine.setBounds(moreArrow.left, moreArrow.bottom, moreArrow.right, moreArrow.bottom + 1,false);
            indicatorLine.invalidate();
        } else {
            indicatorLine.setVisibility(View.INVISIBLE);
        }
    }

    public void onScrollOffset(float paramFloat, int paramInt) { }

    public void clearState() { }

    /**
     * The grid hands on a drag that starts at its top: the panel's rows move with the finger as
     * when the bar above them is dragged.
     */
    public void handlePull(float y, int lastY) {
        onDrag(moreArrow, y, lastY, getMoreArrowY());
    }

    /**
     * The panel counts as scrollable only when the bar has moved off top 0 and the service has
     * composing text or candidates. The service is used without a null check, so setService must
     * have supplied one.
     */
    public boolean isScrollable() {
        if ((moreArrow.top != 0)
                && (inputService.hasComposing() || inputService
                        .hasCandidates()))
            return true;
        else
            return false;
    }

    /**
     * Returns the second slot filled by the bar's getLocation, the value onDrag compares with
     * windowY.
     */
    public float getMoreArrowY() {
        int[] aa = new int[2];
        moreArrow.getLocation(aa);
        return aa[1];
    }

    public void setService(SogouIME inputService) {
        this.inputService = inputService;
    }

    public void setmIsSingleFilterOn(boolean value) {
        singleFilterOn = value;
    }
    
    /**
     * Recycles the children, puts the stored size back to the Integer.MIN_VALUE sentinel and drops
     * the background. superInvalidate must run again before the panel is styled or laid out.
     */
    @Override
    public void release() {
        candTextView.recycle();
        candidateText.recycle();
        moreArrow.recycle();
        candidateList.recycle();
        
        if (leftKeyButton != null)
            leftKeyButton.recycle();
        
        if (rightKeyButton != null)
            rightKeyButton.recycle();
        
        dividerView.recycle();
        indicatorLine.recycle();
        
        availableWidth = Integer.MIN_VALUE;
        availableHeight  = Integer.MIN_VALUE;

        setBackgroundDrawable(null);
    }
    
    /**
     * Without accessibility, hover events go the normal route. With it on, each new hover event is
     * remembered, turned into a touch event and dispatched with blind mode enabled, and blind mode
     * is turned off afterwards. Repeated events are dropped and return false.
     */
    @Override
    public boolean onHoverEvent(MotionEvent event) {
        boolean ret = false;
        if (!AccessUtils.getInstance().isAccessibilityOn()) {
            ret = super.onHoverEvent(event);
        } else {
            AccessUtils accessUtils = AccessUtils.getInstance();
            if (!accessUtils.isDuplicateEvent(event)) {
                accessUtils.rememberEvent(event);
                AccessUtils.getInstance().setBlindModeEnabled(true);
                AccessUtils.getInstance().convertHoverEvent(event);

                ret = dispatchTouchEvent(event);

                AccessUtils.getInstance().setBlindModeEnabled(false);
            }
        }
        return ret;
    }
}
