package unnamed;

import android.util.SparseIntArray;

/**
 * Letters that take a subjoined ya.
 */
final class YaSubjoinedTable extends SparseIntArray {
    /**
     * Every value is subjoined ya, 0x0FB1. Keys are appended in ascending order.
     */
    YaSubjoinedTable(int size) {
        super(size);
        append(0x0f40, 0x0fb1);
        append(0x0f41, 0x0fb1);
        append(0x0f42, 0x0fb1);
        append(0x0f54, 0x0fb1);
        append(0x0f55, 0x0fb1);
        append(0x0f56, 0x0fb1);
        append(0x0f58, 0x0fb1);
        append(0x0f67, 0x0fb1);
        append(0x0f90, 0x0fb1);
        append(0x0f91, 0x0fb1);
        append(0x0f92, 0x0fb1);
        append(0x0fa4, 0x0fb1);
        append(0x0fa5, 0x0fb1);
        append(0x0fa6, 0x0fb1);
        append(0x0fa8, 0x0fb1);
        append(0x0fb7, 0x0fb1);
    }
}
