/*
 * A candidate-bar button that passes its text to its NewCandidateViewContainer parent when tapped.
 * When the advertisement settings allow, it also draws an app-store icon beside its current
 * drawable. Touch handling tracks whether a press has strayed outside the view, and a release
 * forwards the text only if the press was never cancelled. With accessibility on, touches are not
 * acted on and a fixed phrase is spoken instead. Drawing lets the base view draw first, then
 * places the icon in a square one fifth of the view height, shrunk to the icon's aspect ratio.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.NewCandidateViewContainer;

public class MiAdvertiseButton extends StateDrawableView {
    
    float touchY;
    
    /**
     * Set when a move leaves the view; cleared by each new press.
     */
    private boolean pressCancelled;
    
    Drawable adIcon;
    
    float touchX;
    
    String text;

    public MiAdvertiseButton(Context ctx) {
        super(ctx);
        pressCancelled = false;
        touchX = 0.0F;
        touchY = 0.0F;
        adIcon = null;
        setViewName("MiAdvertiseButton");
        context = ctx;
        Resources res = ctx.getResources();
        adIcon = res.getDrawable(R.drawable.logo_appstore);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean access = AccessUtils.getInstance().isAccessibilityOn();
        if (access)
            AccessUtils.getInstance().speakWord("\u529F\u80FD\u5DF2\u7981\u6B62");
        else
            switch (e.getAction() & 0xff) {
                // Masking with 0xff drops the pointer index, leaving the action: 0 is down, 2 is
                // move and 1 is up.
                case 0:
                    pressCancelled = false;
                    break;

                case 2:
                    touchX = e.getX();
                    touchY = e.getY();
                    // A move at or above the top edge, or to any point containsPoint rejects,
                    // cancels the press for the rest of the gesture.
                    if (touchY <= 0.0F || !containsPoint(touchX, touchY))
                        pressCancelled = true;
                    break;

                case 1:
                    String symbol = getText();
                    // The parent is cast without a check, so this button must sit inside a
                    // NewCandidateViewContainer.
                    if (!pressCancelled)
                       ((NewCandidateViewContainer) parent).handleSymbol(symbol);
                    break;
            }
        // Every event is reported as consumed, including while accessibility is on.
        return true;
    }

    @Override
    public void drawCurrent(Canvas canvas) {
        super.drawCurrent(canvas);
        drawAdvertise(canvas);
    }

    public void drawAdvertise(Canvas canvas) {
        EmoticonAdInfo info = SettingManager.getInstance(context).getAdvertiseInfo();
        if (info != null && info.isValid() && info.apiVersion >= 0 && SettingManager.getInstance(context).hasAdvertiseImage() && isVisible() && SettingManager.getInstance(context).isAdvertiseTypeEligible()) {
            // An unset index of -1 falls back to drawable 0, so currentDrawable is set before its
            // bounds are read.
            selectDrawable(currentIndex == -1 ? 0 : currentIndex, true);
            adIcon.getIntrinsicWidth();
            int drawableH = adIcon.getIntrinsicHeight();
            // Horizontal offset that centers the current drawable. For example, viewWidth 200 and
            // a drawable width of 80 give 120 * 0.5 + 0.5, which truncates to 60. Built-in themes
            // use 0 instead.
            int drawableW = (int) ((float) (viewWidth - currentDrawable.getBounds().width()) * 0.5F + 0.5F);
            Drawable firstDrawable = SkinManager.getInstance(context).getCurrentTheme().getDrawable(0);
            Rect bounds = firstDrawable.getBounds();
            // Vertical center taken from the theme's first drawable, rounded the same way.
            int centerW = (int) ((float) (viewHeight - bounds.height()) * 0.5F + 0.5F);
            if (ThemeManager.getInstance().isBuiltInTheme())
                drawableW = 0;
            int left = drawableW + currentDrawable.getBounds().width();
            // The icon's top is the center minus half its intrinsic height, clamped at 0. Its box
            // is a square of viewHeight / 5 placed just right of the current drawable; for
            // example, viewHeight 100 gives a 20 by 20 box.
            int temp = centerW - drawableH / 2;
            int top = temp < 0 ? 0 : temp;
            int meanH = viewHeight / 5;
            int right = left + meanH;
            int bottom = top + meanH;

            Drawable draw = adIcon;
            Rect rect = new Rect(left, top, right, bottom);
            drawIcon(canvas, draw, rect);
        }
    }

    /**
     * Fits draw into desRect, sets those bounds and draws the alpha-adjusted drawable. Returns
     * null when draw is null.
     */
    private Rect drawIcon(Canvas canvas, Drawable draw, Rect desRect) {
        Rect r = null;
        if (draw != null) {
            r = fitRect(draw.getIntrinsicWidth(), draw.getIntrinsicHeight(), desRect);
            draw.setBounds(r);
            Drawable alphad = SkinDrawableFilter.applyAlpha(draw);
            alphad.draw(canvas);
        }
        return r;
    }

    /**
     * Shrinks r in place to the largest centered box with ratio w:h; the long products compare the
     * two ratios without int overflow. For example, w 40 and h 20 in a 20 by 20 rect: 800 > 400,
     * so adj = 20 - 400/40 = 10, top moves down 5 and bottom moves up 5, leaving 20 by 10. With an
     * odd adj, the bottom or right edge takes the extra pixel.
     */
    private Rect fitRect(int w, int h, Rect r) {
        int rw = r.right - r.left;
        int rh = r.bottom - r.top;
        if ((long) w * rh > (long) h * rw) {
            int adj = rh - (rw * h) / w;
            r.top += adj / 2;
            r.bottom -= adj - adj / 2;
        } else {
            int adj = rw - (rh * w) / h;
            r.left += adj / 2;
            r.right -= adj - adj / 2;
        }
        rw = r.right - r.left;
        rh = r.bottom - r.top;
        return r;
    }
}
