package unnamed;

/**
 * One expression of a package's online detail: name, image and gif addresses.
 */
public class RemoteExpression {
	public String name;
	public String imageUrl;
	public String gifUrl;
	public boolean isGif;
}
