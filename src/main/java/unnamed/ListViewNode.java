package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

/**
 * Template node "ListView".
 */
public class ListViewNode extends ViewAttributeBinder {

    public ListViewNode(Context context) {
        super(context);
        tagName = "ListView";
    }

    @Override
    public View getView() {
        if (view == null) {
            view = new ListView(context);
        }
        return view;
    }
}
