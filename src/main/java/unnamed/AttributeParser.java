package unnamed;

/**
 * Reads the attributes of one element of a drawable's XML.
 */
public interface AttributeParser {
    /** Takes one attribute; true when it was read. */
    public boolean parseAttribute(String name, String value);
}
