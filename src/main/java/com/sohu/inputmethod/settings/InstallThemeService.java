/*
 * Installs and applies theme and skin packages. onStart passes each intent that has a MIME type to
 * an InstallThemeTask on a new thread. Static accessors let other classes set startThemeName and
 * reading and call the private readKeyStyle and applyTheme. applyTheme holds a partial wake lock
 * while resetThemeSelect switches the theme through ThemeManager, records the outcome in
 * preferences and SettingManager, and stops the service. Static helpers read ini values from
 * inside zip packages. applySkin extracts .ssf or zip packages, or native-unpacks anything else,
 * into descPath/res and turns the result into an error code.
 */
package com.sohu.inputmethod.settings;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.evrovan.theme.ThemeListUtil;
import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouAppApplication;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.util.StreamUtil;

import java.io.File;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import unnamed.AdNotificationManager;
import unnamed.CenterFormatter;
import unnamed.ThemeIniReader;
import unnamed.DynamicLibLoader;
import unnamed.FileUtils;
import unnamed.InstallThemeTask;
import unnamed.IniDocument;
import unnamed.ThemeInstaller;
import unnamed.ThemeManager;
import unnamed.SkinManager;
import unnamed.ThemeResourceHelper;
import unnamed.ZipUtil;

public class InstallThemeService extends Service {
    /**
     * Runs once when the class loads, so Environment is set up and the skinpacker library is
     * loaded before any instance exists or any static helper such as unpackSkin can call the
     * native method.
     */
    static
    {
        Environment.getInstance(SogouAppApplication.getAppContext());
        loadNativeLibrary(SogouAppApplication.getAppContext());
    }
    private SharedPreferences preferences;
    /**
     * Name handed to ThemeResourceHelper.loadSystemTheme and ThemeManager.switchTheme in
     * resetThemeSelect; it is assigned only through setStartThemeName.
     */
    private String startThemeName;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Holds the result of the last switchTheme call made by resetThemeSelect.
     */
    private boolean themeApplied;
    private boolean reading;

    /**
     * Created when the service object is constructed, so runnables posted to it run on that
     * thread's looper.
     */
    public Handler handler = new Handler();

    /**
     * Static bridge so code outside the class can reach the private instance method.
     */
    public static int readKeyStyle(InstallThemeService service, String path) {
        return service.readKeyStyle(path);
    }

    /**
     * Returns the stored name, as the other static setters return their value.
     */
    public static String setStartThemeName(InstallThemeService service, String name) {
        service.startThemeName = name;
        return name;
    }

    public static void applyTheme(InstallThemeService service) {
        service.applyTheme();
    }

    public static void printLog(String message) {
        log(message);
    }

    public static boolean setReading(InstallThemeService service, boolean value) {
        service.reading = value;
        return value;
    }

    /**
     * The body is empty, so every log call, printLog included, does nothing.
     */
    private static void log(String message) {
    }
    
