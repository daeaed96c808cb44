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

    /** the cloud's correction offered for the text typed; null when none */
    private ComposingText2 correction;

    public ComposingText2 getCorrection() {
        return correction;
    }

    public void setCorrection(ComposingText2 correction) {
        this.correction = correction;
    }

    public void clearCorrection() {
        correction = null;
    }

    public void reset() {
        if (SogouIME.instance != null) {
            SogouIME.instance.resetCandidateState();
        }
    }
}
