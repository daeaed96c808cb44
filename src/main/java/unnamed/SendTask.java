/*
 * Runs one upload off the calling thread, limited by a persisted daily send counter that keeps its
 * increase only when the post returns HTTP 200.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.Environment;

class SendTask implements Runnable {
    final LimitedSender owner;
    final String path;

    SendTask(LimitedSender sender, String str) {
        this.owner = sender;
        this.path = str;
    }

    @Override
    public void run() {
        InternetConnection connection;
        int sendcount = this.owner.prefs.getInt(this.owner.context.getString(R.string.xiaomi_ci_current_day_send_count), 0);
        // Counts 0 through 5 pass, which allows six sends.
        if (sendcount <= 5) {
            connection = new InternetConnection(this.owner.context, Environment.MESSAGE_FILE_PATH);
        } else {
            return;
        }
        DefaultRequestCallback defaultRequestCallback = new DefaultRequestCallback();
        if (connection != null) {
            // With callbackEnabled false, the post gets no callback.
            DefaultRequestCallback callback = !AppConfig.callbackEnabled ? null : defaultRequestCallback;
            // The count is committed before the post and put back on failure. For example, 2
            // becomes 3, and a 500 response writes 2 again.
            sendcount++;
            this.owner.editor.putInt(this.owner.context.getString(R.string.xiaomi_ci_current_day_send_count), sendcount);
            this.owner.editor.commit();
            if (connection.postEncryptedSecure(callback, this.path, null) != 200) {
                this.owner.editor.putInt(this.owner.context.getString(R.string.xiaomi_ci_current_day_send_count), sendcount - 1);
                this.owner.editor.commit();
            }
        }
    }
}
