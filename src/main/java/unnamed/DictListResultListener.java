package unnamed;

import com.sohu.inputmethod.dict.LBSDictProActivity;

import org.json.JSONObject;

/**
 * Takes the province's city list from the server, then shows it (or the empty city tab).
 */
public class DictListResultListener implements JsonCallback {
    final LBSDictProActivity activity;

    public DictListResultListener(LBSDictProActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonObject(JSONObject object) {
        LBSDictProActivity.onCityList(activity, object);
        if (activity.handler == null) {
            return;
        }
        if (LBSDictProActivity.getCityDictList(activity).isEmpty()) {
            LBSDictProActivity.showTab(activity, 32);
        } else {
            activity.handler.sendEmptyMessage(2);
        }
    }
}
