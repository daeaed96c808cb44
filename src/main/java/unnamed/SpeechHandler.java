/*
 * Runs AccessUtils' speech, TTS shutdown and vibration requests on the looper it is given, reading
 * and writing the owner's package-private fields directly. Message 1 speaks a word unless it
 * repeats the last word too soon; 4 shuts the engine down and clears it; 5 forwards arg1 to
 * onSpeechDone; 7 plays the vibration pattern keyed by arg1; and 8 cancels vibration.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

class SpeechHandler extends Handler {
   final AccessUtils owner;

   SpeechHandler(AccessUtils owner, Looper looper) {
      super(looper);
      this.owner = owner;
   }

   @Override
   public void handleMessage(Message msg) {
      String word;
      long time;
      switch(msg.what) {
      case 1:
         word = (String)msg.obj;
         if(!TextUtils.isEmpty(word)) {
            time = System.currentTimeMillis();
            // skip repeating the same word while it is presumably still being spoken
            if(!TextUtils.isEmpty(this.owner.lastWord) && word.equals(this.owner.lastWord) && Math.abs(time - this.owner.lastSpeechTime) - 800L <= this.owner.lastWord.length() * 200L) {
               return;
            }

            this.owner.lastWord = word;
            this.owner.lastSpeechTime = System.currentTimeMillis();
            if(this.owner.tts != null && this.owner.tts.isReady()) {
               this.owner.tts.speak(this.owner.lastWord, 1.0F, 1.0F, this.owner.ttsParams, 3, 1.0F);
            } else {
               Log.d("AccessUtils", "Attempted to speak before TTS was initialized.");
            }
         }
         break;
      case 3:
         Log.d("AccessUtils", "handleMessage MSG_START_TTS");
         break;
      case 4:
         if(this.owner.tts != null) {
            this.owner.tts.shutdown();
            // Once this field is cleared, words are dropped until initData builds a new engine.
            this.owner.tts = null;
         }
         break;
      case 5:
         this.owner.onSpeechDone(msg.arg1);
         break;
      case 7:
         long[] pattern = AccessUtils.vibrationPatterns.get(msg.arg1);
         if (pattern != null) {
            this.owner.vibrator.vibrate(pattern, -1);
         }
         break;
      case 8:
         this.owner.vibrator.cancel();
      }

   }
}
