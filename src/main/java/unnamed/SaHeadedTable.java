package unnamed;

import android.util.SparseIntArray;

/**
 * Letters that can stand below sa, mapped to their subjoined forms.
 */
final class SaHeadedTable extends SparseIntArray {
    /**
     * Values are the baseToStacked forms of their keys, e.g. 0x0F40 to 0x0F90. There are eleven
     * entries.
     */
    SaHeadedTable(int size) {
        super(size);
        append(0x0f40, 0x0f90);
        append(0x0f42, 0x0f92);
        append(0x0f44, 0x0f94);
        append(0x0f49, 0x0f99);
        append(0x0f4f, 0x0f9f);
        append(0x0f51, 0x0fa1);
        append(0x0f53, 0x0fa3);
        append(0x0f54, 0x0fa4);
        append(0x0f56, 0x0fa6);
        append(0x0f58, 0x0fa8);
        append(0x0f59, 0x0fa9);
    }
}
