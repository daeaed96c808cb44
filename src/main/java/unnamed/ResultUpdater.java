/*
 * Runs on the main handler with a snapshot of CharQueueDrainer's result buffer.
 */
package unnamed;

import com.sohu.inputmethod.voiceinput.VoiceInputViewContainer;

class ResultUpdater implements Runnable {
    final CharQueueDrainer outer;
    final String text;

    ResultUpdater(CharQueueDrainer outer, String str) {
        this.outer = outer;
        this.text = str;
    }

    @Override
    public void run() {
        // In state 4 nothing happens; otherwise the text goes out as a non-final update and
        // replaces the partial result, which FinalResultPoster later sends.
        if (VoiceInputViewContainer.getVoiceInputState(this.outer.container) != 4) {
            VoiceInputViewContainer.getImeService(this.outer.container).updateVoiceText(this.text, false);
            VoiceInputViewContainer.getPartialResult(this.outer.container).setLength(0);
            VoiceInputViewContainer.getPartialResult(this.outer.container).append(this.text);
        }
    }
}
