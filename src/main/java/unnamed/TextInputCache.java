package unnamed;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.CorrectionInfo;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

/**
 * Singleton that mirrors the text around the cursor of the wrapped field, so reads can be answered
 * from memory while a CachingConnection is in use.
 */
public class TextInputCache {

   /**
    * Read only when the first wrapper is created. Changing it later does not switch the wrapper
    * type, because wrap keeps the existing wrapper.
    */
   public static boolean useCaching = true;

   private CacheBuffer buffer;

   private ConnectionWrapper connectionWrapper;

   static volatile TextInputCache instance;

   /**
    * Bit 1 means the text before the cursor is cached and bit 2 the text after. Zero sends the
    * next reads to the field, which refills the cache.
    */
   volatile int delayPattern = 0;

   // Select start and select end position
   volatile int selStart = -1;
   /**
    * -1 means the cursor is unknown, and CacheBuffer skips caching until updateSelection sets it.
    */
   volatile int selEnd = -1;

   // Real cursor in EditText
   int cacheStart = -1;
   /**
    * Cursor expected after the edits mirrored into the cache. cacheEnd is compared with the next
    * selection start and cacheStart with its end.
    */
   int cacheEnd = -1;

   /**
    * Incorporate a {@link InputConnection} so as to interact with the target EditText.
    *
    * @param current the InputConnection created by the target EditText
    */
   public synchronized InputConnection wrap(InputConnection current) {

      if (current == null) {
         return null;
      }

      if (connectionWrapper == null) {
         // Drops text left from any earlier field before the first wrapper is made.
         reset();

         if (useCaching) {
            connectionWrapper = CachingConnection.create(current);
         } else {
            connectionWrapper = DirectConnection.create(current);
         }

      } else {
         // If the `current` is a new InputConnection, `wrap` it and reset the cache.
         if (connectionWrapper.getConnection() != current) {
            reset();
            connectionWrapper.setConnection(current);
         }
      }

      return connectionWrapper;
   }


   /**
    * Double-checked locking. The volatile field makes the constructed instance visible to other
    * threads.
    */
   public static TextInputCache getInstance() {
      if (instance == null) {
         synchronized (TextInputCache.class) {
            if (instance == null) {
               instance = new TextInputCache();
            }
         }
      }
      return instance;
   }

   private TextInputCache() {
      // The buffer holds at most 256 chars around the cursor.
      buffer = new CacheBuffer(this, 256);
   }

   /**
    * Called with the selection the field reports. With a DirectConnection nothing is cached, so
    * there is nothing to compare.
    */
   public void updateSelection(int start, int end) {
      if (connectionWrapper == null || connectionWrapper instanceof DirectConnection) {
         return;
      }

      // Check if the selection is changed outside of the wrapper listener
      // When the cache start & end doesn't equal to the selection start and end,
      // clear the pattern and rebuild the pattern from scratch.
      if (cacheEnd != start || cacheStart != end) {
         delayPattern = 0;
      }

      // The reported selection becomes both the current and the expected cursor, so the next
      // matching report keeps the cache.
      selStart = start;
      selEnd = end;

      cacheEnd = start;
      cacheStart = end;
   }

   /**
    * Keeps selStart and selEnd; only the cached text and the pattern are dropped.
    */
   public void reset() {
      buffer.clear();
      delayPattern = 0;
   }

   ////////////////////
   //
   // Cache Control
   //
   ////////////////////

   public void cacheTextBefore(CharSequence text) {
      if (buffer != null) {
         buffer.replaceCacheBefore(text);
         // Sets only bit 1, so the text after the cursor keeps its state.
         delayPattern |= 1;
      }
   }

   public void cacheTextAfter(CharSequence text) {
      if (buffer != null) {
         buffer.replaceCacheAfter(text);
         delayPattern |= 2;
      }
   }

   final CharSequence getTextBeforeCache(int length, int flags) {
      if (buffer == null) {
         return "";
      }

      // Caps the request at the chars cached before the cursor. For example, 50 asked with 20
      // cached gives 20. A zero or negative count yields "".
      int index = Math.min(length, buffer.getStartInBuffer());  // the real length may smaller than length
      return buffer.getTextBefore(index);
   }

   CharSequence getTextAfterCache(int length, int flags) {
      if (buffer == null) {
         return "";
      }

      int index = Math.min(length, buffer.getEndInBuffer()); // the real length may smaller than length

      return buffer.getTextAfter(index);
   }

   ////////////////////
   //
   // InputConnection callbacks
   //
   ////////////////////

   public void onGetSelectedText(CharSequence text) {
      log("onGetSelectedText");
   }

   /**
    * @see InputConnection#getCursorCapsMode(int)
    */
   public void onGetCursorCapsMode(int reqModes) {
      log("onGetCursorCapsMode");
   }

