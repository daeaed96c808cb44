package unnamed;

import com.sohu.inputmethod.voiceinput.VoiceInputViewContainer;

/**
 * Captures the error id when it is built, so a queued run shows the error view for that id.
 */
public class ShowErrorViewRunnable implements Runnable {
                 final VoiceInputViewContainer container;
                 final int errorId;

                 public ShowErrorViewRunnable(VoiceInputViewContainer container, int errorId) {
                   this.container = container;
                   this.errorId = errorId;
                 }

                 @Override
                 public void run() {
                   VoiceInputViewContainer.showErrorView(this.container, errorId);
                 }
            }
