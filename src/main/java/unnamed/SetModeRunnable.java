package unnamed;

import com.sohu.inputmethod.voiceinput.VoiceInputViewContainer;

/**
 * Captures the mode when it is built, so a queued run applies that value even if the container's
 * mode changes in between.
 */
public class SetModeRunnable implements Runnable {
                 final VoiceInputViewContainer container;
                 final int mode;

                 public SetModeRunnable(VoiceInputViewContainer container, int mode) {
                   this.container = container;
                   this.mode = mode;
                 }

                 @Override
                 public void run() {
                   VoiceInputViewContainer.applyMode(this.container, mode);
                 }
            }
