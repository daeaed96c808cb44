/*
 * Turns keyboard touches, key states and candidates into spoken feedback while the system's touch
 * exploration is on. A single lazily created instance caches that state in initData. When
 * exploration is on, initData also allocates a reusable char buffer and the TTS engine; when it is
 * off, it drops the buffer and asks the handler to shut TTS down. Lookup methods map key names,
 * codes and candidates to phrases through flat key/value tables, and the speak methods end in
 * speakWord or speakWordDelayed, which post the text as message 1 to a main-looper SpeechHandler
 * that speaks it. Hover events from exploration are rewritten as touch actions and filtered by
 * event time.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Toast;

import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.sogou.xiaomi.SogouAppApplication;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Process-wide singleton; the application context must be set before the first getInstance,
 * because the private constructor calls getSystemService on it.
 */
public class AccessUtils {
   private static volatile AccessUtils instance;
   Vibrator vibrator;
   /**
    * Vibration timings keyed by the int code SpeechHandler reads from arg1 of message 7; each
    * array alternates off and on durations in milliseconds, starting with a 0 ms delay, as
    * Vibrator.vibrate(long[], int) expects. It is static but filled in the constructor, so it
    * stays empty until the first getInstance.
    */
   static final SparseArray<long[]> vibrationPatterns = new SparseArray();
   /**
    * Main-looper handler; spoken words, TTS shutdown and vibration all go through it, so they run
    * on the main thread in posting order.
    */
   Handler handler;
   /**
    * Created in initData while touch exploration is on, and set to null by SpeechHandler on
    * message 4, so code reading it checks for null first.
    */
   TtsEngine tts;
   /**
    * Passed unchanged to each TTS speak call in SpeechHandler.
    */
   final HashMap<String, String> ttsParams;
   /**
    * Together with lastWord, written by SpeechHandler when a word is spoken and read back to skip
    * repeating the same word too soon.
    */
   long lastSpeechTime;
   String lastWord;
   private Context context;
   private final SogouIME ime;
   private AccessibilityManager accessibilityManager;
   /**
    * A 1024-char scratch buffer that the native reader fills. It is allocated only while touch
    * exploration is on and nulled when it is off, so the two reading helpers rely on callers
    * checking touchExplorationOn first.
    */
   private char[] blindBuffer;

   private boolean speakWords = true;
   private boolean speakKeys = true;
   private boolean speakNextWord = true;
   private boolean showUnicodeExpression = false;
   private boolean speakKeyVisible = false;
   /**
    * Cached result of isTouchExplorationOn, refreshed only by initData; speakWord and
    * speakWordDelayed refuse to post while it is false.
    */
   private boolean touchExplorationOn = false;
   /**
    * Holds at most one entry: the last non-hover-move event, keyed by its event time, for
    * isDuplicateEvent.
    */
   private HashMap<Long, MotionEvent> processedEventTimes;


   private AccessUtils() {
      this.ttsParams = new HashMap();
      this.handler = new SpeechHandler(this, Looper.getMainLooper());
      this.context = SogouAppApplication.mAppContxet;
      this.ime = SogouIME.getSogouIME();
      this.processedEventTimes = new HashMap();
      this.accessibilityManager = (AccessibilityManager)this.context.getSystemService("accessibility");
      this.vibrator = (Vibrator)this.context.getSystemService("vibrator");
      vibrationPatterns.put(1, new long[]{0L, 100L});
      vibrationPatterns.put(2, new long[]{0L, 100L});
      vibrationPatterns.put(4, new long[]{0L, 15L, 10L, 15L});
      vibrationPatterns.put(8, new long[]{0L, 15L, 10L, 15L});
      vibrationPatterns.put(32, new long[]{0L, 25L, 50L, 25L, 50L, 25L});
      vibrationPatterns.put(128, new long[]{0L, 15L, 10L, 15L, 15L, 10L});
   }


   /**
    * Double-checked locking; the volatile field makes the instance built inside the synchronized
    * block visible to threads that skip the lock.
    */
   public static AccessUtils getInstance() {
      if(instance == null) {
         synchronized(AccessUtils.class) {
            if(instance == null) {
               instance = new AccessUtils();
            }
         }
      }

      return instance;
   }

