package unnamed;

import android.os.Message;

import com.sohu.inputmethod.dict.LBSDictProActivity;

/**
 * A city dictionary download's progress and end, shown in its row: downloading (2) with its
 * percent, then downloaded (3) or back to not downloaded (1).
 */
public class CellDictDownloadCallback implements CityDictDownloadListener {
    final LBSDictProActivity activity;

    public CellDictDownloadCallback(LBSDictProActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadProgress(int percent, String fileUrl) {
        update(fileUrl, 2, percent);
    }

    @Override
    public void onDownloadFinish(boolean ok, String fileUrl) {
        if (LBSDictProActivity.getCityDownloadTasks(activity) != null) {
            LBSDictProActivity.getCityDownloadTasks(activity).remove(fileUrl);
        }
        update(fileUrl, ok ? 3 : 1, 0);
    }

    private void update(String fileUrl, int status, int progress) {
        int index = LBSDictProActivity.findCityIndex(activity, fileUrl, LBSDictProActivity.getCityDictList(activity));
        if (index < 0 || activity.handler == null) {
            return;
        }
        DictItem item = LBSDictProActivity.getCityDictList(activity).get(index);
        item.status = status;
        item.progress = progress;
        Message msg = activity.handler.obtainMessage();
        msg.what = 4;
        msg.arg1 = index;
        activity.handler.sendMessage(msg);
    }
}
