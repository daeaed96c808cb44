package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.lormetec.callback.ShareCallBack;
import com.lormetec.util.TGLUtils;

/**
 * Handles the Lormetec expression share callback.
 */
public class ImeShareCallback implements ShareCallBack {

    final SogouIME ime;

    public ImeShareCallback(SogouIME ime) {
        this.ime = ime;
    }

    /**
     * Passes all four share values to the IME unchanged. A field that takes no such picture gets
     * the maker's own fallback: the picture's path goes to the clipboard, and a toast says so.
     */
    @Override
    public void doShare(String keyword, String emojiId, int channel, String url) {
        if (!SogouIME.shareExpression(ime, keyword, emojiId, channel, url)) {
            TGLUtils.textAddClipBoard(ime, keyword, true);
        }
    }
}
