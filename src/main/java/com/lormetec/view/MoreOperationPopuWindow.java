/*
 * Builds a full-screen popup whose grid lists a compilation entry and share targets, then hands
 * the chosen image to TGLUtils.sharePicCallback. The constructor inflates the layout and calls
 * getShareInfo once. That method fills a ShareOperation list for ShareAdapter, and
 * ShareItemClickListener later finds a local file and calls share. share copies that file to a
 * temp path, records the image through DBUtils, dismisses the window and invokes the callback,
 * while sendSharePingback reports each outcome. ct, imageInfo, imageFetcher and TAG are
 * package-private because the adapter and the listener read them directly.
 */
package com.lormetec.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.lormetec.bitmap.util.ImageFetcher;
import com.lormetec.constant.BundleConstant;
import com.lormetec.constant.ImageInfo;
import com.lormetec.constant.ShareOperation;
import com.lormetec.database.MytabOperate;
import com.lormetec.edit.EditUtils;
import com.lormetec.expression.ParentActivity;
import com.lormetec.expression.R;
import com.lormetec.expression.LormetecPicDetailsActivity;
import com.lormetec.pingback.PointSharePingback;
import com.lormetec.util.DBUtils;
import com.lormetec.util.ExecuteFactory;
import com.lormetec.util.FileUtils;
import com.lormetec.util.LogUtils;
import com.lormetec.util.Paths;
import com.lormetec.util.TGLUtils;
import com.lormetec.util.ToastTools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图集 分享 更多操作界面
 */
public class MoreOperationPopuWindow extends PopupWindow implements BundleConstant {
	
	/**
	 * Also used as the log tag by ShareItemClickListener.
	 */
	final String TAG = MoreOperationPopuWindow.class.getSimpleName();
	
	/**
	 * Host activity. Its concrete type decides which entries getShareInfo lists, whether pingbacks
	 * are sent and how a click gets its image path.
	 */
	Activity ct;
	private GridView shareGridView;
	private ShareAdapter shareAdapter;
	/**
	 * Image being shared. share may change its URL and source, and a null value makes every share
	 * entry fail through ShareAdapter.shareError.
	 */
	ImageInfo imageInfo;
	ImageFetcher imageFetcher;
	private CollectFullPopuWindow mCollectFullPopuWindow;
	/**
	 * Last ImageInfo whose source was raised by 100 in share. It is compared by identity so the
	 * same object is never raised twice.
	 */
	private ImageInfo markedStickerInfo;
	
	/**
	 * Share targets are kept only for these two packages; any other app returned by the query is
	 * dropped.
	 */
	private final String WECHAT_PACKAGE = "com.tencent.mm";
	private final String QQ_PACKAGE = "com.tencent.mobileqq";
	private final String Wechat_end_str = "ShareImgUI";
	private final String PYQ_end_str = "ShareToTimeLineUI";
	private final String QQ_end_str = "JumpActivity";
	
	private final String WEIXIN_FAVORITE_NAME = "com.tencent.mm.ui.tools.AddFavoriteUI";
	private final String QQ_MY_PC_NAME = "com.tencent.mobileqq.activity.qfileJumpActivity";
	private final String QQ_QZONE_NAME = "cooperation.qqfav.widget.QfavJumpActivity";
	private final String QQ_QUICK_TRANSFER_NAME = "cooperation.qlink.QlinkShareJumpActivity";
	/**
	 * Operation ids stored in ShareOperation. ShareItemClickListener treats the literal 0 (the
	 * COLLECT_ID value) as the compilation entry and every other id as a share.
	 */
	private final int COLLECT_ID = 0;
	private final int QQ_ID = 1;
	private final int WECHAT_ID = 2;
	private final int PYQ_ID = 3;
	/**
	 * Read by getShareInfo when it builds the list, where true hides the PYQ_ID entry, and passed
	 * on to the callback in share.
	 */
	private boolean isGif;

	public MoreOperationPopuWindow(Activity ct, ImageInfo imageInfo, ImageFetcher imageFetcher, boolean isGif) {
		super();
		this.ct = ct;
		this.imageInfo = imageInfo;
		this.imageFetcher = imageFetcher;
		this.isGif = isGif;
		// Runs last because inflating needs ct, and getShareInfo reads both ct and isGif.
		initSharePopupWindowView();
	}
	
	/**
	 * Ignores a null URL or one equal to the current value. The entry list is not rebuilt, so a
	 * new isGif value reaches later share calls but does not add or remove the PYQ_ID entry.
	 */
	public void setImageUrl(String url, boolean isGif) {
		this.isGif = isGif;
		if (url != null && imageInfo != null    && !url.equals(imageInfo.getYuntuUrl())) {
			imageInfo.setYuntuUrl(url);
			if (shareAdapter != null) {
				shareAdapter.notifyDataSetChanged();
			}
		}
		
	}

