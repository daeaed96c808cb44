/*
 * Shows a floating preview of an expression, either an animated gif or a decoded still image with
 * a fallback, with its description, centred above a candidate's rect. The popup is positioned
 * against the anchor view, and the gap between the anchor's window and screen positions is added
 * to the requested coordinates. Hiding runs through a PopupTaskHandler: showForDuration replaces
 * any pending hide with a new one or dismisses at once, and dismiss stops gif animation first.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.inputmethod.flx.BaseGifImageView;

import java.io.File;

public class ImagePreviewPopup extends SafePopupWindow {
    /**
     * Package-visible so PopupTaskHandler can position against it; when it is null, showPreview
     * shows nothing.
     */
    View anchorView;
    private LinearLayout container;
    private BaseGifImageView gifImage;
    private TextView textView;

    private Context context;

    private PopupTaskHandler hideTask;
    /**
     * Scratch arrays shared by every offset calculation; each call overwrites them.
     */
    private int[] location = new int[2];
    private int[] screenLocation = new int[2];

    public ImagePreviewPopup(Context context, View anchorView) {
        super(context);
        // Non-touchable and unclipped, so touches fall through and the window may extend past the
        // screen edges, and it does not need the input method.
        this.setTouchable(false);
        this.setClippingEnabled(false);
        this.setBackgroundDrawable(null);
        this.setInputMethodMode(INPUT_METHOD_NOT_NEEDED);

        this.context = context;
        this.anchorView = anchorView;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View v = inflater.inflate(R.layout.candidate_preview, null, false);
        container = (LinearLayout) v.findViewById(R.id.preview_container_layout);
        gifImage = (BaseGifImageView) v.findViewById(R.id.preview_gif);
        textView = (TextView) v.findViewById(R.id.preview_text);

        container.setBackgroundDrawable(SkinDrawableFilter.filterDrawable(this.context.getResources().getDrawable(
                R.drawable.candidate_preview_feedback_bg)));
        // One handler per popup, reused for every scheduled hide.
        hideTask = new PopupTaskHandler(this);
        setContentView(v);
    }


    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void showPreview(ExpressionInfo cInfo, Rect candRect) {
        if (cInfo == null || candRect == null) {
            return;
        }

        // Image size and top margin are reapplied from XiaomiExpressionView on each call, so later
        // changes there take effect on the next preview.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gifImage.getLayoutParams();
        params.width = XiaomiExpressionView.previewImageSize;
        params.height = XiaomiExpressionView.previewImageSize;
        params.topMargin = XiaomiExpressionView.previewTopMargin;
        gifImage.setLayoutParams(params);

        //当预览表情图为gif图时
        if (cInfo.isGif) {
            gifImage.setIsGifImage(true);
            gifImage.setGifImage(cInfo.gifPath);
            // Clears any still image left from an earlier preview so only the gif shows.
            gifImage.setImageDrawable(null);
            gifImage.setCheckDarkMode(true);
        } else {
            gifImage.setIsGifImage(false);
            File f = new File(cInfo.imagePath);
            // A missing image file falls back to the bundled default preview.
            if (f != null && f.exists()) {
                Bitmap bm = BitmapUtils.decodeFile(f, ExpressionBitmapLoader.defaultOptions);
                Drawable wall = SkinDrawableFilter.filterDrawable(new BitmapDrawable(bm));
                gifImage.setImageDrawable(wall);
            } else {
                gifImage.setImageResource(R.drawable.emoji_default_preview);
            }
        }

        textView.setVisibility(View.VISIBLE);
        textView.setText(cInfo.desc);

        int x = 0;
        int y = 0;
        // Centres the preview over the rect and places it directly above: a rect from 100 to 160
        // with previewWidth 200 gives x = 100 - 70 = 30.
        x = candRect.left - (XiaomiExpressionView.previewWidth - (candRect.right - candRect.left)) / 2;
        y = candRect.top - XiaomiExpressionView.previewHeight;

        // Shows nothing unless the anchor is attached to a window whose token is still alive.
        if (anchorView != null && anchorView.getWindowToken() != null
                && anchorView.getWindowToken().isBinderAlive()) {
            anchorView.getLocationInWindow(location);
            anchorView.getLocationOnScreen(screenLocation);
            // Same correction as getOffsetY; an anchor at window y 50 and screen y 850 gives -800.
            int offsetY = location[1] - screenLocation[1];
            setWidth(XiaomiExpressionView.previewWidth);
            setHeight(XiaomiExpressionView.previewHeight);

            // The first call shows the window, and later calls move and resize it in place.
            if (!isShowing()) {
                showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, x + getOffsetX(), y + offsetY);
            } else {
                update(x + getOffsetX(), y + offsetY, XiaomiExpressionView.previewWidth, XiaomiExpressionView.previewHeight);
            }
        }
    }

    public void showForDuration(long duration) {
        // Any pending hide is cancelled first, so at most one is outstanding.
        if (hideTask.isPending()) {
            hideTask.cancel();
        }

        if (duration <= 0) {
            dismiss();
        } else {
            // HIDE ignores the offset argument, so null is accepted.
            hideTask.schedule(duration, PopupTaskHandler.HIDE, null);
        }
    }

    public void cancelHide() {
        if (hideTask.isPending()) {
            hideTask.cancel();
        }
    }

    /**
     * Requires a non-null anchorView and is recomputed on each call, so it follows anchor
     * movement.
     */
    final int getOffsetY() {
        anchorView.getLocationInWindow(location);
        anchorView.getLocationOnScreen(screenLocation);
        return location[1] - screenLocation[1];
    }

    /**
     * Horizontal counterpart of getOffsetY, also requiring a non-null anchor.
     */
    final int getOffsetX() {
        anchorView.getLocationInWindow(location);
        anchorView.getLocationOnScreen(screenLocation);
        return location[0] - screenLocation[0];
    }

    @Override
    public void dismiss() {
        // Animation is stopped before the window goes away.
        if (gifImage != null) {
            gifImage.stopAnimation();
        }
        super.dismiss();
    }

    public void stopGif() {
        if (gifImage != null) {
            gifImage.stopAnimation();
        }
    }
}
