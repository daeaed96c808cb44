package unnamed;

/**
 * The use-time report's fields: the app version (dv), the device id (di) and the time used (dc).
 */
public class DictVersionInfo {
    public String dv;
    public String di;
    public String dc;
}
