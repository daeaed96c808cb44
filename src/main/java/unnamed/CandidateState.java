package unnamed;

import android.content.Context;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

/**
 * The keyboard's candidate state as the settings see it: turning word prediction off or restoring
 * the defaults resets it in the running keyboard.
 */
public class CandidateState {
    private static CandidateState instance;

    private CandidateState() {
    }

    public static synchronized CandidateState getInstance(Context context) {
        if (instance == null) {
            instance = new CandidateState();
        }
        return instance;
    }

    /** the cloud's correction the keyboard offers for the text typed; null when none */
    public ComposingText2 getCorrection() {
        return SogouIME.instance == null ? null : SogouIME.correction(SogouIME.instance);
    }

    public void clearCorrection() {
        if (SogouIME.instance != null) {
            SogouIME.clearCorrection(SogouIME.instance);
        }
    }

    public void reset() {
        if (SogouIME.instance != null) {
            SogouIME.instance.resetCandidateState();
        }
    }
}
