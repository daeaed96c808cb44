/*
 * Click handler for the login button of the person center entrance view. It gives key feedback
 * through the IME instance when one exists, restyles the button with the skin filter, and then
 * opens the entrance target. Custom themes pass the button background through filterDrawable;
 * other themes pass it through wrapPressedDrawable.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import com.sohu.inputmethod.platform.PlatformPersonCenterEntranceView;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

public class PersonCenterClickListener implements View.OnClickListener {

    final PlatformPersonCenterEntranceView view;

    public PersonCenterClickListener(PlatformPersonCenterEntranceView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (SogouIME.instance != null) {
            SogouIME.instance.onKeyActionFeedback(0);
        }
        if (ThemeManager.getInstance().isCustomTheme()) {
            // On API 16 (JELLY_BEAN) setBackground is used, and on every other level the older
            // setBackgroundDrawable; both receive the same filtered drawable.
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
        // The text color is filtered under every theme, using the button's current color as input.
        PlatformPersonCenterEntranceView.getLoginButton(view).setTextColor(SkinDrawableFilter.filterColor(PlatformPersonCenterEntranceView.getLoginButton(view).getCurrentTextColor()));
        view.openEntranceTarget();
    }

}
