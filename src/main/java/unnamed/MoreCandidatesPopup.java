/*
 * Popup window that holds a candidate container and places it over an anchor view. The constructor
 * builds the container once. setCandidates passes data to the container's candidate view. show
 * sizes the window, lays out the container and opens it at the anchor's window position, raised by
 * bottomOffset.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.sohu.inputmethod.sogou.xiaomi.SmartSearchMoreCandsContainer;

import java.util.ArrayList;

public class MoreCandidatesPopup extends SafePopupWindow {

    private Context context;
    private View anchorView;
    private SmartSearchMoreCandsContainer container;
    /**
     * Reused buffer for getLocationInWindow: x at index 0, y at index 1.
     */
    private int[] location = new int[2];

    public MoreCandidatesPopup(Context context, View anchorView) {
        super(context);

        this.context = context;
        this.anchorView = anchorView;
        setBackgroundDrawable(null);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        container = new SmartSearchMoreCandsContainer(context);
        container.initViews();
        setContentView(container);
    }

    public SmartSearchMoreCandsContainer getContainer() {
        return container;
    }

    public void setCandidates(ArrayList<ResponseData> rdList, int sessionId, int fontHeight,
            boolean forceCommit) {
        container.getCandidateView().setCandidates(rdList, sessionId, fontHeight, forceCommit);
    }

    /**
     * Size and layout are applied again on every call, but showAtLocation runs only while the
     * popup is hidden and the anchor's window token has a live binder. Any exception is swallowed,
     * so a failed show leaves the popup closed. Example: an anchor at (0, 900) with bottomOffset
     * 300 puts the popup's top-left corner at (0, 600).
     */
    public void show(int width, int height, int bottomOffset) {
        try {
            setWidth(width);
            setHeight(height);
            // Lets the window extend past the screen edges, for example when y comes out negative.
            setClippingEnabled(false);

            anchorView.getLocationInWindow(location);

            int x = location[0];
            int y = location[1] - bottomOffset;

            container.layoutViews(width, height, bottomOffset);
            if (!isShowing()) {
                if (anchorView != null && anchorView.getWindowToken() != null
                        && anchorView.getWindowToken().isBinderAlive()) {
                    showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, x, y);
                }
            }
        } catch (Exception e) {
        }
    }

}
