/*
 * Receiver for screen-off that resets transient IME UI. It handles the uncommitted word, closes
 * the candidate scroller and storage-permission dialog, hides the input view if shown, and queues
 * a handler message.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

public class ScreenOffReceiver extends BroadcastReceiver {

    final SogouIME ime;

    public ScreenOffReceiver(SogouIME ime) {
        this.ime = ime;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (SogouIME.instance != null) {
            SogouIME.log(this.ime, "onReceive mScreenOffReceiver");
            // The candidate-code update runs only when no word has been committed.
            if (!SogouIME.hasCommittedWord(this.ime)) {
                SogouIME.updateCandidateCodes2(this.ime, true);
            }
            if (SogouIME.candidateScroller(this.ime) != null && SogouIME.candidateScroller(this.ime).isShowing()) {
                SogouIME.candidateScroller(this.ime).dismiss();
                // The scroller reference is cleared after dismissing, so the next check sees null
                // and does not dismiss a stale window.
                SogouIME.setCandidateScroller(this.ime, (PopupWindow) null);
            }
            this.ime.dismissStoragePermissionDialog();
            if (this.ime.isInputViewShown()) {
                this.ime.dismissCandidatePopup();
                SogouIME.showCandidateWindow(this.ime);
                this.ime.resetInput();
                this.ime.requestHideSelf(0);
            }
            // Message 142 with arg1 = 1 is queued with zero delay, so it runs after the current
            // broadcast handling returns.
            SogouIME.handler(this.ime).sendMessageDelayed(SogouIME.handler(this.ime).obtainMessage(142, 1, 0), 0);
        }
    }
}
