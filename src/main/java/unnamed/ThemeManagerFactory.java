/*
 * Creates the shared ThemeManager if needed, then sets its system theme path and custom theme
 * directory and returns it.
 */
package unnamed;

public class ThemeManagerFactory {
	public static ThemeManager initThemeManager(String systemPath, String customDir) {
		if (ThemeManager.instance == null) {
			ThemeManager.instance = new ThemeManager();
		}
		
		ThemeManager.instance.setSystemThemePath(systemPath);
		ThemeManager.instance.setCustomThemeDir(customDir);

		return ThemeManager.instance;	
	}
}
