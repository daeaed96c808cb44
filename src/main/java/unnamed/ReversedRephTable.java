package unnamed;

import android.util.SparseIntArray;

/**
 * Vowel signs combined with a preceding subjoined la.
 */
final class ReversedRephTable extends SparseIntArray {
    ReversedRephTable() {
        // Example: subjoined la 0x0FB3 followed by 0x0F80 gives 0x0F78.
        append(0x0f80, 0x0f78);
        append(0x0f81, 0x0f79);
    }
}
