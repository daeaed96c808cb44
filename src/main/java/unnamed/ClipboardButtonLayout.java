/*
 * Places a change button and a reset button, each square with a side of FRACTION_BASE_DENSITY *
 * 20, in the side space beside the keyboard inside a popup, or hides their container. Placement
 * needs saved side widths from ThemeLayoutManager, a cached location, and a live candidate
 * container and keyboard view. When those are present, the code picks the wider side, provided it
 * reaches a minimum width, and centres both buttons horizontally in that side. The two buttons are
 * stacked above and below the keyboard's vertical midpoint. Backgrounds come from the theme's
 * images.ini under left or right variant keys.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.SogouAppApplication;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

public class ClipboardButtonLayout {
    
    public static void layoutButtons(View popupView, SogouIME sogouIME, int keyboardHeightWithPadding, int popupWidth) {
        RelativeLayout mKeyBoardChanges = (RelativeLayout) popupView.findViewById(2131624424);
        Button mChange = (Button) popupView.findViewById(2131624425);
        Button mReset = (Button) popupView.findViewById(2131624426);
        
        Context context = SogouAppApplication.getAppContext();
        
        // 仅在单手模式下有效
        if (
                !ThemeLayoutManager.hasSavedWidths() ||
                (sogouIME != null && !sogouIME.isLocationCached()) ||
                sogouIME == null ||
                sogouIME.getCandidateContainer() == null ||
                sogouIME.getKeyboardView() == null) {
            
            mKeyBoardChanges.setVisibility(View.GONE);
            return;
        }

        // 键盘的高度
        int keyboardHeight = sogouIME.getKeyboardView().getHeight();
        // 键盘的位置
        int mTopGap = keyboardHeightWithPadding - keyboardHeight;
        // 键盘中间键的宽度
        int mCenterWidth = ThemeLayoutManager.centerWidth;
        // mTopGap is the padding above the keyboard, and keyboardBottom is the keyboard height
        // minus the centre width; half of keyboardBottom plus mTopGap is the midpoint the buttons
        // are placed around.
        int keyboardBottom = keyboardHeight - mCenterWidth;

        int leftSidePadding = ThemeLayoutManager.leftWidth;
        int rightSidePadding = ThemeLayoutManager.rightWidth;

        ThemeManager themeManager = ThemeManager.getInstance();

        // Returning here leaves the container's visibility unchanged, unlike the branches that set
        // it to GONE.
        if (themeManager == null) {
            return;
        }

        // 如果空间太胭小了，隐藏按钮
        int minSidePadding = (int) (Environment.FRACTION_BASE_DENSITY * 20 + popupWidth * 0.053f);
        // 左边侧空间足够，和右边一样大时展示在左边
        if (leftSidePadding >= rightSidePadding && leftSidePadding >= minSidePadding) {
            // Example: with a density factor of 2 and a popupWidth of 1000, minSidePadding is
            // (int)(40 + 53) = 93, so a left width of 120 against a right width of 80 takes this
            // branch. Ties go to the left.
            mKeyBoardChanges.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mKeyBoardChanges
                    .getLayoutParams();
            // The container is only as wide as the left side, so margins are measured from the
            // popup's left edge inside that strip.
            layoutParams.width = leftSidePadding;
            mKeyBoardChanges.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams changeBtnP = new RelativeLayout.LayoutParams(
                    (int) (Environment.FRACTION_BASE_DENSITY * 20),
                    (int) (Environment.FRACTION_BASE_DENSITY * 20));
            RelativeLayout.LayoutParams resetBtnP = new RelativeLayout.LayoutParams(
                    (int) (Environment.FRACTION_BASE_DENSITY * 20),
                    (int) (Environment.FRACTION_BASE_DENSITY * 20));

            // The horizontal margin is half the strip minus half a button. Change sits one button
            // height plus half of 76 density units above the midpoint, and reset sits half of 76
            // units below it. Example: factor 2, left 120, keyboardBottom 400, mTopGap 50 puts
            // change at (40, 200-40-76+50=134) and reset at (40, 200+76+50=326).
            changeBtnP.setMargins((int)(leftSidePadding / 2 - Environment.FRACTION_BASE_DENSITY * 20/ 2),
                    (int) (keyboardBottom / 2 - Environment.FRACTION_BASE_DENSITY * 20
                            - Environment.FRACTION_BASE_DENSITY * 76 / 2 + mTopGap), 0, 0);
            mChange.setLayoutParams(changeBtnP);
            mChange.setBackgroundDrawable(ThemeIniReader.loadDrawable(
                    themeManager.loadResource((CharSequence) "images.ini", context),
                    "Single_Kb_Change_Disable_Left", "NORMAL"));

            resetBtnP.setMargins((int)(leftSidePadding / 2 - Environment.FRACTION_BASE_DENSITY * 20
                    / 2), (int) (keyboardBottom / 2
                    + Environment.FRACTION_BASE_DENSITY * 76 / 2 + mTopGap), 0, 0);
            mReset.setLayoutParams(resetBtnP);
            mReset.setBackgroundDrawable(ThemeIniReader.loadDrawable(
                    themeManager.loadResource((CharSequence) "images.ini", context),
                    "Single_Kb_Reset_Disable_Left", "NORMAL"));
        } else if ( rightSidePadding > leftSidePadding && rightSidePadding > minSidePadding) {
            mKeyBoardChanges.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mKeyBoardChanges
                    .getLayoutParams();
            // The container spans the whole popup, so the horizontal margin is popupWidth minus
            // half the right side minus half a button. Example: 1000 - 60 - 20 = 920 for a right
            // side of 120 and factor 2.
            layoutParams.width = popupWidth;
            mKeyBoardChanges.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams changeBtnP = new RelativeLayout.LayoutParams(
                    (int) (Environment.FRACTION_BASE_DENSITY * 20),
                    (int) (Environment.FRACTION_BASE_DENSITY * 20));
            RelativeLayout.LayoutParams resetBtnP = new RelativeLayout.LayoutParams(
                    (int) (Environment.FRACTION_BASE_DENSITY * 20),
                    (int) (Environment.FRACTION_BASE_DENSITY * 20));

            changeBtnP.setMargins((int)(popupWidth - rightSidePadding / 2 - Environment.FRACTION_BASE_DENSITY * 20
                    / 2), (int) (keyboardBottom / 2 - Environment.FRACTION_BASE_DENSITY * 20
                    - Environment.FRACTION_BASE_DENSITY * 76 / 2 + mTopGap), 0, 0);
            mChange.setLayoutParams(changeBtnP);
            mChange.setBackgroundDrawable(ThemeIniReader.loadDrawable(
                    themeManager.loadResource((CharSequence) "images.ini", context),
                    "Single_Kb_Change_Disable_Right", "NORMAL"));

            resetBtnP.setMargins((int)(popupWidth - rightSidePadding / 2 - Environment.FRACTION_BASE_DENSITY * 20/ 2),
                    (int) (keyboardBottom / 2 + Environment.FRACTION_BASE_DENSITY * 76 / 2 + mTopGap), 0, 0);
            mReset.setLayoutParams(resetBtnP);
            mReset.setBackgroundDrawable(ThemeIniReader.loadDrawable(
                    themeManager.loadResource((CharSequence) "images.ini", context),
                    "Single_Kb_Reset_Disable_Right", "NORMAL"));
        } else {
            // Also reached when the right side is wider but exactly equals the minimum, because
            // the right branch compares strictly.
            mKeyBoardChanges.setVisibility(View.GONE);
        }
    }
}
