/*
 * Full-screen confirmation popup asking whether to download a font, with its size in megabytes
 * shown in the message. Cancel dismisses and reports cancelDownload. Confirm checks the network
 * and either reports onDownload, or reports netWorkNotEnabled and shows a toast, all through the
 * PoPuWindowDownloadCallBack given at construction. dismiss and showAtLocation are guarded so the
 * popup is neither shown nor dismissed against a null context or a finishing Activity.
 */
package com.lormetec.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.lormetec.constant.TextFontInfo;
import com.lormetec.expression.R;
import com.lormetec.util.AppUtils;
import com.lormetec.util.LogUtils;
import com.lormetec.util.ToastTools;

public class DownloadPopuWindow extends PopupWindow {

	

	private final String TAG = DownloadPopuWindow.class.getSimpleName();

	private TextView textFontSize;
	

	/**
	 * Not set by the constructor; getTextFontInfo and getProgressButton return null until setView
	 * is called.
	 */
	TextFontInfo mTextFontInfo;
	PoPuWindowDownloadCallBack mPoPuWindowDownloadCallBack;
	AnimDownloadProgressButton mAnimDownloadProgressButton;
	Context ct;
	private float fontSize;

	public DownloadPopuWindow(Context ct,
			PoPuWindowDownloadCallBack poPuWindowDownloadCallBack, float fontSize) {
		this.ct = ct;
		this.mPoPuWindowDownloadCallBack = poPuWindowDownloadCallBack;
		this.fontSize = fontSize;

		initSharePopupWindowView();
	}

	public TextFontInfo getTextFontInfo() {
		return mTextFontInfo;
	}

	public AnimDownloadProgressButton getProgressButton() {
		return mAnimDownloadProgressButton;
	}

	public void setView(TextFontInfo mTextFontInfo,
			AnimDownloadProgressButton mAnimDownloadProgressButton) {
		this.mTextFontInfo = mTextFontInfo;
		this.mAnimDownloadProgressButton = mAnimDownloadProgressButton;
	}

	
	/**
	 * The message is only rebuilt when the size changes. A float concatenates in its Java form, so
	 * 2.5f reads as 2.5 and 3f as 3.0 before the M.
	 */
	public void setFontSize(float fontSize) {
		if(this.fontSize != fontSize ){
			this.fontSize = fontSize;
			textFontSize.setText("下载该字体需要"+fontSize + "M流量，是否下载?");
		}
	}

	@Override
	public void dismiss() {
		// The popup is dismissed unless ct is an Activity that is finishing. With any other
		// context, it is always dismissed.
		if (ct != null && (!(ct instanceof Activity) || !((Activity) ct).isFinishing())) {
			super.dismiss();
		}
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		if (ct != null && (!(ct instanceof Activity) || !((Activity) ct).isFinishing())) {
			// A parent not yet attached to a window has no token and showing then would fail, so
			// in that case the call is only logged.
			if (parent != null && parent.getWindowToken() != null) {
				LogUtils.d(TAG, "ct=" + ct.toString());
				super.showAtLocation(parent, gravity, x, y);
			} else {
				LogUtils.d(TAG, "getWindowToken()=" + (parent == null ? null : parent.getWindowToken()));
			}
		}

	}

	/**
	 * Called from the constructor after ct, the callback and fontSize are set, since the
	 * inflation, the listeners and the message text all read them.
	 */
	public void initSharePopupWindowView() {
		View rootView = LayoutInflater.from(ct.getApplicationContext())
				.inflate(R.layout.tgl_download_tip_dialog, null, false);
		setContentView(rootView);
		setHeight(LayoutParams.FILL_PARENT);
		setWidth(LayoutParams.FILL_PARENT);
		setTouchable(true);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOutsideTouchable(true);
		setClippingEnabled(false);
		// 取消按钮
		rootView.findViewById(R.id.text_cancle).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View view) {
						DownloadPopuWindow.this.dismiss();
						LogUtils.d("view", "dismiss");
						// The popup is dismissed before the callback hears of the cancel.
						mPoPuWindowDownloadCallBack.cancelDownload();
					}
				});
		LinearLayout linearLayout = (LinearLayout) rootView
				.findViewById(R.id.dialog);
		LayoutParams layoutParams = (LayoutParams) linearLayout
				.getLayoutParams();
		int sildWidth = AppUtils.getScreenWidth(ct.getApplicationContext());
		// Example: a 1080-pixel-wide screen gives 1080 * 960 / 1080 = 960.
		layoutParams.width = sildWidth * 960 / 1080;
		linearLayout.setLayoutParams(layoutParams);

		// 确认按钮
		rootView.findViewById(R.id.btn_positive).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View view) {
						// With a network, onDownload runs before the dismiss; without one, the
						// dismiss comes first, then netWorkNotEnabled and the toast.
						if (AppUtils.isNetworkAvailable(ct
								.getApplicationContext())) {
							mPoPuWindowDownloadCallBack.onDownload();
							DownloadPopuWindow.this.dismiss();
						} else {
							DownloadPopuWindow.this.dismiss();
							mPoPuWindowDownloadCallBack.netWorkNotEnabled();
							ToastTools.showShort(ct,
									R.string.tgl_text_net_notenabled);
						}
					}
				});
		
		textFontSize = (TextView) rootView.findViewById(R.id.font_size);
		textFontSize.setText("下载该字体需要"+fontSize + "M流量，是否下载?");
	}

}
