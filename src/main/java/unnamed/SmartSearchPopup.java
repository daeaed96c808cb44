/*
 * Popup that shows a row of search candidates in a container just above an anchor view.
 * setCandidates sizes the popup to the screen width minus the theme's left and right positions,
 * with a height of 60 times density, and passes the data on. show places the popup above the
 * anchor and opens it with the selection set; if it is already open, show only moves the
 * selection, and only when the selection differs.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.SmartSearchMiAppContainer;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import java.util.ArrayList;

public class SmartSearchPopup extends SafePopupWindow {

    private Context context;
    private View anchorView;
    private int width;
    private int height;
    private float density;
    private SmartSearchMiAppContainer container;
    /**
     * Reused buffer for the anchor's window coordinates.
     */
    private int[] location = new int[2];
    /**
     * Extra upward shift applied by show; it has to be set before show is called.
     */
    private int offsetY;

    public SmartSearchPopup(Context context, View anchorView) {
        super(context);

        this.context = context;
        this.anchorView = anchorView;
        density = Environment.getFractionBaseDensity(this.context);
        setBackgroundDrawable(null);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        setClippingEnabled(false);
        container = new SmartSearchMiAppContainer(context);
        container.initContent();
        container.setBackgroundColor(Color.TRANSPARENT);
        setContentView(container);
    }

    /**
     * Must be called before show, which reuses the width and height computed here. Example: a 1080
     * px screen with left and right positions of 10 gives a width of 1060, and a density of 2.0
     * gives a height of 120.
     */
    public void setCandidates(ArrayList<ResponseData> candidates, int selectIndex, int screenWidth) {
        width = Environment.getCurrentScreenWidth(context) - ThemeLayoutManager.leftPos - ThemeLayoutManager.rightPos;
        height = (int) (60 * density);

        container.setWidth(width);
        container.setHeight(height);
        container.setData(candidates, selectIndex);
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public SmartSearchMiAppContainer getContainer() {
        return container;
    }

    public void show(int selectIndex) {
        int bottomOffset = 0;
        // Under a non-default theme, the popup moves down by the candidate container's offset.
        if (!ThemeManager.getInstance().isDefaultTheme()) {
            bottomOffset = SogouIME.instance.getCandidateContainer().getCandidateOffset();
        }

        setWidth(width);
        setHeight(height);

        anchorView.getLocationInWindow(location);

        int x = location[0] + ThemeLayoutManager.leftPos;
        // The popup's bottom edge sits at the anchor's top, plus bottomOffset, minus offsetY.
        // Example: anchor y 900, height 120, offsetY 0 and no offset give y 780.
        int y = location[1] + bottomOffset - getHeight() - offsetY;

        if (!isShowing()) {
            // The second argument is false when the selection is set before opening and true when
            // the selection changes in an open popup.
            container.getContent().selectItem(selectIndex, false);
            // Opens only while the anchor's window token has a live binder; otherwise nothing
            // happens and the popup stays closed.
            if (anchorView != null && anchorView.getWindowToken() != null
                    && anchorView.getWindowToken().isBinderAlive()) {
                showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, x, y);
            }
        } else if (container.getContent().getSelectedIndex() != selectIndex) {
            container.getContent().selectItem(selectIndex, true);
        }
    }

}
