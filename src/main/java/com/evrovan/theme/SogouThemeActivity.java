/*
 * Runs a theme store screen. It first asks for the phone-state and then the storage permission,
 * and then starts or rejoins a background request for the theme list. It parses the theme XML into
 * recommended themes, further themes and banner items, and fills a ThemeListView grid and a
 * swiping banner from them. Visible changes go through numbered uiHandler messages that
 * ThemeHandler processes, while helper listeners built around this activity call back into its
 * public methods. recommendThemes, extraThemes, spanCount and adjustedCount are the shared state
 * that maps list positions to theme entries. initData must run before initViews, and
 * releaseResources tears everything down in onDestroy.
 */
package com.evrovan.theme;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.inputmethod.internet.BackgroundService;
import com.sohu.inputmethod.settings.InstallThemeService;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouAppApplication;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.inputmethod.ui.AdvertisementViewGroup;
import com.sohu.util.FileOperator;
import com.sohu.util.StreamUtil;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import unnamed.BackgroundTask;
import unnamed.BackgroundTaskFactory;
import unnamed.ForegroundWindowListener;
import unnamed.ThemeListRequestHandler;
import unnamed.PermissionRequest;
import unnamed.ThemeResourceHelper;
import unnamed.ThemeManager;
import unnamed.GuidePageChangeListener;
import unnamed.SkinManager;
import unnamed.SafePopupWindow;
import unnamed.ExploreSwitchHelper;
import unnamed.UrlBitmapCache;
import unnamed.UrlBitmapLoadListener;
import unnamed.ZipUtil;
import unnamed.ThemeHandler;
import unnamed.ThemeCopyThread;
import unnamed.ThemeScrollListener;
import unnamed.CategoryClickListener;
import unnamed.DialogCancelListener;
import unnamed.ShowKeyboardTask;
import unnamed.SearchPopupDismissListener;
import unnamed.BannerImageLoadListener;
import unnamed.BannerPageChangeListener;
import unnamed.BannerClickListener;
import unnamed.ThemeListAdapter;
import unnamed.ThemeResourceManager;
import unnamed.ListTouchListener;
import unnamed.ThumbnailLoadTask;
import unnamed.ThemeListViewListener;
import unnamed.ThemeXmlHandler;
import unnamed.BannerItem;
import unnamed.ThemeXmlItem;
import unnamed.ThemeItemHolder;
import unnamed.CenterFormatter;

/**
 * Serves two roles: it listens to the background theme-list request (onProgress and the other
 * callbacks), and it receives refresh and load-more events from the list view.
 */
public class SogouThemeActivity extends Activity implements ForegroundWindowListener, ThemeListViewListener {

    /**
     * Row height for the two title rows made by createHotTitleView and createThemeTitleView. Like
     * the three sizes below, it is fixed once at class load by scaling a unit count by
     * FRACTION_BASE_DENSITY.
     */
    private static final int itemHeight = (int) (52 * Environment.FRACTION_BASE_DENSITY);
    /**
     * Used only in initBanner to centre the placeholder icon: each placeholder gets (columnWidth -
     * bannerHeight) / 2 pixels of padding above and below.
     */
    private static final int bannerHeight = (int) (54 * Environment.FRACTION_BASE_DENSITY);
    /**
     * Width and height of each banner page indicator dot.
     */
    private static final int indicatorSize = (int) (6 * Environment.FRACTION_BASE_DENSITY);
    /**
     * Left margin placed before every indicator dot except the first.
     */
    private static final int indicatorMargin = (int) (6 * Environment.FRACTION_BASE_DENSITY);

    private RelativeLayout mainLayout;
    private RelativeLayout bottomLayout;
    private RelativeLayout leftLayout;
    private TextView headerTitleText;
    private TextView footerTitleText;
    private ImageView topIcon;
    private ImageView bottomIcon;
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;

    private RelativeLayout bannerContainer;
    private RelativeLayout categoryLayout;
    private RelativeLayout rankLayout;
    private RelativeLayout moreLayout;
    private RelativeLayout shortcutLayout;
    /**
     * Set in initViews and nulled in clearListView, so any access after teardown has to check for
     * null.
     */
    public ThemeListView themeListView;
    /**
     * Built in initViews with spanCount, so initData must compute spanCount before this adapter
     * exists; set to null in releaseResources.
     */
    public ThemeListAdapter themeAdapter;

    private RelativeLayout headerItemLayout;
    private RelativeLayout footerItemLayout;

    private View advertView;
    /**
     * Holds one ImageView per banner item, and each child's view id equals its index in
     * bannerItems.
     */
    public AdvertisementViewGroup advertViewGroup;
    /**
     * Holds the indicator dots, whose ids are 128 plus the banner index.
     */
    public RelativeLayout bannerIndicatorLayout;
    private View placeholderView;

    private View popupContentView = null;
    private View overlayView = null;
    private PopupWindow overlayPopup = null;
    private View overlayBackground = null;
    /**
     * Replaced by a new SafePopupWindow on every showSearchPopup call, so only the latest one is
     * tracked here.
     */
    public PopupWindow searchPopup = null;
    private AlertDialog confirmDialog;

    private PermissionRequest phoneStatePermissionHelper = null;
    private PermissionRequest storagePermissionHelper = null;
    private PermissionRequest permissionHelper = null;

    private LayoutInflater inflater;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private BackgroundTask themeRequest;
    private Intent launchIntent;
    private UrlBitmapCache imageLoader;
    private SAXParser saxParser;
    private ThemeXmlHandler themeXmlHandler;
    /**
     * Soft-referenced thumbnails keyed by string, shared with every ThumbnailLoadTask that
     * loadThemeThumbnail starts; the garbage collector may clear entries under memory pressure.
     */
    private HashMap<String, SoftReference<Bitmap>> bitmapCacheMap = new HashMap<String, SoftReference<Bitmap>>();

    private Context appContext;
    /**
     * Set together with splashStartTime when the launch intent carries start.from.sogou.logo as
     * true.
     */
    private boolean fromSogouLogo = false;
    /**
     * True only when the parsed XML yielded a non-null banner list; parseThemeXml calls initBanner
     * only in that case.
     */
    private boolean hasAdvert = true;

    private int visibleCount = 0;
    /**
     * One third of the screen width in pixels; it is also the banner container height and part of
     * the placeholder row height.
     */
    public int columnWidth;
    /**
     * 82 dp in pixels; createPlaceholderView adds it to columnWidth.
     */
    private int listFooterHeight; // pixel

    public int rowHeight; // pixel
    /**
     * Number of grid columns: 2 on normal screens, or the screen width in dp divided by 168 in
     * large-screen mode.
     */
    public int spanCount = 0;

    /**
     * -1 until parseThemeXml runs. After that it is 2 plus the number of recommended rows, and it
     * is the position at which adjustPosition and updateVisibleItems switch from an offset of two
     * rows to an offset of three.
     */
    public int adjustedCount = -1;
    private String hotTitle = null;
    private String themeTitle = null;

    private String searchKeyword = null;
    /**
     * Name of the applied theme read from preferences. An empty string means the built-in default,
     * which addLocalThemes then marks as selected.
     */
    public String installedThemeName = null;

    protected boolean reloadPending = false;
    protected boolean refreshing = false;

    private long splashStartTime;

    public ThemeResourceManager themeResourceManager = null;

    private Thread copyThread = null;

    /**
     * Built once by addLocalThemes and appended to every rebuilt extraThemes list;
     * resetToDefaultTheme recognises a theme by the path this entry carries.
     */
    public ThemeItemInfo defaultThemeInfo = null;
    /**
     * Set only on the one device model that gets the bundled black theme, and only when black.ssf
     * exists on disk.
     */
    private ThemeItemInfo blackThemeInfo = null;

    /**
     * Temporary list taken from the XML handler; parseThemeXml drops the reference when it
     * finishes.
     */
    private ArrayList<ThemeXmlItem> xmlThemeList = null;

