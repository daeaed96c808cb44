package unnamed;

import android.os.Handler;
import android.os.Message;

import com.sohu.inputmethod.dict.LBSDictProActivity;

/**
 * The city dictionary screen's messages: 1 the list failed (result in arg1), 2 the list is ready,
 * 3 a city's button (status in arg1, row in arg2), 4 redraw a city row, 5 a toast (text in obj),
 * 6 an expression pack's button (status in arg1, row in arg2), 7 redraw a pack, 8 too many
 * dictionaries installed.
 */
public class DictHandler extends Handler {
    final LBSDictProActivity activity;

    public DictHandler(LBSDictProActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                LBSDictProActivity.showError(activity);
                break;
            case 2:
                LBSDictProActivity.showList(activity);
                break;
            case 3:
                LBSDictProActivity.onCityAction(activity, msg.arg1, msg.arg2);
                break;
            case 4:
                LBSDictProActivity.updateCityItemView(activity, msg.arg1);
                break;
            case 5:
                LBSDictProActivity.showToast(activity, (String) msg.obj);
                break;
            case 6:
                LBSDictProActivity.onExpAction(activity, msg.arg1, msg.arg2);
                break;
            case 7:
                LBSDictProActivity.updateExpItemView(activity, msg.arg1);
                break;
            case 8:
                LBSDictProActivity.showLimitDialog(activity);
                break;
            default:
                break;
        }
    }
}
