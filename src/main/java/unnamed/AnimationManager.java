package unnamed;

/**
 * The key animation settings of the current theme (its anim.ini), or none.
 */
public class AnimationManager {

	private static IniDocument animConfig;

	public static void setAnimConfig(IniDocument config) {
		animConfig = config;
	}

	public static IniDocument getAnimConfig() {
		return animConfig;
	}
}
