package unnamed;

/**
 * The quick-reply panel's switch sent to and read from the server: whether it opens by itself
 * and which passive policy (0, 1, 2) is set.
 */
public enum OpenMode {
    ALL_CLOSE("0"), ONLY_PASSIVE_SETTING("1"), OPEN_PASSIVE("2"),
    OPEN_INITIATIVE("3"), OPEN_INITIATIVE_AND_PASSIVE_SETTING("4"), ALL_OEPN("5");

    private final String value;

    OpenMode(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
