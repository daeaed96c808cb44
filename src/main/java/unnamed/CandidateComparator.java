package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import java.util.Comparator;

public class CandidateComparator implements Comparator {
	final SogouIME ime;

	public CandidateComparator(SogouIME ime) {
		this.ime = ime;
	}

	@Override
	public int compare(Object obj1, Object obj2) {
		return compareItems((WeightedWordEntry) obj1, (WeightedWordEntry) obj2);
	}

	// Sorts by descending weight.
	public int compareItems(WeightedWordEntry can1, WeightedWordEntry can2) {
		// Higher weight comes first, e.g. 5 before 3. Equal weights return 0, so a stable sort
		// keeps their order.
		return (can1.weight > can2.weight ? -1 : (can1.weight == can2.weight ? 0
				: 1));
	}
}
