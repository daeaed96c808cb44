package unnamed;

import android.content.Context;
import android.view.View;

import com.sohu.inputmethod.sogou.xiaomi.KeyboardPopupView;

/**
 * The bubble over a pressed candidate of a grid: the keyboard's key preview (KeyboardPopupView)
 * showing the candidate's text or picture, shown and hidden with the popup's delays.
 */
public class CandidatePreviewPopup extends CandidatePopup {

    private final KeyboardPopupView preview;
    private float scale = 1.0f;

    public CandidatePreviewPopup(Context context, View anchor) {
        super(context, anchor, 0);
        preview = new KeyboardPopupView(context);
        setContentView(preview);
    }

    public KeyboardPopupView getPreview() {
        return preview;
    }

    /** the popup's delays */
    public void applyStyle(PopupStyle timings) {
        setStyle(timings);
    }

    /** the popup's background, at the keyboard's scale */
    public void applyScaledStyle(PopupStyle skin, int scaleMode, float scale) {
        this.scale = scale;
        preview.setBackgroundInfo(skin, null);
    }

    public void showText(String text, String baseText, int mode, int caseMode) {
        preview.setText(text, baseText, mode, caseMode);
    }

    /** as large as the cell, at least as large as the preview's text */
    public void setPreviewSize(int width, int height) {
        preview.setWidth((int) (width * scale));
        preview.setHeight((int) (height * scale));
        setWidth(Math.max(preview.getViewWidth(), (int) (width * scale)));
        setHeight(Math.max(preview.getViewHeight(), (int) (height * scale)));
    }

    public void updatePosition(long delay, int[] position) {
        updatePosition(delay, position, getWidth(), getHeight());
    }

    public void hidePreview() {
        preview.setPreviewIcon(null, null);
    }
}
