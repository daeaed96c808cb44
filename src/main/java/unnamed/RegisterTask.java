package unnamed;

import android.content.Context;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

import org.apache.http.client.HttpClient;

import java.util.HashMap;

/**
 * Registers an account with the dictionary server (the register command). Queued on the background
 * service, it reports the server's status to the register screen through onProgress (8 registered,
 * 9 refused with the server's message).
 */
public class RegisterTask extends BaseNetRequest {
    private final String account;
    private final String password;
    private final InternetConnection connection;
    private String message;

    public RegisterTask(String account, String password, Context context) {
        super(context);
        this.account = account;
        this.password = password;
        this.connection = new InternetConnection(context, Environment.MESSAGE_FILE_PATH);
        this.mHttpHelper = this.connection;
    }

    @Override
    public void onWork(HttpClient httpClient, BackgroundTask request) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user", account);
        params.put("password", password);
        int code = connection.postFormData(params);
        HashMap<String, String> result = connection.getResultMap();
        mResult = 0;
        if (code == 200 && result != null && result.get("status") != null) {
            message = result.get("message");
            try {
                mResult = Integer.parseInt(result.get("status").trim());
            } catch (NumberFormatException e) {
                mResult = 0;
            }
        }
        done = mResult == 8;
        if (mForegroundListener != null && !mIsBackgroundMode) {
            mForegroundListener.onProgress(mResult);
        }
    }

    /** The server's words on a refused registration. */
    public String getMessage() {
        return message;
    }
}
