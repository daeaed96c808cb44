/*
 * Entry points for a host app to start the expression screens and to route search results back to
 * it. openADT must run first: it stores the host's callbacks in static TGLUtils fields, starts a
 * background thread for one-time setup, launches LormetecIndexActivity and queues a pingback. The
 * other methods read or fill those same static fields. handleGetXmlFileSuccess and
 * handleGetXmlFileFail pass a search outcome to whichever search callback TGLUtils holds, and the
 * openMoreExpression and openExpressionDetail pairs pack their strings into a Bundle for
 * EditUtils.openActivity.
 */
package com.lormetec.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lormetec.callback.GetEmojiDrawable;
import com.lormetec.callback.GetSearchExpressionResult;
import com.lormetec.callback.ShareCallBack;
import com.lormetec.callback.SharePicCallback;
import com.lormetec.constant.BundleConstant;
import com.lormetec.constant.HttpConstant;
import com.lormetec.database.ExpressionTab;
import com.lormetec.edit.EditUtils;
import com.lormetec.expression.ParentActivity;
import com.lormetec.expression.LormetecExpressionDetailsActivity;
import com.lormetec.expression.LormetecIndexActivity;
import com.lormetec.expression.LormetecMoreExpressionActivity;
import com.lormetec.pingback.PingbackThread;

import java.util.ArrayList;
import java.util.List;

 public class LormeTecService implements BundleConstant,HttpConstant{
	 
	
	 
	 /**
	  * Throws IllegalStateException when context or shareCallBack is null; the other callbacks may
	  * be null and are stored as given. The index activity is started without waiting for the
	  * setup thread, so that thread's work may still be running when the screen appears.
	  */
	 public static void openADT(final Context context, String packages, final boolean hasImage, 
			 final ShareCallBack shareCallBack,final GetSearchExpressionResult getSearchExpressionResult,
			 final boolean isSupportExpression,final GetEmojiDrawable getEmojiDrawable,final SharePicCallback sharePicCallback,
			 boolean uploadImage){
		if (context != null && shareCallBack != null) {
			// one-time initialisation off the main thread
			new Thread(new Runnable() {
						
						@Override
						public void run() {
							ExpressionTab.getExpressionTabInstance(
									context.getApplicationContext())
									.createTable();
							SharedPrefsUtil.getInstance(context.getApplicationContext()).setSharedPrefsBoolean(SHARED_PRE_ENTER_ENGINE_AUTOTOP_VALUE, false);
							// initFinish turns true here, before the database copy and the folder
							// cleanup below have run.
							TGLUtils.initFinish = true;
							List<String> containsPackages = new ArrayList<String>();
							// The engine is built with a list holding only the host's own package
							// name.
							containsPackages.add(context.getApplicationContext().getPackageName());
							ExpressionEngine.getExpressionEngineInstance(context.getApplicationContext(),containsPackages ).copyDatabaseFile(context.getApplicationContext());
							EditUtils.packages = context.getApplicationContext().getPackageName();
						    SDcardUtil.initSavePathManually();
							TGLUtils.delSFileAsync();
						    TGLUtils.delCacheDir(SDCARD_DOWNLOAD_TEMP_FOLDER);
						    LormetecIndexActivity.time = PingbackThread.current_amount;
						}
					}).start();
			// These static assignments replace whatever an earlier openADT call stored, so the
			// latest caller's callbacks are the ones used.
			TGLUtils.packages = packages;
			LogUtils.d("TGLUtils", "init");
			TGLUtils.shareCallBack = shareCallBack;
			TGLUtils.getSearchExpressionResult = getSearchExpressionResult;
			TGLUtils.isSupportExpression = isSupportExpression;
			TGLUtils.getEmojiDrawable = getEmojiDrawable;
			LogUtils.d("openADT", "sharePicCallback="+sharePicCallback);
			TGLUtils.sharePicCallback = sharePicCallback;
			ParentActivity.cleanImageFetcher();
			Intent intent = new Intent(context, LormetecIndexActivity.class);
			LogUtils.d("packages",packages);
			LogUtils.d("context.getPackageName()",context.getPackageName());
			// FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen, and
			// FLAG_ACTIVITY_CLEAR_TASK clears the task that would hold it first, so repeated calls
			// do not stack index screens.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(intent);
			// The pingback runs through ExecuteFactory rather than on the calling thread; its
			// fixed string arguments are passed as they stand, along with the current time in
			// milliseconds.
			PingbackThread pingbackThread = new PingbackThread("1" ,"1","1.10",System.currentTimeMillis()+"",context.getApplicationContext());
			pingbackThread.setPlatform_version(AppUtils.getPlatformVersion());
			ExecuteFactory.execute(pingbackThread);
			
			if (uploadImage) {
				UploadUtils.startUploadTask(context.getApplicationContext());
			}
		}else {
			throw  new IllegalStateException("Context or ShareCallBack is null.");
		}
		
	}
	
	/**
	 * The list callback takes priority: when both are set only searchListExpressionResultCallBack
	 * gets the result, and when neither is set the result is dropped.
	 */
	public static void handleGetXmlFileSuccess(String result){
		
		if(TGLUtils.searchListExpressionResultCallBack!= null){
			TGLUtils.searchListExpressionResultCallBack.showResult(result);
		}else if(TGLUtils.searchExpressionResultCallBack != null){
			TGLUtils.searchExpressionResultCallBack.showResult(result);
		}
	}
	
	/**
	 * Uses the same priority as handleGetXmlFileSuccess, and with no callback set the failure is
	 * ignored.
	 */
	public static void handleGetXmlFileFail(){
		if(TGLUtils.searchListExpressionResultCallBack!= null){
			TGLUtils.searchListExpressionResultCallBack.fail();
		}else if(TGLUtils.searchExpressionResultCallBack!= null){
			TGLUtils.searchExpressionResultCallBack.fail();
		}
	}
	 
	 
	 
	 /**
	  * Delegates with no picture callback, so whatever TGLUtils.sharePicCallback already holds
	  * stays in place.
	  */
	 public static void openMoreExpression(String nickname,Activity activity){
		 openMoreExpression(nickname, activity, null);
	}
	 public static void openMoreExpression(String nickname,Activity activity,SharePicCallback sharePicCallback){
		 Bundle bundle = new Bundle();
		 bundle.putString("key_author", nickname);
		 EditUtils.openActivity(LormetecMoreExpressionActivity.class, bundle, 0, activity);
		 // A callback passed here is only installed when none is stored yet; one from openADT or
		 // an earlier call is kept.
		 if (TGLUtils.sharePicCallback ==null && sharePicCallback!=null) {
			TGLUtils.sharePicCallback = sharePicCallback;
		}
	}
	 public static void openExpressionDetail(String nickname,String title,String from,Activity activity){
		 openExpressionDetail(nickname, title, from, activity,null);
	}
	 /**
	  * nickname goes under key_author, title under key_nickname and from under key_local_path, so
	  * the detail activity must read them by those keys.
	  */
	 public static void openExpressionDetail(String nickname,String title,String from,Activity activity,SharePicCallback sharePicCallback){
		 
		 Bundle bundle = new Bundle();
		 bundle.putString("key_author", nickname);
		 bundle.putString("key_nickname", title);
		 bundle.putString("key_local_path", from);
		 EditUtils.openActivity(LormetecExpressionDetailsActivity.class, bundle, 0, activity);
		 if (TGLUtils.sharePicCallback ==null && sharePicCallback!=null) {
			TGLUtils.sharePicCallback = sharePicCallback;
		}
	}
	 
 }
