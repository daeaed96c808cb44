/*
 * Timer task that reads the container state each time it fires. Only in state 2 does it send empty
 * message 0 to the poll handler.
 */
package unnamed;

import com.sohu.inputmethod.voiceinput.VoiceInputViewContainer;

import java.util.TimerTask;

public class StatePollTask extends TimerTask {
                 final VoiceInputViewContainer container;

                 public StatePollTask(VoiceInputViewContainer container) {
                   this.container = container;
                 }

                 @Override
                 public void run() {
                   // Other states send nothing, and the task never cancels itself or the timer.
                   if(VoiceInputViewContainer.getState(this.container) == 2) {
                     VoiceInputViewContainer.getPollHandler(this.container).sendEmptyMessage(0);
                   }

                 }
            }
