/*
 * Engine callback that turns key and touch input, close and switch events into IME engine calls
 * and candidate and composing-view updates. Each entry point first resets the engine's composing
 * source to the IME's own source. onTouchEvent picks an input mode, sends the key to the engine,
 * and then handleComposingKey or handleComposingEnd decides how the UI follows, depending on
 * whether the engine reported a change.
 */
package unnamed;

import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.inputmethod.sogou.xiaomi.SogouKeyboardView;

public class ImeCallbackImpl implements ImeCallback {

    final SogouIME ime;

    public ImeCallbackImpl(SogouIME ime) {
        this.ime = ime;
    }

    /**
     * Candidates are refreshed when the settings config is enabled. Otherwise, if the keyboard
     * view defers updates, the update is only marked pending for it to run later; if not, the
     * composing view is updated now.
     */
    public void handleComposingKey(int keyCode) {
        if (KeyboardSettings.isConfigEnabled(SogouIME.keyboardSettings(ime))) {
            SogouIME.refreshCandidates(ime);
        }
        else if (SogouKeyboardView.deferUpdate) {
            SogouKeyboardView.updatePending = true;
        }
        else {
            ime.updateComposingView();
        }
    }

    /**
     * Shows the handwriting hint unless the config is off and updates are deferred; in that case
     * the pending flag is cleared so a deferred update does not run.
     */
    public void handleComposingEnd() {
        if (KeyboardSettings.isConfigEnabled(SogouIME.keyboardSettings(ime)) || !SogouKeyboardView.deferUpdate) {
            SogouIME.showHandwritingHint(ime);
        }
        else {
            SogouKeyboardView.updatePending = false;
        }
    }

    @Override
    public void onTouchEvent(int keyCode, int[] extras, int x, int y) {
        SogouIME.engine(ime).mComposingSource = SogouIME.engine(ime).mSogouIMEComposingSource;
        SogouIME.engine(ime).mSourceFromSougIME = true;
        // Candidates are dismissed before the new input reaches the engine.
        SogouIME.dismissCandidates(ime, true);

        // The input mode starts as the keyboard's configured mode; key 61440 can override it
        // below.
        int source = SogouIME.keyboardSettings(ime).inputMode;

        int flags = 0;
        if (keyCode == 61440) {
            // digit-only extras use mode 2, any other extras mode 3
            if (extras != null && extras.length == 1 && extras[0] >= 48 && extras[0] <= 57) {
                source = 2;
            }
            else if (extras != null) {
                source = 3;
            }
        }
        // Only the low four bits are kept. For example, 2 and 3 are unchanged, while a mode of 18
        // becomes 2.
        source = source & 0xf;

        // Keyboard type 131074 with the dictionary key set takes its own routing; every other
        // keyboard falls to the two branches below.
        if (SogouIME.keyboardSettings(ime).keyboardType == 131074 && SogouIME.dictionaryKey(ime)) {
            if (keyCode >= 97 && keyCode <= 122) {
                // Lowercase ASCII letters are shifted to uppercase codes, so 'a' (97) becomes 65
                // and 'z' (122) becomes 90. This overload also passes the touch coordinates.
                int code = (keyCode + 65) - 97;
                int firstExtra = (extras != null) ? extras[0] : 0;
                // Throughout this method, a non-zero engine result means the input changed the
                // composition and goes to handleComposingKey; zero goes to handleComposingEnd.
                flags = SogouIME.engine(ime).handleInput(code, firstExtra, source | flags, x, y);
                if (flags != 0) {
                    handleComposingKey(keyCode);
                } else {
                    handleComposingEnd();
                }
            }
            else if (keyCode == 61440) {
                // The whole extras array goes to the engine; on success candidates refresh directly
                // rather than through handleComposingKey.
                flags = SogouIME.engine(ime).handleInput(keyCode, extras, source | flags);
                if (flags != 0) {
                    SogouIME.refreshCandidates(ime);
                    SogouIME.updateCandidateState(ime, false);
                }
                else {
                    handleComposingEnd();
                }
            }
            else {
                int firstExtra = (extras != null) ? extras[0] : 0;
                flags = SogouIME.engine(ime).handleInput(keyCode, firstExtra, source | flags);
                if (flags != 0) {
                    handleComposingKey(keyCode);
                } else {
                    handleComposingEnd();
                }
            }
        }
        else if (keyCode == 61440) {
            flags = SogouIME.engine(ime).handleInput(keyCode, extras, source | flags);
            if (flags != 0) {
                SogouIME.refreshCandidates(ime);
                SogouIME.updateCandidateState(ime, false);
            }
            else {
                handleComposingEnd();
            }
        }
        else {
            // four or more Wubi keys already typed
            if (IMEInterface.isWubiIME(SogouIME.keyboardSettings(ime).imeType)) {
                StringBuilder sb = new StringBuilder();
                sb.setLength(0);
                SogouIME.engine(ime).getInputText(sb);
                // Selection 2 is applied before the new key is handled, so the existing
                // composition is settled first.
                if (sb.length() >= 4) {
                    ime.handleComposingSelection(2);
                }
            }
            int firstExtra = (extras != null) ? extras[0] : 0;
            flags = SogouIME.engine(ime).handleInput(keyCode, firstExtra, source | flags);
            if (flags != 0) {
                handleComposingKey(keyCode);
            } else {
                handleComposingEnd();
            }
        }

        // Handwriting data is refreshed after every branch.
        SogouIME.refreshHandwritingData(ime);
    }

    @Override
    public void onClose() {
        // Hides the composing view and either shows the pinyin hint (when input came from the IME
        // and actionLabel holds) or marks the source as the IME and clears association state; the
        // handwriting hint is shown in both cases.
        SogouIME.engine(ime).mComposingSource = SogouIME.engine(ime).mSogouIMEComposingSource;
        SogouIME.composingView(ime).hide();
        if (SogouIME.engine(ime).mSourceFromSougIME) {
            if (SogouIME.actionLabel(ime)) {
                SogouIME.showPinyinHint(ime);
            }
        } else {
            SogouIME.engine(ime).mSourceFromSougIME = true;
            SogouIME.getAssociationHolder(ime).clear();
        }
        SogouIME.composingView(ime).hide();
        SogouIME.showHandwritingHint(ime);
    }

    @Override
    public void onSwitch(int source) {
        // Only resets the composing source and shows the handwriting hint; the source argument is
        // not read.
        SogouIME.engine(ime).mComposingSource = SogouIME.engine(ime).mSogouIMEComposingSource;
        SogouIME.showHandwritingHint(ime);
    }
}
