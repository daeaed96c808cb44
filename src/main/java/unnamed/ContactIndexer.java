package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;

import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.sogou.xiaomi.RequestPermissionActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Learns the names in the phone's contacts into the user dictionary (after READ_CONTACTS), and
 * learns them again when the contacts change.
 */
public class ContactIndexer {
    static final int CONTACTS_PERMISSION_REQUEST_CODE = 3;
    /** Learned name (ideographs only) to the name as the contact has it, where they differ. */
    static HashMap<String, String> nameMap = new HashMap<String, String>();
    static boolean flagAD;
    static boolean learning;
    private static ContactIndexer instance;

    final Context context;
    final IMEInterface engine;
    final Handler handler;
    Activity hostActivity;
    boolean notifyAfterQuery;
    boolean queryPending;
    int pendingPromptCount;
    int pendingRefreshCount;
    private final ContactQueryHandler queryHandler;
    private SettingsObserver observer;

    private ContactIndexer(Context context) {
        this.context = context.getApplicationContext();
        this.engine = IMEInterface.getInstance(this.context);
        this.handler = new ImeHandler(this);
        this.queryHandler = new ContactQueryHandler(this, this.context);
    }

    public static synchronized ContactIndexer getInstance(Context context) {
        if (instance == null) {
            instance = new ContactIndexer(context);
        }
        return instance;
    }

    /** From the settings screen: learns the contacts and reports how many were learned. */
    public void startIndexing(Activity host) {
        this.hostActivity = host;
        this.startImport(true);
    }

