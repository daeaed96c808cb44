package unnamed;

import java.util.List;

/**
 * Receives the recognizer's candidates for the strokes written on a HandWriteView.
 */
public interface HandWriteCandidateCallback {
    public void onCandidates(boolean userCommandRequired, List<CharSequence> candidates);

    public void onCandidatesWithBuilder(boolean userCommandRequired, List<CharSequence> candidates,
            StringBuilder preStrings);
}
