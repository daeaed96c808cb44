/*
 * Callback interface taking a Point; SuggestionPointListener implements it to move the suggestion
 * view.
 */
package unnamed;

import android.graphics.Point;

/**
 * SUPPRESS CHECKSTYLE
 */
public interface OnPointChangedListener {
    void onPointChanged(Point point);
}
