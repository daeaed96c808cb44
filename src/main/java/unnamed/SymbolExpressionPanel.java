/*
 * Builds and runs the input method's symbol panel: a row of tabs above a grid of symbols, with a
 * back button and a toggle button. createView inflates the layout and calls loadSymbolData, which
 * builds tabs with a "recent" tab first. populateTabs then picks currentTab and adds one view per
 * tab, and changeSymbolView fills the grid. Tab taps go through TabClickListener and TabHandler
 * back to changeSymbolView. The current tab, scroll position and recent list are shared with
 * service.ime, and release writes them back and drops the views.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.expression.ExpressionTabScrollView;
import com.sohu.inputmethod.expression.SymbolExpressionView;
import com.sohu.inputmethod.internet.BackgroundService;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.util.FileOperator;
import com.sohu.util.StreamUtil;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class SymbolExpressionPanel {
    /**
     * Pixel sizes made by scaling a base value by FRACTION_BASE_DENSITY and truncating to int; for
     * example, with a factor of 1.5, tabItemWidth is 90, textPadding 6 and bottomBarHeight 69.
     */
    public static final int textSize = (int)(16.0F * Environment.FRACTION_BASE_DENSITY);
    public static final int textPadding = (int)(4.0F * Environment.FRACTION_BASE_DENSITY);
    public static final int bottomBarHeight = (int)(46.0F * Environment.FRACTION_BASE_DENSITY);
    public static final int scrollStartOffset = (int)(0.0F * Environment.FRACTION_BASE_DENSITY);
    public static final int tabItemWidth = (int)(60.0F * Environment.FRACTION_BASE_DENSITY);
    public static final int tabIconSize = (int)(16.0F * Environment.FRACTION_BASE_DENSITY);
    public static final int recentIconWidth = (int)(54.0F * Environment.FRACTION_BASE_DENSITY);
    public static final int iconPaddingHorizontal = (int)(13.0F * Environment.FRACTION_BASE_DENSITY);
    public static final int iconPaddingVertical = (int)(9.0F * Environment.FRACTION_BASE_DENSITY);
    public static final int toggleLeftPadding = (int)(15.0F * Environment.FRACTION_BASE_DENSITY);
    public static final int toggleRightPadding = (int)(15.0F * Environment.FRACTION_BASE_DENSITY);
    public static final int toggleVerticalPadding = (int)(12.0F * Environment.FRACTION_BASE_DENSITY);
    Context context;
    /**
     * Supplies the context, inflater and panel size, plus an ime reference that may be null.
     */
    ExpressionHost service;
    private RelativeLayout topLayout;
    /**
     * Holds one child view per entry in tabs, in the same order, so the index from indexOfTab is
     * also the child index that TabClickListener looks up.
     */
    LinearLayout tabContainer;
    private ScrollView tabScrollView;
    private SymbolExpressionView symbolView;
    private TextView emptyTextView;
    private ImageView toggleImage;
    private Button backButton;
    private View backgroundView;
    private View dividerView;
    private RelativeLayout bottomLayout;
    ExpressionTabScrollView tabScroller;
    /**
     * Id of the tab whose symbols are shown; lastTab is the id whose view carries the highlight,
     * and TabClickListener compares taps against it.
     */
    String currentTab;
    String lastTab;
    boolean firstLoad = true;
    /**
     * Set once ScrollRestoreRunnable has scrolled the tab strip; release copies the strip's scroll
     * position to the IME only while this is true.
     */
    boolean scrollRestored = false;
    private ArrayList<SymbolTab> tabs;
    /**
     * Symbols of the selected non-recent tab, as returned by getSymbolsForTab.
     */
    ArrayList<String> currentSymbols;
    /**
     * Same list object as ime.recentSymbolList when an IME is present, so changes made through
     * either reference are seen by both.
     */
    ArrayList<String> recentSymbols;
    /**
     * Copy of recentSymbols taken when the recent tab is shown; changeSymbolView and release copy
     * it back into recentSymbols and then set it to null.
     */
    ArrayList<String> savedRecentSymbols;
    private View rootView;
    Handler tabHandler;
    /**
     * Position in tabs of the default tab when the IME has no usable remembered tab; 1 is the
     * first entry after the "recent" tab, which loadSymbolData puts at 0.
     */
    private int currentTabIndex = 1;
    /**
     * Position in tabs used once, while the first-symbol-tab-pending setting is on.
     */
    private int pendingTabIndex = 1;
    private View.OnClickListener tabClickListener;
    private View.OnClickListener backClickListener;
    private View.OnClickListener toggleClickListener;

    /**
     * TabHandler is built with no Looper argument, so its messages are delivered on the thread
     * that runs this constructor. The constructor also creates the four symbol cache directories.
     */
    public SymbolExpressionPanel(ExpressionHost service) {
        this.tabHandler = new TabHandler(this);
        this.tabClickListener = new TabClickListener(this);
        this.backClickListener = new BackClickListener(this);
        this.toggleClickListener = new ShopEntryClickListener(this);
        this.service = service;
        this.context = service.context;
        FileOperator.createDirectory(Environment.SYMBOL_SDCARD_CACHED_SYSTEM_PATH, false, false);
        FileOperator.createDirectory(Environment.SYMBOL_SDCARD_CACHED_NORMAL_PATH, false, false);
        FileOperator.createDirectory(Environment.SYMBOL_SDCARD_CACHED_PROPAGANDA_ICON_PATH, false, false);
        FileOperator.createDirectory(Environment.SYMBOL_SDCARD_CACHED_PACKAGE_PATH, false, false);
    }

    /**
     * Returns the cached root view unless it is null or force is true, so repeated calls reuse one
     * view tree; after release rootView is null and the next call rebuilds it.
     */
    public View createView(boolean force) {
        if(this.rootView == null || force) {
            this.rootView = this.service.inflater.inflate(2130903112, (ViewGroup)null);
            this.topLayout = (RelativeLayout)this.rootView.findViewById(2131624433);
            this.tabContainer = (LinearLayout)this.rootView.findViewById(2131624435);
            this.tabScroller = (ExpressionTabScrollView)this.rootView.findViewById(2131624434);
            this.tabScrollView = (ScrollView)this.rootView.findViewById(2131624458);
            this.symbolView = (SymbolExpressionView)this.rootView.findViewById(2131624459);
            this.emptyTextView = (TextView)this.rootView.findViewById(2131624460);
            this.toggleImage = (ImageView)this.rootView.findViewById(2131624429);
            this.backButton = (Button)this.rootView.findViewById(2131624428);
            String locale = this.context.getResources().getConfiguration().locale.toString();
            // The alternative back text is used only when the IME is the Tibetan one and the
            // locale string is exactly "bo_CN"; any other locale, such as "bo", gets the default
            // text.
            if(IMEInterface.isTibetanIME(SogouIME.instance.getImeInterface()) && locale.equals("bo_CN")) {
                this.backButton.setText(this.context.getResources().getString(2131231978));
            } else {
                this.backButton.setText(this.context.getResources().getString(2131230789));
            }

            this.backgroundView = this.rootView.findViewById(2131624430);
            this.dividerView = this.rootView.findViewById(2131624440);
            this.bottomLayout = (RelativeLayout)this.rootView.findViewById(2131624433);
            this.backButton.setOnClickListener(this.backClickListener);
            // Order matters: populateTabs reads the tabs built here and sets currentTab, which
            // changeSymbolView then reads.
            this.loadSymbolData();
            this.populateTabs();
            this.applySymbolViewStyle();
            this.changeSymbolView(this.currentTab);
            this.backgroundView.setBackgroundColor(SkinDrawableFilter.filterColor(-4078649));
            this.dividerView.setBackgroundColor(SkinDrawableFilter.filterColor(this.context.getResources().getColor(2131558451)));
            this.backButton.setTextColor(SkinDrawableFilter.filterColor(-16737819));
            // Built on every rebuild, but applied only in the last branch below.
            Drawable rootBg = DrawableUtils.wrapDrawable(this.context.getResources().getDrawable(2130837653), true, false);
            // In busy mode the root takes the keyboard view's background when one exists, and the
            // tab container and scroll view become transparent (color 0). With the "black" text
            // option the root is transparent; otherwise rootBg is used.
            if(SogouIME.isBusy) {
                if(this.service.ime != null && this.service.ime.getKeyboardView() != null) {
                    this.rootView.setBackgroundDrawable(this.service.ime.getKeyboardView().getBackground());
                }

                this.topLayout.setBackgroundColor(this.context.getResources().getColor(2131558461));
                this.tabContainer.setBackgroundColor(0);
                this.tabScrollView.setBackgroundColor(0);
            } else if(SettingManager.getInstance(this.context).getTextOptionB().equals("black")) {
                this.rootView.setBackgroundColor(0);
            } else {
                this.rootView.setBackgroundDrawable(rootBg);
            }
        }

        return this.rootView;
    }

    /**
     * Makes sure the main and hot symbol XML files exist under EXPRESSION_SYMBOL_PATH, copying
     * each from assets when absent, then rebuilds tabs. If either file is missing and its copy
     * fails, the method returns without building tabs.
     */
    private void loadSymbolData() {
        int index = 0;
        FileOperator.createDirectory(Environment.EXPRESSION_SYMBOL_PATH, false, false);
        File file = new File(Environment.EXPRESSION_SYMBOL_PATH + Environment.EXPRESSION_SYMBOL_XML_NAME);
        if(file.exists() || this.copyDefaultSymbolXml()) {
            file = new File(Environment.EXPRESSION_SYMBOL_PATH + Environment.EXPRESSION_SYMBOL_HOT_XML_NAME);
            if(file.exists() || this.copyHotSymbolXml()) {
                // When the tutorial-shown setting is true it is cleared and a background request
                // is posted, unless BackgroundService already holds one with the same id
                // (findRequest returns -1 when it does not).
                if(SettingManager.getInstance(this.context).isTutorialShown()) {
                    SettingManager.getInstance(this.context).setTutorialShown(false);
                    if(BackgroundService.getInstance(this.context).findRequest(96) == -1) {
                        SymbolRequestCallback callback = new SymbolRequestCallback(this.context);
                        BackgroundTask task = BackgroundTaskFactory.create(96, null, null, null, callback, false);
                        task.setCanceled(true);
                        callback.bindRequest(task);
                        BackgroundService.getInstance(this.context).postRequest(task);
                    } else {
                        log("has this request,ignore!! ");
                    }
                }

                // A new list on each load; "recent" is added first, at index 0, so the other tabs
                // start at index 1.
                this.tabs = new ArrayList();
                this.loadRecentSymbols(Environment.EXPRESSION_SYMBOL_RECENT_XML_PATH);
                SymbolTab recentTab = new SymbolTab();
                recentTab.symbols = this.recentSymbols;
                recentTab.label = "recent";
                recentTab.tabId = "recent";
                this.tabs.add(recentTab);
                // The hot XML is written from a list that holds only the recent tab at this point.
                DrawableUtils.writeSymbolXml(Environment.EXPRESSION_SYMBOL_PATH + Environment.EXPRESSION_SYMBOL_HOT_XML_NAME, this.tabs);
                // When the boxed flag is set, files are reread from the normal cache path and the
                // flag is cleared. Otherwise the IME's expressionItemList is reused if it has
                // entries, and files are read when it is null, empty, or there is no IME.
                if(SettingManager.getInstance(this.context).getBoxedFlag()) {
                    this.loadSymbolFiles(Environment.SYMBOL_SDCARD_CACHED_NORMAL_PATH);
                    SettingManager.getInstance(this.context).setBoxedFlag(Boolean.valueOf(false));
                } else if(this.service.ime != null) {
                    if(this.service.ime.expressionItemList != null && !this.service.ime.expressionItemList.isEmpty()) {
                        for(; index < this.service.ime.expressionItemList.size(); ++index) {
                            this.tabs.add(this.service.ime.expressionItemList.get(index));
                        }
                    } else {
                        this.loadSymbolFiles(Environment.SYMBOL_SDCARD_CACHED_NORMAL_PATH);
                    }
                } else {
                    this.loadSymbolFiles(Environment.SYMBOL_SDCARD_CACHED_NORMAL_PATH);
                }

                // The main XML is rewritten with the full list, recent tab included.
                DrawableUtils.writeSymbolXml(Environment.EXPRESSION_SYMBOL_PATH + Environment.EXPRESSION_SYMBOL_XML_NAME, this.tabs);
            }
        }
    }

    /**
     * Appends the tabs stored as entries of a directory, in the order given by
     * ResourceVersionComparator; does nothing if the path does not exist or cannot be listed.
     */
    private void loadSymbolFiles(String path) {
        File file = new File(path);
        if(file.exists()) {
            String[] files = file.list();
            if(files != null) {
                int i = files.length;
                ArrayList filesToRead = new ArrayList();

                int tab;
                for(tab = 0; tab < i; ++tab) {
                    // Only names with an underscore after the first character are read; for
                    // example "a_1" is kept, while "_a" and "abc" are skipped.
                    if(files[tab].lastIndexOf("_") > 0) {
                        filesToRead.add(files[tab]);
                    }
                }

                Collections.sort(filesToRead, new ResourceVersionComparator(this));
                // The IME's list is emptied and then refilled below with exactly the tabs read
                // successfully, so a later load without the boxed flag can reuse it instead of
                // reading storage.
                if(this.service.ime != null) {
                    this.service.ime.expressionItemList.clear();
                }

                i = filesToRead.size();
                tab = 0;

                while(true) {
                    if(tab >= i) {
                        break;
                    }

                    String readFile = (String)filesToRead.get(tab);
                    if(readFile.lastIndexOf("_") > 0) {
                        SymbolTab loadedTab = DrawableUtils.readSymbolTab(path, readFile);
                        if(loadedTab != null) {
                            this.tabs.add(loadedTab);
                            if(this.service.ime != null) {
                                this.service.ime.expressionItemList.add(loadedTab);
                            }
                        } else {
                            // An entry that cannot be read as a tab is removed from disk, so later
                            // loads no longer meet it.
                            this.deleteDirectory(path + readFile);
                        }
                    }

                    ++tab;
                }
            }
        }

    }

    /**
     * Removes a file or directory by running rm -r as a separate process. exec returns without
     * waiting for the command, its exit status is not checked and any exception is ignored, so the
     * caller never learns of a failure.
     */
    private void deleteDirectory(String dir) {
        if(dir != null) {
            File existDir = new File(dir);
            if(existDir.exists()) {
                // Pass the path as a single argument so spaces in file names are not split
                String[] cmd = new String[]{"rm", "-r", dir};

                try {
                    Runtime.getRuntime().exec(cmd);
                } catch (Exception e) {
                }

            }
        }
    }

    /**
     * With an IME, reuses its recentSymbolList, or reads the list from path and stores it on the
     * IME when that is null, so later panels share one list. Without an IME the list is read on
     * every call.
     */
    private void loadRecentSymbols(String path) {
        this.log("====================================load recent symbol expression xml!!!!!!!!!!!");
        if(this.service.ime != null) {
            if(this.service.ime.recentSymbolList != null) {
                this.recentSymbols = this.service.ime.recentSymbolList;
            } else {
                this.service.ime.recentSymbolList = DrawableUtils.readRecentSymbols(path);
                this.recentSymbols = this.service.ime.recentSymbolList;
            }
        } else {
            this.recentSymbols = DrawableUtils.readRecentSymbols(path);
        }

    }

    /**
     * Sizes the symbol view to the panel width and to the height left after the top offset and
     * bottom bar, then sets the text, separator and pressed colors through SkinDrawableFilter.
     */
    private void applySymbolViewStyle() {
        int width = this.service.width;
        // For example, height 600, topOffset 50 and bottomBarHeight 46 leave a 504-pixel symbol
        // area.
        int height = this.service.height - this.service.topOffset - bottomBarHeight;
        this.symbolView.setViewWidth(width);
        this.symbolView.setViewHeight(height);
        this.symbolView.setSymbolTextColor(SkinDrawableFilter.filterColor(this.context.getResources().getColor(2131558454)));
        // With the "black" text option the separator uses the same RGB at alpha 20 of 255 (about
        // 8% opacity), and the text color set above is replaced with white (-1).
        if(SettingManager.getInstance(this.context).getTextOptionB().equals("black")) {
            int color = this.context.getResources().getColor(2131558452);
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            this.symbolView.setSepLineColor(SkinDrawableFilter.filterColor(Color.argb(20, red, green, blue)));
            this.symbolView.setSymbolTextColor(SkinDrawableFilter.filterColor(-1));
        } else {
            this.symbolView.setSepLineColor(SkinDrawableFilter.filterColor(this.context.getResources().getColor(2131558452)));
        }

        this.symbolView.setItemPressedColor(SkinDrawableFilter.filterColor(this.context.getResources().getColor(2131558455)));
    }

    /**
     * Reapplies the size after the host's width or height changes and requests a new layout;
     * symbolView is only set by createView, so that must have run first.
     */
    public void refreshSymbolLayout() {
        int width = this.service.width;
        int height = this.service.height - this.service.topOffset - bottomBarHeight;
        this.symbolView.setViewWidth(width);
        this.symbolView.setViewHeight(height);
        this.symbolView.requestLayout();
    }

    /**
     * Chooses currentTab, adds one clickable view per tab in tabs order, schedules the strip
     * scroll and styles the toggle button. Each view's tag is its tab id, which TabClickListener
     * reads.
     */
    private void populateTabs() {
        // Priority: the tab remembered on the IME, if it is still in tabs with a non-null symbol
        // list; else the tab at currentTabIndex, if present with an id; else "recent". The last
        // two cases also store the choice on the IME.
        if(this.service.ime != null && this.service.ime.symbolExpressionTab != null && this.getSymbolsForTab(this.service.ime.symbolExpressionTab) != null) {
            this.currentTab = this.service.ime.symbolExpressionTab;
        } else if(this.tabs.size() > this.currentTabIndex && this.tabs.get(this.currentTabIndex) != null && this.tabs.get(this.currentTabIndex).tabId != null) {
            this.currentTab = this.tabs.get(this.currentTabIndex).tabId;
            if(this.service.ime != null) {
                this.service.ime.symbolExpressionTab = this.currentTab;
            }
        } else {
            this.currentTab = "recent";
            if(this.service.ime != null) {
                this.service.ime.symbolExpressionTab = this.currentTab;
            }
        }

        // While the pending setting is on, the tab at pendingTabIndex overrides the choice above,
        // and the setting is then cleared. This override is not stored on the IME.
        if(SettingManager.getInstance(this.context).isFirstSymbolTabPending() && this.pendingTabIndex < this.tabs.size()) {
            this.currentTab = this.tabs.get(this.pendingTabIndex).tabId;
            SettingManager.getInstance(this.context).setFirstSymbolTabPending(false, false);
        }

        // lastTab starts equal to currentTab, so the highlighted view is known before any tap.
        this.lastTab = this.currentTab;
        Drawable d2 = DrawableUtils.wrapDrawable(this.context.getResources().getDrawable(2130837691), true, false);
        this.bottomLayout.setBackgroundDrawable(d2);
        if(this.tabs != null && this.tabs.size() > 0) {
            // One Paint is reused to measure every text label.
            Paint textP = new Paint();
            Iterator<SymbolTab> iterator = this.tabs.iterator();

            while(iterator.hasNext()) {
                SymbolTab tab = iterator.next();
                String id = tab.tabId;

                Object tv;
                // "recent" and "recommend" get icon views, and every other tab gets a text label.
                if(!"recommend".equals(id) && !"recent".equals(id)) {
                    tv = new TextView(this.context);
                    ((TextView)tv).setLayoutParams(new LinearLayout.LayoutParams(tabItemWidth, LinearLayout.LayoutParams.MATCH_PARENT));
                    // Shrinks the label until it fits inside the tab width minus padding on both
                    // sides.
                    int fittedSize = this.fitTextSize(textSize, textP, tab.label);
                    ((TextView)tv).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)fittedSize);
                    ((TextView)tv).setGravity(Gravity.CENTER);
                    // Busy mode uses white text and a fixed selected color; otherwise the text
                    // takes the skin-filtered color and the selected background depends on the
                    // "black" text option.
                    if(SogouIME.isBusy) {
                        ((TextView)tv).setTextColor(Color.WHITE);
                        if(!id.equals(this.currentTab)) {
                            ((TextView)tv).setBackgroundResource(2130838466);
                        } else {
                            ((TextView)tv).setBackgroundColor(this.context.getResources().getColor(2131558759));
                        }
                    } else {
                        ((TextView)tv).setTextColor(SkinDrawableFilter.filterColor(this.context.getResources().getColor(2131558453)));
                        if(!id.equals(this.currentTab)) {
                            ((TextView)tv).setBackgroundResource(2130838466);
                        } else if(SettingManager.getInstance(this.context).getTextOptionB().equals("black")) {
                            ((TextView)tv).setBackgroundColor(SkinDrawableFilter.filterColor(-14277082));
                        } else {
                            ((TextView)tv).setBackgroundColor(SkinDrawableFilter.filterColor(this.context.getResources().getColor(2131558455)));
                        }
                    }

                    ((TextView)tv).setTag(id);
                    ((TextView)tv).setSoundEffectsEnabled(false);
                    ((TextView)tv).setText(tab.label);
                    ((TextView)tv).setOnClickListener(this.tabClickListener);
                    this.tabContainer.addView((View)tv);
                } else {
                    // Icon tabs use the wider recentIconWidth and are padded, with FIT_CENTER
                    // scaling the drawable into the space left.
                    tv = new ImageView(this.context);
                    ((ImageView)tv).setLayoutParams(new LinearLayout.LayoutParams(recentIconWidth, LinearLayout.LayoutParams.MATCH_PARENT));
                    ((ImageView)tv).setScaleType(ImageView.ScaleType.FIT_CENTER);
                    Drawable image = null;
                    if("recent".equals(id)) {
                        image = this.context.getResources().getDrawable(2130837683);
                    } else if("recommend".equals(id)) {
                        image = this.context.getResources().getDrawable(2130837684);
                    } else {
                        int clickBg = SogouIME.isBusy?2130838466:2130837685;
                        image = this.context.getResources().getDrawable(clickBg);
                    }

                    image = DrawableUtils.wrapDrawable(image, false, false);
                    // Same rule as text tabs: unselected tabs get the normal background resource
                    // and the selected one a solid color.
                    if(!id.equals(this.currentTab)) {
                        ((ImageView)tv).setBackgroundResource(2130838466);
                    } else if(SettingManager.getInstance(this.context).getTextOptionB().equals("black")) {
                        ((ImageView)tv).setBackgroundColor(SkinDrawableFilter.filterColor(-14277082));
                    } else {
                        ((ImageView)tv).setBackgroundColor(SkinDrawableFilter.filterColor(this.context.getResources().getColor(SogouIME.isBusy?2131558759:2131558455)));
                    }

                    ((ImageView)tv).setPadding(iconPaddingHorizontal, iconPaddingVertical, iconPaddingHorizontal, iconPaddingVertical);
                    ((ImageView)tv).setImageDrawable(image);
                    if(SogouIME.isBusy) {
                        ((ImageView)tv).setColorFilter(Color.WHITE);
                    }

                    ((ImageView)tv).setTag(id);
                    ((ImageView)tv).setSoundEffectsEnabled(false);
                    ((ImageView)tv).setOnClickListener(this.tabClickListener);
                    this.tabContainer.addView((View)tv);
                }
            }
        }

        // Posted rather than run now, so the scroll happens later from the view's message queue;
        // the runnable then sets scrollRestored.
        if(this.tabScroller != null) {
            this.tabScroller.post(new ScrollRestoreRunnable(this));
        }

        // StateListDrawable uses the first state set that matches, so the empty set goes last as
        // the fallback; selected and pressed share the pressed color.
        Drawable normalBg = this.context.getResources().getDrawable(2130838466);
        ColorDrawable pressedBg = new ColorDrawable(SkinDrawableFilter.filterColor(this.context.getResources().getColor(2131558455)));
        StateListDrawable toggleBg = new StateListDrawable();
        // 16842913 = android.R.attr.state_selected, 16842919 = android.R.attr.state_pressed
        toggleBg.addState(new int[]{16842913}, pressedBg);
        toggleBg.addState(new int[]{16842919}, pressedBg);
        toggleBg.addState(new int[0], normalBg);
        // useTint false and usePressed true send the background through wrapPressedDrawable; the
        // icon below goes through toNormalDrawable.
        Drawable tintedToggleBg = this.tintDrawable(toggleBg, false, true);
        this.toggleImage.setBackgroundDrawable(tintedToggleBg);
        this.toggleImage.setPadding(toggleLeftPadding, toggleVerticalPadding, toggleRightPadding, toggleVerticalPadding);
        this.toggleImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.toggleImage.setImageDrawable(this.tintDrawable(this.context.getResources().getDrawable(2130837647), false, false));
        this.toggleImage.setSoundEffectsEnabled(false);
        this.toggleImage.setOnClickListener(this.toggleClickListener);
    }

    /**
     * Returns null for null input; otherwise useTint takes precedence, then usePressed, then the
     * normal conversion.
     */
    private Drawable tintDrawable(Drawable source, boolean useTint, boolean usePressed) {
        return source == null?null:(useTint?SkinDrawableFilter.filterDrawable(source):(usePressed?SkinDrawableFilter.wrapPressedDrawable(source):SkinDrawableFilter.toNormalDrawable(source)));
    }

    /**
     * Starts at fallback and steps down by one until the text measures no wider than tabItemWidth
     * minus twice textPadding. At a density factor of 1 the limit is 60 - 8 = 52 pixels, so a
     * label measuring 58 at size 16 is tried at 15, 14 and so on. The paint is left at the
     * returned size.
     */
    private int fitTextSize(int fallback, Paint paint, String text) {
        int size = fallback;
        paint.setTextSize((float)fallback);

        float textWidth;
        for(textWidth = paint.measureText(text); textWidth > (float)(tabItemWidth - textPadding * 2); textWidth = paint.measureText(text)) {
            --size;
            paint.setTextSize((float)size);
        }

        return size;
    }

    /**
     * Shows the symbols of tabId and sets their click listener; the recent tab with no symbols
     * shows the empty text instead of the grid.
     */
    final void changeSymbolView(String tabId) {
        this.log("changeSymbolView :" + tabId);
        // Drops any changes made to recentSymbols while the recent tab was shown by copying the
        // snapshot back, then discards the snapshot.
        if(this.savedRecentSymbols != null) {
            this.recentSymbols.clear();
            this.recentSymbols.addAll(this.savedRecentSymbols);
            this.savedRecentSymbols.clear();
            this.savedRecentSymbols = null;
        }

        if(tabId.equals("recent")) {
            if(this.recentSymbols != null && !this.recentSymbols.isEmpty()) {
                this.tabScrollView.setVisibility(View.VISIBLE);
                this.emptyTextView.setVisibility(View.GONE);
                if(this.recentSymbols != null) {
                    // Snapshot taken each time the recent tab is shown; the next call or release
                    // restores it.
                    this.savedRecentSymbols = new ArrayList();
                    this.savedRecentSymbols.addAll(this.recentSymbols);
                }

                this.symbolView.setSymbolListData(this.recentSymbols);
                // Recent symbols use DefaultSymbolClickListener, while other tabs use
                // RecommendSymbolClickListener with their tab id.
                this.symbolView.setSymbolItemClickListener(new DefaultSymbolClickListener(this));
                // Each tab change resets the symbol grid's scroll to the top.
                this.tabScrollView.scrollTo(0, 0);
            } else {
                this.tabScrollView.setVisibility(View.GONE);
                this.emptyTextView.setVisibility(View.VISIBLE);
                this.emptyTextView.setText(this.context.getResources().getString(2131230899));
            }
        } else {
            this.tabScrollView.setVisibility(View.VISIBLE);
            this.emptyTextView.setVisibility(View.GONE);
            // An unknown tabId yields null here, and the null is passed on to the symbol view.
            this.currentSymbols = this.getSymbolsForTab(tabId);
            this.symbolView.setSymbolListData(this.currentSymbols);
            this.symbolView.setSymbolItemClickListener(new RecommendSymbolClickListener(this, tabId));
            this.tabScrollView.scrollTo(0, 0);
        }

    }

    /**
     * Linear search by id that returns the first match's symbols, or null when tabs or tabId is
     * null or no tab matches.
     */
    final ArrayList<String> getSymbolsForTab(String tabId) {
        if(this.tabs == null || tabId == null) {
            return null;
        }

        Iterator<SymbolTab> iterator = this.tabs.iterator();

        SymbolTab t;
        do {
            if(!iterator.hasNext()) {
                return null;
            }

            t = iterator.next();
        } while(!tabId.equals(t.tabId));

        return t.symbols;
    }

    /**
     * Position of the first tab with this id, or -1; since tab views are added in tabs order, it
     * is also the child index in tabContainer.
     */
    final int indexOfTab(String tabId) {
        if(this.tabs != null && tabId != null) {
            for(int i = 0; i < this.tabs.size(); ++i) {
                if(tabId.equals(this.tabs.get(i).tabId)) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Adjusts a saved strip scroll so the current tab is visible. A tab starting left of scrollX
     * gives one tab width before it, clamped at 0; with tabItemWidth 60, index 5 (current 300) and
     * scrollX 400 give 240. An unknown tab (index -1, current -60) with scrollX 0 clamps to 0. A
     * tab already in view leaves scrollX unchanged.
     */
    int computeScrollX(int scrollX) {
        int current = scrollStartOffset + this.indexOfTab(this.currentTab) * tabItemWidth;
        int screenWidth = this.service.width;
        if(current < scrollX) {
            scrollX = current - tabItemWidth;
            if(scrollX <= 0) {
                scrollX = 0;
            }
        } else if(current > scrollX + screenWidth - tabItemWidth) {
            // Reduces to current - screenWidth + 2 * tabItemWidth; width 360, scrollX 0 and index
            // 6 (current 360, past the limit 300) give 120.
            scrollX = current - (screenWidth + scrollX) + scrollX + tabItemWidth * 2;
        }

        return scrollX;
    }

    /**
     * Copies the default symbol XML from assets into EXPRESSION_SYMBOL_PATH; returns false after
     * logging any exception, and the stream is closed in both cases.
     */
    private boolean copyDefaultSymbolXml() {
        InputStream in = null;

        try {
            in = this.context.getAssets().open(Environment.EXPRESSION_SYMBOL_XML_NAME);
            ZipUtil.writeStreamToFile(in, Environment.EXPRESSION_SYMBOL_PATH + Environment.EXPRESSION_SYMBOL_XML_NAME);
        } catch (Exception e) {
            this.log(e.getMessage());
            return false;
        } finally {
            StreamUtil.closeStream(in);
        }

        return true;
    }

    /**
     * Same as copyDefaultSymbolXml, for the hot symbol XML.
     */
    private boolean copyHotSymbolXml() {
        InputStream in = null;

        try {
            in = this.context.getAssets().open(Environment.EXPRESSION_SYMBOL_HOT_XML_NAME);
            ZipUtil.writeStreamToFile(in, Environment.EXPRESSION_SYMBOL_PATH + Environment.EXPRESSION_SYMBOL_HOT_XML_NAME);
        } catch (Exception e) {
            this.log(e.getMessage());
            return false;
        } finally {
            StreamUtil.closeStream(in);
        }

        return true;
    }

    /**
     * Stores the panel state on the IME and frees the views; afterwards tabs, currentTab and
     * rootView are null, so createView must run again before the panel is shown. The recent list
     * is restored from its snapshot first, so the list saved below matches it.
     */
    public void release() {
        if(this.savedRecentSymbols != null) {
            this.recentSymbols.clear();
            this.recentSymbols.addAll(this.savedRecentSymbols);
            this.savedRecentSymbols.clear();
            this.savedRecentSymbols = null;
        }

        if(this.service.ime != null) {
            if(this.currentTab != null) {
                this.service.ime.symbolExpressionTab = this.currentTab;
            }

            // Only after the posted restore has run, so a strip released before that does not
            // replace the saved position with its unrestored one.
            if(this.scrollRestored && this.tabScroller != null) {
                this.service.ime.scrollX = this.tabScroller.getScrollX();
                this.service.ime.scrollY = this.tabScroller.getScrollY();
                this.log("mService.mSymbolExpressionScrollX:" + this.service.ime.scrollX);
                this.log("mService.mSymbolExpressionScrollY:" + this.service.ime.scrollY);
            }

            this.service.ime.dismissStoragePermissionDialog();
            // Recent symbols are written to disk only when the IME reports a committed word, and
            // the flag is cleared afterwards in either case.
            if(this.service.ime.hasCommittedWord && this.recentSymbols != null) {
                DrawableUtils.writeRecentSymbols(Environment.EXPRESSION_SYMBOL_RECENT_XML_PATH, this.recentSymbols);
            }

            this.service.ime.hasCommittedWord = false;
        }

        // Reset so that the next build must restore the scroll again before a release saves it.
        this.scrollRestored = false;
        if(this.tabs != null) {
            this.tabs.clear();
            this.tabs = null;
        }

        this.currentTab = null;
        this.lastTab = null;
        // Each view is unbound and recycled through Environment, then its field is set to null.
        if(this.rootView != null) {
            Environment.unbindDrawablesAndRecyle(this.rootView);
            this.rootView = null;
        }

        if(this.toggleImage != null) {
            Environment.unbindDrawablesAndRecyle(this.toggleImage);
            this.toggleImage = null;
        }

        if(this.backButton != null) {
            Environment.unbindDrawablesAndRecyle(this.backButton);
            this.backButton = null;
        }

        if(this.bottomLayout != null) {
            Environment.unbindDrawablesAndRecyle(this.bottomLayout);
            this.bottomLayout = null;
        }

        if(this.backgroundView != null) {
            Environment.unbindDrawablesAndRecyle(this.backgroundView);
            this.backgroundView = null;
        }

        if(this.dividerView != null) {
            Environment.unbindDrawablesAndRecyle(this.dividerView);
            this.dividerView = null;
        }

    }

    // Debug logging is disabled.
    final void log(String msg) {
    }
}
