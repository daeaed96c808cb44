package unnamed;

import android.view.View;

import com.evrovan.theme.SogouThemeActivity;
import com.sohu.inputmethod.sogou.xiaomi.R;

/**
 * The theme shop's bar: the search icon opens the search field, the other icon goes back to the
 * top of the list, "more" shows the whole list, the category and rank entries the theme search.
 */
public class CategoryClickListener implements View.OnClickListener {
    private final SogouThemeActivity activity;

    public CategoryClickListener(SogouThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.top_icon) {
            activity.showSearchPopup();
        } else if (id == R.id.bottom_icon) {
            if (activity.themeListView != null) {
                activity.themeListView.setSelection(0);
            }
        } else if (id == R.id.layout_more) {
            activity.showAllThemes();
        } else {
            activity.startSearchActivity();
        }
    }
}
