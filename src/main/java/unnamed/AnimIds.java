package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;

/**
 * Animation resources of the mini browser.
 */
public final class AnimIds {
    public static final int hotwords_activity_enter = R.anim.hotwords_activity_enter;
    public static final int hotwords_fade_out_left = R.anim.hotwords_fade_out_left;
}
