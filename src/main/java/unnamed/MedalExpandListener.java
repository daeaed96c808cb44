/*
 * Toggles all medal rows of the medal activity between hidden and shown, and swaps the expand
 * label and icon to match.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.sohu.inputmethod.account.MyCenterMedalActivity;
import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.sogou.xiaomi.R;


/**
 * 展开/收缩按钮监听
 *
 */
public class MedalExpandListener implements View.OnClickListener {
    
    final MyCenterMedalActivity activity;
    
    public MedalExpandListener(final MyCenterMedalActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // A null or empty row list makes the click do nothing.
        if (activity.medalRowViews != null && activity.medalRowViews.size() > 0) {
            // The first row's visibility stands for the whole list. When it is visible, every row
            // is hidden and the collapsed text and image are shown.
            if (activity.medalRowViews.get(0).getVisibility() == View.VISIBLE) {
                TextView tv = (TextView) activity.expandLayout.findViewById(R.id.medal_expand_text);
                tv.setText(R.string.medal_expand_text);
                activity.expandLayout.findViewById(R.id.medal_expand_img).setBackgroundResource(
                        R.drawable.medal_expand_img);
                for (View vv : activity.medalRowViews) {
                    vv.setVisibility(View.GONE);
                }
            } else {
                // The StatisticsData counter is incremented only on the expand path, not on
                // collapse.
                StatisticsData.getInstance(activity.getApplicationContext()).oi++;
                TextView tv = (TextView) activity.expandLayout.findViewById(R.id.medal_expand_text);
                tv.setText(R.string.medal_expandall_text);
                activity.expandLayout.findViewById(R.id.medal_expand_img).setBackgroundResource(
                        R.drawable.medal_expandall_img);
                for (View vv : activity.medalRowViews) {
                    vv.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
