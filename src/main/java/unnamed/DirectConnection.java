/*
 * Forwards each InputConnection call unchanged to the wrapped connection, with no caching and no
 * notifications. TextInputCache.wrap picks it when useCaching is false, and updateSelection
 * returns early while it is the active wrapper, so the cache's selection fields stay untouched.
 * Like the caching wrapper, it is one process-wide instance whose target is swapped by create or
 * setConnection.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.CorrectionInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

class DirectConnection implements ConnectionWrapper {

    /**
     * Volatile so the double-checked locking in create sees a fully built instance.
     */
    private static volatile DirectConnection instance;
    private TextInputCache cache;
    /**
     * Target of all forwarded calls; create sets it before returning the instance.
     */
    private InputConnection inputConnection;

    /**
     * Returns the concrete type rather than the interface, unlike CachingConnection.create.
     */
    public static DirectConnection create(InputConnection connection) {
        if (instance == null) {
            synchronized (DirectConnection.class) {
                if (instance == null) {
                    instance = new DirectConnection();
                }
            }
        }

        // Runs on every call, so an instance handed out earlier is retargeted too.
        instance.setConnection(connection);
        return instance;
    }

    private DirectConnection() {
        cache = TextInputCache.instance;
    }

    @Override
    public InputConnection getConnection() { return inputConnection; }

    @Override
    public void setConnection(InputConnection connection) { this.inputConnection = connection; }

    @Override
    public CharSequence getTextBeforeCursor(int length, int flags) {
        // Reads go to the connection each time, so results come from the editor rather than a
        // cached copy.
        return inputConnection.getTextBeforeCursor(length, flags);
    }

    @Override
    public CharSequence getTextAfterCursor(int length, int flags) {
        return inputConnection.getTextAfterCursor(length, flags);
    }

    @Override
    public CharSequence getSelectedText(int flags) {
        return inputConnection.getSelectedText(flags);
    }

    @Override
    public int getCursorCapsMode(int reqModes) {
        return inputConnection.getCursorCapsMode(reqModes);
    }

    @Override
    public ExtractedText getExtractedText(ExtractedTextRequest request, int flags) {
        return inputConnection.getExtractedText(request, flags);
    }

    @Override
    public boolean deleteSurroundingText(int leftLength, int rightLength) {
        return inputConnection.deleteSurroundingText(leftLength, rightLength);
    }

    /**
     * Annotated for API 24; callers must not invoke it on older platforms, where InputConnection
     * lacks the method.
     */
    @TargetApi(24)
    @Override
    public boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
        return inputConnection.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
    }

    @Override
    public boolean setComposingText(CharSequence text, int newCursorPosition) {
        return inputConnection.setComposingText(text, newCursorPosition);
    }

    @Override
    public boolean setComposingRegion(int start, int end) {
        return inputConnection.setComposingRegion(start, end);
    }

    @Override
    public boolean finishComposingText() {
        return inputConnection.finishComposingText();
    }

    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
        return inputConnection.commitText(text, newCursorPosition);
    }

    @Override
    public boolean commitCompletion(CompletionInfo text) {
        return inputConnection.commitCompletion(text);
    }

    @Override
    public boolean commitCorrection(CorrectionInfo correctionInfo) {
        return inputConnection.commitCorrection(correctionInfo);
    }

    /**
     * Unlike the caching wrapper, selection changes go straight to the connection with no cache
     * invalidation.
     */
    @Override
    public boolean setSelection(int start, int end) {
        return inputConnection.setSelection(start, end);
    }

    @Override
    public boolean performEditorAction(int editorAction) {
        return inputConnection.performEditorAction(editorAction);
    }

    @Override
    public boolean performContextMenuAction(int id) {
        return inputConnection.performContextMenuAction(id);
    }

    /**
     * Passed through one to one; pairing begin and end calls is left to the caller.
     */
    @Override
    public boolean beginBatchEdit() {
        return inputConnection.beginBatchEdit();
    }

    @Override
    public boolean endBatchEdit() {
        return inputConnection.endBatchEdit();
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        return inputConnection.sendKeyEvent(event);
    }

    @Override
    public boolean clearMetaKeyStates(int states) {
        return inputConnection.clearMetaKeyStates(states);
    }

    @Override
    public boolean reportFullscreenMode(boolean enabled) {
        return inputConnection.reportFullscreenMode(enabled);
    }

    @Override
    public boolean performPrivateCommand(String action, Bundle data) {
        return inputConnection.performPrivateCommand(action, data);
    }

    @TargetApi(21)
    @Override
    public boolean requestCursorUpdates(int cursorUpdateMode) {
        return inputConnection.requestCursorUpdates(cursorUpdateMode);
    }

    @TargetApi(24)
    @Override
    public Handler getHandler() {
        return inputConnection.getHandler();
    }

    @TargetApi(24)
    @Override
    public void closeConnection() {
        inputConnection.closeConnection();
    }

	/**
	 * Same kind of API guard as above, at level 25 for content commits.
	 */
	@TargetApi(25)
	@Override
	public boolean commitContent(android.view.inputmethod.InputContentInfo inputContentInfo, int flags, Bundle opts) {
		return inputConnection.commitContent(inputContentInfo, flags, opts);
	}
}
