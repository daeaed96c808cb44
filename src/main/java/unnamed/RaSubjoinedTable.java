/*
 * Lists each letter, in base and in subjoined form, under which ra may be subjoined; every value
 * is subjoined ra, 0x0FB2. The composer reads only the keys, through compoundMapTable: 0x0F40
 * 0x0F84 then 0x0F62 gives 0x0F40 0x0FB2 because 0x0F40 is a key here.
 */
package unnamed;

import android.util.SparseIntArray;

/**
 * Letters that take a subjoined ra.
 */
final class RaSubjoinedTable extends SparseIntArray {
    RaSubjoinedTable(int size) {
        super(size);
        append(0x0f40, 0x0fb2);
        append(0x0f41, 0x0fb2);
        append(0x0f42, 0x0fb2);
        append(0x0f4f, 0x0fb2);
        append(0x0f50, 0x0fb2);
        append(0x0f51, 0x0fb2);
        append(0x0f53, 0x0fb2);
        append(0x0f54, 0x0fb2);
        append(0x0f55, 0x0fb2);
        append(0x0f56, 0x0fb2);
        append(0x0f66, 0x0fb2);
        append(0x0f67, 0x0fb2);
        append(0x0f90, 0x0fb2);
        append(0x0f91, 0x0fb2);
        append(0x0f92, 0x0fb2);
        append(0x0f9f, 0x0fb2);
        append(0x0fa0, 0x0fb2);
        append(0x0fa1, 0x0fb2);
        append(0x0fa3, 0x0fb2);
        append(0x0fa4, 0x0fb2);
        append(0x0fa5, 0x0fb2);
        append(0x0fa6, 0x0fb2);
        append(0x0fb6, 0x0fb2);
        append(0x0fb7, 0x0fb2);
    }
}
