/*
 * Holds one dualisticdict element's name, info, URL and version, filled by ConfigXmlHandler.
 */
package unnamed;

public class DualisticDictInfo {
    final ConfigXmlHandler owner;

	public String name;
	public String info;
	public String url;
	public float version;
	
	public DualisticDictInfo(ConfigXmlHandler owner) {
		this.owner = owner;
	}
}
