package unnamed;

/**
 * What the Tibetan tables start from: the ordinary characters, the ones a syllable is composed of
 * (letters U+0F40-U+0F6C, vowel signs and marks U+0F71-U+0F84, subjoined letters U+0F90-U+0FBC), in
 * ascending order for binarySearch. Digits, punctuation and the tsheg are not among them.
 */
class TibetanBase {
    protected static final int[] ordinaryChars = range(0x0f40, 0x0f6c, 0x0f71, 0x0f84, 0x0f90, 0x0fbc);

    private static int[] range(int... bounds) {
        int n = 0;
        for (int i = 0; i < bounds.length; i += 2) {
            n += bounds[i + 1] - bounds[i] + 1;
        }
        int[] chars = new int[n];
        int k = 0;
        for (int i = 0; i < bounds.length; i += 2) {
            for (int c = bounds[i]; c <= bounds[i + 1]; c++) {
                chars[k++] = c;
            }
        }
        return chars;
    }
}
