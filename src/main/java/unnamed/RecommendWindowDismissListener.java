/*
 * Popup dismiss listener that hides the input method when its view is showing, then tells the
 * activity the popup closed.
 */
package unnamed;

import android.widget.PopupWindow;

import com.sohu.inputmethod.account.MyCenterThemeActivity;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

/*
 * PopupWindow onDismiss listener
 */
public class RecommendWindowDismissListener implements PopupWindow.OnDismissListener  {

    final MyCenterThemeActivity activity;

    public RecommendWindowDismissListener(final MyCenterThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // The static IME instance can be null, so it is checked before isInputViewShown. A flags
        // value of 0 asks for a plain hide.
        if ((SogouIME.instance != null) && (SogouIME.instance.isInputViewShown())) {
            SogouIME.instance.requestHideSelf(0);
        }
        activity.onPopupDismiss();
    }
}
