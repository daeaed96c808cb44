/*
 * Handles a candidate selection by first reporting the input as committed, then possibly updating
 * a lazily created shortcut view with the chosen text. After that, it either dispatches the text's
 * characters as key codes or passes the text to the IME's notify path. The return value is true on
 * the dispatch path and otherwise comes from getCloudSyncHolder.
 */
package unnamed;

import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

public class DirectInputHandler implements CandidateBuilder
{
  final SogouIME ime;

  public DirectInputHandler(SogouIME sogouIme)
  {
    ime = sogouIme;
  }

  @Override
  public boolean onCandidateSelected(int index, CharSequence text, int x, int y, String input)
  {
    SogouIME.editorInfo(ime).getPendingCode();
    ime.onTextCommitted(0, input);
    // The shortcut view is created lazily. With no target, it is seeded with item 0 of
    // candidatePopupWords before the chosen text is set.
    if (SogouIME.sTextN(ime) && SogouIME.curlUrl(ime))
    {
      if (SogouIME.shortcutView(ime) == null)
      {
	SogouIME.setShortcutView(ime, CandidateState.create(ime.getApplicationContext()));
	if (SogouIME.shortcutView(ime).getTarget() == null)
	{
	  SogouIME.shortcutView(ime).setText(SogouIME.candidatePopupWords(ime).getItem(0));
	}
      }
      else if (SogouIME.shortcutView(ime).getTarget() == null)
      {
	SogouIME.shortcutView(ime).setText(SogouIME.candidatePopupWords(ime).getItem(0));
      }
      SogouIME.shortcutView(ime).setText(text);
    }

    boolean composing = ime.hasCommittedOrUncommitted();
    // Each UTF-16 char becomes one code, so a surrogate pair yields two entries; for "ab", codes
    // is {97, 98}.
    int[] codes = new int[text.length()];
    for (int i = 0; i < codes.length; i++)
      codes[i] = text.charAt(i);
    boolean handled;
    if (composing)
    {
      // When the IME reports committed or uncommitted text, the codes are dispatched, and a hit is
      // counted only in a composing editor with a candidate manager present.
      SogouIME.dispatchKeys(ime, 61440, codes, 0, 0);
      if ((IMEInterface.inComposingEditor()) && (SogouIME.candidateManager(ime) != null))
	SogouIME.candidateManager(ime).hitCount++;
      handled = true;
    }
    else
    {
      SogouIME.notifyInput(ime, text);
      handled = SogouIME.getCloudSyncHolder(ime, text, 1024);
    }
    return handled;
  }

  @Override
  public final boolean onCandidatePressed(int index, CharSequence text)
  {
    return false;
  }

  @Override
  public final boolean onCandidateKeySelected(int index, CharSequence text)
  {
    return false;
  }

  @Override
  public boolean onCandidateAction(int index, CharSequence text, int x, int y, int flag, String input)
  {
    return false;
  }
}
