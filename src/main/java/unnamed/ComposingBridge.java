/*
 * Answers composing-text queries for the main engine by reading values from IMEInterface through
 * getComposingInfo keys and a few native calls. setCursor is the only method that changes engine
 * state, and getComposingChars refills a buffer owned by IMEInterface instead of allocating one.
 */
package unnamed;

import com.sohu.inputmethod.engine.IMEInterface;

import java.util.ArrayList;

public class ComposingBridge implements ComposingEngine {
    final IMEInterface imeInterface;

    public ComposingBridge(IMEInterface imeInterface) {
        this.imeInterface = imeInterface;
    }

    @Override
    public void fillText(StringBuilder start, StringBuilder end) {
        imeInterface.updateComposingText(start, end);
    }

    @Override
    public int getComposingStart() {
        return imeInterface.getComposingInfo(IMEInterface.IME_INFO_COMMITTED_LENGTH);
    }

    @Override
    public int getCursorStart() {
        int cursor = imeInterface.getComposingInfo(IMEInterface.IME_INFO_COMPOSING_TEXT_CURSOR_FLAG);
        Logger.log("SogouIME API", "get cursor=" + cursor);
        return cursor;
    }

    @Override
    public void setCursor(int cursor) {
        Logger.log("SogouIME API", "set cursor=" + cursor);
        imeInterface.setParameter(IMEInterface.IME_PARAM_COMPOSING_EDIT_CURSOR, cursor);
    }

    @Override
    public boolean isComposingFull() {
        return imeInterface.isComposingFullNative() == 1;
    }

    @Override
    public int getOffset() {
        return imeInterface.getComposingInfo(IMEInterface.IME_INFO_OFFSET_INPUT_LENGTH);
    }

    @Override
    public int getSelectedLength() {
        return imeInterface.getComposingInfo(IMEInterface.IME_INFO_SELECT_OFFSET_LENGTH);
    }

    @Override
    public int getComposingLength() {
        return imeInterface.getComposingInfo(IMEInterface.IME_INFO_COMPOSING_LENGTH);
    }

    @Override
    public int fillSegments(ArrayList<Integer> lengthes, ArrayList<Integer> offsets) {
        // Each int packs a segment length in its low 8 bits and its offset above them; for example
        // 0x0305 gives length 5 and offset 3. Results are appended to the lists, which are not
        // cleared first.
        int segments = imeInterface.getCorrectInfo(2, -1, imeInterface.mOutputCorrectInfo);
        for (int i = 0; i < segments; ++i) {
            lengthes.add(imeInterface.mOutputCorrectInfo[i] & 0xFF);
            offsets.add(imeInterface.mOutputCorrectInfo[i] >> 8);
        }
        return segments;
    }

    @Override
    public char[] getComposingChars() {
        // Returns the shared mCursorFlags array itself, so a later call overwrites what an earlier
        // caller still holds.
        imeInterface.getComposingTextCursorFlagNative(imeInterface.mCursorFlags, imeInterface.mCursorFlags.length);
        return imeInterface.mCursorFlags;
    }
}
