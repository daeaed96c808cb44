package com.sohu.inputmethod.sogou.xiaomi;

import android.Manifest;
import android.os.Bundle;

/**
 * The permission check for voice input: RequestPermissionActivity asking for the microphone.
 */
public class VoiceRequestPermissionActivity extends RequestPermissionActivity {
	static final int RECORD_AUDIO_REQUEST_CODE = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (getIntent().getBundleExtra("key_bundle") == null) {
			Bundle bundle = new Bundle();
			bundle.putString("request_permission", Manifest.permission.RECORD_AUDIO);
			bundle.putInt("permission_code", RECORD_AUDIO_REQUEST_CODE);
			bundle.putString("request_from", "voice");
			getIntent().putExtra("key_bundle", bundle);
		}
		super.onCreate(savedInstanceState);
	}
}