    /**
     * Callback bound to the background theme-list request. requestThemeList either creates it or
     * takes it back from a request that is already queued.
     */
    private ThemeListRequestHandler foregroundWindow = null;
    /**
     * Recommended entries, padded at the end with null slots up to a multiple of spanCount.
     */
    public ArrayList<ThemeItemInfo> recommendThemes = null;
    /**
     * Local themes first, then the full network list; updateVisibleItems indexes it after the last
     * recommendThemes slot.
     */
    public ArrayList<ThemeItemInfo> extraThemes = null;
    private ArrayList<BannerItem> bannerItems = null;

    /**
     * Created with the activity itself, so handler messages can reach it until releaseResources
     * removes every pending callback and message.
     */
    public Handler uiHandler = new ThemeHandler(this);
    AbsListView.OnScrollListener scrollListener = new ThemeScrollListener(this);
    /**
     * Built around the same scroll listener instance that is installed on the list.
     */
    View.OnTouchListener touchListener = new ListTouchListener(scrollListener);

    /**
     * Caps how many recommended items are built on normal screens.
     */
    private int recommendCount = -1; // 推荐主题个数
    private boolean loadingMore = false;

    /**
     * Set by showAllThemes; while true, onProgress stage 27 posts message 2 instead of message 3.
     */
    private boolean recommendLoaded = false;

    // 是否从键盘加载主界面
    private boolean launchFromKeyboard = false;

    // 是否从网页跳转过来
    private boolean launchFromWeb = false;

