package unnamed;

import android.os.Build;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

/**
 * Handles key input from the keyboard.
 */
public class ImeKeyInputListener implements ImeCallback {

    final SogouIME ime;

    public ImeKeyInputListener(SogouIME ime) {
        this.ime = ime;
    }

    /**
     * Handles one key press, in this order: mark the composing source, dismiss candidates, maybe
     * remap the key, then either trigger the switch or hand the code to the engine.
     */
    @Override
    public void onTouchEvent(int code, int[] keyCodes, int x, int y) {
        // The engine must record this listener as the source before any input reaches it below.
        SogouIME.engine(ime).mComposingSource = SogouIME.engine(ime).mSogouIMEComposingSource;
        SogouIME.engine(ime).mSourceFromSougIME = true;
        SogouIME.dismissCandidates(ime, true);
        int processedCode = code;
        // Remapping and LormeTec state changes only happen while this config is on. Otherwise the
        // raw code goes through unchanged, upper case included.
        if (KeyboardSettings.isConfigEnabled(SogouIME.keyboardSettings(ime))) {
            // A missing or empty composing text clears the LormeTec state before the letter checks
            // below can set it again.
            if ((SogouIME.composingView(ime) == null) || (SogouIME.composingView(ime).isComposingEmpty())) {
                SogouIME.updateLormeTecState(ime, false);
            }
            // Lower-casing first lets both cases reach the same labels, e.g. 'V' becomes 118
            // ('v').
            processedCode = Character.toLowerCase(code);
            // Until input has started, some letter keys stand for digits or the separator
            if (Build.MODEL.contains("A810e")) {
                // Once input has started, every letter passes through unchanged. Example: 'v'
                // (118) becomes '4' (52), and 'n' (110) becomes the apostrophe (39).
                switch (processedCode) {
                    case 118:
                        if (SogouIME.inputStarted(ime) == false) {
                            processedCode = 52;
                        }
                        break;
                    case 99:
                        if (SogouIME.inputStarted(ime) == false) {
                            processedCode = 54;
                        }
                        break;
                    case 100:
                    case 101:
                    default:
                        // Only codes 97..122, 'a' to 'z', set the LormeTec state. Letters that were
                        // remapped never get here.
                        if ((processedCode >= 97) && (processedCode <= 122)) {
                            SogouIME.updateLormeTecState(ime, true);
                        }
                        break;
                    case 102:
                        if (SogouIME.inputStarted(ime) == false) {
                            processedCode = 49;
                        }
                        break;
                    case 103:
                        if (SogouIME.inputStarted(ime) == false) {
                            processedCode = 50;
                        }
                        break;
                    case 104:
                        if (SogouIME.inputStarted(ime) == false) {
                            processedCode = 51;
                        }
                        break;
                    case 98:
                        if (SogouIME.inputStarted(ime) == false) {
                            processedCode = 53;
                        }
                        break;
                    case 110:
                        if (SogouIME.inputStarted(ime) == false) {
                            processedCode = 39;
                        }
                        break;
                }
            } else {
                // The same rule with another key layout, e.g. 'u' (117) becomes '1' (49).
                switch (processedCode) {
                    case 105:
                        if (SogouIME.inputStarted(ime) == false) {
                            processedCode = 50;
                        }
                        break;
                    case 106:
                        if (SogouIME.inputStarted(ime) == false) {
                            processedCode = 52;
                        }
                        break;
                    case 107:
                        if (SogouIME.inputStarted(ime) == false) {
                            processedCode = 53;
                        }
                        break;
                    case 108:
                        if (SogouIME.inputStarted(ime) == false) {
                            processedCode = 39;
                        }
                        break;
                    case 109:
                    case 110:
                    default:
                        if ((processedCode >= 97) && (processedCode <= 122)) {
                            SogouIME.updateLormeTecState(ime, true);
                        }
                        break;
                    case 111:
                        if (SogouIME.inputStarted(ime) == false) {
                            processedCode = 51;
                        }
                        break;
                    case 112:
                        if (SogouIME.inputStarted(ime) == false) {
                            processedCode = 54;
                        }
                        break;
                    case 117:
                        if (SogouIME.inputStarted(ime) == false) {
                            processedCode = 49;
                        }
                        break;
                }
            }
        }
        // An apostrophe with nothing composed triggers the switch and resets input instead of
        // being composed. It can be typed directly or come from the mapping above.
        if (((SogouIME.composingView(ime) == null) || (SogouIME.composingView(ime).getComposingText().length() == 0)) &&
            (processedCode == 39)) {
            EnabledSwitch.of(ime.getApplicationContext()).trigger();
            ime.resetInput();
        } else {
            // A zero result takes the handwriting hint path. Any other result goes to the theme
            // manager.
            int result = SogouIME.engine(ime).handleInput(processedCode, 0, 0);
            if (result != 0) {
                SogouIME.showEngineResult(ime);
            } else {
                SogouIME.showHandwritingHint(ime);
            }
            SogouIME.refreshHandwritingData(ime);
        }
    }

    /**
     * Closing clears the LormeTec state only after the hints are shown.
     */
    @Override
    public void onClose() {
        SogouIME.engine(ime).mComposingSource = SogouIME.engine(ime).mSogouIMEComposingSource;
        SogouIME.engine(ime).mSourceFromSougIME = true;
        if (SogouIME.actionLabel(ime) == true) {
            SogouIME.showPinyinHint(ime);
        }
        SogouIME.showHandwritingHint(ime);
        SogouIME.updateLormeTecState(ime, false);
    }

    /**
     * Only marks the source and shows the handwriting hint. The mode value is not used.
     */
    @Override
    public void onSwitch(int mode) {
        SogouIME.engine(ime).mComposingSource = SogouIME.engine(ime).mSogouIMEComposingSource;
        SogouIME.engine(ime).mSourceFromSougIME = true;
        SogouIME.showHandwritingHint(ime);
    }
}
