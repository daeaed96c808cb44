package unnamed;

/**
 * The theme.ini of a theme directory: its style id ([General] style_id) and the keyboard layouts
 * it sets per keyboard and input method ([Layout], or [FloatLayout] in float mode, keys
 * "keyboard_index").
 */
public class ThemeConfigParser {

	private IniDocument document;
	private boolean floatMode;
	private int styleId;

	public ThemeConfigParser parse(IniDocument metaData, boolean floatMode) {
		this.document = metaData;
		this.floatMode = floatMode;
		this.styleId = toInt(metaData == null ? null : metaData.getValue("General", "style_id"), 0);
		return this;
	}

	public int getStyleId() {
		return styleId;
	}

	/**
	 * The layout string set for the key index of a keyboard type, or null.
	 */
	public CharSequence getLayoutString(int keyboardType, int keyIndex, boolean isFloat) {
		if (document == null) {
			return null;
		}
		return document.getValue(isFloat ? "FloatLayout" : "Layout", keyboardType + "_" + keyIndex);
	}

	/**
	 * The keyboard index the theme sets for a keyboard and input method; the keyboard index
	 * itself when the theme sets none.
	 */
	public int getLayoutInt(int keyboardIndex, int imeIndex) {
		if (document == null) {
			return keyboardIndex;
		}
		return toInt(document.getValue(floatMode ? "FloatLayout" : "Layout", keyboardIndex + "_" + imeIndex), keyboardIndex);
	}

	private static int toInt(String value, int defaultValue) {
		if (value == null) {
			return defaultValue;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
}
