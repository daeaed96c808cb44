package unnamed;

import com.evrovan.theme.SogouThemeActivity;

/** Copies the theme packages the app ships (the black theme) out of its assets, off the screen's thread. */
public class ThemeCopyThread extends Thread {
    private final SogouThemeActivity activity;

    public ThemeCopyThread(SogouThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.copyBlackThemeFromAssets();
    }
}
