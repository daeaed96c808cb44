package unnamed;

import android.graphics.drawable.RotateDrawable;

import com.sohu.inputmethod.voiceinput.VoiceInputViewContainer;

/**
 * Rotates the spinner in the UI and resets handler callback for this and
 * related runnables.
 */
public class SpinnerRotator implements Runnable {
    final VoiceInputViewContainer container;

    public SpinnerRotator(VoiceInputViewContainer container) {
        this.container = container;
    }

    @Override
    public void run() {
        RotateDrawable spinnerDrawable = (RotateDrawable) VoiceInputViewContainer.getSecondCircleView(this.container).currentDrawable;
        // Without a drawable this removes every callback and message on the main handler, ending
        // this loop and other posted tasks.
        if (spinnerDrawable == null) {
            if (VoiceInputViewContainer.getMainHandler(this.container) != null) {
                VoiceInputViewContainer.getMainHandler(this.container).removeCallbacksAndMessages(null);
            }
        }
        else {
            spinnerDrawable.setLevel(VoiceInputViewContainer.getSpinnerLevel(this.container));
            VoiceInputViewContainer.getSecondCircleView(this.container).invalidate();
            // Stores the level plus 500 and resets the stored value to 0 once the level
            // exceeds 10000, the top of the RotateDrawable level range.
            VoiceInputViewContainer.setSpinnerLevel(
                this.container,
                VoiceInputViewContainer.getSpinnerLevel(this.container) + 500
            );
            if (VoiceInputViewContainer.getSpinnerLevel(this.container) > 10000) {
                VoiceInputViewContainer.setSpinnerLevel(this.container, 0);
            }
            // The spinner task is reposted every 75 ms while a drawable exists.
            VoiceInputViewContainer.getMainHandler(this.container).postDelayed(
                VoiceInputViewContainer.getSpinnerTask(this.container), 75
            );
        }
    }
}
