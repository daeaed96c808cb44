package unnamed;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.Arrays;

/**
 * Every int[] here that is passed to Arrays.binarySearch must stay in ascending order, or lookups
 * miss.
 */
class TibetanCharTables extends TibetanBase {
    protected static final int[] consonants = new int[]{
            0x0f40, 0x0f41, 0x0f42, 0x0f44,
            0x0f45, 0x0f46,
            0x0f47, 0x0f49, 0x0f4f, 0x0f50, 0x0f51, 0x0f53, 0x0f54, 0x0f55,
            0x0f56,
            0x0f58, 0x0f59, 0x0f5a, 0x0f5b, 0x0f5d, 0x0f5e, 0x0f5f, 0x0f60,
            0x0f61, 0x0f62, 0x0f63, 0x0f64, 0x0f66, 0x0f67, 0x0f68, 0x0f90,
            0x0f91, 0x0f92, 0x0f94, 0x0f95, 0x0f96,
            0x0f97, 0x0f99, 0x0f9f, 0x0fa0, 0x0fa1, 0x0fa3, 0x0fa4, 0x0fa5,
            0x0fa6, 0x0fa8, 0x0fa9, 0x0faa, 0x0fab, 0x0fad, 0x0fae, 0x0faf,
            0x0fb1, 0x0fb2, 0x0fb3, 0x0fb4, 0x0fb6, 0x0fb7, 0x0fb8
    };
    protected static final int[] subjoinedMarks = new int[]{
            0x0f72, 0x0f74, 0x0f7a, 0x0f7c
    };
    protected static final int[] combiningMarks = new int[]{
            0x0f43, 0x0f4a, 0x0f4b, 0x0f4c, 0x0f4d,
            0x0f4e, 0x0f52, 0x0f57, 0x0f5c, 0x0f65, 0x0f69, 0x0f6a, 0x0f8d,
            0x0f8e, 0x0f8f, 0x0f93,
            0x0f9a, 0x0f9b, 0x0f9c, 0x0f9d,
            0x0f9e, 0x0fa2, 0x0fa7, 0x0fac, 0x0fb0, 0x0fb5, 0x0fb9
    };
    protected static final int[] stackers = new int[]{
            0x0f71, 0x0f73, 0x0f75, 0x0f76, 0x0f77, 0x0f78, 0x0f79,
            0x0f7b,
            0x0f7d,
            0x0f80, 0x0f81
    };
    protected static final int[] extraConsonants = new int[]{
            0x0f6b, 0x0f6c
    };
    protected static final int[] ligatureBases = new int[]{
            0x0f43, 0x0f4d, 0x0f52, 0x0f57, 0x0f5c,
            0x0f69
    };
    protected static final int[] followers = new int[]{
            0x0f73, 0x0f75, 0x0f76,
            0x0f77, 0x0f78, 0x0f79, 0x0f81
    };
    protected static final SparseIntArray subjoinTable
            = new SubjoinTable();
    protected static final SparseIntArray rephTable
            = new RephTable();
    protected static final SparseIntArray reversedRephTable
            = new ReversedRephTable();
    /**
     * Must stay below subjoinTable, rephTable and reversedRephTable, because its constructor reads
     * them. Static fields initialise in textual order, so a field read before its line is still
     * null.
     */
    protected static final SparseArray<SparseIntArray> stackTable
            = new StackTable();
    protected static final int[] prefixSet = new int[]{
            0x0f42, 0x0f51, 0x0f56, 0x0f58, 0x0f60
    };
    protected static final int[] prefixAltSet = new int[]{
            0x0f42, 0x0f44,
            0x0f56, 0x0f58, 0x0f60, 0x0f62,
            0x0f51, 0x0f66,
            0x0f53, 0x0f63
    };
    protected static final int[] suffixSet = new int[]{
            0x0f51, 0x0f66
    };
    /**
     * The constructor argument is only an initial capacity. The array grows when more entries are
     * appended.
     */
    protected static final SparseIntArray raHeadedTable
            = new RaHeadedTable(12);
    protected static final SparseIntArray laHeadedTable
            = new LaHeadedTable(10);
    protected static final SparseIntArray saHeadedTable
            = new SaHeadedTable(11);
    /**
     * Must stay below raHeadedTable, laHeadedTable and saHeadedTable, which its constructor reads. Moved
     * above them, it would store null entries.
     */
    protected static final SparseArray<SparseIntArray> compoundTable
            = new CompoundTable(3);
    protected static final SparseIntArray yaSubjoinedTable
            = new YaSubjoinedTable(16);
    protected static final SparseIntArray raSubjoinedTable
            = new RaSubjoinedTable(24);
    protected static final SparseIntArray laSubjoinedTable
            = new LaSubjoinedTable(12);
    protected static final SparseIntArray waSubjoinedTable
            = new WaSubjoinedTable(26);
    /**
     * Must stay below yaSubjoinedTable, raSubjoinedTable, laSubjoinedTable and waSubjoinedTable, for the same
     * initialisation-order reason.
     */
    protected static final SparseArray<SparseIntArray> compoundMapTable
            = new CompoundMapTable(4);
    /**
     * toSubjoinedForm reads this both ways. Keys are base letters and values are subjoined letters.
     */
    protected static final SparseIntArray baseToStacked
            = new BaseToStackedTable();
    public static final int[] exceptionSet = new int[]{
            0x0f35, 0x0f37
    };
    public static final int[] extraSet = new int[]{
            0x0f7e,
            0x0f7f
    };
    /**
     * Marks that are attached to the preceding letter.
     */
    protected static final int[] nonFinalSet = new int[]{
            0x0f71, 0x0f72,
            0x0f74, 0x0f7a,
            0x0f7b, 0x0f7c,
            0x0f7d, 0x0f80
    };
    /**
     * Letters that take the subjoined form after a halanta.
     */
    protected static final int[] leadingSet = new int[]{
            0x0f40, 0x0f41, 0x0f42, 0x0f44, 0x0f45, 0x0f46,
            0x0f47,
            0x0f49, 0x0f4a, 0x0f4b, 0x0f4c, 0x0f4e, 0x0f4f, 0x0f50,
            0x0f51, 0x0f53, 0x0f54, 0x0f55, 0x0f56, 0x0f58,
            0x0f59, 0x0f5a, 0x0f5b, 0x0f5d, 0x0f5e, 0x0f5f,
            0x0f60, 0x0f61, 0x0f62, 0x0f63, 0x0f64, 0x0f65, 0x0f66,
            0x0f67, 0x0f68, 0x0f6b, 0x0f6c
    };

