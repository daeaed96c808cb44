/*
 * An image button whose StateDrawable shows press, a lasting "selected" flag (the pressed field)
 * and an enabled flag. A down shows the pressed look, or the selected-pressed look when the flag
 * is set, and speaks the label in blind mode. An up or cancel restores the normal look, and an up
 * inside the bounds calls the MoreCandsButtonListener. Just before drawing, onDraw turns a plain
 * normal state into selected or disabled, so those looks come back after every reset to normal.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

public class MoreCandsImageButton extends StateDrawableView {

    private MoreCandsButtonListener listener;
    private boolean viewEnabled = true;
    /**
     * Not the View pressed state: setPressed sets it to mark this button as the chosen one, which
     * is drawn with the selected look.
     */
    private boolean pressed = false;

    public MoreCandsImageButton(Context context) {
        super(context);

        setViewName("MoreCandsImageButton");
    }

    public void setAnchorView(View anchorView) {
        this.parent = anchorView;
    }

    public void setListener(MoreCandsButtonListener listener) {
        this.listener = listener;
    }

    /**
     * Converts the touch to the host view's coordinates and tests it against left, right, top and bottom,
     * edges excluded.
     */
    private boolean isInside(float x, float y) {
        int[] coords = new int[2];
        getLocation(coords);

        float screenX = ((float) coords[0]) + x;
        float screenY = ((float) coords[1]) + y;
        return screenX > ((float) this.left) && screenX < ((float) this.right) && screenY > ((float) this.top) && screenY < ((float) this.bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN /*0*/:
                if (AccessUtils.getInstance().isBlindModeActive()) {
                    AccessUtils.getInstance().speakKeyWord(getLabel());
                }
                if (this.stateDrawable != null) {
                    if (this.pressed) {
                        this.stateDrawable.setState(DrawableStates.STATE_SELECTED_PRESSED);
                    } else {
                        this.stateDrawable.setState(DrawableStates.STATE_PRESSED);
                    }
                }
                // The selector is set apart from the state drawable, and only ever to pressed or
                // normal.
                setSelectorState(DrawableStates.STATE_PRESSED);
                invalidateView();
                break;
            case MotionEvent.ACTION_UP /*1*/:
            case MotionEvent.ACTION_CANCEL /*3*/:
                if (this.stateDrawable != null) {
                    this.stateDrawable.setState(DrawableStates.STATE_NORMAL);
                }
                setSelectorState(DrawableStates.STATE_NORMAL);
                // Clicks only when released inside, never on a cancel; afterwards the selected
                // look returns if the flag is set.
                if (action == MotionEvent.ACTION_UP && this.listener != null && isInside(event.getX(), event.getY())) {
                    this.listener.onItemClick(this);
                    // Restores the selected look right after the click, without waiting for
                    // onDraw.
                    if (this.pressed && this.stateDrawable != null) {
                        this.stateDrawable.setState(DrawableStates.STATE_SELECTED);
                    }
                }
                invalidateView();
                break;
            case MotionEvent.ACTION_MOVE /*2*/:
                // In blind mode, each move speaks the label again.
                if (AccessUtils.getInstance().isBlindModeActive()) {
                    AccessUtils.getInstance().speakKeyWord(getLabel());
                    break;
                }
                break;
        }
        // Always true, so the button gets the later events of the gesture.
        return true;
    }

    @Override
    protected void onSizeChanged() {
        setContentSize(this.right - this.left, this.bottom - this.top);
        super.onSizeChanged();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Compares by reference with the shared STATE_NORMAL array. Only when the drawable holds
        // exactly that array does it switch to selected (flag set and button enabled) or to
        // disabled, and disabled wins over the flag.
        if (this.stateDrawable != null && this.stateDrawable.getState() == DrawableStates.STATE_NORMAL) {
            if (this.viewEnabled) {
                if (this.pressed) {
                    this.stateDrawable.setState(DrawableStates.STATE_SELECTED);
                }
            } else {
                this.stateDrawable.setState(DrawableStates.STATE_DISABLED);
            }
        }
        super.onDraw(canvas);
    }

    /** off, the button draws disabled and its page can't be reached */
    public void setButtonEnabled(boolean enabled) {
        this.viewEnabled = enabled;
    }

    public boolean isButtonEnabled() {
        return this.viewEnabled;
    }

    /** takes the state off, so that setting it again is seen as a change */
    public void removeState(int[] state) {
        // Compares by reference, so an equal array that is a different instance leaves the state
        // alone.
        if (this.stateDrawable != null && this.stateDrawable.getState() == state) {
            this.stateDrawable.setState(android.util.StateSet.NOTHING);
        }
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    public void setState(int[] states) {
        // A null states array is ignored.
        if (this.stateDrawable != null && states != null) {
            this.stateDrawable.setState(states);
        }
    }
}
