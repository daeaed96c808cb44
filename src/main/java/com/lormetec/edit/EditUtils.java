/*
 * Static helpers for the edit screens: going back to the index, showing toasts from any thread,
 * finding the edited-picture folder and launching the editors. startEditActivity checks that the
 * file exists, puts the picture size, ImageInfo and a path bean into a Bundle, and picks the text
 * editor or the add-text screen by imageinfo.isTextExpression(). It hands this to openActivity
 * with request code 3 from the index and 4 from anywhere else. openActivity starts a plain
 * activity for code 0 and otherwise starts for a result through FragmentActivity.
 */
package com.lormetec.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.lormetec.bitmap.util.ImageCache;
import com.lormetec.constant.ImageInfo;
import com.lormetec.expression.TglAddTextActivity;
import com.lormetec.expression.LormetecExpressionDetailsActivity;
import com.lormetec.expression.LormetecIndexActivity;
import com.lormetec.expression.LormetecTextEditActivity;
import com.lormetec.util.LogUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EditUtils implements EditBundles {
	private final static String TAG = EditUtils.class.getSimpleName();

	/** The host app's package, set by LormeTecService.openADT. */
	public static String packages;

	private EditUtils() {
	}

	/** Back to the index (opened again when it has gone) on the given tab. */
	public static void indexToExpression(android.app.Activity activity, int tab) {
		// The tab is saved whether or not a new index is opened.
		com.lormetec.util.SPUtils.put(activity.getApplicationContext(), "tgl_sp_last_tab_position", tab);
		if (!com.lormetec.util.TGLUtils.isIndexSurival()) {
			// Request code 0 makes openActivity use a plain startActivity with no extras.
			openActivity(LormetecIndexActivity.class, null, 0, activity);
		}
	}

	/** Back to the index, where pictures are collected into compilations. */
	public static void indexToCompilation(android.app.Activity activity) {
		indexToExpression(activity, 0);
	}

	@SuppressLint("SimpleDateFormat")
	public static String getCurrentDate() {
		Date date = new Date();
		SimpleDateFormat simpl = new SimpleDateFormat("yyyy-MM");
		return simpl.format(date);
	}

	public static void showToast(final String text, final Context context) {
		// Posting to the main looper lets callers on any thread show a toast; even on the main
		// thread it appears only after the current work returns.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 获取存放编辑过的图片的路径
	 */
	public static String getEditDir(Context cxt) {
		File dirFile = ImageCache.getDiskCacheDir(cxt, "tgl_edit");
		// A null cache folder gives a null path; mkdir creates only the last folder level.
		if (dirFile == null) {
			return null;
		} else {
			if (!dirFile.exists()) {
				dirFile.mkdir();
			}
			return dirFile.getAbsolutePath();
		}
	}

	/**
	 * 将图片传到编辑界面
	 */
	public static void startEditActivity(Context context, String path,
			boolean isGif, int pic_w, int pic_h,ImageInfo imageinfo) {
		if (context == null || path == null) {
			return;
		}
		File file = new File(path);
		if (!file.exists()) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putInt("pic_w", pic_w);
		bundle.putInt("pic_h", pic_h);
		
		bundle.putSerializable("edit_imageinfo_request", imageinfo);
		
		if (isGif) {
			// A GIF path goes in GifModelPic.outFile and a still one in ModelPic.outPath, both
			// under "edit_gif_request", so the receiver tells them apart by type.
			GifModelPic bean = new GifModelPic();
			bean.outFile = path;
			bundle.putSerializable("edit_gif_request", bean);
			LogUtils.d(TAG, "gif");
			
		} else {
			ModelPic bean = new ModelPic();
			bean.outPath = path;
			bundle.putSerializable("edit_gif_request", bean);
		}

		// Opened from the index the request code is 3; from any other screen it is 4, so results
		// can be told apart by source.
		if (context instanceof LormetecIndexActivity) { 
			if (imageinfo.isTextExpression()) { 
				EditUtils.openActivity(LormetecTextEditActivity.class, bundle,
						3, context);
			} else {
				EditUtils.openActivity(TglAddTextActivity.class, bundle,
						3, context);
			}
		} else {
			if (context instanceof LormetecExpressionDetailsActivity) { 
				// Only the details screen sets this flag.
				bundle.putBoolean("isSupportSendExpression", false);
			}
			if (imageinfo.isTextExpression()) {
				EditUtils.openActivity(LormetecTextEditActivity.class, bundle,
						4, context);
			} else {
				EditUtils.openActivity(TglAddTextActivity.class, bundle,
						4, context);
			}
		} 
	}

	public static void openActivity(Class<?> cls, Bundle bundle, int requestcode,
			Context context) {
		Intent intent = new Intent(context, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		// Any non-zero code casts the context to FragmentActivity, so a plain Context works only
		// with code 0.
		if (requestcode == 0) {
			context.startActivity(intent);
		} else {
			((FragmentActivity) context).startActivityForResult(intent, requestcode);
		}
	}
	
}
