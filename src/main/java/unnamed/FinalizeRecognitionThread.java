package unnamed;

import com.sohu.inputmethod.voiceinput.VoiceInputViewContainer;

 /**
  * Makes the final audio write first. Unless recognition was cancelled or the state is 4, it then
  * releases the engine and shows a result that has no word list, only the PCM file path.
  */
 class FinalizeRecognitionThread extends Thread {
                 final RecognizerCallback owner;

                 FinalizeRecognitionThread(RecognizerCallback owner) {
                   this.owner = owner;
                 }

                 @Override
                 public void run() {
                   VoiceInputViewContainer.writeAudio(this.owner.container, null, true);
                   if(!VoiceInputViewContainer.isCancelled(this.owner.container)
                     && VoiceInputViewContainer.getState(this.owner.container) != 4) {
                     this.owner.container.releaseEngine();
                     // As in onResult, the sampleRateToFrequencyCode value fills the result's last
                     // constructor argument.
                     int frequencyCode = this.owner.container.sampleRateToFrequencyCode(VoiceInputViewContainer.getOutputSampleRate(this.owner.container));
                     RecognitionResult result = new RecognitionResult(null, VoiceInputViewContainer.getPcmFilePath(this.owner.container), VoiceInputViewContainer.getMode(this.owner.container), VoiceInputViewContainer.isOffline(this.owner.container), VoiceInputViewContainer.getDuration(this.owner.container), frequencyCode);
                     this.owner.container.showResult(result);
                   }

                 }
 }
