package com.lormetec.expression;

import android.graphics.Bitmap;

import com.lormetec.database.MytabOperate;
import com.lormetec.edit.ACache;
import com.lormetec.edit.BitmapUtils;
import com.lormetec.util.FileUtils;
import com.lormetec.util.LogUtils;
import com.lormetec.util.MD5Utils;

import java.io.File;

/**
 * Checks one image and gives it a state. 3 marks a duplicate, 2 a size-limit failure, and 1 an
 * image added to the upload list.
 */
class LormetecUploadConfirmActivity$UploadAdapter$1 implements Runnable {
	public void run() {
		File file = new File(imageUrl);
		if (file != null && file.exists()) {
			File cacheFile = null;
			try {
				// The cache name is the file's MD5, so identical content from different paths maps
				// to one cachePath. If hashing fails, the image gets no state.
				cacheFile = ACache.getUploadCollect(adapter.activity.getApplication()).file(MD5Utils.getFileMD5(file));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			if (cacheFile != null) {
				String cachePath = cacheFile.getAbsolutePath();
				if (adapter.existsUploadImages(cachePath)) {
					adapter.updateUI(3, viewHolder);
					return;
				}
				int isPicInCompilation = 0;
				// With a compilation, a duplicate is one already related to it. Without one, it is
				// one already in collect_expression.
				if (adapter.activity.compilationId != -1) {
					isPicInCompilation = MytabOperate.getMytabOperateSingleInstance(adapter.activity.getApplicationContext()).selectRelation(adapter.activity.compilationId, cachePath);
					if (isPicInCompilation == 1) {
						adapter.updateUI(3, viewHolder);
						return;
					}
				} else {
					boolean isCollectExpression = MytabOperate.getMytabOperateSingleInstance(adapter.activity.getApplicationContext()).isSave("collect_expression", cachePath);
					if (isCollectExpression) {
						adapter.updateUI(3, viewHolder);
						return;
					}
				}
				String filename = file.getName();
				int fileSize[] = null;
				// GIFs are matched only by an all-lowercase or all-uppercase suffix. They are
				// never scaled, so they must be at most 512000 bytes and 300 px on each side.
				if (filename.endsWith("gif") || filename.endsWith("GIF")) {
					long fileLength = file.length();
					LogUtils.d(adapter.activity.TAG, (new StringBuilder()).append("file.length()=").append(file.length()).toString());
					if (fileLength > 512000L) {
						adapter.updateUI(2, viewHolder);
					} else {
						fileSize = FileUtils.getGifFileWidthAndHeight(file);
						LogUtils.d(adapter.activity.TAG, (new StringBuilder()).append("filesize=").append(fileSize[0]).append(",").append(fileSize[1]).toString());
						// -1 means the size could not be read, and the image is left without a
						// state.
						if (fileSize[0] == -1 || fileSize[1] == -1) {
							return;
						}
						float width = fileSize[0];
						float height = fileSize[1];
						if (width > 300.0F || height > 300.0F) {
							adapter.updateUI(2, viewHolder);
						} else {
							adapter.originalFileOk(imageUrl, cachePath, viewHolder);
						}
					}
				} else {
					fileSize = BitmapUtils.getBitmapSize(imageUrl);
					LogUtils.d(adapter.activity.TAG, (new StringBuilder()).append("static filesize=").append(fileSize[0]).append(",").append(fileSize[1]).toString());
					float width = fileSize[0];
					float height = fileSize[1];
					if (width > 300.0F || height > 300.0F) {
						// too large: scale down and store the result in the cache file
						Bitmap bitmap = BitmapUtils.ratio(imageUrl, 300.0F, 300.0F);
						// The limit is applied to the scaled bitmap's byte count, not to the size
						// of the source file.
						int byteCount = BitmapUtils.calculateBitmapSize(bitmap);
						if (byteCount > 512000) {
							adapter.updateUI(2, viewHolder);
							BitmapUtils.recycleBitmap(bitmap);
						} else {
							boolean saved = BitmapUtils.saveBitmap(bitmap, cachePath);
							BitmapUtils.recycleBitmap(bitmap);
							if (!saved) {
								return;
							}
							// Checked again after saving, because another image with the same
							// content may have been added to the list in the meantime.
							if (adapter.existsUploadImages(cachePath)) {
								adapter.updateUI(3, viewHolder);
							} else {
								adapter.addUploadImage(cachePath);
								adapter.updateUI(1, viewHolder);
							}
						}
					} else {
						// Small static images are used as they are, but only if the file is at
						// most 512000 bytes.
						long fileLength = file.length();
						if (fileLength > 512000L) {
							adapter.updateUI(2, viewHolder);
						} else {
							adapter.originalFileOk(imageUrl, cachePath, viewHolder);
						}
					}
				}
			}
		}

	}

	final LormetecUploadConfirmActivity$UploadAdapter adapter;
	final String imageUrl;
	final LormetecUploadConfirmActivity$ViewHolder viewHolder;

	LormetecUploadConfirmActivity$UploadAdapter$1(LormetecUploadConfirmActivity$UploadAdapter uploadAdapter, String s, LormetecUploadConfirmActivity$ViewHolder viewholder) {
		super();
		adapter = uploadAdapter;
		imageUrl = s;
		viewHolder = viewholder;
	}
}
