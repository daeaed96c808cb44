/*
 * Handles candidate selection for composed input by hiding tips, possibly committing a pending
 * value, and then looking the candidate up in the dictionary manager. It shows either the result
 * or the raw text. Unlike CandidateSelectHandler, it never dismisses the hint popup or unlocks
 * input. It returns true early when no ready manager exists.
 */
package unnamed;

import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import java.util.List;

public class ComposedCandidateHandler implements CandidateBuilder
{
  final SogouIME ime;

  public ComposedCandidateHandler(SogouIME sogouIme)
  {
    ime = sogouIme;
  }

  @Override
  public boolean onCandidateSelected(int index, CharSequence text, int x, int y, String input)
  {
    ime.hideHintBubble();
    ime.hideTooltipAbove();
    ime.cancelPendingTips();
    // This commit happens before the manager readiness check, so it still occurs when the method
    // returns early below.
    if (!SogouIME.mSeparatorChars(ime))
      ime.commitText(SogouIME.mToast(ime));
    if ((SogouIME.dictionaryManager(ime) == null) || (!SogouIME.dictionaryManager(ime).isReady()))
      return true;
    SogouIME.dictionaryManager(ime).reset();
    CharSequence result = SogouIME.dictionaryManager(ime).lookup(index, text);
    if (result != null)
    {
      SogouIME.showCandidate(ime, result, SogouIME.portraitKeyboardHeight(ime), 128);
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
	    // Same tracking rule: only the item matching both text and index is marked used.
	    if ((result.equals(word.getText())) && (index == i))
	      word.markChosen(l);
	    else
	      word.markShown(l);
	    if (word.isDirty())
	    {
	      SogouIME.markDirty(ime, true);
	      word.setDirty(false);
	    }
	  }
	}
      }
    }
    else
    {
      // The raw text is shown with flag 0, where a dictionary result uses 128; neither path
      // changes popup or lock state here.
      SogouIME.showCandidate(ime, text, SogouIME.portraitKeyboardHeight(ime), 0);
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
