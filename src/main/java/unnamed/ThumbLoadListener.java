package unnamed;

/**
 * Told when the gif of a grid item (by data index) has been saved locally, or null on failure.
 */
public interface ThumbLoadListener {
	void onThumbLoaded(int index, String localPath);
}
