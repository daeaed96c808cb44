/*
 * Click listener that logs the url, counts the click, opens the url through an ACTION_VIEW intent,
 * and then closes the activity's recommend window.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sohu.inputmethod.account.MyCenterThemeActivity;
import com.sohu.inputmethod.settings.internet.StatisticsData;

public class RecommendLinkClickListener implements View.OnClickListener{

    final MyCenterThemeActivity activity;

    final String url;

    public RecommendLinkClickListener(final MyCenterThemeActivity activity, final String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(final View v) {
        activity.log("showRecommendSogouLauncherWindow onclick url= " + url);
        try {
            // Any exception from counting, parsing or starting the activity is swallowed. A url
            // that nothing can handle therefore leaves no visible error.
            StatisticsData.getInstance(activity.context).uc++;
            Intent inetn = new Intent();
            inetn.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            inetn.setData(content_url);
            activity.startActivity(inetn);
        } catch (Exception e) {
            // do nothing
        }
        // Runs after the try block, so the recommend window is dismissed whether or not the intent
        // started.
        activity.dismissRecommendWindow();
    }

}
