/*
 * Receives the asynchronous contacts query result and teaches each usable name to the input
 * engine's user dictionary. For each row the name is normalized, stripped to Chinese characters
 * and learned. When stripping changed it, the stripped form is mapped to the full one in
 * ContactIndexer.nameMap, which is saved afterwards. The learned count is stored in the settings,
 * and two extra message codes let the owner reload contacts or run a pending query on this
 * handler's thread.
 */
package unnamed;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.database.Cursor;
import android.os.Message;

import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.settings.SettingManager;

final class ContactQueryHandler extends AsyncQueryHandler {
    final ContactIndexer owner;

    public ContactQueryHandler(ContactIndexer owner, Context c) {
        super(c.getContentResolver());
        this.owner = owner;
    }

    /** Keeps only CJK ideographs; true if more than one is left. */
    private boolean filterChineseName(StringBuilder strBuf) {
        int i = 0;
        while (i < strBuf.length()) {
            char chr = strBuf.charAt(i);
            if ((chr >= 19968) && (chr <= 40891)) {
                i++;
                continue;
            }
            strBuf.deleteCharAt(i);
        }
        return strBuf.length() > 1;
    }

    public void handleMessage(Message msg) {
        // Codes 100 and 2 are handled here before the AsyncQueryHandler dispatch. All other
        // messages go to the superclass, which delivers query results to onQueryComplete.
        switch (msg.what) {
            case 100:
                owner.processPendingQuery();
                break;
            case 2:
                owner.reloadContacts(false);
                break;
            default:
                super.handleMessage(msg);
        }
    }

    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        int count = 0;
        // A null cursor skips everything, including the count update below.
        if (cursor != null) {
            int tempNameCount = cursor.getCount();
            ContactIndexer.log("Query Result: Count = " + tempNameCount + ", ColCount = " + cursor.getColumnCount());

            // The map is rebuilt from scratch on every non-null result.
            ContactIndexer.nameMap.clear();

            if ((tempNameCount != 0) && (cursor.moveToFirst())) {
                StringBuilder tempName = new StringBuilder();
                int rnd = ((int) (Math.random() * 10000.0D));

                // IME_PARAM_NAME_INDEFITY_SWITCH is set to 1 for the learning pass and back to 0 after the
                // dictionary is saved.
                boolean isCalculator = owner.engine.setParameter(IMEInterface.IME_PARAM_NAME_INDEFITY_SWITCH, 1) == 1;

                ContactIndexer.log("===============isOpenContactIndetify=" + isCalculator);

                ContactIndexer.flagAD = SettingManager.getInstance(owner.context).isPreferredWindowMode();

                ContactIndexer.learning = true;
                do {
                    tempName.setLength(0);
                    String name = ContactIndexer.normalizeName(cursor.getString(1));
                    // In a do-while loop, continue jumps to moveToNext, so skipped rows still
                    // advance the cursor. Names over 10 characters are never learned.
                    if (name.length() > 10) {
                        continue;
                    }
                    tempName.append(name);

                    ContactIndexer.log("Query Name[" + cursor.getPosition() + "] = " + tempName);

                    // Example: if normalizeName returns "张三(work)", filtering leaves "张三", which
                    // is learned and mapped to "张三(work)". A name that filters down to one
                    // character, such as "李", is skipped.
                    if (!filterChineseName(tempName)) {
                        continue;
                    }
                    ContactIndexer.log("Formated Name[" + cursor.getPosition() + "] = " + name);

                    owner.engine.learnWord(tempName.toString(), null, 767);
                    if (!name.equals(tempName.toString())) {
                        ContactIndexer.nameMap.put(tempName.toString(), name);
                    }

                    // Counts only learned names, not all rows.
                    count++;
                } while (cursor.moveToNext());

                ContactIndexer.learning = false;
                ContactIndexer.saveNameMap(ContactIndexer.nameMap);

                ContactIndexer.log("Save the Results.total=" + count);

                owner.engine.SaveUserDict("ContactsDictionary:onQueryComplete", false);
                owner.engine.setParameter(IMEInterface.IME_PARAM_NAME_INDEFITY_SWITCH, 0);

                owner.queryPending = false;
            } else {
                ContactIndexer.log("Query Result is Null.");
                count = 0;
            }

            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }

            // Stores the learned count, which is 0 when the cursor had no rows.
            SettingManager.getInstance(owner.context).setUserInfoCount(count, false);

            SettingManager.getInstance(owner.context).setXiaomiEggDownloadNeeded(false, false, true);

            if (owner.notifyAfterQuery) {
                owner.onContactCount(owner.context, count);
            }
        }
    }
}
