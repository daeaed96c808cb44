package unnamed;

import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import java.util.List;

/**
 * A chosen candidate is looked up in the dictionary. Choosing always returns true; skip, ignore
 * and reject always return false.
 */
public class CandidateSelectHandler implements CandidateBuilder
{
  final SogouIME ime;

  public CandidateSelectHandler(SogouIME paramSogouIME)
  {
    ime = paramSogouIME;
  }

  @Override
  public boolean onCandidateSelected(int paramInt1, CharSequence paramCharSequence1, int paramInt2, int paramInt3, String paramString)
  {
	  SogouIME.dictionaryManager(ime).reset();
    CharSequence localCharSequence = SogouIME.dictionaryManager(ime).lookup(paramInt1, paramCharSequence1);
    if (localCharSequence != null)
    {
      SogouIME.showCandidate(ime, localCharSequence, SogouIME.portraitKeyboardHeight(ime), 128);
      // The popup stays open and input stays locked only for a single '@' result when imeVersion
      // is true. Every other result closes, unlocks and refreshes.
      if (!SogouIME.imeVersion(ime) || localCharSequence.length() != 1 || localCharSequence.charAt(0) != '@')
      {
	SogouIME.mHintPopup(ime).dismiss();
	SogouIME.setCandidateActive(ime, false);
	SogouIME.setInputLocked(ime, false);
	SogouIME.refreshCandidates(ime);
      }
      StatisticsData.getInstance(ime.getApplicationContext()).dictionaryCandidateCount++;
      if (SogouIME.isTrackingEnabled(ime))
      {
	// Per-position list of tracked items; null means nothing to update.
	List localObject = (List)SogouIME.cloudCandidateMap(ime).get(SogouIME.currentPosition(ime));
	if (localObject != null)
	{
	  for (int i = 0; i < localObject.size(); i++)
	  {
	    TrackedCandidateWord localTrackedCandidateWord = (TrackedCandidateWord)localObject.get(i);
	    long l = System.currentTimeMillis();
	    // Only the item whose text equals the result and whose index equals paramInt1 is marked
	    // used. Every other item is marked skipped.
	    if ((localCharSequence.equals(localTrackedCandidateWord.getText())) && (paramInt1 == i))
	      localTrackedCandidateWord.markChosen(l);
	    else
	      localTrackedCandidateWord.markShown(l);
	    // The IME is marked dirty, and the item's flag is cleared so it is reported only once.
	    if (localTrackedCandidateWord.isDirty())
	    {
	      SogouIME.markDirty(ime, true);
	      localTrackedCandidateWord.setDirty(false);
	    }
	  }
	}
      }
    }
    else if (paramCharSequence1 != null)
    {
      SogouIME.showCandidate(ime, paramCharSequence1, SogouIME.portraitKeyboardHeight(ime), 0);
      SogouIME.mHintPopup(ime).dismiss();
      SogouIME.setCandidateActive(ime, false);
      SogouIME.setInputLocked(ime, false);
      SogouIME.refreshCandidates(ime);
    }
    return true;
  }

  @Override
  public boolean onCandidatePressed(int paramInt, CharSequence paramCharSequence)
  {
    return false;
  }

  @Override
  public boolean onCandidateKeySelected(int paramInt, CharSequence paramCharSequence)
  {
    return false;
  }

  @Override
  public boolean onCandidateAction(int paramInt1, CharSequence paramCharSequence1, int paramInt2, int paramInt3, int paramInt4, String paramString)
  {
    return false;
  }
}
