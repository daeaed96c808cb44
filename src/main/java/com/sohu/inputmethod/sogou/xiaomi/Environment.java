package com.sohu.inputmethod.sogou.xiaomi;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.StatFs;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.sohu.util.SystemPropertiesReflect;

import java.io.File;
import java.net.InetAddress;
import java.util.List;

/**
 * Paths, screen figures and device checks shared by the whole app. The path fields are set by
 * {@link #getInstance(Context)} from the app's files directory; everything the app keeps (the parts
 * once kept on the sd card too) lives under it, and the directories are created there.
 */
public class Environment {

    public static final String SYSTEM_PATH_SPLIT = "/";
    public static final int MAX_CANDIDATEWORD_SIZE = 100;
    public static final boolean FLOAT_MODE_ENABLE = true;
    public static final boolean USE_TYPE_FACE = true;
    public static final boolean THEME_RESIZE_ICON_ENABLE = false;
    public static final double THEME_RESIZE_ICON_SCALE = 1.0;
    public static final int PC_THEME_RESOLUTION = 1080;
    public static final String[] SOGOU_APP = {"com.evrovan.androidtool", "com.evrovan.speech.offlineservice"};
    public static String OLDAPKMD5 = "";

    public static final String THEME_MAIN_XML_NAME = "theme_main.xml";
    public static final String SINGLE_THEME_INFO_XML_NAME = "theme_info.xml";
    public static final String EXPRESSION_XIAOMI_QUTU_XML_NAME = "qutu.xml";
    public static final String EXPRESSION_SYMBOL_XML_NAME = "symbol.xml";
    public static final String EXPRESSION_SYMBOL_HOT_XML_NAME = "symbol_hot.xml";
    public static final String EXPRESSION_AUTHOR_XML_NAME = "author.xml";
    public static final String EXPRESSION_DETAIL_XML_NAME = "detail.xml";
    public static final String EXPRESSION_CACHE_IMAGE_NAME = "cache_image.png";
    public static final String EMOJI_UPDATE_PACKAGE_NAME = "emoji_update.zip";
    public static final String ACCOUNT_QQ_EXPRESSION_INFO_FILE_NAME = "qq_expression_info.xml";
    public static final String FLX_WHITE_LIST_FILE = "white_list.json";
    public static final String SER_DATA_BH_FILE_NAME = "sgim_bh.bin";
    public static final String SER_DATA_PY_FILE_NAME1 = "sgim_py1.bin";
    public static final String SER_DATA_PY_FILE_NAME2 = "sgim_py2.bin";
    public static final String SO_LIB_ARMEABI = "armeabi";
    public static final String SO_LIB_ARM64V8A = "arm64-v8a";

    // the storage roots: FILES_DIR holds the app's own files, mExternalStoragePath what went to the sd card
    public static String FILES_DIR;
    public static String mExternalStoragePath;
    public static String SYSTEM_PATH;

