package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

/**
 * The user's symbols the keyboard holds in memory; cleared when the settings delete the user
 * symbol file.
 */
public class SymbolStore {

    public static void clearAll() {
        if (SogouIME.instance != null && SogouIME.instance.recentSymbolList != null) {
            SogouIME.instance.recentSymbolList.clear();
        }
    }
}
