/*
 * Holds a RecognitionResult from construction and passes it to the container's result receiver
 * when run.
 */
package unnamed;

import com.sohu.inputmethod.voiceinput.VoiceInputViewContainer;

public class ResultDispatchRunnable implements Runnable {
                 final VoiceInputViewContainer recognItion;
                 /**
                  * The reference is kept as given, so changes to the result's public fields before
                  * run are seen by the receiver.
                  */
                 final RecognitionResult result;

                 public ResultDispatchRunnable(VoiceInputViewContainer container, RecognitionResult result) {
                   this.recognItion = container;
                   this.result = result;
                 }

                 @Override
                 public void run() {
                   VoiceInputViewContainer.getResultReceiver(this.recognItion).showResult(this.result);
                 }
            }
