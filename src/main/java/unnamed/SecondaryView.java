package unnamed;

import android.content.Context;

/**
 * The candidate bar's row while the shortcut phrase panel is open in place of the candidates.
 */
public class SecondaryView extends BaseTouchView {

    public SecondaryView(Context context) {
        super(context);
    }
}
