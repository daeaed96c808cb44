package unnamed;

/**
 * The search hint SogouIME holds: the shortest text it takes and how many hints are left.
 */
public interface HintToast {
	int getMinLength();

	int getCount();
}
