package unnamed;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Key sounds of the current theme (its sound_android.ini): exists only while the theme has one;
 * the views register the key names whose sounds they play.
 */
public class CloudConfigHolder {

	private static CloudConfigHolder instance;

	private final Context context;
	private final Set<String> names = new LinkedHashSet<String>();

	private CloudConfigHolder(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		instance = new CloudConfigHolder(context);
	}

	public static void reset() {
		instance = null;
	}

	public static CloudConfigHolder getInstance() {
		return instance;
	}

	public void register(String name) {
		if (name != null) {
			names.add(name);
		}
	}

	public boolean isRegistered(String name) {
		return names.contains(name);
	}
}
