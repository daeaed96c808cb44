package unnamed;

import android.content.Context;

/**
 * The candidate bar's row while the emoji panel is open in place of the candidates.
 */
public class EmojiView extends BaseTouchView {

    public EmojiView(Context context) {
        super(context);
    }
}
