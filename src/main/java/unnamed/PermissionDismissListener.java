/*
 * Close handler for the non-settings popup that behaves like the exit button. It dismisses the
 * popup and finishes the activity unless it is a SogouIMESettings, keeping the dialog field for
 * reuse.
 */
package unnamed;

import android.view.View;

import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

class PermissionDismissListener implements View.OnClickListener {
	final PermissionRequest owner;

	PermissionDismissListener(PermissionRequest permissionRequest) {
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
