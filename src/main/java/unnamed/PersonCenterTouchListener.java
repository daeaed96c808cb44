package unnamed;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.sohu.inputmethod.platform.PlatformPersonCenterEntranceView;

/**
 * Applies the same pressed look as PersonCenterClickListener.
 */
public class PersonCenterTouchListener implements View.OnTouchListener {

    final PlatformPersonCenterEntranceView view;

    public PersonCenterTouchListener(PlatformPersonCenterEntranceView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // This runs for every action, including down, move and up, so the filter is applied again
        // on each event.
        if (ThemeManager.getInstance().isCustomTheme()) {
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.JELLY_BEAN) {
                PlatformPersonCenterEntranceView.getLoginButton(view).setBackgroundDrawable(DrawableUtils2.filterDrawable(PlatformPersonCenterEntranceView.getLoginButton(view).getBackground()));
            } else {
                PlatformPersonCenterEntranceView.getLoginButton(view).setBackground(DrawableUtils2.filterDrawable(PlatformPersonCenterEntranceView.getLoginButton(view).getBackground()));
            }
        } else {
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.JELLY_BEAN) {
                PlatformPersonCenterEntranceView.getLoginButton(view).setBackgroundDrawable(DrawableUtils2.wrapPressedDrawable(PlatformPersonCenterEntranceView.getLoginButton(view).getBackground()));
            } else {
                PlatformPersonCenterEntranceView.getLoginButton(view).setBackground(DrawableUtils2.wrapPressedDrawable(PlatformPersonCenterEntranceView.getLoginButton(view).getBackground()));
            }
        }
        PlatformPersonCenterEntranceView.getLoginButton(view).setTextColor(DrawableUtils2.filterColor(PlatformPersonCenterEntranceView.getLoginButton(view).getCurrentTextColor()));

        // Returning false leaves the event unconsumed, so the button's own click handling still
        // runs.
        return false;
    }

}
