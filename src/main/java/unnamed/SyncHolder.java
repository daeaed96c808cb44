package unnamed;

/**
 * What SogouIME syncs its config from: the version it has of it, 0 when none.
 */
public interface SyncHolder {
	int loadVersion();
}
