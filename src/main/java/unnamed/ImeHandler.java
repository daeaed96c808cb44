/*
 * Handler for ContactIndexer that delivers contact count results and decides how to ask for
 * contacts access. Codes 11 and 12 carry the outcome of a count. Code 13 checks whether the
 * keyboard or candidate views are on screen before showing a dialog or a permission request.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

class ImeHandler extends Handler {
    final ContactIndexer owner;

    ImeHandler(ContactIndexer owner) {
        this.owner = owner;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 11:
                // Drops any other queued count results so only this one is delivered.
                removeMessages(11);
                owner.onContactCount(owner.context, msg.arg1);
                return;
            case 12:
                removeMessages(12);
                ContactIndexer.handleCountFailure(owner, owner.context);
                return;
            case 13:
                // The IME counts as visible when its keyboard view, candidate container or
                // candidate container view is shown.
                boolean visible = false;
                if (SogouIME.instance != null) {
                    if ((SogouIME.instance.getKeyboardView() != null) && (SogouIME.instance.getKeyboardView().isShown())) {
                        visible = true;
                    } else if ((SogouIME.instance.getCandidateContainer() != null) && (SogouIME.instance.getCandidateContainer().isShown())) {
                        visible = true;
                    } else if ((SogouIME.instance.getCandidateContainerView() != null) && (SogouIME.instance.getCandidateContainerView().isShown())) {
                        visible = true;
                    }
                }

                // Asks only while the IME is visible or the host is the settings screen. Before
                // Android M it shows a warning dialog with the host, or a standalone one without
                // it. From M on it requests the permission from the host.
                if (((SogouIME.instance != null) && (visible)) || ((owner.hostActivity != null) && ((owner.hostActivity instanceof SogouIMESettings)))) {
                    if (owner.hostActivity != null) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            ToggleSettingDialog.getInstance(owner.context.getApplicationContext()).showSecondDialog(owner.context.getString(R.string.msg_warning_personal_info), owner.hostActivity);
                        } else if (owner.hostActivity != null) {
                            owner.requestPermissionFrom(owner.hostActivity);
                        } else {
                            owner.requestPermission();
                        }
                    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        ToggleSettingDialog.getInstance(owner.context.getApplicationContext()).showStandalone();
                    }
                } else {
                    // Otherwise, before M, the auto-sync setting is turned on and no dialog
                    // appears; from M on nothing happens.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        SettingManager.getInstance(owner.context).setAutoSyncContact(true);
                    }
                }
        }
    }
}
