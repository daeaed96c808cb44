package unnamed;

import android.util.SparseIntArray;

/**
 * Base letters mapped to their subjoined forms.
 */
final class BaseToStackedTable extends SparseIntArray {
    /**
     * Each subjoined form is its base code point plus 0x50, e.g. 0x0F40 to 0x0F90. toSubjoinedForm
     * searches both keys and values, so no code point may appear in both columns.
     */
    BaseToStackedTable() {
        append(0x0f40, 0x0f90);
        append(0x0f41, 0x0f91);
        append(0x0f42, 0x0f92);
        append(0x0f43, 0x0f93);
        append(0x0f44, 0x0f94);
        append(0x0f45, 0x0f95);
        append(0x0f46, 0x0f96);
        append(0x0f47, 0x0f97);
        append(0x0f49, 0x0f99);
        append(0x0f4a, 0x0f9a);
        append(0x0f4b, 0x0f9b);
        append(0x0f4c, 0x0f9c);
        append(0x0f4d, 0x0f9d);
        append(0x0f4e, 0x0f9e);
        append(0x0f4f, 0x0f9f);
        append(0x0f50, 0x0fa0);
        append(0x0f51, 0x0fa1);
        append(0x0f52, 0x0fa2);
        append(0x0f53, 0x0fa3);
        append(0x0f54, 0x0fa4);
        append(0x0f55, 0x0fa5);
        append(0x0f56, 0x0fa6);
        append(0x0f57, 0x0fa7);
        append(0x0f58, 0x0fa8);
        append(0x0f59, 0x0fa9);
        append(0x0f5a, 0x0faa);
        append(0x0f5b, 0x0fab);
        append(0x0f5c, 0x0fac);
        append(0x0f5d, 0x0fad);
        append(0x0f5e, 0x0fae);
        append(0x0f5f, 0x0faf);
        append(0x0f60, 0x0fb0);
        append(0x0f61, 0x0fb1);
        append(0x0f62, 0x0fb2);
        append(0x0f63, 0x0fb3);
        append(0x0f64, 0x0fb4);
        append(0x0f65, 0x0fb5);
        append(0x0f66, 0x0fb6);
        append(0x0f67, 0x0fb7);
        append(0x0f68, 0x0fb8);
        append(0x0f69, 0x0fb9);
    }
}