	public void initSharePopupWindowView() {
		View customView = LayoutInflater.from(ct.getApplicationContext()).inflate(R.layout.tgl_more_operation_popu, null, false);
		// 分享的popu窗口
		this.setContentView(customView);
		// Full-screen with a fully transparent background, so the layout's own root view covers
		// the screen. Clipping is disabled so the window may extend beyond the screen bounds.
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setTouchable(true);
		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);
		this.setOutsideTouchable(true);
		this.setClippingEnabled(false);
		customView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
		// Taps on the root outside the dialog panel dismiss the window.
		customView.findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		// The empty listener makes the panel clickable, so the panel consumes its own taps and
		// they never reach the root's dismiss handler.
		customView.findViewById(R.id.dialog).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		shareGridView = (GridView) customView.findViewById(R.id.share_gridview);
		getShareInfo();
	}

	private void getShareInfo() {
		List<ShareOperation> shareOperationList = new ArrayList<ShareOperation>();
		// Compilation entry with id 0, using a drawable resource instead of a loaded icon, added
		// only when hosted by LormetecPicDetailsActivity.
		if(ct instanceof LormetecPicDetailsActivity){
			ShareOperation shareOperation;
			shareOperation = new ShareOperation();
			shareOperation.setOperationId(0);
			shareOperation.setOperationName(ct.getApplication().getString(R.string.tgl_text_doutu_compilation));
			shareOperation.setIconSource(R.drawable.tgl_more_collect);
			shareOperationList.add(shareOperation);
		}
		
		// Without a share callback no targets are listed, which matches share: in that case it
		// only reports an error.
		if (TGLUtils.sharePicCallback != null) {
			Intent shareActivity = new Intent(Intent.ACTION_SEND,null); 
			shareActivity.addCategory(Intent.CATEGORY_DEFAULT);
			// 分享image只能用image/*
			shareActivity.setType("image/*");
			PackageManager pManager = ct.getApplication().getPackageManager();

			// Entries keep the order returned by the package manager query.
			List<ResolveInfo> apps = pManager.queryIntentActivities(shareActivity, 0);
			if (apps != null) {
				for (ResolveInfo info : apps) {
					ShareOperation shareOperation;
					String packageName = info.activityInfo.packageName;
					// 判断是不是QQ
					if (QQ_PACKAGE.equals(packageName)) {
						// 过滤一些特殊的QQ分享入口
						String name = info.activityInfo.name;
						// A null name passes these equals checks but is stopped by the null test
						// below.
						if(!QQ_MY_PC_NAME.equals(name) && !QQ_QZONE_NAME.equals(name) && !QQ_QUICK_TRANSFER_NAME.equals(name)){
							// Of the remaining QQ_PACKAGE activities, only those whose class name
							// contains QQ_end_str are listed.
							if(name != null && name.contains(QQ_end_str)){
								shareOperation = new ShareOperation();
								shareOperation.setOperationId(QQ_ID);
								shareOperation.setOperationName(ct.getApplication().getString(R.string.tgl_share_qq));
								shareOperation.setOperationIcon(info.loadIcon(pManager));
								shareOperation.setPackageName(packageName);
								shareOperation.setClassName(name);
								shareOperationList.add(shareOperation);
							}
						}
					}
					// 判断是不是微信
					else if (WECHAT_PACKAGE.equals(packageName)) {
						String name = info.activityInfo.name;
						// 微信收藏不添加
						if(!WEIXIN_FAVORITE_NAME.equals(name)){
							// A WECHAT_PACKAGE activity becomes the WECHAT_ID entry when its name
							// contains Wechat_end_str. Otherwise, for non-GIF images only, it
							// becomes the PYQ_ID entry when its name contains PYQ_end_str.
							if(name != null && name.contains(Wechat_end_str)){
								shareOperation = new ShareOperation();
								shareOperation.setOperationId(WECHAT_ID);
								shareOperation.setOperationName(ct.getApplication().getString(R.string.tgl_share_wechat));
								shareOperation.setOperationIcon(info.loadIcon(pManager));
								shareOperation.setPackageName(packageName);
								shareOperation.setClassName(name);
								shareOperationList.add(shareOperation);
							}else if(!isGif){
								//这个是朋友圈
								if(name != null && name.contains(PYQ_end_str)){
									shareOperation = new ShareOperation();
									shareOperation.setOperationId(PYQ_ID);
									shareOperation.setOperationName(ct.getApplication().getString(R.string.tgl_share_pyq));
									shareOperation.setOperationIcon(info.loadIcon(pManager));
									shareOperation.setPackageName(packageName);
									shareOperation.setClassName(name);
									shareOperationList.add(shareOperation);
								}
							}
						}
					}

				}
			}
		}
		// The adapter is built even for an empty list; the grid then shows no entries.
		shareAdapter = new ShareAdapter(this, shareOperationList, ct.getApplicationContext());
		shareGridView.setAdapter(shareAdapter);

	}
	
	
	 /**
	  * The window is only dismissed while ct is non-null and not finishing. Otherwise the call
	  * does nothing and the window stays as it is.
	  */
	 @Override
     public void dismiss() {
		 if (ct != null && !ct.isFinishing()) {
			 super.dismiss();
		} 
     }
	 
	 /**
	  * 获取转化后的得到真实的路径
	  */
	 private String getRealPath(String oldPath){
		 if(!TextUtils.isEmpty(oldPath)){
			 File oldImageFile = new File(oldPath);
				if(oldImageFile != null && oldImageFile.exists()){
				if(oldPath.startsWith(Paths.getTmpDir(ct.getApplicationContext())) ){
					return EditUtils.getEditDir(ct.getApplicationContext()) + File.separator + oldImageFile.getName();
					}
				}
		}
		return oldPath;
		
	}

	/**
	 * Sends the file at picShareImgPath through TGLUtils.sharePicCallback. isChooseSticker marks
	 * the image as a chosen sticker before it is stored; ShareItemClickListener always passes
	 * false.
	 */
	public void share(String packageName, String className, String picShareImgPath, boolean isChooseSticker) {
		LogUtils.d(TAG, "packageName=" + packageName);
		LogUtils.d(TAG, "className=" + className);
		LogUtils.d(TAG, "TGLUtils.sharePicCallback =" + TGLUtils.sharePicCallback);
		LogUtils.d(TAG, "imageFetcher=" + imageFetcher);
		LogUtils.d(TAG, "imageInfo=" + imageInfo);
		if (TGLUtils.sharePicCallback != null) {
			// The result 1 is reported before the file checks, so it is recorded even when a check
			// below shows a toast and returns.
			sendSharePingback(1, packageName, className);
			if (picShareImgPath != null && picShareImgPath.length() > 0) {
				File shareImageFile = new File(picShareImgPath);
				if (!shareImageFile.exists()) {
					Toast.makeText(ct.getApplicationContext(), "图片读取错误!", Toast.LENGTH_SHORT).show();
					return;
				}
				// 分享图片的路径复制到分享的jpg文件中
				String shareImgPath = Paths.shareJpgTempPath();
				if(shareImgPath == null || shareImgPath.length() == 0){
					Toast.makeText(ct.getApplicationContext(), "存储卡已拔出，图片读取错误!", Toast.LENGTH_SHORT).show();
					return;
				}
				FileUtils.copyFile(picShareImgPath, shareImgPath);
				LogUtils.d(TAG, "shareImgPath=" + shareImgPath);
				
				// Dismissed before the database write and the callback run.
				this.dismiss();
				
				if (imageInfo != null) {
					if (isChooseSticker) {
						imageInfo.setYuntuUrl(picShareImgPath);
						// Example: an image with source 3 becomes 103 on its first sticker share.
						// Sharing the same object again leaves it at 103, because
						// markedStickerInfo already points to it.
						if (markedStickerInfo != imageInfo) {
							imageInfo.setImageSource(imageInfo.getImageSource() + 100);
							markedStickerInfo = imageInfo;
						}
					}
					// Runs after any sticker update, so the stored record carries the new URL and
					// source.
					DBUtils.insertLeastImage(imageInfo, MytabOperate.getMytabOperateSingleInstance(ct.getApplicationContext()), ct.getApplicationContext());
				}
				TGLUtils.sharePicCallback.sharePic(ct, packageName, className, shareImgPath, isGif);
			}else{
				Toast.makeText(ct.getApplicationContext(), "图片读取错误!", Toast.LENGTH_SHORT).show();
			}
		} else {
			sendSharePingback(0, packageName, className);
			ToastTools.showShort(ct.getApplicationContext(), R.string.tgl_error_try_later);
		}
	}
	
	/**
	 * Builds a PointSharePingback from the host ParentActivity's page number and flag time and
	 * hands it to ExecuteFactory; hosts of other types send nothing. sendResult is 1 when a share
	 * callback exists and 0 on failure.
	 */
	final void sendSharePingback(int sendResult, String packageName, String className) {
		if (ct instanceof ParentActivity) {
			PointSharePingback sharePingback = new PointSharePingback(((ParentActivity) ct).getPageNo(), "17", "1.10", "" + ((ParentActivity) ct).getFlag_time(), ct.getApplicationContext());
			sharePingback.setClass_name(className);
			sharePingback.setPackage_name(packageName);
			sharePingback.setSend_result("" + sendResult);
			if (imageInfo != null) {
				sharePingback.setPic_id(imageInfo.getImageId());
				sharePingback.setPic_url(imageInfo.getYuntuUrl());
				sharePingback.setFormat(imageInfo.getFormat());
				// Carries any +100 sticker mark applied by an earlier share.
				sharePingback.setPic_type("" + imageInfo.getImageSource());
			}

			ExecuteFactory.execute(sharePingback);
		}
	}

	/**
	 * Only a LormetecPicDetailsActivity can count and show the compilation popup. Elsewhere this
	 * does nothing.
	 */
	final void pointCollect() {
		if (ct instanceof LormetecPicDetailsActivity) {
			((LormetecPicDetailsActivity) ct).point_compilation_countAddOne();
			((LormetecPicDetailsActivity)ct).showCompilationPopu();
		}
	}
}
