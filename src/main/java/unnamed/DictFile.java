/*
 * Plain data holder for one dictionary file; enabled defaults to true.
 */
package unnamed;

public class DictFile {
	public String name;
	public String path;
	public String md5;
	public String[] sources;
	public int version;
	public boolean enabled = true;
}
