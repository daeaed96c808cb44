package com.sohu.inputmethod.internet;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Contacts into the dictionary, from the settings screen's contacts entry: after the prompt and READ_CONTACTS, the Chinese names are learned; mixed ones are kept mapped. */
@RunWith(RobolectricTestRunner.class)
public class ContactsDictTest {
    /** The phone's contacts. */
    public static class Contacts extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "display_name"});
            cursor.addRow(new Object[] {1, "\u5f20A\u4e09"});
            cursor.addRow(new Object[] {2, "\u674e\u56db"});
            cursor.addRow(new Object[] {3, "Bob"});
            return cursor;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void contactsScreenAsksThenLearnsNames() throws Exception {
        Application app = (Application) NetworkTestSupport.setUp();
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);

        SogouIMESettings settings = Robolectric.buildActivity(SogouIMESettings.class).setup().get();
        settings.findPreference(settings.getString(R.string.pref_dict_contacts_sync)).performClick(settings.getPreferenceScreen());
        ShadowLooper.idleMainLooper();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // its box says it keeps the answer
        android.widget.CheckBox remember = prompt.findViewById(R.id.checkbox);
        assertEquals(settings.getString(R.string.prompt_no_more_asking), remember.getText().toString());
        remember.setChecked(true);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        File names = new File(app.getFilesDir(), "contacts_names.txt");
        NetworkTestSupport.await(app, () -> names.exists());
        assertEquals("\u5f20\u4e09=\u5f20A\u4e09\n", new String(Files.readAllBytes(names.toPath()), "UTF-8"));
        // the contacts row tells how many were learned
        android.preference.Preference row = settings.findPreference(settings.getString(R.string.pref_dict_contacts_autosync_new));
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(row.getSummary().toString(), row.getSummary().toString().contains(" 2 "));

        // the next import asks no more
        settings.findPreference(settings.getString(R.string.pref_dict_contacts_sync)).performClick(settings.getPreferenceScreen());
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog() == prompt && !prompt.isShowing());
    }
}
