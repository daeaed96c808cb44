/*
 * Keeps the popup's checkedItems in step with the list's check marks, which ConfirmClickListener
 * reads to pick the rows to insert.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.sohu.inputmethod.ui.ContactItemView;

class ContactSearchItemClickListener implements AdapterView.OnItemClickListener {
    final ContactSearchPopup owner;

    ContactSearchItemClickListener(ContactSearchPopup owner) {
        this.owner = owner;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ContactSearchPopup.log("onITemClick");
        if ((view instanceof ContactItemView)) {
            ContactSearchPopup.log("onClick, checked:" + ((ContactItemView) view).isChecked() + ",list, checked:" + owner.listView.isItemChecked(position));
            // In CHOICE_MODE_MULTIPLE the ListView toggles the row before calling this listener,
            // so isItemChecked already shows the new state.
            if (owner.listView.isItemChecked(position)) {
                owner.checkedItems.put(position, owner.listView.isItemChecked(position));
            } else {
                owner.checkedItems.delete(position);
            }
        } else {
            // Header rows are not ContactItemView, so their check mark is undone and they never
            // enter checkedItems.
            owner.listView.setItemChecked(position, false);
        }
    }
}
