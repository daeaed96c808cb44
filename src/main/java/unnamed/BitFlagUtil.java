package unnamed;

/**
 * Reads and writes single bits of an int of flags.
 */
public class BitFlagUtil {

    /** Returns 1 when bit {@code pos} of {@code flags} is set, else 0. */
    public static int getBit(int flags, int pos) {
        return (flags >> pos) & 1;
    }

    /** Returns {@code flags} with bit {@code pos} set when {@code value} is 1, cleared otherwise. */
    public static int setBit(int flags, int value, int pos) {
        return value == 1 ? flags | (1 << pos) : flags & ~(1 << pos);
    }
}