    /** Learns the contacts when READ_CONTACTS is granted; otherwise asks for it first. */
    public void startImport(boolean notify) {
        if (!this.hasPermission()) {
            handleCountFailure(this, this.context);
            return;
        }
        if (this.observer == null) {
            this.observer = new SettingsObserver(this, this.handler);
            this.context.getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, this.observer);
        }
        this.reloadContacts(notify);
    }

    /** Queries the contacts' names; ContactQueryHandler learns them. A query already running is kept. */
    void reloadContacts(boolean notify) {
        if (this.queryPending) {
            this.pendingRefreshCount++;
            return;
        }
        this.notifyAfterQuery = notify;
        this.queryPending = true;
        this.queryHandler.startQuery(0, null, ContactsContract.Contacts.CONTENT_URI,
                new String[] {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);
    }

    /** Runs a refresh that came in while a query was running. */
    void processPendingQuery() {
        if (!this.queryPending && this.pendingRefreshCount > 0) {
            this.pendingRefreshCount--;
            this.reloadContacts(false);
        }
    }

    /** Counts the contacts on a worker thread; the count comes back as message 11 (12 on failure). */
    void refreshContacts() {
        new Thread(new ContactRetryTask(this)).start();
    }

    /** The number of contacts, -1 when they can't be read. */
    int countContacts() {
        Cursor cursor = null;
        try {
            cursor = this.context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                    new String[] {ContactsContract.Contacts._ID}, null, null, null);
            return cursor == null ? -1 : cursor.getCount();
        } catch (RuntimeException e) {
            return -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** A count of contacts (learned ones after a query): learns them when none are queued yet. */
    void onContactCount(Context context, int count) {
        this.queryHandler.sendEmptyMessage(100);
    }

    static void handleCountFailure(ContactIndexer owner, Context context) {
        owner.pendingPromptCount++;
        owner.handler.sendEmptyMessage(13);
    }

    void requestPermission() {
        Bundle bundle = new Bundle();
        bundle.putString("request_permission", Manifest.permission.READ_CONTACTS);
        bundle.putInt("permission_code", CONTACTS_PERMISSION_REQUEST_CODE);
        Intent intent = new Intent(this.context, RequestPermissionActivity.class);
        intent.putExtra("key_bundle", bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }

    void requestPermissionFrom(Activity activity) {
        activity.requestPermissions(new String[] {Manifest.permission.READ_CONTACTS}, CONTACTS_PERMISSION_REQUEST_CODE);
    }

    private boolean hasPermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || this.context.checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    public void stop() {
        this.queryHandler.cancelOperation(0);
        this.queryPending = false;
        this.pendingRefreshCount = 0;
    }

    public void release() {
        this.stop();
        if (this.observer != null) {
            this.context.getContentResolver().unregisterContentObserver(this.observer);
            this.observer = null;
        }
        this.hostActivity = null;
    }

    /** On: learns the contacts quietly and follows their changes; off: stops following them. */
    public void setEnabled(boolean enabled) {
        if (enabled) {
            this.startImport(false);
        } else {
            this.release();
        }
    }

    /** Forgets what was learned from the contacts so far. */
    public void resetUploadState() {
        this.stop();
        nameMap.clear();
        new File(this.context.getFilesDir(), "contacts_names.txt").delete();
    }

    /** The display name without surrounding and inner blanks; "" for none. */
    static String normalizeName(String name) {
        return name == null ? "" : name.replaceAll("\\s+", "");
    }

    /** Keeps the learned-to-full name pairs in contacts_names.txt, one "learned=full" a line. */
    static void saveNameMap(Map<String, String> map) {
        if (instance == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : map.entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('\n');
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(instance.context.getFilesDir(), "contacts_names.txt"));
            out.write(text.toString().getBytes("UTF-8"));
        } catch (IOException e) {
            log("saveNameMap failed: " + e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    static void log(String message) {
    }

    /**
     * Finds the contacts named as the query (or as the name the query was learned from): the first
     * becomes main, the others subs; each gets its phones, emails, IMs, websites and status. Without
     * READ_CONTACTS nothing is found.
     */
    static void lookupContacts(Context context, String query, ContactInfo main, Vector<ContactInfo> subs) {
        String name = nameMap.containsKey(query) ? nameMap.get(query) : query;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                    new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME},
                    ContactsContract.Contacts.DISPLAY_NAME + "=?", new String[]{name}, null);
            while (cursor != null && cursor.moveToNext()) {
                ContactInfo info = main.getName() == null ? main : new ContactInfo();
                info.setName(cursor.getString(1));
                loadContactData(context, cursor.getLong(0), info);
                if (info != main) {
                    subs.add(info);
                }
            }
        } catch (SecurityException e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static void loadContactData(Context context, long contactId, ContactInfo info) {
        Cursor cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.Data.MIMETYPE, ContactsContract.Data.DATA1, ContactsContract.Data.DATA2,
                        ContactsContract.Data.DATA3, ContactsContract.Data.DATA15},
                ContactsContract.Data.CONTACT_ID + "=?", new String[]{String.valueOf(contactId)}, null);
        if (cursor == null) {
            return;
        }
        try {
            android.content.res.Resources res = context.getResources();
            while (cursor.moveToNext()) {
                String mime = cursor.getString(0);
                String data = cursor.getString(1);
                int type = cursor.isNull(2) ? 0 : cursor.getInt(2);
                String label = cursor.getString(3);
                if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(mime)) {
                    info.addData(ContactInfo.PHONE, ContactsContract.CommonDataKinds.Phone.getTypeLabel(res, type, label).toString(), data);
                } else if (ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE.equals(mime)) {
                    info.addData(ContactInfo.EMAIL, ContactsContract.CommonDataKinds.Email.getTypeLabel(res, type, label).toString(), data);
                } else if (ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE.equals(mime)) {
                    info.addData(ContactInfo.IM, ContactsContract.CommonDataKinds.Im.getTypeLabel(res, type, label).toString(), data);
                } else if (ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE.equals(mime)) {
                    info.addData(ContactInfo.BLOG, label != null ? label : "URL", data);
                } else if (ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE.equals(mime)) {
                    info.setPhoto(cursor.getBlob(4));
                }
            }
        } finally {
            cursor.close();
        }
    }
}
