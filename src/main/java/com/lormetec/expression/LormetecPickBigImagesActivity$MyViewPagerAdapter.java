package com.lormetec.expression;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lormetec.bitmap.view.GifView;
import com.lormetec.util.AppUtils;
import com.lormetec.util.LogUtils;

/**
 * One page per entry in allImages. Each page has a check box that toggles whether its path is in
 * the activity's chooseImages.
 */
class LormetecPickBigImagesActivity$MyViewPagerAdapter extends PagerAdapter {
	int mItemHeight;
	int mItemWidth;
	private boolean hasGetHeight;
	private final LormetecPickBigImagesActivity activity;

	LormetecPickBigImagesActivity$MyViewPagerAdapter(LormetecPickBigImagesActivity parentActivity) {
		super();
		activity = parentActivity;
	}

	public int getCount() {
		if (activity.allImages == null) {
			return 0;

		} else {
			return activity.allImages.size();
		}

	}

	public Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.tgl_pik_big_photo_item, null);
		final GifView imageView = (GifView) view.findViewById(R.id.zoom_image_view);
		// Only the first page created registers a layout listener. hasGetHeight stops later pages
		// from adding more listeners before the first measurement arrives.
		if ((mItemHeight <= 0) && !hasGetHeight) {
			hasGetHeight = true;
			// measure the item once to learn the size images should be loaded at
			imageView.getViewTreeObserver().addOnGlobalLayoutListener(new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
				public void onGlobalLayout() {
					imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					mItemHeight = imageView.getHeight();
					mItemWidth = imageView.getWidth();
					if (ParentActivity.mImageFetcher != null) {
						ParentActivity.mImageFetcher.setImageSize(imageView.getWidth(), imageView.getHeight());
					}
					LogUtils.i(activity.TAG, (new StringBuilder()).append("==============getViewHeight = ").append(mItemHeight).append("============").toString());
					LogUtils.i(activity.TAG, (new StringBuilder()).append("==============getViewWidth = ").append(imageView.getWidth()).append("============").toString());
				}
			});
		}
		final String path = activity.allImages.get(position);
		// Until the item has been measured, images load at a square the width of the screen.
		if (mItemHeight <= 0) {
			int width = AppUtils.getScreenWidth(activity.getApplicationContext());
			ParentActivity.mImageFetcher.loadImage(path, imageView, width, width, false, false);
		} else {
			ParentActivity.mImageFetcher.loadImage(path, imageView, mItemWidth, mItemHeight, false, false);
		}
		ImageView checkView = (ImageView) view.findViewById(R.id.image_check);
		activity.updateImageCheck(checkView, path);
		checkView.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View view2) {
				boolean needUpdate = false;
				boolean isCheked = activity.getChooseStateFromList(path);
				if (isCheked) {
					// The page updates only when remove or add reports that the list changed.
					needUpdate = activity.chooseImages.remove(path);
				} else {
					needUpdate = activity.chooseImages.add(path);
				}
				if (needUpdate) {
					activity.updateImageCheck((ImageView) view2, path);
					activity.updateConfirmText();
				}
			}
		});
		container.addView(view);
		return view;
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * instantiateItem returns the page view itself as its key.
	 */
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
