/*
 * Holds one themewidget element's display name, ssf download URL and picture URL, filled by
 * ConfigXmlHandler.
 */
package unnamed;

public class ThemeWidgetInfo {
    final ConfigXmlHandler owner;

	public String showName;
	public String ssfUrl;
	public String picUrl;

	public ThemeWidgetInfo(ConfigXmlHandler owner) {
		this.owner = owner;
	}
}
