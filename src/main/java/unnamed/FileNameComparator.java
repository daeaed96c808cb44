/*
 * Orders File objects lexicographically by name using String.compareTo; HandwriteImageSaveTask
 * sorts its cached images with it, so "1699.png" comes before "1700.png".
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

class FileNameComparator implements Comparator {

    final HandwriteImageSaveTask owner;

    FileNameComparator(HandwriteImageSaveTask o){
        owner = o;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareNames((File)obj1, (File)obj2);
    }

    public int compareNames(File file1, File file2) {
        return file1.getName().compareTo(file2.getName());
    }
}
