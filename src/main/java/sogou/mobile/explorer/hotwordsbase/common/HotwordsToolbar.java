package sogou.mobile.explorer.hotwordsbase.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The browser's bottom bar: back, forward, refresh, menu and the speed-up button, bound by the
 * bar in use.
 */
public abstract class HotwordsToolbar extends FrameLayout {
    protected View mMenuGoback;
    protected View mMenuForward;
    protected View mMenuRefresh;
    protected View mMenuMore;
    protected View mMenuSpeedup;
    protected View mMenuSpare;

    public HotwordsToolbar(Context context) {
        super(context);
    }

    public HotwordsToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract View getSpareView();

    public abstract View getMenuView();
}
