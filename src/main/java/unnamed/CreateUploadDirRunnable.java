/*
 * Creates the user-input upload directory when run. The upload sync click handler starts it on a
 * new thread, so the file work happens outside that handler.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.util.FileOperator;

class CreateUploadDirRunnable implements Runnable {
   final UploadDirSyncClickListener listener;

    CreateUploadDirRunnable(UploadDirSyncClickListener listener) {
        this.listener=listener;
    }

    @Override
    public void run() {
        FileOperator.createDirectory(Environment.USERINPUT_UPLOAD_FILE, true, false);
    }
}
