package unnamed;

import android.content.Context;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;

import org.apache.http.client.HttpClient;

import java.util.HashMap;

/**
 * Signs in to the dictionary server (the login command) and keeps the address of the user's
 * backed-up dictionary that the answer names. Queued on the background service, it reports the
 * status to the login screen through onProgress.
 */
public class LoginTask extends BaseNetRequest {
    /** Signed in. */
    public static final int LOGIN_OK = 10;

    private final String userName;
    private final String password;
    private final Context context;
    private final InternetConnection connection;
    private String keyUrl;
    private String message;

    public LoginTask(String userName, String password, Context context) {
        super(context);
        this.userName = userName;
        this.password = password;
        this.context = context;
        this.connection = new InternetConnection(context, Environment.MESSAGE_FILE_PATH);
        this.mHttpHelper = this.connection;
    }

    @Override
    public void onWork(HttpClient httpClient, BackgroundTask request) {
        this.mResult = this.doLogin();
        this.done = this.mResult == LOGIN_OK;
        if (this.mForegroundListener != null && !this.mIsBackgroundMode) {
            this.mForegroundListener.onProgress(this.mResult);
        }
    }

    /** Stops a login under way. */
    public void cancel() {
        this.connection.disconnect();
    }

    /**
     * Returns the server's status (10 when signed in), 18 when canceled, 0 when the server can't
     * be reached or gives no status.
     */
    public int doLogin() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user", this.userName != null ? this.userName : this.accountName());
        params.put("password", this.password == null ? "" : this.password);
        int code = this.connection.postJsonData(params);
        if (code == 18) {
            return 18;
        }
        HashMap<String, String> result = this.connection.getResultMap();
        if (code != 200 || result == null || result.get("status") == null) {
            return 0;
        }
        this.keyUrl = result.get("keyurl");
        this.message = result.get("message");
        try {
            return Integer.parseInt(result.get("status").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The signed-in account (kept encrypted in the settings), "" for none. */
    private String accountName() {
        try {
            return CryptoUtil.decrypt(SettingManager.getInstance(this.context).getUserName(), "ENCRYPTION_KEY_PLACEHOLDER");
        } catch (Exception e) {
            return "";
        }
    }

    /** The server's words on the login, null when it gave none. */
    public String getMessage() {
        return this.message;
    }

    /** The backup's address, null when the user has none. */
    public String getKeyUrl() {
        return this.keyUrl;
    }
}
