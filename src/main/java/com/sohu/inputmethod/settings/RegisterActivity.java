package com.sohu.inputmethod.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.inputmethod.internet.BackgroundService;
import com.sohu.inputmethod.sogou.xiaomi.R;

import unnamed.BackgroundTask;
import unnamed.BackgroundTaskFactory;
import unnamed.RegisterHandler;
import unnamed.RegisterNoopClickListener;
import unnamed.RegisterTask;
import unnamed.ForegroundWindowListener;

/**
 * Registers a new account (name at the app's mail domain, password typed twice). The request runs
 * on the background service; progress and the server's answer come back through ForegroundWindowListener as
 * messages to RegisterHandler (0 progress, 1 result, 2 retry, 6 close, 7 offer retry).
 */
public class RegisterActivity extends Activity implements ForegroundWindowListener {
    private EditText nameInput;
    private EditText passwordInput;
    private EditText confirmInput;
    private String userName;
    private String domain;
    private String secureToken;
    private RegisterTask registerTask;
    private BackgroundTask requestTask;
    private AlertDialog progressDialog;
    private AlertDialog alertDialog;
    private DialogInterface.OnClickListener noopListener = new RegisterNoopClickListener(this);
    private Handler handler = new RegisterHandler(this);

    public static AlertDialog getAlertDialog(RegisterActivity activity) {
        return activity.alertDialog;
    }

    public static AlertDialog setAlertDialog(RegisterActivity activity, AlertDialog dialog) {
        activity.alertDialog = dialog;
        return dialog;
    }

    public static AlertDialog getProgressDialog(RegisterActivity activity) {
        return activity.progressDialog;
    }

    public static DialogInterface.OnClickListener getNoopListener(RegisterActivity activity) {
        return activity.noopListener;
    }

    public static Handler getHandler(RegisterActivity activity) {
        return activity.handler;
    }

    public static RegisterTask getRegisterTask(RegisterActivity activity) {
        return activity.registerTask;
    }

    public static BackgroundTask getRequestTask(RegisterActivity activity) {
        return activity.requestTask;
    }

    public static String getUserName(RegisterActivity activity) {
        return activity.userName;
    }

    public static String getDomain(RegisterActivity activity) {
        return activity.domain;
    }

    public static String getSecureToken(RegisterActivity activity) {
        return activity.secureToken;
    }

    /** Queues the same request again. */
    public static void retryRegister(RegisterActivity activity) {
        if (activity.requestTask != null) {
            BackgroundService.getInstance(activity.getApplicationContext()).requeueTask(activity.requestTask);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
        domain = getString(R.string.register_domain);
        nameInput = (EditText) findViewById(R.id.register_name);
        passwordInput = (EditText) findViewById(R.id.register_password);
        confirmInput = (EditText) findViewById(R.id.register_password_confirm);
        ((TextView) findViewById(R.id.register_domain)).setText(domain);
        findViewById(R.id.btn_register_submit).setOnClickListener(v -> submit());
        findViewById(R.id.btn_register_close).setOnClickListener(v -> finish());
        progressDialog = SettingManager.getInstance(getApplicationContext()).createAlertDialog(this);
        progressDialog.setMessage(getString(R.string.register_active));
        progressDialog.setCancelable(false);
    }

    private void submit() {
        String name = nameInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        if (name.isEmpty()) {
            Toast.makeText(getApplicationContext(), R.string.account_error_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (password.trim().isEmpty()) {
            Toast.makeText(getApplicationContext(), R.string.password_error_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!password.equals(confirmInput.getText().toString())) {
            Toast.makeText(getApplicationContext(), R.string.password_error_mismatch, Toast.LENGTH_SHORT).show();
            return;
        }
        userName = name;
        secureToken = password;
        registerTask = new RegisterTask(userName + domain, password, this);
        registerTask.setForegroundWindow(this);
        requestTask = BackgroundTaskFactory.create(220, null, null, null, registerTask, false);
        registerTask.bindRequest(requestTask);
        if (BackgroundService.getInstance(getApplicationContext()).postRequest(requestTask) > 0) {
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onCancel() {
        handler.sendEmptyMessage(6);
    }

    @Override
    public void onFailure() {
        handler.sendEmptyMessage(7);
    }

    @Override
    public void onFinish() {
    }

    /** The server's status arrives as the progress value. */
    @Override
    public void onProgress(int status) {
        Message msg = handler.obtainMessage(1);
        msg.arg1 = status;
        handler.sendMessage(msg);
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onSuccess() {
    }
}
