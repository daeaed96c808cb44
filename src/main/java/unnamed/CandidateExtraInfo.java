/*
 * Plain public holder for one candidate's rectangle edges, flags, kind, label and index.
 */
package unnamed;

/**
 * @Description:单个候选词的相关信息，包括位置区域，标记，状态
 */
public class CandidateExtraInfo {

	public int left = 0;

	public int top = 0;

	public int right = 0;

	public int bottom = 0;

	public int flags = 0;

	
	public int kind;
	
	public CharSequence label;
	
	public int index = 0;
}
