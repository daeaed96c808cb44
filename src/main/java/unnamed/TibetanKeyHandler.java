package unnamed;

import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

/**
 * Feeds Tibetan keys through a syllable composer and rewrites only the part of the syllable before
 * the cursor that changes.
 */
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
	  // Every callback first sets the composing source back to the IME's own source before doing
	  // anything else.
	  SogouIME.composingPanel(ime).mComposingSource = SogouIME.composingPanel(ime).mSogouIMEComposingSource;
	  SogouIME.composingPanel(ime).mSourceFromSougIME = true;
    InputConnection localInputConnection = ime.getWrappedInputConnection();
    if (localInputConnection != null)
    {
      // The composer is re-seeded from at most 64 chars before the cursor on every call, so it
      // follows the editor even after the cursor moves.
      String str = ime.readTextBeforeCursor(64, 0);
      if (!TextUtils.isEmpty(str))
      {
        localInputConnection.beginBatchEdit();
        this.syllableComposer.setContext(str);
        String localObject1 = this.syllableComposer.getText();
        if (!TextUtils.isEmpty((CharSequence)localObject1))
        {
          String localObject2 = this.syllableComposer.deleteSyllable();
          // Removes only the dropped tail, e.g. old text of 5 chars and 3 left after
          // deleteSyllable deletes 2 chars.
          localInputConnection.deleteSurroundingText(localObject1.length() - localObject2.length(), 0);
        }
        else
        {
          // No syllable in the context, so a plain DEL key down and up (keycode 67) is sent
          // instead.
          localInputConnection.sendKeyEvent(new KeyEvent(0, 67));
          localInputConnection.sendKeyEvent(new KeyEvent(1, 67));
        }
        localInputConnection.endBatchEdit();
      }
      else
      {
        // Nothing before the cursor: the composer is reset and nothing is deleted.
        this.syllableComposer.clear();
      }
    }
  }

  @Override
  public void onTouchEvent(int paramInt1, int[] paramArrayOfInt, int paramInt2, int paramInt3)
  {
	  SogouIME.composingPanel(ime).mComposingSource = SogouIME.composingPanel(ime).mSogouIMEComposingSource;
	  SogouIME.composingPanel(ime).mSourceFromSougIME = true;
    InputConnection localInputConnection = ime.getWrappedInputConnection();
    if (localInputConnection != null)
    {
      if (this.syllableComposer.isComposable(paramInt1))
      {
        localInputConnection.beginBatchEdit();
        String str1 = ime.readTextBeforeCursor(64, 0);
        String str2 = "";
        if (!TextUtils.isEmpty(str1))
        {
          this.syllableComposer.setContext(str1);
          str2 = this.syllableComposer.getText();
        }
        else
        {
          this.syllableComposer.clear();
        }
        String str3 = this.syllableComposer.addCodePoint(paramInt1);
        Log.e("TIBETAN", "before length = " + str2.length());
        Log.e("TIBETAN", "after length = " + str3.length());
        if (!TextUtils.isEmpty(str2))
        {
          int i = str2.length();
          boolean j = false;
          // Keep the longest leading part of the old text that the new text shares and replace only the rest
          while (str2.length() > 0)
          {
            // Trims one code point at a time so a surrogate pair is never split. E.g. old "abc"
            // and new "abd" keep "ab", delete 1 and commit "d".
            if (!str3.startsWith(str2))
            {
              int k = Character.codePointBefore(str2, str2.length());
              str2 = str2.substring(0, str2.length() - Character.charCount(k));
            }
            else
            {
              if (i > str2.length())
                localInputConnection.deleteSurroundingText(i - str2.length(), 0);
              localInputConnection.commitText(str3.substring(str2.length()), 1);
              j = true;
              break;
            }
          }
          // No shared prefix at all, so the whole old text is replaced.
          if (!j)
          {
            localInputConnection.deleteSurroundingText(i, 0);
            localInputConnection.commitText(str3, 1);
          }
        }
        else
        {
          localInputConnection.commitText(str3, 1);
        }
        localInputConnection.endBatchEdit();
      }
      else
      {
        switch (paramInt1)
        {
        case 32:
          localInputConnection.sendKeyEvent(new KeyEvent(0, 62));
          localInputConnection.sendKeyEvent(new KeyEvent(1, 62));
          break;
        case 10:
          EditorInfo localEditorInfo = ime.getCurrentInputEditorInfo();
          if (localEditorInfo != null)
            if ((localEditorInfo.actionId != 0) && (localEditorInfo.actionId != 1))
            {
              localInputConnection.performEditorAction(localEditorInfo.actionId);
            }
            else
            {
              localInputConnection.sendKeyEvent(new KeyEvent(0, 66));
              localInputConnection.sendKeyEvent(new KeyEvent(1, 66));
            }
          else
          {
            localInputConnection.sendKeyEvent(new KeyEvent(0, 66));
            localInputConnection.sendKeyEvent(new KeyEvent(1, 66));
          }
          break;
        default:
          // Invalid code points are dropped without any output.
          if (Character.isValidCodePoint(paramInt1))
          {
            char[] arrayOfChar = Character.toChars(paramInt1);
            String str5 = String.valueOf(arrayOfChar);
            localInputConnection.commitText(str5, 1);
          }
        }
      }
    }
  }

  @Override
  public void onSwitch(int paramInt)
  {
	  SogouIME.composingPanel(ime).mComposingSource = SogouIME.composingPanel(ime).mSogouIMEComposingSource;
	  SogouIME.composingPanel(ime).mSourceFromSougIME = true;
    SogouIME.mTipPopup(ime, paramInt);
  }
}
