/*
 * Fetches a user's personal-center statistics from a server as a background task and turns the
 * reply into a status code: 78 when data was accepted, 79 otherwise. onWork drives the run: it
 * posts a query built from sync, level and image-store counters, stores decrypted reply values in
 * fields and shared settings, updates the notification flag, and reports the code to the
 * foreground listener. Callers read the getters after the work finishes. abortRequest marks the
 * task as aborted, so isOK returns false and a later onWork skips its listener callback.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.util.CommonUtil;

import java.util.ArrayList;
import java.util.Map;

import org.apache.http.client.HttpClient;

public class PersonCenterTask extends BaseNetRequest {
    private String todayInput;
    private String todayInputActive;
    private String todayInputDescri;
    private String currentTotalInput;
    private String gradeProgressDescri;
    private GradeInfo gradeInfo;
    /**
     * Set to true only by abortRequest and never cleared again; it blocks the listener callback
     * and makes isOK false.
     */
    private boolean aborted = false;
    private int mode = 0;

    public PersonCenterTask(Context context, int mode) {
        super(context);
        mHttpHelper = new InternetConnection(mContext, AppInfo.getCenterUrl(context));
        // Keeps 1 or 2 and maps every other value to 1, so mode 0 or 5 both become 1.
        this.mode = mode == 1 ? 1 : mode == 2 ? 2 : 1;
    }

    public int getMode() {
        return mode;
    }

    @Override
    public void onWork(HttpClient httpclient, BackgroundTask backgroundTask) {
        int codeResult = requestCenterData();
        // A successful code turns notifications on; a failed code turns them off only in mode 1,
        // so mode 2 keeps its previous setting.
        if (codeResult == 78) {
            SettingManager.getInstance(mContext).setNotifyEnabled(true, false);
        } else if (mode == 1) {
            SettingManager.getInstance(mContext).setNotifyEnabled(false, false);
        }
        
        // The account lookup runs only for a foreground task whose login state is 1.
        if (codeResult == 78 && !mIsBackgroundMode && AppInfo.getLoginState(mContext) == 1) {
            // the account lookup result does not change the reported code
            resolveAccountStatus();
            codeResult = 78;
        }
        
        // In mode 2 the update time is stamped on success and reset to 0 on failure.
        if (mode == 2) {
            if (codeResult == 78) {
                ImageStore.getInstance(mContext).setUpdateTime(System.currentTimeMillis());
            } else {
                ImageStore.getInstance(mContext).setUpdateTime(0L);
            }
        }
        
        if (mForegroundListener != null && !mIsBackgroundMode && !aborted) {
            mForegroundListener.onProgress(codeResult);
        }
        log(" onWork PersonCenterDataController ======== " + codeResult);
    }

    /**
     * Returns the default when the input is null or empty, or when decryption throws. A missing
     * "today_input", for example, becomes "0".
     */
    private String decryptValue(String encryptedValue, String defaultValue) {
        if (!TextUtils.isEmpty(encryptedValue)) {
            try {
                return CryptoUtil.decrypt(encryptedValue, "DECRYPT_KEY_PLACEHOLDER");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    private int requestCenterData() {
        StringBuilder sb = new StringBuilder();
        // The keys a to j are sent in this fixed order, each holding one local counter or flag,
        // with the normalized mode under g.
        sb.append("mycenter_version").append("=").append("2")
          .append("&a=").append(SyncManager.getInstance(mContext).getUserKey())
          .append("&b=").append(CenterFormatter.getStatsParam(mContext))
          .append("&c=").append(SyncManager.getInstance(mContext).inputCount)
          .append("&d=").append(SyncManager.getInstance(mContext).commitCount)
          .append("&e=").append(SyncManager.getInstance(mContext).activeDays)
          .append("&f=").append(AppInfo.getClientInfo(mContext))
          .append("&g=").append(mode)
          .append("&h=").append(AppInfo.getLoginState(mContext))
          .append("&i=").append(LevelManager.getInstance(mContext).getLevel())
          .append("&j=").append(ImageStore.getInstance(mContext).getUploadParam());
        
        log(" up person center data ======= " + sb.toString());
        
        int proResult = mHttpHelper.postQueryParam(sb.toString());
        log("result=" + proResult);
        
        // Only HTTP 200 leads to parsing; any other status gives 79.
        if (proResult == 200) {
            String dataType = mHttpHelper.getResultMap().get("data_type");
            String currentGrade;
            String currentActiveDays;
            String nextGradeThreshold;
            // Every data_type except "-1" clears the local counters and the rank cache before
            // branching. An unknown type such as "3" therefore still resets them and then returns
            // 79.
            if (!"-1".equals(dataType)) {
                SyncManager.getInstance(mContext).reset();
                LevelManager.getInstance(mContext).reset();
                ImageStore.getInstance(mContext).setRankCache(null);
            }

            // Type 1 saves the formatted grade summary and succeeds without further checks.
            if ("1".equals(dataType)) {
                currentGrade = decryptValue(mHttpHelper.getResultMap().get("current_grade"), "0");
                currentActiveDays = decryptValue(mHttpHelper.getResultMap().get("current_active_days"), "0");
                nextGradeThreshold = mHttpHelper.getResultMap().get("next_grade_threshold");
                gradeProgressDescri = mHttpHelper.getResultMap().get("grade_progress_descri");
                todayInput = decryptValue(mHttpHelper.getResultMap().get("today_input"), "0");
                SettingManager.getInstance(mContext).setEncryptedPassword(
                    CenterFormatter.format(currentGrade, currentActiveDays, nextGradeThreshold, gradeProgressDescri, todayInput)
                );
                proResult = 78;
            } else if ("2".equals(dataType)) {
                currentGrade = decryptValue(mHttpHelper.getResultMap().get("current_grade"), "0");
                currentActiveDays = decryptValue(mHttpHelper.getResultMap().get("current_active_days"), "0");
                nextGradeThreshold = mHttpHelper.getResultMap().get("next_grade_threshold");
                gradeProgressDescri = mHttpHelper.getResultMap().get("grade_progress_descri");
                todayInput = decryptValue(mHttpHelper.getResultMap().get("today_input"), "0");
                
                SettingManager.getInstance(mContext).setEncryptedPassword(
                    CenterFormatter.format(currentGrade, currentActiveDays, nextGradeThreshold, gradeProgressDescri, todayInput)
                );
                
                todayInputActive = mHttpHelper.getResultMap().get("today_input_active");
                todayInputDescri = mHttpHelper.getResultMap().get("today_input_descri");
                currentTotalInput = decryptValue(mHttpHelper.getResultMap().get("current_total_input"), "0");
                
                // The total is parsed with 0 passed as the fallback value.
                ImageStore.getInstance(mContext).setTotalInput(CommonUtil.parseLong(currentTotalInput, 0L));
                ImageStore.getInstance(mContext).setWorldRank(mHttpHelper.getResultMap().get("world_rank"));
                ImageStore.getInstance(mContext).setWorldRankDescri(mHttpHelper.getResultMap().get("world_rank_descri"));
                
                boolean proc = new ProgressChecker(mContext).check();
                log("proResult=" + proc);
                proResult = proc ? 78 : 79;
            } else {
                log(" other data type. fail");
                proResult = 79;
            }
        } else {
            log("connect faillllll");
            proResult = 79;
        }
        return proResult;
    }

    /**
     * Returns 78 and stores gradeInfo when the saved session resolves successfully, 83 when the
     * resolver reports it invalid, and 84 for any other result or an empty session. gradeInfo
     * stays unchanged unless the lookup succeeds.
     */
    private int resolveAccountStatus() {
        SessionStore sessionStore = new SessionStore(mContext);
        String session = sessionStore.getSession();
        if (!TextUtils.isEmpty(session)) {
            AccountResolver resolver = new AccountResolver(mContext);
            int resolveResult = resolver.resolve(session);
            if (resolveResult == AccountResolver.RESULT_SUCCESS) {
                gradeInfo = resolver.getGradeInfo();
                return 78;
            } else if (resolveResult == AccountResolver.RESULT_INVALID) {
                return 83;
            } else {
                return 84;
            }
        }
        return 84;
    }

    @Override
    public void onFinish(HttpClient arg0, BackgroundTask arg1) {
        // Together with aborted, this flag decides isOK.
        done = true;
    }

    @Override
    public void onCancel(HttpClient arg0, BackgroundTask arg1) {
        abortRequest();
    }

    @Override
    public void onError(HttpClient arg0, BackgroundTask arg1) {
        // Mirrors the failure path of onWork: only mode 1 turns notifications off before aborting.
        if (mode == 1) {
            SettingManager.getInstance(mContext).setNotifyEnabled(false, false);
        }
        abortRequest();
    }

    @Override
    public boolean isOK() {
        // True only after onFinish has run and no abort has happened. An abort also clears done,
        // so later calls stay false.
        return done && !aborted;
    }

    /**
     * Flags the task first, so a running onWork sees it before its callback. Then it tags the
     * request, if one exists, with status 1 and closes the connection.
     */
    public void abortRequest() {
        done = false;
        aborted = true;
        if (mRequest != null) {
            mRequest.addStatus(1);
        }
        mHttpHelper.disconnect();
    }

    /**
     * This value and the next three stay null until a type 1 or type 2 reply sets them. The active
     * and description values are filled only by type 2.
     */
    public String getTodayInput() {
        return todayInput;
    }

    public String getTodayInputActive() {
        return todayInputActive;
    }

    public String getTodayInputDescri() {
        return todayInputDescri;
    }

    public String getCurrentTotalInput() {
        return currentTotalInput;
    }

    /**
     * Falls back to the bundled share string when there is no reply map or when its "share" entry
     * is missing or empty.
     */
    public String getShareText() {
        String share = null;
        if (mHttpHelper != null && mHttpHelper.getResultMap() != null) {
            share = mHttpHelper.getResultMap().get("share");
        }
        if (TextUtils.isEmpty(share)) {
            return mContext.getResources().getString(R.string.pc_show_share_text);
        }
        return share;
    }

    public Map<String, TagItem> getItemMap() {
        return null;
    }

    public Map<String, BannerItem> getBannerMap() {
        return null;
    }

    public ArrayList<RankEntry> getEntryList() {
        return null;
    }

    public String getFooterText() {
        return "";
    }

    /**
     * This is null unless a foreground lookup resolved the session successfully.
     */
    public GradeInfo getGradeInfo() {
        return gradeInfo;
    }

    private void log(String msg) {
        // Logger disabled
    }
}
