package unnamed;

/**
 * Buffer manager for input text, to keep track of the text buffer.
 *
 */
class CacheBuffer {

   // The maximum length of the buffer.
   int maxLength;

   // The position in the text where the cached buffer starts.
   int prevStart;
   /**
    * Buffer index i holds text position start + i. For example, start 40 and cursor 55 put the
    * cursor at index 15.
    */
   int start;

   // The position in the text where the cached buffer ends.
   int prevEnd;
   int end;

   // buffer to save the text
   volatile StringBuffer buffer;

   final TextInputCache owner;

   CacheBuffer(TextInputCache owner, int length) {
      this.owner = owner;

      buffer = new StringBuffer(length);
      maxLength = length;

      start = 0;
      end = 0;

      prevStart = 0;
      prevEnd = 0;
   }

   /**
    * Keeps the buffer capacity. prevStart and prevEnd are left as they were.
    */
   void clear() {
      buffer.setLength(0);

      start = 0;
      end = 0;
   }

   /**
    * Mirrors a backspace. With no cached char before the cursor the pattern is cleared, so the
    * next read refetches instead of deleting the wrong char.
    */
   void deleteBeforeCursor(int length) {
      int cacheCharIndex = owner.selStart - start;

      if (cacheCharIndex <= 0) {
         owner.delayPattern = 0;
         return;
      }

      int startIndex = Math.max(cacheCharIndex - length, 0); // text before cursor from n to cursor
      deleteRange(startIndex, cacheCharIndex);
   }

   void deleteRange(int start, int end) {
      // Clamped to the buffer; an empty or reversed range is ignored.
      end = end > buffer.length() ? buffer.length() : end;
      if (start < 0 || start >= end) {
         return;
      }

      buffer.delete(start, end);
   }

   /**
    * Number of cached chars before the cursor. For example, selStart 150 and start 50 give 100.
    */
   int getStartInBuffer() {
      // not initiated
      if (start < 0) {
         return start;
      }

      return owner.selStart - start;
   }

   int getEndInBuffer() {
      // not initiated
      if (end < 0) {
         return end;
      }

      // Number of cached chars after the selection end.
      return end - owner.selEnd;
   }

   /**
    * Returns the text before the cursor in the text field with the given maximum length.
    *
    * @param length the maximum length
    */
   CharSequence getTextBefore(int length) {
      CharSequence resultText = "";

      if (length > 0 && owner.selStart >= 0) {

         int cacheCharIndex = owner.selStart - start;
         int startIndex = Math.max(cacheCharIndex - length, 0); // text before cursor from n to cursor

         try {
            // Throws when the cursor lies outside the buffer, and the caller then gets "".
            resultText = buffer.subSequence(startIndex, cacheCharIndex);

         } catch (StringIndexOutOfBoundsException e) {
         }

      } else {
         TextInputCache.log("text length <= 0 or cursor index not initiated");
      }

      return resultText;
   }

   /**
    * Returns the text after the cursor in the text field with the given maximum length.
    *
    * @param length the maximum length
    */
   CharSequence getTextAfter(int length) {
      CharSequence resultText = "";

      if (length > 0 && owner.selEnd >= 0) {
         int cacheCharIndex = owner.selEnd - start;

         // Clamped to the buffer end, so fewer chars may come back than were asked for.
         int endIndex = Math.min(cacheCharIndex + length, buffer.length());

         try {
            resultText = buffer.subSequence(cacheCharIndex, endIndex);
         } catch (StringIndexOutOfBoundsException e) {
         }

      } else {
         TextInputCache.log("ask for length < 0 or cache cursor not initiated");
      }

      return resultText;
   }

