package unnamed;

/**
 * Version of the word-frequency data this build asks for: base plus offset, and the range asked.
 */
public final class WdnVersionInfo {
    private static int baseVersion = 1;
    private static int versionOffset;
    private static int range = 1;

    private WdnVersionInfo() {
    }

    public static int getBaseVersion() { return baseVersion; }
    public static int getVersionOffset() { return versionOffset; }
    public static int getRange() { return range; }
}
