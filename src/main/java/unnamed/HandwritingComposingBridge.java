/*
 * Answers composing queries for handwriting input from the committed text that IMEInterface holds
 * in mHWCommitedData, not from the engine's composing info. Offset, lengths and segments are all
 * 0, and only setCursor and isComposingFull reach the engine.
 */
package unnamed;

import com.sohu.inputmethod.engine.IMEInterface;

import java.util.ArrayList;

public class HandwritingComposingBridge implements ComposingEngine {
    final IMEInterface imeInterface;

    public HandwritingComposingBridge(IMEInterface imeInterface) {
        this.imeInterface = imeInterface;
    }

    @Override
    public void fillText(StringBuilder start, StringBuilder end) {
        // Both builders are cleared, so end stays empty and start holds only the committed text,
        // or nothing when that is null.
        start.setLength(0);
        end.setLength(0);
        if (imeInterface.mHWCommitedData != null) {
            start.append(imeInterface.mHWCommitedData);
        }
    }

    @Override
    public int getComposingStart() {
        // Composing start and cursor both sit at the end of the committed text; two committed
        // characters give 2, and null gives 0.
        return imeInterface.mHWCommitedData == null ? 0 : imeInterface.mHWCommitedData.length();
    }

    @Override
    public int getCursorStart() {
        return imeInterface.mHWCommitedData == null ? 0 : imeInterface.mHWCommitedData.length();
    }

    @Override
    public void setCursor(int cursor) {
        Logger.log("SogouIME API", "cursor=" + cursor);
        imeInterface.setParameter(IMEInterface.IME_PARAM_COMPOSING_EDIT_CURSOR, cursor);
    }

    @Override
    public boolean isComposingFull() {
        return imeInterface.isComposingFullNative() == 1;
    }

    @Override
    public int getOffset() {
        return 0;
    }

    @Override
    public int getSelectedLength() {
        return 0;
    }

    @Override
    public int getComposingLength() {
        return 0;
    }

    @Override
    public int fillSegments(ArrayList<Integer> offsets, ArrayList<Integer> lengthes) {
        return 0;
    }

    @Override
    public char[] getComposingChars() {
        // Returns the shared array without asking the engine to refill it, unlike the main bridge.
        return imeInterface.mCursorFlags;
    }
}
