package unnamed;

/**
 * Callbacks for closing, switching to a new type, and key touches.
 */
public interface ImeCallback {
	void onClose();
	void onSwitch(int newType);
	void onTouchEvent(int primaryCode, int[] keyCodes, int x, int y);
}
