package sogou.mobile.explorer.hotwordsbase.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import unnamed.OnToggleListener;
import unnamed.SwitchAnimatorEndListener;
import unnamed.SwitchAnimatorUpdateListener;

/**
 * An on/off switch drawn as a track with a round thumb. A tap slides the thumb across; the state
 * changes when it arrives.
 */
public class AndroidSwitch extends View implements View.OnClickListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    private float animatedPosition;
    private ValueAnimator animator;
    private OnToggleListener toggleListener;

    public AndroidSwitch(Context context) {
        this(context, null);
    }

    public AndroidSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setOnToggleListener(OnToggleListener listener) {
        toggleListener = listener;
    }

    /** Flips the state at once and tells the listener. */
    public void toggle() {
        checked = !checked;
        animatedPosition = checked ? 1f : 0f;
        invalidate();
        if (toggleListener != null) {
            toggleListener.onToggled(checked);
        }
    }

    public static void accessSetAnimatedPosition(AndroidSwitch view, float position) {
        view.animatedPosition = position;
    }

    @Override
    public void onClick(View v) {
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(animatedPosition, checked ? 0f : 1f);
        animator.setDuration(150);
        animator.addUpdateListener(new SwitchAnimatorUpdateListener(this));
        animator.addListener(new SwitchAnimatorEndListener(this));
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        rect.set(0, 0, w, h);
        paint.setColor(checked ? Color.rgb(0x4c, 0xaf, 0x50) : Color.LTGRAY);
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        float cx = h / 2 + (w - h) * animatedPosition;
        canvas.drawCircle(cx, h / 2, h / 2 - 2, paint);
    }
}
