/*
 * Collects the measurements of one voice input session in a single shared instance whose public
 * fields callers fill in. sendReport derives the pre interval, click flags and suffix interval,
 * and records whether the result was slow. It then writes everything into one query string and
 * resets the fields for the next session. The string is queued as a background upload only when no
 * request of the same kind is already queued. reset puts most fields back to their sentinel
 * values.
 */
package unnamed;

import android.content.Context;

import com.sohu.inputmethod.internet.BackgroundService;
import com.sohu.inputmethod.settings.SettingManager;

public class VoiceStatsReporter {
    private static VoiceStatsReporter instance = null;
    public String imei = null;
    public String startTime = null;
    /**
     * -2 means no result was chosen; most other fields use -1 as unset.
     */
    public int chosenIndex = -2;
    public int errorCode = -1;
    public long startMillis = -1;
    public long preEndMillis = -1;
    public long suffixStartMillis = -1;
    public long suffixEndMillis = -1;
    public int downFlag = -1;
    public int upFlag = -1;
    public long responseStartMillis = -1;
    public long responseEndMillis = -1;
    public int preClickCount = 0;
    public StringBuilder profiledNames = new StringBuilder();
    public boolean slidingUp = false;
    public int areaIndex = -1;
    public boolean recognizeStopped = false;
    private long preInterval = -1;
    private int clickFlags = -1;
    private long suffixInterval = -1;

    /**
     * Creates the single instance on first use; synchronized so concurrent first calls cannot
     * create two.
     */
    public static synchronized VoiceStatsReporter getInstance() {
        if (instance == null) {
            instance = new VoiceStatsReporter();
        }
        return instance;
    }

    public void reset() {
        this.imei = null;
        this.startTime = null;
        this.preInterval = -1;
        this.clickFlags = -1;
        this.suffixInterval = -1;
        this.chosenIndex = -2;
        this.errorCode = -1;
        this.startMillis = -1;
        this.preEndMillis = -1;
        this.suffixStartMillis = -1;
        this.suffixEndMillis = -1;
        this.downFlag = -1;
        this.upFlag = -1;
        this.responseStartMillis = -1;
        this.responseEndMillis = -1;
        this.preClickCount = 0;
        // The builder is emptied in place rather than replaced.
        this.profiledNames.setLength(0);
        this.slidingUp = false;
        this.areaIndex = -1;
    }

    public void sendReport(Context context) {
        // Without context, imei, start time and start millis the session cannot be reported, so
        // its data is dropped.
        if (context == null || this.imei == null || this.startTime == null || this.startMillis == -1) {
            reset();
            return;
        }
        // For start 1000 and pre end 1600 this gives 600; an unset pre end gives -1.
        this.preInterval = this.preEndMillis == -1 ? -1 : this.preEndMillis - this.startMillis;
        // Bitwise OR of the two flags: 1 and 2 give 3, and both unset give -1.
        this.clickFlags = this.downFlag | this.upFlag;
        // Computed when a result was chosen or a suffix end was set; start 2000 and end 11000 give
        // 9000.
        this.suffixInterval = this.chosenIndex != -2 || this.suffixEndMillis != -1 ? this.suffixEndMillis - this.suffixStartMillis : -1;
        if (this.suffixInterval > 0) {
            // Only positive intervals update the setting; 9000 is above 8000 and stores true.
            SettingManager.getInstance(context).setVoiceResultSlow(this.suffixInterval > 8000, false);
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("imei_no=").append(this.imei).append("&start_time=").append(this.startTime).append("&pre_interval=").append(this.preInterval).append("&click=").append(this.clickFlags).append("&suf_interval=").append(this.suffixInterval).append("&chosen=").append(this.chosenIndex).append("&error=").append(this.errorCode).append("&v=").append(1055).append("&net_type=").append(SettingManager.getInstance(context).getNetworkTypeName()).append("&area=").append(this.areaIndex).append("&suf_start=").append(this.suffixStartMillis).append("&suf_end=").append(this.suffixEndMillis).append("&resp_start=").append(this.responseStartMillis).append("&resp_end=").append(this.responseEndMillis).append("&ctime=").append(System.currentTimeMillis()).append("&pre_click=").append(this.preClickCount).append("&pname=").append(this.profiledNames.toString()).append("&slidingup=").append(this.slidingUp ? 1 : 0);
        // The query string is already built, so resetting here readies the fields for the next
        // session even if no upload is queued.
        reset();
        // Only one upload of this kind may be queued at a time
        if (BackgroundService.getInstance(context).findRequest(21) == -1) {
            StatisticsUploadRequest statisticsUploadRequest = new StatisticsUploadRequest(context, stringBuffer.toString());
            BackgroundTask create = BackgroundTaskFactory.create(21, null, null, null, statisticsUploadRequest, false);
            create.setCanceled(true);
            statisticsUploadRequest.bindRequest(create);
            BackgroundService.getInstance(context).postRequest(create);
        }
    }
}
