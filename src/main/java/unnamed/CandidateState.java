package unnamed;

import android.content.Context;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

/**
 * The keyboard's candidate state as the settings see it: turning word prediction off or restoring
 * the defaults resets it in the running keyboard. It also holds the kind of candidate offered over
 * the bar, and is the shortcut view SogouIME keeps the last word typed straight in for.
 */
public class CandidateState implements ShortcutView {
    private static CandidateState instance;

    private CandidateState() {
    }

    public static synchronized CandidateState getInstance(Context context) {
        if (instance == null) {
            instance = new CandidateState();
        }
        return instance;
    }

    /** the one SogouIME keeps as its shortcut view */
    public static CandidateState create(Context context) {
        return getInstance(context);
    }

    /** the kind of candidate offered over the bar: 2, 3 and 6 words a tap commits, 4 one that refreshes the bar, 7 the explore switch; 0 none */
    private int type;
    private CharSequence shortcutText;

    public int getType() {
        return type;
    }

    @Override
    public Object getTarget() {
        return shortcutText;
    }

    @Override
    public void setText(CharSequence text) {
        shortcutText = text;
    }

    @Override
    public void release() {
        shortcutText = null;
    }

    /** the cloud's correction the keyboard offers for the text typed; null when none */
    public TextCorrection getCorrection() {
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
