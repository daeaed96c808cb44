/*
 * Shows photo directories in a popup list backed by PhotoAdapter. The layout is inflated in the
 * initSharePopupWindowView hook, and the list's adapter is set in the constructor. Closing the
 * popup tells a LormetecChoosePhotoActivity host to update its photo text.
 */
package com.lormetec.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.lormetec.bitmap.util.ImageFetcher;
import com.lormetec.constant.PhotoDirectorie;
import com.lormetec.expression.R;
import com.lormetec.expression.LormetecChoosePhotoActivity;
import com.lormetec.util.LogUtils;

import java.util.List;

/**
 * Popup listing photo directories for LormetecChoosePhotoActivity.
 */
public class PhotoDirectoryPopu extends BasePopu{
	final String TAG = PhotoDirectoryPopu.class.getSimpleName();
	/**
	 * Has no initializer, so a value assigned in initSharePopupWindowView during super(act) is
	 * kept. The constructor needs it to be non-null.
	 */
	private ListView listView;

	public PhotoDirectoryPopu(Activity act, List<PhotoDirectorie> imageDirectoriesArrayList, ImageFetcher mImageFetcher) {
		super(act);
		// 选项图库与相册的popu界面
		this.setOutsideTouchable(false);
		this.setFocusable(false);
		
		PhotoAdapter adapter = new PhotoAdapter(this, imageDirectoriesArrayList, mImageFetcher);
		listView.setAdapter(adapter);
		LogUtils.d(TAG, "imageDirectoriesArrayList:" + imageDirectoriesArrayList.size());
	}

	@Override
	public void dismiss() {
		// The host is notified only after the window has closed, with false passed to
		// updatePhotoText.
		super.dismiss();
		if (activity instanceof LormetecChoosePhotoActivity) {
			((LormetecChoosePhotoActivity) activity).updatePhotoText(false);
		}
	}

	@Override
	void initSharePopupWindowView() {
		View customView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.tgl_photo_popu, null, false);
		setContentView(customView);
		customView.findViewById(R.id.root).setOnClickListener(new PhotoRootClickListener(this));
		listView = (ListView) customView.findViewById(R.id.photo_list);
	}

}