    public void onCreate() {
        super.onCreate();
        log("    OnCreate");
    }

	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
        log("    onStart " );
        // An intent without a type is ignored. Each accepted start gets its own thread, so onStart
        // returns at once and two starts can install at the same time.
        if( intent != null && intent.getType() != null ){
        	new Thread(new InstallThemeTask(this, intent)).start();
        	log(" after start ");
        }
	}

	@Override
	public IBinder onBind(Intent arg0)
	{
		return null;
	}

	public void onDestroy() {
		super.onDestroy();
        log(" ------ onDestroy");
	}

	/**
	 * Returns null for a null path or for a path that is missing or is a directory. It returns "0"
	 * if the zip has no phoneTheme.ini or if opening it fails; otherwise it returns
	 * General/skin_type with "0" as the default. The entry is copied to a temporary file first
	 * because IniDocument is built from a path.
	 */
	public static String readSkinType(String path, Context context) {
		if( path == null ){
			return null;
		}

		String skinType = null;

		File file = new File(path);
		if (file.exists() && !file.isDirectory()) {
            skinType = "0";
            ZipFile zFile = null;
            try {
                zFile = new ZipFile(file);
                // 写入ini文件
                String thmpath = Environment.SYSTEM_THEME_SCAN_PATH_SD + "tmp.ini";
                ZipEntry zipEntry = zFile.getEntry("phoneTheme.ini");
                if (zipEntry != null) {
                    InputStream is = zFile.getInputStream(zipEntry);
                    FileUtils.copyStream(is, thmpath);
                    StreamUtil.closeStream(is);
                    IniDocument eDocument = new IniDocument(thmpath);
                    skinType = ThemeIniReader.getString(eDocument, "General", "skin_type", "0");
                }
                // The temporary copy is deleted whether or not the entry existed, so the fixed
                // name can be reused by the next call.
                File tempFile = new File(thmpath);
                if (tempFile.exists()) {
                    tempFile.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                StreamUtil.closeZipFile(zFile);
            }
		}
		return skinType;
	}

	/**
	 * Reads WALLPAPER/KEYSTYLE from the phoneSkin.ini stored under a folder named after
	 * SettingManager's getRetryCount value. For example, 3 gives the entry "3" + separator +
	 * "phoneSkin.ini". A missing entry gives 0. A non-numeric value throws NumberFormatException
	 * inside the try, so it also gives 0.
	 */
	private int readKeyStyle(String path)
	{
        int keyType = 0;
        int oemid = SettingManager.getInstance(getApplicationContext()).getRetryCount();
		File file = new File(path);
		if (file.exists() && !file.isDirectory()) {
            ZipFile zFile = null;
            try {
                zFile = new ZipFile(file);
                // 写入ini文件
                String thmpath = Environment.SYSTEM_THEME_SCAN_PATH_SD + "keytmp.ini";
                ZipEntry zipEntry = zFile.getEntry(oemid + Environment.SYSTEM_PATH_SPLIT + "phoneSkin.ini");
                if (zipEntry != null) {
                    InputStream is = zFile.getInputStream(zipEntry);
                    FileUtils.copyStream(is, thmpath);
                    StreamUtil.closeStream(is);
                    IniDocument eDocument = new IniDocument(thmpath, getApplicationContext());
                    String keyStyle = ThemeIniReader.getString(eDocument, "WALLPAPER", "KEYSTYLE", "0");
                    if (keyStyle != null)
                        keyType = Integer.parseInt(keyStyle);
                }
                File tempFile = new File(thmpath);
                if (tempFile.exists()) {
                    tempFile.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                StreamUtil.closeZipFile(zFile);
            }
        }
		return keyType;
	}

    /**
     * The partial wake lock keeps the CPU running until the switch and reload finish, even if the
     * screen turns off.
     */
    private void applyTheme() {
        //get a partial wake lock
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "InstallThemeService");
        wl.acquire();

        // apply theme
        resetThemeSelect();
        SkinManager.getInstance(getApplicationContext()).setThemeFlag(true);
        // If the keyboard is on screen, it is only asked to hide and the theme flag stays true.
        // Otherwise the theme is reloaded here, between setting the flag and clearing it.
        if (SogouIME.instance != null && SogouIME.instance.isInputViewShown()) {
            SogouIME.instance.requestHideSelf(0);
        } else {
            SkinManager.getInstance(getApplicationContext()).setPreviewFlag(true);
            if (SogouIME.instance != null)
                SogouIME.instance.setCharBuffer(false);

            SkinManager.getInstance(getApplicationContext()).reloadTheme();

            SkinManager.getInstance(getApplicationContext()).setThemeFlag(false);
        }
        //release wake lock
        wl.release();
    }

	/**
	 * Reads the default preferences afresh on each call and updates statistics counters before
	 * switching. The second counter increases only when a theme name was given.
	 */
	private void resetThemeSelect(){
		log("----------[[resetThemeSelect]], mCurrentStartThemeName = " + startThemeName);
		preferences = PreferenceManager.getDefaultSharedPreferences(SogouAppApplication.getAppContext());
		prefsEditor = preferences.edit();
		StatisticsData.getInstance(getApplicationContext()).cc++;

		CenterFormatter.formatCenter(getApplicationContext());

		SettingManager.getInstance(getApplicationContext()).setFirstRunTime(System.currentTimeMillis(), false);

		if(!TextUtils.isEmpty(startThemeName)){
			StatisticsData.getInstance(getApplicationContext()).ex++;
		}

		ThemeResourceHelper.loadSystemTheme(getApplicationContext(), startThemeName);

		// On failure, the alarm is cancelled, the stored sync theme name is emptied and the theme
		// path and skin flag are cleared. On success, the alarm is scheduled and the name is
		// stored. Both branches store true for sync_is_using_default_theme, and commit writes
		// synchronously.
		boolean switchResult = ThemeManager.getInstance().switchTheme(startThemeName, getApplicationContext());
		if(!switchResult ){
			SettingManager.getInstance(getApplicationContext()).cancelSaveThemeAlarm();
			SettingManager.getInstance(getApplicationContext()).setAdFlag(false,false);

			prefsEditor.putString(getApplicationContext().getString(R.string.sync_theme_name),"");
			prefsEditor.putBoolean(getApplicationContext().getString(R.string.sync_is_using_default_theme), true);
			prefsEditor.commit();

            SettingManager.getInstance(getApplicationContext()).setThemePath(null,false);
			SettingManager.getInstance(getApplicationContext()).resetSkinFlag(false,false);
			
			themeApplied = false;
		}else{
			SettingManager.getInstance(getApplicationContext()).scheduleSaveThemeAlarm();
			
			prefsEditor.putString(getApplicationContext().getString(R.string.sync_theme_name),startThemeName);
			prefsEditor.putBoolean(getApplicationContext().getString(R.string.sync_is_using_default_theme), true);
			prefsEditor.commit();
			
			themeApplied = true;
		}

		stopSelf();
	}


    /**
     * Usable only once the static initializer has loaded skinpacker.
     */
    private static native boolean unpack(String zip, String dest);
    /**
     * Tries the system library loader first. If that throws UnsatisfiedLinkError or any Exception,
     * it falls back to DynamicLibLoader.tryLoadLib for the same library name.
     */
    private static void loadNativeLibrary(Context context){
        String libPath = Environment.CELL_BIN_PATH ;
        String libName = ZipUtil.getLibPath() + "libskinpacker" + ".so" ;
        File libFile = new File(libName) ;
        try {
            System.loadLibrary("skinpacker");
        } catch ( UnsatisfiedLinkError e ) {
            DynamicLibLoader.tryLoadLib( "skinpacker" );
        } catch ( Exception e ) {
            DynamicLibLoader.tryLoadLib( "skinpacker" );
        }
    }

    public static boolean unpackSkin(String zip, String dest)
    {
        return unpack(zip, dest);
    }

    /**
     * screenSize must be "WIDTHxHEIGHT"; a non-numeric part throws NumberFormatException to the
     * caller. Returns 0 on success, 1 when a write or size step fails, 2 or 3 from matching
     * install codes, and 4 when extraction returns 1.
     */
    public static int applySkin(Context context, String filePath, String descPath, String screenSize, boolean useLargeScreen){
        int errCode = 0;
        String skinName = null;
        boolean bPhoneThemeTag = false;
        // The skin name is taken only when the path has a separator and ".ssf" comes after it. For
        // example, ".../blue.ssf" gives "blue"; a path without ".ssf" gives end -1, so no name is
        // set.
        int apkPathStart = filePath.lastIndexOf(Environment.SYSTEM_PATH_SPLIT)+1;
        int apkPathEnd = filePath.lastIndexOf(".ssf");
        if(apkPathStart>0 && apkPathStart<apkPathEnd) {
            skinName = filePath.substring(apkPathStart,apkPathEnd) ;
            AdNotificationManager.getInstance(context.getApplicationContext()).setCurrentSkin(skinName);

        }
        // Clears the current theme path and skin flag before extracting, so no old theme stays
        // selected while files are replaced.
        SettingManager.getInstance(context).setThemePath(null,false);
        SettingManager.getInstance(context).resetSkinFlag(false, false);

        int ret = 0;

        if(ZipUtil.isZipFile(filePath)) {
            if(filePath.endsWith(".ssf")) {
                if(ThemeListUtil.getThemeInfo(filePath, context) != null) {
                    // For "720x1280", the width is 720 and is used to pick the closest resolution
                    // the installer supports.
                    int theme_size = Integer.parseInt(screenSize.split("x")[0]);
                    // Passing useLargeScreen=true forces large-screen mode off; false uses the
                    // environment's setting.
                    boolean bLargeScreen = useLargeScreen ? false : Environment.LARGE_SCREEN_MODE_ENABLE;
                    int screen_size = ThemeInstaller.selectResolution(Environment.PC_THEME_RESOLUTION, theme_size, bLargeScreen);

                    ret = ThemeInstaller.install(context, ""+screen_size, filePath, descPath + "/res/");
                    bPhoneThemeTag = true;
                } else {
                    ret = FileUtils.extract(filePath, descPath + "/res/");
                }
            } else {
                // A zip that is not an .ssf is rejected with ret 1, which the switch turns into
                // error 4.
                ret = 1;
            }
        } else {
            ret = unpackSkin(filePath, descPath + "/res/") ? 0 : 1;
        }

        // Maps the extraction result to the returned code: 0 continues below, 1→4, 2→2, 3→3, and
        // any other value→1.
        switch (ret) {
        case 0: {
            String skinIniPath;
            String showIni = null;
            // Phone themes use phoneSkin.ini as installed. Other packages try skin.ini and then
            // Skin.ini, and the file text is written back to the same path. If neither file
            // exists, showIni stays null, no write is attempted and "Skin.ini" is used below.
            if(bPhoneThemeTag) {
                skinIniPath = "phoneSkin.ini";
            } else {
                skinIniPath = "skin.ini";
                showIni = FileUtils.readFileText(descPath + "/res/" + skinIniPath);
                if(showIni == null) {
                    skinIniPath = "Skin.ini";
                    showIni = FileUtils.readFileText(descPath + "/res/"+skinIniPath);
                }
            }

            if( showIni != null ){
                boolean saveRet = FileUtils.writeFileText(descPath + "/res/" + skinIniPath, showIni, null);
                if( !saveRet ){
                    errCode = 1;
                    break;
                }
            }

            String[] parms = screenSize.split("x");
            // Both dimensions are parsed here, so "720x1280" passes 720 and 1280. A false result
            // gives error 1 and leaves the switch.
            if (!AdNotificationManager.getInstance(context).applySkinSize(descPath + "/res/" + skinIniPath,
                    Integer.parseInt(parms[0]), Integer.parseInt(parms[1]))) {
                errCode = 1;
                break;
            }
        }
        // Ends case 0; if neither check failed, errCode is still 0.
        break;
        case 1:
            errCode = 4;
            break;
        case 2:
            errCode = 2;
            break;
        case 3:
            errCode = 3;
            break;
        default:
            errCode = 1;
            break;
        }

        return errCode;
    }

    /**
     * Clears the theme path and skin flag like applySkin, then returns 0 when
     * AdNotificationManager accepts the file and 3 otherwise.
     */
    public static int checkSkin(Context context, String filePath, String descPath, boolean useLargeScreen){
        SettingManager.getInstance(context).setThemePath(null,false);
        SettingManager.getInstance(context).resetSkinFlag(false, false);

        return AdNotificationManager.getInstance(context).validateSkin(filePath) ? 0 : 3;
    }
}
