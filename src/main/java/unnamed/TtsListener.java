/*
 * A callback that initData registers on the TTS engine; it only logs both events and changes no
 * state.
 */
package unnamed;

import android.util.Log;

class TtsListener implements TtsCallback {
   final AccessUtils owner;

   TtsListener(AccessUtils owner) {
      this.owner = owner;
   }

   @Override
   public void onUtteranceCompleted(String utteranceId, boolean success) {
      Log.d("AccessUtils", "initData onUtteranceCompleted");
   }

   @Override
   public void onTtsInitialized(boolean success) {
      Log.d("AccessUtils", "initData onTtsInitialized");
   }
}
