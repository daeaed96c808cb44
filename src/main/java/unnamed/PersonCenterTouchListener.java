/*
 * Touch listener that gives the entrance view's login button a pressed look while a finger is
 * down. On down it saves the button's background and text color, then applies the same
 * theme-dependent skin filtering as PersonCenterClickListener. On up or cancel it puts the saved
 * values back. Other actions, such as ACTION_MOVE, leave the button as it is.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.sohu.inputmethod.platform.PlatformPersonCenterEntranceView;

public class PersonCenterTouchListener implements View.OnTouchListener {

    final PlatformPersonCenterEntranceView view;

    /**
     * Background saved on down; it is set to null after the restore so the listener does not keep
     * holding the drawable.
     */
    private Drawable originalBackground;
    /**
     * Text color saved on down; it is only read while pressed is true, so it is not cleared.
     */
    private int originalTextColor;
    /**
     * True between a handled down and the matching up or cancel. A second down with no up is
     * ignored, so the saved values are never overwritten by already filtered ones.
     */
    private boolean pressed;

    public PersonCenterTouchListener(PlatformPersonCenterEntranceView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The filter is applied once on down and the original look is restored on up or cancel.
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && !pressed) {
            pressed = true;
            // Saved before filtering, because the setters below replace both the background and
            // the text color.
            originalBackground = PlatformPersonCenterEntranceView.getLoginButton(view).getBackground();
            originalTextColor = PlatformPersonCenterEntranceView.getLoginButton(view).getCurrentTextColor();
            if (ThemeManager.getInstance().isCustomTheme()) {
                if (Build.VERSION.SDK_INT != Build.VERSION_CODES.JELLY_BEAN) {
                    PlatformPersonCenterEntranceView.getLoginButton(view).setBackgroundDrawable(SkinDrawableFilter.filterDrawable(PlatformPersonCenterEntranceView.getLoginButton(view).getBackground()));
                } else {
                    PlatformPersonCenterEntranceView.getLoginButton(view).setBackground(SkinDrawableFilter.filterDrawable(PlatformPersonCenterEntranceView.getLoginButton(view).getBackground()));
                }
            } else {
                if (Build.VERSION.SDK_INT != Build.VERSION_CODES.JELLY_BEAN) {
                    PlatformPersonCenterEntranceView.getLoginButton(view).setBackgroundDrawable(SkinDrawableFilter.wrapPressedDrawable(PlatformPersonCenterEntranceView.getLoginButton(view).getBackground()));
                } else {
                    PlatformPersonCenterEntranceView.getLoginButton(view).setBackground(SkinDrawableFilter.wrapPressedDrawable(PlatformPersonCenterEntranceView.getLoginButton(view).getBackground()));
                }
            }
            PlatformPersonCenterEntranceView.getLoginButton(view).setTextColor(SkinDrawableFilter.filterColor(PlatformPersonCenterEntranceView.getLoginButton(view).getCurrentTextColor()));
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && pressed) {
            pressed = false;
            // The restore uses the same API split as on down: setBackground only on API 16,
            // setBackgroundDrawable everywhere else.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.JELLY_BEAN) {
                PlatformPersonCenterEntranceView.getLoginButton(view).setBackgroundDrawable(originalBackground);
            } else {
                PlatformPersonCenterEntranceView.getLoginButton(view).setBackground(originalBackground);
            }
            PlatformPersonCenterEntranceView.getLoginButton(view).setTextColor(originalTextColor);
            originalBackground = null;
        }

        // Returning false leaves the event to the button, so its own pressed state and click
        // handling still run.
        return false;
    }

}
