/*
 * Handles a background network request of type 64 that fetches input candidates. onWork takes the
 * parameters the IME stored under the request id and sends them. Unless status bit 1 marks the
 * request as cancelled, it re-posts the request and acts on the result code. With 87 and
 * candidates, it posts them if still current or counts them as stale; 87 without candidates may
 * cancel the update; 85 marks a pending commit; 88 in special input mode cancels. Shared state
 * lives on the static IME instance and in StatisticsData.
 */
package unnamed;

import android.content.Context;

import com.sohu.inputmethod.internet.BackgroundService;
import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.HttpClient;

public class SyncRequestHandler extends BaseNetRequest {

    /**
     * Reset and refilled for each type-64 request; storeStatistics and scheduleUpload read it, so
     * they give meaningful results only during onWork.
     */
    private CandidateResult result = null;
    public SyncRequestHandler(Context context) {
        super(context);
        mHttpHelper = new InternetConnection(mContext, null);
    }

    @Override
    public void onWork(HttpClient httpClient, BackgroundTask request) {
    	// Every branch below uses the static IME instance, so the whole request is skipped while
    	// that instance is absent.
    	if (SogouIME.instance == null) {
    		return;
    	}

        int requestType = request.getType();
        if (requestType == 64) {
            Map <String, String> map;
            TaskInfo taskInfo = null;
            if (SogouIME.instance != null) {
            	// remove takes the parameters out of the shared map, so each request id is handled
            	// at most once; a second run for the same id finds null and does nothing.
            	map = SogouIME.instance.keyboardLayoutMap.remove(request.getId());
            	taskInfo = SogouIME.instance.candidateMap.get(request.getId());
            } else {
            	map = null;
            }
        	
            if (map != null) {
            	// The request is sent with a copy, which is then cleared; the original map stays
            	// available for the fallback checks below.
            	Map <String, String> newMap = new HashMap <String, String>(map);
	        	result = new CandidateResult();
	            result.reset();

                mResult = mHttpHelper.sendRequest(newMap, result, request.getId(), SogouIME.instance.isSpecialInputMode());
	        	newMap.clear();

                // Status bit 1 is the flag set by cancelRequest; when it is set, the response is
                // dropped and no IME state is touched.
                if ((request.getStatus() & (1)) <= 0) {

                	BackgroundService.getInstance(mContext).postRequest(request);

	                if (mResult == 87
	                        && result.getCandidates() != null
	                        && result.getCandidates().size() > 0) {
                        ArrayList<ResponseData> candidateList = result.getCandidates();

	                    String currentSessionCount = SogouIME.instance.getSessionCountText();
	                    String sessionCount = result.getSessionCount();
                        int updateRequestID = request.getId();
                        int requestID = result.getRequestId();
                        int keyCorrectSeq = SogouIME.instance.getKeyCorrectBuffer();

	                    if (!SogouIME.instance.hasPendingDelete) {
		                    SogouIME.instance.logValues(new Object[] {result.getTimestamp(), result.getDuration()});
	                    }

                        storeStatistics(result.getInputText(), result.getOutputText(), updateRequestID);

                        String coveredTerm = result.getInputText();
                        if (coveredTerm != null) {
                        	Map <String, String> settings = SogouIME.instance.keyboardSettingsMap.get(updateRequestID);
                        	settings.put("", result.getInputText());
                        	settings.put("", result.getOutputText());
                        }
                        // post only if the result still matches the current request
                    	if ((!currentSessionCount.equals(sessionCount)) || (requestID != updateRequestID)
                    			|| (updateRequestID <= keyCorrectSeq) || (Math.abs(updateRequestID -
                    			StatisticsData.lastRequestId) >= 3) || (SogouIME.instance.inputStarted)) {
                    		// Stale results are reported with pingback code 4 and counted instead
                    		// of being shown.
                    		SogouIME.instance.sendPingback(6,
                                    updateRequestID, new Object[] {4});
	                        StatisticsData.getInstance(mContext).staleCandidateCount++;
	                    } else {
                            // The selected flag comes from the candidateMap entry for this id, so
                            // that entry must exist when candidates are posted.
                            SogouIME.instance.postCandidates(candidateList, updateRequestID,
                                    result.getDisplayType(), result.getCorrection(), result.getAssociation(),
                                    result.getHint(), taskInfo.selected, result.getPriority());
	                    }

                        // Upload scheduling runs after both the posted and the stale outcome.
                        scheduleUpload(result.getTaskId(), result.getTaskDelay());
	                } else if (mResult == 87) {
                        int updateRequestID = request.getId();
                        // Only a request newer than the key-correction sequence may cancel the
                        // shown candidates; older ones leave them in place.
                        if (updateRequestID > SogouIME.instance.getKeyCorrectBuffer()) {
	                        if (result.shouldCancelUpdate()) {
	                            SogouIME.instance.cancelCandidateUpdate();
	                            SogouIME.instance.sendPingback(6,
                                        updateRequestID, new Object[] {5});
		                        StatisticsData.getInstance(mContext).emptyCandidateCount++;
	                        }
                        }
	                } else if (mResult == 85) {
	                	SogouIME.instance.setCommitPending(true);
                    } else if (SogouIME.instance.isSpecialInputMode() && mResult == 88) {
                        SogouIME.instance.cancelCandidateUpdate();
                    } else {
	                    if (map != null) {
		                    String fakeCandidate = map.get("req");
	                        String zh = map.get("");
	                        String hw = map.get("");
	                        // bFake is true only when all three looked-up parameter values are
	                        // null or empty.
	                        boolean bFake = (fakeCandidate == null || fakeCandidate.equals(""));
	                        bFake = bFake && (zh == null || zh.equals(""));
	                        bFake = bFake && (hw == null || hw.equals(""));
                            if (request.getId() > SogouIME.instance.getKeyCorrectBuffer()
	                                    && !SogouIME.instance.isStatisticsPending() && bFake) {
	                            SogouIME.instance.cancelCandidateUpdate();
		                        }
                            }
                        }
                    // Runs after every result code of a non-cancelled request and releases the
                    // task state kept for this id.
                    SogouIME.instance.resetTaskState(request.getId());
                    map.clear();
                }
            }
        }
    }

    @Override
    public void onError(HttpClient httpClient, BackgroundTask request) {
        // Any network error is handled the same way as a cancellation.
        cancelRequest();
    }

    public void cancelRequest() {
        // Clears done and sets status bit 1 on the current request, so a pending onWork skips its
        // response; the running download is stopped as well.
        done = false;
        if (mRequest != null) {
            mRequest.addStatus(1);
        }
        if (mHttpHelper != null) {
            mHttpHelper.cancelDownload();
        }
    }
    
    private void storeStatistics(String input, String expectedOutput, int key) {
        // The settings map for this key must already exist, since entries are put into it without
        // a null check; the values come from result, while the parameters only gate each put.
        Map <String, String> settings = SogouIME.instance.keyboardSettingsMap.get(key);
    	if (input != null) {
	        settings.put("", result.getInputText());
    	}
    	if (expectedOutput != null) {
	        settings.put("", result.getOutputText());
    	}
    }

    private void scheduleUpload(int c_4, int d) {
        if (!SogouIME.instance.hasPendingDelete) {
            // Schedules only when both task id and delay are positive, at the result timestamp
            // plus the delay; setting hasPendingDelete then blocks further scheduling and the
            // timing log in onWork.
            if ((c_4 > 0 && d > 0)) {
                BackgroundService.getInstance(mContext).scheduleTask(c_4, result.getTimestamp() + d);
                SogouIME.instance.hasPendingDelete = true;
            }
	    }
    }
}
