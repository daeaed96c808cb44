/*
 * Dialog-style screen that uploads a log passed in its intent. onCreate increases a daily counter
 * at most up to 10 and signals LogFeedBackHandler when the new count is saved. The listeners built
 * in initViews, the runnable and the handler reach private state through the static accessors.
 * sendLog posts the "Logs" extra encrypted, and a 200 response passes the intent's M_Time to
 * CrashLogManager. Leaving via the home hint finishes the activity, and onStop posts handler
 * message 1 two seconds later.
 */
package com.sohu.inputmethod.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.sohu.inputmethod.sogou.xiaomi.R;

import unnamed.CrashLogManager;
import unnamed.DefaultRequestCallback;
import unnamed.InternetConnection;
import unnamed.LogButtonClickListener;
import unnamed.LogCancelClickListener;
import unnamed.LogFeedBackHandler;
import unnamed.LogFeedBackRunnable;
import unnamed.LogLinkClickListener;
import unnamed.LogSendClickListener;

public class LogFeedBackActivity extends Activity {
    private InternetConnection logUploader;
    private Context context;
    private Button sendButton;
    private Button cancelButton;
    private TextView titleText;
    private TextView tipText;
    private Dialog dialog;
    /**
     * -1 means no time was supplied; reportLogTime acts only on values above zero.
     */
    private long logTime = -1l;

    /**
     * Guards against starting a second upload thread; it is changed only through setUploading.
     */
    private boolean uploading;
    private Handler handler = new LogFeedBackHandler(this);

    public static Dialog setDialog(LogFeedBackActivity activity, Dialog dialog) {
        activity.dialog = dialog;
        return dialog;
    }

    public static InternetConnection getLogUploader(LogFeedBackActivity activity) {
        return activity.logUploader;
    }

    public static void uploadIfIdle(LogFeedBackActivity activity) {
        activity.uploadIfIdle();
    }

    public static boolean setUploading(LogFeedBackActivity activity, boolean value) {
        activity.uploading = value;
        return value;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uploading = false;
        context = this;
        logUploader = new InternetConnection(context, "");
        //统计反馈次数
        if (getIntent() != null)
        {
        	logTime = getIntent().getLongExtra("M_Time", -1);
        }
        // Runs before the counter is read, so any reset it performs applies to this count.
        SettingManager.getInstance(context).resetIfNewDay();        
        int count = SettingManager.getInstance(context).getCounter();
        // Counts 0 to 9 are increased and saved. Message 0 and the saved day key follow only when
        // that save succeeds. For example, 9 becomes 10 and is sent; the next open reads 10 and
        // skips it.
        if (count < 10) {
        	if (SettingManager.getInstance(context).setCounterAndCommit(++count) == true){
        		SettingManager.getInstance(context).saveTodayKey();
                handler.sendEmptyMessage(0); //如果发送成功，才存储数量
        	}
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.log_report_layout);
        initViews();
    }
    
    private void initViews(){
    	titleText = (TextView) findViewById(R.id.log_report_title_text);
    	titleText.setOnClickListener(new LogButtonClickListener(this));
    	
    	tipText = (TextView) findViewById(R.id.log_report_upload_warning_text);
    	tipText.setOnClickListener(new LogLinkClickListener(this));
    	
    	sendButton = (Button) findViewById(R.id.btn_report_feedback_btn1);
    	sendButton.setOnClickListener(new LogSendClickListener(this));
    	cancelButton = (Button) findViewById(R.id.btn_report_feedback_btn2);
    	cancelButton.setOnClickListener(new LogCancelClickListener(this));
    	
    }
    
    /**
     * Type is "explore" or "androidtool" only when the extra equals one of them exactly; any other
     * value sends null. Returns the status from postEncryptedSecure. A 200 also reports the log
     * time, and any other status is only returned.
     */
    public int sendLog(DefaultRequestCallback callback){
        String logType = null;
        if (getIntent() != null && getIntent().getStringExtra("type") != null) {

            if (getIntent().getStringExtra("type").equals("explore")) {
                logType = "explore";
            } else if (getIntent().getStringExtra("type").equals("androidtool")) {
                logType = "androidtool";
            }
        }
    	String logContent = getIntent().getStringExtra("Logs");
    	int ret = logUploader.postEncryptedSecure(callback, logContent, logType);
    	if( ret == 200 ){
    		reportLogTime();
    	}
    	return ret;
    }

    private void reportLogTime() {
		if (logTime > 0)
		{
			CrashLogManager.getInstance().sendDelayed(logTime);
		}
	}

	/**
	 * Starts a new LogFeedBackRunnable thread only while uploading is false; otherwise the call
	 * does nothing.
	 */
	private void uploadIfIdle(){
    	if( !uploading ){
    		new Thread(new LogFeedBackRunnable(this)).start();
    	}
    }
    

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		// Pressing home or otherwise leaving the screen closes it instead of keeping it in the
		// back stack.
		finish();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Message 1 reaches LogFeedBackHandler two seconds after the activity stops.
		handler.sendEmptyMessageDelayed(1, 2000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
