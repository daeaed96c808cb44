package unnamed;

import android.view.View;

/**
 * One row of the contact popup (ContactSearchPopup): a header (type 0) naming a contact, or one of
 * its values (phone, email, IM, blog, status) with the value's label.
 */
public class ContactListItem {
    public int type;
    public String label;
    public String data;
    public ContactInfo contact;
    public View view;
}
