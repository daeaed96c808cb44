/*
 * Holds one qrurl element's display name, safety text, logo URL and detail message, filled by
 * ConfigXmlHandler.
 */
package unnamed;

public class QrUrlInfo {
    final ConfigXmlHandler owner;

	public String showName;
	public String safety;
	public String logoUrl;
	public String detailMessage;

	public QrUrlInfo(ConfigXmlHandler owner) {
		this.owner = owner;
	}
}
