package unnamed;

import android.content.Context;

import java.net.URLEncoder;

/**
 * Builds the use-time report's fields from the device id, app version and time used; null when
 * the device has no id yet.
 */
public class DictInfoQuery {
    private String deviceId;
    private String appVersion;
    private long totalTime;

    public void setParams(String deviceId, String appVersion, long totalTime) {
        this.deviceId = deviceId;
        this.appVersion = appVersion;
        this.totalTime = totalTime;
    }

    public DictVersionInfo query(Context context) throws Exception {
        if (this.deviceId == null || this.deviceId.isEmpty()) {
            return null;
        }
        DictVersionInfo info = new DictVersionInfo();
        info.dv = URLEncoder.encode(this.appVersion == null ? "" : this.appVersion, "UTF-8");
        info.di = URLEncoder.encode(this.deviceId, "UTF-8");
        info.dc = String.valueOf(this.totalTime);
        return info;
    }
}
