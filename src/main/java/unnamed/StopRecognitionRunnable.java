/*
 * Calls stopVoiceRecognition on the container's IME service, wrapped as a Runnable so the call can
 * be scheduled.
 */
package unnamed;

import com.sohu.inputmethod.voiceinput.VoiceInputViewContainer;

public class StopRecognitionRunnable implements Runnable {
    final VoiceInputViewContainer container;

    public StopRecognitionRunnable(VoiceInputViewContainer container) {
        this.container = container;
    }

    @Override
    public void run() {
        VoiceInputViewContainer.getImeService(this.container).stopVoiceRecognition();
    }
}
