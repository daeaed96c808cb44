/*
 * Character tests for lowercase ASCII letters and ASCII digits, plus a fixed six-entry key-code
 * table.
 */
package unnamed;

public class CharUtil {
	public static final int[] KEY_CODES = {'u','i','o','j','k','l'};
	
	public static boolean isLowerAsciiLetter(int ch) {
		return ch >= 'a' && ch <= 'z';
	}
	
	public static boolean isAsciiDigit(int ch) {
		return ch >= '0' && ch <= '9';
	}
	
}
