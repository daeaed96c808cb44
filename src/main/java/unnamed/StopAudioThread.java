/*
 * Makes the closing audio write, with a null buffer and the end flag true, on its own thread.
 * onStop starts it when listening continues and audio output exists.
 */
package unnamed;

import com.sohu.inputmethod.voiceinput.VoiceInputViewContainer;

 class StopAudioThread extends Thread {
                 final RecognizerCallback owner;

                 StopAudioThread(RecognizerCallback owner) {
                   this.owner = owner;
                 }

                 @Override
                 public void run() {
                   VoiceInputViewContainer.writeAudio(this.owner.container, null, true);
                 }
 }
