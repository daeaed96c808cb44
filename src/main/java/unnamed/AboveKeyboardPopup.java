package unnamed;

import android.view.inputmethod.InputConnection;

import com.sohu.inputmethod.sogou.xiaomi.ComposingView;

/**
 * The popup above the keyboard that shows the composing text when it is visible, updated from the
 * editor or with a given text as keys are deleted.
 */
public interface AboveKeyboardPopup {
	boolean isVisible();

	void showComposing(ComposingView view, CharSequence text);

	void update(ComposingView view, InputConnection connection);

	void updateWithText(ComposingView view, CharSequence text);

	/** whether the focus is on the cloud word it shows */
	void setIsFocusOnCloud(boolean focus);
}
