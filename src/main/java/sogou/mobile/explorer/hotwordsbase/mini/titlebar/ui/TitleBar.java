package sogou.mobile.explorer.hotwordsbase.mini.titlebar.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The mini browser's title bar with its loading progress line; progress -1 hides the line.
 */
public class TitleBar extends FrameLayout {
    private final ProgressBar progressBar;

    public TitleBar(Context context) {
        super(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        progressBar.setVisibility(View.GONE);
    }

    public void setProgress(int progress) {
        if (progress < 0) {
            progressBar.setVisibility(View.GONE);
            progressBar.setProgress(0);
        } else {
            progressBar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
            progressBar.setProgress(progress);
        }
    }
}
