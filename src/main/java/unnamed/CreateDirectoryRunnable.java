/*
 * Creates the directory at Environment.USERINPUT_UPLOAD_FILE. It runs on the thread that
 * CloudSettingConfirmClickListener starts, so the file work stays off the thread that delivered
 * the click.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.util.FileOperator;

class CreateDirectoryRunnable implements Runnable {

    final CloudSettingConfirmClickListener confirmListener;

    CreateDirectoryRunnable(CloudSettingConfirmClickListener listener) {
        this.confirmListener = listener;
    }

    @Override
    public void run() {
        FileOperator.createDirectory(Environment.USERINPUT_UPLOAD_FILE, true, false);
    }
}
