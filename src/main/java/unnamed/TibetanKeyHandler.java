/*
 * Handles Tibetan key input through a syllable composer whose context is rebuilt on each call from
 * up to 64 characters before the cursor. A composable key merges into the current syllable, and
 * only the changed tail of the text is rewritten. Space, enter and other code points go to the
 * editor directly. onClose shortens the last syllable or sends a delete key. Every callback first
 * points the engine's composing source back at the IME's own source.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

public class TibetanKeyHandler implements ImeCallback
{
  final SyllableComposer syllableComposer;
  final SogouIME ime;

  public TibetanKeyHandler(SogouIME paramSogouIME)
  {
    ime = paramSogouIME;
    this.syllableComposer = new TibetanSyllableComposer();
  }

  @Override
  public void onClose()
  {
	  SogouIME.engine(ime).mComposingSource = SogouIME.engine(ime).mSogouIMEComposingSource;
	  SogouIME.engine(ime).mSourceFromSougIME = true;
    InputConnection localInputConnection = ime.getWrappedInputConnection();
    if (localInputConnection != null)
    {
      // The composer's context is reloaded from the editor here rather than kept between calls.
      String str = ime.readTextBeforeCursor(64, 0);
      if (!TextUtils.isEmpty(str))
      {
        localInputConnection.beginBatchEdit();
        this.syllableComposer.setContext(str);
        String oldText = this.syllableComposer.getText();
        if (!TextUtils.isEmpty(oldText))
        {
          String newText = this.syllableComposer.deleteSyllable();
          // Only the characters the composer removed are deleted; for example, an old syllable of
          // length 5 and a new one of length 3 delete two characters before the cursor.
          localInputConnection.deleteSurroundingText(oldText.length() - newText.length(), 0);
        }
        else
        {
          // With no syllable to shorten, a plain delete key press and release is sent instead.
          localInputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
          localInputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        }
        localInputConnection.endBatchEdit();
      }
      else
      {
        this.syllableComposer.clear();
      }
    }
  }

  @Override
  public void onTouchEvent(int primaryCode, int[] keyCodes, int x, int y)
  {
	  SogouIME.engine(ime).mComposingSource = SogouIME.engine(ime).mSogouIMEComposingSource;
	  SogouIME.engine(ime).mSourceFromSougIME = true;
    InputConnection localInputConnection = ime.getWrappedInputConnection();
    if (localInputConnection != null)
    {
      if (this.syllableComposer.isComposable(primaryCode))
      {
        localInputConnection.beginBatchEdit();
        // The text is read inside the batch edit, so the read and the delete and commit that
        // follow are grouped together.
        String textBeforeCursor = ime.readTextBeforeCursor(64, 0);
        String oldText = "";
        if (!TextUtils.isEmpty(textBeforeCursor))
        {
          this.syllableComposer.setContext(textBeforeCursor);
          oldText = this.syllableComposer.getText();
        }
        else
        {
          this.syllableComposer.clear();
        }
        String newText = this.syllableComposer.addCodePoint(primaryCode);
        Log.e("TIBETAN", "before length = " + oldText.length());
        Log.e("TIBETAN", "after length = " + newText.length());
        if (!TextUtils.isEmpty(oldText))
        {
          int oldLength = oldText.length();
          boolean committed = false;
          // Keep the longest leading part of the old text that the new text shares and replace only the rest
          while (oldText.length() > 0)
          {
            if (!newText.startsWith(oldText))
            {
              // Trimming one code point at a time keeps surrogate pairs whole; with old "abc" and
              // new "abX", the loop trims to "ab", deletes one character and commits "X".
              int codePoint = Character.codePointBefore(oldText, oldText.length());
              oldText = oldText.substring(0, oldText.length() - Character.charCount(codePoint));
            }
            else
            {
              if (oldLength > oldText.length())
                localInputConnection.deleteSurroundingText(oldLength - oldText.length(), 0);
              localInputConnection.commitText(newText.substring(oldText.length()), 1);
              committed = true;
              break;
            }
          }
          // Reached only when no prefix, not even one code point long, is shared; the whole old
          // text is deleted and the new text is committed.
          if (!committed)
          {
            localInputConnection.deleteSurroundingText(oldLength, 0);
            localInputConnection.commitText(newText, 1);
          }
        }
        else
        {
          localInputConnection.commitText(newText, 1);
        }
        localInputConnection.endBatchEdit();
      }
      else
      {
        // Codes the composer rejects are handled by value: 32 is space and 10 is enter.
        switch (primaryCode)
        {
        case 32:
          localInputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE));
          localInputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SPACE));
          break;
        case 10:
          EditorInfo localEditorInfo = ime.getCurrentInputEditorInfo();
          // A real editor action is performed when one is set; with none, or with no EditorInfo, a
          // plain enter key is sent.
          if (localEditorInfo != null)
            if ((localEditorInfo.actionId != EditorInfo.IME_ACTION_UNSPECIFIED) && (localEditorInfo.actionId != EditorInfo.IME_ACTION_NONE))
            {
              localInputConnection.performEditorAction(localEditorInfo.actionId);
            }
            else
            {
              localInputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
              localInputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
            }
          else
          {
            localInputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            localInputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
          }
          break;
        default:
          // Values outside the Unicode range are dropped without effect; supplementary code points
          // become a surrogate pair before the commit.
          if (Character.isValidCodePoint(primaryCode))
          {
            char[] arrayOfChar = Character.toChars(primaryCode);
            String text = String.valueOf(arrayOfChar);
            localInputConnection.commitText(text, 1);
          }
        }
      }
    }
  }

  @Override
  public void onSwitch(int paramInt)
  {
	  SogouIME.engine(ime).mComposingSource = SogouIME.engine(ime).mSogouIMEComposingSource;
	  SogouIME.engine(ime).mSourceFromSougIME = true;
    // On a switch, only the engine reset and a tip popup call with the given value run.
    SogouIME.mTipPopup(ime, paramInt);
  }
}
