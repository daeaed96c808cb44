/*
 * Lists each letter, base or subjoined, under which la may be subjoined; every value is subjoined
 * la, 0x0FB3, and the composer looks up only keys, through compoundMapTable.
 */
package unnamed;

import android.util.SparseIntArray;

/**
 * Letters that take a subjoined la.
 */
final class LaSubjoinedTable extends SparseIntArray {
    LaSubjoinedTable(int size) {
        super(size);
        append(0x0f40, 0x0fb3);
        append(0x0f42, 0x0fb3);
        append(0x0f56, 0x0fb3);
        append(0x0f62, 0x0fb3);
        append(0x0f66, 0x0fb3);
        append(0x0f5f, 0x0fb3);
        append(0x0f90, 0x0fb3);
        append(0x0f92, 0x0fb3);
        append(0x0fa6, 0x0fb3);
        append(0x0fb2, 0x0fb3);
        append(0x0fb6, 0x0fb3);
        append(0x0faf, 0x0fb3);
    }
}
