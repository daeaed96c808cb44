package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.evrovan.theme.SogouThemeActivity;
import com.evrovan.theme.ThemeItemInfo;
import com.evrovan.theme.ThemePreviewActivity;

/**
 * The theme shop's screen messages: 1 turns the banner on (every 5 s), 3 reads the list just
 * fetched, 5 hands the read list to the list view, 2 shows it, 9 the list could not be read,
 * 4 and 13 mark the theme in use again, 11 opens a theme's preview.
 */
public class ThemeHandler extends Handler {
    private final SogouThemeActivity activity;

    public ThemeHandler(SogouThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing() || activity.themeAdapter == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                if (activity.advertViewGroup != null) {
                    activity.advertViewGroup.autoScroll();
                }
                sendEmptyMessageDelayed(1, 5000);
                break;
            case 3:
                activity.parseThemeXml();
                break;
            case 5:
                activity.themeAdapter.setThemes(activity.recommendThemes, activity.extraThemes);
                activity.showAllThemes();
                break;
            case 2:
            case 9:
                activity.themeAdapter.notifyDataSetChanged();
                activity.resetListView();
                break;
            case 4:
            case 13:
                markSelected(activity.recommendThemes);
                markSelected(activity.extraThemes);
                activity.themeAdapter.notifyDataSetChanged();
                break;
            case 11:
                Intent intent = new Intent(activity, ThemePreviewActivity.class);
                intent.putExtra("themeInfo", (ThemeItemInfo) msg.obj);
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }

    /** the theme in use is the one whose id the settings keep ("" the built-in theme) */
    private void markSelected(java.util.ArrayList<ThemeItemInfo> themes) {
        if (themes == null) {
            return;
        }
        for (ThemeItemInfo info : themes) {
            if (info != null) {
                info.selected = info == activity.defaultThemeInfo ? "".equals(activity.installedThemeName)
                        : info.themeId != null && info.themeId.equals(activity.installedThemeName);
            }
        }
    }
}