   /**
    * @see InputConnection#getExtractedText(android.view.inputmethod.ExtractedTextRequest, int)
    */
   public void onGetExtractedText(ExtractedTextRequest request, int flags) {
      log("onGetExtractedText");
   }

   /**
    * @see InputConnection#deleteSurroundingText(int, int)
    */
   public void onDeleteSurroundingText(int leftLength, int rightLength) {
      log("onDeleteSurroundingText");
      // The deletion is not mirrored. Clearing the pattern makes the next reads fetch fresh text.
      delayPattern = 0;
   }

   /**
    * @see InputConnection#setComposingText(CharSequence, int)
    */
   public void onSetComposingText(CharSequence text, int newCursorPosition) {
      log("onSetComposingText");

      // an empty composing text is not handled
      if (text != null && text.length() == 0) {

      }

   }

   /**
    * @see InputConnection#setComposingRegion(int, int)
    */
   public void onSetComposingRegion(int start, int end) {
      log("onSetComposingRegion");
   }

   /**
    * @see InputConnection#finishComposingText()
    */
   public void onFinishComposingText() {
      log("onFinishComposingText");
   }

   /**
    * @see InputConnection#commitText(CharSequence, int)
    */
   public void onCommitText(CharSequence text, int newCursorPosition) {
      // Without cached text there is nothing to keep in step, and the next read refetches anyway.
      if (text == null || delayPattern == 0) {
         return;
      }

      log("onCommitText");

      buffer.commitText(text);
   }

   /**
    * @see InputConnection#commitCompletion(CompletionInfo)
    */
   public void onCommitCompletion(CompletionInfo text) {
      log("onCommitCompletion");
   }

   /**
    * @see InputConnection#commitCorrection(CorrectionInfo)
    */
   public void onCommitCorrection(CorrectionInfo correctionInfo) {
      log("onCommitCorrection");

   }

   /**
    * @see InputConnection#setSelection(int, int)
    */
   public boolean onSetSelection(int start, int end) {
      log("onSetSelection");

      // This forwards the call itself, so CachingConnection does not call the field again. The
      // cursor moves, so the cache is dropped after the call.
      final boolean result = connectionWrapper.getConnection().setSelection(start, end);
      delayPattern = 0;

      return result;
   }

   /**
    * @see InputConnection#performEditorAction(int)
    */
   public void onPerformEditorAction(int editorAction) {
      log("onPerformEditorAction: " + editorAction);
   }

   /**
    * @see InputConnection#performContextMenuAction(int)
    */
   public boolean onPerformContextMenuAction(int id) {
      log("onPerformContextMenuAction");
      // Actions such as cut or paste change the text in ways the cache cannot follow.
      delayPattern = 0;
      return connectionWrapper.getConnection().performContextMenuAction(id);
   }

   /**
    * @see InputConnection#beginBatchEdit()
    */
   public void onBeginBatchEdit() {
      log("onBeginBatchEdit");

   }

   /**
    * @see InputConnection#endBatchEdit()
    */
   public void onEndBatchEdit() {
      log("onEndBatchEdit");
   }

   /**
    * @see InputConnection#sendKeyEvent(KeyEvent)
    */
   public void onSendKeyEvent(KeyEvent event) {
      log("onSendKeyEvent");

      if (delayPattern == 0) {
         return;
      }

      switch (event.getKeyCode()) {
         case KeyEvent.KEYCODE_DEL:
            // Only the key release is mirrored, so one press removes one char. The expected cursor
            // moves back by one, and selStart and selEnd stay until the next updateSelection.
            if (event.getAction() == KeyEvent.ACTION_UP) {
               cacheEnd = selStart - 1;
               cacheStart = selEnd - 1;
               buffer.deleteBeforeCursor(1);
            }
            break;
      }
   }

   /**
    * @see InputConnection#clearMetaKeyStates(int)
    */
   public void onClearMetaKeyStates(int states) {
      log("onClearMetaKeyStates");
   }

   /**
    * @see InputConnection#reportFullscreenMode(boolean)
    */
   public void onReportFullscreenMode(boolean enabled) {
      log("onReportFullscreenMode");
   }

   /**
    * @see InputConnection#performPrivateCommand(String, Bundle)
    */
   public void onPerformPrivateCommand(String action, Bundle data) {
      log("onPerformPrivateCommand");
   }

   /**
    * @see InputConnection#requestCursorUpdates(int)
    */
   public void onRequestCursorUpdates(int cursorUpdateMode) {
      log("onRequestCursorUpdates");
   }


   ////////////////////
   //
   // Inner functions
   //
   ////////////////////

   public static String toText(StringBuffer buffer) {
      return buffer == null ? "" : buffer.toString();
   }

   /**
    * Logging is a no-op, so the log and warning calls have no effect.
    */
   static void log(String msg) {
   }

   static void logWarning(String msg) {
   }

}
