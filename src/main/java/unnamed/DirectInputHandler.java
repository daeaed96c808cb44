package unnamed;

import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

public class DirectInputHandler implements CandidateBuilder
{
  final SogouIME ime;

  public DirectInputHandler(SogouIME paramSogouIME)
  {
    ime = paramSogouIME;
  }

  @Override
  public boolean onCandidateSelected(int paramInt, CharSequence paramCharSequence, int paramInt2, int paramInt3, String paramString)
  {
    SogouIME.editorInfo(ime).getPendingCode();
    ime.onTextCommitted(0, paramString);
    // The shortcut view is created lazily. With no target, it is seeded with item 0 of
    // candidatePopup2 before the chosen text is set.
    if (SogouIME.sTextN(ime) && SogouIME.curlUrl(ime))
    {
      if (SogouIME.shortcutView(ime) == null)
      {
	SogouIME.setShortcutView(ime, CandidateState.create(ime.getApplicationContext()));
	if (SogouIME.shortcutView(ime).getTarget() == null)
	{
	  SogouIME.shortcutView(ime).setText(SogouIME.candidatePopup2(ime).getItem(0));
	}
      }
      else if (SogouIME.shortcutView(ime).getTarget() == null)
      {
	SogouIME.shortcutView(ime).setText(SogouIME.candidatePopup2(ime).getItem(0));
      }
      SogouIME.shortcutView(ime).setText(paramCharSequence);
    }

    boolean composing = ime.hasCommittedOrUncommitted();
    // Copies UTF-16 units one per int, so a surrogate pair gives two entries.
    int[] localObject1 = new int[paramCharSequence.length()];
    for (int k = 0; k < localObject1.length; k++)
      localObject1[k] = paramCharSequence.charAt(k);
    boolean j;
    // While composing, the text goes in as key codes with 61440 and true is returned. Otherwise
    // the result of getCloudSyncHolder is returned.
    if (composing)
    {
      SogouIME.dispatchKeys(ime, 61440, localObject1, 0, 0);
      if ((IMEInterface.inComposingEditor()) && (SogouIME.candidateManager(ime) != null))
	SogouIME.candidateManager(ime).hitCount++;
      j = true;
    }
    else
    {
      SogouIME.notifyInput(ime, paramCharSequence);
      j = SogouIME.getCloudSyncHolder(ime, paramCharSequence, 1024);
    }
    return j;
  }

  @Override
  public final boolean onCandidatePressed(int paramInt, CharSequence paramCharSequence)
  {
    return false;
  }

  @Override
  public final boolean onCandidateKeySelected(int paramInt, CharSequence paramCharSequence)
  {
    return false;
  }

  @Override
  public boolean onCandidateAction(int paramInt1, CharSequence paramCharSequence1, int paramInt2, int paramInt3, int paramInt4, String paramString)
  {
    return false;
  }
}
