/*
 * Wraps two native byte-array cipher routines with string helpers: encrypt turns text into bytes,
 * runs the native encrypt and Base64-encodes the result, and decrypt undoes those steps in
 * reverse. The native library must be loaded through loadNativeLibrary before either helper runs.
 */
package com.evrovan.passportsdk.codec;

import android.content.Context;
import android.text.TextUtils;

import com.evrovan.passportsdk.util.Base64;
import com.evrovan.passportsdk.util.ContextUtil;

public class EncryptTool {
	private static native byte[] encryptAES(byte[] data);
	private static native byte[] decryptAES(byte[] data);
	
	/**
	 * A non-null path is loaded as given; with null the system library path is tried first, then a
	 * copy under a hidden folder of the app's files directory.
	 */
	public static void loadNativeLibrary(String libPath){
        if (libPath != null) {
            System.load(libPath);
        } else {
            try {
                System.loadLibrary("sogouupdcore");
            } catch (UnsatisfiedLinkError e) {
                // Fall back to the copy kept in the app's files directory
                Context context = ContextUtil.getAppContext();
                if(context == null) return ;
                try {
                    // Device-protected storage is used where the platform has it; otherwise the
                    // error is ignored and the plain context's files directory is used.
                    context = context.createDeviceProtectedStorageContext();
                } catch (NoSuchMethodError ignored) {
                }
                System.load(context.getFilesDir().getAbsolutePath() + "/.dict" + "/" + "libsogouupdcore.so");
            }
        }

    }
	
	public static String encrypt(String content) {
		String encryptString = null;
		// Null or empty input returns null without a native call, and a null native result also
		// gives null.
		if (!TextUtils.isEmpty(content)) {
			byte[] encrypt = encryptAES(content.getBytes());
			if (encrypt != null) {
				encryptString = Base64.encode(encrypt);
			}
		}
		return encryptString;
	}

	public static String decrypt(String content) {
		String decryptString = null;
		if (!TextUtils.isEmpty(content)) {
			byte[] decrypt = decryptAES(Base64.decode(content));
			if (decrypt != null) {
				decryptString = new String(decrypt);
			}
		}
		return decryptString;
	}
	
}
