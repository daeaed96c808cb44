/*
 * Builds and shows a popup explaining why a runtime permission is needed. The two-argument
 * constructor picks the plain text and an exit-only layout. The three-argument one picks the
 * settings text and a retry / do-not-allow layout. The listener classes read activity, permission,
 * dialog and requestCode directly, and close or forget the popup themselves.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;

import android.app.Activity;

public class PermissionRequest {
	Activity activity;
	String permission;
	private String message;
	private boolean settingsMode;
	PopupDialog dialog = null;
	/**
	 * Stays 0 with the two-argument constructor. Only the settings layout uses it, through
	 * PermissionRetryListener.
	 */
	int requestCode;
	public PermissionRequest(Activity activity, String permission) {
		this.activity = activity;
		this.permission = permission;
		// A permission not named in this chain leaves message null.
		if("android.permission.READ_PHONE_STATE".equals(permission)) {
			message = activity.getString(R.string.request_permission_phone);
		} else if("android.permission.WRITE_EXTERNAL_STORAGE".equals(permission)) {
			message = activity.getString(R.string.request_permission_storage);
		} else if("android.permission.READ_CONTACTS".equals(permission)) {
			message = activity.getString(R.string.request_permission_contact);
		} else if ("android.permission.CAMERA".equals(permission)) {
			message = activity.getString(R.string.request_permission_camera);
		} else if ("android.permission.RECORD_AUDIO".equals(permission)) {
			message = activity.getString(R.string.request_permission_record_audio);
		} else if ("android.permission.ACCESS_FINE_LOCATION".equals(permission) || "android.permission.ACCESS_COARSE_LOCATION".equals(permission)) {
			message = activity.getString(R.string.request_permission_gps);
		}
		settingsMode = false;
	}
	
	public PermissionRequest(Activity activity , String permission, int requestCode) {
		this.activity = activity;
		this.permission = permission;
		this.requestCode = requestCode;
		if("android.permission.READ_PHONE_STATE".equals(permission)) {
			message = activity.getString(R.string.request_permission_phone_settings);
		} else if("android.permission.WRITE_EXTERNAL_STORAGE".equals(permission)) {
			message = activity.getString(R.string.request_permission_storage_settings);
		} else if("android.permission.READ_CONTACTS".equals(permission)) {
			message = activity.getString(R.string.request_permission_contact_settings);
		} else if ("android.permission.CAMERA".equals(permission)) {
			// Camera has no settings variant, so both modes show the same camera text.
			message = activity.getString(R.string.request_permission_camera);
		} else if ("android.permission.RECORD_AUDIO".equals(permission)) {
			message = activity.getString(R.string.request_permission_record_audio_settings);
		} else if ("android.permission.ACCESS_FINE_LOCATION".equals(permission) || "android.permission.ACCESS_COARSE_LOCATION".equals(permission)) {
			message = activity.getString(R.string.request_permission_gps_settings);
		}
		settingsMode = true;
	}
	public void show () {
		// The popup is created once and reused until dismiss() or a listener sets dialog to null.
		if(dialog == null) {
			dialog = new PopupDialog(activity);
		}

		dialog.setTitle(R.string.permission_request_title);
		dialog.setContent(message);
		// In settings mode, the negative "do not allow" button goes to PermissionAllowListener and
		// the positive "retry" button goes to PermissionRetryListener.
		if(settingsMode) {
			dialog.setNegativeText(R.string.permission_do_not_allow);
			dialog.showButtons();
			dialog.refreshLayout();
			dialog.setNegativeListener(new PermissionAllowListener(this));
			dialog.setPositiveText(R.string.permission_retry);
			dialog.setPositiveListener(new PermissionRetryListener(this));
		} else {
			// Otherwise only the exit button is shown, and closing the popup finishes the activity
			// just as exit does.
			dialog.hideNegativeButton();
			dialog.showButtons();
			dialog.refreshLayout();
			dialog.setPositiveText(R.string.permission_exit);
			dialog.setPositiveListener(new PermissionCancelListener(this));
			dialog.setOnCloseListener(new PermissionDismissListener(this));
		}
		dialog.show();
	}
	/**
	 * Works with no popup or an already closed one, and the field is cleared either way.
	 */
	public void dismiss() {
		if(dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}
}
