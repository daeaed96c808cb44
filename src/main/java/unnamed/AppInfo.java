package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.UserManager;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.util.FileOperator;
import com.sohu.util.StreamUtil;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The signed-in account as the app keeps it: the login reply stored in the login file (sgid,
 * userid, uniqname, large_avatar) plus the third-party id saved at login.
 */
public class AppInfo {

    // 0 = not signed in, 1 = signed in through the platform login
    public static int loginType = 0;
    public static String accountId = null;

    private static JSONObject login = null;

    public static String getBaseDir(Context context) {
        File dir = new File(context.getFilesDir(), "account");
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }

    public static String getLoginFilePath(Context context) {
        return getBaseDir(context) + "login.json";
    }

    private static SharedPreferences accountPrefs(Context context) {
        return context.getSharedPreferences("account_info", Context.MODE_PRIVATE);
    }

    public static void saveLoginInfo(Context context, String thirdPartId, String userId) {
        accountPrefs(context).edit().putString("third_part_id", thirdPartId).putString("user_id", userId)
                .putInt("login_type", loginType).commit();
    }

    /** reads the login file again */
    public static synchronized void refreshAppInfo(Context context) {
        login = null;
        String text = FileOperator.readFileContent(new File(getLoginFilePath(context)));
        if (text != null) {
            try {
                login = new JSONObject(text);
            } catch (Exception e) {
                login = null;
            }
        }
        if (login != null && loginType == 0) {
            loginType = accountPrefs(context).getInt("login_type", 1);
        }
    }

    private static synchronized String field(Context context, String name) {
        if (login == null) refreshAppInfo(context);
        return login == null ? "" : login.optString(name);
    }

    public static boolean isLoggedIn(Context context) {
        return field(context, "sgid").length() > 0;
    }

    public static int getLoginState(Context context) {
        return isLoggedIn(context) ? 1 : 0;
    }

    public static int getLoginType(Context context) {
        return isLoggedIn(context) ? loginType : 0;
    }

    public static String getSgid(Context context) {
        return field(context, "sgid");
    }

    public static String getUserName(Context context) {
        String name = field(context, "uniqname");
        return name.length() > 0 ? name : field(context, "userid");
    }

    public static String getCurrentUser(Context context) {
        return isLoggedIn(context) ? getUserName(context) : null;
    }

    /** the QQ id the account signed in with, null when there is none */
    public static String getQQNumber(Context context) {
        if (!isLoggedIn(context)) return null;
        String id = accountPrefs(context).getString("third_part_id", null);
        return id == null || id.length() == 0 ? null : id;
    }

    public static boolean isQQExpressionSupported(Context context) {
        return getQQNumber(context) != null;
    }

    /** account features (dictionary sync) need a signed-in account */
    public static boolean isFeatureEnabled(Context context) {
        return isLoggedIn(context);
    }

    public static boolean isSyncEnabled(Context context) {
        return isLoggedIn(context) && SettingManager.getInstance(context).isSyncEnabled();
    }

    /** a person-centre item with a signed-in user shows the portrait, drawn compact */
    public static boolean useCompactIcon(Context context) {
        return isLoggedIn(context);
    }

    /** true in a user profile that carries restrictions */
    public static boolean isRestricted(Context context) {
        UserManager um = (UserManager) context.getSystemService(Context.USER_SERVICE);
        return um != null && !um.getUserRestrictions().isEmpty();
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getClientInfo(Context context) {
        return Build.MODEL + "," + Build.VERSION.RELEASE + "," + getVersionCode(context);
    }

    /** Where the person-centre request's reply is kept (PersonCenterTask's local path). */
    public static String getCenterUrl(Context context) {
        com.sohu.inputmethod.sogou.xiaomi.Environment.getInstance(context);
        return com.sohu.inputmethod.sogou.xiaomi.Environment.SYSTEM_PATH + "person_center.txt";
    }

    /**
     * Loads the account's portrait off the main thread (the cached copy, else the large_avatar
     * address, cached after) and posts it to the handler as message what with the bitmap as obj.
     */
    public static void fetchRewardData(final Context context, final Handler handler, final int what) {
        final File cache = new File(getBaseDir(context) + "portrait.png");
        final String url = field(context, "large_avatar");
        new Thread(new Runnable() {
            public void run() {
                if (!cache.exists() && url.length() > 0) {
                    download(url, cache);
                }
                Bitmap bitmap = cache.exists() ? BitmapFactory.decodeFile(cache.getPath()) : null;
                if (bitmap != null && handler != null) {
                    handler.obtainMessage(what, bitmap).sendToTarget();
                }
            }
        }).start();
    }

    private static void download(String address, File to) {
        InputStream in = null;
        FileOutputStream out = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != 200) return;
            in = conn.getInputStream();
            out = new FileOutputStream(to);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            to.delete();
        } finally {
            StreamUtil.closeStream(in);
            StreamUtil.closeStream(out);
        }
    }

    /** signs out: the login file, the portrait and the saved ids go */
    public static synchronized void clearAppData(Context context) {
        FileOperator.deleteFile(new File(getBaseDir(context)));
        accountPrefs(context).edit().clear().commit();
        login = null;
        loginType = 0;
        accountId = null;
    }

    /** back to the default theme: an empty theme name makes the next start apply it */
    public static void resetToDefault(Context context) {
        SettingManager.getInstance(context).setThemeName("", true);
    }
}
