package unnamed;

import com.sohu.inputmethod.settings.SettingManager;

import java.io.File;
import java.io.FilenameFilter;
import java.util.List;

/**
 * Collects the keymap files of one directory while it is listed: each name with the keymap ending
 * adds its path to fileNames and values and its bare name to titles (the lists may be null).
 */
public class KeymapFilter implements FilenameFilter {
    private final SettingManager manager;
    private final String dirStr;
    private final String keymapEnd;
    private final List<String> fileNames;
    private final List<String> titles;
    private final List<String> values;

    public KeymapFilter(SettingManager manager, String dirStr, String keymapEnd, List<String> fileNames,
            List<String> titles, List<String> values) {
        this.manager = manager;
        this.dirStr = dirStr;
        this.keymapEnd = keymapEnd;
        this.fileNames = fileNames;
        this.titles = titles;
        this.values = values;
    }

    @Override
    public boolean accept(File dir, String name) {
        if (!name.endsWith(keymapEnd) || !new File(dir, name).isFile()) {
            return false;
        }
        String path = new File(dirStr, name).getPath();
        if (fileNames != null) fileNames.add(path);
        if (titles != null) titles.add(name.substring(0, name.length() - keymapEnd.length()));
        if (values != null) values.add(path);
        return true;
    }
}
