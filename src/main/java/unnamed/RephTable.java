package unnamed;

import android.util.SparseIntArray;

/**
 * Vowel signs combined with a preceding subjoined ra.
 */
final class RephTable extends SparseIntArray {
    RephTable() {
        // Example: subjoined ra 0x0FB2 followed by 0x0F80 gives 0x0F76.
        append(0x0f80, 0x0f76);
        append(0x0f81, 0x0f77);
    }
}
