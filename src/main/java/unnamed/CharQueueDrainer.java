/*
 * Drains queued characters one at a time on the thread that runs it, about every 40 ms, appending
 * each to the container's result buffer and posting the whole buffer text to the main handler as a
 * ResultUpdater. The loop ends when the container's stopped flag is set, when keyboardState is not
 * 1, or when any exception is thrown, and the last two cases set the stopped flag themselves.
 */
package unnamed;

import android.text.TextUtils;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.inputmethod.voiceinput.VoiceInputViewContainer;

/**
 * Removes characters from the queue and displays them in the UI as partial
 * results.
 */
public class CharQueueDrainer implements Runnable {
    final VoiceInputViewContainer container;

    public CharQueueDrainer(VoiceInputViewContainer container) {
        this.container = container;
    }

    @Override
    public void run() {
        while (!VoiceInputViewContainer.isStopped(this.container)) {
            // Stops as soon as keyboardState is no longer 1, and records that in the
            // container's stopped flag.
            if (SogouIME.keyboardState != 1) {
                VoiceInputViewContainer.setStopped(this.container, true);
                break;
            }
            try {
                Thread.sleep(40);
                if (!VoiceInputViewContainer.getPendingChars(this.container).isEmpty()) {
                    // Removing from index 0 makes characters leave in the order they were queued.
                    Character ch = VoiceInputViewContainer.getPendingChars(this.container).remove(0);
                    VoiceInputViewContainer.getResultBuffer(this.container).append(ch);
                    String updatedResult = VoiceInputViewContainer.getResultBuffer(this.container).toString();

                    if (VoiceInputViewContainer.getMainHandler(this.container) != null && !TextUtils.isEmpty(updatedResult)) {
                        VoiceInputViewContainer.getMainHandler(this.container).post(new ResultUpdater(this, updatedResult));
                    }
                }
            } catch (Exception ex) {
                VoiceInputViewContainer.setStopped(this.container, true);
                break;
            }
        }
    }
}
