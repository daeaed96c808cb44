/*
 * Click listener that finishes the medal activity, closing the page.
 */
package unnamed;

import android.view.View;

import com.sohu.inputmethod.account.MyCenterMedalActivity;

/**
 * 关闭按钮监听
 */
public class MedalCloseListener implements View.OnClickListener {
    
    final MyCenterMedalActivity activity;
    
    public MedalCloseListener(final MyCenterMedalActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
