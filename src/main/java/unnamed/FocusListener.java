package unnamed;

import android.view.View;

/**
 * Told when a view of a card template is ready: the view, and whether it was made.
 */
public interface FocusListener {
    void onFinished(View view, boolean success);
}
