/*
 * Refreshes the composing view from the window's state, then sizes and places the popup. Width is
 * the screen width minus the theme's side margins, or the full width when float windows are
 * allowed. Height comes from measuring the content at that width and is stored in the shared
 * measuredHeight. Busy mode places the window above the candidate area's screen location, clamped
 * to a top limit; otherwise it goes above the parent view, adjusted by the flipped and
 * attachedBelow flags and the smart search popup height.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.NewCandidateViewContainer;
import com.sohu.inputmethod.sogou.xiaomi.SogouAppApplication;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

class WindowRunner implements Runnable {
  final ComposingWindow window;

  WindowRunner(ComposingWindow w) {
    window = w;
  }

  
  @Override
  public void run() {
    Logger.log("ComposingEditorWindow", "WindowRunner runs");
    
    window.editorView.update(window.composingState);
    Context context = window.parentView.getContext();
    int screenWidth = Environment.getCurrentScreenWidth(context) - ThemeLayoutManager.leftPos -
    ThemeLayoutManager.rightPos;
    if (SogouIME.instance != null && SogouIME.instance.isFloatWindowAllowed()) {
      screenWidth = Environment.getCurrentScreenWidth(context);
    }
    int composingWidth = screenWidth;

    // Width is exact and height is unconstrained, so the measured height is what the content needs
    // at this width.
    int hms = View.MeasureSpec.makeMeasureSpec(composingWidth, View.MeasureSpec.EXACTLY);
    int hs = View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT,
        View.MeasureSpec.UNSPECIFIED);
    window.contentLayout.measure(hms, hs);
    ComposingWindow.measuredHeight = window.contentLayout.getMeasuredHeight();
    window.setWidth(composingWidth);
    window.setHeight(ComposingWindow.measuredHeight);

    if (SogouIME.isBusy) {
      SogouIME sogouIME = SogouIME.instance;
      if (sogouIME == null) {
        return;
      }
      int[] location = sogouIME.getCandidateScreenLocation();
      int x = location[0];
      // Puts the window's bottom at the candidate location plus the container's vertical popup
      // offset: y 1500, height 100 and offset 0 give 1400.
      int y = location[1] - ComposingWindow.measuredHeight +
          SogouIME.instance.getCandidateContainer().getPopupOffsetVertical();
      int screenHeight = sogouIME.getResources().getDisplayMetrics().heightPixels;
      GameListHolder holder = GameListHolder.getInstance(SogouAppApplication.mAppContxet);
      int topLimit = holder.getTopLimit();
      // Above the top limit, y is pinned to it, and a showing handwriting window is moved by the
      // same amount through offsetPosition.
      if (y < topLimit) {
        int offset = topLimit - y;
        int[] newparam = holder.offsetPosition(0, offset);
        PopupWindow handWindow = sogouIME.handwritingWindow;
        if (handWindow != null && handWindow.isShowing()) {
          handWindow.update(newparam[0], newparam[1], handWindow.getWidth(), handWindow.getHeight());
        }
        y = topLimit;
      }
      // Made relative to the screen height: with a 2000 px screen, 1400 becomes -600.
      y -= screenHeight;
      // The window is shown or updated only while the anchor's window token is alive; otherwise
      // this run changes nothing on screen.
      if (window.windowAnchor != null && window.windowAnchor.getWindowToken() != null
          && window.windowAnchor.getWindowToken().isBinderAlive()) {
        if (window.isShowing()) {
          window.update(x, y, composingWidth, ComposingWindow.measuredHeight);
        } else {
          window.showAtLocation(window.windowAnchor, Gravity.TOP | Gravity.LEFT, x, y);
        }
      }
    } else { // not busy

      int[] location = new int[2];
      int[] onScreen = new int[2];
      // Window coordinates give the base position; screen coordinates are used only by the flipped
      // case.
      window.parentView.getLocationInWindow(location);
      window.parentView.getLocationOnScreen(onScreen);

      int x = location[0] + ThemeLayoutManager.leftPos;
      // Float windows drop the left margin added above, matching the full screen width used for
      // them.
      if (SogouIME.instance != null && SogouIME.instance.isFloatWindowAllowed()) {
        x -= ThemeLayoutManager.leftPos;
      }
      if (SogouIME.instance == null) {
        return;
      }
      int y = location[1] - ComposingWindow.measuredHeight +
          SogouIME.instance.getCandidateContainer().getPopupOffsetVertical();
      if (window.flipped) {
        // Example: on-screen y 800, screenOffset 100 and height 120 give -820.
        y = -(onScreen[1] - window.screenOffset) - ComposingWindow.measuredHeight;
      }
      if (window.attachedBelow) {
        // attachedBelow overrides both earlier cases, and parentView must then be a
        // NewCandidateViewContainer for the cast to succeed.
        y = location[1] - ComposingWindow.measuredHeight +
            ((NewCandidateViewContainer) window.parentView).getCandidateOffset() + 1;
      }
      // Shifted up by the last height recorded by SmartSearchPopupWindow.
      y -= SmartSearchPopupWindow.getLastHeight();
      if (window.parentView != null && window.parentView.getWindowToken() != null
          && window.parentView.getWindowToken().isBinderAlive()) {
        if (window.isShowing()) {
          window.update(x, y, composingWidth, ComposingWindow.measuredHeight);
        } else {
          // The enter animation is set only on the first show; later runs just update position and
          // size.
          window.setAnimationStyle(R.anim.composing_win_enter);
          window.showAtLocation(window.parentView, Gravity.TOP | Gravity.LEFT,
              x, y);
        }
      }
    }
  }
}
