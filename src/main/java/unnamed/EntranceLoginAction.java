/*
 * Confirm handler that starts PlatformEntranceLoginActivity from the entrance view's host context
 * with transferType 19 in its extras; cancel does nothing.
 */
package unnamed;

import android.content.Intent;

import com.sohu.inputmethod.account.PlatformEntranceLoginActivity;
import com.sohu.inputmethod.platform.PlatformPersonCenterEntranceView;

public class EntranceLoginAction implements ActionCallback {

    final PlatformPersonCenterEntranceView view;

    public EntranceLoginAction(PlatformPersonCenterEntranceView view) {
        this.view = view;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent();
        intent.setClass(PlatformPersonCenterEntranceView.getHostContext(view), PlatformEntranceLoginActivity.class);
        // This extra is the only difference from AccountLoginAction; the login activity can read
        // it under the key transferType.
        intent.putExtra("transferType", 19);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PlatformPersonCenterEntranceView.getHostContext(view).startActivity(intent);

    }

    @Override
    public void onCancel() {
    }

}
