/*
 * Reads a permission name, request code, tip flag and origin from the "key_bundle" extra, then on
 * API 23 and above either shows a PermissionRequest rationale dialog or asks the system directly.
 * When the system is asked, READ_PHONE_STATE is added to the request if it is also missing.
 * onRequestPermissionsResult looks only at the first result. On a grant it finishes the activity.
 * On a denial it shows a settings dialog when the system will no longer prompt; otherwise it
 * finishes, first turning quick share off if the request came from quick share. Request code 201
 * also updates HotwordsSwitchManager and related settings.
 */
package com.sohu.inputmethod.sogou.xiaomi;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import com.sohu.inputmethod.settings.SettingManager;

import unnamed.PermissionRequest;
import unnamed.HotwordsSwitchManager;

/**
 * 这个界面主要用于权限检查
 * 包括三种状态：
 * 1）没有权限，需要弹出Dialog询问
 * 2）禁止了弹出系统询问的权限，需要弹出Dialog提示跳转到setting进行设置
 * 3）已经有了权限，则什么都不做
 */
public class RequestPermissionActivity extends Activity {

	private String permission;
	private int permissionCode;
	/**
	 * Defaults to true, and the bundle read in onCreate keeps true when the key is absent.
	 */
	private boolean showTipDialog = true;
	private String requestFrom; //请求权限的来源

	/**
	 * Created only in onRequestPermissionsResult, using the two-argument constructor. Both dialogs
	 * are dismissed in onDestroy.
	 */
	private PermissionRequest settingsDialog = null;    
	private PermissionRequest rationaleDialog = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(2130903269);

		Bundle bundle = getIntent().getBundleExtra("key_bundle");
		permission = bundle.getString("request_permission");
		// Bundle.getInt returns 0 for a missing key, so a missing code still passes the negative
		// check below.
		permissionCode = bundle.getInt("permission_code");
		showTipDialog = bundle.getBoolean("show_tip_dialog", true);
		requestFrom = bundle.getString("request_from");

		// Activity.checkSelfPermission and requestPermissions exist only from API 23, so older
		// releases finish here.
		if (permission == null || permissionCode < 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			finish();
			return;
		}

		requestPermission();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public boolean isQuickShare(){
		return (requestFrom != null && "quick_share".equals(requestFrom));
	}

	private void requestPermission(){
		if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
			// The rationale dialog appears only when the caller allowed tips and the system
			// reports that the user has denied this permission before.
			if (showTipDialog && shouldShowRequestPermissionRationale(permission)) {
				rationaleDialog = new PermissionRequest(this, permission, permissionCode);
				rationaleDialog.show();
				if (isQuickShare()) {
					SettingManager.getInstance(RequestPermissionActivity.this).setQuickSharePermissionShown(true);
				}
			} else {
				try{
					// Both permissions are requested in a single system prompt. The requested
					// permission is listed first, so grantResults[0] in the callback always refers
					// to it.
					if(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED && !permission.equals(Manifest.permission.READ_PHONE_STATE)){
						String[] permissions = new String[]{
							permission, Manifest.permission.READ_PHONE_STATE
						};
						requestPermissions(permissions, permissionCode);
					}else{
						requestPermissions(new String[] {
							permission
						}, permissionCode);
					}
				} catch (Exception e) {

				}
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Both dialogs are dismissed before super.onDestroy so neither outlives the activity
		// window.
		if (settingsDialog != null) {
			settingsDialog.dismiss();
			settingsDialog = null;
		}

		if (rationaleDialog != null) {
			rationaleDialog.dismiss();
			rationaleDialog = null;
		}
		super.onDestroy();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// Only the first result is inspected, so the outcome of a bundled READ_PHONE_STATE request
		// is ignored. A null or empty result array matches neither branch, and nothing happens.
		if ((grantResults != null && grantResults.length > 0) && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
			if (requestCode == 201) {
				HotwordsSwitchManager.getInstance(this).setPermissionGranted(false);
			}
			boolean showRationale = shouldShowRequestPermissionRationale(permissions[0]);
			//如果可以弹出系统对话框，就弹系统对话框；否则弹出我们自己对话框，因为我们自己对话框写了点击跳转到setting设置页面
			//如果被拒绝过一次，下次shouldShowRequestPermissionRationale就是true；被拒绝两次，就是false，
			//而且授权的时候会弹出来一个带有“不要再提示”的系统dialog；这时候弹出我们自己的对话框
			if (!showRationale){
				// For request code 201, a denial that the system will not ask about again turns
				// the location-permission check preference off.
				if(requestCode == 201){
					SettingManager.getInstance(getApplicationContext()).setBooleanSetting(getString(R.string.pref_check_request_location_permission), false, false);
				}
				settingsDialog = new PermissionRequest(this, permissions[0]);
				settingsDialog.show();
			} else {
				if (SogouIME.instance != null) {
					// Only when the request came from quick share and quick share is still on:
					// turns it off, turns prediction on, then refreshes the pinyin hint and cloud
					// flags.
					if (isQuickShare() && SettingManager.getInstance(RequestPermissionActivity.this).isQuickShareEnabled()) {
						SettingManager.getInstance(RequestPermissionActivity.this).setQuickShareEnabled(false, false);
						SettingManager.getInstance(RequestPermissionActivity.this).setPredictionEnabled(true, false);
						SogouIME.instance.showPinyinHint();
						SogouIME.instance.refreshCloudFlags();
					}
				}
				finish();
			}
		}else if((grantResults != null &&grantResults.length > 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED){
			if(requestCode == 201){
				HotwordsSwitchManager.getInstance(this).setPermissionGranted(true);
				SettingManager.getInstance(RequestPermissionActivity.this).setPermissionRequestFlag(false, false);
			}
			finish();
		}
	}

}
