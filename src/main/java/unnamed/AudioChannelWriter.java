package unnamed;

import com.sohu.inputmethod.voiceinput.VoiceInputViewContainer;

 /**
  * With 2 channels, every sample is written twice, so [a, b] becomes [a, a, b, b]. Any other count
  * writes the samples unchanged. RecognizerCallback runs it on the thread that delivers the
  * buffers, so they are written in order.
  */
 class AudioChannelWriter extends Thread {
                 final RecognizerCallback owner;
                 final short[] samples;

                 AudioChannelWriter(RecognizerCallback owner, short[] samples) {
                   this.owner = owner;
                   this.samples = samples;
                 }

                 @Override
                 public void run() {
                   short[] output = this.samples;
                   int i;
                   if(VoiceInputViewContainer.getChannelCount(this.owner.container) == 2) {
                     // duplicate every sample
                     output = new short[this.samples.length * 2];

                     for(i = 0; i < this.samples.length; ++i) {
                       output[i * 2] = this.samples[i];
                       output[i * 2 + 1] = this.samples[i];
                     }
                   }
                   VoiceInputViewContainer.writeAudio(this.owner.container, output, false);
                 }
            }
