package unnamed;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one row of the dictionary list, kept as the row's tag.
 */
class DictItemHolder {
    final DictManager owner;
    TextView statusView;
    TextView titleView;
    TextView descriptionView;
    LinearLayout itemLayout;
    RelativeLayout applyLayout;

    DictItemHolder(DictManager dictManager) {
        owner = dictManager;
    }
}