    public static String SYSTEM_THEME_PATH;
    public static String SYSTEM_GAME_THEME_PATH;
    public static String FLOAT_MODE_THEME_PATH;
    public static String CUSTOM_THEME_PATH;
    public static String FLOAT_MODE_CUSTOM_THEME_PATH;
    public static String LOCAL_DEFAULT_THEME_DIR;
    public static String THEME_NET_RES_PATH;
    public static String THEME_ADVERTISEMENT_RES_PATH;
    public static String SYSTEM_THEME_SCAN_PATH_SD;
    public static String SYSTEM_USER_DICT_FOLDER;
    public static String RESTORE_DICT_ZIP_FILE;
    public static String HOT_CELL_DICT_PATH;
    public static String HOTDICT_CACHED_PATH;
    public static String CELL_BIN_PATH;
    public static String CELL_CATE_MESSAGE_FILE_PATH;
    public static String CELL_DICT_SCAN_PATH_SD;
    public static String MESSAGE_FILE_PATH;
    public static String APK_FILE_PATH;
    public static String KEYMAP_FILE_PATH;
    public static String KEYMAP_FILE_PATH_SD;
    public static String SER_DATA_FILE_PATH;
    public static String SER_DATA_FILE_NEW_PATH;
    public static String SO_LIB_PATH;
    public static String SYSTEM_NETNOTIFY_FILE_PATH;
    public static String USERINPUT_UPLOAD_FILE;
    public static String DIMPRODUCT_UPLOAD_FILE;
    public static String HW_DATA_UPLOAD_FILE;
    public static String IMAGE_STORE_PATH;
    public static String MI_AD_IMAGE_PATH;
    public static String SS_MI_APP_ICON_PATH;
    public static String KEYBOARD_HANDWRITE_CACHE_PIC_PATH;
    public static String GAMEKEYBOARD_GAME_PHRASES_PATH;
    public static String FLX_INTERNAL_TEMPLATE_STORE_PATH;
    public static String FLX_EXTERNAL_TEMPLATE_STORE_PATH;
    public static String VOICE_RECOGNIZER_DEBUG_PATH;
    public static String VOICE_QQ_PCM_FILE_PATH;
    public static String VOICE_OFFLINE_WAV_FILE_PATH;
    public static String VOICE_RAW_PATH;
    public static String EXPRESSION_CACHED_PATH;
    public static String EXPRESSION_DATA_CACHED_PATH;
    public static String EXPRESSION_REPO_CACHED_PATH;
    public static String EXPRESSION_REPO_ICON_PATH;
    public static String EXPRESSION_SYMBOL_PATH;
    public static String EXPRESSION_SYMBOL_RECENT_XML_PATH;
    public static String EXPRESSION_EMOJI_RECENT_XML_PATH;
    public static String EXPRESSION_PIC_RECENT_XML_PATH;
    public static String EXPRESSION_XIAOMI_QUTU_DATA_PATH;
    public static String EXPRESSION_XIAOMI_EGG_DATA_PATH;
    public static String EXPRESSION_XIAOMI_EGG_JSON_MESSAGE_FILE_PATH;
    public static String EMOJI_UPDATE_PACKAGE_SD;
    public static String EMOJI_UPDATE_RESOURCES_SD;
    public static String EMOJI_UPDATE_EMOJI_RESOURCES_SD;
    public static String EMOJI_UPDATE_PREVIEW_ICON;
    public static String EMOJI_UPDATE_MESSAGE_FILE_PATH;
    public static String SYMBOL_PREVIEW_FILE_PATH;
    public static String SYMBOL_SHOP_LIST_FILE_PATH;
    public static String SYMBOL_SDCARD_CACHED_NORMAL_PATH;
    public static String SYMBOL_SDCARD_CACHED_SYSTEM_PATH;
    public static String SYMBOL_SDCARD_CACHED_PACKAGE_PATH;
    public static String SYMBOL_SDCARD_CACHED_ICON_PATH;
    public static String SYMBOL_SDCARD_CACHED_AUTHOR_ICON_PATH;
    public static String SYMBOL_SDCARD_CACHED_PROPAGANDA_ICON_PATH;

    // screen figures, set from the display in getInstance
    public static float FRACTION_BASE_DENSITY = 1.0f;
    public static int FRACTION_BASE = 480;
    public static boolean LARGE_SCREEN_MODE_ENABLE = false;
    public static boolean LARGE_SCRENN_PHONE = false;
    public static int SYSTEM_RESOLUTION = 480;
    public static int FLOAT_MODE_RESOLUTION = 480;
    public static int FLOAT_MODE_WIDTH = 480;
    public static int FLOAT_MODE_HEIGHT = 320;
    public static int GAME_MODE_WIDTH = 480;
    public static int IMEFunctionBgColor = 0xFFF2F2F2;

    private static Environment instance;
    private static Context appContext;
    private static int currentWidth = 480;

    private Environment(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        setPaths(appContext.getFilesDir().getAbsolutePath());
        readScreen(appContext);
    }

