/*
 * Answers composing queries for input-only mode: text comes from the engine's input text, while
 * start, cursor, offset and lengths are fixed at 0 and no segments are reported. setCursor and
 * isComposingFull still reach the engine.
 */
package unnamed;

import com.sohu.inputmethod.engine.IMEInterface;

import java.util.ArrayList;

/**
 * 只做输入的输入法
 */
public class InputComposingBridge implements ComposingEngine {
    final IMEInterface imeInterface;

    public InputComposingBridge(IMEInterface imeInterface) {
        this.imeInterface = imeInterface;
    }

    @Override
    public int getComposingStart() {
        return 0;
    }

    @Override
    public int getCursorStart() {
        return 0;
    }

    @Override
    public boolean isComposingFull() {
        return imeInterface.isComposingFullNative() == 1;
    }

    @Override
    public void setCursor(int cursor) {
        Logger.log("SogouIME API", "cursor=" + cursor);
        imeInterface.setParameter(IMEInterface.IME_PARAM_COMPOSING_EDIT_CURSOR, cursor);
    }

    @Override
    public void fillText(StringBuilder start, StringBuilder end) {
        // Only start is written; end is left as the caller passed it.
        imeInterface.getInputText(start);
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
        // The shared mCursorFlags array is returned as is, without a refill from the engine.
        return imeInterface.mCursorFlags;
    }
}
