/*
 * Callbacks the popup relays from its handwriting view: touch start and end, each returning a
 * boolean, and candidate lists with an end flag, optionally with a StringBuilder.
 */
package unnamed;

import android.view.MotionEvent;

import com.sohu.handwriting.HandWriteView;

import java.util.List;

public interface HandWriteListener {
	public boolean onTouchStart(HandWriteView view, MotionEvent event);

	public boolean onTouchEnd(HandWriteView view, MotionEvent event);

	public boolean onCandidates(boolean end, List<CharSequence> acn);

	public boolean onCandidatesWithBuilder(boolean end, List<CharSequence> acn,
			StringBuilder sb);

}
