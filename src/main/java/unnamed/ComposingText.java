/*
 * Holds the composing and committed text shown by the editor, copied from a ComposingEngine.
 * setComposer must come first. Then refresh pulls the text, the segment lists and the candidate
 * count into the public fields. isComposingFull, getSelectedLength and getComposingLength return
 * false or 0 without an engine; getComposingChars, getCursor and getOffset need one set.
 */
package unnamed;

import java.util.ArrayList;

public class ComposingText {

  /**
   * Value returned by the engine's fillSegments during the last refresh; reset sets it back to 0.
   */
  public int candidateCount;
  public StringBuilder composingText = new StringBuilder();
  public StringBuilder committedText = new StringBuilder();
  public ArrayList<Integer> committedLengths = new ArrayList<>();
  public ArrayList<Integer> segmentOffsets = new ArrayList<>();

  private ComposingEngine composer;
  private int composingStart;

  public ComposingText() {
  }

  public boolean isComposingFull() {
    boolean result = composer == null ? false : composer.isComposingFull();
    return result;
  }

  public char[] getComposingChars() {
    return composer.getComposingChars();
  }

  public CharSequence getComposingText() {
    return composingText;
  }

  public CharSequence getCommittedText() {
    return committedText;
  }

  public int getComposingStart() {
    return composingStart;
  }

  /**
   * Clamps the engine's cursor into the range 0 to composing length: with length 5, -1 gives 0 and
   * 7 gives 5.
   */
  public int getCursor() {
    int fetch = composer.getCursorStart();

    int result = 0;
    int length = composer.getComposingLength();

    if (fetch < 0) {
      result = 0;
    } else if (fetch > length) {
      result = length;
    } else {
      result = fetch;
    }

    return result;
  }

  public int getOffset() {
    return composer.getOffset();
  }

  public boolean isComposingEmpty() {
    return composingText.length() == 0;
  }

  public void setComposer(ComposingEngine composer) {
    this.composer = composer;
  }

  public void setComposingText(CharSequence text) {
    composingText.setLength(0);
    composingText.append(text);
  }

  public void setCursorPosition(int pos) {
    if (composer != null) {
      composer.setCursor(pos);
    }
  }

  /**
   * Clears only the local text and count; the segment lists, composingStart and the engine are
   * left as they are.
   */
  public void reset() {
    candidateCount = 0;
    composingText.setLength(0);
    committedText.setLength(0);
  }

  public int getSelectedLength() {
    if (composer != null) {
      return composer.getSelectedLength();
    } else {
      return 0;
    }
  }

  public int getComposingLength() {
    if (composer != null) {
      return composer.getComposingLength();
    } else {
      return 0;
    }
  }

  public boolean endsWithQuote() {
    return composingText != null
        && composingText.length() > 0
        && composingText.charAt(composingText.length() - 1) == '\'';
  }

  /**
   * Refresh the content from the composer.
   * @return 0 if the composing text stays empty, 1 if it became empty,
   *    2 if it became non-empty, 3 if it stays non-empty
   */
  public int refresh() {
    int result = 0;
    // Without an engine nothing changes and 0 is returned.
    if (composer != null) {
      composingStart = composer.getComposingStart();

      // Read before fillText, which writes into composingText. Example: 3 chars before and 0 after
      // returns 1; 0 before and 4 after returns 2.
      int prevSize = composingText.length();
      composer.fillText(composingText, committedText);
      // Cleared first so the engine fills the lists starting from empty.
      committedLengths.clear();
      segmentOffsets.clear();
      candidateCount = composer.fillSegments(committedLengths, segmentOffsets);

      int composingSize = composingText.length();
      if (composingSize > 0) {
        result = prevSize > 0 ? 3 : 2;
      } else if (prevSize > 0) {
        result = 1;
      }
    }
    return result;
  }

  @Override
  public String toString() {
    // The CommittedLength label prints composingStart. Cursor and offset print 0 without an engine
    // because their getters require one.
    StringBuilder sb = new StringBuilder(" ComposingText=").append(getComposingText())
        .append(" CommittedText=").append(getCommittedText())
        .append(" CommittedLength=").append(getComposingStart())
        .append(" Cursor=").append(composer == null ? 0 : getCursor())
        .append(" Offset=").append(composer == null ? 0 : getOffset())
        .append(" isComposingFull=").append(isComposingFull())
        .append(" SelectedLength=").append(getSelectedLength())
        .append(" ComposingLength=").append(getComposingLength());

    return sb.toString(); 
  }

}
