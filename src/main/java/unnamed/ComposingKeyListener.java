/*
 * Handles key and close/switch events for the IME; every event first sets the engine's
 * mComposingSource to the SogouIME source and sets mSourceFromSougIME. Key code 10 commits pending
 * input, first storing the text around the cursor in mRecentEmojis when text recording is enabled
 * and allowed; any other code is committed as one char in the current case, then the keyboard and
 * handwriting data are refreshed. Close and switch go to the optional next callback, and the IME
 * handles them only when none is set.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

public class ComposingKeyListener implements ImeCallback {

    final SogouIME ime;

    /**
     * Set through swapNext; onTouchEvent never forwards to it.
     */
    public ImeCallback next;

    @Override
    public void onTouchEvent(int primaryCode, int[] keyCodes, int x, int y) {
        SogouIME.engine(this.ime).mComposingSource = SogouIME.engine(this.ime).mSogouIMEComposingSource;
        SogouIME.engine(this.ime).mSourceFromSougIME = true;
        if (primaryCode == 10) {
            if (SogouIME.isTextRecordEnabled(this.ime)) {
                if (SogouIME.isTextRecordAllowed(this.ime)) {
                    String xListTextBefore = this.ime.getTextBefore(0);
                    String xListTextAfter = this.ime.getTextAfter(0);
                    int listTextLength = xListTextBefore.length() + xListTextAfter.length();
                    // The combined text is kept only when its length is from 3 to 59, e.g. 10
                    // chars before plus 5 after gives 15 and both parts are stored, while 1 plus 1
                    // gives 2 and the buffer is only cleared.
                    if (listTextLength <= 2 || listTextLength >= 60) {
                        SogouIME.mRecentEmojis(this.ime).setLength(0);
                    } else {
                        SogouIME.mRecentEmojis(this.ime).setLength(0);
                        SogouIME.mRecentEmojis(this.ime).append(xListTextBefore).append(xListTextAfter);
                    }
                }
            }
            this.ime.commitPending();
        } else {
            // The case comes from caps lock when minWechatVersion holds, else from the keyboard
            // view's shift state when the config is off and a view exists, else from the IME's
            // shift flag.
            boolean upperCase;
            if (SogouIME.minWechatVersion(this.ime)) {
                upperCase = SogouIME.isCapsLockOn(this.ime);
            } else if (!KeyboardSettings.isConfigEnabled(SogouIME.keyboardSettings(this.ime)) && SogouIME.keyboardView(this.ime) != null) {
                upperCase = SogouIME.keyboardView(this.ime).isShifted();
            } else {
                upperCase = SogouIME.isShiftOn(this.ime);
            }
            int code = upperCase ? Character.toUpperCase(primaryCode) : primaryCode;
            SogouIME.commitChar(this.ime, (char) code, 0);
            SogouIME.configKeyboard(this.ime, this.ime.getCurrentInputEditorInfo());
            SogouIME.refreshHandwritingData(this.ime);
        }
    }

    @Override
    public void onClose() {
        SogouIME.engine(this.ime).mComposingSource = SogouIME.engine(this.ime).mSogouIMEComposingSource;
        SogouIME.engine(this.ime).mSourceFromSougIME = true;
        if (this.next != null) {
            this.next.onClose();
        } else {
            SogouIME.performClose(this.ime, true);
        }
    }

    @Override
    public void onSwitch(int i) {
        SogouIME.engine(this.ime).mComposingSource = SogouIME.engine(this.ime).mSogouIMEComposingSource;
        SogouIME.engine(this.ime).mSourceFromSougIME = true;
        if (this.next != null) {
            this.next.onSwitch(i);
        } else {
            SogouIME.showChoiceDialog(this.ime, i);
        }
    }

    private ComposingKeyListener(SogouIME ime) {
        this.ime = ime;
    }

    // Access constructor; the tag argument is not used
    public ComposingKeyListener(SogouIME ime, AccessTag tag) {
        this(ime);
    }

    public ImeCallback swapNext(ImeCallback listener) {
        ImeCallback candidatesHandler = this.next;
        // Passing this listener itself clears the link, so it never forwards to itself; the
        // previous target is returned.
        this.next = listener == this ? null : listener;
        return candidatesHandler;
    }
}
