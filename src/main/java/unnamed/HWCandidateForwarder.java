/*
 * Passes handwriting candidate callbacks to the gesture listener that KeyboardHWEventLayout holds
 * for the given layout, and drops them while that listener is null.
 */
package unnamed;

import com.sohu.inputmethod.keyboardhandwrite.KeyboardHWEventLayout;

import java.util.List;

public class HWCandidateForwarder implements HandWriteCandidateCallback {

    final KeyboardHWEventLayout layout;

    public HWCandidateForwarder(KeyboardHWEventLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onCandidates(boolean userCommandRequired, List<CharSequence> candidates) {
        // The listener is fetched on each call instead of being kept, so a listener changed on the
        // layout takes effect from the next callback on.
        if (null != KeyboardHWEventLayout.getGestureListener(layout)) {
            KeyboardHWEventLayout.getGestureListener(layout).onCandidates(userCommandRequired,
                    candidates);
        }
    }

    @Override
    public void onCandidatesWithBuilder(boolean userCommandRequired, List<CharSequence> candidates,
            StringBuilder preStrings) {
        if (null != KeyboardHWEventLayout.getGestureListener(layout)) {
            KeyboardHWEventLayout.getGestureListener(layout).onCandidatesWithBuilder(
                    userCommandRequired, candidates, preStrings);
        }
    }
}
