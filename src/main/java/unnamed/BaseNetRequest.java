/*
 * Base for network task callbacks: a BackgroundTask drives it through onPrepare, onWork and
 * onFinish, or onCancel and onError, and subclasses override onWork to run the request through
 * mHttpHelper and record mResult and done. The foreground listener hears about start, finish and
 * cancel only while mIsBackgroundMode is false. That flag is first set in onPrepare from the
 * task's canceled state and is later flipped by the two switch callbacks. isOK reports done, which
 * the base code only ever clears.
 */
package unnamed;

import android.content.Context;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

import org.apache.http.client.HttpClient;

/**
 * 网络请求基类辅助类
 * 
 */
public class BaseNetRequest implements TaskCallback
{
	public Context mContext;
	/**
	 * HTTP请求辅助类 不同的辅助类有不同的功能，具体应当视使用情况而定
	 */
	public InternetConnection mHttpHelper;	
	/**
	 * 结果Json字串获取监听
	 */
	protected JsonCallback mJsonObjectListener;

	/**
	 * 结果状态
	 */
	public int mResult;	

	/**
	 * 任务队列回调监听，处理后台前景转化
	 */
	public ForegroundWindowListener mForegroundListener;
	
	/**
	 * 后台窗口状态
	 */
	public boolean mIsBackgroundMode = false;
	/**
	 * 是否当前任务已经完成
	 */
	public boolean done = false;

	/**
	 * 构造函数
	 */
	public BaseNetRequest(Context context)
	{
		this.mContext = context;
	}

	/**
	 * 设置前台窗口回调监听
	 * 
	 * @param listener
	 */
	public void setForegroundWindow(ForegroundWindowListener listener)
	{
		mForegroundListener = listener;
	}

	/**
	 * 设置回调Json字串监听
	 * 
	 * @param jsonObjectListener
	 */
	public void setJsonObjectListener(JsonCallback jsonObjectListener)
	{
		mJsonObjectListener = jsonObjectListener;
	}

	/**
	 * 后台任务列表编号与该对象绑定，方便一些应用根据不同编号判读是那个类，做出不同处理
	 * 
	 * @param task
	 */
	public void bindRequest(BackgroundTask task)
	{
		mRequest = task;
	}

    /**
     * 当前请求
     */
	public BackgroundTask mRequest;

	/****************************TaskCallBack回调函数**************************************************/
	/**
	 * 回调接口，准备
	 */
	public void onPrepare(HttpClient httpClient, BackgroundTask currentRequest)
	{
		this.mRequest = currentRequest;
		// A task already marked canceled at prepare time runs in background mode, so the listener
		// calls in onPrepare, onFinish and onCancel stay silent for it.
		this.mIsBackgroundMode = currentRequest.isCanceled();
		if (mForegroundListener != null && !mIsBackgroundMode)
			mForegroundListener.onRequestStart();
	}

	/**
	 * 回调接口，做具体事情的地方
	 */
	public void onWork(HttpClient httpClient, BackgroundTask curentRequest)
	{
	}

	/**
	 * 回调接口，结束
	 */
	public void onFinish(HttpClient httpClient, BackgroundTask currentRequest)
	{
		if (mForegroundListener != null && !mIsBackgroundMode)
			mForegroundListener.onFinish();
		// Runs on every finish, whether or not a listener was notified.
		Environment.collectGarbageLegacy();
	}

	/**
	 * 回调接口，取消任务
	 */
	public void onCancel(HttpClient httpClient, BackgroundTask currentRequest)
	{
		if (mHttpHelper != null)
			mHttpHelper.disconnect();
		done = false;
		if (mForegroundListener != null && !mIsBackgroundMode)
		{
			mForegroundListener.onCancel();
			// Dropping the listener after one cancel notice means later finish or switch callbacks
			// on this object no longer reach that window.
			mForegroundListener = null;
		}

	}

	/**
	 * 回调接口，任务失败
	 */
	public void onError(HttpClient httpClient, BackgroundTask currentRequest)
	{
		done = false;
	}
	
	public boolean isOK()
	{
		return done;
	}


	/**
	 * 获取http post中json数据的result项的内容
	 * 
	 * @return result项的内容，当result项是正常的时候才有结果返回
	 */
	public String getResultString() {
		// The base always returns null, so only an override yields a result.
		return null;
	}

	public void onSwitchToBackground(BackgroundTask t)
	{
		// Unlike onCancel, the listener is told even in background mode and is kept, so a later
		// onSwitchToForeground can still reach it.
		if (mForegroundListener != null)
		{
			mForegroundListener.onCancel();
		}
		mIsBackgroundMode = true;
	}

	public void onSwitchToForeground(BackgroundTask t)
	{		
		if (mForegroundListener != null)
		{
			mForegroundListener.onFailure();
		}
		mIsBackgroundMode = false;
	}

	// 请求超时的回调
	public void onTimeOut(BackgroundTask t) {
		
	}

	public void onTimeIn(BackgroundTask t) {
		
	}

	public void setForegroundWindowListener(ForegroundWindowListener tw) {
		mForegroundListener = tw;		
	}

	/** The request's encrypting callback when requests go encrypted (AppConfig.enabled), else null. */
	protected DefaultRequestCallback encryptor()
	{
		// Needs bindRequest or onPrepare to have set mRequest first; before that this returns null
		// even when AppConfig.enabled is true.
		return AppConfig.enabled && mRequest != null ? mRequest.getTaskQueue() : null;
	}
}
