package unnamed;

/**
 * Marks the constructors other classes may call where the class's own constructor is private; the
 * argument is always null and never read.
 */
public final class AccessTag {
    private AccessTag() {
    }
}
