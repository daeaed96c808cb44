/*
 * Retry handler. It closes and forgets the popup, then requests the same permission again with the
 * stored request code. The result returns to the activity's permission callback.
 */
package unnamed;

import android.view.View;

class PermissionRetryListener implements View.OnClickListener {
	final PermissionRequest owner;

	PermissionRetryListener(PermissionRequest permissionRequest) {
		owner = permissionRequest;
	}

	@Override
	public void onClick(View v) {
		try {
			if(owner.dialog != null && owner.dialog.isShowing()) {
				owner.dialog.dismiss();
			}
			owner.dialog = null;
			owner.activity.requestPermissions(new String[]{owner.permission}, owner.requestCode);
		} catch (Exception e) {
		}
	}
}
