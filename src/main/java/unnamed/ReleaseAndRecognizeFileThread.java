/*
 * Teardown thread that ContainerHandler starts on message 0. It shuts down the recognize helper
 * first, then uses the container's PCM file path to decide the next step.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.inputmethod.voiceinput.VoiceInputViewContainer;

 class ReleaseAndRecognizeFileThread extends Thread {
                 /**
                  * The handler is kept only to reach its container.
                  */
                 final ContainerHandler handler;

                 ReleaseAndRecognizeFileThread(ContainerHandler handler) {
                   this.handler = handler;
                 }

                 @Override
                 public void run() {
                   // The order is stop, detach the listener by setting it to null, then release. A
                   // null helper skips all three.
                   if(VoiceInputViewContainer.getRecognizeHelper(this.handler.container) != null) {
                     VoiceInputViewContainer.getRecognizeHelper(this.handler.container).stop();
                     VoiceInputViewContainer.getRecognizeHelper(this.handler.container).setListener((EngineEventListener)null);
                     VoiceInputViewContainer.getRecognizeHelper(this.handler.container).release();
                   }

                   // With no PCM file path the panel returns to idle. Otherwise the PCM file path is
                   // fed to the IME's candidate helper, which is enabled and started.
                   if(VoiceInputViewContainer.getPcmFilePath(this.handler.container) == null) {
                     this.handler.container.postIdleUpdate();
                   } else {
                     // The candidate helper is taken from the running IME instance and stored in
                     // the container, and later calls read it back from the container.
                     VoiceInputViewContainer.setCandidateHelper(this.handler.container, SogouIME.instance.getCandidateHelper());
                     VoiceInputViewContainer.getCandidateHelper(this.handler.container).setEnabled(true);
                     VoiceInputViewContainer.getCandidateHelper(this.handler.container).setSource(VoiceInputViewContainer.getPcmFilePath(this.handler.container));
                     VoiceInputViewContainer.getCandidateHelper(this.handler.container).start();
                   }
                 }
 }
