/*
 * Runnable that reads the recent emoji, picture and symbol lists from their XML files into the
 * IME's fields, then initialises DrawableUtils with the application context.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

public class RecentExpressionLoader implements Runnable {

    final SogouIME ime;

    public RecentExpressionLoader(SogouIME ime) {
        this.ime = ime;
    }

    @Override
    public void run() {
        ime.mRecentEmojis = DrawableUtils.loadEntries(Environment.EXPRESSION_EMOJI_RECENT_XML_PATH);
        ime.expressionList = DrawableUtils.loadRecentPictures(Environment.EXPRESSION_PIC_RECENT_XML_PATH);
        ime.recentSymbolList = DrawableUtils.readRecentSymbols(Environment.EXPRESSION_SYMBOL_RECENT_XML_PATH);
        DrawableUtils.init(ime.getApplicationContext());
    }
}
