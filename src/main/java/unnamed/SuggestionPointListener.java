/*
 * Forwards each reported Point to the suggestion view's updatePosition, tying
 * OnPointChangedListener events to the suggestion view's placement.
 */
package unnamed;

import android.graphics.Point;

import sogou.mobile.explorer.hotwordsbase.ui.AbstractSuggestionView;

/**
 * SUPPRESS CHECKSTYLE
 */
public class SuggestionPointListener implements OnPointChangedListener {

    final AbstractSuggestionView view;

    public SuggestionPointListener(AbstractSuggestionView view) {
        this.view = view;
    }

    @Override
    public void onPointChanged(Point point) {
        view.updatePosition(point);
    }
}
