package unnamed;

import java.util.ArrayList;

/**
 * What one cloud candidate request answers (SyncRequestHandler): the candidates, the session and
 * request they answer, how to show them, and when to upload the session's log.
 */
public class CandidateResult {
	ArrayList<ResponseData> candidates;
	String sessionCount;
	int requestId;
	long timestamp;
	long duration;
	String inputText;
	String outputText;
	int displayType;
	boolean correction;
	boolean association;
	boolean hint;
	int priority;
	int taskId;
	int taskDelay;
	boolean cancelUpdate;

	public void reset() {
		candidates = null;
		sessionCount = "";
		requestId = -1;
		timestamp = duration = 0;
		inputText = outputText = null;
		displayType = priority = taskId = taskDelay = 0;
		correction = association = hint = cancelUpdate = false;
	}

	public ArrayList<ResponseData> getCandidates() { return candidates; }
	public String getSessionCount() { return sessionCount; }
	public int getRequestId() { return requestId; }
	public long getTimestamp() { return timestamp; }
	public long getDuration() { return duration; }
	public String getInputText() { return inputText; }
	public String getOutputText() { return outputText; }
	public int getDisplayType() { return displayType; }
	public boolean getCorrection() { return correction; }
	public boolean getAssociation() { return association; }
	public boolean getHint() { return hint; }
	public int getPriority() { return priority; }
	public int getTaskId() { return taskId; }
	public int getTaskDelay() { return taskDelay; }
	public boolean shouldCancelUpdate() { return cancelUpdate; }
}
