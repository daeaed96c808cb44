package unnamed;

import android.content.Context;

import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.sogou.xiaomi.Environment;

import java.io.File;

/**
 * The user's dictionary data: prepare makes sure its folder is there, refresh has the engine
 * reload its dictionaries (core job 2).
 */
public class DataManager {
    private static DataManager instance;
    private final Context context;

    private DataManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DataManager getInstance(Context context) {
        if (instance == null) {
            instance = new DataManager(context);
        }
        return instance;
    }

    public static synchronized void release() {
        instance = null;
    }

    public void prepare() {
        new File(Environment.SYSTEM_USER_DICT_FOLDER).mkdirs();
    }

    public void refresh() {
        IMEInterface.getInstance(this.context).pushACoreJob(new CoreWorkerJob(2, null, null));
    }

    /** Writes the words the engine learnt so far to the user dictionary now. */
    public void flush() {
        IMEInterface.getInstance(this.context).SaveUserDict(null, false);
    }
}
