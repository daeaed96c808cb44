package unnamed;

import android.content.Context;

/**
 * The candidate bar's row while the symbol panel is open in place of the candidates; it holds
 * nothing of its own until the panel fills it.
 */
public class SymbolView extends BaseTouchView {

    public SymbolView(Context context) {
        super(context);
    }

    /**
     * Back to the start of the row.
     */
    public void reset() {
        scrollX = 0;
        scrollY = 0;
        invalidate();
    }
}
