/*
 * Runs on the looper it is given and acts on UI messages for one activity, choosing by message
 * code: two codes hide or show the shared toolbar singleton and one shows a short toast.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import sogou.mobile.explorer.hotwordsbase.basefunction.HotwordsBaseFunctionBaseActivity;
import sogou.mobile.explorer.hotwordsbase.basefunction.HotwordsBaseFunctionToolbar;

public class ActivityMessageHandler extends Handler {

  final HotwordsBaseFunctionBaseActivity activity;
    public ActivityMessageHandler(final HotwordsBaseFunctionBaseActivity activity, Looper looper) {
      super(looper);
      this.activity = activity;
    }

    @Override
    public void handleMessage(final Message m) {
        switch (m.what) {
          // hide the toolbar
          case 106:
            HotwordsBaseFunctionToolbar.getInstance().setVisibility(View.GONE);
            break;
          // show the toolbar
          case 107:
            HotwordsBaseFunctionToolbar.getInstance().setVisibility(View.VISIBLE);
            break;
          // show a toast with the message text
          case 104:
            HotwordsLog.debug("WebViewActivity", "MSG_SHOW_TOAST");
            // Once the activity is finishing, no toast is shown.
            if (!activity.isFinishing()) {
              // The sender must put a String in obj, because any other type throws
              // ClassCastException here.
              String str = (String) m.obj;
              Toast.makeText(HotwordsBaseFunctionBaseActivity.getContext(activity), str, Toast.LENGTH_SHORT).show();
            }
            break;
          // Any other code is ignored.
          default:
            break;
        }
      }
    }
