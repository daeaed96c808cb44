/*
 * Click listener that toggles the title bar menu obtained for the stored activity; it ignores the
 * clicked view, so any view can carry it.
 */
package unnamed;

import android.view.View;

import sogou.mobile.explorer.hotwordsbase.basefunction.HotwordsBaseFunctionBaseActivity;
import sogou.mobile.explorer.hotwordsbase.basefunction.HotwordsBaseFunctionTitlebarMenu;

public class TitlebarMenuClickListener implements View.OnClickListener {

  final HotwordsBaseFunctionBaseActivity activity;

    public TitlebarMenuClickListener(HotwordsBaseFunctionBaseActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View view) {
      HotwordsBaseFunctionTitlebarMenu.getInstance(activity).toggle();
    }
}
