/*
 * List adapter over the popup's items vector. Each row's view was built ahead of time by the
 * popup, so getView returns it and ignores the recycled view.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class ContactAdapter extends BaseAdapter {
    final ContactSearchPopup owner;

    public ContactAdapter(ContactSearchPopup owner) {
        this.owner = owner;
    }

    public int getCount() {
        return owner.items.size();
    }

    public Object getItem(int arg0) {
        return owner.items.get(arg0);
    }

    /**
     * The position doubles as the id.
     */
    public long getItemId(int id) {
        return id;
    }

    public View getView(int pos, View view, ViewGroup arg2) {
        return owner.items.get(pos).view;
    }
}
