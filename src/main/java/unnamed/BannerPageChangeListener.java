package unnamed;

import android.widget.RelativeLayout;

import com.evrovan.theme.SogouThemeActivity;

/** Moves the banner's selected dot to the page shown (the dots' ids are page + 128). */
public class BannerPageChangeListener implements GuidePageChangeListener {
    private final SogouThemeActivity activity;

    public BannerPageChangeListener(SogouThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageChanged(int page) {
        RelativeLayout dots = activity.bannerIndicatorLayout;
        if (dots == null) {
            return;
        }
        for (int i = 0; i < dots.getChildCount(); i++) {
            dots.getChildAt(i).setSelected(dots.getChildAt(i).getId() == page + 128);
        }
    }
}
