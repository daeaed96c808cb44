package sogou.mobile.explorer.hotwordsbase.serialize;

import java.io.Serializable;

/**
 * One entry of the hot-words configuration the server hands out, known by its id.
 */
public class ConfigItem implements Serializable {
    private final int id;

    public ConfigItem(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
