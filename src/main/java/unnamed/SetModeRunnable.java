package unnamed;

import com.sohu.inputmethod.voiceinput.VoiceInputViewContainer;

/**
 * Captures the error id when it is built, so a queued run shows the error view for that id.
 */
public class SetModeRunnable implements Runnable {
                 final VoiceInputViewContainer container;
                 final int errorId;

                 public SetModeRunnable(VoiceInputViewContainer container, int errorId) {
                   this.container = container;
                   this.errorId = errorId;
                 }

                 @Override
                 public void run() {
                   VoiceInputViewContainer.showErrorView(this.container, errorId);
                 }
            }
