package unnamed;

import com.evrovan.dynamic.action.ActionParam;

/**
 * Receiver of a card's actions (sogou:click); a host handles those it knows and leaves the others.
 */
public abstract class BaseActionHandler {
    public void onShare(ActionParam action) {
    }

    public void onAnswer(ActionParam action) {
    }

    public void onSearchOrDial(ActionParam action) {
    }

    public void onOpenApp(ActionParam action) {
    }
}
