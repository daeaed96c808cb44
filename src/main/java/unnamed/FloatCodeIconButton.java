package unnamed;

import android.content.Context;
import android.view.MotionEvent;

import com.sohu.inputmethod.sogou.xiaomi.FloatCandidateCodeViewContainer;

/**
 * An icon button of the floating code box (withdraw, shift up, shift down). Its id tells the box
 * which one was tapped; a lift inside the button hands it to the box.
 */
public class FloatCodeIconButton extends StateDrawableView {

    private int buttonId;
    private boolean repeatable;
    private boolean capsDependent;

    public FloatCodeIconButton(Context context) {
        super(context);
    }

    public void setButtonId(int id) {
        buttonId = id;
    }

    public int getButtonId() {
        return buttonId;
    }

    /** whether holding the button repeats it */
    public void setRepeatable(boolean repeatable) {
        this.repeatable = repeatable;
    }

    /** whether the button follows the caps state */
    public void setCapsDependent(boolean capsDependent) {
        this.capsDependent = capsDependent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && containsPoint(event.getX(), event.getY())
                && parent instanceof FloatCandidateCodeViewContainer) {
            ((FloatCandidateCodeViewContainer) parent).handleViewClick(this);
        }
        return true;
    }
}
