/*
 * Runnable that refreshes the theme activity's adapter.
 */
package unnamed;

import com.sohu.inputmethod.account.MyCenterThemeActivity;

/**
 * 主题刷新任务
 */
public class ThemeRefreshTask implements Runnable {
    
    /**
     * Must be assigned before run, which dereferences it with no null check.
     */
    public MyCenterThemeActivity activity;

    @Override
    public void run() {
        activity.themeAdapter.refresh();
    }
}
