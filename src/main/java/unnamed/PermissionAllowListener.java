/*
 * PermissionRequest puts this on its "do not allow" button in settings mode. It closes and forgets
 * the popup and applies request-specific settings when the activity is a
 * RequestPermissionActivity. It then finishes the activity unless it is a SogouIMESettings.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;

import android.view.View;
import android.widget.Toast;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.RequestPermissionActivity;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

class PermissionAllowListener implements View.OnClickListener {
	final PermissionRequest owner;

	PermissionAllowListener(PermissionRequest permissionRequest) {
		owner = permissionRequest;
	}

	@Override
	public void onClick(View v) {
		try {
			if(owner.dialog != null && owner.dialog.isShowing()) {
				owner.dialog.dismiss();
			}
			// Nulling the field makes the next PermissionRequest.show() build a new PopupDialog.
			owner.dialog = null;
			if(owner.activity != null && (owner.activity instanceof RequestPermissionActivity)) {
				if(((RequestPermissionActivity) owner.activity).isQuickShare() && SogouIME.instance != null) {
					SettingManager.getInstance(owner.activity).setOptionU(false, false);
					SettingManager.getInstance(owner.activity).setPredictionEnabled(true, false);
					SogouIME.instance.showPinyinHint();
					SogouIME.instance.refreshCloudFlags();
				}else if (owner.requestCode == 205) {
					SettingManager.getInstance(owner.activity.getApplicationContext()).setOptionU(false, false);
					Toast.makeText(owner.activity, R.string.readContacts_open_reject, Toast.LENGTH_LONG).show();
				}
			}
			if (!(owner.activity instanceof SogouIMESettings)) {
				owner.activity.finish();
			}
		} catch (Exception e) {
		}
	}
}