    // 是否来自于iosskin渠道
    private boolean isIosSkin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Has to come before super.onCreate and setContentView, because Android rejects window
        // features once content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(2130903335);
        // initData must run first: it sets appContext, spanCount and columnWidth, which initViews
        // needs for the adapter.
        initData();
        initViews();
        try {
            // From API 23 on, the permissions are requested one at a time, phone state first and
            // then storage. The theme list is requested only when both are granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermission(Manifest.permission.READ_PHONE_STATE);
                } else if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    requestThemeList();
                }
            } else {
                requestThemeList();
            }
        } catch (NoSuchMethodError e) {
            requestThemeList();
        }
    }

    /**
     * Maps the permission to request code 3000 (phone state) or 3002 (storage), or -1 for anything
     * else. It then either shows the rationale helper or asks the system, and the answer comes
     * back through onRequestPermissionsResult.
     */
    private void requestPermission(String permission) {
        int requestCode = -1;
        if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
            requestCode = 3000;
        } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            requestCode = 3002;
        }
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            // When the system says a rationale should be shown, the PermissionRequest helper is
            // shown instead of asking the system directly.
            if (shouldShowRequestPermissionRationale(permission)) {
                permissionHelper = new PermissionRequest(this, permission, requestCode);
                permissionHelper.show();
            } else {
                requestPermissions(new String[]{permission}, requestCode);
            }
        } else {
            // The permission is already held. The list is requested only if both permissions are
            // now held, so this branch does nothing while the other one is still missing.
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                requestThemeList();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Each result moves the chain forward: granting phone state leads to the storage request,
        // and granting storage leads to requestThemeList.
        switch (requestCode) {
            case 3000: {
                // An empty result array means the request was interrupted, so the same permission
                // is asked for again.
                if (grantResults != null && grantResults.length == 0) {
                    requestPermission(Manifest.permission.READ_PHONE_STATE);
                } else if (grantResults != null && grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    // Permission Denied
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
                        phoneStatePermissionHelper = new PermissionRequest(this, Manifest.permission.READ_PHONE_STATE);
                        phoneStatePermissionHelper.show();
                    } else {
                        finish();
                    }
                }
                break;
            }
            case 3002: {
                // Same handling as the phone-state case, except that a grant here is the last step
                // and loads the theme list.
                if (grantResults != null && grantResults.length == 0) {
                    requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else if (grantResults != null && grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestThemeList();
                } else {
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        storagePermissionHelper = new PermissionRequest(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        storagePermissionHelper.show();
                    } else {
                        finish();
                    }
                }

                break;
            }
        }
    }

    /**
     * Ends any refresh or load-more state on the list; once clearListView has nulled the list, it
     * does nothing.
     */
    public void resetListView() {
        if (themeListView != null) {
            themeListView.stopRefresh();
            themeListView.stopLoadMore();
        }
    }

    /**
     * Prepares the resource directory, preferences, launch flags, grid sizes, the image cache and
     * the XML parser. Both initViews and parseThemeXml depend on these fields.
     */
    private void initData() {
        appContext = SogouAppApplication.getAppContext();
        Environment.getInstance(appContext);
        if (!new File(Environment.THEME_NET_RES_PATH).exists()) { // 没有就先生成文件夹
            FileOperator.createDirectory(Environment.THEME_NET_RES_PATH, false, true);
        }
        File defaultBlackTheme = new File(Environment.LOCAL_DEFAULT_THEME_DIR + "black.ssf");
        // On one device model named here, the bundled black theme is copied into
        // LOCAL_DEFAULT_THEME_DIR unless black.ssf is already there.
        if (SettingManager.getInstance(this
                .getApplicationContext()).getDeviceModel().equals("Mi Note 2") && !defaultBlackTheme.exists()) {
            copyBlackThemeFromAssets();
        }
        themeResourceManager = new ThemeResourceManager(Environment.THEME_NET_RES_PATH);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        prefsEditor = prefs.edit();
        launchIntent = getIntent();
        // Empty when no downloaded theme has been recorded as installed.
        installedThemeName = prefs.getString(appContext.getString(R.string.sync_theme_name), "");
        if (launchIntent != null
                && launchIntent.getBooleanExtra("start.from.sogou.logo", false)) {
            fromSogouLogo = true;
            splashStartTime = System.currentTimeMillis();
        }

        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        float dpi = metrics.density;
        // Example: a 1600 px wide screen at density 2 is 800 dp wide, giving 800 / 168 = 4
        // columns. Without large-screen mode the grid always has 2 columns.
        if (Environment.LARGE_SCREEN_MODE_ENABLE) {
            spanCount = ((int) (screenWidth / dpi)) / 168;
        } else {
            spanCount = 2;
        }
        // Example at 1080 px width and density 3: columnWidth is 360, listFooterHeight is 246 and
        // rowHeight is 144 pixels.
        columnWidth = screenWidth / 3;
        listFooterHeight = (int) (82 * dpi);
        rowHeight = (int) (48 * dpi);
        imageLoader = new UrlBitmapCache();
        // Banner images are cached as files under the same resource directory as the theme XML.
        imageLoader.setCacheDir(Environment.THEME_NET_RES_PATH);
        imageLoader.setPoolSize(2);
        if (launchIntent != null) {
            // 判断是否从键盘加载过来
            launchFromKeyboard = launchIntent.getBooleanExtra("launch_from_keyboard", false);
            launchFromWeb = launchIntent.getBooleanExtra("lauch_from_web", false);
            // launchFromWeb and isIosSkin decide together whether initViews posts message 16.
            isIosSkin = launchIntent.getBooleanExtra("is_ios_skin", false);
        }
        try {
            SAXParserFactory parserFactory = SAXParserFactory.newInstance();
            try {
                // Turning off external general and parameter entities keeps the parser from
                // loading other files or URLs named inside the theme XML.
                parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception e) {
                // 不支持时沿用默认设置
            }
            // If creating the parser fails, saxParser stays null, and parseThemeXml then ends in
            // its catch and posts message 9.
            saxParser = parserFactory.newSAXParser();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // One handler instance is reused for every parse; releaseResources clears it and then
        // drops it.
        themeXmlHandler = new ThemeXmlHandler(getApplicationContext());

        Environment.collectGarbageLegacy();
    }

    public void copyBlackThemeFromAssets() {
        // The tips setting is turned off before the copy starts, whether or not the copy later
        // succeeds.
        SettingManager.getInstance(this.getApplicationContext()).setShowTipsEnabled(false, false);

        File PreDefaultThemeDir = new File(Environment.LOCAL_DEFAULT_THEME_DIR);
        // Creates the target directory and its parents so that writeStreamToFile has a place to
        // write.
        if (!PreDefaultThemeDir.exists()) {
            PreDefaultThemeDir.mkdirs();
        }
        try {
            // Extracts every asset whose name ends in ".ssf" and contains "black". Any failure is
            // printed, and the copy is skipped.
            String[] files = this.getApplicationContext().getAssets().list("");
            for (String file : files) {
                logMessage(">>>>>>>> asset contain ssf : " + file);
                if (file.endsWith(".ssf") && file.contains("black")) {
                    final InputStream new_theme_stream = this.getApplicationContext().getAssets().open(file);
                    ZipUtil.writeStreamToFile(new_theme_stream, Environment.LOCAL_DEFAULT_THEME_DIR, file);
                    StreamUtil.closeStream(new_theme_stream);
                }
            }
        } catch (Exception e) {
            logMessage(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Looks up the views, wires the list to this activity and its listeners, and attaches click
     * handling. It relies on initData having already set spanCount and appContext.
     */
    private void initViews() {
        mainLayout = (RelativeLayout) findViewById(R.id.layout_main);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
        topIcon = (ImageView) findViewById(R.id.top_icon);
        bottomIcon = (ImageView) findViewById(R.id.bottom_icon);
        headerLayout = (LinearLayout) findViewById(R.id.header_layout);
        footerLayout = (LinearLayout) findViewById(R.id.footer_layout);
        bannerContainer = (RelativeLayout) findViewById(R.id.layout_banner_container);
        categoryLayout = (RelativeLayout) findViewById(R.id.layout_category);
        rankLayout = (RelativeLayout) findViewById(R.id.layout_rank);
        moreLayout = (RelativeLayout) findViewById(R.id.layout_more);
        shortcutLayout = (RelativeLayout) findViewById(R.id.left_holder);

        themeListView = (ThemeListView) findViewById(R.id.list_view);
        // Makes this activity receive onRefresh and onLoadMore from the list.
        themeListView.setXListViewListener(this);
        themeListView.setOnScrollListener(scrollListener);
        themeListView.setOnTouchListener(touchListener);
        themeAdapter = new ThemeListAdapter(this, appContext, false, spanCount);
        themeListView.setAdapter(themeAdapter);
        // Pull-to-refresh starts off; parseThemeXml sets it off again after each successful parse.
        themeListView.setPullRefreshEnable(false);

        // A single CategoryClickListener handles the category, rank, more and icon views.
        leftLayout.setOnClickListener(categoryClickListener);
        topIcon.setOnClickListener(categoryClickListener);
        bottomIcon.setOnClickListener(categoryClickListener);
        categoryLayout.setOnClickListener(categoryClickListener);
        rankLayout.setOnClickListener(categoryClickListener);
        moreLayout.setOnClickListener(categoryClickListener);

        // Posted before any theme data exists; ThemeHandler decides what message 10 does.
        uiHandler.sendEmptyMessage(10);

        // The bottom bar is hidden only in landscape on normal screens; in large-screen mode it is
        // always visible.
        if (Environment.LARGE_SCREEN_MODE_ENABLE || getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }

        // Message 16 is posted only when the launch came from the web on the iOS-skin channel.
        if (launchFromWeb && isIosSkin) {
            uiHandler.sendEmptyMessage(16);
        }
    }

    /**
     * Shows the dimming overlay unless it already exists and is showing.
     */
    public void showOverlayIfHidden() {
        if (overlayPopup == null || (overlayPopup != null && !overlayPopup.isShowing())) {
            showOverlay();
        }
    }

    /**
     * Builds a fresh search popup, puts the overlay behind it if the overlay is not already up,
     * and anchors the popup at the top of the window's visible frame.
     */
    public void showSearchPopup() {
        createSearchPopup();
        if (searchPopup != null) {
            if (overlayPopup == null || (overlayPopup != null && !overlayPopup.isShowing())) {
                showOverlay();
            }
            Rect visibleFrame = new Rect();
            // visibleFrame.top is where the visible window area begins, so the popup sits below
            // anything covering the top edge, such as a status bar.
            getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
            searchPopup.update();
            searchPopup.showAtLocation(bottomLayout, Gravity.TOP, 0, visibleFrame.top);
        }
    }

    /**
     * Creates the overlay on first use, resizes it to the current display, and shows it only if it
     * is hidden; update() then applies the new size either way.
     */
    private void showOverlay() {
        if (overlayPopup == null) {
            createOverlayPopup();
        }
        if (overlayPopup != null) {
            DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
            // Resizing on every call lets the overlay cover the whole screen after the display
            // size changes, for example after a rotation.
            overlayPopup.setWidth(dm.widthPixels);
            overlayPopup.setHeight(dm.heightPixels);
            if (overlayPopup != null && !overlayPopup.isShowing()) {
                overlayPopup.showAtLocation(bottomLayout, Gravity.NO_GRAVITY, 0, 0);
            }
            overlayPopup.update();
        }
    }

    /**
     * Creates the dialog once and reuses it, resetting its title, button and message before each
     * show.
     */
    public void showConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = SettingManager.getInstance(appContext).createAlertDialog(this);
        }
        confirmDialog.setTitle(R.string.msg_theme_start_fail);
        DialogCancelListener cancelListener = new DialogCancelListener(this);
        confirmDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.ok), cancelListener);
        confirmDialog.setMessage(getString(R.string.msg_ios_skin_tip));
        confirmDialog.show();
    }

    /**
     * Inflates the search layout into a transparent, full-width popup that is 102 dp tall (306 px
     * at density 3). It focuses the text field and asks for the keyboard after a delay.
     */
    private void createSearchPopup() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(2130903090, null, true);
        EditText searchEditText = (EditText) layout.findViewById(R.id.search_edit_text);
        searchPopup = new SafePopupWindow(this);
        searchPopup.setContentView(layout);
        ColorDrawable dw = new ColorDrawable(android.graphics.Color.TRANSPARENT);
        searchPopup.setBackgroundDrawable(dw);
        DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = (int) (102 * dm.density);
        searchPopup.setAnimationStyle(2131427346);
        searchPopup.setWidth(width);
        searchPopup.setHeight(height);
        if (searchEditText != null) {
            searchEditText.setFocusable(true);
            searchEditText.setFocusableInTouchMode(true);
            searchEditText.requestFocus();
            // 延迟弹出软键盘
            Timer timer = new Timer();
            // ShowKeyboardTask runs on the Timer's own thread after 800 ms, not on the UI thread.
            timer.schedule(new ShowKeyboardTask(this, searchEditText), 800);
        }
        // A focusable popup receives key input for its EditText, and outside touches are allowed
        // to dismiss it.
        searchPopup.setFocusable(true);
        searchPopup.setOutsideTouchable(true);
        searchPopup.setOnDismissListener(new SearchPopupDismissListener(this));
    }

    /**
     * Closes the search popup and then the overlay behind it; each step is skipped if that window
     * is not showing.
     */
    public void dismissPopups() {
        if (searchPopup != null && searchPopup.isShowing()) {
            searchPopup.dismiss();
        }
        dismissOverlay();
    }

    public void dismissOverlay() {
        if (overlayPopup != null && overlayPopup.isShowing()) {
            overlayPopup.dismiss();
        }
    }

    /**
     * Builds a full-screen popup that takes no touches, no focus and no outside touches, so input
     * goes to the windows underneath. Clipping is off so it can extend to the screen edges.
     */
    private void createOverlayPopup() {
        overlayBackground = new View(this);
        overlayBackground.setBackgroundDrawable(null);
        overlayPopup = new SafePopupWindow(overlayBackground, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        overlayPopup.setBackgroundDrawable(getResources().getDrawable(2130838450));
        overlayPopup.setClippingEnabled(false);

        overlayPopup.setOutsideTouchable(false);
        overlayPopup.setTouchable(false);
        overlayPopup.setFocusable(false);
    }

    /**
     * Registers this activity with BackgroundService, then either posts a new request of type 85
     * or rejoins one that is already queued, so creating the activity again does not post a second
     * request.
     */
    private void requestThemeList() {
        // With no network, a toast is shown and the banner hidden, but the request below is still
        // made.
        if (!Environment.isNetworkAvailable(appContext)) {
            Toast.makeText(this, getString(2131230935), Toast.LENGTH_LONG).show();
            if (bannerContainer != null) {
                bannerContainer.setVisibility(View.GONE);
            }
        }
        BackgroundService.getInstance(appContext).registerForegroundWindow(true, this);
        // findRequest returns -1 when no request of type 85 is queued.
        if (BackgroundService.getInstance(appContext).findRequest(85) == -1) {
            foregroundWindow = new ThemeListRequestHandler(appContext);
            foregroundWindow.setForegroundWindow(this);
            themeRequest = BackgroundTaskFactory.create(85, null, null, null, foregroundWindow, null, false);
            // The handler and the request are bound both ways, so the handler can forward progress
            // to this activity.
            foregroundWindow.bindRequest(themeRequest);
            // startWork is called only when postRequest reports a positive result.
            if (BackgroundService.getInstance(appContext).postRequest(themeRequest) > 0) {
                BackgroundService.getInstance(appContext).startWork();
            }
        } else {
            // Rejoining keeps the existing callback, makes this activity the request's listener
            // and clears the canceled flag so the request goes on.
            themeRequest = BackgroundService.getInstance(appContext).getRequest(85);
            if (themeRequest != null) {
                foregroundWindow = (ThemeListRequestHandler) themeRequest.getCallback();
                themeRequest.setForegroundListener(this);
                themeRequest.clearCanceled();
            }
        }
    }

    /**
     * Parses THEME_MAIN_XML_NAME under THEME_NET_RES_PATH. It rebuilds recommendThemes,
     * extraThemes and bannerItems from the result, then posts message 5 on success or message 9
     * when the recommended list is empty or anything throws.
     */
    public void parseThemeXml() {
        try {
            saxParser.parse(new File(Environment.THEME_NET_RES_PATH + Environment.THEME_MAIN_XML_NAME), themeXmlHandler);
            themeTitle = themeXmlHandler.getThemeTitle();
            hotTitle = themeXmlHandler.getHotTitle();
            xmlThemeList = themeXmlHandler.getRecommendList();
            if (xmlThemeList != null && xmlThemeList.size() > 0) {
                if (recommendThemes != null) {
                    // Entries from an earlier parse are recycled before the list is rebuilt.
                    ThemeListUtil.recycleThemeList(recommendThemes);
                    recommendThemes = null;
                }
                int defaultCount = xmlThemeList.size();
                // Large-screen mode shows every recommended item; otherwise the count from the XML
                // is used and trimmed below.
                recommendCount = Environment.LARGE_SCREEN_MODE_ENABLE ? defaultCount : themeXmlHandler.getRecommendCount();
                // 小屏幕下默认只显示2个或4个
                if (!Environment.LARGE_SCREEN_MODE_ENABLE && recommendCount > defaultCount) {
                    // Example: the XML asks for 6 but only 5 items are listed, so 4 are shown;
                    // with 3 listed, 2 are shown. A request for 3 of 5 is kept at 3.
                    if (defaultCount >= 4) {
                        recommendCount = 4;
                    } else if (defaultCount >= 2) {
                        recommendCount = 2;
                    }
                }
                for (ThemeXmlItem item : xmlThemeList) {
                    if (recommendThemes == null) {
                        recommendThemes = new ArrayList<ThemeItemInfo>();
                    }
                    // On normal screens the loop stops once recommendCount entries exist; in
                    // large-screen mode every item is kept.
                    if (!Environment.LARGE_SCREEN_MODE_ENABLE && recommendThemes.size() == recommendCount) {
                        break;
                    }
                    ThemeItemInfo themeInfo = new ThemeItemInfo();
                    themeInfo.path = Environment.THEME_NET_RES_PATH; // 赋值给主题路径属性
                    // "default" stays the id only when downloadUrl is null; the block below
                    // replaces it otherwise.
                    themeInfo.themeId = "default";
                    themeInfo.name = item.name;
                    themeInfo.thumbnailUrl = item.thumbnailUrl;
                    themeInfo.previewUrl = item.previewUrl;
                    themeInfo.description = item.description;
                    themeInfo.downloadUrl = item.downloadUrl;

                    themeInfo.author = item.author;
                    themeInfo.fromNetwork = true;
                    themeInfo.downloadable = true;
                    themeInfo.fileSize = item.fileSize;
                    themeInfo.category = item.category;
                    themeInfo.price = item.price;
                    themeInfo.updateTime = item.updateTime;

                    themeInfo.sourceId = item.sourceId;
                    themeInfo.sourceType = item.sourceType;
                    themeInfo.sourceUrl = item.sourceUrl;

                    // Example: ".../abc123.ssf" gives themeId "abc123". A URL without .ssf that
                    // has "...?skin_id=77" gives "77", and one with neither gives an empty id.
                    if (themeInfo.downloadUrl != null) {
                        if (themeInfo.downloadUrl.contains(".ssf")) {
                            int downloadIndex = themeInfo.downloadUrl.lastIndexOf("/");
                            themeInfo.themeId = themeInfo.downloadUrl.substring(downloadIndex + 1, themeInfo.downloadUrl.lastIndexOf(".ssf"));
                        } else {
                            String skinId = "";
                            if (themeInfo.downloadUrl.contains("skin_id=")) {
                                skinId = themeInfo.downloadUrl.substring(themeInfo.downloadUrl.indexOf("skin_id=") + 8);
                            }
                            themeInfo.themeId = skinId;
                        }
                    }
                    recommendThemes.add(themeInfo);
                }
                // Pads the list up to a multiple of spanCount with null slots. Example: 3 items
                // with 2 columns get one null; 5 items with 4 columns get three.
                for (int k = 0; k < spanCount; k++) {
                    if (recommendThemes.size() % spanCount != 0) {
                        recommendThemes.add(null);
                    } else {
                        break;
                    }
                }
                if (recommendThemes != null) {
                    // The padding makes the size an exact multiple, so the division is exact.
                    // Example: 4 slots in 2 columns gives 2 + 2 = 4.
                    adjustedCount = (int) (2 + Math.ceil(recommendThemes.size() / spanCount));
                }
                xmlThemeList = null;
                // The full theme list now reuses the same temporary field.
                xmlThemeList = themeXmlHandler.getThemeList();
                // When the handler has no full list, extraThemes keeps whatever it held before.
                if (xmlThemeList != null) {
                    if (extraThemes != null) {
                        ThemeListUtil.recycleThemeList(extraThemes);
                        extraThemes = null;
                    }

                    // 首先添加默认和黑色的两个主题（如果存在的话）
                    addLocalThemes();
                    for (ThemeXmlItem item : xmlThemeList) {
                        ThemeItemInfo themeInfo = new ThemeItemInfo();
                        themeInfo.path = Environment.THEME_NET_RES_PATH; // 赋值给主题路径属性
                        themeInfo.themeId = "default";
                        themeInfo.name = item.name;
                        themeInfo.thumbnailUrl = item.thumbnailUrl;
                        themeInfo.previewUrl = item.previewUrl;
                        themeInfo.description = item.description;
                        themeInfo.downloadUrl = item.downloadUrl;

                        themeInfo.author = item.author;
                        themeInfo.fromNetwork = true;
                        themeInfo.downloadable = true;
                        themeInfo.fileSize = item.fileSize;
                        themeInfo.category = item.category;
                        themeInfo.price = item.price;
                        themeInfo.updateTime = item.updateTime;

                        themeInfo.sourceId = item.sourceId;
                        themeInfo.sourceType = item.sourceType;
                        themeInfo.sourceUrl = item.sourceUrl;

                        if (themeInfo.downloadUrl != null) {
                            if (themeInfo.downloadUrl.contains(".ssf")) {
                                // Same id rule as the recommended loop, except the path separator
                                // comes from SYSTEM_PATH_SPLIT.
                                int downloadIndex = themeInfo.downloadUrl.lastIndexOf(Environment.SYSTEM_PATH_SPLIT);
                                themeInfo.themeId = themeInfo.downloadUrl.substring(downloadIndex + 1, themeInfo.downloadUrl.lastIndexOf(".ssf"));
                            } else {
                                String skinId = "";
                                if (themeInfo.downloadUrl.contains("skin_id=")) {
                                    skinId = themeInfo.downloadUrl.substring(themeInfo.downloadUrl.indexOf("skin_id=") + 8);
                                }
                                themeInfo.themeId = skinId;
                            }
                        }
                        if (extraThemes == null) {
                            extraThemes = new ArrayList<ThemeItemInfo>();
                        }
                        extraThemes.add(themeInfo);
                    }
                }

                if (bannerItems != null) {
                    bannerItems.clear();
                    bannerItems = null;
                }
                // The banner list from this parse replaces the old one, which was cleared first.
                bannerItems = themeXmlHandler.getBannerList();
                DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
                // The image cache's maximum bitmap size is set to one third of the screen width,
                // such as 360 on a 1080 px screen.
                imageLoader.setMaxBitmapSize(displayMetrics.widthPixels / 3);
                if (bannerItems != null) {
                    hasAdvert = true;
                } else {
                    hasAdvert = false;
                }
                if (hasAdvert) {
                    // initBanner only builds the banner views the first time, so later parses do
                    // not rebuild an existing banner.
                    initBanner();
                }

                themeListView.setPullRefreshEnable(false);

                uiHandler.sendEmptyMessage(5);
            } else {
                uiHandler.sendEmptyMessage(9);
            }
        } catch (Exception e) {
            uiHandler.sendEmptyMessage(9);
        }

        xmlThemeList = null;
    }

    /**
     * Appends the built-in default theme to extraThemes and, on one device model, the bundled
     * black theme too. Whichever entry matches installedThemeName is marked selected, and the
     * method always returns true.
     */
    private boolean addLocalThemes() {
        // 默认主题
        if (defaultThemeInfo == null) {
            // Built only once; later calls reuse the same object.
            defaultThemeInfo = new ThemeItemInfo();
            defaultThemeInfo.path = Environment.SYSTEM_PATH + "sogou";
            defaultThemeInfo.name = appContext.getResources().getString(2131232077);
            defaultThemeInfo.themeId = "";
            defaultThemeInfo.summary = "";
            defaultThemeInfo.description = appContext.getResources().getString(2131232076);
            defaultThemeInfo.thumbnailUrl = appContext.getResources().getString(2131232078);
            defaultThemeInfo.downloadUrl = getString(2131233653);
        }

        if (extraThemes == null) {
            extraThemes = new ArrayList<ThemeItemInfo>();
        }
        // Added on every call, so each rebuilt extraThemes list starts with the default entry.
        extraThemes.add(defaultThemeInfo);

        // Only ever sets selected to true; nothing here clears it when another theme is installed.
        if (installedThemeName.equals("")) {
            defaultThemeInfo.selected = true;
        }

        // 黑色主题
        if (SettingManager.getInstance(this.getApplicationContext()).getDeviceModel().equals("Mi Note 2")) {
            if (blackThemeInfo == null) {
                File PreDefaultThemeDir = new File(Environment.LOCAL_DEFAULT_THEME_DIR);
                if (!PreDefaultThemeDir.exists()) { // 没有就先生成文件夹
                    FileOperator.createDirectory(Environment.LOCAL_DEFAULT_THEME_DIR, false, true);
                }
                File defaultBlackTheme = new File(Environment.LOCAL_DEFAULT_THEME_DIR + "black.ssf");
                // If the file is missing it is copied, and existence is checked again because the
                // copy can fail without throwing.
                if (!defaultBlackTheme.exists()) {
                    copyBlackThemeFromAssets();
                }
                if (defaultBlackTheme.exists()) {
                    blackThemeInfo = new ThemeItemInfo();
                    blackThemeInfo.path = Environment.LOCAL_DEFAULT_THEME_DIR + "black.ssf";
                    blackThemeInfo.name = "black";
                    blackThemeInfo.themeId = "black";
                    blackThemeInfo.themeType = 5;
                    blackThemeInfo.isLocal = true;
                    // The thumbnail loads in the background from the local theme file instead of
                    // from a URL.
                    loadThemeThumbnail(blackThemeInfo);
                }
            }

            if (extraThemes == null) {
                extraThemes = new ArrayList<ThemeItemInfo>();
            }
            if (blackThemeInfo != null) {
                extraThemes.add(blackThemeInfo);
                if (installedThemeName.equals("black")) {
                    blackThemeInfo.selected = true;
                }
            }
        }
        return true;
    }

    /**
     * Starts a ThumbnailLoadTask that shares bitmapCacheMap, setting thumbnailLoading just before
     * the task runs. Exceptions from creating or starting the task are ignored.
     */
    private void loadThemeThumbnail(ThemeItemInfo themeInfo) {
        ThumbnailLoadTask thumbnailTask;
        try {
            thumbnailTask = new ThumbnailLoadTask(appContext, themeInfo, bitmapCacheMap);
            themeInfo.thumbnailLoading = true;
            thumbnailTask.execute();
        } catch (Exception e) {
        }
    }

    /**
     * Builds the banner pager and its indicator dots from bannerItems and then schedules message 1
     * after five seconds. It runs only while the banner views do not exist yet.
     */
    private void initBanner() {
        int imagePadding;
        int lastIndicatorId = -1;
        if (advertView == null || advertViewGroup == null) {
            bannerContainer.setVisibility(View.VISIBLE);
            advertView = inflater.inflate(2130903046, null); // 广告
            if (advertView != null && bannerItems != null) {
                bannerContainer.removeAllViews();
                advertViewGroup = (AdvertisementViewGroup) advertView.findViewById(R.id.adver_viewgroup);
                bannerIndicatorLayout = (RelativeLayout) advertView.findViewById(R.id.adver_point_holder);
                // The container is made exactly columnWidth tall, one third of the screen width.
                RelativeLayout.LayoutParams advertLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, columnWidth);
                bannerContainer.setLayoutParams(advertLayoutParams);
                // Example: with columnWidth 360 and a bannerHeight of 162, the placeholder gets 99
                // px above and below.
                imagePadding = (columnWidth - bannerHeight) / 2;
                if (advertViewGroup != null && bannerItems != null && bannerIndicatorLayout != null) {
                    advertViewGroup.setGuidePageChangeListener(guidePageChangeListener);

                    RelativeLayout.LayoutParams imgLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    int m = bannerItems.size();
                    for (int j = 0; j < m; j++) {
                        ImageView advertPic = new ImageView(appContext);
                        ImageView indicatorView = new ImageView(appContext);
                        String recommendImgKey = null;
                        Bitmap advertPicBmp = null;
                        // Example: ".../img/banner01.png" gives the cache key "banner01". A URL
                        // with no slash leaves the key null.
                        if (bannerItems.get(j).imageUrl != null) {
                            int pathIndex = bannerItems.get(j).imageUrl.lastIndexOf("/");
                            if (pathIndex >= 0) {
                                recommendImgKey = bannerItems.get(j).imageUrl.substring(pathIndex + 1);
                                int fileNameIndex = recommendImgKey.lastIndexOf(".");
                                if (fileNameIndex >= 0) {
                                    recommendImgKey = recommendImgKey.substring(0, fileNameIndex);// 截取去掉扩展名剩下的部分作为key
                                }
                            }
                            advertPicBmp = imageLoader.getCachedBitmap(recommendImgKey);// key为截取的图片文件名
                        }

                        // A cached bitmap is used only if it has not been recycled; otherwise a
                        // placeholder is shown and the image is downloaded.
                        if (advertPicBmp != null && !advertPicBmp.isRecycled()) {
                            advertPic.setScaleType(ImageView.ScaleType.FIT_XY);
                            advertPic.setPadding(0, 0, 0, 0);
                            advertPic.setImageDrawable(new BitmapDrawable(advertPicBmp));
                            // The tag records whether a real banner image (true) or the
                            // placeholder (false) is showing.
                            advertPic.setTag(Boolean.valueOf(true));
                        } else {
                            // 自适应图片的大小，不超过某个大小
                            advertPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            advertPic.setPadding(0, imagePadding, 0, imagePadding);
                            advertPic.setImageResource(2130838030);
                            advertPic.setTag(Boolean.valueOf(false));

                            // The download is keyed by the banner index j, and
                            // BannerImageLoadListener receives the result.
                            imageLoader.loadBitmap(Integer.valueOf(j),
                                    bannerItems.get(j).imageUrl, recommendImgKey, imageLoadListener);
                        }

                        advertPic.setDrawingCacheEnabled(true);
                        advertPic.setLayoutParams(imgLayoutParams);
                        // The view id is the index into bannerItems, so the position can be
                        // recovered from the clicked view.
                        advertPic.setId(j);
                        advertPic.setOnClickListener(advertClickListener);

                        indicatorView.setImageResource(2130837510);
                        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(indicatorSize, indicatorSize);

                        // Each dot after the first is placed right of the previous one with
                        // indicatorMargin before it; the first dot has no rule and no margin.
                        if (lastIndicatorId != -1) {
                            indicatorParams.addRule(RelativeLayout.RIGHT_OF, lastIndicatorId);
                            indicatorParams.leftMargin = indicatorMargin;
                        }
                        indicatorView.setLayoutParams(indicatorParams);

                        // Dot ids start at 128, so for fewer than 128 banners they never equal the
                        // image ids 0 to m-1.
                        indicatorView.setId(j + 128);
                        lastIndicatorId = j + 128;
                        if (j == 0) { // 初始化第一个为选定状态
                            indicatorView.setSelected(true);
                        }

                        advertViewGroup.addView(advertPic);
                        bannerIndicatorLayout.addView(indicatorView);
                    }

                    if (m == 1) { // 只有一个的时候不需要滚动
                        advertViewGroup.setAllowScroll(false);
                        advertViewGroup.setAllowAutoScroll(false);
                        bannerIndicatorLayout.setVisibility(View.GONE);
                    }
                }

                bannerContainer.addView(advertView);
                // Any pending message 1 is removed first, so only one five-second message is
                // queued.
                uiHandler.removeMessages(1);
                uiHandler.sendEmptyMessageDelayed(1, 5000);
            }
        }
    }

    UrlBitmapLoadListener imageLoadListener = new BannerImageLoadListener(this);

    GuidePageChangeListener guidePageChangeListener = new BannerPageChangeListener(this);

    View.OnClickListener advertClickListener = new BannerClickListener(this);

    /**
     * Handles a tap on banner position. Out-of-range positions are ignored. Type 1 opens a theme
     * list, or the banner URL when it has no themes; type 2 opens a single-theme preview; other
     * types do nothing.
     */
    public void onBannerClicked(int position) {
        if (bannerItems != null && position >= 0 && position < bannerItems.size()) {
            BannerItem item = bannerItems.get(position);
            int type = item.type;
            String url = item.url;
            // Only the first three positions have their own statistics counters; later positions
            // count nothing.
            if (position < 3) {
                switch (position) {
                    case 0:
                        StatisticsData.getInstance(appContext).tG++;
                        break;
                    case 1:
                        StatisticsData.getInstance(appContext).tH++;
                        break;
                    case 2:
                        StatisticsData.getInstance(appContext).tI++;
                        break;
                }
            }
            switch (type) {
                case 1:
                    try {
                        // 如果广告里面有显示一组主题的，将主题列表显示出来
                        ArrayList<ThemeXmlItem> themeinfolist = null;
                        if (position >= 0 && position < bannerItems.size()) {
                            themeinfolist = bannerItems.get(position).themeList;
                        }
                        if (themeinfolist != null && themeinfolist.size() > 0) {
                            // Converts the banner's theme items into ThemeItemInfo entries. Unlike
                            // the main lists, tags, rating and download count are also copied.
                            ArrayList<ThemeItemInfo> themelist = new ArrayList<ThemeItemInfo>();
                            for (ThemeXmlItem item2 : themeinfolist) {
                                ThemeItemInfo themeInfo = new ThemeItemInfo();
                                themeInfo.path = Environment.THEME_NET_RES_PATH; // 赋值给主题路径属性
                                themeInfo.themeId = "default";
                                themeInfo.name = item2.name;
                                themeInfo.thumbnailUrl = item2.thumbnailUrl;
                                themeInfo.previewUrl = item2.previewUrl;
                                themeInfo.description = item2.description;
                                themeInfo.downloadUrl = item2.downloadUrl;

                                themeInfo.fromNetwork = true;
                                themeInfo.downloadable = true;
                                themeInfo.tags = item2.tags;

                                themeInfo.category = item2.category;
                                themeInfo.price = item2.price;
                                themeInfo.updateTime = item2.updateTime;

                                themeInfo.sourceId = item2.sourceId;
                                themeInfo.sourceType = item2.sourceType;
                                themeInfo.sourceUrl = item2.sourceUrl;

                                themeInfo.author = item2.author;
                                themeInfo.rating = item2.rating;
                                themeInfo.downloadCount = item2.downloadCount;
                                themeInfo.fileSize = item2.fileSize;

                                if (themeInfo.downloadUrl != null) {
                                    if (themeInfo.downloadUrl.contains(".ssf")) {
                                        int downloadIndex = themeInfo.downloadUrl.lastIndexOf("/");
                                        themeInfo.themeId = themeInfo.downloadUrl.substring(downloadIndex + 1, themeInfo.downloadUrl.lastIndexOf(".ssf"));
                                    } else {
                                        String skinId = "";
                                        if (themeInfo.downloadUrl.contains("skin_id=")) {
                                            skinId = themeInfo.downloadUrl.substring(themeInfo.downloadUrl.indexOf("skin_id=") + 8);
                                        }
                                        themeInfo.themeId = skinId;
                                    }
                                }
                                themelist.add(themeInfo);
                            }

                            // The converted list and the banner's list name are passed as extras
                            // to ThemeBannerListActivity.
                            Intent openThemeBannerIntent = new Intent();
                            openThemeBannerIntent.setClass(this, ThemeBannerListActivity.class);
                            openThemeBannerIntent.putExtra("themeinfolist", themelist);
                            openThemeBannerIntent.putExtra("themelistname", bannerItems.get(position).listName);// 传递的主题专辑名称
                            this.startActivity(openThemeBannerIntent);
                        }

                        // 如果广告中没有主题专辑则连接到广告所在的url
                        else {
                            ExploreSwitchHelper.openExploreUrl(this, url);
                        }
                    } catch (Exception e) {
                    }

                    break;
                // Opens ThemePreviewActivity for a single theme. Here the id stays empty when
                // downloadUrl is null, instead of "default".
                case 2:
                    if (position >= 0 && position < bannerItems.size()) {
                        try {
                            ThemeXmlItem theme = bannerItems.get(position).theme;
                            if (theme != null) {
                                ThemeItemInfo themeInfo = new ThemeItemInfo();
                                themeInfo.path = Environment.THEME_NET_RES_PATH; // 赋值给主题路径属性
                                themeInfo.themeId = "";
                                themeInfo.name = theme.name;
                                themeInfo.thumbnailUrl = theme.thumbnailUrl;
                                themeInfo.previewUrl = theme.previewUrl;
                                themeInfo.description = theme.description;
                                themeInfo.downloadUrl = theme.downloadUrl;

                                themeInfo.author = theme.author;
                                themeInfo.fromNetwork = true;
                                themeInfo.downloadable = true;
                                themeInfo.fileSize = theme.fileSize;
                                themeInfo.sourceId = theme.sourceId;
                                themeInfo.sourceType = theme.sourceType;
                                themeInfo.sourceUrl = theme.sourceUrl;
                                Intent intent = new Intent();
                                intent.setClass(this, ThemePreviewActivity.class);
                                intent.putExtra("themeInfo", themeInfo);
                                this.startActivity(intent);
                            }
                        } catch (Exception e) {
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Posts message 2 and sets recommendLoaded, so later progress reports also choose message 2;
     * nothing happens before the adapter exists.
     */
    public void showAllThemes() {
        if (themeAdapter != null) {
            uiHandler.sendEmptyMessage(2);
            recommendLoaded = true;
        }
    }

    private View.OnClickListener categoryClickListener = new CategoryClickListener(this);

    /**
     * Walks the visible rows and, for each column holder flagged for refresh, sets the theme name
     * and starts its thumbnail load. It returns at once until both theme lists exist.
     */
    public void updateVisibleItems(AbsListView view) {
        int start = view.getFirstVisiblePosition();
        int end = view.getLastVisiblePosition();
        if (recommendThemes == null || extraThemes == null) {
            return;
        }
        int totalCount = recommendThemes.size() + extraThemes.size();
        int count = end - start + 1;
        for (int i = 0; i < count && i < view.getChildCount(); i++) {
            View theView = view.getChildAt(i);
            // Rows with a null tag are skipped; the tag otherwise holds one holder per column.
            ArrayList<ThemeItemHolder> holders = (ArrayList<ThemeItemHolder>) theView.getTag();
            if (holders != null) {
                // index is the column within the row and is advanced for every holder, including
                // skipped ones.
                int index = 0;
                for (ThemeItemHolder itemHolder : holders) {
                    if (itemHolder.needsRefresh()) {
                        int beginIndex;
                        int itemIndex;
                        // Converts a visible child into a grid row. The list's leading row is
                        // removed first. Rows past adjustedCount then skip three non-grid rows,
                        // and lower rows skip two. For example, with spanCount 2, adjustedCount 5,
                        // start 4 and i 1, virtualIndex is 4, beginIndex is 2 and the item index
                        // is 4 plus the column. Indexes past the recommended list continue into
                        // extraThemes.
                        int virtualIndex = start + i - 1;
                        if (virtualIndex > adjustedCount) {
                            beginIndex = virtualIndex - 3;
                            itemIndex = beginIndex * spanCount + index;
                        } else {
                            beginIndex = virtualIndex - 2;
                            itemIndex = beginIndex * spanCount + index;
                        }
                        // Slots past the combined list length are skipped.
                        if (itemIndex >= totalCount) {
                            index++;
                            continue;
                        }
                        ThemeItemInfo themeItem = null;
                        if (itemIndex < recommendThemes.size()) {
                            themeItem = recommendThemes.get(itemIndex);
                        } else if (itemIndex >= recommendThemes.size() && itemIndex < recommendThemes.size() + extraThemes.size()) {
                            themeItem = extraThemes.get(itemIndex - recommendThemes.size());
                        }
                        // Null padding slots from recommendThemes are skipped.
                        if (themeItem == null) {
                            index++;
                            continue;
                        }
                        if (!(itemHolder.nameView == null)) {
                            ThemeListUtil.setThemeName(appContext, itemHolder.nameView, themeItem.name);
                        }
                        // The flag is cleared before loading, so the next pass does not load this
                        // cell again.
                        itemHolder.setNeedsRefresh(false);
                        themeAdapter.loadThumbnail(itemHolder.previewView, themeItem, themeItem.thumbnailUrl);
                    }
                    index++;
                }
            }
        }
    }

    public void startSearchActivity() {
        Intent intent = new Intent();
        intent.setClass(this, ThemeSearchActivity.class);
        this.startActivity(intent);
    }

    /**
     * Turns a list position into a grid row index. Example with adjustedCount 4: position 3 gives
     * row 1 and position 6 gives row 3.
     */
    public int adjustPosition(int position) {
        if (position <= adjustedCount) {
            return position - 2;
        } else if (position > adjustedCount) {
            return position - 3;
        } else {
            return -1;
        }
    }

    /**
     * Posts message 12 first and then message 11 with the theme, so the handler receives them in
     * that order.
     */
    public void onThemeInfoPrepared(ThemeItemInfo themeInfo) {
        uiHandler.sendEmptyMessage(12);
        Message message = Message.obtain();
        message.what = 11;
        message.obj = themeInfo;
        uiHandler.sendMessage(message);
    }

    /**
     * The request callbacks other than onProgress take no action.
     */
    @Override
    public void onRequestStart() {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onProgress(int stage) {
        if (uiHandler != null) {
            switch (stage) {
                case 26:
                    logMessage("------------------InternetConnection.NEED_DOWNLOAD_THEME_RECOMMEND");
                    uiHandler.sendEmptyMessage(3);
                    break;
                case 27:
                    logMessage("------------------InternetConnection.NO_NEED_DOWNLOAD_THEME_RECOMMEND");
                    if (recommendLoaded) {
                        uiHandler.sendEmptyMessage(2);
                    } else {
                        uiHandler.sendEmptyMessage(3);
                    }
                    break;
                default:
                    logMessage("------------------MSG_SHOW_ERROR_PAGE------------------");
                    uiHandler.sendEmptyMessage(3);
                    break;
            }
        }

    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onRefresh() {
        // Removing a pending message 7 before posting a new one 500 ms later means several
        // refreshes in quick succession lead to one message.
        if (uiHandler != null) {
            uiHandler.removeMessages(7);
            uiHandler.sendEmptyMessageDelayed(7, 500);
        }
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * Ignores its argument, so every call to it has no effect.
     */
    private void logMessage(String message) {
    }

    /**
     * Switches back to the built-in theme, but only for the entry whose path is the one
     * addLocalThemes gives defaultThemeInfo. It resets colour, theme loading and settings, reloads
     * or hides the input method, and posts message 13.
     */
    public void resetToDefaultTheme(ThemeItemInfo themeInfo) {
        // This counter goes up even when the theme is not the default one and nothing else
        // happens.
        StatisticsData.getInstance(this.getApplicationContext()).cc++;
        String themePath = themeInfo.path;
        boolean isDefault = (themePath != null && themePath.equals(Environment.SYSTEM_PATH + "sogou"));
        if (isDefault) {
            if (defaultThemeInfo != null) {
                defaultThemeInfo.selected = true;
            }
            int defaultBgColor = appContext.getResources().getColor(2131558580);
            SettingManager.getInstance(appContext).setThemeColor(defaultBgColor, false);
            logMessage("----------[[resetThemeSelect]], mCurrentInstallThemeName = " + "");
            CenterFormatter.formatCenter(appContext);

            // A null input method instance counts as not allowing the float window, which selects
            // the system theme loader.
            boolean disableInputMethodView = SogouIME.instance == null ? false : SogouIME.instance.isFloatWindowAllowed();
            if (disableInputMethodView) {
                ThemeResourceHelper.loadFloatModeTheme(appContext, "");
            } else {
                ThemeResourceHelper.loadSystemTheme(appContext, "");
            }
            SettingManager.getInstance(appContext).setVibrateEnabled(false, false);

            // When switchTheme returns false, the reset values are written to SettingManager and
            // preferences here instead.
            if (!ThemeManager.getInstance().switchTheme("", this.getApplicationContext())) {
                SettingManager.getInstance(appContext).cancelSaveThemeAlarm();
                SettingManager.getInstance(appContext).setUseThemeFont(false, false);
                prefsEditor.putString(getString(R.string.sync_theme_name), "");
                SettingManager.getInstance(appContext).setThemePath(null, false);
                SettingManager.getInstance(appContext).setUseThemeSound(false, false);
                prefsEditor.putBoolean(getString(R.string.pref_setting_changed), true);
                prefsEditor.putInt(getString(R.string.pref_smart_search_bg_color), -328966);
                prefsEditor.commit();
            }
            SkinManager.getInstance(appContext).setThemeChanging(true);
            // If the keyboard is on screen it is hidden; otherwise the skin is marked for reload,
            // reloaded at once, and the theme-changing flag is cleared.
            if (SogouIME.instance != null && SogouIME.instance.isInputViewShown()) {
                SogouIME.instance.requestHideSelf(0);
            } else {
                SkinManager.getInstance(appContext).setNeedReload(true);
                if (SogouIME.instance != null) {
                    SogouIME.vibrateEnabled = SettingManager.getInstance(appContext).isVibrateEnabled();
                    SogouIME.soundEnabled = SettingManager.getInstance(appContext).isKeySoundEnabled();
                    // If vibration is off, it takes the key-sound value, so vibrate ends up true
                    // when either setting is on.
                    if (SogouIME.vibrateEnabled == false) {
                        SogouIME.vibrateEnabled = SogouIME.soundEnabled;
                    }
                    SogouIME.instance.reloadKeyboard(false);
                }
                SkinManager.getInstance(appContext).reloadTheme();
                SkinManager.getInstance(appContext).setThemeChanging(false);
            }
            uiHandler.sendEmptyMessage(13);
            // Cleared after message 13 is posted.
            installedThemeName = "";
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The installed theme name is read again on every resume, so a value written while the
        // activity was paused is picked up before message 4.
        installedThemeName = prefs.getString(appContext.getString(R.string.sync_theme_name), "");
        uiHandler.sendEmptyMessage(4);

        // The full-screen case runs once: messages 14 and then 15 (five seconds later) are posted,
        // and the flag is cleared.
        if (SettingManager.getInstance(appContext).isFullScreenMode()) {
            uiHandler.sendEmptyMessage(14);
            uiHandler.sendEmptyMessageDelayed(15, 5000);
            SettingManager.getInstance(appContext).setFullScreenMode(false, false);
        }
        String curCandidateStyle = SettingManager.getInstance(appContext).getCandidateStyle();
        // Any candidate style other than "0" is reset to "0" while this screen is in front.
        if (curCandidateStyle != null && !curCandidateStyle.equals("0")) {
            SettingManager.getInstance(appContext).setCandidateStyle("0", false);
        }

        StatisticsData.getInstance(appContext).po++;

        if (SogouIME.instance != null) {
            SogouIME.instance.sendAliveAppUpgrade();
        }

        SettingManager.getInstance(appContext).setSearchTipEnabled(false, false);
        super.onResume();
    }

    /**
     * Closes popups and the dialog and cancels pending resource and image work, but keeps the
     * parsed data for when the activity comes back.
     */
    @Override
    protected void onStop() {
        dismissPopups();
        dismissOverlay();
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        if (themeResourceManager != null) {
            themeResourceManager.cancelTasks();
        }
        if (imageLoader != null) {
            imageLoader.cancelAll();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // After the framework teardown, the foreground registration is dropped and
        // InstallThemeService is stopped before local resources are released.
        super.onDestroy();
        BackgroundService.getInstance(getApplicationContext()).cancelForeground();
        stopService(new Intent(this, InstallThemeService.class));

        releaseResources();
        Environment.collectGarbageLegacy();
    }

    /**
     * Frees everything the activity holds, in an order that keeps later steps from meeting
     * half-released state. Queued messages go first, then windows and dialogs, views, the adapter,
     * data lists, loaders, the copy thread and the parser.
     */
    private void releaseResources() {
        // 移除等待消息
        if (uiHandler != null) {
            // Clearing the queue first means no queued message runs against fields that are nulled
            // below.
            uiHandler.removeCallbacksAndMessages(null);
        }
        dismissPopups();
        dismissOverlay();
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        confirmDialog = null;
        // Each permission dialog that was created is dismissed and its reference dropped.
        if (phoneStatePermissionHelper != null) {
            phoneStatePermissionHelper.dismiss();
            phoneStatePermissionHelper = null;
        }
        if (storagePermissionHelper != null) {
            storagePermissionHelper.dismiss();
            storagePermissionHelper = null;
        }
        if (permissionHelper != null) {
            permissionHelper.dismiss();
            permissionHelper = null;
        }

        // 清空弹出窗口
        Environment.unbindDrawablesAndRecyle(advertView);
        Environment.unbindDrawablesAndRecyle(popupContentView);
        Environment.unbindDrawablesAndRecyle(overlayView);
        Environment.unbindDrawablesAndRecyle(advertView);
        Environment.unbindDrawablesAndRecyle(overlayBackground);
        Environment.unbindDrawablesAndRecyle(placeholderView);
        Environment.unbindDrawablesAndRecyle(headerItemLayout);
        Environment.unbindDrawablesAndRecyle(footerItemLayout);
        // The popup windows are unbound after their content views have been released.
        Environment.unbindPopupWindow(searchPopup);
        Environment.unbindPopupWindow(overlayPopup);

        // 逐个的将Adapter重置为空，使得它的资源释放
        if (themeListView != null) {
            themeListView.setVisibility(View.GONE);
        }
        clearListView();
        if (themeAdapter != null) {
            // The adapter is marked destroyed before the final notify and recycle.
            themeAdapter.setDestroyed(true);
            themeAdapter.notifyDataSetChanged();
            themeAdapter.recycle();
        }
        themeAdapter = null;

        if (xmlThemeList != null) {
            xmlThemeList.clear();
        }
        xmlThemeList = null;
        if (recommendThemes != null) {
            ThemeListUtil.recycleThemeList(recommendThemes);
        }
        recommendThemes = null;
        if (extraThemes != null) {
            ThemeListUtil.recycleThemeList(extraThemes);
        }
        extraThemes = null;
        if (defaultThemeInfo != null) {
            ThemeListUtil.recycleThemeInfo(defaultThemeInfo);
        }
        defaultThemeInfo = null;
        if (bannerItems != null) {
            bannerItems.clear();
        }
        bannerItems = null;
        if (themeResourceManager != null) {
            themeResourceManager.cancelTasks();
            themeResourceManager.recycle();
        }
        if (imageLoader != null) {
            imageLoader.cancelAll();
            imageLoader.clear();
        }
        themeResourceManager = null;
        imageLoader = null;
        // Interrupting the copy thread only requests that it stop; it does not wait for it.
        if (copyThread != null) {
            copyThread.interrupt();
        }
        copyThread = null;
        if (themeXmlHandler != null) {
            themeXmlHandler.clear();
        }
        themeXmlHandler = null;
        if (foregroundWindow != null) {
            foregroundWindow.recycle();
        }
        foregroundWindow = null;

        popupContentView = null;
        overlayView = null;
        advertView = null;
        overlayBackground = null;
        placeholderView = null;
        headerItemLayout = null;
        footerItemLayout = null;
        searchPopup = null;
        overlayPopup = null;
        inflater = null;
        launchIntent = null;
        saxParser = null;
        prefs = null;
        prefsEditor = null;
        // The remaining references are dropped, so methods such as createHotTitleView that use
        // inflater cannot run after this.
        themeRequest = null;
    }

    /**
     * Detaches the listeners, recycles and unbinds each child row, removes the adapter and drops
     * the list reference.
     */
    private void clearListView() {
        if (themeListView != null) {
            themeListView.setOnScrollListener(null);
            themeListView.setOnTouchListener(null);
            for (int k = 0; k < themeListView.getChildCount(); k++) {
                View child = themeListView.getChildAt(k);
                ThemeListUtil.recycleItemView(child);
                Environment.unbindDrawablesAndRecyle(child);
            }
            themeListView.setAdapter(null);
        }
        themeListView = null;
    }

    /**
     * Makes a blank list row columnWidth + listFooterHeight tall, for example 360 + 246 = 606 px
     * on a 1080 px screen at density 3.
     */
    public View createPlaceholderView() {
        placeholderView = new View(appContext);
        android.widget.AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, columnWidth + listFooterHeight);
        placeholderView.setLayoutParams(params);
        return placeholderView;
    }

    /**
     * Inflates the title row with hotTitle as its text and its bottom separator hidden. It needs
     * inflater and a parsed hotTitle, so it must run after parseThemeXml and before
     * releaseResources.
     */
    public View createHotTitleView() {
        headerItemLayout = (RelativeLayout) inflater.inflate(2130903343, null, false);
        android.widget.AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight);
        headerItemLayout.setLayoutParams(params);
        View seperator = headerItemLayout.findViewById(R.id.bottom_seperator);
        seperator.setVisibility(View.GONE);
        headerTitleText = (TextView) headerItemLayout.findViewById(R.id.title);
        headerTitleText.setText(hotTitle);
        return headerItemLayout;
    }

    /**
     * Same title layout as createHotTitleView, but with themeTitle as its text and the separator
     * left visible.
     */
    public View createThemeTitleView() {
        footerItemLayout = (RelativeLayout) inflater.inflate(2130903343, null, false);
        android.widget.AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight);
        footerItemLayout.setLayoutParams(params);
        footerTitleText = (TextView) footerItemLayout.findViewById(R.id.title);
        footerTitleText.setText(themeTitle);
        return footerItemLayout;
    }

    /**
     * Starts a ThemeCopyThread only when none exists or the last one has ended, so at most one
     * runs at a time.
     */
    public void startCopyThread() {
        if (copyThread == null || !copyThread.isAlive()) {
            copyThread = new ThemeCopyThread(this);
            copyThread.start();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the search popup is showing, Back or Enter closes it and the overlay and consumes
        // the key; otherwise the key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ENTER) { // 回退键和回车键的处理
            if (isSearchPopupShowing()) {
                dismissPopups();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean isSearchPopupShowing() {
        return searchPopup != null && searchPopup.isShowing();
    }
}
