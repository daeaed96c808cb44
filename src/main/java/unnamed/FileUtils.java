package unnamed;

import com.sohu.util.FileOperator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/** File helpers of the theme installer. */
public class FileUtils {

    /** Writes the stream to the file at path. */
    public static void copyStream(InputStream in, String path) throws IOException {
        ZipUtil.writeStreamToFile(in, path);
    }

    /** Unpacks the zip at zipPath into dir: 0 when done, 1 when it failed. */
    public static int extract(String zipPath, String dir) {
        return ZipUtil.unzipFile(zipPath, dir) ? 0 : 1;
    }

    /** The file's text, null when it can't be read. */
    public static String readFileText(String path) {
        return FileOperator.readFileContent(new File(path));
    }

    /** Writes the text over the file as UTF-8; whether it was written. */
    public static boolean writeFileText(String path, String text, String charset) {
        return FileOperator.writeText(text, path);
    }
}
