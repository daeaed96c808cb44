package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one suggestion line.
 */
class SuggestionViewHolder {
    final SuggestionAdapter adapter;
    ImageView tagImage;
    TextView inputButton;
    TextView titleText;
    TextView urlText;

    SuggestionViewHolder(SuggestionAdapter adapter) {
        this.adapter = adapter;
    }
}
