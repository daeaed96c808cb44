/*
 * Contract for the composing engine that ComposingText wraps: length, cursor and offset queries,
 * setCursor, and fill methods that write text and segment data into builders and lists owned by
 * the caller.
 */
package unnamed;

import java.util.ArrayList;

public interface ComposingEngine {

  public abstract boolean isComposingFull();

  public abstract char[] getComposingChars();

  public abstract int getComposingStart();

  public abstract int getCursorStart();

  public abstract int getOffset();

  public abstract int getSelectedLength();

  public abstract int getComposingLength();

  public abstract void setCursor(int pos);

  public abstract void fillText(StringBuilder composing, StringBuilder committed);

  public abstract int fillSegments(ArrayList<Integer> committedLengths,
      ArrayList<Integer> segmentOffsets);

}
