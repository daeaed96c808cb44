/*
 * Shows a candidate container in a popup placed directly above an anchor view. Callers set size
 * and data through setCandidateData, then call showSafely, which positions the popup from the
 * anchor's window location and theme margins and bumps statistics counters. A static last height
 * is shared by all instances.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.sogou.xiaomi.SmartSearchCandidateContainer;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import java.util.ArrayList;

public class SmartSearchPopupWindow extends SafePopupWindow implements PopupWindow.OnDismissListener
{
    /**
     * Height of the most recently shown popup, or 0 after a dismiss; static, so shared by every
     * instance.
     */
    private static int lastHeight = 0;
    private View anchorView;
    private Context context;
    private int dataType;
    private DismissCallback dismissCallback;
    private int[] anchorLocation = new int[2];
    private SmartSearchCandidateContainer candidateContainer;
    private int popupHeight;
    private int popupWidth;

    public SmartSearchPopupWindow(Context context, View anchorView) {
        super(context);
        this.context = context;
        this.anchorView = anchorView;
        setBackgroundDrawable(null);
        // The popup does not interact with the input method.
        setInputMethodMode(INPUT_METHOD_NOT_NEEDED);
        this.candidateContainer = new SmartSearchCandidateContainer(context);
        this.candidateContainer.initChildViews();
        setContentView(this.candidateContainer);
        this.candidateContainer.setBackgroundColor(0);
        setOnDismissListener(this);
    }

    public SmartSearchCandidateContainer getCandidateContainer()
    {
        return this.candidateContainer;
    }

    public void setCandidateData(int width, int height, ArrayList<ResponseData> candidates, int dataType, boolean firstFlag, boolean secondFlag, boolean thirdFlag, boolean fourthFlag, int firstExtra, int secondExtra)
    {
        // Content width drops the theme's left and right margins, e.g. width 1080 with leftPos 20
        // and rightPos 30 gives 1030.
        this.popupWidth = (-ThemeLayoutManager.leftPos - ThemeLayoutManager.rightPos + width);
        this.popupHeight = height;
        // the floating window uses the full width without the theme's side margins
        if ((SogouIME.instance != null) && (SogouIME.instance.isFloatWindowAllowed()))
            this.popupWidth = width;
        this.candidateContainer.setData(this.popupWidth, this.popupHeight, candidates, dataType, firstFlag, secondFlag, thirdFlag, fourthFlag, firstExtra, secondExtra);
        this.dataType = dataType;
    }

    public void setDismissCallback(DismissCallback dismissCallback)
    {
        this.dismissCallback = dismissCallback;
    }

    public void setHighlightIndex(int index)
    {
        this.candidateContainer.getCandidateView().setHighlightIndex(index);
    }

    /**
     * Any exception from the show path is caught and dropped, leaving the popup in whatever state
     * it reached.
     */
    public void showSafely()
    {
        try
        {
            showPopup();
            return;
        }
        catch (Exception e)
        {
        }
    }

    private void showPopup()
    {
        int offsetY = 0;
        // Non-default themes shift the popup vertically by the candidate offset reported by the
        // input method's candidate container.
        if (!ThemeManager.getInstance().isDefaultTheme())
            offsetY = SogouIME.instance.getCandidateContainer().getCandidateOffset();
        setWidth(this.popupWidth);
        setHeight(this.popupHeight);
        lastHeight = this.popupHeight;
        // The dismiss callback is also run here, before placement, each time the popup is shown or
        // updated.
        if (this.dismissCallback != null)
            this.dismissCallback.onDismiss();
        setClippingEnabled(false);
        this.anchorView.getLocationInWindow(this.anchorLocation);
        // x adds leftPos unless floating; y puts the popup's bottom on the anchor's top, e.g.
        // anchor at (0, 500), leftPos 20, height 200, offset 0 gives (20, 300).
        int x = this.anchorLocation[0] + ThemeLayoutManager.leftPos;
        if ((SogouIME.instance != null) && (SogouIME.instance.isFloatWindowAllowed()))
            x -= ThemeLayoutManager.leftPos;
        int y = offsetY + this.anchorLocation[1] - getHeight();
        // A showing popup is moved and resized in place; otherwise it is shown only when the
        // anchor's window token exists and its binder is alive.
        if (isShowing())
            update(x, y, this.popupWidth, this.popupHeight);
        else if ((this.anchorView != null) && (this.anchorView.getWindowToken() != null) && (this.anchorView.getWindowToken().isBinderAlive()))
        {
            // This counter increments only while the pending flag is false, and the flag is then
            // set, so repeat shows do not count again.
            if (!SogouIME.instance.hasPendingCommit)
            {
                SogouIME.instance.hasPendingCommit = true;
                StatisticsData.getInstance(this.context).nm++;
            }
            // 51 = Gravity.TOP | Gravity.LEFT
            showAtLocation(this.anchorView, Gravity.TOP | Gravity.LEFT, x, y);
        }
        // deleteCount values 1 to 5 each bump their own counter; any other value leaves all five
        // unchanged.
        if (SogouIME.instance.deleteCount == 1)
            StatisticsData.getInstance(this.context).nn++;
        else if (SogouIME.instance.deleteCount == 2)
            StatisticsData.getInstance(this.context).no++;
        else if (SogouIME.instance.deleteCount == 3)
            StatisticsData.getInstance(this.context).np++;
        else if (SogouIME.instance.deleteCount == 4)
            StatisticsData.getInstance(this.context).nq++;
        else if (SogouIME.instance.deleteCount == 5)
            StatisticsData.getInstance(this.context).nr++;
        SogouIME.instance.sendPingback(1, this.dataType, new Object[0]);
    }

    static int getLastHeight()
    {
        return lastHeight;
    }

    @Override
    public void onDismiss()
    {
        lastHeight = 0;
        if (this.dismissCallback != null)
            this.dismissCallback.onDismiss();
    }
}
