/*
 * Shows the contacts matching a query in a multi-choice list dialog over the keyboard and lets the
 * user insert chosen phone numbers or other data. search looks the contacts up through
 * ContactIndexer, rebuilds items with their views, preselects one row, reads the editor's input
 * type and shows the dialog. The adapter, the item click listener and the confirm listener all
 * work on the items, checkedItems and flags held here. status is reset to 0 by each search and set
 * to 2 by Insert with nothing checked.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.text.InputType;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.inputmethod.ui.ContactItemView;

import java.util.Vector;

public class ContactSearchPopup {
	private Context context;
	private ContactInfo mainContact;
	private Vector<ContactInfo> subContacts;
	/**
	 * Set by each search from the editor's input type: true when the multi-line flag is absent.
	 */
	boolean singleLine;
	/**
	 * Set by each search: true when the editor's input class is phone, in which case names and
	 * labels are not inserted.
	 */
	boolean phoneInput = false;
	private String query;

	/**
	 * Header rows (type 0) and data rows in display order; each row keeps the view shown for it.
	 */
	Vector<ContactListItem> items;
	/** 弹对话框 */
	AlertDialog dialog;
	/** Listview */
	ListView listView;
	/** 查询短语控件 */
	private TextView queryText;
	private ImageView icon;
	private LayoutInflater inflater;
	private ContactAdapter adapter;

	/**
	 * Keys are checked row positions. Only true values are stored, and unchecked rows are deleted.
	 */
	SparseBooleanArray checkedItems;

	SogouIME ime;

	static void log(String s) {
	}

	public ContactSearchPopup(Context context, IBinder windowToken, SogouIME ime) {
		long t = System.currentTimeMillis();

		this.ime = ime;
		this.context = context;
		mainContact = new ContactInfo();
		subContacts = new Vector<ContactInfo>();
		items = new Vector<ContactListItem>();

		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 实例化LayoutInflater

		// 实例化自定义的layout文件
		View v = inflater.inflate(2130903070, null);
		queryText = (TextView) v.findViewById(android.R.id.title);
		icon = (ImageView) v.findViewById(android.R.id.icon);

		checkedItems = new SparseBooleanArray();

		// 实例化listview
		listView = (ListView) v.findViewById(android.R.id.list);

		adapter = new ContactAdapter(this);

		// 设置listview属性
		listView.setAdapter(adapter);
		listView.setCacheColorHint(0);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		Drawable d = this.context.getResources().getDrawable(2130837601);
		listView.setDivider(d);

		listView.setOnItemClickListener(new ContactSearchItemClickListener(this));

		// 实例化AlertDialog并自定义
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		dialog = builder.create();
		Window win = dialog.getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();
		// Attaches the dialog to the caller's window token so it can be shown from the input
		// method.
		lp.token = windowToken;
		lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
		lp.gravity = Gravity.CENTER;
		win.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog.setView(v);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setButton(AlertDialog.BUTTON_NEGATIVE, this.context.getString(2131230789), new CancelClickListener(this));
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, this.context.getString(R.string.insert), new ConfirmClickListener(this));

		log("construcor cost" + (System.currentTimeMillis() - t));
	}

	int[] checkedPositions(SparseBooleanArray checkedItems) {
		// SparseBooleanArray keeps its keys sorted, so the positions come back in ascending order.
		int[] retArray = new int[checkedItems.size()];
		for (int i = 0; i < checkedItems.size(); i++) {
			retArray[i] = checkedItems.keyAt(i);
		}
		return retArray;
	}

	final CharSequence getSeparator() {
		if (singleLine) {
		}
		// Returns a single space in every case, whatever singleLine holds.
		return " ";
	}

	private void buildItems() {
		long t = System.currentTimeMillis();

		items.clear();

		// The main contact gets a header only when sub-contacts exist; with none, its rows start
		// at index 0. Example: a main contact with two phones and one sub-contact with an email
		// gives header, phone, phone, header, email.
		if (!subContacts.isEmpty() && mainContact.getDataCount() > 0) {
			ContactListItem i = new ContactListItem();
			i.type = 0;
			i.label = mainContact.getName();
			i.contact = mainContact;
			items.add(i);
		}
		addContactItems(mainContact);

		ContactInfo c;

		for (int j = 0; j < subContacts.size(); j++) {
			c = subContacts.get(j);
			if (c.getDataCount() > 0) {
				ContactListItem i = new ContactListItem();
				i.type = 0;
				i.label = c.getName();
				i.contact = c;
				items.add(i);
				addContactItems(c);
			}
		}

		for (int j = 0; j < items.size(); j++) {
			ContactListItem i = items.get(j);
			// Views are inflated once per search, which lets the adapter hand them out directly.
			if (i.type == 0) {
				i.view = ((TextView) inflater.inflate(2130903069, null));
				((TextView) i.view).setText(i.label);
			} else {
				i.view = ((ContactItemView) inflater.inflate(2130903071, null));
				((ContactItemView) i.view).setLabel(i.label);
				((ContactItemView) i.view).setData(i.data);
			}
		}
		log("configList cost " + (System.currentTimeMillis() - t));
	}

	private void addContactItems(ContactInfo loookupInfo) {
		Vector telePhones = loookupInfo.getPhoneItems();
		Vector emails = loookupInfo.getEmailItems();
		Vector imails = loookupInfo.getImItems();
		Vector blogs = loookupInfo.getBlogItems();
		Vector statusUpdates = loookupInfo.getStatusUpdateItems();

		// Rows go in this order: phones, emails, IMs, blogs, status updates. The vectors are raw,
		// so their elements must be ContactListItem for later casts to hold.
		items.addAll(telePhones);
		items.addAll(emails);
		items.addAll(imails);
		items.addAll(blogs);
		items.addAll(statusUpdates);
	}

	public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		dialog.setOnDismissListener(listener);
	}

	int status;

	public int getStatus() {
		return status;
	}

	public boolean search(String queryText) {
		status = 0;
		query = queryText;
		// The same ContactInfo objects are reused, so they are cleared before the lookup fills
		// them.
		mainContact.clear();

		subContacts.clear();
		long t = System.currentTimeMillis();
		ContactIndexer.lookupContacts(context, this.query, mainContact, subContacts);
		log("retrieve contact cost " + (System.currentTimeMillis() - t));
		buildItems();

		this.queryText.setText(queryText);

		log("mMaincontact photo=" + (mainContact.getPhoto() == null));

		icon.setImageDrawable(context.getResources().getDrawable(2130838063));

		adapter.notifyDataSetChanged();
		// Earlier check marks are dropped on both sides before the new preselection.
		checkedItems.clear();
		listView.clearChoices();

		if (items.size() > 0) {
			// The first data row is preselected: index 0 when the list starts with a data row,
			// otherwise index 1 after the header.
			if (items.get(0).view instanceof ContactItemView) {
				listView.setItemChecked(0, true);
				checkedItems.put(0, true);
			} else {
				if (items.size() > 1) {
					listView.setItemChecked(1, true);
					checkedItems.put(1, true);
				}
			}
		}

		EditorInfo attribute = this.ime.getCurrentInputEditorInfo();
		// Example: a multi-line text field gives false, and a plain text field gives true.
		singleLine = (attribute.inputType & InputType.TYPE_MASK_FLAGS & InputType.TYPE_TEXT_FLAG_MULTI_LINE) == 0;

		phoneInput = (attribute.inputType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_PHONE;

		dialog.show();
		return true;
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
