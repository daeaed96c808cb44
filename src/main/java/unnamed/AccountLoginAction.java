/*
 * Confirm handler that starts PlatformEntranceLoginActivity from the entrance view's host context
 * without any extras; cancel does nothing.
 */
package unnamed;

import android.content.Intent;

import com.sohu.inputmethod.account.PlatformEntranceLoginActivity;
import com.sohu.inputmethod.platform.PlatformPersonCenterEntranceView;

/**
 * Login callback that opens the account login (PlatformEntranceLoginActivity) from the host context.
 */
public class AccountLoginAction implements ActionCallback {

    final PlatformPersonCenterEntranceView view;

    public AccountLoginAction(PlatformPersonCenterEntranceView view) {
        this.view = view;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent();
        intent.setClass(PlatformPersonCenterEntranceView.getHostContext(view), PlatformEntranceLoginActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed when the host context is not an activity.
        // CLEAR_TOP removes activities above an existing instance of the login activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PlatformPersonCenterEntranceView.getHostContext(view).startActivity(intent);
    }

    @Override
    public void onCancel() {
    }

}
