/*
 * Hosts one QQ login call. onCreate starts QQLoginManager.mTencent.login with the shared listener,
 * and onActivityResult hands the returned data to Tencent.handleResultData and then closes the
 * activity. The static instance lets closeInstance finish it from elsewhere.
 */
package com.evrovan.passportsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evrovan.passportsdk.QQLoginManager;
import com.tencent.tauth.Tencent;

public class QQAssistActivity extends Activity {

	private static QQAssistActivity instance;

	public static void closeInstance() {
		if (null != instance) {
			instance.finish();
		}
		instance = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 10100) {
			if (resultCode == 10101) {
				if (null != QQLoginManager.mTencent && null != QQLoginManager.mQQListener) {
					Tencent.handleResultData(data, QQLoginManager.mQQListener);
				}
			}
		}
		closeInstance();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		// Login starts only on a fresh create; when restored from saved state, or when mTencent is
		// null, the activity closes at once.
		if (null != QQLoginManager.mTencent && null == savedInstanceState) {
			QQLoginManager.mTencent.login(this, "all", QQLoginManager.mQQListener);
		} else {
			closeInstance();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

}