    /** One instance per application: a new application (process) gets its own paths. */
    public static synchronized Environment getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || appContext != app) {
            instance = new Environment(context);
        }
        return instance;
    }

    private static void setPaths(String filesDir) {
        FILES_DIR = filesDir;
        mExternalStoragePath = filesDir + "/sdcard";
        String d = FILES_DIR + "/";
        String sd = mExternalStoragePath + "/sogou/";
        SYSTEM_PATH = d;
        SYSTEM_THEME_PATH = d + "theme/default_theme/";
        SYSTEM_GAME_THEME_PATH = d + "theme/game_theme/";
        FLOAT_MODE_THEME_PATH = d + "theme/float_theme/";
        CUSTOM_THEME_PATH = d + "theme/custom_theme/";
        FLOAT_MODE_CUSTOM_THEME_PATH = d + "theme/float_custom_theme/";
        LOCAL_DEFAULT_THEME_DIR = d + "theme/local/";
        THEME_NET_RES_PATH = d + "theme/net/";
        THEME_ADVERTISEMENT_RES_PATH = d + "theme/ad/";
        SYSTEM_THEME_SCAN_PATH_SD = sd + "sga/theme/";   // in the sga folder, whose packages install in place
        SYSTEM_USER_DICT_FOLDER = d + "dict/";
        RESTORE_DICT_ZIP_FILE = d + "restore/dict.zip";
        HOT_CELL_DICT_PATH = d + "hotdict/";
        HOTDICT_CACHED_PATH = d + "hotdict_cache/";
        CELL_BIN_PATH = d + "cell/";
        CELL_CATE_MESSAGE_FILE_PATH = d + "cell/cate_message.txt";
        CELL_DICT_SCAN_PATH_SD = sd + "celldict/";
        MESSAGE_FILE_PATH = d + "message.txt";
        APK_FILE_PATH = sd + "upgrade.apk";
        KEYMAP_FILE_PATH = d + "keymap/";
        KEYMAP_FILE_PATH_SD = sd + "keymap/";
        SER_DATA_FILE_PATH = d + "serdata/";
        SER_DATA_FILE_NEW_PATH = d + "serdata_new/";
        SO_LIB_PATH = d + "lib/";
        SYSTEM_NETNOTIFY_FILE_PATH = d + "netnotify/";
        USERINPUT_UPLOAD_FILE = d + "upload/";
        DIMPRODUCT_UPLOAD_FILE = d + "upload/";
        HW_DATA_UPLOAD_FILE = d + "upload/";
        IMAGE_STORE_PATH = sd + "images/";
        MI_AD_IMAGE_PATH = d + "ad_images/";
        SS_MI_APP_ICON_PATH = d + "app_icons/";
        KEYBOARD_HANDWRITE_CACHE_PIC_PATH = d + "handwrite/cache.png";
        GAMEKEYBOARD_GAME_PHRASES_PATH = d + "game_phrases/";
        FLX_INTERNAL_TEMPLATE_STORE_PATH = d + "flx/";
        FLX_EXTERNAL_TEMPLATE_STORE_PATH = sd + "flx/";
        VOICE_RECOGNIZER_DEBUG_PATH = sd + "voice/debug/";
        VOICE_QQ_PCM_FILE_PATH = d + "voice/qq/";
        VOICE_OFFLINE_WAV_FILE_PATH = d + "voice/offline/";
        VOICE_RAW_PATH = d + "voice/raw/";
        EXPRESSION_CACHED_PATH = sd + "expression/";
        EXPRESSION_DATA_CACHED_PATH = d + "expression/data/";
        EXPRESSION_REPO_CACHED_PATH = sd + "expression/repo/";
        EXPRESSION_REPO_ICON_PATH = sd + "expression/repo/icon/";
        EXPRESSION_SYMBOL_PATH = d + "expression/symbol/";
        EXPRESSION_SYMBOL_RECENT_XML_PATH = d + "expression/recent_symbol.xml";
        EXPRESSION_EMOJI_RECENT_XML_PATH = d + "expression/recent_emoji.xml";
        EXPRESSION_PIC_RECENT_XML_PATH = d + "expression/recent_picture.xml";
        EXPRESSION_XIAOMI_QUTU_DATA_PATH = d + "expression/qutu/";
        EXPRESSION_XIAOMI_EGG_DATA_PATH = d + "expression/egg/";
        EXPRESSION_XIAOMI_EGG_JSON_MESSAGE_FILE_PATH = d + "expression/egg/egg.json";
        EMOJI_UPDATE_PACKAGE_SD = sd + "emoji/package/";
        EMOJI_UPDATE_RESOURCES_SD = d + "emoji/resources/";
        EMOJI_UPDATE_EMOJI_RESOURCES_SD = d + "emoji/resources/emoji/";
        EMOJI_UPDATE_PREVIEW_ICON = d + "emoji/preview/";
        EMOJI_UPDATE_MESSAGE_FILE_PATH = d + "emoji/message.txt";
        SYMBOL_PREVIEW_FILE_PATH = d + "symbol/preview/";
        SYMBOL_SHOP_LIST_FILE_PATH = d + "symbol/shop_list.xml";
        SYMBOL_SDCARD_CACHED_NORMAL_PATH = sd + "symbol/normal/";
        SYMBOL_SDCARD_CACHED_SYSTEM_PATH = sd + "symbol/system/";
        SYMBOL_SDCARD_CACHED_PACKAGE_PATH = sd + "symbol/package/";
        SYMBOL_SDCARD_CACHED_ICON_PATH = sd + "symbol/icon/";
        SYMBOL_SDCARD_CACHED_AUTHOR_ICON_PATH = sd + "symbol/author_icon/";
        SYMBOL_SDCARD_CACHED_PROPAGANDA_ICON_PATH = sd + "symbol/propaganda_icon/";
        // the directories every part writes into without creating them first
        String[] dirs = {SYSTEM_USER_DICT_FOLDER, THEME_NET_RES_PATH, CELL_BIN_PATH, KEYMAP_FILE_PATH_SD,
                USERINPUT_UPLOAD_FILE, EXPRESSION_DATA_CACHED_PATH, EXPRESSION_SYMBOL_PATH,
                EMOJI_UPDATE_RESOURCES_SD, SYMBOL_PREVIEW_FILE_PATH, sd};
        for (String dir : dirs) {
            new File(dir).mkdirs();
        }
    }

    private static void readScreen(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        FRACTION_BASE_DENSITY = dm.density;
        int smaller = Math.min(dm.widthPixels, dm.heightPixels);
        if (smaller > 0) {
            FRACTION_BASE = smaller;
            SYSTEM_RESOLUTION = smaller;
        }
        currentWidth = dm.widthPixels > 0 ? dm.widthPixels : FRACTION_BASE;
        Configuration conf = context.getResources().getConfiguration();
        LARGE_SCREEN_MODE_ENABLE = conf.smallestScreenWidthDp >= 600;
        LARGE_SCRENN_PHONE = !LARGE_SCREEN_MODE_ENABLE && getScreenInches(context) >= 5.5;
        FLOAT_MODE_WIDTH = FRACTION_BASE * 2 / 3;
        FLOAT_MODE_HEIGHT = FLOAT_MODE_WIDTH * 2 / 3;
        FLOAT_MODE_RESOLUTION = FLOAT_MODE_WIDTH;
        GAME_MODE_WIDTH = FRACTION_BASE;
    }

    public static int getFractionBase(Context context) {
        getInstance(context);
        return FRACTION_BASE;
    }

    public static float getFractionBaseDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** the width the keyboard's panels take: the floating window's while floating, else the display's */
    public static int getCurrentScreenWidth(Context context) {
        currentWidth = context.getResources().getDisplayMetrics().widthPixels;
        return SogouIME.instance != null && SogouIME.instance.isFloatMode() ? FLOAT_MODE_WIDTH : currentWidth;
    }

    /** the width last read by getCurrentScreenWidth or getInstance */
    public static int getCurrentWidth() {
        return currentWidth;
    }

    public static int getScreenWidth() {
        return appContext != null ? appContext.getResources().getDisplayMetrics().widthPixels : currentWidth;
    }

    public static String getScreenResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static double getScreenInches(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        double x = dm.widthPixels / (double) dm.xdpi;
        double y = dm.heightPixels / (double) dm.ydpi;
        return Math.sqrt(x * x + y * y);
    }

    public static boolean isSmallScreen(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size == Configuration.SCREENLAYOUT_SIZE_SMALL;
    }

    public static boolean hasMultiTouch(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
    }

    public static void setFunctionBgColor(int color) {
        IMEFunctionBgColor = color;
    }

    public static File getExternalStorageDirectory() {
        return new File(mExternalStoragePath);
    }

    public static File getDataDirectory() {
        return new File(FILES_DIR);
    }

    /** the app keeps its "sd card" files under its own storage: usable whenever that is writable */
    public static boolean isCanUseSdCard() {
        if (mExternalStoragePath == null) return false;
        File root = new File(mExternalStoragePath);
        return (root.exists() || root.mkdirs()) && root.canWrite();
    }

    public static long getAvailableDataSize() {
        StatFs stat = new StatFs(FILES_DIR);
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** true when the host answers within three seconds */
    public static boolean pingHost(String host) {
        if (host == null || host.length() == 0) return false;
        try {
            return InetAddress.getByName(host).isReachable(3000);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isInputMethodEnabled(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return false;
        List<InputMethodInfo> list = imm.getEnabledInputMethodList();
        if (list == null) return false;
        for (InputMethodInfo info : list) {
            if (context.getPackageName().equals(info.getPackageName())) return true;
        }
        return false;
    }

    /** true when this app's input method is the default one */
    public static boolean checkDefault(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        return id != null && id.startsWith(context.getPackageName() + "/");
    }

    public static boolean isPackageInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isAppInstalled(Context context, String pkg) {
        return isPackageInstalled(context, pkg);
    }

    public static boolean isAppEnabled(Context context, String pkg) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(pkg, 0);
            return info.enabled;
        } catch (Exception e) {
            return false;
        }
    }

    /** the version code of an installed package, 0 when it isn't installed */
    public static int getInstalldAppVersionCode(Context context, String pkg) {
        try {
            return context.getPackageManager().getPackageInfo(pkg, 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** the label of an installed package, "" when it isn't installed */
    public static String getAppName(Context context, String pkg) {
        try {
            PackageManager pm = context.getPackageManager();
            return String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)));
        } catch (Exception e) {
            return "";
        }
    }

    /** true when the app was first installed more than a year ago */
    public static boolean isOverOneYear(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return System.currentTimeMillis() - info.firstInstallTime > 365L * 24 * 3600 * 1000;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getMiuiVersion() {
        String v = SystemPropertiesReflect.get("ro.miui.ui.version.name");
        return v == null ? "" : v;
    }

    public static boolean isMiuiRom() {
        return getMiuiVersion().length() > 0;
    }

    public static boolean isMeizuDevice() {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("meizu");
    }

    public static boolean isNotXperiaZUltra() {
        String model = Build.MODEL == null ? "" : Build.MODEL;
        return !(model.startsWith("C68") || model.equals("XL39h") || model.equals("SOL24"));
    }

    public static void collectGarbage() {
        System.gc();
    }

    public static void collectGarbageLegacy() {
        System.gc();
        System.runFinalization();
    }

    /** drops the drawables and children of a view tree so its bitmaps can be freed */
    public static void unbindDrawablesAndRecyle(View view) {
        if (view == null) return;
        Drawable bg = view.getBackground();
        if (bg != null) {
            bg.setCallback(null);
            view.setBackgroundDrawable(null);
        }
        if (view instanceof ImageView) {
            ImageView iv = (ImageView) view;
            Drawable d = iv.getDrawable();
            if (d != null) d.setCallback(null);
            iv.setImageDrawable(null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                unbindDrawablesAndRecyle(group.getChildAt(i));
            }
            if (!(view instanceof AdapterView)) {
                group.removeAllViews();
            }
        }
    }

    public static void unbindPopupWindow(PopupWindow popup) {
        if (popup == null) return;
        if (popup.isShowing()) popup.dismiss();
        unbindDrawablesAndRecyle(popup.getContentView());
        popup.setBackgroundDrawable(null);
        popup.setContentView(null);
    }

    /** a popup window used as a dialog (the game sound popup): closed and its views freed */
    public static void recycleDialog(PopupWindow popup) {
        unbindPopupWindow(popup);
    }

    public static void recycleDialog(Dialog dialog) {
        if (dialog == null) return;
        if (dialog.isShowing()) dialog.dismiss();
        if (dialog.getWindow() != null) {
            unbindDrawablesAndRecyle(dialog.getWindow().getDecorView());
        }
    }
}
