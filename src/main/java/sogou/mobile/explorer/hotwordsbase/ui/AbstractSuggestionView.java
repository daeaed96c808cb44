package sogou.mobile.explorer.hotwordsbase.ui;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.List;

import unnamed.ClearClickListener;
import unnamed.HistoryRemoveListener;
import unnamed.ItemChangeListener;
import unnamed.ItemChangeType;
import unnamed.SuggestionActionListener;
import unnamed.SuggestionAdapter;
import unnamed.SuggestionClearClickListener;
import unnamed.SuggestionDismissListener;
import unnamed.SuggestionEditorActionListener;
import unnamed.SuggestionItem;
import unnamed.SuggestionItemClickListener;
import unnamed.SuggestionTextListener;

/**
 * The list of suggestions under the browser's address box: what was typed is handed to the
 * callback for suggestions, picking a line opens it, the go key and the search button search, a
 * long press removes a history line, and the back key closes the list.
 */
public abstract class AbstractSuggestionView extends LinearLayout {
    public SuggestionActionListener suggestionCallback;
    public ListView listView;
    protected final SuggestionAdapter adapter;
    protected final IconEditText editText;
    private final ItemChangeListener historyListener = new HistoryRemoveListener(this);

    public AbstractSuggestionView(Context context, IconEditText editText) {
        super(context);
        setOrientation(VERTICAL);
        this.editText = editText;
        adapter = new SuggestionAdapter(context);
        listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SuggestionItemClickListener(this));
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return removeHistory(position);
            }
        });
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        Button clearHistory = new Button(context);
        clearHistory.setOnClickListener(new ClearClickListener(this));
        addView(clearHistory, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        editText.setTextListener(new SuggestionTextListener(this));
        editText.setDismissListener(new SuggestionDismissListener(this));
        editText.inputView.setOnEditorActionListener(new SuggestionEditorActionListener(this));
    }

    /** The button that searches for the typed text instead of picking a line. */
    public void setSearchButton(View button) {
        button.setOnClickListener(new SuggestionClearClickListener(this));
    }

    public void setSuggestionCallback(SuggestionActionListener callback) {
        suggestionCallback = callback;
        adapter.setListener(callback);
    }

    /** Shows the suggestions found for a query. */
    public void showSuggestions(String query, List<SuggestionItem> suggestions) {
        adapter.setSuggestions(query, suggestions);
        setVisibility(View.VISIBLE);
    }

    public void onInputChanged(CharSequence text) {
        if (suggestionCallback != null) {
            suggestionCallback.onQueryChanged(text == null ? "" : text.toString());
        }
    }

    public void onSuggestionClicked(int position) {
        SuggestionItem item = adapter.getSuggestion(position);
        if (item != null && suggestionCallback != null) {
            suggestionCallback.onSuggestionSelected(item);
        }
        dismiss();
    }

    public void performSearch() {
        String text = editText.inputView.getText().toString().trim();
        if (text.length() > 0 && suggestionCallback != null) {
            suggestionCallback.onSearch(text);
        }
        dismiss();
    }

    public void onClearClicked() {
        adapter.removeHistoryItems();
        if (suggestionCallback != null) {
            suggestionCallback.onClearHistory();
        }
    }

    /** Moves the list so its top left corner is at the point. */
    public void updatePosition(Point point) {
        setX(point.x);
        setY(point.y);
    }

    public void dismiss() {
        adapter.clearSuggestions();
        setVisibility(View.GONE);
    }

    /** Removes a history line (types 5 and 7); other lines stay. */
    private boolean removeHistory(int position) {
        SuggestionItem item = adapter.getSuggestion(position);
        if (item == null || (item.getType() != 5 && item.getType() != 7)) {
            return false;
        }
        adapter.removeItemsById(item.getId());
        historyListener.onItemChanged(ItemChangeType.REMOVE, position);
        return true;
    }
}
