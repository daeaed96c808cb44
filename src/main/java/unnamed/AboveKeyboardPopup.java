package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.ComposingView;

/**
 * The popup above the keyboard that shows the composing text when it is visible.
 */
public interface AboveKeyboardPopup {
	boolean isVisible();

	void showComposing(ComposingView view, CharSequence text);
}
