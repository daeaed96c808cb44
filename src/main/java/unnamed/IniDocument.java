package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A theme ini file: [Section] headers and KEY=value lines (';' and '#' start comments), kept in
 * file order. A missing file gives an empty document.
 */
public class IniDocument {

    private final LinkedHashMap<String, LinkedHashMap<String, String>> sections =
            new LinkedHashMap<String, LinkedHashMap<String, String>>();

    private String path;

    /** Reads the file at path. */
    public IniDocument(String path) {
        this.path = path;
        try {
            File file = new File(path);
            if (file.isFile()) {
                read(new FileInputStream(file));
            }
        } catch (IOException e) {
            sections.clear();
        }
    }

    /** Reads the file at path, or the asset of that name when no such file exists. */
    public IniDocument(String path, Context context) {
        this.path = path;
        try {
            File file = new File(path);
            if (file.isFile()) {
                read(new FileInputStream(file));
            } else if (context != null) {
                read(context.getAssets().open(path));
            }
        } catch (IOException e) {
            sections.clear();
        }
    }

    /** Reads an ini text from in and closes it. */
    public IniDocument(InputStream in) throws IOException {
        read(in);
    }

    private void read(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        try {
            LinkedHashMap<String, String> current = null;
            String line;
            boolean first = true;
            while ((line = reader.readLine()) != null) {
                if (first && line.length() > 0 && line.charAt(0) == '\uFEFF') {
                    line = line.substring(1);
                }
                first = false;
                line = line.trim();
                if (line.length() == 0 || line.charAt(0) == ';' || line.charAt(0) == '#') {
                    continue;
                }
                if (line.charAt(0) == '[' && line.indexOf(']') > 0) {
                    String name = line.substring(1, line.indexOf(']')).trim();
                    current = sections.get(name);
                    if (current == null) {
                        current = new LinkedHashMap<String, String>();
                        sections.put(name, current);
                    }
                    continue;
                }
                int eq = line.indexOf('=');
                if (eq <= 0 || current == null) {
                    continue;
                }
                current.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        } finally {
            reader.close();
        }
    }

    public String getPath() {
        return path;
    }

    /** The value of key in section, or null. */
    public String getValue(String section, String key) {
        Map<String, String> values = sections.get(section);
        return values == null ? null : values.get(key);
    }

    public boolean hasSection(String section) {
        return sections.containsKey(section);
    }

    /** Keys and values of one section in file order, or null. */
    public Map<String, String> getSection(String section) {
        return sections.get(section);
    }

    public Set<String> getSectionNames() {
        return sections.keySet();
    }

    public boolean isEmpty() {
        return sections.isEmpty();
    }

    public void setValue(String section, String key, String value) {
        LinkedHashMap<String, String> values = sections.get(section);
        if (values == null) {
            values = new LinkedHashMap<String, String>();
            sections.put(section, values);
        }
        values.put(key, value);
    }
}
