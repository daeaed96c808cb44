package unnamed;

import android.view.View;

/**
 * The arrow of a suggestion line: its address (or, for other lines, its title) goes into the
 * address box.
 */
class InputClickListener implements View.OnClickListener {
    final SuggestionAdapter adapter;
    final int itemType;
    final SuggestionItem item;
    final String url;

    InputClickListener(SuggestionAdapter adapter, int itemType, SuggestionItem item, String url) {
        this.adapter = adapter;
        this.itemType = itemType;
        this.item = item;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onInputSelected(url != null ? url : item.getTitle());
        }
    }
}
