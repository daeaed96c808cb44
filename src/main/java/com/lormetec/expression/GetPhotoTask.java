package com.lormetec.expression;

import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.lormetec.constant.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Scans the media store for local images; once the scan is done, groups them into the activity's
 * folder list on the main thread, which shows that list.
 */
class GetPhotoTask extends AsyncTask<String, Integer, List<ImageInfo>>{
	final LormetecChoosePhotoActivity activity;
	
	public GetPhotoTask(LormetecChoosePhotoActivity activity){
		this.activity = activity;
	}

	@Override
	protected List<ImageInfo> doInBackground(String... params) {
		List<ImageInfo> allImages = new ArrayList<ImageInfo>();
		Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		Cursor mCursor = null;
		try {
		    // Matches JPEG, PNG and GIF only, most recently modified first.
		    mCursor = activity.getContentResolver().query(
		            mImageUri, null,
					MediaStore.Images.Media.MIME_TYPE + "=\"image/jpeg\""
							+ " or " + MediaStore.Images.Media.MIME_TYPE
							+ "=\"image/png\"" + " or "
							+ MediaStore.Images.Media.MIME_TYPE + "=\"image/gif\"",
					null,
					MediaStore.Images.Media.DATE_MODIFIED + " desc");
			if (mCursor != null) {
				while (mCursor.moveToNext()) {
					try {
						ImageInfo imageInfo = new ImageInfo();
						String imageUrl = mCursor
								.getString(mCursor
										.getColumnIndex(MediaStore.Images.Media.DATA));// 获取图片路径
						imageInfo.setYuntuUrl(imageUrl);
						try {
						    imageInfo.setDate(Long.parseLong(mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED))));
						} catch (NumberFormatException e) {
						    // An unparsable modified date falls back to the current time.
						    imageInfo.setDate(System.currentTimeMillis() / 1000);
						}
						try {
						    imageInfo.setImageId(mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID)));
						} catch (Exception e) {
						    
						}
						allImages.add(imageInfo);
					} catch (Exception e) {
						e.printStackTrace();
						// Any other failure in a row ends the scan, and the rows read so far are
						// kept.
						break;
					}

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mCursor != null) {
				mCursor.close();
				mCursor = null;
			}

		}
		return allImages;
	}
	
	@Override
	protected void onPostExecute(List<ImageInfo> result) {
		// The folders and the all-photos entry are filled here, on the main thread, so the folder
		// popup and a folder switch never read them while they change.
		for (ImageInfo imageInfo : result) {
			activity.putImageToParentDirectories(imageInfo);
		}
		activity.addAllPhoto(result);
		if (activity.gridviewAdapter != null) {
			activity.gridviewAdapter.addItemLast(result);
		}
	};
	
}
