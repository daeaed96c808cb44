/*
 * Lets the user pick local photos, grouped by folder, for upload to a compilation. On create, the
 * base class's init runs initData, initView and setData once the layout is set. setData checks the
 * storage permission and starts GetPhotoTask. That task calls putImageToParentDirectories and
 * addAllPhoto on the main thread and fills the grid. imageDirectoriesArrayList is shared by the
 * folder popup and updatePhoto, and entry 0 always holds all photos. The chosen list lives in the
 * adapter and is sent on to the preview or upload-confirm screen; their results return through
 * onActivityResult.
 */
package com.lormetec.expression;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lormetec.adapter.GridExpressionAdapter;
import com.lormetec.constant.ImageInfo;
import com.lormetec.constant.PhotoDirectorie;
import com.lormetec.util.LogUtils;
import com.lormetec.view.PhotoDirectoryPopu;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LormetecChoosePhotoActivity extends LormetecHistoryActivity {
	private final String TAG = LormetecChoosePhotoActivity.class.getSimpleName();
	/**
	 * 相册目录
	 */
	List<PhotoDirectorie> imageDirectoriesArrayList;
	/**
	 *  用于显示是否是所有照片还是某个文件夹的照片
	 */
	private int currentNum = 0;
	int compilationId = -1;
	private String compilationName;
	private int uploadLimitNum;
	public static int limit_choose_num = 10;
	PhotoDirectoryPopu photoDirectoryPopu;
	LinearLayout linearHeader;
	private TextView textConfirm;
	private String confirmString;
	private int currentChooseNum;
	private TextView textPreview;
	/**
	 * Stays false until the layout is set in onCreate, so init() does nothing before then.
	 */
	private boolean isPrepare = false;
	private boolean currentEnable = true;
	/**
	 * Request code for the storage permission; onRequestPermissionsResult acts only on this code.
	 */
	private final int CODE_FOR_WRITE_PERMISSION =100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去除头部标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tgl_choose_photo_activity);
		isPrepare = true;
		init();
	}


	@Override
	void init() {
		// Any call to init() before onCreate has set the layout is ignored, so views are looked up
		// only once they exist.
		if(isPrepare){
			super.init();
		}
	}

	/**
	 * 初始化本地变量
	 */
	@Override
	void initData() {
		compilationId = getIntent().getIntExtra("Key_compilation_id", -1);
		compilationName = getIntent().getStringExtra("Key_compilation_name");
		uploadLimitNum = getIntent().getIntExtra("Key_compilation_upload_limit", 0);

		LogUtils.d(TAG, "uploadLimitNum=" + uploadLimitNum);
		// Clamps the limit to 1..limit_choose_num: an extra of 0, a missing extra or 25 becomes
		// 10, while 5 stays 5.
		if (uploadLimitNum > limit_choose_num || uploadLimitNum <= 0) {
			uploadLimitNum = limit_choose_num;
		}
		LogUtils.d(TAG, "uploadLimitNum=" + uploadLimitNum);
		// Entry 0 is the all-photos entry; it has a name but no directory path, so getModelFromKey
		// never matches it.
		imageDirectoriesArrayList = new ArrayList<PhotoDirectorie>();
		PhotoDirectorie details = new PhotoDirectorie();
		details.setFileName(getString(R.string.tgl_all_photos));
		imageDirectoriesArrayList.add(details);
	}

	/**
	 * 改变数据的位置
	 * 
	 * @param current
	 */
	public void updatePhoto(int current) {
		// Selecting the folder already shown does nothing. Otherwise the grid is emptied, refilled
		// with that folder's images, retitled, and the confirm count is set to 0.
		if (current != currentNum) {
			if (gridviewAdapter != null && imageDirectoriesArrayList != null
					&& imageDirectoriesArrayList.size() > currentNum) {
				gridviewAdapter.setZero();
				gridviewAdapter.addItemLast(imageDirectoriesArrayList.get(current).getImageInfoList());
				updateHeaderText(imageDirectoriesArrayList.get(current).getFileName());
				updateConfirmText(0);
				currentNum = current;
			}
		}
	}

	/**
	 * 更新文字头的文字
	 * 
	 * @param title
	 */
	public void updateHeaderText(String title) {
		if (headerText != null) {
			headerText.setText(title);
		}
	}

	/**
	 * 更新右上角的text状态
	 * 
	 * @param size
	 */
	public void updateConfirmText(int size) {
		// Repeating the current count changes nothing. For example, size 3 shows the confirm text
		// followed by "(3)" and enables both buttons, and size 0 disables them.
		if (size != currentChooseNum && textConfirm != null) {
			if (confirmString == null) {
				confirmString = getString(R.string.tgl_text_confirm);
			}
			textConfirm.setText(confirmString + "(" + size + ")");
			currentChooseNum = size;
			if (currentChooseNum > 0) {
				setBtnEnable(true);
			} else {
				setBtnEnable(false);
			}
		}
	}
	
	private void setBtnEnable(boolean enable){
		if(textConfirm!= null && textPreview != null ) {

			// Views are touched only when the state really changes; currentEnable starts true, so
			// the first false call does apply.
			if(currentEnable != enable){
				textConfirm.setEnabled(enable);
				textPreview.setEnabled(enable);
				if(enable){
					textConfirm.setTextColor(Color.WHITE);
					textPreview.setTextColor(Color.parseColor("#5f6267"));
				}else{
					textConfirm.setTextColor(getResources().getColor(R.color.tgl_btn_disenable_textcolor));
					textPreview.setTextColor(getResources().getColor(R.color.tgl_btn_disenable_textcolor));
				}
				currentEnable = enable;
			}
		}
	}

	/**
	 * 设置图片目录的字样情况
	 */
	public void updatePhotoText(boolean isVisble) {
		if (rightText != null) {
			if (isVisble) {
				rightText.setText(getString(R.string.tgl_text_cancel));
			} else {
				rightText.setText(getString(R.string.tgl_photo));
			}
		}
	}

	@Override
	void setData() {
		LogUtils.d(TAG, "setData()");
		getAllImages();
	}

	/**
	 * With the permission already granted, the scan starts at once. Otherwise
	 * onRequestPermissionsResult starts it or closes the screen.
	 */
	private void getAllImages() {
        //需申请权限
        if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED) {
            new GetPhotoTask(this).execute();
        }else{
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    CODE_FOR_WRITE_PERMISSION);
        }
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == CODE_FOR_WRITE_PERMISSION) {
			// Only a grant of the storage permission as the first entry starts the scan; a denial
			// or an empty result finishes the activity.
			if (permissions != null && permissions.length>0
					&&permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
					&&(grantResults!=null&&grantResults.length>0&&grantResults[0]== PackageManager.PERMISSION_GRANTED)) {
				new GetPhotoTask(this).execute();
			}else{
				finish();
			}
		}
	}

	@Override
	List<ImageInfo> getData(int page) {
		return null;
	}

	@Override
	void setGridviewAdapter() {
		// The adapter starts with no items; GetPhotoTask or updatePhoto adds them later.
		gridviewAdapter = new GridExpressionAdapter(this, null, mImageFetcher, pageNo,
				flag_time, true);
		gridviewAdapter.setArrange(true);
		// The grid is told the clamped limit from initData.
		gridviewAdapter.setLimitChooseNum(uploadLimitNum);
		tagPicGridView.setAdapter(gridviewAdapter);
	}

	/**
	 * Called on the main thread by GetPhotoTask's onPostExecute for every image row. Images are
	 * grouped by parent directory, matched ignoring case, and the first image of an unseen
	 * directory creates its entry. A row with no path is in no folder.
	 */
	final void putImageToParentDirectories(ImageInfo imageInfo) {
		if (imageInfo != null && imageInfo.getYuntuUrl() != null) {
			File file = new File(imageInfo.getYuntuUrl());
			// A path whose file no longer exists is left out of every folder but stays in the
			// all-photos list, because addAllPhoto gets the whole scan result.
			if (file != null && file.exists()) {
				// 获取图片所在目录
				String parentPath = file.getParent();
				LogUtils.d(TAG, "parentPath="+parentPath);
				PhotoDirectorie numModel = getModelFromKey(parentPath);
				if (numModel == null) {
					numModel = new PhotoDirectorie();
					numModel.setDirectoryPath(parentPath);
					File parentFile = file.getParentFile();
					if (parentFile != null) {
						if (parentFile.exists()) {
							// If the parent folder is missing, the new entry keeps no display
							// name.
							numModel.setFileName(parentFile.getName());
						}

					}
					imageDirectoriesArrayList.add(numModel);
				}
				numModel.addImage(imageInfo);
			}
		}
	}

	final void addAllPhoto(List<ImageInfo> allPhotos) {
		if (imageDirectoriesArrayList != null && imageDirectoriesArrayList.size() > 0) {
			// Replaces the all-photos entry's list with the full scan result, in the query's
			// newest-first order.
			imageDirectoriesArrayList.get(0).setImageInfoList(allPhotos);
		}
	}

	/**
	 * Linear search by directory path, ignoring case. A null or empty key returns null.
	 */
	private PhotoDirectorie getModelFromKey(String key) {
		if (TextUtils.isEmpty(key)) {
			return null;
		}
		if (imageDirectoriesArrayList != null) {
			Iterator<PhotoDirectorie> iterator = imageDirectoriesArrayList.iterator();
			while (iterator.hasNext()) {
				PhotoDirectorie next = iterator.next();
				if (key.equalsIgnoreCase(next.getDirectoryPath())) {
					return next;
				}
			}
		}
		return null;
	}

	@Override
	void initView() {
		super.initView();
		// 文字头initView完成后设置
		updateHeaderText(getString(R.string.tgl_all_photos));
		textConfirm = (TextView) findViewById(R.id.text_confirm);

		linearHeader = (LinearLayout) findViewById(R.id.header);
		rightText = (TextView) findViewById(R.id.right_text);
		rightText.setVisibility(View.VISIBLE);
		rightText.setText(getString(R.string.tgl_photo));
		rightText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup is built on the first tap and reused after that. Each tap toggles it
				// and switches the header text between cancel and photo.
				if (photoDirectoryPopu == null) {
					photoDirectoryPopu = new PhotoDirectoryPopu(LormetecChoosePhotoActivity.this,
							imageDirectoriesArrayList, mImageFetcher);
				}
				if (photoDirectoryPopu.isShowing()) {
					photoDirectoryPopu.dismiss();
					updatePhotoText(false);
				} else {
					photoDirectoryPopu.showAsDropDown(linearHeader);
					updatePhotoText(true);
				}

			}
		});
		
		textPreview = (TextView) findViewById(R.id.text_preview_photo);
		LogUtils.d(TAG, "textPreview="+textPreview);
		try {
			// Opens the full-size preview with the chosen paths, the limit and the compilation id.
			// With nothing chosen, a toast asks for one photo.
			textPreview.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					if (gridviewAdapter != null) {
						ArrayList<String> mArrayListChoosedImage = gridviewAdapter
								.getChoosedImageList();
						if (mArrayListChoosedImage != null && mArrayListChoosedImage.size() > 0) {
							Intent it = new Intent(LormetecChoosePhotoActivity.this,
									LormetecPickBigImagesActivity.class);
							it.putExtra(LormetecPickBigImagesActivity.KEY_CHOOSE_LIST, mArrayListChoosedImage);
							it.putExtra(LormetecPickBigImagesActivity.KEY_LIMIT_CHOOSE, uploadLimitNum);
							it.putExtra(LormetecUploadConfirmActivity.Compilation_id, compilationId);
							startActivityForResult(it, 0);
						}else{
							Toast.makeText(LormetecChoosePhotoActivity.this, "请选择一张图片", Toast.LENGTH_SHORT).show();
						}
					}
				}
			});
			
			// Opens the upload-confirm screen with the compilation id, its name and the chosen
			// local paths. With nothing chosen, the same toast is shown.
			textConfirm.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (gridviewAdapter != null) {
						ArrayList<String> mArrayListChoosedImage = gridviewAdapter
								.getChoosedImageList();
						if (mArrayListChoosedImage != null && mArrayListChoosedImage.size() > 0) {
							Intent mIntent = new Intent(LormetecChoosePhotoActivity.this,
									LormetecUploadConfirmActivity.class);
							mIntent.putExtra(LormetecUploadConfirmActivity.Compilation_id,
									compilationId);
							mIntent.putExtra(LormetecUploadConfirmActivity.Compilation_name,
									compilationName);
							mIntent.putExtra(LormetecUploadConfirmActivity.Key_LOCAL_IMAGE_LIST,
									mArrayListChoosedImage);

							LogUtils.d(TAG, "compilationId" + compilationId + "compilationName"
									+ compilationName + "mArrayListChoosedImage"
									+ mArrayListChoosedImage.toString());
							startActivityForResult(mIntent, 0);
						}else{
							Toast.makeText(LormetecChoosePhotoActivity.this, "请选择一张图片", Toast.LENGTH_SHORT).show();
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		
		// Both buttons start disabled; updateConfirmText enables them once the count is above
		// zero.
		setBtnEnable(false);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtils.d(TAG, "onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
		// If the child screen reports that local images were added, its result is passed up and
		// this screen closes.
		if(data!= null && data.getBooleanExtra("Key_is_add_local_image", false)){
			setResult(resultCode, data);
			finish();
		}else if(data != null && data.getBooleanExtra("key_pik_big_image_back_to_photo_list", false)){
			LogUtils.d(TAG, "back choose changed");
			if (gridviewAdapter != null) {
				ArrayList<String> mArrayListChoosedImage=data.getStringArrayListExtra("key_choose_image");
				if(mArrayListChoosedImage!=null){
					gridviewAdapter.listChoosedClearAndAdd(mArrayListChoosedImage);
					updateConfirmText(mArrayListChoosedImage.size());
				} 
			}
			
		}
	}

	@Override
	public void finish() {
		// While the folder popup is showing, finish (also reached on a denied permission) only
		// dismisses the popup and keeps the screen open.
		if(photoDirectoryPopu == null || !photoDirectoryPopu.isShowing()){
			super.finish();
		}else{
			photoDirectoryPopu.dismiss();
		}
	}
	
	@Override
	void setPageNo() {
		pageNo = "11";

	}
	
}
