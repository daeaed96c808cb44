/*
 * Relays the handwriting view's candidate results to the owning popup's listener. It reads the
 * listener field on each call, so a later setListener takes effect and a null listener drops the
 * result.
 */
package unnamed;

import java.util.List;

class HandWriteResultForwarder implements HandWriteCandidateCallback{
	final HandWritePopup popup;

	HandWriteResultForwarder(HandWritePopup outter) {
		this.popup = outter;
	}

	@Override
	public void onCandidates(boolean result, List<CharSequence> list) {
		if (popup.listener != null) {
			popup.listener.onCandidates(result, list);
		}
	}

	@Override
	public void onCandidatesWithBuilder(boolean result, List<CharSequence> list,
			StringBuilder strbuilder) {
		if (popup.listener != null) {
			popup.listener.onCandidatesWithBuilder(result, list, strbuilder);
		}
	}

}
