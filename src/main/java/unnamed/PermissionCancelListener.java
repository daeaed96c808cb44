/*
 * Exit-button handler for the non-settings popup. It dismisses the popup and finishes the activity
 * unless it is a SogouIMESettings. The dialog field is kept, so a later show() reuses the same
 * popup.
 */
package unnamed;

import android.view.View;

import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

class PermissionCancelListener implements View.OnClickListener {
	final PermissionRequest owner;

	PermissionCancelListener(PermissionRequest permissionRequest) {
		owner = permissionRequest;
	}

	@Override
	public void onClick(View v) {
		if(owner.dialog != null && owner.dialog.isShowing()) {
			owner.dialog.dismiss();
		}
		try {
			if (!(owner.activity instanceof SogouIMESettings)) {
				owner.activity.finish();
			}
		} catch (Exception e) {
		}
	}
}
