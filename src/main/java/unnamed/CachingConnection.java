/*
 * Answers an input method's requests for text before and after the cursor from a shared
 * TextInputCache. It refetches that cache from the real InputConnection only when the matching
 * delayPattern bit is clear: 0x1 for text before, 0x2 for text after. Most other calls go to the
 * wrapped connection first and are then reported to the cache, whose handlers may edit the cached
 * buffer or clear delayPattern so the next read refetches. setSelection and
 * performContextMenuAction go through the cache, which calls the connection itself.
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

// InputConnection wrapper that serves the text around the cursor from the TextInputCache
// and reports the other calls to it.
class CachingConnection implements ConnectionWrapper {

    /**
     * Lazily created, one per process; volatile so the double-checked locking in create publishes
     * a fully constructed object.
     */
    private static volatile CachingConnection instance;

    /**
     * Its delayPattern bits decide whether a read is served from the cache or refreshes it first.
     */
    private TextInputCache cache;
    /**
     * Replaced by every create or setConnection call, so all forwarding goes to the latest
     * connection.
     */
    private InputConnection inputConnection;

    /**
     * Points the single instance at the given connection and returns it; an earlier connection is
     * dropped, not kept alongside.
     */
    public static ConnectionWrapper create(InputConnection connection) {
        if (instance == null) {
            synchronized (CachingConnection.class) {
                if (instance == null) {
                    instance = new CachingConnection();
                }
            }
        }

        instance.setConnection(connection);
        return instance;
    }

    private CachingConnection() {
        // Read once from the static field; TextInputCache.wrap runs on that instance, so the field
        // is already assigned when wrap calls create.
        cache = TextInputCache.instance;
    }

    @Override
    public InputConnection getConnection() { return inputConnection; }

    @Override
    public void setConnection(InputConnection connection) { this.inputConnection = connection; }

	@Override
	public  CharSequence getTextBeforeCursor(int length, int flags) {

        // Bit 0x1 clear means the cached text before the cursor is stale or absent, so it is
        // refetched first. Example: with selStart 30 and 30 characters fetched, the cache starts
        // at 0, so a request for 5 returns buffer characters 25 to 30.
        if ((cache.delayPattern & 0x1) == 0) {
           updateCacheTextBefore(length);
        }
        // cacheTextBefore sets bit 0x1, so after a refresh this cached sequence is normally what
        // is returned; the connection is queried directly only if the bit reads clear again here.
        CharSequence cacheSeq = cache.getTextBeforeCache(length, flags);

        // Has cache information when after executing updateCacheTextBefore...
        return (cache.delayPattern & 0x1) == 0 ? inputConnection.getTextBeforeCursor(length, flags) : cacheSeq;
            
	}

    public void updateCacheTextBefore(int reqLen) {
        TextInputCache.log("updateCacheTextBefore");

        // Fetches a fixed 100 characters with no flags, whatever length was asked; CacheBuffer
        // keeps at most 256.
        CharSequence cacheText = inputConnection.getTextBeforeCursor(100, 0);
        cache.cacheTextBefore(cacheText);
    }

    @Override
    public CharSequence getTextAfterCursor(int length, int flags) {

        // Same scheme as for text before, using bit 0x2 and the text after the selection end.
        if ((cache.delayPattern & 0x2) == 0) {
            updateCacheTextAfter(length);
        }

        CharSequence cacheSeq = cache.getTextAfterCache(length, flags);

        // Has cache information when after executing updateCacheTextAfter
        return (cache.delayPattern & 0x2) == 0 ? inputConnection.getTextAfterCursor(length, flags) : cacheSeq;
    }

    public void updateCacheTextAfter(int reqLen) {
        TextInputCache.log("updateCacheTextAfter");

        CharSequence cacheText = inputConnection.getTextAfterCursor(100, 0);
        cache.cacheTextAfter(cacheText);
    }

	@Override
	public CharSequence getSelectedText(int flags) {
		CharSequence text = inputConnection.getSelectedText(flags);
		cache.onGetSelectedText(text);
        return text;
	}

	@Override
	public int getCursorCapsMode(int reqModes) {
		int result = inputConnection.getCursorCapsMode(reqModes);
		cache.onGetCursorCapsMode(reqModes);
        return result;
	}

	@Override
	public ExtractedText getExtractedText(final ExtractedTextRequest request, final int flags) {
        final ExtractedText result = inputConnection.getExtractedText(request, flags);
        cache.onGetExtractedText(request, flags);
        return result;
	}

	@Override
	public boolean deleteSurroundingText(int leftLength, int rightLength) {
		// The cache's handler clears delayPattern, so the next read on either side refetches
		// instead of patching the buffer.
		boolean result = inputConnection.deleteSurroundingText(leftLength, rightLength);
		cache.onDeleteSurroundingText(leftLength, rightLength);
        return result;
	}

	@TargetApi(24)
	@Override
	public boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
		boolean result = inputConnection.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
		// Code-point counts go to the same handler; since it only clears delayPattern, the unit
		// difference does not matter there.
		cache.onDeleteSurroundingText(beforeLength, afterLength);
		return result;
	}

    @Override
    public boolean setComposingText(CharSequence text, int newCursorPosition) {
		boolean result = inputConnection.setComposingText(text, newCursorPosition);
		cache.onSetComposingText(text, newCursorPosition);
        return result;
    }

    @Override
    public boolean setComposingRegion(int start, int end) {
        boolean result = inputConnection.setComposingRegion(start, end);
        cache.onSetComposingRegion(start, end);
        return result;
    }

    @Override
    public boolean finishComposingText() {
        boolean result = inputConnection.finishComposingText();
        cache.onFinishComposingText();
        return result;
    }

    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
        // Forwarded first; while delayPattern is nonzero the cache then inserts the text at its
        // cursor, replacing any cached selection.
        boolean result = inputConnection.commitText(text, newCursorPosition);
        cache.onCommitText(text, newCursorPosition);
        return result;
    }

    @Override
    public boolean commitCompletion(CompletionInfo text) {
        boolean result = inputConnection.commitCompletion(text);
        cache.onCommitCompletion(text);
        return result;
    }

    @Override
    public boolean commitCorrection(CorrectionInfo correctionInfo) {
        boolean result = inputConnection.commitCorrection(correctionInfo);
        cache.onCommitCorrection(correctionInfo);
        return result;
    }

    @Override
    public boolean setSelection(int start, int end) {
        // Not forwarded here: onSetSelection calls the real connection's setSelection and then
        // clears delayPattern.
        return cache.onSetSelection(start, end);
    }

    @Override
    public boolean performEditorAction(int editorAction) {
		boolean result = inputConnection.performEditorAction(editorAction);
		cache.onPerformEditorAction(editorAction);
		return result;
    }

    @Override
    public boolean performContextMenuAction(int id) {
        return cache.onPerformContextMenuAction(id);
    }

	@Override
	public boolean beginBatchEdit() {
		boolean result = inputConnection.beginBatchEdit();
		cache.onBeginBatchEdit();
		return result;
	}

	@Override
	public boolean endBatchEdit() {
		boolean result = inputConnection.endBatchEdit();
		cache.onEndBatchEdit();
		return result;
	}

	@Override
	public boolean sendKeyEvent(KeyEvent event) {
		// On a delete key release the cache drops one character before its cursor, but only while
		// delayPattern is nonzero.
		boolean result = inputConnection.sendKeyEvent(event);
		cache.onSendKeyEvent(event);
		return result;
	}

	@Override
	public boolean clearMetaKeyStates(int states) {
		boolean result = inputConnection.clearMetaKeyStates(states);
		cache.onClearMetaKeyStates(states);
		return result;
	}

	@Override
	public boolean reportFullscreenMode(boolean enabled) {
		boolean result = inputConnection.reportFullscreenMode(enabled);
		cache.onReportFullscreenMode(enabled);
		return result;
	}

	@Override
	public boolean performPrivateCommand(String action, Bundle data) {
		boolean result = inputConnection.performPrivateCommand(action, data);
		cache.onPerformPrivateCommand(action, data);
		return result;
	}

	@TargetApi(21)
	@Override
	public boolean requestCursorUpdates(int cursorUpdateMode) {
        boolean result = inputConnection.requestCursorUpdates(cursorUpdateMode);
        cache.onRequestCursorUpdates(cursorUpdateMode);
        return result;
    }

    /**
     * getHandler, closeConnection and commitContent pass straight through without telling the
     * cache.
     */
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

	@TargetApi(25)
	@Override
	public boolean commitContent(android.view.inputmethod.InputContentInfo inputContentInfo, int flags, Bundle opts) {
		return inputConnection.commitContent(inputContentInfo, flags, opts);
	}
}
