package unnamed;

/**
 * Receives what the user does with a candidate on a bar or panel: a tap, a press, a choice from the
 * keyboard, or an action key. Each answers whether it handled the event.
 */
public interface CandidateBuilder {

    boolean onCandidateSelected(int index, CharSequence text, int x, int y, String input);

    boolean onCandidatePressed(int index, CharSequence text);

    boolean onCandidateKeySelected(int index, CharSequence text);

    boolean onCandidateAction(int index, CharSequence text, int x, int y, int flag, String input);
}
