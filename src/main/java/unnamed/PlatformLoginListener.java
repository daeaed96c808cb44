/*
 * Receives the passport login result for the platform entrance activity. On success with a
 * non-empty sgid and userid, it stores the account in SettingManager and AppInfo, writes the full
 * response JSON to the login file, opens the home activity on tab 1 and closes the login screen.
 * Every failure path instead posts message 20 with the login-failure text to the activity's
 * handler, calls onLoginFinished and finishes. A user cancel only finishes.
 */
package unnamed;

import android.content.Intent;
import android.os.Message;

import com.evrovan.passportsdk.IResponseUIListener;
import com.evrovan.passportsdk.PassportConstant;
import com.sohu.inputmethod.account.PlatformEntranceLoginActivity;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIMEHomeActivity;
import com.sohu.util.FileOperator;

import org.json.JSONObject;

public class PlatformLoginListener implements IResponseUIListener
{
    final PlatformEntranceLoginActivity activity;
    
    public PlatformLoginListener(PlatformEntranceLoginActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(JSONObject json)
    {
        // Without a login manager the third-party open id can't be read, so this case is handled
        // like a failed login.
        if(json != null && PlatformEntranceLoginActivity.getLoginManager(activity) != null)
        {
            // optString returns an empty string for a missing key, and the check below rejects
            // empty values.
            String sgid = json.optString("sgid");
            String userId = json.optString("userid");
            // Only the part before the first slash is kept, e.g. "12ab/x9" becomes "12ab".
            if(userId.contains("/"))
            {
                userId = userId.substring(0,userId.indexOf("/"));
            }
            
            if(sgid != null && userId != null && !"".equals(sgid) && !"".equals(userId))
            {
                String thirdPartId = PlatformEntranceLoginActivity.getLoginManager(activity).getThirdPartOpenId();
                
                // Settings are written first, then the login info and the login file, and
                // refreshAppInfo is called only after all of them, so it runs against the new
                // state.
                SettingManager.getInstance(activity.getApplicationContext()).setAccountName(null, false);
                SettingManager.getInstance(activity.getApplicationContext()).setLoginType(7, false);
                SettingManager.getInstance(activity.getApplicationContext()).setSgid(sgid, false);
                SettingManager.getInstance(activity.getApplicationContext()).setUserId(userId, false);
                
                AppInfo.loginType = 1;
                AppInfo.accountId = null;
                AppInfo.saveLoginInfo(activity.getApplicationContext(), thirdPartId, userId);
                String path = AppInfo.getLoginFilePath(activity.getApplicationContext());
                String finalString = json.toString();
                FileOperator.writeText(finalString, path);
                AppInfo.refreshAppInfo(activity.getApplicationContext());
                
                PlatformEntranceLoginActivity.onLoginFinished(activity);
                
                Intent intent = new Intent();
                intent.setClass(activity.getApplicationContext(), SogouIMEHomeActivity.class);
                // CLEAR_TOP removes any activities above an existing home activity; the
                // selected_tab extra opens it on tab 1.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("selected_tab", 1);
                activity.startActivity(intent);
                activity.finish();
            }
            else
            {
                // The failure text goes through the handler as message 20, which
                // PlatformLoginHandler turns into an error display.
                Message msg = activity.handler.obtainMessage();
                msg.what = 20;
                msg.obj = activity.getApplication().getString(R.string.msg_login_fail);
                activity.handler.sendMessage(msg);
                PlatformEntranceLoginActivity.onLoginFinished(activity);
                activity.finish();
            }
        }
        else
        {
            Message msg = activity.handler.obtainMessage();
            msg.what = 20;
            msg.obj =activity.getApplication().getString(R.string.msg_login_fail);
            activity.handler.sendMessage(msg);
            PlatformEntranceLoginActivity.onLoginFinished(activity);
            activity.finish();
        }
    }

    @Override
    public void onFail(int code, String message)
    {
        // A cancel shows no error and skips onLoginFinished; the screen is still closed.
        if(code != PassportConstant.ERR_CODE_LOGIN_CANCEL)
        {
            Message msg = activity.handler.obtainMessage();
            msg.what = 20;
            msg.obj = activity.getApplication().getString(R.string.msg_login_fail);
            activity.handler.sendMessage(msg);
            PlatformEntranceLoginActivity.onLoginFinished(activity);
        }
        activity.finish();
    }

}
