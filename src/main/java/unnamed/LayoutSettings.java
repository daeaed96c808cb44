package unnamed;

/**
 * A saved fullscreen keyboard layout: the ten widths and positions ThemeLayoutManager stores.
 */
public class LayoutSettings {
	public int leftWidth;
	public int rightWidth;
	public int leftPos;
	public int rightPos;
	public int centerWidth;
	public int gapWidth;
	public int bottomWidth;
	public int totalWidth;
	public int sideWidth;
	public int keyHeight;
}
