/*
 * Lists each letter, base or subjoined, under which wa may be subjoined; every value is subjoined
 * wa, 0x0FAD. The composer checks keys only: 0x0F62 0x0F90 0x0F84 then 0x0F5D gives 0x0F62 0x0F90
 * 0x0FAD, since 0x0F90 is a key here.
 */
package unnamed;

import android.util.SparseIntArray;

/**
 * Letters that take a subjoined wa.
 */
final class WaSubjoinedTable extends SparseIntArray {
    WaSubjoinedTable(int size) {
        super(size);
        append(0x0f40, 0x0fad);
        append(0x0f41, 0x0fad);
        append(0x0f42, 0x0fad);
        append(0x0f49, 0x0fad);
        append(0x0f51, 0x0fad);
        append(0x0f59, 0x0fad);
        append(0x0f5a, 0x0fad);
        append(0x0f5e, 0x0fad);
        append(0x0f5f, 0x0fad);
        append(0x0f62, 0x0fad);
        append(0x0f63, 0x0fad);
        append(0x0f64, 0x0fad);
        append(0x0f67, 0x0fad);
        append(0x0f90, 0x0fad);
        append(0x0f91, 0x0fad);
        append(0x0f92, 0x0fad);
        append(0x0f99, 0x0fad);
        append(0x0fa1, 0x0fad);
        append(0x0fa9, 0x0fad);
        append(0x0faa, 0x0fad);
        append(0x0fae, 0x0fad);
        append(0x0faf, 0x0fad);
        append(0x0fb2, 0x0fad);
        append(0x0fb3, 0x0fad);
        append(0x0fb4, 0x0fad);
        append(0x0fb7, 0x0fad);
    }
}
