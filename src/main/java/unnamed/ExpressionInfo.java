package unnamed;

/**
 * One picture expression: its ids, description, where its image (and gif) come from and lie.
 */
public class ExpressionInfo {
	public int type;
	public int pkgId;
	public String expId;
	public int qqPkgId;
	public String qqExpId;
	public String name;
	public String desc;
	public String source;
	public String downloadUrl;
	public String url;
	public String imageName;
	public String imagePath;
	public String cacheImagePath;
	public boolean hasGif;
	public boolean isGif;
	public String gifDownloadUrl;
	public String gifUrl;
	public String gifName;
	public String gifPath;
}
