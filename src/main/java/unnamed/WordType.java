package unnamed;

/**
 * The kind of a word entry; an entry starts as NONE.
 */
public enum WordType {
    NONE
}
