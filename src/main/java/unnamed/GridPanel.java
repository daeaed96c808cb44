package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * The card panel as a staggered grid of cards, two rows scrolled sideways.
 */
public class GridPanel extends CardContext {
    public GridPanel(Context context) {
        super(context);
    }

    @Override
    RecyclerView.LayoutManager createLayoutManager() {
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
    }
}
