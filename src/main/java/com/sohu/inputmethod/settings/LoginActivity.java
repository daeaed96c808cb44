/*
 * Collects an email and password and checks them locally, showing a toast for the first failed
 * check. Valid input becomes a LoginTask bound to a BackgroundTask and posted to
 * BackgroundService. The listener callbacks and submitLogin send LoginHandler what codes: 0 on
 * success or after posting, 1 with progress in arg1, 2 on request start, 3 on cancel and 4 when
 * the service state is 5. Static accessors let the handler and click listeners reach private
 * fields. A configuration change rebuilds the layout while keeping the typed text.
 */
package com.sohu.inputmethod.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.sohu.inputmethod.internet.BackgroundService;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.BackgroundTask;
import unnamed.BackgroundTaskFactory;
import unnamed.CloseActivityClickListener;
import unnamed.LoginCancelListener;
import unnamed.LoginHandler;
import unnamed.LoginNoopClickListener;
import unnamed.LoginStatsClickListener;
import unnamed.LoginTask;
import unnamed.OpenRegisterClickListener;
import unnamed.ForegroundWindowListener;

/**
 * Email/password login. The work runs as a BackgroundService request, and progress comes back
 * through the ForegroundWindowListener methods as handler messages.
 */
public class LoginActivity extends Activity implements ForegroundWindowListener {
	private EditText accountInput;
	private EditText passwordInput;
    /**
     * Cached input, written by submitLogin and onConfigurationChanged and used by initViews to
     * refill the fields after a rebuild.
     */
    private String account;
    private String password;
    private LoginTask loginTask;
    /**
     * Non-null once a login has been submitted; onUserLeaveHint checks it before cancelling
     * foreground work.
     */
    private BackgroundTask loginRequest;
    private AlertDialog loginDialog;
    private AlertDialog errorDialog;
    
    private DialogInterface.OnClickListener dialogClickListener = new LoginNoopClickListener(this);
    private Handler loginHandler = new LoginHandler(this);

    public static AlertDialog getErrorDialog(LoginActivity activity) {
        return activity.errorDialog;
    }

    public static AlertDialog setErrorDialog(LoginActivity activity, AlertDialog dialog) {
        activity.errorDialog = dialog;
        return dialog;
    }

    public static DialogInterface.OnClickListener getDialogClickListener(LoginActivity activity) {
        return activity.dialogClickListener;
    }

    public static Handler getLoginHandler(LoginActivity activity) {
        return activity.loginHandler;
    }

    public static BackgroundTask getLoginRequest(LoginActivity activity) {
        return activity.loginRequest;
    }

    public static LoginTask getLoginTask(LoginActivity activity) {
        return activity.loginTask;
    }

    public static String getAccount(LoginActivity activity) {
        return activity.account;
    }

    public static void initDialog(LoginActivity activity) {
        activity.initDialog();
    }

    public static void logMessage(LoginActivity activity, String message) {
        activity.logMessage(message);
    }

    public static AlertDialog getLoginDialog(LoginActivity activity) {
        return activity.loginDialog;
    }

    public static String getPassword(LoginActivity activity) {
        return activity.password;
    }

    public static void submitLogin(LoginActivity activity) {
        activity.submitLogin();
    }

    /**
     * The body is empty, so log messages are dropped.
     */
    private void logMessage(String message)
    {
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// the login task reads the Environment paths
		Environment.getInstance(getApplicationContext());
		initViews();
	}
	
	private void initDialog(){
        // The dialog is built once and reused on later calls. Cancelling it calls
        // LoginCancelListener.
        if( loginDialog == null )
        {
            loginDialog = SettingManager.getInstance(getApplicationContext()).createAlertDialog(this);
            loginDialog.setIcon(null);
            loginDialog.setMessage(getString(R.string.login_active));
            loginDialog.setCancelable(true);
            loginDialog.setOnCancelListener(new LoginCancelListener(this));
        }
	}
	
	/**
	 * Called from onCreate and onConfigurationChanged. Each call inflates fresh views and replaces
	 * the EditText references. On the first call, account and password are null, which TextView
	 * shows as empty text.
	 */
	private void initViews() {
		setContentView(R.layout.login);
        accountInput = (EditText)findViewById(R.id.edit_account);
        passwordInput = (EditText)findViewById(R.id.edit_password);
        accountInput.setText(account);
        passwordInput.setText(password);
        accountInput.requestFocus();

		// 登录
		Button btnLogin = (Button) findViewById(R.id.btn_login);
		// 注册
		Button btnRegister = (Button) findViewById(R.id.btn_register);
		//close
		Button btnClosePage = (Button) findViewById(R.id.btn_close_login_page);

		btnLogin.setOnClickListener(new LoginStatsClickListener(this));
		btnRegister.setOnClickListener(new OpenRegisterClickListener(this));
		btnClosePage.setOnClickListener(new CloseActivityClickListener(this));
	}

