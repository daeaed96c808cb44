/*
 * Receives callbacks from the WeChat app and routes them to the active flow, login or share, using
 * static flags and API handles on WeiXinLoginManager and WeChatShareManager. processData runs on
 * create and on each new intent, and finishes at once if neither flow is active. onResp forwards
 * the result to each active manager and always finishes.
 */
package com.evrovan.passportsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evrovan.passportsdk.WeiXinLoginManager;
import com.evrovan.passportsdk.share.manager.WeChatShareManager;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private void processData(){
		if(WeiXinLoginManager.isLogin
				&& WeiXinLoginManager.iwxapi != null){
			WeiXinLoginManager.iwxapi.handleIntent(getIntent(), this);
		}else if(WeChatShareManager.isShare
				&& WeChatShareManager.iwxapi != null){
			WeChatShareManager.iwxapi.handleIntent(getIntent(), this);
		}else{
			this.finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		processData();
	}

	@Override
    protected void onDestroy() {
		super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return the new intent, which both processData and onResp read.
		setIntent(intent);
		processData();
    }

    @Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// processData prefers login over share, but here both managers are notified if both flags
		// are set.
		if(WeiXinLoginManager.isLogin
				&& WeiXinLoginManager.sLoginManager != null){
			WeiXinLoginManager.sLoginManager.callback(resp.errCode, getIntent().getExtras());
		}
		if(WeChatShareManager.isShare
				&& WeChatShareManager.sWeChatShareManager!=null){
			WeChatShareManager.sWeChatShareManager.callback(resp.errCode, resp.errStr);
		}
		finish();
	}

	
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
