/*
 * Feeds candidate lists to the IME's key mapper and reads a candidate back by index from the
 * mapper's words for the last language. setCandidates does nothing without a key mapper.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import java.util.List;

public class KeyMapperCandidateListener implements CandidateListener {

	private final SogouIME ime;

	private KeyMapperCandidateListener(SogouIME ime) {
		this.ime = ime;
	}

	/**
	 * The AccessTag is not stored; it only gates access to the private constructor.
	 */
	public KeyMapperCandidateListener(SogouIME ime, AccessTag access) {
		this(ime);
	}

	@Override
	public void setCandidates(List<CharSequence> candidates, List<CandidateExtraInfo> items) {
		if(SogouIME.keyMapper(ime)!=null){
			SogouIME.keyMapper(ime).setWords(candidates);
		}
	}

	@Override
	public CharSequence getCandidate(int index) {
		return SogouIME.keyMapper(ime).getWords(SogouIME.lastLanguage(ime)).get(index);
	}
}
