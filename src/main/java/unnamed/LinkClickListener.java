/*
 * Swaps two views on click by hiding the first and showing the second. In the code 3 dialog these
 * are the underlined link and the message text.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

class LinkClickListener implements View.OnClickListener {

    final SettingsMessageHandler handler;
    final TextView titleView;
    final TextView contentView;

    LinkClickListener(SettingsMessageHandler handler, TextView title, TextView content) {
        this.handler = handler;
        this.titleView = title;
        this.contentView = content;
    }

    @Override
    public void onClick(View v) {
        titleView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }
}
