/*
 * Plain data holder: a named, versioned list of dictionary file descriptions.
 */
package unnamed;

import java.util.ArrayList;

public class DictGroup {
	public String name;
	public String groupVersion;
	public ArrayList<DictFile> files;
}
