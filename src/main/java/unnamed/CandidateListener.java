package unnamed;

/**
 * Takes the candidates a source gives (their texts and infos) and answers one by its index.
 */
public interface CandidateListener {
	void setCandidates(java.util.List<CharSequence> candidates, java.util.List<CandidateExtraInfo> items);

	CharSequence getCandidate(int index);
}
