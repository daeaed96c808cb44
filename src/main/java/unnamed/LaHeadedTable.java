package unnamed;

import android.util.SparseIntArray;

/**
 * Letters that can stand below la, mapped to their subjoined forms.
 */
final class LaHeadedTable extends SparseIntArray {
    /**
     * Values are the baseToStacked forms of their keys. Ten entries fill the initial capacity.
     */
    LaHeadedTable(int size) {
        super(size);
        append(0x0f40, 0x0f90);
        append(0x0f42, 0x0f92);
        append(0x0f44, 0x0f94);
        append(0x0f45, 0x0f95);
        append(0x0f47, 0x0f97);
        append(0x0f4f, 0x0f9f);
        append(0x0f51, 0x0fa1);
        append(0x0f54, 0x0fa4);
        append(0x0f56, 0x0fa6);
        append(0x0f67, 0x0fb7);
    }
}
