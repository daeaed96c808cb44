/*
 * Keys each letter that can be subjoined (ya, ra, la and wa, in base and subjoined form) to the
 * table of letters it may go under; the composer looks up the letter being typed.
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseIntArray;

/**
 * Subjoinable letters ya, ra, la and wa, in base and subjoined form.
 */
final class CompoundMapTable extends SparseArray<SparseIntArray> {
    CompoundMapTable(int size) {
        super(size);
        append(0x0f61, TibetanCharTables.yaSubjoinedTable);
        append(0x0f62, TibetanCharTables.raSubjoinedTable);
        append(0x0f63, TibetanCharTables.laSubjoinedTable);
        // Keys out of ascending order still work: SparseArray.append falls back to a sorted
        // insert.
        append(0x0f5d, TibetanCharTables.waSubjoinedTable);
        append(0x0fb1, TibetanCharTables.yaSubjoinedTable);
        append(0x0fb2, TibetanCharTables.raSubjoinedTable);
        append(0x0fb3, TibetanCharTables.laSubjoinedTable);
        append(0x0fad, TibetanCharTables.waSubjoinedTable);
    }
}
