package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens theme ini files: from the file system, or from the app's assets for built-in themes.
 */
public class IniFileLoader {

    /** The ini file at path, or null when there is none. */
    public static IniDocument load(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        return new IniDocument(path);
    }

    /** The ini file at path, else the asset of that name; null when neither exists. */
    public static IniDocument load(String path, Context context) {
        if (path == null) {
            return null;
        }
        if (new File(path).isFile()) {
            return new IniDocument(path);
        }
        if (context == null) {
            return null;
        }
        try {
            InputStream in = context.getAssets().open(path);
            return new IniDocument(in);
        } catch (IOException e) {
            return null;
        }
    }
}
