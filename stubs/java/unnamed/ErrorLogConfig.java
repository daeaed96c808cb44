// Stand-in for the speech SDK's error-log settings (outside code): keeps the directory it is given.
package unnamed;

public class ErrorLogConfig {
    public static String config;

    public static void init(String dirPath, String packageName) {
        if (dirPath != null) {
            config = dirPath;
        }
    }
}
