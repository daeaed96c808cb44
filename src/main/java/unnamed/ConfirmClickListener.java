/*
 * Insert-button handler for the contact search dialog: it writes the checked contact rows into the
 * editor through the IME, then closes the dialog. Checked rows come from the popup's checkedItems.
 * The popup's phoneInput flag, set by its last search, decides whether names and labels are
 * written.
 */
package unnamed;

import android.content.DialogInterface;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final ContactSearchPopup owner;

    ConfirmClickListener(ContactSearchPopup owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface arg0, int arg1) {
        // The positions come back in ascending order, so rows are committed in list order.
        int[] checkedItems = owner.checkedPositions(owner.checkedItems);
        if (checkedItems.length > 0) {
            ContactInfo selectedContact = owner.items.get(checkedItems[0]).contact;

            owner.ime.resetInput();

            // Phone fields get digits only, so the contact name is skipped there.
            if (!owner.phoneInput) {
                owner.ime.commitSequence(selectedContact.getName() + String.valueOf(owner.getSeparator()), 0);
            }

            ContactSearchPopup.log("singleLine:" + owner.singleLine);

            for (int i = 0; i < checkedItems.length; i++) {
                int position = checkedItems[i];
                ContactSearchPopup.log("position:" + position);

                ContactListItem item = owner.items.get(position);
                // A new name is written when the checked rows cross into a different contact's
                // section.
                if (item.contact != selectedContact) {
                    selectedContact = owner.items.get(position).contact;
                    if (!owner.phoneInput) {
                        owner.ime.commitSequence(selectedContact.getName() + String.valueOf(owner.getSeparator()), 0);
                    }
                }

                if (checkedItems.length > 1) {
                    if (owner.phoneInput) {
                        if (i > 0) {
                            owner.ime.commitSequence("  ", 0);
                        }
                    } else {
                        owner.ime.commitSequence(item.label + ":", 0);
                    }
                }

                // trim drops the appended space again, then dashes and inner spaces are removed,
                // so "138-0000 1111" becomes "13800001111".
                String address = (item.data + String.valueOf(owner.getSeparator())).trim().replace("-", "");

                address = address.replace(" ", "");

                owner.ime.commitSequence(address, 0);
            }

            if (SogouIME.instance != null) {
                SogouIME.instance.scheduleSessionEnd();
            }

            owner.dialog.dismiss();
        } else {
            if (SogouIME.instance != null) {
                SogouIME.instance.flushStatsIfIdle();
            }
            // Status 2 lets a caller of getStatus tell that Insert was pressed with nothing
            // checked.
            owner.status = 2;
            owner.dialog.dismiss();
        }
    }
}
