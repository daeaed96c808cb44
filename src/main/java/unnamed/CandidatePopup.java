/*
 * Shows a non-touchable popup whose single TextView holds either text or a bottom icon, placed
 * near an anchor view. Skin entries set its background, padding, text and shadow, and
 * measureContent sizes the window from the measured text, raised to a minimum that shrinks with
 * the keyboard scale. Show, move and hide run either at once or later through one PopupHandler,
 * and each new request cancels what it had pending. A non-null style must be set before
 * measureContent, which reads its paddings.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.SogouKeyboardView;

public class CandidatePopup extends SafePopupWindow {
    private boolean interactive, sizeChanged;
    private int[] windowLocation = new int[2];
    private int[] screenLocation = new int[2];
    
    PopupStyle style;

    private Context context;
    private int iconHeight = 0;
    private int textSize = 0;
    TextView textView;
    View anchorView;

    private int measureMode;
    private PopupHandler showHandler;

    public CandidatePopup(Context context, View view, int measureMode) {
        super(context);

        anchorView = view;
        this.context = context;
        this.measureMode = measureMode;

        setInputMethodMode(INPUT_METHOD_NOT_NEEDED);
        setTouchable(false);
        setBackgroundDrawable(null);

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The inflated layout must have a TextView as its root, since the result is cast directly.
        textView = (TextView)inflater.inflate(2130903055, null);
        textView.setClickable(false);
        setContentView(textView);

        showHandler = new PopupHandler(this);
    }

    public void setStyle(PopupStyle style) {
        if(style == null) {
            return;
        }

        this.style = style;

        final Drawable drawable = style.bgImage;
        if(drawable != null) {
            if(style.alpha != -1) {
                drawable.setAlpha(style.alpha);
            }
            // Setting the pressed state first means the normal state that follows is always a
            // change, so the drawable re-applies its normal look.
            drawable.setState(DrawableStates.STATE_PRESSED);
            drawable.setState(DrawableStates.STATE_NORMAL);
        }

        textView.setBackgroundDrawable( SkinDrawableFilter.filterDrawable(drawable));

        final Rect paddings = style.paddings;
        textView.setPadding(paddings.left, paddings.top, paddings.right, paddings.bottom);
    }

    public void setTextStyle(TextStyle style) {
        if(style == null) {
            return;
        }

        // Kept for setText, which may shrink it; a size of 30 over a divisor of 2 gives 15, and
        // any fraction is dropped by the cast.
        textSize = (int)(style.size / Environment.FRACTION_BASE_DENSITY);

        textView.setTextSize(textSize);
        textView.setTextColor(SkinDrawableFilter.filterColor(style.color));
        textView.setTypeface(style.typeface);
    }

    public void setShadow(ShadowStyle style) {
        if(style != null) {
            textView.setShadowLayer(style.radius, style.dx, style.dy, SkinDrawableFilter.filterColor(style.color));
        }
    }

    /**
     * Each part goes through its own setter, and each setter skips a null part, so a skin may
     * supply only some of them.
     */
    public void setSkin(SkinEntry entry) {
        if(entry != null) {
            setStyle(entry.getPopupStyle());
            setTextStyle(entry.getTextStyle());
            setShadow(entry.getShadow());
        }
    }

    public void clearBackground() {
        textView.setBackgroundDrawable(null);
    }

    public void setAnchor(View view) {
        anchorView = view;
    }

    public void setText(CharSequence text) {
        textView.setCompoundDrawables(null, null, null, null);
        ensureLayoutParams();

        textView.setText(text);

        // The stored size is only ever reduced: a keyboard scale of 0.8 turns 20 into
        // Math.round(16.0) = 16, while a scale of 1 or more keeps 20.
        int textSizePx = textSize;
        if(anchorView instanceof SogouKeyboardView && ((SogouKeyboardView)anchorView).getKeyboardSettings() != null) {
            float scale = ((SogouKeyboardView)anchorView).getKeyboardSettings().getScale();
            if(scale < 1.f) {
                textSizePx = Math.round(scale * (float)textSize);
            }
        }

        textView.setTextSize(textSizePx);

        iconHeight = 0;
    }

    /**
     * The icon sits below the empty text, and its height is kept for measureContent's centring
     * inset; a null drawable clears the icon but leaves iconHeight as it was.
     */
    public void setIcon(Drawable drawable, int width, int height) {
        if(drawable != null) {
            drawable.setBounds(0, 0, width, height);
            iconHeight = height;
        }

        textView.setCompoundDrawables(null, null, null, drawable);
        ensureLayoutParams();

        // 占位
        textView.setText("");
        textView.setTextSize(1.f);
    }

    private void ensureLayoutParams() {
        if(textView != null && textView.getLayoutParams() == null) {
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Anchor's position in its window minus its position on screen; y=100 in the window and y=1300
     * on screen gives -1200, which callers add to a requested y.
     */
    final int getAnchorOffsetY() {
        anchorView.getLocationInWindow(windowLocation);
        anchorView.getLocationOnScreen(screenLocation);

        return windowLocation[1] - screenLocation[1];
    }

    final int getAnchorOffsetX() {
        anchorView.getLocationInWindow(windowLocation);
        anchorView.getLocationOnScreen(screenLocation);

        return windowLocation[0] - screenLocation[0];
    }

    public void showAt(long delay, int[] position) {
        if(showHandler.isPending()) {
            showHandler.cancel();
        }

        showHandler.schedule(delay, PopupHandler.ACTION_SHOW, position, -1, -1);
    }

    /**
     * The immediate path always adds the anchor's Y offset, while the deferred path in
     * PopupHandler uses the screen height instead when the IME is busy.
     */
    public void updatePosition(long delay, int[] position, int width, int height) {
        textView.invalidate();

        if(showHandler.isPending()) {
            showHandler.cancel();
        }

        if(delay <= 0) {
            update(position[0] + getAnchorOffsetX(), position[1] + getAnchorOffsetY(), width, height);
        } else {
            showHandler.schedule(delay, PopupHandler.ACTION_REQUEST_LAYOUT, position, width, height);
        }
    }

    /**
     * With a non-zero delay, a pending show or layout is carried out at once before the hide is
     * queued; with a zero delay it is dropped and the popup dismissed.
     */
    public void hideDelayed(long delay) {
        if(showHandler.isPending()) {
            showHandler.cancel();
            final int pendingAction = showHandler.getAction();
            if(0L != delay && PopupHandler.ACTION_HIDE != pendingAction) {
                showHandler.run();
            }

        }

        if(delay <= 0) {
            dismiss();
        } else {
            showHandler.schedule(delay, PopupHandler.ACTION_HIDE, null, -1, -1);
        }

    }

    /** nothing pending, nothing shown */
    public void reset() {
        cancelPendingShow();
        dismiss();
    }

    public void cancelPendingShow() {
        if(showHandler.isPending()) {
            showHandler.cancel();
        }
    }

    public void measureContent(int widthSpec, int heightSpec) {
        // Re-applies the style so the bottom padding returns to the style's value, undoing any
        // icon inset added by an earlier call.
        setStyle(style);

        Rect paddings = style.paddings;
        final int padding = paddings.left + paddings.right;
        final int vspace = paddings.top + paddings.bottom;

        final int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(widthSpec, measureMode);
        final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(heightSpec, measureMode);

        // The text may be as wide as the display, or the keyboard when its settings are known,
        // less the horizontal padding.
        int maxWidth = context.getResources().getDisplayMetrics().widthPixels;
        if(anchorView instanceof SogouKeyboardView) {
            KeyboardSettings settings = ((SogouKeyboardView)anchorView).getKeyboardSettings();
            if(settings != null) {
                maxWidth = settings.getKeyboardWidth();
            }
        }

        textView.setMaxWidth(maxWidth - padding);
        textView.measure(widthMeasureSpec, heightMeasureSpec);

        final int preWidth = getWidth();
        final int currentWidth = textView.getMeasuredWidth() + padding;
        final int currentHeight = textView.getMeasuredHeight() + vspace;

        int minWidth = style.minWidth;
        int minHeight = style.minHeight;

        if(anchorView instanceof SogouKeyboardView) {
            KeyboardSettings settings = ((SogouKeyboardView)anchorView).getKeyboardSettings();
            if(settings != null) {
                float scale = settings.getScale();
                if(scale < 1.f) {
                    minWidth = Math.round(scale * (float)minWidth);
                    minHeight = Math.round(scale * (float)minHeight);
                }
            }
        }

        // The final size is the larger of content plus padding and the scaled minimum: content 80
        // plus padding 20 gives 100, beating a minimum of 120 scaled by 0.5 to 60.
        if(currentWidth >= minWidth) {
            minWidth = currentWidth;
        }
        if(currentHeight >= minHeight ){
        	minHeight = currentHeight;
        }
        setWidth(minWidth);
        setHeight(minHeight);
        if(iconHeight > 0) {
            // Half the spare height goes below the icon to centre it: height 100, padding 20 and
            // icon 40 give an inset of 20.
            final int inset = (minHeight - vspace - iconHeight) / 2;
            textView.setPadding(paddings.left, paddings.top, paddings.right, inset + paddings.bottom);
        }
        sizeChanged = false;
        if(isShowing()) {
            // Counts as changed only when showing and the width moved by 2 pixels or more.
            sizeChanged = (preWidth - minWidth > 1) || (minWidth - preWidth > 1);
        }
    }

    public void setInteractive(boolean value) {
        interactive = value;
    }
}