    /**
     * Returns the subjoined form of a Tibetan letter. Subjoined letters are
     * returned unchanged.
     *
     * @param letter Tibetan letter
     * @return unicode of the subjoined form, or -1 if none is found
     */
    public static int toSubjoinedForm(int letter) {
        // Example: 0x0F40 gives 0x0F90, 0x0F90 gives 0x0F90, and a letter in neither column gives
        // -1. indexOfValue is a linear search.
        return baseToStacked.indexOfValue(letter) < 0
                ? baseToStacked.indexOfKey(letter) >= 0 ? baseToStacked.valueAt(baseToStacked
                .indexOfKey(letter)) : -1 : letter;
    }

    /**
     * Returns true if a letter heads a stack of the compound table.
     *
     * @param unicode Tibetan letter
     * @return true if the letter has an entry in the compound table
     */
    public static boolean hasCompoundFor(int unicode) {
        return compoundTable.indexOfKey(unicode) >= 0;
    }

    /**
     * Returns true if a letter can be subjoined below another letter.
     *
     * @param unicode Tibetan letter
     * @return true if the letter has an entry in the compound map table
     */
    public static boolean isCompoundKey(int unicode) {
        return compoundMapTable.indexOfKey(unicode) >= 0;
    }

    /**
     * Returns true if a unicode is an ordinary character.
     *
     * @param unicode
     * @return true if a unicode is an ordinary character
     */
    public static boolean isOrdinaryChar(int unicode) {
        return Arrays.binarySearch(TibetanBase.ordinaryChars, unicode) >= 0;
    }

    public static boolean isExceptionMark(int unicode) {
        return Arrays.binarySearch(exceptionSet, unicode) >= 0;
    }

    protected static boolean isLeadingMark(int unicode) {
        return Arrays.binarySearch(nonFinalSet, unicode) >= 0;
    }

    protected static boolean isFollower(int unicode) {
        return Arrays.binarySearch(leadingSet, unicode) >= 0;
    }

    protected static boolean isLigatureBase(int unicode) {
        return Arrays.binarySearch(ligatureBases, unicode) >= 0;
    }

    /**
     * Covers consonants, extraConsonants and combiningMarks, both base and subjoined forms.
     */
    protected static boolean isConsonantLike(int unicode) {
        return Arrays.binarySearch(consonants, unicode) >= 0
                || Arrays.binarySearch(extraConsonants, unicode) >= 0
                || Arrays.binarySearch(combiningMarks, unicode) >= 0;
    }

    /**
     * Covers subjoinedMarks and stackers. Subjoined consonants are not included.
     */
    protected static boolean isStackerLike(int unicode) {
        return Arrays.binarySearch(subjoinedMarks, unicode) >= 0
                || Arrays.binarySearch(stackers, unicode) >= 0;
    }
}
