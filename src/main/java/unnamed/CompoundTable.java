/*
 * Keys head letters ra, la and sa to the tables of letters each may carry; hasCompoundFor and the
 * composer's stack checks read it.
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseIntArray;

/**
 * Stacks headed by ra, la and sa.
 */
final class CompoundTable extends SparseArray<SparseIntArray> {
    CompoundTable(int size) {
        super(size);
        append(0x0f62, TibetanCharTables.raHeadedTable);
        append(0x0f63, TibetanCharTables.laHeadedTable);
        append(0x0f66, TibetanCharTables.saHeadedTable);
    }
}
