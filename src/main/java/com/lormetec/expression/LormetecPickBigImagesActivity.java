/*
 * Shows the photo paths passed in the launching intent as full-size pages in a ViewPager, each
 * page with a check mark that toggles the photo in or out of a chosen list. chooseImages starts as
 * a copy of allImages, and the page adapter's check clicks edit it, then refresh the check icon
 * and the confirm button's count. Confirm sends the chosen paths and compilation id on to
 * LormetecUploadConfirmActivity with request code 1. When that screen reports that images were
 * added, its result is passed straight back. Otherwise finish() returns the reduced selection when
 * some photo was unchecked.
 */
package com.lormetec.expression;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormetec.bitmap.view.GifView;
import com.lormetec.edit.EditUtils;
import com.lormetec.util.AppUtils;
import com.lormetec.util.LogUtils;

import java.util.ArrayList;

public class LormetecPickBigImagesActivity extends ParentActivity implements
		OnPageChangeListener {
	final String TAG = LormetecPickBigImagesActivity.class.getSimpleName();

	private ViewPager viewPager;
	private MyViewPagerAdapter adapter;
	/** Extras: the chosen photos' paths, and how many may be chosen. */
	public static final String KEY_CHOOSE_LIST = "key_choose_image";
	public static final String KEY_LIMIT_CHOOSE = "Key_compilation_upload_limit";

	private TextView textHeader;
	private TextView textConfirm;

	/**
	 * Index of the page on screen; onPageSelected updates it and the header counter shows it
	 * one-based.
	 */
	private int currentPic = 0;

	String previewStr;
	private String confirmString;

	/**
	 * Mirrors the confirm button's enabled state so setBtnEnable only touches the view on a real
	 * change; it starts true, matching a button that has not yet been disabled.
	 */
	private boolean currentEnable = true;

	ArrayList<String> allImages;
	/**
	 * Always a subset of allImages: it starts as a full copy, and a path is re-added only after it
	 * was removed, so its size can only fall below allImages' size.
	 */
	ArrayList<String> chooseImages;

	/**
	 * Stays -1 when the intent carries no id; it is passed forward unchanged to the confirm screen
	 * and back in the result.
	 */
	int compilationId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tgl_activity_pick_big_images);
		initFindView();
		initData();
	}

	@Override
	void setPageNo() {
		pageNo = "12";
	}

	protected void initFindView() {
		viewPager = (ViewPager) findViewById(R.id.vp_content);
		textHeader = (TextView) findViewById(R.id.tgl_header_view_back);
		textConfirm = (TextView) findViewById(R.id.text_confirm);

		initHeaderBack();

		textConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With nothing chosen the click does nothing, which matches the disabled state
				// that updateConfirmText sets for an empty list.
				if (chooseImages != null && chooseImages.size() > 0) {
					Bundle bundle = new Bundle();
					bundle.putInt("Key_compilation_id",
							compilationId);
					bundle.putStringArrayList("key_choose_image",
							chooseImages);
					// Request code 1 brings the confirm screen's result back to onActivityResult
					// below.
					EditUtils.openActivity(LormetecUploadConfirmActivity.class,
							bundle, 1, LormetecPickBigImagesActivity.this);
				}
			}
		});
	}
	
	public void updateHeaderText() {
		if(textHeader != null && allImages != null) {
			if(previewStr == null) {
				previewStr = getString(R.string.tgl_text_preview);
			}
			// With currentPic 2 and 5 images the header reads the preview string followed by "
			// (3/5)".
			textHeader.setText(previewStr + " ("+(currentPic + 1)+"/"+allImages.size()+")");
		}
	}
	
	public void updateConfirmText() {
		if(textConfirm != null && chooseImages != null) {
			if(confirmString == null) {
				confirmString = getString(R.string.tgl_text_confirm);
			}
			int size = chooseImages.size();
			textConfirm.setText(confirmString + "("+ size + ")");
			// Example: unchecking the last chosen photo gives size 0, so the button reads "(0)"
			// and is disabled with the grey text colour.
			if(size > 0) {
				setBtnEnable(true);
			} else {
				setBtnEnable(false);
			}
		}
	}
	
	private void setBtnEnable(boolean enable) {
		if (textConfirm != null) {
			// Skipping an unchanged state avoids re-fetching the colour resource on every check
			// toggle.
			if (currentEnable == enable) {
				return;
			}
			textConfirm.setEnabled(enable);
			if (enable) {
				textConfirm.setTextColor(Color.WHITE);
			} else {
				textConfirm
						.setTextColor(getResources().getColor(R.color.tgl_btn_disenable_textcolor));
			}
			currentEnable = enable;
		}
	}

	protected void initData() {
		Intent intent = getIntent();
		compilationId = intent.getIntExtra("Key_compilation_id", -1);
		allImages = intent.getStringArrayListExtra("key_choose_image");
		LogUtils.d("test", "allImages=" +allImages);
		chooseImages = new ArrayList<String>();
		// A separate copy, so unchecking photos never shrinks allImages and the pager keeps
		// showing every page.
		chooseImages.addAll(allImages);
		updateHeaderText();
		updateConfirmText();
		adapter = new MyViewPagerAdapter(this);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		// Opens on the first page, since currentPic is still 0 here.
		viewPager.setCurrentItem(currentPic);
	}

	@Override
	public void finish() {
		// The selection result is set only when no expression was sent; isSendExpression comes
		// from ParentActivity.
		if (isSendExpression == false) {
			if (chooseImages != null && allImages != null) {
				int cSize = chooseImages.size();
				int aSize = allImages.size();
				// A smaller chosen list means at least one photo was unchecked. With equal sizes
				// nothing is returned and the caller's result stays as it was.
				if (cSize != aSize) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putInt("Key_compilation_id", compilationId);
					bundle.putStringArrayList("key_choose_image",
							chooseImages);
					intent.putExtras(bundle);
					// Flags that the result came from this preview, so the receiver can tell it
					// from other results.
					intent.putExtra("key_pik_big_image_back_to_photo_list", true);
					setResult(Activity.RESULT_OK,intent);
				}
			}
		}
		super.finish();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Only the header needs refreshing; check icons belong to each page and were set when the
		// page was built.
		this.currentPic = position;
		updateHeaderText();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	final void updateImageCheck(ImageView imageView, String path) {
		if(imageView!= null) {
			boolean isCheked = getChooseStateFromList(path);
			if(isCheked) {
				imageView.setImageResource(R.drawable.tgl_checkbox_checked);
			} else {
				imageView.setImageResource(R.drawable.tgl_checkbox_no);
			}
		}
	}
	
	final boolean getChooseStateFromList(String path) {
		// A linear search by equals(). Each page's check state is read from here, so a rebuilt
		// page shows the current choice.
		return chooseImages.contains(path);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtils.d(TAG, "onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
		// When the confirm screen saved images, its result is forwarded unchanged. super.finish()
		// is called so that the overridden finish() does not replace it with the selection result.
		if(data != null) {
			boolean isAddLocalimage = data.getBooleanExtra("Key_is_add_local_image", false);
			if (isAddLocalimage) {
				setResult(resultCode, data);
				super.finish();
			}
		}
	}

	static class MyViewPagerAdapter extends PagerAdapter {
		/**
		 * Size measured from the first laid-out page; 0 until that layout pass has run.
		 */
		int mItemHeight;
		int mItemWidth;
		/**
		 * Ensures only one layout listener is ever registered, even if several pages are built
		 * before the first measurement arrives.
		 */
		private boolean hasGetHeight;
		private final LormetecPickBigImagesActivity activity;

		MyViewPagerAdapter(LormetecPickBigImagesActivity parentActivity) {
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
			if ((mItemHeight <= 0) && !hasGetHeight) {
				hasGetHeight = true;
				// measure the item once to learn the size images should be loaded at
				imageView.getViewTreeObserver().addOnGlobalLayoutListener(new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
					public void onGlobalLayout() {
						// The listener removes itself so the size is read and passed to the shared
						// image fetcher once only.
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
			// Before the measurement exists, images load at a square the width of the screen. For
			// example, on a 1080-pixel-wide screen that is 1080 by 1080.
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
					// Toggles the path. needUpdate is the list's own report of a change, so the
					// icon and count are refreshed only when membership actually changed.
					boolean isCheked = activity.getChooseStateFromList(path);
					if (isCheked) {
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
			// The page view itself serves as the key object, which is why isViewFromObject
			// compares identity.
			container.removeView((View) object);
		}

		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
