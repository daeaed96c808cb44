/*
 * Keyboard callback whose close event empties the whole composing text, or, when nothing is
 * composed, shows the pinyin hint; touch and switch events are ignored. First, when
 * SogouIME.isEmojiMode is set, any buffered input plus a line separator is posted to the IME
 * handler.
 */
package unnamed;

import android.os.Message;

import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

/**
 * Handles backspace: clears the composing text or falls back to the hint handling.
 */
public class ImeBackspaceHandler implements ImeCallback {

    final SogouIME ime;

    public ImeBackspaceHandler(SogouIME ime) {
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
        if ((SogouIME.isEmojiMode != false) && (SogouIME.inputBuffer != null) && (SogouIME.inputBuffer.length() > 0)) {
            // The buffer is cleared right after, so the message carries a copy: e.g. "ab" is sent
            // as "ab" plus the separator while the buffer drops to length 0.
            StringBuilder sb = new StringBuilder();
            SogouIME.inputBuffer.append(SogouIME.getLineSeparator());
            sb.append(SogouIME.inputBuffer);
            SogouIME.inputBuffer.setLength(0);
            Message msg = SogouIME.handler(ime).obtainMessage();
            msg.obj = sb;
            msg.what = 0x4b;
            SogouIME.handler(ime).sendMessage(msg);
        }
        if (length != 0) {
            SogouIME.engine(ime).mHWCommitedData = null;
            SogouIME.recentSymbolList(ime, true);
            // subSequence(0, 0) is empty, so all composed characters are removed at once.
            SogouIME.composingView(ime).setComposingText(SogouIME.composingView(ime).getComposingText().subSequence(0, 0));
            if (SogouIME.compositionText(ime)) {
                if (SogouIME.aboveKeyboardPopup(ime) != null) {
                    SogouIME.aboveKeyboardPopup(ime).update(SogouIME.composingView(ime), ime.getWrappedInputConnection());
                }
            } else if (SogouIME.aboveKeyboardPopup(ime) != null) {
                SogouIME.aboveKeyboardPopup(ime).updateWithText(SogouIME.composingView(ime), SogouIME.currentText(ime));
            }
            // In handwriting mode the popup is also updated from the input connection, so it can
            // be updated twice.
            if ((IMEInterface.isHandwritingIME(SogouIME.keyboardSettings(ime).screenMode) != false) &&
                (SogouIME.aboveKeyboardPopup(ime) != null)) {
                SogouIME.aboveKeyboardPopup(ime).update(SogouIME.composingView(ime), ime.getWrappedInputConnection());
            }
            ime.resetInput();
        } else if (SogouIME.mHintPopup(ime).isShowing() == false) {
            ime.logKeyEvent("asso_backspace");
            SogouIME.showPinyinHint(ime);
            ime.resetInput();
        } else {
            SogouIME.showPinyinHint(ime);
        }
    }
}
