package unnamed;

/**
 * A shared object the server offers: its name, newest version and address; updated when that
 * version is newer than the phone's.
 */
public class PluginInfo {
    public String name;
    public String version;
    public String url;
    public boolean updated;

    /** The file the version is kept in: name.rVERSION (see VersionStore). */
    public String getFileName() {
        return name + ".r" + version;
    }
}
