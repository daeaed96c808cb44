package unnamed;

import java.util.Vector;

/**
 * A contact as the contact popup shows it: its name and its values grouped by kind, each value a
 * row (ContactListItem) ready for the list. ContactIndexer.lookupContacts fills it.
 */
public class ContactInfo {
    /** the kinds of value, also the row's type */
    public static final int PHONE = 1;
    public static final int EMAIL = 2;
    public static final int IM = 3;
    public static final int BLOG = 4;
    public static final int STATUS = 5;

    private String name;
    private byte[] photo;
    private final Vector<ContactListItem> phones = new Vector<ContactListItem>();
    private final Vector<ContactListItem> emails = new Vector<ContactListItem>();
    private final Vector<ContactListItem> ims = new Vector<ContactListItem>();
    private final Vector<ContactListItem> blogs = new Vector<ContactListItem>();
    private final Vector<ContactListItem> statusUpdates = new Vector<ContactListItem>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public byte[] getPhoto() {
        return photo;
    }

    public void setPhoto(byte[] photo) {
        this.photo = photo;
    }

    /** adds a value of a kind (PHONE ... STATUS) with its label */
    public void addData(int type, String label, String data) {
        ContactListItem item = new ContactListItem();
        item.type = type;
        item.label = label;
        item.data = data;
        item.contact = this;
        switch (type) {
            case PHONE: phones.add(item); break;
            case EMAIL: emails.add(item); break;
            case IM: ims.add(item); break;
            case BLOG: blogs.add(item); break;
            default: statusUpdates.add(item); break;
        }
    }

    public int getDataCount() {
        return phones.size() + emails.size() + ims.size() + blogs.size() + statusUpdates.size();
    }

    public Vector<ContactListItem> getPhoneItems() {
        return phones;
    }

    public Vector<ContactListItem> getEmailItems() {
        return emails;
    }

    public Vector<ContactListItem> getImItems() {
        return ims;
    }

    public Vector<ContactListItem> getBlogItems() {
        return blogs;
    }

    public Vector<ContactListItem> getStatusUpdateItems() {
        return statusUpdates;
    }

    public void clear() {
        name = null;
        photo = null;
        phones.clear();
        emails.clear();
        ims.clear();
        blogs.clear();
        statusUpdates.clear();
    }
}
