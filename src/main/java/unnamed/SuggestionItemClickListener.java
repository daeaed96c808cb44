/*
 * Item click listener that passes only the clicked position to the suggestion view's
 * onSuggestionClicked; the row view and id are ignored.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import sogou.mobile.explorer.hotwordsbase.ui.AbstractSuggestionView;

/**
 * SUPPRESS CHECKSTYLE
 */
public class SuggestionItemClickListener implements 
        AdapterView.OnItemClickListener{

    final AbstractSuggestionView view;

    public SuggestionItemClickListener(AbstractSuggestionView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view, int position, long id) {
        // The parameter named view shadows the field, hence the explicit this.view.
        this.view.onSuggestionClicked(position);
    }
}
