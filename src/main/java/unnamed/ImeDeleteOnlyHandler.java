/*
 * Keyboard callback whose close event removes one character from the end of the composing text and
 * refreshes the popup above the keyboard; touch and switch events are ignored.
 */
package unnamed;

import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

/**
 * Deletes the last character of the composing text.
 */
public class ImeDeleteOnlyHandler implements ImeCallback {

    final SogouIME ime;

    public ImeDeleteOnlyHandler(SogouIME ime) {
        this.ime = ime;
    }

    @Override
    public void onTouchEvent(int code, int[] keyCodes, int x, int y) {
    }

    @Override
    public void onSwitch(int mode) {
    }

    @Override
    public void onClose() {
        CharSequence text = SogouIME.composingView(ime).getComposingText();
        int length = text.length();
        // With nothing composed, input is reset only while the hint popup is hidden; otherwise the
        // pinyin hint is shown again.
        if (length == 0) {
            if (SogouIME.mHintPopup(ime).isShowing() == false) {
                ime.resetInput();
            } else {
                SogouIME.showPinyinHint(ime);
            }
        } else {
            SogouIME.engine(ime).mHWCommitedData = null;
            // length is at least 1 here, so the end index is valid; e.g. "nihao" (length 5)
            // becomes "niha".
            SogouIME.composingView(ime).setComposingText(SogouIME.composingView(ime).getComposingText().subSequence(0, length - 1));
            if (SogouIME.compositionText(ime)) {
                if (SogouIME.aboveKeyboardPopup(ime) != null) {
                    SogouIME.aboveKeyboardPopup(ime).update(SogouIME.composingView(ime), ime.getWrappedInputConnection());
                }
            } else if (SogouIME.aboveKeyboardPopup(ime) != null) {
                SogouIME.aboveKeyboardPopup(ime).updateWithText(SogouIME.composingView(ime), SogouIME.currentText(ime));
            }
            // Handwriting mode updates the popup from the input connection too, even after the
            // branch above has updated it.
            if ((IMEInterface.isHandwritingIME(SogouIME.keyboardSettings(ime).screenMode) != false) &&
                (SogouIME.aboveKeyboardPopup(ime) != null)) {
                SogouIME.aboveKeyboardPopup(ime).update(SogouIME.composingView(ime), ime.getWrappedInputConnection());
            }
            ime.resetInput();
        }
    }
}
