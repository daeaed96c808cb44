package unnamed;

/**
 * Whether the browser may inject its page-tidying script at all; the host check comes on top.
 */
public class JsInjectConfig {
    private static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }
}
