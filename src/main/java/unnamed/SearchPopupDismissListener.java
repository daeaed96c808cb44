package unnamed;

import android.widget.PopupWindow;

import com.evrovan.theme.SogouThemeActivity;

/** The search popup closed: the dimming under it goes too. */
public class SearchPopupDismissListener implements PopupWindow.OnDismissListener {
    private final SogouThemeActivity activity;

    public SearchPopupDismissListener(SogouThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.dismissOverlay();
    }
}
