package com.sohu.inputmethod.sogou.xiaomi;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import static org.junit.Assert.assertTrue;

/** The app's paths lie under its own files directory, and the working directories are made there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EnvironmentTest {

    @Test
    public void directoriesUnderAppStorage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Environment.getInstance(app);
        String files = app.getFilesDir().getCanonicalPath();
        String[] dirs = {Environment.SYSTEM_USER_DICT_FOLDER, Environment.THEME_NET_RES_PATH,
                Environment.CELL_BIN_PATH, Environment.KEYMAP_FILE_PATH_SD, Environment.EXPRESSION_SYMBOL_PATH};
        for (String dir : dirs) {
            File f = new File(dir);
            assertTrue(dir, f.isDirectory());
            assertTrue(dir, f.getCanonicalPath().startsWith(files));
        }
    }
}
