package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

public class TouchSelectView extends StateDrawableView
{
    private SelectionListener listener;
    /** the name the listener gets for this view, in place of the drawable's name */
    private String tag;

    public TouchSelectView(Context context)
    {
        super(context);
    }

    public void setTag(String tag)
    {
        this.tag = tag;
    }

    public void setListener(SelectionListener listener)
    {
        this.listener = listener;
    }

    /**
     * Passes the current text and index to the listener, if one is set.
     */
    private void clearDrawables()
    {
        if (this.listener != null)
            this.listener.onSelected(getText(), this.currentIndex);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            if (this.currentDrawable != null)
                this.currentDrawable.setState(DrawableStates.STATE_PRESSED);
            setSelectorState(DrawableStates.STATE_PRESSED);
            invalidateView();
            break;
        // Selection fires only when the release lands inside the view. A release outside or a
        // cancel only restores the state.
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (this.currentDrawable != null)
                this.currentDrawable.setState(DrawableStates.STATE_NORMAL);
            setSelectorState(DrawableStates.STATE_NORMAL);
            if (event.getAction() == MotionEvent.ACTION_UP && containsPoint(event.getX(), event.getY()))
                clearDrawables();
            invalidateView();
            break;
        default:
            break;
        }
        // Every action is consumed, so the view keeps receiving the rest of each gesture after the
        // down event.
        return true;
    }

    /** the tag set, else the name of the drawable shown now (setNames), or null */
    private String getText()
    {
        if (this.tag != null)
            return this.tag;
        return this.names != null && this.currentIndex >= 0 && this.currentIndex < this.names.length
                ? this.names[this.currentIndex] : null;
    }

    @Override
    public void drawCurrent(Canvas canvas)
    {
        super.drawCurrent(canvas);
    }
}
