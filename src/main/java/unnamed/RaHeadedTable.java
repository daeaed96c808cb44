/*
 * Maps each letter that may stand under ra to its subjoined form, the base plus 0x50. The composer
 * matches keys when a letter follows ra and a halanta, and values when it checks a ra-headed
 * stack.
 */
package unnamed;

import android.util.SparseIntArray;

/**
 * Letters that can stand below ra, mapped to their subjoined forms.
 */
final class RaHeadedTable extends SparseIntArray {
    RaHeadedTable(int size) {
        super(size);
        append(0x0f40, 0x0f90);
        append(0x0f42, 0x0f92);
        append(0x0f44, 0x0f94);
        append(0x0f47, 0x0f97);
        append(0x0f49, 0x0f99);
        append(0x0f4f, 0x0f9f);
        append(0x0f51, 0x0fa1);
        append(0x0f53, 0x0fa3);
        append(0x0f56, 0x0fa6);
        append(0x0f58, 0x0fa8);
        append(0x0f59, 0x0fa9);
        append(0x0f5b, 0x0fab);
    }
}
