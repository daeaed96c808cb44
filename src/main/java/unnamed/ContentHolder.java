/*
 * Mutable holder for a single CacheData reference, initially null.
 */
package unnamed;

public class ContentHolder
{
	 CacheData content;

	public void setContent(CacheData newContent) {
		content = newContent;
	}

	public CacheData getContent() { return content; }
}