   @TargetApi(14)
   public boolean isTouchExplorationOn() {
      if (this.accessibilityManager.isEnabled() && this.accessibilityManager.isTouchExplorationEnabled()) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Returns the cached flag, not the live AccessibilityManager state, so it can be stale until
    * initData runs again.
    */
   @TargetApi(14)
   public boolean isAccessibilityOn() {
      return this.touchExplorationOn;
   }

   /**
    * Must run before any speech, since touchExplorationOn starts false and tts starts null. It
    * reuses an existing buffer and engine but registers a new TtsListener on every call. Switching
    * off posts message 4, so the engine is shut down on the handler's thread.
    */
   @TargetApi(14)
   public void initData() {
      Log.d("AccessUtils", "initData");
      this.touchExplorationOn = this.isTouchExplorationOn();
      if (this.touchExplorationOn) {
         Log.d("AccessUtils", "initData mIsAccessOn");
         if (this.blindBuffer == null) {
            this.blindBuffer = new char[1024];
         }

         if (this.tts == null) {
            this.tts = new TtsEngine(this.context);
         }

         this.tts.setCallback(new TtsListener(this));
      } else {
         Log.d("AccessUtils", "initData mIsAccessOn OFF");
         this.blindBuffer = null;
         this.stopSpeech();
      }

   }

   /**
    * Rewrites the action in place so that touch-handling code can treat hover events from touch
    * exploration as down, move and up; other actions are left unchanged.
    */
   public void convertHoverEvent(MotionEvent event) {
      if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
         event.setAction(MotionEvent.ACTION_DOWN);
      } else if (event.getAction() == MotionEvent.ACTION_HOVER_MOVE) {
         event.setAction(MotionEvent.ACTION_MOVE);
      } else if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
         event.setAction(MotionEvent.ACTION_UP);
      }

   }

   /**
    * Reads emojiUsage in rows of four: name, spoken description, decimal code point, and a fourth
    * field not used here. The key must be longer than the six-char "emoji_" prefix. Returns null,
    * not "", when nothing matches.
    */
   public String getEmojiDescription(String key) {
      if(!TextUtils.isEmpty(key) && key.length() > 6 && key.startsWith("emoji_")) {
         int end = EmojiConstants.emojiUsage.length;

         for(int i = 0; i < end; i += 4) {
            if(key.equals(EmojiConstants.emojiUsage[i])) {
               return EmojiConstants.emojiUsage[i+1];
            }
         }
      }

      return null;
   }

   /**
    * Drops the first two characters, parses the rest as hex, and compares its decimal form with
    * the third field of each four-field row. For a key whose remainder is 1F600, the compared text
    * is "128512". A remainder that is not hex makes Integer.valueOf throw NumberFormatException.
    */
   public String getEmojiDescriptionByHex(String key) {
      String sectionName = Integer.valueOf(key.substring(2), 16).toString();
      int end = EmojiConstants.emojiUsage.length;

      for(int i = 0; i < end; i += 4) {
         if(sectionName.equals(EmojiConstants.emojiUsage[i + 2])) {
            return EmojiConstants.emojiUsage[i + 1];
         }
      }

      return null;
   }

   /**
    * Scans keyLabelPairs as alternating name/phrase entries, and the first match wins. An unknown
    * or null name gives "", which speakWord ignores.
    */
   private String getSectionWord(String sectionName) {
      String result = "";
      int end = InputConstants.keyLabelPairs.length;

      for(int i = 0; i < end; i += 2) {
         if(InputConstants.keyLabelPairs[i].equals(sectionName)) {
            result = InputConstants.keyLabelPairs[i + 1];
            break;
         }
      }

      Log.d("AccessUtils", "getKeyInBoard section=" + sectionName + " word=" + result);
      return result;
   }

   /**
    * The same pair scan over editActions, whose keys are decimal strings, so code 67 is compared
    * as "67".
    */
   private String getWordByCode(int code) {
      String result = "";
      int end = InputConstants.editActions.length;

      for(int i = 0; i < end; i += 2) {
         if(InputConstants.editActions[i].equals(Integer.toString(code))) {
            result = InputConstants.editActions[i + 1];
            break;
         }
      }

      return result;
   }

   public void speakKeyCode(int code) {
      this.speakWord(this.getWordByCode(code));
   }

   /**
    * A decimal-string pair scan over emojiCategories; lookupSpecialWord reads the same table by a
    * string key and returns null instead of "".
    */
   public static String getCodeWord(int code) {
      String word = "";
      int end = InputConstants.emojiCategories.length;

      for(int i = 0; i < end; i += 2) {
         if(InputConstants.emojiCategories[i].equals(Integer.toString(code))) {
            word = InputConstants.emojiCategories[i + 1];
            break;
         }
      }

      return word;
   }

   public void speakCodeWord(int code) {
      this.speakWord(getCodeWord(code));
   }


   /**
    * Pair scan over moreCandsButtonLabels by key name; no match gives "".
    */
   private String getWordForKey(String sectionName) {
      String result = "";
      int end = InputConstants.moreCandsButtonLabels.length;

      for(int i = 0; i < end; i += 2) {
         if(InputConstants.moreCandsButtonLabels[i].equals(sectionName)) {
            result = InputConstants.moreCandsButtonLabels[i + 1];
            break;
         }
      }

      Log.d("AccessUtils", "getKeyInBoard word=" + result);
      return result;
   }

   /**
    * Zero-fills the shared buffer first, so a native call that writes nothing reads as length 0
    * rather than the previous reading's length. A length of 3 yields new String(buffer, 1, 3), and
    * a length of 0 yields "".
    */
   private String readBlindString(String text, byte[] buf, int index) {
      String word = "";
      Arrays.fill(this.blindBuffer, '\0');
      IMEInterface.getInstance(this.context).getBlindReadString(text, buf, this.blindBuffer, 1024, index);
      // the first char holds the length of the text that follows
      int len = blindBuffer[0];
      if(len > 0) {
         word = new String(this.blindBuffer, 1, len);
         Log.d("AccessUtils", word);
      }

      return word;
   }

   /**
    * Asks for a reading without candidate bytes (null and -1). The touch exploration check also
    * guarantees the buffer exists.
    */
   public void speakBlindText(String text) {
      if(this.touchExplorationOn && !TextUtils.isEmpty(text)) {
         this.speakWord(this.readBlindString(text, null, -1));
      }
   }

   /**
    * General form of the pair scans, used with PunctuationSymbols.symbols and toolboxTabs; no
    * match returns "".
    */
   private String lookupWord(String[] dict, String original) {
      String word = "";
      int end = dict.length;

      for(int i = 0; i < end; i += 2) {
         if(dict[i].equals(original)) {
            word = dict[i + 1];
            break;
         }
      }

      Log.d("AccessUtils", "getKeyInBoard word=" + word);
      return word;
   }

   /**
    * Empty hook; SpeechHandler calls it for message 5, passing msg.arg1.
    */
   final void onSpeechDone(int code) {
   }

   /**
    * Announces a toggle key's resulting state. A state of 0 picks one fixed phrase and any other
    * value picks the other, but the pinyin lock phrase follows the IME's input-enabled flag
    * instead of state. Language switch keys, unknown keys and a null candidate leave the word
    * empty, so nothing is spoken.
    */
   public void speakKeyState(CandidateInfo candidate) {
      String word = "";
      if(candidate != null) {
         if(candidate.keyName != null && (candidate.keyName.equals("Key_Shift_Qwerty") || candidate.keyName.equals("Key_Shift"))) {
            if(candidate.state == 0) {
               word = "\u5f53\u524d\u5927\u5199";
            } else {
               word = "\u5f53\u524d\u5c0f\u5199";
            }
         } else if(candidate.keyName != null && (candidate.keyName.equals("Key_Prediction") || candidate.keyName.equals("Key_Prediction_En9"))) {
            if(candidate.state == 0) {
               word = "\u5b57\u5178\u5f00\u542f";
            } else {
               word = "\u5b57\u5178\u5173\u95ed";
            }
         } else if(candidate.keyName != null && candidate.keyName.equals("Key_PinyinLock")) {
            if(this.ime != null && !this.ime.isInputEnabledFlag()) {
               word = "\u9501\u5b9a\u5f00\u542f";
            } else {
               word = "\u9501\u5b9a\u5173\u95ed";
            }
         } else if(candidate.keyName != null && (candidate.keyName.equals("Key_SwitchToEN") || candidate.keyName.equals("Key_SwitchToEN_Qwerty") || candidate.keyName.equals("Key_HWSwitchToEN") || candidate.keyName.equals("Key_BHSwitchToEn")) || candidate.keyName != null && (candidate.keyName.equals("Key_EnPreSwitchToCH_Qwerty") || candidate.keyName.equals("Key_EnSwitchToCH") || candidate.keyName.equals("Key_EnPreSwitchToCH") || candidate.keyName.equals("Key_EnSwitchToCH_Qwerty"))) {
            // language switch keys announce no state
         } else if(candidate.keyName != null && candidate.keyName.equals("Key_HWSwitchToFullHW")) {
            word = "\u624b\u5199\u5168\u5c4f";
         } else if(candidate.keyName != null && candidate.keyName.equals("Key_HWFullSwitchToHW")) {
            word = "\u624b\u5199\u534a\u5c4f";
         }
      }

      this.speakWord(word);
   }

   /**
    * Order matters here. The key-specific phrase is chosen first. Then, while the IME holds
    * committed or uncommitted text, the listed symbol and switch keys are overwritten with one of
    * two fixed phrases. Only if the word is still empty is the generic keyLabelPairs phrase used.
    * An Enter key's label is spoken only when it is non-empty and isSpeakable.
    */
   public void speakKeyDescription(CandidateInfo candidate) {
      String word = "";
      if(candidate != null) {
         if(candidate.keyName != null && (candidate.keyName.equals("Key_Enter") || candidate.keyName.equals("Key_Enter_Qwerty"))) {
            if(!TextUtils.isEmpty(candidate.text) && candidate.isSpeakable()) {
               word = candidate.text.toString();
            }
         } else if(candidate.keyName != null && (candidate.keyName.equals("Key_Shift_Qwerty") || candidate.keyName.equals("Key_Shift"))) {
            if(candidate.state == 0) {
               word = "\u5927\u5199\u5207\u6362\uff0c\u62ac\u624b\u4e3a\u5927\u5199";
            } else {
               word = "\u5927\u5199\u5207\u6362\uff0c\u62ac\u624b\u4e3a\u5c0f\u5199";
            }
         } else if(candidate.keyName != null && (candidate.keyName.equals("Key_Prediction") || candidate.keyName.equals("Key_Prediction_En9"))) {
            if(candidate.state == 0) {
               word = "\u5b57\u5178\u6a21\u5f0f\uff0c\u62ac\u624b\u5f00\u542f";
            } else {
               word = "\u5b57\u5178\u6a21\u5f0f\uff0c\u62ac\u624b\u5173\u95ed";
            }
         } else if(candidate.keyName != null && candidate.keyName.equals("Key_PinyinLock")) {
            if(this.ime != null && !this.ime.isInputEnabledFlag()) {
               word = "\u62fc\u97f3\u9501\u5b9a\uff0c\u62ac\u624b\u5f00\u542f";
            } else {
               word = "\u62fc\u97f3\u9501\u5b9a\uff0c\u62ac\u624b\u5173\u95ed";
            }
         }

         if(this.ime != null && this.ime.hasCommittedOrUncommitted()) {
            if(candidate.keyName != null && (candidate.keyName.equals("Key_UDSymbol1_Qwerty") || candidate.keyName.equals("Key_UDSymbol1") || candidate.keyName.equals("Key_Digits") || candidate.keyName.equals("Key_Symbols_Qwerty_Small") || candidate.keyName.equals("Key_Symbols_Qwerty"))) {
               word = "\u4e0a\u4e00\u6761";
            } else if(candidate.keyName != null && (candidate.keyName.equals("Key_UDSymbol2_Qwerty") || candidate.keyName.equals("Key_UDSymbol2") || candidate.keyName.equals("Key_SwitchToEN") || candidate.keyName.equals("Key_BHSwitchToEn") || candidate.keyName.equals("Key_SwitchToEN_Qwerty") || candidate.keyName.equals("Key_EnPreSwitchToCH_Qwerty") || candidate.keyName.equals("Key_HWSwitchToEN") || candidate.keyName.equals("Key_EnPreSwitchToCH"))) {
               word = "\u4e0b\u4e00\u6761";
            }
         }

         if(TextUtils.isEmpty(word)) {
            word = this.getSectionWord(candidate.keyName);
         }
      }

      this.speakWord(word);
   }

   /**
    * Unlike speakWord, this does not check the engine; SpeechHandler checks it when the message
    * arrives 1000 ms later. The new message is obtained before removeMessages, which cannot drop
    * it because it is not queued yet, so only the newest pending word survives.
    */
   public void speakWordDelayed(String word) {
      Log.d("AccessUtils", "playWordDelayed word= " + word);
      if(this.touchExplorationOn && !TextUtils.isEmpty(word)) {
         Message msg = this.handler.obtainMessage(1, word);
         this.handler.removeMessages(1);
         this.handler.sendMessageDelayed(msg, 1000L);
      }
   }

   /**
    * Drops the word unless exploration is on and the engine is ready. Any word still queued,
    * including a delayed one, is removed, so rapid input speaks only the newest word.
    */
   public void speakWord(String word) {
      Log.d("AccessUtils", "playWord word= " + word);
      if(this.touchExplorationOn && this.tts != null && this.tts.isReady() && !TextUtils.isEmpty(word)) {
         Message msg = this.handler.obtainMessage(1, word);
         this.handler.removeMessages(1);
         this.handler.sendMessage(msg);
      }
   }

   /**
    * Always true while exploration is off; otherwise follows setWordSpeechEnabled.
    */
   public boolean canSpeakWord() {
      return !this.touchExplorationOn?true:this.speakWords;
   }

   public void setWordSpeechEnabled(boolean enabled) {
      this.speakWords = enabled;
   }

   /**
    * False only for codes 4 and 6.
    */
   public boolean isPlainKeyCode(int keyCode) {
      return keyCode != 4 && keyCode != 6;
   }

   public void speakKeyName(int keyCode) {
      this.speakWord(this.getKeyName(keyCode));
   }

   /**
    * Speaks the recentEntries item at position keyCode.
    */
   public void speakBoardName(int keyCode) {
      this.speakWord(this.getSparseWord(keyCode));
   }

   /**
    * Prefixes a fixed phrase to the inputMethodNames label, so the prefix alone is still spoken
    * when no label matches.
    */
   public void speakCurrentKey(int keyCode) {
      this.speakWord("\u5f53\u524d" + this.getKeyName(keyCode));
   }

   /**
    * Pair scan of inputMethodNames, with the code as a decimal string.
    */
   private String getKeyName(int keyCode) {
      String name = "";
      int end = InputConstants.inputMethodNames.length;

      for(int i = 0; i < end; i += 2) {
         if(InputConstants.inputMethodNames[i].equals(String.valueOf(keyCode))) {
            name = InputConstants.inputMethodNames[i + 1];
            break;
         }
      }

      return name;
   }

   /**
    * Returns null for an empty key or no match, unlike the "" returned by the other scans.
    */
   public String lookupSpecialWord(String key) {
      if(!TextUtils.isEmpty(key)) {
         int end = InputConstants.emojiCategories.length;

         for(int i = 0; i < end; i += 2) {
            if(key.equals(InputConstants.emojiCategories[i])) {
               return InputConstants.emojiCategories[i + 1];
            }
         }
      }

      return null;
   }

   /**
    * Bounds-checked read; an index outside 0 to size-1 gives "".
    */
   private String getSparseWord(int index) {
      String word = "";
      int end = InputConstants.recentEntries.size();
      if(index >= 0 && index < end) {
         word = InputConstants.recentEntries.get(index);
      }

      return word;
   }

   public boolean isNotBackKey(int keyCode) {
      return keyCode != 4;
   }

   public boolean isPointerOne(int count) {
      return count == 1;
   }

   /**
    * True unless the tag equals one of the listed open-platform tags; the tag must not be null.
    */
   public boolean isNotOpenPlatformItem(String tag) {
      return !tag.equals("openplatform_theme") && !tag.equals("openplatform_hotdict") && !tag.equals("openplatform_barcode") && !tag.equals("openplatform_apprecommend") && !tag.equals("openplatform_qrcode") && !tag.equals("openplatform_add") && !tag.equals("openplatform_set_keyboard_adjust") && !tag.equals("openplatform_set_lingxi_switch") && !tag.equals("openplatform_set_fanlingxi_switch") && !tag.equals("openplatform_lingxi") && !tag.equals("openplatform_clipboard") && !tag.equals("openplatform_set_drarkmode_switch") && !tag.equals("openplatform_set_slideinput_switch") && !tag.equals("openplatform_textdirection") && !tag.equals("openplatform_keyboard_hw") && !tag.equals("openplatform_quickshare") && !tag.equals("openplatform_quickcorrect") && !tag.equals("openplatform_gamekeyboard") && !tag.equals("openplatform_keyboardresize") && !tag.equals("openplatform_slideinput");
   }

   /**
    * True only for 1003, 1005 and 1012.
    */
   public boolean isNavigationKeyCode(int keyCode) {
      return keyCode == 1003 || keyCode == 1005 || keyCode == 1012;
   }

   /**
    * Case 1000 has no break, so it sets its message and falls into default, which shows the toast.
    */
   public void showFeatureDisabled(int featureCode) {
      String message = "";
      switch(featureCode) {
      case 1000:
         message = "\u529f\u80fd\u5df2\u7981\u6b62";
      default:
         Toast.makeText(this.context, message, Toast.LENGTH_SHORT).show();
      }
   }

   /**
    * Hover moves are never treated as duplicates. Any other event is a duplicate when the
    * remembered event has the same event time and action, for example a second ACTION_HOVER_ENTER
    * delivered with the same timestamp.
    */
   public boolean isDuplicateEvent(MotionEvent event) {
      if(event.getAction() == MotionEvent.ACTION_HOVER_MOVE) {
         return false;
      } else {
         long eventTime = event.getEventTime();
         MotionEvent lastEvent = this.processedEventTimes.get(Long.valueOf(eventTime));
         return lastEvent != null && lastEvent.getAction() == event.getAction();
      }
   }

   /**
    * Clearing before the put keeps a single entry, so the map cannot grow; hover moves are not
    * recorded. The map keeps the event reference itself, not a copy.
    */
   public void rememberEvent(MotionEvent event) {
      if(event.getAction() != MotionEvent.ACTION_HOVER_MOVE) {
         long eventTime = event.getEventTime();
         this.processedEventTimes.clear();
         this.processedEventTimes.put(Long.valueOf(eventTime), event);
      }

   }

   public void speakKeyWord(String key) {
      this.speakWord(this.getWordForKey(key));
   }

   /**
    * Sets the flag read by isBlindModeActive, which also requires the cached exploration state.
    */
   public void setBlindModeEnabled(boolean enabled) {
      this.speakKeyVisible = enabled;
   }

   public boolean isBlindModeActive(){
      return this.speakKeyVisible && this.isAccessibilityOn();
   }

   /**
    * Code -1 speaks nothing. A code with no toolboxTabs entry speaks a fixed fallback phrase
    * instead of staying silent.
    */
   public void speakFunctionByCode(int code) {
      if (code != -1) {
         String word = lookupWord(InputConstants.toolboxTabs, String.valueOf(code));
         if(TextUtils.isEmpty(word)) {
            word = "功能已禁止";
         }

         speakWord(word);
      }
   }


   /**
    * The index must lie inside the list. A candidate found in PunctuationSymbols.symbols is spoken
    * as its mapped name. Any other candidate longer than one char is spelled out, so "ab" is
    * spoken as "a b ".
    */
   public void speakCandidate(CandidateList candList, int index) {
      if(this.touchExplorationOn && candList != null && candList.candidates.size() > 0 && index >= 0 && index < candList.candidates.size()) {
         String word = candList.candidates.get(index).toString();
         if(!TextUtils.isEmpty(word)) {
            String code = this.lookupWord(PunctuationSymbols.symbols, word);
            if (!TextUtils.isEmpty(code)) {
               speakWord(code);
            } else {
               if (word.length() > 1) {
                  word = spellWord(word);
               }

               speakWord(word);
            }

         }
      }
   }

   /**
    * Appends a space after every character, including the last, so "abc" becomes "a b c ".
    */
   private String spellWord(String word) {
      StringBuilder stringBuilder = new StringBuilder();
      for(int i = 0; i < word.length(); i++) {
         stringBuilder.append(word.charAt(i));
         stringBuilder.append(" ");
      }
      return stringBuilder.toString();
   }

   /**
    * Tries sources in order: the punctuation name; then, for text containing a backslash followed
    * by u, an emoji description by code point; then text found in the resource array, spoken as
    * is; otherwise the native reading, built from the candidate's bytes and offset.
    */
   public void speakCandidateDetail(CandidateList candList, int index) {
      if(this.touchExplorationOn && candList != null && candList.candidates.size() > 0 && index >= 0) {
         CharSequence cand = candList.getCandidate(index);
         if(!TextUtils.isEmpty(cand)) {
            String word = cand.toString();
            Log.d("AccessUtils", "playCandWord word" + word);
            String code = lookupWord(PunctuationSymbols.symbols, word);
            if (!TextUtils.isEmpty(code)) {
               speakWord(code);
            } else {
               CharSequence bytes;
               int offset;
               int index2;
               byte[] bytes2;
               // When neither an emoji description nor a resource entry matches code-point text,
               // it falls back to the same native reading as the branch below.
               if (word.contains("\\u")) {
                  String emojiWord = getEmojiDescriptionByHex(word);
                  if (!TextUtils.isEmpty(emojiWord)) {
                     speakWord(emojiWord);
                  } else if (isInResourceTextArray(word)) {
                     speakWord(word);
                  } else {
                     offset = candList.getCandidateOffset(index);
                     bytes = candList.getCandidateBytes(index);
                     if (bytes != null) {
                        index2 = bytes.length();
                        bytes2 = new byte[index2];

                        // Each char is narrowed to its low 8 bits, so char 0x0141 becomes byte
                        // 0x41.
                        for (int i = 0; i < index2; ++i) {
                           bytes2[i] = (byte) bytes.charAt(i);
                        }

                        word = this.readBlindStringLabeled(word, bytes2, offset);
                     } else {
                        word = this.readBlindStringLabeled(word, null, -1);
                     }

                     speakWord(word);
                  }
               } else if (isInResourceTextArray(word)) {
                  speakWord(word);
               } else {
                  offset = candList.getCandidateOffset(index);
                  bytes = candList.getCandidateBytes(index);
                  if (bytes != null) {
                     index2 = bytes.length();
                     bytes2 = new byte[index2];

                     for (int i = 0; i < index2; ++i) {
                        bytes2[i] = (byte) bytes.charAt(i);
                     }

                     word = this.readBlindStringLabeled(word, bytes2, offset);
                  } else {
                     word = this.readBlindStringLabeled(word, null, -1);
                  }

                  speakWord(word);
               }
            }

         }
      }
   }

   /**
    * Handles the buffer like readBlindString. A non-empty reading that differs from the text is
    * joined to it, so text "x" with reading "y" gives "x,y". An identical reading is returned
    * alone, and an empty one gives "", which speakWord ignores.
    */
   private String readBlindStringLabeled(String text, byte[] buf, int index) {
      String word = "";
      Arrays.fill(this.blindBuffer, '\0');
      IMEInterface.getInstance(this.context).getBlindReadString(text, buf, this.blindBuffer, 1024, index);
      // the first char holds the length of the text that follows
      int len = blindBuffer[0];
      if(len > 0) {
         word = new String(this.blindBuffer, 1, len);
         Log.d("AccessUtils", word);
      }

      return !TextUtils.isEmpty(word) && !text.equals(word)?new StringBuilder(text).append(",").append(word).toString():word;
   }

   /**
    * Linear scan of a text-array resource that is loaded again on every call; entries are compared
    * with String.equals.
    */
   private boolean isInResourceTextArray(String word) {
      Iterator iterator = Arrays.asList(this.context.getResources().getTextArray(2131492876)).iterator();

      while(iterator.hasNext()) {
         CharSequence text = (CharSequence)iterator.next();
         if(word.equals(text)) {
            return true;
         }
      }

      return false;
   }

   /**
    * Posts message 4 instead of shutting down directly, so words already queued are handled first;
    * a delayed word that arrives later finds tts null and is only logged.
    */
   public void stopSpeech() {
      if (this.handler != null) {
         this.handler.sendEmptyMessage(4);
      }
   }
}
