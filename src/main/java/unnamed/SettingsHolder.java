package unnamed;

/**
 * The settings part SogouIME holds over the keyboard: made inactive while a candidate is chosen,
 * dismissed when the overlay is touched.
 */
public interface SettingsHolder {
	void setActive(boolean active);

	void dismiss();

	/** reads its settings again */
	void update();

	int getSelectedIndex();

	void reset();
}
