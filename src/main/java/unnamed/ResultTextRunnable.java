/*
 * Hands the text joined from partial results to the container's result receiver. onEnd posts it to
 * the UI handler.
 */
package unnamed;

import com.sohu.inputmethod.voiceinput.VoiceInputViewContainer;

 class ResultTextRunnable implements Runnable {
                 final RecognizerCallback owner;
                 final StringBuilder text;

                 ResultTextRunnable(RecognizerCallback owner, StringBuilder text) {
                   this.owner = owner;
                   this.text = text;
                 }

                 @Override
                 public void run() {
                   // toString is called at run time, so the text is whatever the builder holds
                   // when the runnable runs.
                   VoiceInputViewContainer.getResultReceiver(this.owner.container).updateVoiceText(this.text.toString(), true);
                 }
            }
