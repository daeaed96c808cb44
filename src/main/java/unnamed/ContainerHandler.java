package unnamed;

import android.os.Handler;
import android.os.Message;

import com.sohu.inputmethod.voiceinput.VoiceInputViewContainer;

/**
 * Message 0 shows the done state and then releases the recognizer on a new thread. Any other what
 * value is ignored.
 */
public class ContainerHandler extends Handler {
                 final VoiceInputViewContainer container;   //reference to container

                 public ContainerHandler(VoiceInputViewContainer container) {
                   this.container = container;
                 }

                 @Override
                 public void handleMessage(Message message) {
                   super.handleMessage(message);
                   switch(message.what) {
                   case 0:
                     // The done state is shown before the release thread starts, so the UI changes
                     // before the teardown work begins.
                     this.container.showDoneState();
                     (new ReleaseAndRecognizeFileThread(this)).start();
                   default:
                   }
                 }
 }
