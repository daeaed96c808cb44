/*
 * Wraps the native quicktype library in a process-wide singleton that turns a question string into
 * an answer for a given scene. The static block loads the library, the private constructor passes
 * a data file path to the native side once, and getAnwser calls through only when that setup
 * succeeded.
 */
package com.sohu.inputmethod.engine;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.Log;

import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.util.StreamUtil;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import unnamed.DynamicLibLoader;
import unnamed.InputStatistics;
import unnamed.ZipUtil;

public class LocalQuickTypeInterface {
	private int mNativeContext;
	private static volatile LocalQuickTypeInterface mQTInterface;
	private Context mContext;
	private boolean mIsloaded;
	private String mExternalStoragePath;
	private static final boolean DEBUG = false;
	private static final String TAG = "qt_local";
	private static final String CLASS_NAME = "LocalQuickTypeInterface";
	
	static
	{
		try {
			System.loadLibrary("quicktype");
		} catch (UnsatisfiedLinkError e) {
			 DynamicLibLoader.tryLoadLib("quicktype");
		} catch (Exception e) {
			DynamicLibLoader.tryLoadLib("quicktype");
		}
		mQTInterface = null;
	}
	
	public static LocalQuickTypeInterface getInstance(Context context)
	{
		// Double-checked locking on the volatile field builds one instance; the first caller's
		// context is kept and later contexts are ignored.
		if (mQTInterface == null)
		{
			synchronized (LocalQuickTypeInterface.class)
			{
				if (mQTInterface == null)
				{
					mQTInterface = new LocalQuickTypeInterface(context);
				}
			}
		}
		
		return mQTInterface;
	}
	
	 /**
	  * Copies the asset to extractPath + fileName when overWriteFile is set or the target is
	  * missing, not a regular file, or empty, deleting an existing file first. extractPath is
	  * concatenated directly, so it needs a trailing separator. Returns true when no copy was
	  * needed, and false when opening or writing fails.
	  */
	 private static boolean extractFile(Context context, String assetDirectory, String fileName,
			String extractPath, boolean overWriteFile) {
		boolean success = true;
		File quicktypeFile = new File(extractPath + fileName);
		if ((overWriteFile || (quicktypeFile == null || !quicktypeFile.exists() || !quicktypeFile.isFile() || quicktypeFile.length() == 0))) {
			if (quicktypeFile != null) {
				if (quicktypeFile.exists() && quicktypeFile.isFile())
					quicktypeFile.delete();
			}
			InputStream inputStream = null;
            AssetManager assetManager = context.getAssets();

			try {
				inputStream = assetManager.open(assetDirectory);
				ZipUtil.writeStreamToFile(inputStream, extractPath, fileName);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
				success = false;
			} catch (Exception e) {
				success = false;
			} finally {
				StreamUtil.closeStream(inputStream);
			}
		}

		return success;
	}
	
	private LocalQuickTypeInterface(Context context)
	{
		String fileName = Environment.CELL_BIN_PATH + "quicktype_data.bin";
			
		// Path bytes use the platform default charset; mIsloaded records whether native_setup
		// accepted them, and an Exception counts as failure.
		byte[] userDicPath = fileName.getBytes();
		mContext = context;
		
		try {
			if(!native_setup(mContext,userDicPath))
			{
				LOGD("native_setup failed !!!!!!!!!!!!!!!!!");
				mIsloaded = false;
			}
			else
			{
				LOGD("native_setup success !!!!!!!!!!!!!!!!!");
				mIsloaded = true;
			}
		} catch (Exception e) {
			mIsloaded = false;
		}
		
		return;
	}
	
	public String getAnwser(String question, int scene)
	{
		String answer = null;
		// Without successful setup the result is null; a null or empty question comes back
		// unchanged, without reaching native code or the counter.
		if (!mIsloaded) return answer;
		
		if ((question == null) || (question.length() == 0)){
			return question;
		}
		
		byte[] questionNode = null;
		try {
			// The native lookup receives the question as GBK bytes.
			questionNode = question.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			LOGD("getAnswer--- input transfer to GBK failed!!!!");
			e.printStackTrace();
		}
		
		if ((questionNode == null) || (questionNode.length == 0))
		{
			LOGD("getAnswer--- invalid input byte!!!!");
		}
		
		answer = getAnswer(questionNode , scene);
		LOGD("getAnswer--- result step[1] = " + answer);
		   
		try {
			byte[] result = answer.getBytes("UTF-8");
			answer = new String(result, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			LOGD("getAnswer--- output transfer to UTF-8 failed!!!!");
			e.printStackTrace();
		}
        
        // Each call that reaches the native lookup adds one to inputCount, whatever the answer.
        InputStatistics.getInstance(mContext).inputCount += 1;
        
		if (DEBUG)
		{
		    LOGD("getAnswer--- result step[2] = " + answer);
		}	
		return answer;
	}
	
	public static void LOGD(String log)
	{
		// DEBUG is a false constant, so LOGD writes nothing.
		if (DEBUG)
		{
			Log.d(TAG, CLASS_NAME + "------------------->" + log);
		}
	}
	
	private final native boolean native_setup(Context context, byte[] userDicFile);
	private native String getAnswer(byte[] question, int scene);
}
