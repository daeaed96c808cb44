/*
 * Mutable record for one row of the city dictionary list. The adapter reads it, and the download
 * listener updates its first DownloadFile.
 */
package unnamed;

import java.util.ArrayList;

public class DictItem {
	public static int TYPE_CUSTOM = 1;
	public static int TYPE_OFFICIAL = 0;
	public int type;
	public String id;
	public String fileUrl;
	public String wordCount;
	public String example;
	public String name;
	public String title;
	public String key;
	public String author;
	public String size;
	public ArrayList<DownloadFile> downloadFiles;
	public int progress;
	public int status;

	/**
	 * 0: normal item 
	 * 1: expanded item
	 */
	public int viewType;

	private DictItem() {
	}

	/**
	 * The AccessTag argument is accepted but not stored.
	 */
	public DictItem(AccessTag tag) {
		this();
	}

}
