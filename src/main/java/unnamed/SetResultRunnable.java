/*
 * Pushes a given text to the IME service as a non-final voice update and makes it the container's
 * partial result, the same steps as ResultUpdater but with no check on the voice input state.
 */
package unnamed;

import com.sohu.inputmethod.voiceinput.VoiceInputViewContainer;

public class SetResultRunnable implements Runnable {
    final VoiceInputViewContainer container;
    final String text;

    public SetResultRunnable(VoiceInputViewContainer container, String text) {
        this.container = container;
        this.text = text;
    }

    @Override
    public void run() {
        VoiceInputViewContainer.getImeService(this.container).updateVoiceText(this.text, false);
        VoiceInputViewContainer.getPartialResult(this.container).setLength(0);
        VoiceInputViewContainer.getPartialResult(this.container).append(this.text);
    }
}
