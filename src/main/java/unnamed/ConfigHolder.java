package unnamed;

/**
 * The version of the config SogouIME last loaded, and the config text of what it holds.
 */
public final class ConfigHolder {
	public static int configVersion;

	private ConfigHolder() {
	}

	/** the config text of a holder; null for none */
	public static String getConfig(Object holder) {
		return holder == null ? null : holder.toString();
	}
}
