package unnamed;

import android.view.View;

import com.evrovan.theme.SogouThemeActivity;

/** A tap on a banner picture: its id is the banner's index. */
public class BannerClickListener implements View.OnClickListener {
    private final SogouThemeActivity activity;

    public BannerClickListener(SogouThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBannerClicked(v.getId());
    }
}