   synchronized boolean replaceCacheBefore(CharSequence text) {
      // old cursor index not initiated
      if (text != null && owner.selStart >= 0) {

         int length = text.length();

         if (length > maxLength) {
            // Keeps the last maxLength chars, the ones nearest the cursor.
            text = text.subSequence(length - maxLength, length);
            length = text.length();
         }

         prevStart = start;
         prevEnd = end;

         // Where the buffer begins in the text. For example, cursor 150 and 100 chars give 50.
         start = owner.selStart - length;

         // something gets wrong. selStart - text.length <= 0
         if (start < 0) {
            TextInputCache.logWarning("something gets wrong! mCurrentSelectStart < text length ");
            // The field returned more text than the cursor position allows, so the selection is
            // shifted until the text ends at the cursor. For example, selStart 3 with 10 chars
            // moves both ends up by 7.
            owner.selStart -= start;
            owner.selEnd -= start;

            owner.cacheEnd = owner.selStart;
            owner.cacheStart = owner.selEnd;

            start = 0;
         }

         // selStart - prevStart is the old count of cached chars before the cursor. StringBuffer.replace
         // clamps the end to the current length, so an empty buffer simply receives the text.
         buffer.replace(0, Math.max(owner.selStart - prevStart, 0), text.toString());

         if (buffer.length() > maxLength) {
            buffer.delete(maxLength, buffer.length());
         }

         end = start + buffer.length();

      } else {
         TextInputCache.log("text == null or cursor index not initiated");
      }

      return true;
   }

   synchronized boolean replaceCacheAfter(CharSequence text) {
      // old cursor index not initiated
      if (text == null || owner.selEnd < 0) {
         TextInputCache.log("text == null or cursor index not initiated");
         return true;
      }

      if (text.length() > maxLength) {
         // Keeps the first maxLength chars, the ones nearest the cursor.
         text = text.subSequence(0, maxLength);
         text.length();
      }

      // prevEnd lets the failure branch below restore end.
      prevEnd = end;
      end = owner.selEnd + text.length();

      // Buffer doesn't contains the moving index! Something gets wrong!
      int sIndex = Math.max(owner.selEnd - start, 0);
      if (sIndex > buffer.length()) {
         TextInputCache.logWarning("something gets wrong! mCurrentSelectEnd < mCacheStart or cursor beyond buffer");
         end = prevEnd;
         // Returns false with the buffer unchanged; cacheTextAfter still sets bit 2.
         return false;
      }

      // Everything from the selection end onwards is replaced, so a cached selection is kept.
      buffer.replace(sIndex, buffer.length(), text.toString());

      if (buffer.length() > maxLength) {
         // Trims from the front, dropping the text farthest before the cursor.
         buffer.delete(0, buffer.length() - maxLength);
      }

      return true;
   }

   /**
    * Inserts the given text into the buffer at the given index.
    *
    * @param text the new text
    */
   synchronized boolean insertText(CharSequence text, int index) {

      // nothing to insert
      if (text == null) {
         return true;
      }

      // sanity check for the input index
      index = index < 0 ? 0 : index;
      index = index > buffer.length() ? buffer.length() : index;

      buffer.insert(index, text);

      int length = text.length();
      end += length;

      owner.cacheStart = owner.selEnd + length;
      owner.cacheEnd = owner.selStart + length;

      // cache doesn't enough to load the new text; so revert/delete the last few chars
      if (maxLength < buffer.length()) {

         // Overflow count. The tail is cut and the cursor is pulled back by the same amount.
         length = buffer.length() - maxLength;
         buffer.delete(maxLength, buffer.length());

         end -= length;

         owner.cacheStart -= length;
         owner.cacheEnd -= length;
      }

      // The selection follows the expected cursor, so a matching updateSelection keeps the
      // pattern.
      owner.selStart = owner.cacheEnd;
      owner.selEnd = owner.cacheStart;
      return true;
   }

   synchronized boolean commitText(CharSequence text) {
      // A selection is replaced by the committed text: it is removed first and collapsed to its
      // start.
      if (owner.selEnd != owner.selStart) {
         deleteRange(owner.selStart - start, owner.selEnd - start);
         owner.selEnd = owner.selStart;
      }

      return insertText(text, owner.selEnd - start);
   }


   ////////////////////
   //
   // Overridable functions
   //
   ////////////////////

   @Override
   public String toString() {
      final StringBuilder sb = new StringBuilder();

      sb.append(TextInputCache.toText(buffer)).append("\n");
      return sb.toString();
   }
}
