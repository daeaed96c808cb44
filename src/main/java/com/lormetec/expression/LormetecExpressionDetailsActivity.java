/*
 * A picture details screen with page id "15". The visit pingback is sent only once isPrepare is
 * true. When the superclass leaves shareImageInfo null, the image is rebuilt from the local path,
 * nickname and author extras. The share popup's send row is hidden, and a fixed title is shown.
 */
package com.lormetec.expression;

import android.os.Bundle;
import android.view.View;

import com.lormetec.constant.ImageInfo;
import com.lormetec.pingback.PingbackThread;
import com.lormetec.util.AppUtils;
import com.lormetec.util.ExecuteFactory;

public class LormetecExpressionDetailsActivity extends LormetecPicDetailsActivity {
	
	@Override
	public void sendVisitPingback() {
		// No visit is reported before the screen is prepared.
		if(isPrepare){
			PingbackThread pingbackThread = new PingbackThread(pageNo,"1",
					"1.10",""+flag_time,getApplicationContext());
			pingbackThread.setPlatform_version(AppUtils.getPlatformVersion());
			ExecuteFactory.execute(pingbackThread);
		}
	}
	@Override
	void setPageNo() {
		pageNo = "15";
	}
	@Override
	void getIntentData() {
		super.getIntentData();
		// Filled only when the superclass set nothing, and only if extras exist. Otherwise
		// shareImageInfo stays null.
		if(shareImageInfo == null){
			Bundle bundle = getIntent().getExtras();
			if(bundle != null){
				shareImageInfo = new ImageInfo();
				shareImageInfo.setYuntuUrl(bundle.getString("key_local_path"));
				shareImageInfo.setNickName(bundle.getString("key_nickname"));
				shareImageInfo.setAuthor(bundle.getString("key_author"));
				// Image source 0 is set for every image built from a local path here.
				shareImageInfo.setImageSource(0);
			}
		}
	}
	
	/**
	 * 隐藏发送按钮
	 */
	@Override
	public void initSharePopupWindowView() {
		super.initSharePopupWindowView();
		// Hidden after the superclass builds the popup, which is required because sendLinear must
		// exist first.
		sendLinear.setVisibility(View.GONE);
	}
	@Override
	public void showImageInfo() {
		super.showImageInfo();
		textTitle.setText(getString(R.string.tgl_head_name));
	}
}
