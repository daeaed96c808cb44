package unnamed;

import android.util.SparseArray;
import android.util.SparseIntArray;

/**
 * Vowel combination tables keyed by the preceding character.
 */
final class StackTable extends SparseArray<SparseIntArray> {
    /**
     * Keys are the preceding code point. Each value maps the next mark to the combined sign.
     */
    StackTable() {
        append(0x0f71, TibetanCharTables.subjoinTable);
        append(0x0fb2, TibetanCharTables.rephTable);
        append(0x0fb3, TibetanCharTables.reversedRephTable);
    }
}
