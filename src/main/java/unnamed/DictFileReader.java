package unnamed;

import java.io.File;

/**
 * Names a cell dictionary file to the engine, which reads the file and reports the paths it took.
 */
public final class DictFileReader {

    private DictFileReader() {
    }

    /**
     * The file's path as bytes, or null when there is no such file.
     */
    public static byte[] readBytes(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        return path.getBytes();
    }
}
