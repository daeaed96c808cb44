/*
 * A candidate-bar button whose current index, from the state-drawable base, picks what finger-up
 * does: indices 0 to 3 pass the name at that index to different parent container methods, and 4
 * calls onCloseButton. Down and move set the pressed look and, in blind mode, speak a prompt;
 * moving off the button marks the touch cancelled, which only index 1 honours. An optional
 * right-aligned background is drawn under the base content.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.sohu.inputmethod.sogou.xiaomi.NewCandidateViewContainer;

public class CandidateTouchButton extends StateDrawableView {

    /**
     * Cleared on each down, set by a move off the button, read only for index 1 on up.
     */
    private boolean touchCancelled = false;
    float touchX = 0, touchY = 0;
    private Drawable backgroundDrawable;
    private boolean showBackground;

    public CandidateTouchButton(Context context) {
        super(context);

        setViewName("NewCandidateButtonParent");
    }

    @Override
    public void reset() {
        super.reset();

        if(backgroundDrawable != null) {
            // Detaching the callback stops the drawable from holding this view.
            backgroundDrawable.setCallback(null);
            backgroundDrawable = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        int action = me.getAction() & MotionEvent.ACTION_MASK;

        switch(action){
            case MotionEvent.ACTION_DOWN:;
                // On down only indices 0 and 2 speak; move covers 0 to 3.
                if(AccessUtils.getInstance().isBlindModeActive()){
                    if(currentIndex == 0){
                        AccessUtils.getInstance().speakWord("更多候选");
                    }else if(currentIndex == 2){
                        AccessUtils.getInstance().speakWord("关闭联想");
                    }
                }
                touchCancelled = false; // clear the cancel flag
                setSelectorState(DrawableStates.STATE_PRESSED);
                invalidateView();
                break;

            case MotionEvent.ACTION_MOVE:;
                if(AccessUtils.getInstance().isBlindModeActive()){
                    if(currentIndex == 0){
                        AccessUtils.getInstance().speakWord("更多候选");
                    }else if(currentIndex == 1){
                        AccessUtils.getInstance().speakWord("关闭键盘");
                    }else if(currentIndex == 3){
                        AccessUtils.getInstance().speakWord("返回");
                    }else if(currentIndex == 2){
                        AccessUtils.getInstance().speakWord("关闭联想");
                    }
                }
                touchX = me.getX();
                touchY = me.getY();
                // leaving the button area cancels the pending close action
                if(touchY <= 0 || !containsPoint((int)touchX, (int)touchY))
                {
                    // A y of exactly 0, the top edge, already counts as leaving.
                    touchCancelled = true;
                }
                break;

            case MotionEvent.ACTION_UP:;
                // Null when names is missing or shorter than the index; it is passed on unchanged.
                final String word = currentCandidate();
                switch(currentIndex){
                case 0: ((NewCandidateViewContainer)this.parent).commitAndOpenMore(word); break;
                case 1:
                        // Spoken prompts on up depend on accessibility being on, not on blind
                        // mode.
                        if(AccessUtils.getInstance().isAccessibilityOn()){
                            AccessUtils.getInstance().speakWord("关闭键盘");
                        }
                        // Commits only if the finger never left the button during this touch.
                        if(!touchCancelled){
                            ((NewCandidateViewContainer)this.parent).commitCandidate(word);
                        }
                        break;
                case 2:
                        if(AccessUtils.getInstance().isAccessibilityOn()){
                            AccessUtils.getInstance().speakWord("关闭联想");
                        }
                        ((NewCandidateViewContainer)this.parent).handleBackspace(word);
                        break;
                case 3:
                    if(AccessUtils.getInstance().isAccessibilityOn()){
                        AccessUtils.getInstance().speakWord("返回");
                    }
                    ((NewCandidateViewContainer)this.parent).handleSymbolKey(word);
                    break;
                case 4: ((NewCandidateViewContainer)this.parent).onCloseButton(); break;
                }

                // Every up, including one with an index outside 0 to 4 that does nothing, returns
                // the selector to normal.
                setSelectorState(DrawableStates.STATE_NORMAL);
                invalidateView();
                break;

            case MotionEvent.ACTION_CANCEL:
                setSelectorState(DrawableStates.STATE_NORMAL);
                invalidateView();
                break;

        }

        return true;
    }

    private String currentCandidate() {
        return (names == null || names.length <= currentIndex) ? null : names[currentIndex];
    }

    /**
     * Only index 0 reacts: true shows the normal state, false the disabled one, applied through
     * applyState rather than the selector.
     */
    public void setPressedState(boolean pressed) {
        if( currentIndex == 0)
        {
            if(pressed) {
                applyState(DrawableStates.STATE_NORMAL);
            }else{
                applyState(DrawableStates.STATE_DISABLED);
            }
        }
    }

    /**
     * Bounds use the current width, so call after layout: width 200, bgWidth 40, bgHeight 30 and
     * paddingTop 5 give (160, 5, 200, 35). A null bg keeps the previous drawable.
     */
    public void setBackground(boolean enable , Drawable bg , int bgWidth , int bgHeight){
        showBackground = enable;
        if (bg != null) {
            backgroundDrawable = bg;
            int right = getWidth();
            int top = paddingTop;
            backgroundDrawable.setBounds(right - bgWidth, top, right,
                    top + bgHeight);
        }
    }

    @Override
    public void drawCurrent(Canvas canvas) {

        // Drawn first so the base content paints over the background.
        if(showBackground && backgroundDrawable != null){
            backgroundDrawable.draw(canvas);
        }
        super.drawCurrent(canvas);
    }

    public boolean isHighlighted()
    {
        if(currentIndex == 0)
        {
            int[] state = getCurrentState();
            if(state != null)
            {
                // Compares array identity with the disabled constant, so only that exact array
                // counts as disabled.
                return state != DrawableStates.STATE_DISABLED;
            }
        }
        return false;
    }

}