    /**
     * 提交登陆请求
     */
    private void submitLogin()
    {
        account = accountInput.getText().toString();
        password = passwordInput.getText().toString();

        if(validateInput(account, password))
        {
            loginTask = new LoginTask(account, password, this);
            loginTask.setForegroundWindow(this);
            // The task and the request refer to each other: the request is made from the task,
            // then handed back through bindRequest before posting.
            loginRequest = BackgroundTaskFactory.create(221, null, null, null, loginTask, false);
            loginTask.bindRequest(loginRequest);
            // Handler messages are sent only when postRequest returns a positive value. State 5
            // sends message 4; any other state sends 2 and then 0.
            if( BackgroundService.getInstance(getApplicationContext()).postRequest(loginRequest) > 0)
            {
            	if( BackgroundService.getInstance(this).getState() != 5 )
                {
                	loginHandler.sendEmptyMessage(2);
                	loginHandler.sendEmptyMessage(0);
                }else
                {
                	loginHandler.sendEmptyMessage(4);
                }
            }
        }
    }

    /**
     * 输入合法性检测
     */
    private boolean validateInput(String email, String password)
    {
        // Returns true only when the account is non-blank and matches the email pattern and the
        // password is non-blank. Whitespace-only input counts as blank through trim, so "  " shows
        // the empty-account toast and returns false.
        if(email == null || email.equals("") || email.trim().equals(""))
        {
            Toast.makeText(getApplicationContext(), R.string.account_error_empty, Toast.LENGTH_SHORT).show();
        }
        else if(isValidEmail(email))
        {
            if(password == null || password.equals("") || password.trim().equals(""))
            {
                Toast.makeText(getApplicationContext(), R.string.password_error_empty, Toast.LENGTH_SHORT).show();
            }
            else if(isNotNull(email))
            {
                return true;
            }
            else
            {
                Toast.makeText(getApplicationContext(), R.string.password_error_illegal, Toast.LENGTH_SHORT).show();
            }
        }
        
        return false;
    }
    
    /**
     * Returns true for any non-null argument.
     */
    private boolean isNotNull(String password)
    {
        if(password != null)
            return true;
        else
            return false;
    }


    /**
     * 验证邮箱合法性
     * @param email
     */
    private boolean isValidEmail(String email)
    {
        boolean bValid = false;

        Pattern p = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
        Matcher m = p.matcher(email);
        if(m.matches())
        {
            bValid = true;
        }
        else
        {
            Toast.makeText(getApplicationContext(), R.string.account_error_illegal, Toast.LENGTH_SHORT).show();
        }

        return  bValid;
    }

    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        // Text is copied out before initViews replaces the views, so typed input survives the
        // rebuild.
        account = accountInput.getText().toString();
        password = passwordInput.getText().toString();
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        logMessage("[[onActivityResult]] resultCode = " + resultCode);

        // Whatever activity reports back, its result code becomes this activity's result and the
        // login screen closes.
        setResult(resultCode);
        finish();
    }

    public void onUserLeaveHint()
    {
        Log.d("LoginActivity", "[[onUserLeaveHint]]");
        // Foreground work is cancelled only if a login request was created.
        if(loginRequest != null)
        {
            BackgroundService.getInstance(getApplicationContext()).cancelForeground();
        }
    }
    //implement methods of ForegroundWindowListener
	@Override
	public void onCancel()
	{
    	// onFailure and onFinish below send no message, so only cancel, progress, start and
    	// success reach the handler.
    	loginHandler.sendEmptyMessage(3);
	}
	
	@Override
	public void onFailure()
	{
	}
	
	@Override
	public void onFinish()
	{
	}
	
	@Override
	public void onProgress(int chunkSizeCoveredByFar)
	{
        Message msg = new Message();
        msg.what = 1 ;
        // The amount covered so far travels in arg1 of message 1.
        msg.arg1 = chunkSizeCoveredByFar;
        
        loginHandler.sendMessage(msg);
	}
	
	@Override
	public void onRequestStart()
	{
    	loginHandler.sendEmptyMessage(2);
	}
	
	@Override
	public void onSuccess()
	{
		loginHandler.sendEmptyMessage(0);
	}
}
