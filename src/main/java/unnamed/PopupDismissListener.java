/*
 * Dismiss handler for a platform popup that tells the IME service to release its expression views,
 * passing true; when the view has no IME service, nothing happens.
 */
package unnamed;

import android.widget.PopupWindow;

import com.sohu.inputmethod.platform.PlatformView;

public class PopupDismissListener implements PopupWindow.OnDismissListener {

    final PlatformView view;

    public PopupDismissListener(PlatformView view) {
        this.view = view;
    }

    @Override
    public void onDismiss() {
        if (PlatformView.getImeService(view) != null) {
            PlatformView.getImeService(view).releaseExpressionViews(true);
        }
    }

}
