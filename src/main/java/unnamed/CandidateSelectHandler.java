/*
 * Handles a candidate being selected by asking the IME's dictionary manager for a replacement,
 * showing either that result or the tapped text, and then clearing popup and lock state. When a
 * dictionary result exists and tracking is on, each tracked word at the current position is
 * stamped as chosen or shown, and any word left dirty flags the IME dirty. The three other
 * callbacks return false.
 */
package unnamed;

import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import java.util.List;

public class CandidateSelectHandler implements CandidateBuilder
{
  final SogouIME ime;

  public CandidateSelectHandler(SogouIME sogouIme)
  {
    ime = sogouIme;
  }

  @Override
  public boolean onCandidateSelected(int index, CharSequence text, int x, int y, String input)
  {
	  // The manager is reset before each lookup; a null result sends control to the branch that
	  // shows the raw text instead.
	  SogouIME.dictionaryManager(ime).reset();
    CharSequence result = SogouIME.dictionaryManager(ime).lookup(index, text);
    if (result != null)
    {
      SogouIME.showCandidate(ime, result, SogouIME.portraitKeyboardHeight(ime), 128);
      // The popup and lock reset is skipped only when imeVersion is true and the result is exactly
      // the single character '@'; any other result, including a one-character result that is not
      // '@', takes the reset.
      if (!SogouIME.imeVersion(ime) || result.length() != 1 || result.charAt(0) != '@')
      {
	SogouIME.mHintPopup(ime).dismiss();
	SogouIME.setCandidateActive(ime, false);
	SogouIME.setInputLocked(ime, false);
	SogouIME.refreshCandidates(ime);
      }
      StatisticsData.getInstance(ime.getApplicationContext()).dictionaryCandidateCount++;
      if (SogouIME.isTrackingEnabled(ime))
      {
	List trackedWords = (List)SogouIME.cloudCandidateMap(ime).get(SogouIME.currentPosition(ime));
	if (trackedWords != null)
	{
	  for (int i = 0; i < trackedWords.size(); i++)
	  {
	    TrackedCandidateWord word = (TrackedCandidateWord)trackedWords.get(i);
	    long l = System.currentTimeMillis();
	    // Only the item whose text equals the result and whose position equals index is marked
	    // used. Every other item is marked skipped.
	    if ((result.equals(word.getText())) && (index == i))
	      word.markChosen(l);
	    else
	      word.markShown(l);
	    // A dirty word marks the IME dirty and has its own flag cleared, so a later pass over the
	    // same list flags only words that have become dirty again.
	    if (word.isDirty())
	    {
	      SogouIME.markDirty(ime, true);
	      word.setDirty(false);
	    }
	  }
	}
      }
    }
    else if (text != null)
    {
      // With no dictionary result, the tapped text is shown with flag 0 instead of 128, and the
      // reset runs unconditionally; if both are null, nothing is shown and true is still returned.
      SogouIME.showCandidate(ime, text, SogouIME.portraitKeyboardHeight(ime), 0);
      SogouIME.mHintPopup(ime).dismiss();
      SogouIME.setCandidateActive(ime, false);
      SogouIME.setInputLocked(ime, false);
      SogouIME.refreshCandidates(ime);
    }
    return true;
  }

  @Override
  public boolean onCandidatePressed(int index, CharSequence text)
  {
    return false;
  }

  @Override
  public boolean onCandidateKeySelected(int index, CharSequence text)
  {
    return false;
  }

  @Override
  public boolean onCandidateAction(int index, CharSequence text, int x, int y, int flag, String input)
  {
    return false;
  }
}
