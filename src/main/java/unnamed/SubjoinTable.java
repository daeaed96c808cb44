package unnamed;

import android.util.SparseIntArray;

/**
 * Vowel signs combined with a preceding aa.
 */
final class SubjoinTable extends SparseIntArray {
    SubjoinTable() {
        // Example: aa 0x0F71 followed by 0x0F72 gives 0x0F73.
        append(0x0f72, 0x0f73);
        append(0x0f74, 0x0f75);
        append(0x0f80, 0x0f81);
    }
}
