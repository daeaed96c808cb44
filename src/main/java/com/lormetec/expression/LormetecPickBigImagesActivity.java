package com.lormetec.expression;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormetec.edit.EditUtils;
import com.lormetec.util.LogUtils;

import java.util.ArrayList;

/**
 * Full-screen preview of the images passed in. Every image starts selected, and the user unchecks
 * the ones to leave out.
 */
public class LormetecPickBigImagesActivity extends ParentActivity implements
		OnPageChangeListener {
	final String TAG = LormetecPickBigImagesActivity.class.getSimpleName();

	private ViewPager viewPager;
	private LormetecPickBigImagesActivity$MyViewPagerAdapter adapter;
	/** Extras: the chosen photos' paths, and how many may be chosen. */
	public static final String KEY_CHOOSE_LIST = "key_choose_image";
	public static final String KEY_LIMIT_CHOOSE = "Key_compilation_upload_limit";

	private TextView textHeader;
	private TextView textConfirm;

	private int currentPic = 0;

	String previewStr;
	private String confirmString;

	private boolean currentEnable = true;

	ArrayList<String> allImages;
	ArrayList<String> chooseImages;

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
				// Confirm does nothing while the selection is empty. Otherwise it hands the
				// selection to the upload screen with request code 1.
				if (chooseImages != null && chooseImages.size() > 0) {
					Bundle bundle = new Bundle();
					bundle.putInt("Key_compilation_id",
							compilationId);
					bundle.putStringArrayList("key_choose_image",
							chooseImages);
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
			// currentPic is 0-based. For example, page index 2 of 5 images shows "(3/5)".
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
			if(size > 0) {
				setBtnEnable(true);
			} else {
				setBtnEnable(false);
			}
		}
	}
	
	private void setBtnEnable(boolean enable) {
		if (textConfirm != null) {
			// Repeated calls with the same state do nothing. Because currentEnable starts true,
			// the first call only changes the button when it disables it.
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
		// The selection starts as a full copy of allImages, so the key_choose_image extra is
		// required here.
		chooseImages.addAll(allImages);
		updateHeaderText();
		updateConfirmText();
		adapter = new LormetecPickBigImagesActivity$MyViewPagerAdapter(this);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(currentPic);
	}

	@Override
	public void finish() {
		// chooseImages can only hold paths from allImages, so a size difference means some were
		// unchecked. The reduced list is returned only when nothing was sent and the selection
		// shrank.
		if (isSendExpression == false) {
			if (chooseImages != null && allImages != null) {
				int cSize = chooseImages.size();
				int aSize = allImages.size();
				if (cSize != aSize) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putInt("Key_compilation_id", compilationId);
					bundle.putStringArrayList("key_choose_image",
							chooseImages);
					intent.putExtras(bundle);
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
		// Only the header depends on the page; check boxes are set when pages are created.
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
		return chooseImages.contains(path);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtils.d(TAG, "onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
		if(data != null) {
			boolean isAddLocalimage = data.getBooleanExtra("Key_is_add_local_image", false);
			if (isAddLocalimage) {
				// The upload screen reported that images were added, so its result is forwarded
				// and this screen closes. super.finish() skips this class's finish, which would
				// otherwise replace the result.
				setResult(resultCode, data);
				super.finish();
			}
		}
	}

}
