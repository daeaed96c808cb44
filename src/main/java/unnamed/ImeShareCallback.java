package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.lormetec.callback.ShareCallBack;

/**
 * Handles the Lormetec expression share callback.
 */
public class ImeShareCallback implements ShareCallBack {

    final SogouIME ime;

    public ImeShareCallback(SogouIME ime) {
        this.ime = ime;
    }

    /**
     * Passes all four share values to the IME unchanged; nothing is checked here.
     */
    @Override
    public void doShare(String keyword, String emojiId, int channel, String url) {
        SogouIME.shareExpression(ime, keyword, emojiId, channel, url);
    }
}
