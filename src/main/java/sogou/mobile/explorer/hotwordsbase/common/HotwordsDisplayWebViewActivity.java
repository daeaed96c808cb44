package sogou.mobile.explorer.hotwordsbase.common;

import android.os.Bundle;
import android.text.TextUtils;

import sogou.mobile.explorer.hotwordsbase.basefunction.HotwordsBaseFunctionBaseActivity;

/**
 * Shows one page in the basic browser, with the title its opener gave ("request_title") until the
 * page has its own.
 */
public class HotwordsDisplayWebViewActivity extends HotwordsBaseFunctionBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("request_title");
        if (!TextUtils.isEmpty(title)) {
            getTitleView(this).setText(title);
        }
    }
}
