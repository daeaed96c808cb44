/*
 * Hands the container's partial-result text to the IME service through updateVoiceText with true
 * as the second argument, where ResultUpdater and SetResultRunnable pass false.
 */
package unnamed;

import com.sohu.inputmethod.voiceinput.VoiceInputViewContainer;

/**
 * Passes the buffered result text to the IME service.
 */
public class FinalResultPoster implements Runnable {
    final VoiceInputViewContainer container;

    public FinalResultPoster(VoiceInputViewContainer container) {
        this.container = container;
    }

    @Override
    public void run() {
        VoiceInputViewContainer.getImeService(this.container).updateVoiceText(
            VoiceInputViewContainer.getPartialResult(this.container).toString(),
            true
        );
    }
}
